/*
 * Adds view binding, argument injection and thread routing to SortListFragment. onCreate makes
 * this instance's notifier current, registers the fragment with it and copies the builder's
 * arguments into fields, all before the base onCreate runs. onCreateView keeps the base view or
 * inflates fragment_sortlist. onViewCreated then fires onViewChanged, which looks up every view
 * field and calls setUpViews and setViews. loadData runs on a background thread, while showView,
 * loadError, refreshView and parseMessages are run on the main thread. onDestroyView clears the
 * view references, and FragmentBuilder_ creates instances with their arguments already set.
 */
package cn.brilelix.partybuild.ui.sort.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.view.MyRatingBar;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SortListFragment_
        extends SortListFragment
        implements HasViews, OnViewChangedListener {

    /**
     * These keys are shared by FragmentBuilder_ and injectFragmentArguments_, so each pair must
     * stay identical or a value set in the builder is never read back.
     */
    public static final String IS_SHOW_TITLE_ARG = "isShowTitle";
    public static final String QUERY_TYPE_ARG = "queryType";
    public static final String URL_ARG = "url";
    /**
     * Each fragment has its own notifier, so onViewChanged reaches only this fragment and never
     * another live instance.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Holds the root view from onCreateView until onDestroyView; while it is null,
     * internalFindViewById returns null for every id.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes this notifier the static current one, so the
        // registerOnViewChangedListener call in init_ attaches this fragment to it. The previous
        // notifier is put back after super.onCreate so that no other component registers with it
        // later.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate so that isShowTitle, queryType and url are already set when
        // the base onCreate reads them.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked; a view of the wrong type only fails at the caller's cast in
        // onViewChanged.
        return (contentView_ == null) ? null : (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base view wins; fragment_sortlist is inflated only when the base returns null, with
        // attachToRoot false because the fragment machinery adds the view to the container itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_sortlist, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Runs after super.onDestroyView so the base can still use the views during teardown; the
        // fields are then dropped so the fragment does not keep a destroyed view tree alive.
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
        ratingBar = null;
        head_pic = null;
        sortNum = null;
        sortImage = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();

    }

    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged only after the base onViewCreated has finished.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    public void onViewChanged(HasViews hasViews) {
        // An id missing from the layout leaves its field null. setUpViews and setViews run only
        // once all twelve fields have been assigned.
        xrecycleview = (XRecyclerView) hasViews.internalFindViewById(R.id.xrecycleview);
        buffer = (LinearLayout) hasViews.internalFindViewById(R.id.buffer);
        noData = (TextView) hasViews.internalFindViewById(R.id.noData);
        remindNoData = hasViews.internalFindViewById(R.id.remind_no_data_root);
        other = (TextView) hasViews.internalFindViewById(R.id.other);
        score = (TextView) hasViews.internalFindViewById(R.id.score);
        organ = (TextView) hasViews.internalFindViewById(R.id.organ);
        name = (TextView) hasViews.internalFindViewById(R.id.name);
        ratingBar = (MyRatingBar) hasViews.internalFindViewById(R.id.ratingBar);
        head_pic = (SimpleDraweeView) hasViews.internalFindViewById(R.id.head_pic);
        sortNum = (TextView) hasViews.internalFindViewById(R.id.sortNum);
        sortImage = (ImageView) hasViews.internalFindViewById(R.id.sortImage);
        setUpViews();
        setViews();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_ != null) {
            // Only keys that are present overwrite a field. For example, a builder that sets only
            // url leaves isShowTitle and queryType at their declared defaults.
            if (args_.containsKey(IS_SHOW_TITLE_ARG)) {
                isShowTitle = args_.getBoolean(IS_SHOW_TITLE_ARG);
            }
            if (args_.containsKey(QUERY_TYPE_ARG)) {
                queryType = args_.getString(QUERY_TYPE_ARG);
            }
            if (args_.containsKey(URL_ARG)) {
                url = args_.getString(URL_ARG);
            }
        }
    }

    @Override
    protected void showView(final View v, final int isShow) {
        // The base method runs on the main thread instead of the calling thread, so it can be
        // called from the background loadData.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SortListFragment_.super.showView(v, isShow);
            }
        }, 0L);
    }

    @Override
    protected void loadError() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                // The base loadError is handed to the main thread twice in a row before it runs.
                UiThreadExecutor.runTask("", new Runnable() {
                    @Override
                    public void run() {
                        SortListFragment_.super.loadError();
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
                SortListFragment_.super.refreshView();
            }
        }, 0L);
    }

    @Override
    void parseMessages(final String servData) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                // The server text is captured as final so that the main-thread task can pass it to
                // the base parser.
                SortListFragment_.super.parseMessages(servData);
            }
        }, 0L);
    }

    @Override
    protected void loadData() {
        // Task id "SortFragment_loadData", delay 0 and serial "" go to BackgroundExecutor. A
        // Throwable from the base loadData is passed to the default uncaught-exception handler
        // rather than swallowed.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("SortFragment_loadData", 0L, "") {
            @Override
            public void execute() {
                try {
                    SortListFragment_.super.loadData();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Each setter writes one key into args and returns the builder for chaining; build attaches
     * args before the fragment is returned, so they are in place before it is added.
     */
    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, SortListFragment> {


        @Override
        public SortListFragment build() {
            // Builds the subclass rather than SortListFragment so that the binding and thread
            // routing in this class take effect.
            SortListFragment_ fragment_ = new SortListFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ isShowTitle(boolean isShowTitle) {
            args.putBoolean(IS_SHOW_TITLE_ARG, isShowTitle);
            return this;
        }

        public FragmentBuilder_ queryType(String queryType) {
            args.putString(QUERY_TYPE_ARG, queryType);
            return this;
        }

        public FragmentBuilder_ url(String url) {
            args.putString(URL_ARG, url);
            return this;
        }

    }

}
