/*
 * A list fragment subclass that fills in the base class's fields and decides which thread each
 * base method runs on. During onCreate it reads the "_url" and "_title" arguments and registers
 * itself for view callbacks. Once the view exists, onViewCreated fires onViewChanged, which looks
 * up the list, buffer and no-data views and then calls setUpViews and setViews. showView,
 * loadError, refreshView and parseMenus post the base logic to the UI thread, and loadData runs it
 * as a background task. The builder stores the arguments in a Bundle attached to a new instance.
 */
package cn.brilelix.partybuild.ui.infomation.fragment;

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

public final class InformationListFragment_
        extends InformationListFragment
        implements HasViews, OnViewChangedListener {

    public final static String URL_ARG = "_url";
    public final static String TITLE_ARG = "_title";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This fragment's notifier is installed only around init_ and super.onCreate, so the
        // registration in init_ attaches to it. The previous notifier is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Before onCreateView or after onDestroyView there is no root view, so lookups return null
        // instead of throwing.
        if (contentView_ == null) {
            return null;
        }
        return (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class may supply its own root. Only when it returns null is the default list
        // layout inflated, unattached, because the container adds it.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.xrecycleview, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The fragment can outlive its view, so the root and every bound view are cleared here to
        // drop the dead hierarchy. They are rebound on the next onViewChanged.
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
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        xrecycleview = (XRecyclerView) hasViews.internalFindViewById(R.id.xrecycleview);
        buffer = (LinearLayout) hasViews.internalFindViewById(R.id.buffer);
        noData = (TextView) hasViews.internalFindViewById(R.id.noData);
        remindNoData = hasViews.internalFindViewById(R.id.remind_no_data_root);
        // setUpViews runs before setViews, and both run only after all four views are bound, so
        // either may use them.
        setUpViews();
        setViews();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_ != null) {
            // Each field is set only when its key is present, so a missing key leaves the field's
            // current value.
            if (args_.containsKey(URL_ARG)) {
                _url = args_.getString(URL_ARG);
            }
            if (args_.containsKey(TITLE_ARG)) {
                _title = args_.getString(TITLE_ARG);
            }
        }
    }

    @Override
    protected void showView(final View v, final int isShow) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                InformationListFragment_.super.showView(v, isShow);
            }
        }, 0L);
    }

    @Override
    protected void loadError() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {
                    @Override
                    public void run() {
                        InformationListFragment_.super.loadError();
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
                InformationListFragment_.super.refreshView();
            }
        }, 0L);
    }

    @Override
    void parseMenus(final String servData) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                InformationListFragment_.super.parseMenus(servData);
            }
        }, 0L);
    }

    @Override
    protected void loadData() {
        // The named task lets BackgroundExecutor cancel it by id. Any throwable from the base load
        // is handed to the default uncaught handler rather than being lost on the worker thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("InformationListFragment_loadData", 0L, "") {
            @Override
            public void execute() {
                try {
                    InformationListFragment_.super.loadData();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, InformationListFragment> {


        public InformationListFragment build() {
            // Each build creates a fresh instance carrying the builder's argument Bundle, which
            // injectFragmentArguments_ reads back in onCreate.
            InformationListFragment_ fragment_ = new InformationListFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ _url(String _url) {
            args.putString(URL_ARG, _url);
            return this;
        }

        public FragmentBuilder_ _title(String _title) {
            args.putString(TITLE_ARG, _title);
            return this;
        }

    }

}
