/*
 * Wires IntegrationComprehensiveFragment into AndroidAnnotations: it binds the five @ViewById
 * views, sets the shrink click handler, runs setViews once they are bound, and sends the @UiThread
 * methods, plus showView and loadError, through UiThreadExecutor. onCreate registers the listener,
 * onCreateView keeps the root, onViewCreated fires onViewChanged, and onDestroyView clears the
 * references. Only shrink gets a click listener, since the base class has no click handler for the
 * reminder bar.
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

public final class IntegrationComprehensiveFragment_
        extends IntegrationComprehensiveFragment
        implements HasViews, OnViewChangedListener {

    /**
     * Lookup root; null before onCreateView and after onDestroyView.
     */
    private View contentView_;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The current notifier is swapped so that init_ registers this fragment with
        // onViewChangedNotifier_, then the old one is restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // A null root gives null, so a lookup before onCreateView leaves its field null.
        return (contentView_ == null) ? null : (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Inflates fragment_integration when the base class returns no view; attachToRoot is false
        // because the framework attaches the returned view.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_integration, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the root and the five bound views when the view is destroyed.
        contentView_ = null;
        recy = null;
        shrink = null;
        mIntegrationChartView = null;
        topRemindContainer = null;
        formulaContainer = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged, which binds the fields and then calls setViews.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    /**
     * Binds by id; an id not in the layout leaves its field null, and the click listener is
     * skipped when shrink is null.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        recy = (RecyclerView) hasViews.internalFindViewById(R.id.recy);
        shrink = (TextView) hasViews.internalFindViewById(R.id.shrink);
        mIntegrationChartView = (IntegrationChartView) hasViews.internalFindViewById(R.id.chartview);
        topRemindContainer = (LinearLayout) hasViews.internalFindViewById(R.id.top_remind_container);
        formulaContainer = (LinearLayout) hasViews.internalFindViewById(R.id.formula_container);
        if (shrink != null) {
            shrink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    IntegrationComprehensiveFragment_.this.shrink();
                }
            });
        }
        // Called after binding, so setViews sees its fields set.
        setViews();
    }

    /**
     * Posted to the UI thread, so the visibility changes made in setViews happen after it returns.
     */
    @Override
    protected void showView(final View v, final int isShow) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                IntegrationComprehensiveFragment_.super.showView(v, isShow);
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
                IntegrationComprehensiveFragment_.super.loadError();
            }
        }, 0L);
    }

    @Override
    void refreshView() {
        // Posts refreshView to the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                IntegrationComprehensiveFragment_.super.refreshView();
            }
        }, 0L);
    }

    /**
     * Queues the base loadData; the refreshView at its end is queued once more.
     */
    @Override
    void loadData() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                IntegrationComprehensiveFragment_.super.loadData();
            }
        }, 0L);
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, IntegrationComprehensiveFragment> {

        @Override
        public IntegrationComprehensiveFragment build() {
            IntegrationComprehensiveFragment_ fragment_ = new IntegrationComprehensiveFragment_();
            // Builds this subclass rather than the base, so the wiring above applies, and passes
            // on the builder's args.
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
