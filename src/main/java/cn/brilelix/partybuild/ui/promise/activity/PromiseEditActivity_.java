/*
 * Concrete subclass of PromiseEditActivity that carries out its annotations: it reads the id and
 * type extras, finds the annotated views once the layout is set and then calls setViews, runs the
 * @Background methods as BackgroundExecutor tasks and sends the @UiThread methods to the main
 * thread through UiThreadExecutor. Startup order is init_ (prefs, listener registration, extras),
 * then the parent onCreate, then setContentView, which triggers onViewChanged. Callers start the
 * screen through intent(...), whose IntentBuilder_ stores extras under the same keys that
 * injectExtras_ reads.
 */
package cn.brilelix.partybuild.ui.promise.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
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

public final class PromiseEditActivity_
        extends PromiseEditActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Extra keys shared by injectExtras_ and IntentBuilder_; changing one side alone loses the
     * value.
     */
    public static final String ID_EXTRA = "id";
    public static final String TYPE_EXTRA = "type";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This instance's notifier is swapped in while init_ and the parent onCreate run, so the
        // listener registered in init_ attaches to it; the previous notifier is then restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after onCreate fires onViewChanged, so views are bound and setViews
        // runs only after the user has been loaded.
        setContentView(R.layout.activity_promise_edit);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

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

    public static PromiseEditActivity_.IntentBuilder_ intent(Context context) {
        return new PromiseEditActivity_.IntentBuilder_(context);
    }

    public static PromiseEditActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new PromiseEditActivity_.IntentBuilder_(fragment);
    }

    public static PromiseEditActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new PromiseEditActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Views are bound before setToolbar and setViews because both read these fields.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        barTitle = ((TextView) hasViews.internalFindViewById(R.id.barTitle));
        rightText = ((TextView) hasViews.internalFindViewById(R.id.rightText));
        xrecycleview = ((XRecyclerView) hasViews.internalFindViewById(R.id.xrecycleview));
        setToolbar();
        setViews();
    }

    /**
     * Only keys present in the extras overwrite the fields; with no id key, id stays 0 and
     * setViews skips loading.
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
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }
    @Override
    protected void loadError() {
        // Runs the parent method on the main thread through UiThreadExecutor with no delay and an
        // empty task id.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                PromiseEditActivity_.super.loadError();
            }
        }, 0L);
    }

    @Override
    protected void showView(final View v, final int isShow) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                PromiseEditActivity_.super.showView(v, isShow);
            }
        }, 0L);
    }

    @Override
    void parseResAdd(final String res) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                PromiseEditActivity_.super.parseResAdd(res);
            }
        }, 0L);
    }

    @Override
    void parseRes(final String res, final int pos) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                PromiseEditActivity_.super.parseRes(res, pos);
            }
        }, 0L);
    }

    @Override
    void parseMessages(final String res) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                PromiseEditActivity_.super.parseMessages(res);
            }
        }, 0L);
    }

    @Override
    void addFromSever() {
        // The task id matches the one onDestroy cancels; any Throwable from the body is passed to
        // the thread's default uncaught-exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("PromiseEditActivity_addFromSever", 0L, "") {
            @Override
            public void execute() {
                try {
                    PromiseEditActivity_.super.addFromSever();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    @Override
    void delFromSever(final int pos) {
        // pos is captured as a final value so the background task deletes the row chosen when the
        // delete was requested.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("PromiseEditActivity_delFromSever", 0L, "") {
            @Override
            public void execute() {
                try {
                    PromiseEditActivity_.super.delFromSever(pos);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    @Override
    protected void loadData() {
        // Same task wrapping as addFromSever, under the id "PromiseEditActivity_loadData".
        BackgroundExecutor.execute(new BackgroundExecutor.Task("PromiseEditActivity_loadData", 0L, "") {
            @Override
            public void execute() {
                try {
                    PromiseEditActivity_.super.loadData();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    /**
     * Builds the launch intent; the fragment fields decide which caller receives the result.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<PromiseEditActivity_.IntentBuilder_> {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, PromiseEditActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), PromiseEditActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), PromiseEditActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * A support fragment is tried first, then a platform fragment, then an Activity context;
         * any other context falls back to startActivity, which returns no result. The support
         * fragment path does not pass lastOptions.
         */
        @Override
        public org.androidannotations.api.builder.PostActivityStarter startForResult(int requestCode) {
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

        /**
         * Stores the id under "id", the ID_EXTRA key; a value of 0 or less opens an empty form.
         */
        public PromiseEditActivity_.IntentBuilder_ id(long id) {
            return super.extra("id", id);
        }

        @Override
        public PromiseEditActivity_.IntentBuilder_ type(String type) {
            return super.extra("type", type);
        }

    }

}
