/*
 * Subclass that puts PhotoSelectFragment's annotations into effect: it copies Bundle arguments
 * into the fields, inflates the layout, binds the three views and the confirm item, and routes the
 * UI-thread and background methods through the library executors. onCreate registers this object
 * as view listener and injects arguments, onCreateView inflates, and onViewCreated fires
 * onViewChanged, which binds views and then calls setUpViews. FragmentBuilder_ fills the argument
 * Bundle under the same keys that injectFragmentArguments_ reads.
 */
package cn.brilelix.partybuild.picture.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.picture.data.PicItem;
import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PhotoSelectFragment_ extends PhotoSelectFragment implements HasViews, OnViewChangedListener {

    /**
     * Argument keys; the builder setters and injectFragmentArguments_ use the same literal
     * strings.
     */
    public final static String NAME_ARG = "name";
    public final static String COUNT_ARG = "count";
    public final static String SINGLE_SELECT_ARG = "singleSelect";
    public final static String LIMIT_COUNT_ARG = "limitCount";
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Gives null before onCreateView and after onDestroyView, so view lookups made then yield
     * null.
     */
    public<T extends View> T internalFindViewById(int id) {
        return ((contentView_ == null)?null:((T) contentView_.findViewById(id)));
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses a view from the superclass if it supplies one, otherwise inflates the fragment
        // layout without attaching it to container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.recycleview, container, false);
        }
        return contentView_;
    }

    /**
     * Drops the view references once the view is gone; they are bound again on the next
     * onViewChanged.
     */
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        recycleview = null;
        buffer = null;
        noData = null;
    }

    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this fragment's notifier so init_ registers into it, and restores the previous
        // notifier after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        // Without this the menu callbacks below would not run and confirm would never be bound.
        setHasOptionsMenu(true);
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged once the view exists, which in turn runs setUpViews.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static PhotoSelectFragment_.FragmentBuilder_ builder() {
        return new PhotoSelectFragment_.FragmentBuilder_();
    }

    public void onViewChanged(HasViews hasViews) {
        recycleview = ((RecyclerView) hasViews.internalFindViewById(R.id.recycleview));
        buffer = ((LinearLayout) hasViews.internalFindViewById(R.id.buffer));
        noData = ((TextView) hasViews.internalFindViewById(R.id.noData));
        // setUpViews comes after the assignments because it uses recycleview.
        setUpViews();
    }

    private void injectFragmentArguments_() {
        Bundle args = this.getArguments();
        // Only keys that are present are copied; missing ones leave the field defaults of null, 0
        // or false.
        if (args!= null) {
            if (args.containsKey("name")) {
                name = args.getString("name");
            }
            if (args.containsKey("count")) {
                count = args.getInt("count");
            }
            if (args.containsKey("singleSelect")) {
                singleSelect = args.getBoolean("singleSelect");
            }
            if (args.containsKey("limitCount")) {
                limitCount = args.getInt("limitCount");
            }
        }
    }

    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.picture_menu, menu);
        // Binds confirm before onCheckCliclListener can retitle it.
        confirm = menu.findItem(R.id.confirm);
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId_ = item.getItemId();
        if (itemId_ == R.id.confirm) {
            return confirm();
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Each override of this kind posts the superclass body to the main thread with no delay, so
     * callers on any thread, such as loadData, reach the UI safely and the body runs later rather
     * than inline.
     */
    protected void showView(final View view, final int isShow) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                PhotoSelectFragment_.super.showView(view, isShow);
            }

        }
                , 0);
    }

    protected void loadError() {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                PhotoSelectFragment_.super.loadError();
            }

        }
                , 0);
    }

    /**
     * refreshView is reached both from background loadData and from UI code; either way it runs as
     * a queued main-thread task.
     */
    protected void refreshView() {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                PhotoSelectFragment_.super.refreshView();
            }

        }
                , 0);
    }

    void showItems(final List<PicItem> items) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                PhotoSelectFragment_.super.showItems(items);
            }

        }
                , 0);
    }

    /**
     * Runs the superclass loadData under the id that onDestroy cancels; any throwable is passed to
     * the default uncaught-exception handler.
     */
    void loadData() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("PhotoSelectFragment_loadData", 0, "") {


            public void execute() {
                try {
                    PhotoSelectFragment_.super.loadData();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<PhotoSelectFragment_.FragmentBuilder_, PhotoSelectFragment> {


        /**
         * Builds the subclass so all this wiring applies; args is the Bundle filled by the setters
         * below.
         */
        public PhotoSelectFragment build() {
            PhotoSelectFragment_ fragment_ = new PhotoSelectFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public PhotoSelectFragment_.FragmentBuilder_ name(String name) {
            args.putString("name", name);
            return this;
        }

        public PhotoSelectFragment_.FragmentBuilder_ count(int count) {
            args.putInt("count", count);
            return this;
        }

        public PhotoSelectFragment_.FragmentBuilder_ singleSelect(boolean singleSelect) {
            args.putBoolean("singleSelect", singleSelect);
            return this;
        }

        public PhotoSelectFragment_.FragmentBuilder_ limitCount(int limitCount) {
            args.putInt("limitCount", limitCount);
            return this;
        }

    }

}
