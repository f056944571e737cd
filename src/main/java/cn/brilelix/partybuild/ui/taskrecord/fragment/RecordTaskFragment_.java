/*
 * Subclass of RecordTaskFragment that wires up its views, its argument and its threading. During
 * onCreate it registers itself on its own view-change notifier and reads "_state" from the
 * arguments. When the view is created, onViewChanged looks up the views and then calls setUpViews
 * and setViews. loadData runs as a named background task, which RecordTaskFragment.onDestroy
 * cancels by that id. The main-thread methods are posted through UiThreadExecutor.
 * FragmentBuilder_ creates instances with the "_state" argument set.
 */
package cn.brilelix.partybuild.ui.taskrecord.fragment;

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

public final class RecordTaskFragment_ extends RecordTaskFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Argument key for _state; it matches the key the builder writes and injectFragmentArguments_
     * reads.
     */
    public final static String STATE_ARG = "_state";
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this fragment's notifier current while init_ registers the listener, so
        // onViewChanged is attached to this instance's notifier. The previous notifier is restored
        // after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Before onCreateView and after onDestroyView there is no view, so every lookup yields
        // null.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the base class view if it makes one, and otherwise inflates the xrecycleview layout
        // without attaching it to the container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.xrecycleview, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops every view reference so the fragment holds no views after its view is destroyed;
        // they are bound again on the next onViewCreated.
        contentView_ = null;
        xrecycleview = null;
        buffer = null;
        noData = null;
        remindNoData = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged, which binds the views and then runs setUpViews before setViews.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        xrecycleview = ((XRecyclerView) hasViews.internalFindViewById(R.id.xrecycleview));
        buffer = ((LinearLayout) hasViews.internalFindViewById(R.id.buffer));
        noData = ((TextView) hasViews.internalFindViewById(R.id.noData));
        remindNoData = hasViews.internalFindViewById(R.id.remind_no_data_root);
        setUpViews();
        setViews();
    }

    private void injectFragmentArguments_() {
        // _state keeps its current value when there are no arguments or no "_state" key.
        Bundle args_ = getArguments();
        if (args_!= null) {
            if (args_.containsKey("_state")) {
                _state = args_.getString("_state");
            }
        }
    }

    @Override
    protected void showView(final View view, final int isShow) {
        // Posts to the main thread with no delay, so a call from a background thread updates views
        // safely.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                RecordTaskFragment_.super.showView(view, isShow);
            }

        }
        , 0);
    }

    @Override
    protected void loadError() {
        // Posts twice, so the base loadError runs two main-loop turns after this call.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {


                    @Override
                    public void run() {
                        RecordTaskFragment_.super.loadError();
                    }

                }
                , 0);
            }

        }
        , 0);
    }

    @Override
    protected void refreshView() {
        // Posted after any parseMenus already queued from the same load, so the refresh sees the
        // updated list.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                RecordTaskFragment_.super.refreshView();
            }

        }
        , 0);
    }

    @Override
    void parseMenus(final String servData) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                RecordTaskFragment_.super.parseMenus(servData);
            }

        }
        , 0);
    }

    @Override
    protected void loadData() {
        // Runs the base loadData off the main thread under the id that onDestroy cancels.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("RecordTaskFragment_loadData", 0, "") {


            @Override
            public void execute() {
                try {
                    RecordTaskFragment_.super.loadData();
                } catch (final Throwable e) {
                    // Any failure in the load is handed to the thread's default uncaught exception
                    // handler instead of being lost inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, RecordTaskFragment>
    {


        @Override
        public RecordTaskFragment build() {
            // Always builds the generated subclass so that injection and threading apply, then
            // attaches the collected arguments.
            RecordTaskFragment_ fragment_ = new RecordTaskFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ _state(String _state) {
            // Stored under the same key that injectFragmentArguments_ reads back.
            args.putString("_state", _state);
            return this;
        }

    }

}
