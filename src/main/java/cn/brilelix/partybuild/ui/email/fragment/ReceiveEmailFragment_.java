/*
 * Concrete subclass built by builder() that wires the annotated ReceiveEmailFragment at run time.
 * onCreate registers this object for view callbacks and copies the _url argument in. onCreateView
 * inflates the layout when the base returns none, and onViewCreated triggers onViewChanged, which
 * binds the views and calls setUpViews. Each UI-thread method is wrapped in a Runnable handed to
 * UiThreadExecutor. Each background method becomes a BackgroundExecutor.Task carrying the id that
 * onDestroy cancels.
 */
package cn.brilelix.partybuild.ui.email.fragment;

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

public final class ReceiveEmailFragment_
        extends ReceiveEmailFragment
        implements HasViews, OnViewChangedListener {

    /**
     * One notifier per instance. It is made the current notifier only during onCreate, so the
     * registration in init_ attaches to this fragment alone.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    public final static String URL_ARG = "_url";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the previous current notifier, which is put back after
        // super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, because contentView_ is unset
        // then.
        return (contentView_ == null) ? null : ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Falls back to the xrecycleview layout when the base class supplies no view; attachToRoot
        // is false because the fragment framework attaches the view itself.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.xrecycleview, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping these references after the view is destroyed lets the old hierarchy be released
        // while the fragment object lives on. onViewChanged fills them again for the next view.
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
        // Runs after the view exists so onViewChanged can find children through
        // internalFindViewById.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The view fields are bound first and setUpViews runs last, because setUpViews uses
        // xrecycleview.
        xrecycleview = (XRecyclerView) hasViews.internalFindViewById(R.id.xrecycleview);
        buffer = (LinearLayout) hasViews.internalFindViewById(R.id.buffer);
        noData = (TextView) hasViews.internalFindViewById(R.id.noData);
        remindNoData = hasViews.internalFindViewById(R.id.remind_no_data_root);
        setUpViews();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_ != null) {
            // _url is assigned only when the key is present; otherwise it keeps its current value.
            if (args_.containsKey(URL_ARG)) {
                _url = args_.getString(URL_ARG);
            }
        }
    }

    @Override
    protected void showView(final View v,final int isShow) {
        // Hands the base call to the main thread, so background code such as loadData can call
        // showView.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ReceiveEmailFragment_.super.showView(v, isShow);
            }
        }, 0L);
    }

    @Override
    protected void loadError() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                // Posts a Runnable that posts the base call again, so the base loadError runs
                // after two main-thread handoffs.
                UiThreadExecutor.runTask("", new Runnable() {
                    @Override
                    public void run() {
                        ReceiveEmailFragment_.super.loadError();
                    }
                }, 0L);
            }
        }, 0L);
    }

    @Override
    protected void refreshView() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ReceiveEmailFragment_.super.refreshView();
            }
        }, 0L);
    }

    @Override
    void parseMessages(final String servData) {
        // The response string is captured as final and parsed later on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ReceiveEmailFragment_.super.parseMessages(servData);
            }
        }, 0L);
    }

    @Override
    void parseRes(final String servData, final int pos) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ReceiveEmailFragment_.super.parseRes(servData, pos);
            }
        }, 0L);
    }

    @Override
    protected void loadData() {
        // The task id "EmailFragment_loadData" is what onDestroy passes to cancelAll.
        BackgroundExecutor.execute(
                new BackgroundExecutor.Task("EmailFragment_loadData", 0L, "") {
                    @Override
                    public void execute() {
                        try {
                            ReceiveEmailFragment_.super.loadData();
                        } catch (Throwable e) {
                            // Throwables from the body go to the default uncaught-exception
                            // handler instead of being dropped on the executor thread.
                            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                        }
                    }
                });
    }

    @Override
    void delFromSever(final int pos) {
        // Runs the delete under the "ReceiveEmailFragment_delFromSever" id, which onDestroy also
        // cancels.
        BackgroundExecutor.execute(
                new BackgroundExecutor.Task("ReceiveEmailFragment_delFromSever", 0L, "") {
                    @Override
                    public void execute() {
                        try {
                            ReceiveEmailFragment_.super.delFromSever(pos);
                        } catch (Throwable e) {
                            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                        }
                    }
                });
    }

    /**
     * build() always returns a ReceiveEmailFragment_ carrying the accumulated args, so the
     * argument injection in onCreate applies. Usage:
     * ReceiveEmailFragment_.builder()._url(u).build().
     */
    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, ReceiveEmailFragment> {


        @Override
        public ReceiveEmailFragment build() {
            ReceiveEmailFragment_ fragment_ = new ReceiveEmailFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ _url(String _url) {
            // Stored under URL_ARG, the same key injectFragmentArguments_ reads back.
            args.putString(URL_ARG, _url);
            return this;
        }

    }

}
