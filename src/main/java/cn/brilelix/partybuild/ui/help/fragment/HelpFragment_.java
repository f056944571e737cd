/*
 * Subclass that puts HelpFragment's annotations into effect. onCreate registers this object with
 * its own view notifier and copies the year argument into the field. onCreateView inflates
 * fragment_help when the parent returns no view, and onViewCreated fires the notifier, so
 * onViewChanged then looks up the views, attaches both click handlers and calls setViews.
 * Overrides of showView, loadError and parseMessages post the parent's code to the main thread,
 * loadData runs the parent's code as a background task under the id that HelpFragment cancels, and
 * FragmentBuilder_ builds an instance with year stored in its arguments.
 */
package cn.brilelix.partybuild.ui.help.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.view.CircularStatisticsView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HelpFragment_
    extends HelpFragment
    implements HasViews, OnViewChangedListener
{

    public final static String YEAR_ARG = "year";
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only around init_, so the listener registration in init_ goes
        // to this fragment's own notifier; the previous one is then restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Returns null before onCreateView or after onDestroyView, and callers such as onViewChanged
     * must cope with that.
     */
    public<T extends View> T internalFindViewById(int id) {
        return ((contentView_ == null)?null:((T) contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Falls back to inflating the layout itself, without attaching it, when the parent
        // supplies no view.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_help, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the view fields after the view is destroyed is why HelpFragment null-checks
        // them before a late UI update.
        contentView_ = null;
        mCircularStatisticsView = null;
        mCircularStatisticsView2 = null;
        member = null;
        finishRate = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This call runs onViewChanged, which binds the views and then calls setViews.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static HelpFragment_.FragmentBuilder_ builder() {
        return new HelpFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        mCircularStatisticsView = ((CircularStatisticsView) hasViews.internalFindViewById(R.id.circular_statistics));
        mCircularStatisticsView2 = ((CircularStatisticsView) hasViews.internalFindViewById(R.id.circular_statistics2));
        member = ((TextView) hasViews.internalFindViewById(R.id.member));
        finishRate = ((TextView) hasViews.internalFindViewById(R.id.finish_rate));
        // A layout without these ids yields null here, and the matching click handler is simply
        // not attached.
        View view_add_record = hasViews.internalFindViewById(R.id.add_record);
        View view_look_record = hasViews.internalFindViewById(R.id.look_record);
        if (view_add_record!= null) {
            view_add_record.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    addRecord();
                }

            }
            );
        }
        if (view_look_record!= null) {
            view_look_record.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    lookRecord();
                }

            }
            );
        }
        // Runs only after the chart fields are assigned, so setViews sees the bound views.
        setViews();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_!= null) {
            // Without a "year" key the field keeps its previous value, which is 0 for a new
            // instance.
            if (args_.containsKey(YEAR_ARG)) {
                year = args_.getInt(YEAR_ARG);
            }
        }
    }

    @Override
    protected void showView(final View v, final int isShow) {
        // Delay 0 with an empty id posts the parent's code to the main thread with no cancel
        // group.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                HelpFragment_.super.showView(v, isShow);
            }

        }
        , 0);
    }

    @Override
    protected void loadError() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                HelpFragment_.super.loadError();
            }

        }
        , 0);
    }

    @Override
    void parseMessages(final String servData) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                HelpFragment_.super.parseMessages(servData);
            }

        }
        , 0);
    }

    @Override
    void loadData() {
        // The task id "HelpFragment_loadData" is the same one HelpFragment cancels in onDestroy;
        // each call queues a new task.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("HelpFragment_loadData", 0, "") {
            public void execute() {
                try {
                    HelpFragment_.super.loadData();
                } catch (Throwable e) {
                    // Any Throwable from the load is passed to the default uncaught handler, so it
                    // is reported as if uncaught on this thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * A builder for creating a new instance {@link HelpFragment_}.
     * Provides a fluent api for {@link #build()}ing.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<HelpFragment_.FragmentBuilder_, HelpFragment>
    {


        @Override
        public HelpFragment build() {
            // Each build creates a new fragment and gives it the arguments collected so far,
            // including year if it was set.
            HelpFragment_ fragment_ = new HelpFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        /**
         * Stores year under the same key that injectFragmentArguments_ reads back, and returns
         * this builder for chaining.
         */
        public HelpFragment_.FragmentBuilder_ year(int year) {
            args.putInt(YEAR_ARG, year);
            return this;
        }

    }

}
