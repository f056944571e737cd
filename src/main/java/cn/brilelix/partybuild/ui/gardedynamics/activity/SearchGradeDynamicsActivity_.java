/*
 * Wires SearchGradeDynamicsActivity to its annotations. onCreate routes view-listener registration
 * into this instance's notifier, and each setContentView triggers onViewChanged. onViewChanged
 * binds fields by id, attaches the click handlers, then runs setToolbar and setUpViews. Methods
 * marked for the UI thread are queued through UiThreadExecutor, and the two background loads run
 * through BackgroundExecutor under the ids that onDestroy cancels. IntentBuilder_ starts the
 * activity from a context or a fragment.
 */
package cn.brilelix.partybuild.ui.gardedynamics.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.util.Prefs_;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SearchGradeDynamicsActivity_
    extends SearchGradeDynamicsActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Collects the listeners registered during init_; setContentView fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * The notifier is swapped in before init_ so that init_ registers this activity with its own
     * notifier, then restored after super.onCreate. setContentView comes last, so views are bound
     * only after the base onCreate has run.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_search_top);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    /**
     * Fills the inherited myPrefs field and registers this activity for view callbacks.
     */
    private void init_(Bundle savedInstanceState) {
        myPrefs = new Prefs_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Each setContentView overload notifies, so fields are rebound whenever a layout is set.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Entry points that return a builder for starting this activity.
     */
    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    /**
     * Binds the base list views and the search views. Click handlers are attached only when a view
     * was found. setUpViews runs here because it needs the bound views and installs the keyword
     * adapter.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        barTitle = ((TextView) hasViews.internalFindViewById(R.id.barTitle));
        rightText = ((TextView) hasViews.internalFindViewById(R.id.rightText));
        xrecycleview = ((XRecyclerView) hasViews.internalFindViewById(R.id.xrecycleview));
        buffer = ((LinearLayout) hasViews.internalFindViewById(R.id.buffer));
        noData = ((TextView) hasViews.internalFindViewById(R.id.noData));
        remindNoData = hasViews.internalFindViewById(R.id.remind_no_data_root);
        hotwordsAndHistory = ((RecyclerView) hasViews.internalFindViewById(R.id.hotwordsAndHistory));
        back = ((ImageView) hasViews.internalFindViewById(R.id.back));
        searchData = ((EditText) hasViews.internalFindViewById(R.id.searchData));
        searchBtn = ((ImageView) hasViews.internalFindViewById(R.id.searchBtn));
        blank = ((TextView) hasViews.internalFindViewById(R.id.blank));
        if (searchBtn!= null) {
            searchBtn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SearchGradeDynamicsActivity_.this.searchBtn();
                }

            }
            );
        }
        if (back!= null) {
            back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SearchGradeDynamicsActivity_.this.back();
                }

            }
            );
        }
        setToolbar();
        setUpViews();
    }

    /**
     * Queues a task that queues another, so the inherited loadError runs on the main thread after
     * two posts.
     */
    @Override
    protected void loadError() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {


                    @Override
                    public void run() {
                        SearchGradeDynamicsActivity_.super.loadError();
                    }

                }
                , 0L);
            }

        }
        , 0L);
    }

    /**
     * Queued on the main thread with zero delay rather than run inline.
     */
    @Override
    protected void showView(final View v, final int isShow) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SearchGradeDynamicsActivity_.super.showView(v, isShow);
            }

        }
        , 0L);
    }

    /**
     * loadData calls this from a background thread, so the inherited refresh is moved onto the
     * main thread.
     */
    @Override
    protected void refreshView() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SearchGradeDynamicsActivity_.super.refreshView();
            }

        }
        , 0L);
    }

    /**
     * Moves parsing of the background response onto the main thread, where the list and adapter
     * are changed.
     */
    @Override
    void parseHotKeyWords(final String result) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SearchGradeDynamicsActivity_.super.parseHotKeyWords(result);
            }

        }
        , 0L);
    }

    /**
     * The afterTextChanged listener and background paths both call this; the visibility change is
     * queued on the main thread.
     */
    @Override
    public void setHotwordsAndHistory(final int visibility) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SearchGradeDynamicsActivity_.super.setHotwordsAndHistory(visibility);
            }

        }
        , 0L);
    }

    /**
     * Result parsing mutates mGardeDynamics and views, so it runs on the main thread.
     */
    @Override
    void parseMessages(final String result) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SearchGradeDynamicsActivity_.super.parseMessages(result);
            }

        }
        , 0L);
    }

    /**
     * Runs under the same id that onDestroy cancels. Any Throwable goes to the default
     * uncaught-exception handler rather than being lost inside the executor.
     */
    @Override
    protected void loadHotKeyWords() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("SearchGradeDynamicsActivity_loadHotKeyWords", 0L, "") {


            @Override
            public void execute() {
                try {
                    SearchGradeDynamicsActivity_.super.loadHotKeyWords();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Same background pattern as loadHotKeyWords, under the id cancelled in onDestroy.
     */
    @Override
    protected void loadData() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("SearchGradeDynamicsActivity_loadData", 0L, "") {


            @Override
            public void execute() {
                try {
                    SearchGradeDynamicsActivity_.super.loadData();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Remembers a starting fragment so that a result can be delivered back to it.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<SearchGradeDynamicsActivity_.IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport_;
        private android.app.Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, SearchGradeDynamicsActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), SearchGradeDynamicsActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), SearchGradeDynamicsActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Starting order: support fragment, then framework fragment, then an Activity context. A
         * plain context can only start the activity, so no result is returned there. The
         * support-fragment path does not pass lastOptions.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
