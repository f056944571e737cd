/*
 * Wires IntegrationBasicFragment into AndroidAnnotations: it inflates the layout, binds the
 * @ViewById fields, attaches the @Click handlers, runs setViews after binding and sends the
 * @UiThread methods through UiThreadExecutor. The order is: onCreate registers this as a
 * view-changed listener, onCreateView keeps the root view, then onViewCreated fires onViewChanged,
 * which looks each id up through internalFindViewById. onDestroyView drops the view references
 * again. FragmentBuilder_ gives an instance of this subclass, which is what carries the wiring.
 */
package cn.brilelix.partybuild.ui.integration.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.view.IntegrationChartView;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class IntegrationBasicFragment_
        extends IntegrationBasicFragment
        implements HasViews, OnViewChangedListener {

    /**
     * Root for id lookups; null before onCreateView and after onDestroyView.
     */
    private View contentView_;

    /**
     * Collects the listener registered during onCreate and is fired once the view exists.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ registers with whichever notifier is current, so this fragment's notifier is
        // swapped in first and the previous one is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null until a root view exists, so a lookup made too early leaves its field null
        // instead of failing.
        return (contentView_ == null) ? null : (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // If the base class returns no view, the fragment_integration layout is inflated without
        // attaching to container, since the framework adds the returned view itself.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_integration, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the root and every field-bound view once the view is destroyed.
        contentView_ = null;
        recy = null;
        shrink = null;
        mIntegrationChartView = null;
        pioneerLabel = null;
        comprehensiveLabel = null;
        topRemind = null;
        topRemindContainer = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged below, with this fragment as the source of views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Entry point for creating the fragment with arguments; build returns this subclass typed as
     * the base class.
     */
    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each @ViewById field is filled by id; an id not found leaves its field null.
        recy = (RecyclerView) hasViews.internalFindViewById(R.id.recy);
        shrink = (TextView) hasViews.internalFindViewById(R.id.shrink);
        mIntegrationChartView = (IntegrationChartView) hasViews.internalFindViewById(R.id.chartview);
        pioneerLabel = (TextView) hasViews.internalFindViewById(R.id.pioneer_label);
        comprehensiveLabel = (TextView) hasViews.internalFindViewById(R.id.comprehensive_label);
        topRemind = (TextView) hasViews.internalFindViewById(R.id.top_remind);
        topRemindContainer = (LinearLayout) hasViews.internalFindViewById(R.id.top_remind_container);
        // The close view is not stored in a field; it only receives a click listener.
        View view_del_top_remind = hasViews.internalFindViewById(R.id.del_top_remind);
        if (shrink != null) {
            shrink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    IntegrationBasicFragment_.this.shrink();
                }
            });
        }
        // A listener is attached only when its view was found.
        if (view_del_top_remind != null) {
            view_del_top_remind.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    IntegrationBasicFragment_.this.delTopRemind();
                }
            });
        }
        // setViews, the @AfterViews method, runs last so every field above is already bound.
        setViews();
    }

    /**
     * Posts the base showView to the UI thread with no delay, so the visibility changes in
     * setViews take effect later rather than inline.
     */
    @Override
    protected void showView(final View v, final int isShow) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                IntegrationBasicFragment_.super.showView(v, isShow);
            }
        }, 0L);
    }

    /**
     * loadError goes through the same UI-thread queue.
     */
    @Override
    protected void loadError() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                IntegrationBasicFragment_.super.loadError();
            }
        }, 0L);
    }

    @Override
    void refreshView() {
        // Carries out @UiThread: the refresh is posted to the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                IntegrationBasicFragment_.super.refreshView();
            }
        }, 0L);
    }

    /**
     * Queues the base loadData, so the table fills after setViews returns; refreshView at its end
     * is queued again.
     */
    @Override
    void loadData() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                IntegrationBasicFragment_.super.loadData();
            }
        }, 0L);
    }

    /**
     * Its build creates this subclass and passes along the args collected by FragmentBuilder.
     */
    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, IntegrationBasicFragment> {

        @Override
        public IntegrationBasicFragment build() {
            IntegrationBasicFragment_ fragment_ = new IntegrationBasicFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
