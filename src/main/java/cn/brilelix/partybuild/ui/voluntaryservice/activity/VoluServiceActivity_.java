/*
 * Subclass that supplies the runtime behaviour behind VoluServiceActivity's annotations. It reads
 * the "_title" extra from the intent, binds the layout's views once the content view is set, runs
 * loadData on BackgroundExecutor under the id "VoluServiceActivity_loadData", and posts
 * parseMessages, refreshView, showView and loadError to the main thread. onCreate installs its own
 * view-change notifier around super.onCreate, then setContentView fires onViewChanged, which finds
 * views and calls setToolbar and setUpViews. IntentBuilder_ builds the intent that starts this
 * screen with its title.
 */
package cn.brilelix.partybuild.ui.voluntaryservice.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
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

public final class VoluServiceActivity_
        extends VoluServiceActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Receives listeners registered during init_ and tells them when the content view changes.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Key shared by injectExtras_ and IntentBuilder_; it matches the _title field name.
     */
    public final static String TITLE_EXTRA = "_title";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the current notifier, so init_'s registration lands on this
        // instance and the earlier one is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here notifies onViewChanged, so setUpViews runs after the extra has
        // been injected and can use _title.
        setContentView(R.layout.activity_xrecycleview);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Lookup used by onViewChanged through the HasViews interface.
        return findViewById(id);
    }

    /**
     * Preferences first, then the listener registration while this notifier is current, then the
     * extra.
     */
    private void init_(Bundle savedInstanceState) {
        myPrefs = new Prefs_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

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
     * Entry points for callers; each returns a builder that starts this screen.
     */
    public static VoluServiceActivity_.IntentBuilder_ intent(Context context) {
        return new VoluServiceActivity_.IntentBuilder_(context);
    }

    public static VoluServiceActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new VoluServiceActivity_.IntentBuilder_(fragment);
    }

    public static VoluServiceActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new VoluServiceActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        barTitle = ((TextView) hasViews.internalFindViewById(R.id.barTitle));
        rightText = ((TextView) hasViews.internalFindViewById(R.id.rightText));
        xrecycleview = ((XRecyclerView) hasViews.internalFindViewById(R.id.xrecycleview));
        buffer = ((LinearLayout) hasViews.internalFindViewById(R.id.buffer));
        noData = ((TextView) hasViews.internalFindViewById(R.id.noData));
        remindNoData = hasViews.internalFindViewById(R.id.remind_no_data_root);
        setToolbar();
        setUpViews();
    }

    private void injectExtras_() {
        // _title is overwritten only when the key is present; with no extras it stays null.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(TITLE_EXTRA)) {
                _title = extras_.getString(TITLE_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    protected void loadError() {
        // The superclass call reaches the main thread after two posts to its queue, so it follows
        // work already queued when the first post runs.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {


                    @Override
                    public void run() {
                        VoluServiceActivity_ .super.loadError();
                    }

                }, 0);
            }

        }, 0);
    }

    @Override
    protected void showView(final View v,final int isShow) {
        // Posted to the main thread; the caller returns before the view changes.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                VoluServiceActivity_ .super.showView(v,isShow);
            }

        }, 0);
    }

    @Override
    protected void refreshView() {
        // Posted so the background load path can call it.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                VoluServiceActivity_ .super.refreshView();
            }

        }, 0);
    }

    @Override
    void parseMessages(final String servData) {
        // The response string is captured and parsed later on the main thread; the background
        // caller does not wait.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                VoluServiceActivity_ .super.parseMessages(servData);
            }

        }, 0);
    }

    @Override
    protected void loadData() {
        // Runs the superclass load as a task with this id and no delay; onDestroy cancels by the
        // same id, and any Throwable is handed to the default uncaught-exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("VoluServiceActivity_loadData", 0, "") {


            public void execute() {
                try {
                    VoluServiceActivity_ .super.loadData();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Builds the start intent and records which fragment, if any, should start the screen.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<VoluServiceActivity_.IntentBuilder_>
    {

        /**
         * At most one of these is set, depending on the constructor used.
         */
        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, VoluServiceActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity supplies the context for the intent.
            super(fragment.getActivity(), VoluServiceActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), VoluServiceActivity_.class);
            fragmentSupport_ = fragment;
        }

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

        public VoluServiceActivity_.IntentBuilder_ _title(String _title) {
            // Stores the title under TITLE_EXTRA so injectExtras_ finds it.
            return super.extra(TITLE_EXTRA, _title);
        }

    }

}
