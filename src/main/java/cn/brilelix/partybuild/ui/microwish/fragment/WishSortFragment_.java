/*
 * Subclass of WishSortFragment that puts its annotations into effect. onCreate copies the
 * isShowTitle and queryType arguments into fields and registers for view callbacks. onCreateView
 * keeps the root view, and onViewCreated looks up every view field and then runs setUpViews and
 * setViews. showView, loadError, refreshView and parseMessages are posted to the main thread,
 * while loadData runs on BackgroundExecutor under the id "WishSortFragment_loadData". Instances
 * should come from builder(), so these overrides are in place.
 */
package cn.brilelix.partybuild.ui.microwish.fragment;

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

public final class WishSortFragment_
    extends WishSortFragment
    implements HasViews, OnViewChangedListener
{

    public static final String IS_SHOW_TITLE_ARG = "isShowTitle";
    public static final String QUERY_TYPE_ARG = "queryType";
    /**
     * Each instance has its own notifier, which calls onViewChanged for this fragment only.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This fragment's notifier is swapped in while init_ registers, so the registration lands
        // on it. The previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Arguments are injected before super.onCreate, so the base class already sees isShowTitle
        // and queryType.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView or after onDestroyView, when no root view is held.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // If the base class supplies no view, fragment_sortlist is inflated without attaching
            // it, because the fragment manager adds the view itself.
            contentView_ = inflater.inflate(R.layout.fragment_sortlist, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Dropping every view reference means a fragment whose view is destroyed but which is
        // still alive does not keep the old hierarchy in memory.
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

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged now that the view exists, so the lookups below can find their views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static WishSortFragment_.FragmentBuilder_ builder() {
        return new WishSortFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The recycler, buffer and no-data views are fields of the base class, and the rest belong
        // to the header.
        xrecycleview = ((XRecyclerView) hasViews.internalFindViewById(R.id.xrecycleview));
        buffer = ((LinearLayout) hasViews.internalFindViewById(R.id.buffer));
        noData = ((TextView) hasViews.internalFindViewById(R.id.noData));
        remindNoData = ((View) hasViews.internalFindViewById(R.id.remind_no_data_root));
        other = ((TextView) hasViews.internalFindViewById(R.id.other));
        score = ((TextView) hasViews.internalFindViewById(R.id.score));
        organ = ((TextView) hasViews.internalFindViewById(R.id.organ));
        name = ((TextView) hasViews.internalFindViewById(R.id.name));
        head_pic = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.head_pic));
        sortNum = ((TextView) hasViews.internalFindViewById(R.id.sortNum));
        sortImage = ((ImageView) hasViews.internalFindViewById(R.id.sortImage));
        headView = ((View) hasViews.internalFindViewById(R.id.headView));
        // setUpViews runs before setViews. setViews needs xrecycleview, so it can only run after
        // the lookups above.
        setUpViews();
        setViews();
    }

    private void injectFragmentArguments_() {
        // A field is set only when its key is present. A missing key keeps the default: false for
        // isShowTitle and null for queryType.
        Bundle args = getArguments();
        if (args!= null) {
            if (args.containsKey(IS_SHOW_TITLE_ARG)) {
                isShowTitle = args.getBoolean(IS_SHOW_TITLE_ARG);
            }
            if (args.containsKey(QUERY_TYPE_ARG)) {
                queryType = args.getString(QUERY_TYPE_ARG);
            }
        }
    }

    @Override
    protected void showView(final View view, final int isShow) {
        // The base call is posted to the main thread with no delay, so this method returns before
        // the view changes.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                WishSortFragment_.super.showView(view, isShow);
            }
        }
            , 0L);
    }

    @Override
    protected void loadError() {
        // The base loadError runs only after two posts to the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {


                    @Override
                    public void run() {
                        WishSortFragment_.super.loadError();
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
                WishSortFragment_.super.refreshView();
            }
        }
            , 0L);
    }

    @Override
    void parseMessages(final String servData) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                WishSortFragment_.super.parseMessages(servData);
            }
        }
            , 0L);
    }

    @Override
    protected void loadData() {
        // The task is registered under this id, which lets onDestroy cancel it.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("WishSortFragment_loadData", 0L, "") {


            @Override
            public void execute() {
                try {
                    WishSortFragment_.super.loadData();
                } catch (Throwable e) {
                    // Exceptions thrown by the background load are passed to the thread's default
                    // uncaught handler rather than lost inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Collects fragment arguments in a Bundle and then creates the fragment.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<WishSortFragment_.FragmentBuilder_, WishSortFragment>
    {


        @Override
        public WishSortFragment build() {
            // build creates this subclass, even though its return type is WishSortFragment, so the
            // argument, view and threading overrides take effect.
            WishSortFragment_ fragment_ = new WishSortFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public WishSortFragment_.FragmentBuilder_ isShowTitle(boolean isShowTitle) {
            // The keys match IS_SHOW_TITLE_ARG and QUERY_TYPE_ARG, which injectFragmentArguments_
            // reads.
            args.putBoolean("isShowTitle", isShowTitle);
            return this;
        }

        public WishSortFragment_.FragmentBuilder_ queryType(String queryType) {
            args.putString("queryType", queryType);
            return this;
        }
    }
}
