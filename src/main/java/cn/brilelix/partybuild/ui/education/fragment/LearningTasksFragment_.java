/*
 * Subclass of LearningTasksFragment that binds its views, injects the _url argument and routes the
 * background and UI-thread methods to their threads. onCreate installs its own notifier while the
 * base onCreate runs. onViewCreated then fires onViewChanged to bind the four views and call
 * setUpViews. loadData and receiveServ go to BackgroundExecutor under ids that match their
 * annotations, so the cancelAll call on the receiveServ id in onDestroy reaches these tasks.
 * parseMessages, parseReceiveServ, refreshView, showView and loadError are posted to the main
 * thread.
 */
package cn.brilelix.partybuild.ui.education.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brilelix.partybuild.R;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LearningTasksFragment_
    extends LearningTasksFragment
    implements HasViews, OnViewChangedListener
{

    public final static String URL_ARG = "_url";
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this fragment's notifier for the span of init_ and super.onCreate makes
        // registerOnViewChangedListener attach to it; the previous notifier is put back
        // afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Null before onCreateView or after onDestroyView, and in that case every lookup gives
        // null.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Falls back to inflating xrecycleview itself when the base onCreateView returns no view,
        // without attaching it to the container.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.xrecycleview, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing these references lets the destroyed view hierarchy be released while the
        // fragment object lives on.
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
        // Fires only after the view exists, so the lookups in onViewChanged can find it through
        // contentView_.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The views are assigned before setUpViews, which sets the background of xrecycleview.
        // Unlike the integral fragment, no setViews step follows, because LearningTasksFragment
        // has no @AfterViews method.
        xrecycleview = ((XRecyclerView) hasViews.internalFindViewById(R.id.xrecycleview));
        buffer = ((LinearLayout) hasViews.internalFindViewById(R.id.buffer));
        noData = ((TextView) hasViews.internalFindViewById(R.id.noData));
        remindNoData = hasViews.internalFindViewById(R.id.remind_no_data_root);
        setUpViews();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_ != null) {
            // _url keeps its previous value when the arguments lack the key.
            if (args_.containsKey(URL_ARG)) {
                _url = args_.getString(URL_ARG);
            }
        }
    }

    @Override
    protected void showView(final View v, final int isShow) {
        // Posted with no delay, so showView behaves the same when called from a background task.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                LearningTasksFragment_.super.showView(v, isShow);
            }
        }
        , 0L);
    }

    @Override
    protected void loadError() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                // The base loadError is reached only after two postings to the main thread.
                UiThreadExecutor.runTask("", new Runnable() {


                    @Override
                    public void run() {
                        LearningTasksFragment_.super.loadError();
                    }
                }
                , 0L);
            }
        }
        , 0L);
    }

    @Override
    protected void refreshView() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                LearningTasksFragment_.super.refreshView();
            }
        }
        , 0L);
    }

    @Override
    void parseMessages(final String servData) {
        // Lets loadData, which runs off the main thread, hand its response to parseMessages, which
        // touches mList and the views.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                LearningTasksFragment_.super.parseMessages(servData);
            }
        }
        , 0L);
    }

    @Override
    void parseReceiveServ(final String servData) {
        // The same hand-off, used for the claim response from receiveServ.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                LearningTasksFragment_.super.parseReceiveServ(servData);
            }
        }
        , 0L);
    }

    @Override
    protected void loadData() {
        // Exceptions from the base loadData are caught and passed to the default uncaught
        // exception handler on the worker thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("LearningTasksFragment_loadData", 0L, "") {


            @Override
            public void execute() {
                try {
                    LearningTasksFragment_.super.loadData();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void receiveServ(final String url, final Map<String, Object> mp) {
        // This id is the one onDestroy passes to cancelAll, and url and mp are captured as finals
        // for the task.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("LearningTasksFragment_receiveServ", 0L, "") {


            @Override
            public void execute() {
                try {
                    LearningTasksFragment_.super.receiveServ(url, mp);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, LearningTasksFragment>
    {


        @Override
        public LearningTasksFragment build() {
            // Returns the subclass so the thread routing and view binding above apply, with the
            // builder's arguments attached.
            LearningTasksFragment_ fragment_ = new LearningTasksFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ _url(String url) {
            // Same key as URL_ARG, which injectFragmentArguments_ reads back.
            args.putString("_url", url);
            return this;
        }

    }

}
