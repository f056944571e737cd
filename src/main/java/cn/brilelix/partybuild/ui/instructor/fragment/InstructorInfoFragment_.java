/*
 * Subclass that supplies the runtime wiring for InstructorInfoFragment. onCreate registers it with
 * its own notifier and copies the year argument into the year field. After the view is created,
 * onViewChanged binds the six view fields, attaches the two click listeners and calls setViews.
 * loadData becomes a BackgroundExecutor task under the id cancelled in onDestroy, and
 * parseMessages, showView and loadError are posted to the UI thread. The builder can set the year
 * argument under the same key.
 */
package cn.brilelix.partybuild.ui.instructor.fragment;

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

public final class InstructorInfoFragment_
        extends InstructorInfoFragment
        implements HasViews, OnViewChangedListener {

    /**
     * Key read in injectFragmentArguments_ and written by the builder; InstructorFragment writes
     * the same literal.
     */
    public static final String YEAR_ARG = "year";
    private final OnViewChangedNotifier onViewChangedNotifier_ =
            new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps the static notifier around init_ and super.onCreate so registration goes to this
        // fragment's notifier, then restores the previous one.
        OnViewChangedNotifier previousNotifier =
                OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // There is no view before onCreateView or after onDestroyView, so every binding made then
        // is null.
        if (contentView_ == null) {
            return null;
        }
        return (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Falls back to the info layout when the base class returns no view.
            contentView_ = inflater.inflate(R.layout.fragment_instructor_info, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears every bound view. parseMessages checks them for null because a posted reply can
        // arrive after this.
        contentView_ = null;
        mCircularStatisticsView = null;
        mCircularStatisticsView2 = null;
        member = null;
        guideLevel = null;
        desc = null;
        finishRate = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Arguments are injected in onCreate, before any view exists, so year is set by the time
        // setViews starts the load.
        injectFragmentArguments_();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged now that the view exists.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        mCircularStatisticsView = (CircularStatisticsView) hasViews.internalFindViewById(R.id.circular_statistics);
        mCircularStatisticsView2 = (CircularStatisticsView) hasViews.internalFindViewById(R.id.circular_statistics2);
        member = (TextView) hasViews.internalFindViewById(R.id.member);
        guideLevel = (TextView) hasViews.internalFindViewById(R.id.guideLevel);
        desc = (TextView) hasViews.internalFindViewById(R.id.desc);
        finishRate = (TextView) hasViews.internalFindViewById(R.id.finish_rate);
        View view_add_record = hasViews.internalFindViewById(R.id.add_record);
        View view_look_record = hasViews.internalFindViewById(R.id.look_record);
        // The click views are optional; a listener is attached only when the view is in the
        // layout.
        if (view_add_record != null) {
            view_add_record.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    addRecord();
                }
            });
        }
        if (view_look_record != null) {
            view_look_record.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    lookRecord();
                }
            });
        }
        // Called last, so every field that setViews and loadData use is already bound.
        setViews();
    }

    private void injectFragmentArguments_() {
        Bundle args = getArguments();
        if (args != null) {
            // Without the key, year keeps its current value, which is 0 for a fresh instance.
            if (args.containsKey(YEAR_ARG)) {
                year = args.getInt(YEAR_ARG);
            }
        }
    }

    @Override
    protected void showView(final View v, final int isShow) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                InstructorInfoFragment_.super.showView(v, isShow);
            }
        }, 0L);
    }

    @Override
    protected void loadError() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                InstructorInfoFragment_.super.loadError();
            }
        }, 0L);
    }

    @Override
    void parseMessages(final String servData) {
        // loadData calls this from a background thread; the body runs on the main thread with the
        // captured reply.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                InstructorInfoFragment_.super.parseMessages(servData);
            }
        }, 0L);
    }

    @Override
    void loadData() {
        // The task id must match the one in onDestroy's cancelAll.
        BackgroundExecutor.execute(
                new BackgroundExecutor.Task("InstructorInfoFragment_loadData", 0L, "") {
                    public void execute() {
                        try {
                            InstructorInfoFragment_.super.loadData();
                        } catch (Throwable e) {
                            {
                                // Throwables go to the default uncaught-exception handler instead
                                // of being lost in the executor.
                                Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                            }
                        }
                    }
                }
        );
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, InstructorInfoFragment> {

        @Override
        public InstructorInfoFragment build() {
            InstructorInfoFragment_ fragment_ = new InstructorInfoFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ year(int year) {
            // Stores the year under YEAR_ARG, where injectFragmentArguments_ later finds it during
            // onCreate.
            args.putInt(YEAR_ARG, year);
            return this;
        }
    }
}
