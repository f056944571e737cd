/*
 * View binding follows a fixed order: onCreate registers this instance with its own notifier, and
 * onCreateView keeps the root in contentView_. onViewCreated then fires the notifier, and
 * onViewChanged looks up each view by id, attaches click listeners and finally calls setViews.
 * Every lookup reads contentView_ through internalFindViewById, so fields can be bound only
 * between onCreateView and onDestroyView. showView, loadError, refreshView and loadData each hand
 * their parent body to UiThreadExecutor with no delay instead of running it inline.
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

/**
 * Subclass that wires the annotated fields and methods: it looks up views after the view is
 * created, dispatches UI-thread calls, and clears view fields when the view is
 * destroyed.
 */
public final class IntegrationPioneerFragment_
        extends IntegrationPioneerFragment
        implements HasViews, OnViewChangedListener {

    /**
     * Per-instance notifier; it holds the listener registered in init_ and is fired once the view
     * exists.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this instance's notifier so the static registration in init_ lands on it, then
        // restores the previous one after super.onCreate so an outer notifier already in use is
        // kept.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Null before onCreateView and after onDestroyView; onViewChanged then receives null views
        // and skips the matching click listeners.
        if (contentView_ == null) {
            return null;
        }
        return (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Prefers a view from the parent class; only when that is null is fragment_integration
        // inflated, unattached because the fragment manager adds it to the container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_integration, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the root and every bound view so none are held once the view is gone; they are
        // looked up again on the next onViewChanged.
        contentView_ = null;
        recy = null;
        shrink = null;
        mIntegrationChartView = null;
        basicLabel = null;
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
        // Fires onViewChanged only after super.onViewCreated, so the view tree is complete when
        // ids are looked up.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Building through this makes the subclass, not the annotated parent, the instance that
     * receives the arguments.
     */
    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        recy = (RecyclerView) hasViews.internalFindViewById(R.id.recy);
        shrink = (TextView) hasViews.internalFindViewById(R.id.shrink);
        mIntegrationChartView = (IntegrationChartView) hasViews.internalFindViewById(R.id.chartview);
        basicLabel = (TextView) hasViews.internalFindViewById(R.id.basic_label);
        comprehensiveLabel = (TextView) hasViews.internalFindViewById(R.id.comprehensive_label);
        topRemind = (TextView) hasViews.internalFindViewById(R.id.top_remind);
        topRemindContainer = (LinearLayout) hasViews.internalFindViewById(R.id.top_remind_container);
        View view_del_top_remind = hasViews.internalFindViewById(R.id.del_top_remind);
        // A listener is attached only when its view exists in the layout; each one forwards to the
        // parent's handler method.
        if (shrink != null) {
            shrink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    shrink();
                }
            });
        }
        if (view_del_top_remind != null) {
            view_del_top_remind.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    delTopRemind();
                }
            });
        }
        // setViews runs last, after every field above is assigned, because it uses them at once.
        setViews();
    }

    @Override
    protected void showView(final View v, final int isShow) {
        // The parent's showView is queued through UiThreadExecutor, so callers such as setLabel
        // return before the visibility changes.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                IntegrationPioneerFragment_.super.showView(v, isShow);
            }
        }, 0L);
    }

    @Override
    protected void loadError() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                IntegrationPioneerFragment_.super.loadError();
            }
        }, 0L);
    }

    @Override
    void refreshView() {
        // Reached from inside the queued loadData, so this queues a further task that runs after
        // the load finishes.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                IntegrationPioneerFragment_.super.refreshView();
            }
        }, 0L);
    }

    @Override
    void loadData() {
        // Because loadData is queued too, the call at the end of setViews returns before any rows
        // or chart data exist.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                IntegrationPioneerFragment_.super.loadData();
            }
        }, 0L);
    }

    /**
     * The args come from the library base class; build always returns this subclass so the view
     * binding above applies.
     */
    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, IntegrationPioneerFragment> {

        @Override
        public IntegrationPioneerFragment build() {
            IntegrationPioneerFragment_ fragment_ = new IntegrationPioneerFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
