/*
 * Subclass that carries out TaskListFragment's annotations. In onCreate it copies the _url and
 * _title arguments into their fields. After onViewCreated it looks up the views through
 * OnViewChangedNotifier and calls setUpViews. loadData runs on BackgroundExecutor, while
 * parseMessages, showView, refreshView and loadError run on the UI thread. Callers build instances
 * with arguments through FragmentBuilder_.
 */
package cn.brilelix.partybuild.ui.tasklist.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brilelix.partybuild.R;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TaskListFragment_
    extends TaskListFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * These keys match the ones written by FragmentBuilder_ and read in injectFragmentArguments_.
     */
    public final static String URL_ARG = "_url";
    public final static String TITLE_ARG = "_title";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Holds the root view from onCreateView for view lookups. It is null before creation and after
     * onDestroyView.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this fragment's notifier current, so the listener registered in init_ goes to it.
        // The previous notifier is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate so _title and _url are set before the base class sees them.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null when there is no content view.
        return ((contentView_ == null)?null:contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // If the base class returns no view, the xrecycleview layout is inflated here.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.xrecycleview, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Drops the view references so they are not held after the view is destroyed.
        super.onDestroyView();
        contentView_ = null;
        noData = null;
        xrecycleview = null;
        buffer = null;
        remindNoData = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged, which binds the views and starts loading.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static TaskListFragment_.FragmentBuilder_ builder() {
        return new TaskListFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The fields are set before setUpViews because it uses xrecycleview and buffer.
        xrecycleview = ((XRecyclerView) hasViews.internalFindViewById(R.id.xrecycleview));
        buffer = ((LinearLayout) hasViews.internalFindViewById(R.id.buffer));
        noData = ((TextView) hasViews.internalFindViewById(R.id.noData));
        remindNoData = hasViews.internalFindViewById(R.id.remind_no_data_root);
        setUpViews();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        // With no arguments, or a missing key, the field keeps its previous value.
        if (args_!= null) {
            if (args_.containsKey("_url")) {
                _url = args_.getString("_url");
            }
            if (args_.containsKey("_title")) {
                _title = args_.getString("_title");
            }
        }
    }

    @Override
    protected void showView(final View view, final int isShow) {
        // Lets showView be called from the background loadData, because the base showView then
        // runs on the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                TaskListFragment_.super.showView(view, isShow);
            }

        }
        , 0);
    }

    @Override
    protected void loadError() {
        // Runs the base loadError on the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {


                    @Override
                    public void run() {
                        TaskListFragment_.super.loadError();
                    }

                }
                , 0);
            }

        }
        , 0);
    }

    @Override
    protected void refreshView() {
        // Runs the base refreshView on the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                TaskListFragment_.super.refreshView();
            }

        }
        , 0);
    }

    @Override
    void parseMessages(final String servData) {
        // The reply is captured as a final variable so the base parse can run on the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                TaskListFragment_.super.parseMessages(servData);
            }

        }
        , 0);
    }

    @Override
    protected void loadData() {
        // The task carries the id given in @Background.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("TaskListFragment_loadData", 0, "") {


            @Override
            public void execute() {
                try {
                    TaskListFragment_.super.loadData();
                } catch (Throwable e) {
                    // Hands any error to the default uncaught exception handler, so it is not lost
                    // on the executor thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Collects the arguments into a Bundle and builds the fragment with them.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<TaskListFragment_.FragmentBuilder_, TaskListFragment>
    {


        @Override
        public TaskListFragment build() {
            // Builds TaskListFragment_ rather than the base class, so the argument injection and
            // thread switching take effect.
            TaskListFragment_ fragment_ = new TaskListFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public TaskListFragment_.FragmentBuilder_ _url(String url) {
            args.putString("_url", url);
            return this;
        }

        public TaskListFragment_.FragmentBuilder_ _title(String title) {
            args.putString("_title", title);
            return this;
        }

    }

}
