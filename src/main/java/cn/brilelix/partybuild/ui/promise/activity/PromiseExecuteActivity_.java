/*
 * Runs the real screen behind PromiseExecuteActivity: it injects intent extras, binds views, and
 * sends annotated methods to the right thread. onCreate installs its own view notifier while init_
 * registers for view callbacks and reads extras; setContentView then fires onViewChanged, which
 * looks up views and calls setToolbar and then setView. Background methods wrap the parent call in
 * a BackgroundExecutor task with the same id string, and UI-thread methods post the parent call
 * through UiThreadExecutor. IntentBuilder_ builds the launching intent under the same extra keys
 * that injectExtras_ reads back.
 */
package cn.brilelix.partybuild.ui.promise.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.util.Prefs_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PromiseExecuteActivity_ extends cn.brilelix.partybuild.ui.promise.activity.PromiseExecuteActivity implements HasViews, OnViewChangedListener {


    /**
     * Extra keys; launchers must use these exact names or injectExtras_ leaves the fields at their
     * defaults.
     */
    public static final String ID_EXTRA = "id";
    public static final String TYPE_EXTRA = "type";
    public static final String PROMISE_TITLE_EXTRA = "promiseTitle";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this activity's notifier so the registration in init_ lands on it, then puts
        // the previous one back after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here triggers onViewChanged, which means setView runs only after
        // onCreate has injected the extras.
        setContentView(R.layout.activity_promise_execute_list);
    }

    @SuppressWarnings("unchecked") 
	@Override
    public <T extends View> T internalFindViewById(int id) {
        return (T)findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        myPrefs = new Prefs_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    /**
     * Each setContentView variant notifies, so views are rebound whichever one is used.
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

    public static PromiseExecuteActivity_.IntentBuilder_ intent(Context context) {
        return new PromiseExecuteActivity_.IntentBuilder_(context);
    }

    public static PromiseExecuteActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new PromiseExecuteActivity_.IntentBuilder_(fragment);
    }

    public static PromiseExecuteActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new PromiseExecuteActivity_.IntentBuilder_(supportFragment);
    }

    /**
     * The fields are filled first because setToolbar and setView use them; a missing id yields a
     * null field.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = hasViews.internalFindViewById(R.id.toolbar);
        barTitle = hasViews.internalFindViewById(R.id.barTitle);
        rightText = hasViews.internalFindViewById(R.id.rightText);
        title = hasViews.internalFindViewById(R.id.title);
        xrecycleview = hasViews.internalFindViewById(R.id.xrecycleview);
        setToolbar();
        setView();
    }

    /**
     * A field is written only when its key is present, so missing extras keep the Java defaults:
     * id 0 and null strings. With id 0, deletes in the parent stay local.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(ID_EXTRA)) {
                id = extras_.getLong(ID_EXTRA);
            }
            if (extras_.containsKey(TYPE_EXTRA)) {
                type = extras_.getString(TYPE_EXTRA);
            }
            if (extras_.containsKey(PROMISE_TITLE_EXTRA)) {
                promiseTitle = extras_.getString(PROMISE_TITLE_EXTRA);
            }
        }
    }

    /**
     * Re-reads extras when the intent is replaced; views and data are not reloaded here.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    /**
     * Posts the parent call to the UI thread with zero delay, so it is safe to call from a
     * background task.
     */
    @Override
    protected void loadError() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                PromiseExecuteActivity_.super.loadError();
            }
        }, 0L);
    }

    @Override
    protected void showView(final View v, final int isShow) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                PromiseExecuteActivity_.super.showView(v, isShow);
            }
        }, 0L);
    }

    /**
     * loadData calls this from its worker thread; the parent body runs later on the UI thread.
     */
    @Override
    void parseMessages(final String servData) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                PromiseExecuteActivity_.super.parseMessages(servData);
            }
        }, 0L);
    }

    @Override
    void parseRes(final String servData, final int pos) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                PromiseExecuteActivity_.super.parseRes(servData, pos);
            }
        }, 0L);
    }

    /**
     * The task id matches the one onDestroy cancels. Any Throwable goes to the default uncaught
     * handler, so a failure is not silently lost inside the executor.
     */
    @Override
    protected void loadData() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("PromiseExecuteActivity_loadData", 0L, "") {
            @Override
            public void execute() {
                try {
                    PromiseExecuteActivity_.super.loadData();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Runs the delete under its own task id; pos is the request number that keys mDelTargets.
     */
    @Override
    void delFromSever(final int pos) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("PromiseEditActivity_delFromSever", 0L, "") {
            @Override
            public void execute() {
                try {
                    PromiseExecuteActivity_.super.delFromSever(pos);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<PromiseExecuteActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, PromiseExecuteActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), PromiseExecuteActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), PromiseExecuteActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Prefers the support fragment, then the platform fragment, then an activity context; a
         * context that is not an activity falls back to startActivity, which gets no result.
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
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        public PromiseExecuteActivity_.IntentBuilder_ id(long id) {
            return super.extra(ID_EXTRA, id);
        }

        /**
         * Overrides the base builder's type method, so on this builder type(...) stores the string
         * as the "type" extra.
         */
        @Override
        public PromiseExecuteActivity_.IntentBuilder_ type(String type) {
            return super.extra(TYPE_EXTRA, type);
        }

        public PromiseExecuteActivity_.IntentBuilder_ promiseTitle(String promiseTitle) {
            return super.extra(PROMISE_TITLE_EXTRA, promiseTitle);
        }

    }

}
