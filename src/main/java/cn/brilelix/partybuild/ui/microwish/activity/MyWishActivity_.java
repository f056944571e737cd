/*
 * Extends MyWishActivity to supply its view binding, intent extras, thread switching and launch
 * builder. onCreate reads the "flag" extra and registers for view changes before the base onCreate
 * runs, then sets the layout. Each setContentView overload tells the notifier, which calls
 * onViewChanged to look up views, attach click handlers and run the base setup. Overridden base
 * methods are moved onto the UI thread or, for loadData, onto a background executor.
 * IntentBuilder_ builds and starts the launching intent from a context or from either fragment
 * type.
 */
package cn.brilelix.partybuild.ui.microwish.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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

public final class MyWishActivity_
    extends MyWishActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Extra key shared by injectExtras_ and IntentBuilder_.flag, so a value set through the
     * builder is the one read back into the flag field.
     */
    public final static String FLAG_EXTRA = "flag";
    /**
     * Per-instance notifier; onViewChanged runs only through it, after a setContentView call.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this activity's notifier the current one so the registration in init_ lands on it;
        // the previous notifier is kept so it can be put back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before the base onCreate, so preferences and the flag extra are already set when
        // base code runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restores the earlier notifier so later registrations by other components don't attach to
        // this activity.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout only after super.onCreate is what triggers onViewChanged, so view
        // fields are still null during the base onCreate.
        setContentView(R.layout.activity_mywish);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast to whatever type the caller expects; findViewById gives null when the id
        // is not in the current layout.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        myPrefs = new Prefs_(this);
        // Registers with whichever notifier is current, which onCreate has just made this
        // instance's own.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies after the content is set, so views are looked up again whenever
        // the layout is replaced.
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
     * Entry point for callers: intent(context).flag(...) and then a start call builds and fires
     * the launch intent carrying the flag extra.
     */
    public static MyWishActivity_.IntentBuilder_ intent(Context context) {
        return new MyWishActivity_.IntentBuilder_(context);
    }

    public static MyWishActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new MyWishActivity_.IntentBuilder_(fragment);
    }

    public static MyWishActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new MyWishActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        barTitle = ((TextView) hasViews.internalFindViewById(R.id.barTitle));
        rightText = ((TextView) hasViews.internalFindViewById(R.id.rightText));
        xrecycleview = ((XRecyclerView) hasViews.internalFindViewById(R.id.xrecycleview));
        buffer = ((LinearLayout) hasViews.internalFindViewById(R.id.buffer));
        noData = ((TextView) hasViews.internalFindViewById(R.id.noData));
        // Kept as a plain View, so the root can be any layout type.
        remindNoData = hasViews.internalFindViewById(R.id.remind_no_data_root);
        state = ((TextView) hasViews.internalFindViewById(R.id.state));
        edit = ((EditText) hasViews.internalFindViewById(R.id.edit));
        View view_search = hasViews.internalFindViewById(R.id.search);
        // Listeners are attached only to views the layout contains; a missing view is skipped
        // rather than failing.
        if (state!= null) {
            state.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyWishActivity_.this.state(view);
                }

            }
            );
        }
        if (view_search!= null) {
            view_search.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyWishActivity_.this.search();
                }

            }
            );
        }
        // Runs after all lookups so setToolbar and setUpViews can use the fields just assigned.
        setToolbar();
        setUpViews();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            // A missing key leaves flag at its earlier value instead of resetting it to null.
            if (extras_.containsKey(FLAG_EXTRA)) {
                flag = ((String) extras_.getString(FLAG_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reading extras here keeps flag in step with the intent just set.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    protected void loadError() {
        // Posts the base loadError to the main thread, nested inside a second UI task, so it can
        // be called from the background loadData.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {


                    @Override
                    public void run() {
                        MyWishActivity_.super.loadError();
                    }

                }
, 0);
            }

        }
, 0);
    }

    @Override
    protected void showView(final View v, final int flag) {
        // Queued on the main thread with no delay, so a caller on a worker thread returns before
        // the base showView runs.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MyWishActivity_.super.showView(v, flag);
            }

        }
, 0);
    }

    @Override
    protected void refreshView() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MyWishActivity_.super.refreshView();
            }

        }
, 0);
    }

    @Override
    void parseMessages(final String servData) {
        // Receives server text from a worker thread and hands it to the base method on the main
        // thread; servData is final so the task can capture it.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MyWishActivity_.super.parseMessages(servData);
            }

        }
, 0);
    }

    @Override
    protected void loadData() {
        // The base loadData runs off the main thread under the id MyWishActivity_loadData, which
        // BackgroundExecutor can use to cancel it.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("MyWishActivity_loadData", 0, "") {


            @Override
            public void execute() {
                try {
                    MyWishActivity_.super.loadData();
                } catch (Throwable e) {
                    // Errors are forwarded to the default uncaught exception handler instead of
                    // being lost on the executor thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Holds at most one fragment; startForResult picks the launcher from whichever field is set.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<MyWishActivity_.IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport_;
        private android.app.Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, MyWishActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // Uses the fragment's activity as the context, and keeps the fragment so the result is
            // delivered to it.
            super(fragment.getActivity(), MyWishActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), MyWishActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Tried in order: support fragment, framework fragment, Activity context; the support
            // fragment call does not pass lastOptions.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A non-Activity context cannot receive a result, so requestCode is
                        // dropped and the activity is simply started.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * Stores the value under FLAG_EXTRA and returns the builder for chaining; flag("1") makes
         * injectExtras_ set flag to "1" in the started activity.
         */
        public MyWishActivity_.IntentBuilder_ flag(String flag) {
            return super.extra(FLAG_EXTRA, flag);
        }

    }

}
