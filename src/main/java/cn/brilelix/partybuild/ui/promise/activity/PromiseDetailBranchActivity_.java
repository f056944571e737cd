/*
 * Concrete activity that puts the AndroidAnnotations annotations of PromiseDetailBranchActivity
 * into effect. It injects the type and id extras, binds views once a content view is set and then
 * calls setToolbar and setViews. It posts parseMessages, loadError and showView to the UI thread
 * and runs loadData on BackgroundExecutor under the id that the parent cancels in onDestroy.
 * IntentBuilder_ is how callers start it with those extras.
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
import android.widget.ExpandableListView;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.util.Prefs_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PromiseDetailBranchActivity_ extends PromiseDetailBranchActivity
        implements HasViews, OnViewChangedListener {

    /**
     * These keys must match both injectExtras_ and the IntentBuilder_ setters.
     */
    public static final String TYPE_EXTRA = "type";
    public static final String ID_EXTRA = "id";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: this activity's notifier is installed so init_ registers the listener on
        // it, extras are injected before the parent onCreate reads them, and the previous notifier
        // is restored afterwards. setContentView then fires onViewChanged, so setViews runs after
        // the parent has loaded user.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_promise_branch_detail);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        myPrefs = new Prefs_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    /**
     * Every setContentView variant notifies, so view binding and setViews run again whenever
     * content is replaced.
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

    public static PromiseDetailBranchActivity_.IntentBuilder_ intent(Context context) {
        return new PromiseDetailBranchActivity_.IntentBuilder_(context);
    }

    public static PromiseDetailBranchActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new PromiseDetailBranchActivity_.IntentBuilder_(fragment);
    }

    public static PromiseDetailBranchActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new PromiseDetailBranchActivity_.IntentBuilder_(supportFragment);
    }

    /**
     * expandListView must be bound before setViews, which adds the header and footer to it.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        barTitle = ((TextView) hasViews.internalFindViewById(R.id.barTitle));
        rightText = ((TextView) hasViews.internalFindViewById(R.id.rightText));
        expandListView = ((ExpandableListView) hasViews.internalFindViewById(R.id.expandListView));
        setToolbar();
        setViews();
    }

    /**
     * Keys that are absent leave type and id at their current values (null and 0 on first start).
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey(TYPE_EXTRA)) {
                type = extras_.getString(TYPE_EXTRA);
            }
            if (extras_.containsKey(ID_EXTRA)) {
                id = extras_.getLong(ID_EXTRA);
            }
        }
    }

    /**
     * A replacing intent re-reads type and id, so the next loadData, for example from onResume,
     * requests the new record.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    protected void loadError() {
        // A zero delay still posts to the main thread; the same pattern is used for showView and
        // parseMessages below.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                PromiseDetailBranchActivity_.super.loadError();
            }
        }, 0L);

    }

    @Override
    protected void showView(final View viewError, final int view) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                PromiseDetailBranchActivity_.super.showView(viewError, view);
            }
        }, 0L);

    }

    /**
     * Posting here lets the background loadData return at once while parsing and view updates
     * happen on the UI thread.
     */
    @Override
    void parseMessages(final String servData) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                PromiseDetailBranchActivity_.super.parseMessages(servData);
            }
        }, 0L);

    }

    @Override
    protected void loadData() {
        // Any throwable from the load goes to the default uncaught-exception handler instead of
        // being dropped inside the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("PromiseDetailBranchActivity_loadData", 0L, "") {

            @Override
            public void execute() {
                try {
                    PromiseDetailBranchActivity_.super.loadData();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<PromiseDetailBranchActivity_.IntentBuilder_> {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, PromiseDetailBranchActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), PromiseDetailBranchActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), PromiseDetailBranchActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Prefers the support fragment, then the platform fragment, then an Activity context; a
         * non-Activity context falls back to startActivity, so no result is delivered.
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

        /**
         * Both setters write under the same keys that injectExtras_ reads.
         */
        @Override
        public PromiseDetailBranchActivity_.IntentBuilder_ type(String type) {
            return super.extra("type", type);
        }

        public PromiseDetailBranchActivity_.IntentBuilder_ id(long id) {
            return super.extra("id", id);
        }

    }

}
