/*
 * Extends ServiceSortFragment to supply what its annotations declare. It copies the four fragment
 * arguments into fields during onCreate, looks up every annotated view once the view exists, and
 * then runs setUpViews and setViews. It also makes loadData run on BackgroundExecutor while
 * parseMessages, refreshView, showView and loadError are posted to the UI thread. FragmentBuilder_
 * creates instances with these arguments, so fragments should be built through builder() for the
 * fields to be filled.
 */
package cn.brilelix.partybuild.ui.microservice.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brilelix.partybuild.R;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ServiceSortFragment_ extends
        ServiceSortFragment implements HasViews, OnViewChangedListener {

    /**
     * Bundle keys shared by the builder setters and injectFragmentArguments_. A value stored under
     * a different key would never reach its field.
     */
    public static final String IS_SHOW_TITLE_ARG = "isShowTitle";

    public static final String QUERY_TYPE_ARG = "queryType";

    public static final String SHOW_TYPE_ARG = "showType";

    public static final String URL_ARG = "url";
    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    /**
     * Holds the root view between onCreateView and onDestroyView. It is null outside that window.
     */
    private View contentView_;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle bundle) {
        // This fragment's notifier is installed while init_ registers the listener, so
        // registration lands here. The previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Arguments are injected before super.onCreate, so the base class already sees url,
        // showType and queryType when it runs.
        init_(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View>T internalFindViewById(int id) {
        View view = contentView_;
        // Returns null before the view is created or after it is destroyed, so every field bound
        // from it would be null then.
        if (view == null) {
            return null;
        }
        return ((T) view.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the superclass's view if it supplies one. Otherwise it inflates fragment_sortlist
        // without attaching it to the container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_sortlist, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Every view reference, including those inherited from the base fragment, is dropped so
        // the fragment does not hold a destroyed view tree.
        super.onDestroyView();
        contentView_ = null;
        xrecycleview = null;
        buffer = null;
        noData = null;
        remindNoData = null;
        other = null;
        score = null;
        organ = null;
        name = null;
        head_pic = null;
        sortNum = null;
        sortImage = null;
        headView = null;
    }

    /**
     * Registers this fragment for the view-changed callback and fills the argument fields.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged, which binds the views before any setup code touches them.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The views are looked up through internalFindViewById, so all of them come from
        // contentView_.
        xrecycleview = ((XRecyclerView) hasViews.internalFindViewById(R.id.xrecycleview));
        buffer = ((LinearLayout) hasViews.internalFindViewById(R.id.buffer));
        noData = ((TextView) hasViews.internalFindViewById(R.id.noData));
        remindNoData = hasViews.internalFindViewById(R.id.remind_no_data_root);
        other = ((TextView) hasViews.internalFindViewById(R.id.other));
        score = ((TextView) hasViews.internalFindViewById(R.id.score));
        organ = ((TextView) hasViews.internalFindViewById(R.id.organ));
        name = ((TextView) hasViews.internalFindViewById(R.id.name));
        head_pic = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.head_pic));
        sortNum = ((TextView) hasViews.internalFindViewById(R.id.sortNum));
        sortImage = ((ImageView) hasViews.internalFindViewById(R.id.sortImage));
        headView = hasViews.internalFindViewById(R.id.headView);
        // Runs only after every field above is bound. setUpViews comes first, then setViews adds
        // the divider.
        setUpViews();
        setViews();
    }

    private void injectFragmentArguments_() {
        // With no arguments, or a missing key, the field keeps its current value: null for the
        // Strings and false for isShowTitle.
        Bundle args_ = getArguments();
        if (args_ != null) {
            if (args_.containsKey(IS_SHOW_TITLE_ARG)) {
                isShowTitle = args_.getBoolean(IS_SHOW_TITLE_ARG);
            }
            if (args_.containsKey(QUERY_TYPE_ARG)) {
                queryType = args_.getString(QUERY_TYPE_ARG);
            }
            if (args_.containsKey(SHOW_TYPE_ARG)) {
                showType = args_.getString(SHOW_TYPE_ARG);
            }
            if (args_.containsKey(URL_ARG)) {
                url = args_.getString(URL_ARG);
            }
        }
    }

    @Override
    protected void showView(final View v, final int isShow) {
        // Posts the call to the UI thread with no delay, so it is safe to call from the background
        // load.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ServiceSortFragment_.super.showView(v, isShow);
            }
        }, 0L);
    }

    @Override
    protected void loadError() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                // The outer task posts an inner task, so the base loadError runs two UI-thread
                // hand-offs after the call.
                UiThreadExecutor.runTask("", new Runnable() {
                    @Override
                    public void run() {
                        ServiceSortFragment_.super.loadError();
                    }
                }, 0L);
            }
        }, 0L);
    }

    @Override
    protected void refreshView() {
        // Posted to the UI thread, so the adapter is refreshed there even when called from
        // elsewhere.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ServiceSortFragment_.super.refreshView();
            }
        }, 0L);
    }

    @Override
    void parseMessages(final String servData) {
        // Returns immediately. The base parsing and the list and header updates run later on the
        // UI thread, in posting order.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ServiceSortFragment_.super.parseMessages(servData);
            }
        }, 0L);
    }

    @Override
    protected void loadData() {
        // Uses the same task id that onDestroy cancels. The empty serial string lets these tasks
        // run without being queued behind one another.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("ServiceSortFragment_loadData", 0L, "") {
            @Override
            public void execute() {
                try {
                    ServiceSortFragment_.super.loadData();
                } catch (Throwable e) {
                    // Any failure in the load, including runtime exceptions, is forwarded to the
                    // default uncaught exception handler of the current thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, ServiceSortFragment> {

        @Override
        public ServiceSortFragment build() {
            ServiceSortFragment_ fragment_ = new ServiceSortFragment_();
            // The arguments collected by the setters are attached before the fragment is returned,
            // so onCreate can read them.
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ isShowTitle(boolean isShowTitle) {
            // Each setter stores one argument under its key and returns the builder for chaining.
            args.putBoolean(IS_SHOW_TITLE_ARG, isShowTitle);
            return this;
        }

        public FragmentBuilder_ queryType(String queryType) {
            args.putString(QUERY_TYPE_ARG, queryType);
            return this;
        }

        public FragmentBuilder_ showType(String showType) {
            args.putString(SHOW_TYPE_ARG, showType);
            return this;
        }

        public FragmentBuilder_ url(String url) {
            args.putString(URL_ARG, url);
            return this;
        }
    }
}
