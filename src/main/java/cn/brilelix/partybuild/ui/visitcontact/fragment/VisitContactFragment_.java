/*
 * Subclass that carries out the wiring the annotations on VisitContactFragment declare. onCreate
 * registers this instance with its own notifier and copies "year" out of the fragment arguments.
 * onCreateView inflates the layout when the superclass returns no view, and onViewCreated triggers
 * onViewChanged, which binds the views and click listeners and then calls setViews. loadData is
 * moved onto BackgroundExecutor, while parseMessages, loadError and showView are posted to the
 * main thread. onDestroyView drops every view reference, which is why the parent null-checks its
 * views. FragmentBuilder_ creates instances with the year argument already set.
 */
package cn.brilelix.partybuild.ui.visitcontact.fragment;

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

public final class VisitContactFragment_
    extends VisitContactFragment
    implements HasViews, OnViewChangedListener
{

    public final static String YEAR_ARG = "year";
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static current notifier is swapped so that the registration inside init_ goes to
        // this instance's notifier; the previous one is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Before onCreateView or after onDestroyView there is no view to search, so lookups return
        // null.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Inflated with attachToRoot false, because the fragment framework adds the view to
            // the container itself.
            contentView_ = inflater.inflate(R.layout.fragment_visit_contact, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // Clearing these lets the views be freed, and UI tasks that arrive late see null instead
        // of a detached view.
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
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static VisitContactFragment_.FragmentBuilder_ builder() {
        return new VisitContactFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        mCircularStatisticsView = ((CircularStatisticsView) hasViews.internalFindViewById(R.id.circular_statistics));
        mCircularStatisticsView2 = ((CircularStatisticsView) hasViews.internalFindViewById(R.id.circular_statistics2));
        member = ((TextView) hasViews.internalFindViewById(R.id.member));
        finishRate = ((TextView) hasViews.internalFindViewById(R.id.finish_rate));
        View view_add_record = hasViews.internalFindViewById(R.id.add_record);
        View view_add_service = hasViews.internalFindViewById(R.id.add_service);
        View view_look_record = hasViews.internalFindViewById(R.id.look_record);
        View view_look_record2 = hasViews.internalFindViewById(R.id.look_record2);
        // A missing id in the layout simply leaves that button without a listener instead of
        // failing.
        if (view_add_record!= null) {
            view_add_record.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    addRecord();
                }

            }
            );
        }
        if (view_add_service!= null) {
            view_add_service.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    addService();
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
        if (view_look_record2!= null) {
            view_look_record2.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    lookRecord2();
                }

            }
            );
        }
        // Called last so that every view field is bound before setViews uses them.
        setViews();
    }

    /**
     * When the argument is absent, year keeps its default of 0 and that is what gets sent to the
     * server.
     */
    private void injectFragmentArguments_() {
        Bundle args = getArguments();
        if (args!= null) {
            if (args.containsKey(YEAR_ARG)) {
                year = args.getInt(YEAR_ARG);
            }
        }
    }

    @Override
    protected void showView(final View v, final int isSuccess) {
        // Posted to the main thread with no delay, so callers on any thread can use these methods.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                VisitContactFragment_.super.showView(v, isSuccess);
            }

        }
        , 0);
    }

    @Override
    protected void loadError() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                VisitContactFragment_.super.loadError();
            }

        }
        , 0);
    }

    @Override
    void parseMessages(final String servData) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                VisitContactFragment_.super.parseMessages(servData);
            }

        }
        , 0);
    }

    @Override
    void loadData() {
        // The task id is the same string onDestroy passes to cancelAll, which is what makes the
        // request cancellable.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("VisitContactFragment_loadData", 0, "") {


            @Override
            public void execute() {
                try {
                    VisitContactFragment_.super.loadData();
                } catch (Throwable e) {
                    // Any throwable is passed to the default uncaught-exception handler, so it is
                    // not lost inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<VisitContactFragment_.FragmentBuilder_, VisitContactFragment>
    {


        @Override
        public VisitContactFragment build() {
            // Builds this subclass rather than the parent, because only this class carries the
            // view binding and thread routing.
            VisitContactFragment_ fragment_ = new VisitContactFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public VisitContactFragment_.FragmentBuilder_ year(int year) {
            // Stored under YEAR_ARG, the same key injectFragmentArguments_ reads back.
            args.putInt(YEAR_ARG, year);
            return this;
        }

    }

}
