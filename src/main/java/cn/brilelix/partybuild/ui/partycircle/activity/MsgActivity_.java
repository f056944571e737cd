/*
 * Wires a MsgActivity instance at run time. The flag extra is read during onCreate, and setting
 * activity_xrecycleview then fills the list views and runs setToolbar and setUpViews. The msg_menu
 * options menu is inflated here, and its clear item is sent to clear. loadData and delData run on
 * BackgroundExecutor tasks, while parseMessages, parseMessagesDel and the view helpers are posted
 * to the UI thread. IntentBuilder_ starts the screen, with an optional flag.
 */
package cn.brilelix.partybuild.ui.partycircle.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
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

public final class MsgActivity_
        extends MsgActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Bundle key for flag, shared by IntentBuilder_.flag and injectExtras_.
     */
    public final static String FLAG_EXTRA = "flag";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped so that the listener registered in init_ lands on this
        // instance's notifier; the previous one is restored once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout must be set after super.onCreate; this fires onViewChanged, which fills the
        // view fields and calls setUpViews.
        setContentView(R.layout.activity_xrecycleview);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a wrong T shows up as a ClassCastException at the caller.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        myPrefs = new Prefs_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // flag is set before super.onCreate runs, so the parent can already read it.
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies the listener, so the views are bound again whenever the content
        // view changes.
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

    public static MsgActivity_.IntentBuilder_ intent(Context context) {
        return new MsgActivity_.IntentBuilder_(context);
    }

    public static MsgActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new MsgActivity_.IntentBuilder_(fragment);
    }

    public static MsgActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new MsgActivity_.IntentBuilder_(supportFragment);
    }

    /**
     * Unlike the comments screen, no content_root view is looked up here; only the views of the
     * list layout are.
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
        // setToolbar and setUpViews run after every field is assigned, so they work on the views
        // just found.
        setToolbar();
        setUpViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates msg_menu before the parent adds its own items, then returns the parent's answer
        // on whether to show the menu.
        getMenuInflater().inflate(R.menu.msg_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.clear) {
            // The clear item returns whatever clear() returns, which is false; any other item goes
            // to the parent.
            return clear();
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    private void injectExtras_() {
        // With no Bundle or no flag key, flag keeps its current value, which is null on a fresh
        // instance.
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey(FLAG_EXTRA)) {
                flag = extras_.getString(FLAG_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // A new Intent set on this instance replaces flag only when it carries the key.
        super.setIntent(newIntent);
        injectExtras_();
    }

    /**
     * A compilation of all the IntentBuilder for the activity.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<MsgActivity_.IntentBuilder_> {

        /**
         * At most one of these is set, by the fragment constructors. startForResult uses it so the
         * result goes back to that fragment.
         */
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, MsgActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), MsgActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), MsgActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Order of preference: support fragment, then platform fragment, then the Context. The
            // support-fragment path passes no options bundle.
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else if (fragment_ != null) {
                fragment_.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    // A Context that is not an Activity cannot get a result, so requestCode is
                    // ignored and a plain start is made.
                    context.startActivity(intent, lastOptions);
                }
            }
            return new PostActivityStarter(context);
        }

        public MsgActivity_.IntentBuilder_ flag(String flag) {
            // Stores flag as a string extra and returns this builder for chaining.
            return super.extra(FLAG_EXTRA, flag);
        }

    }

    @Override
    protected void loadError() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {
                    @Override
                    public void run() {
                        MsgActivity_.super.loadError();
                    }
                }, 0);
            }
        }, 0);
    }

    /**
     * The view helpers and parse methods from here on post the parent call to the UI thread with
     * no delay, so loadData and delData can call them from their worker threads.
     */
    @Override
    protected void showView(final android.view.View v, final int isShow) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MsgActivity_.super.showView(v, isShow);
            }
        }, 0);
    }

    @Override
    protected void refreshView() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MsgActivity_.super.refreshView();
            }
        }, 0);
    }

    @Override
    void parseMessages(final java.lang.String servData) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                // The page in servData is added to mList on the UI thread, so the list and the
                // adapter never change while a worker thread is running.
                MsgActivity_.super.parseMessages(servData);
            }
        }, 0);
    }

    @Override
    void parseMessagesDel(final java.lang.String servData) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MsgActivity_.super.parseMessagesDel(servData);
            }
        }, 0);
    }

    @Override
    protected void loadData() {
        // This task id matches the one MsgActivity.onDestroy passes to cancelAll, so leaving the
        // screen cancels a load still in progress.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("MsgActivity_loadData", 0, "") {
            @Override
            public void execute() {
                try {
                    MsgActivity_.super.loadData();
                } catch (Throwable e) {
                    // Any Throwable is passed to the default uncaught-exception handler instead of
                    // being dropped inside the task.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    protected void delData() {
        // The clear request has its own task id, so cancelling MsgActivity_loadData does not stop
        // it.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("MsgActivity_delData", 0, "") {
            @Override
            public void execute() {
                try {
                    MsgActivity_.super.delData();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

}
