/*
 * Extends OrganLifePageActivity to read its extras, create myPrefs, bind views and move selected
 * methods onto background or main threads. onCreate injects title, queryType, module and type from
 * the intent before super.onCreate, then setContentView triggers onViewChanged, which binds the
 * toolbar, list and empty-state views and runs setToolbar and setUpViews. loadData is handed to
 * BackgroundExecutor under the id OrganLifeActivity_loadData, which onDestroy cancels, while
 * loadError, showView, refreshView and parseMessages are posted to the main thread. IntentBuilder_
 * writes the same extra keys that injectExtras_ reads.
 */
package cn.brilelix.partybuild.ui.organlife.activity;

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

public final class OrganLifePageActivity_
    extends OrganLifePageActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * These match the literal keys used by the IntentBuilder_ setters; injectExtras_ reads extras
     * by these names.
     */
    public static final String MODULE_EXTRA = "module";
    public static final String QUERY_TYPE_EXTRA = "queryType";
    public static final String TITLE_EXTRA = "title";
    public static final String TYPE_EXTRA = "type";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap confines init_'s listener registration to this activity's own notifier; the
        // previous notifier is restored right after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_xrecycleview);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast, so a mismatched view type shows up as a ClassCastException in
        // onViewChanged.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        myPrefs = new Prefs_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Extras are injected during init_, before super.onCreate, so title and the query fields
        // are already set when setUpViews reads title.
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying on every setContentView variant means each call rebinds the fields and runs
        // setUpViews again.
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

    public static OrganLifePageActivity_.IntentBuilder_ intent(Context context) {
        return new OrganLifePageActivity_.IntentBuilder_(context);
    }

    public static OrganLifePageActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new OrganLifePageActivity_.IntentBuilder_(fragment);
    }

    public static OrganLifePageActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new OrganLifePageActivity_.IntentBuilder_(supportFragment);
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
        // All view fields are assigned before setUpViews, which uses xrecycleview for its
        // background colour.
        setUpViews();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // A key absent from the bundle keeps the field's current value, and with no bundle at all
        // nothing changes.
        if (extras_!= null) {
            if (extras_.containsKey(OrganLifePageActivity_.TITLE_EXTRA)) {
                title = extras_.getString(OrganLifePageActivity_.TITLE_EXTRA);
            }
            if (extras_.containsKey(OrganLifePageActivity_.QUERY_TYPE_EXTRA)) {
                queryType = extras_.getString(OrganLifePageActivity_.QUERY_TYPE_EXTRA);
            }
            if (extras_.containsKey(OrganLifePageActivity_.MODULE_EXTRA)) {
                module = extras_.getString(OrganLifePageActivity_.MODULE_EXTRA);
            }
            if (extras_.containsKey(OrganLifePageActivity_.TYPE_EXTRA)) {
                type = extras_.getString(OrganLifePageActivity_.TYPE_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reading extras keeps the fields in step with the newest intent; an extra absent from
        // it keeps its old value.
        injectExtras_();
    }

    @Override
    protected void loadError() {
        // Posted twice: the outer task, once it runs on the main thread, posts the inner one, so
        // the parent's loadError runs one further queue turn later.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {
                    @Override
                    public void run() {
                        OrganLifePageActivity_.super.loadError();
                    }
                }
                , 0);
            }
        }
        , 0);
    }

    @Override
    protected void showView(final View v, final int isShow) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                OrganLifePageActivity_.super.showView(v, isShow);
            }
        }
        , 0);
    }

    @Override
    protected void refreshView() {
        // refreshView returns at once and the list redraw happens later on the main thread, even
        // when the caller is already on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                OrganLifePageActivity_.super.refreshView();
            }
        }
        , 0);
    }

    @Override
    void parseMessages(final String servData) {
        // Because loadData runs on a background thread, this hop is what moves parsing and list
        // changes onto the main thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                OrganLifePageActivity_.super.parseMessages(servData);
            }
        }
        , 0);
    }

    @Override
    protected void loadData() {
        // The task id must equal the one given to BackgroundExecutor.cancelAll in onDestroy; the
        // zero delay lets it start as soon as the executor allows.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("OrganLifeActivity_loadData", 0L, "") {
            @Override
            public void execute() {
                try {
                    OrganLifePageActivity_.super.loadData();
                } catch (Throwable e) {
                    // Any Throwable from the load is forwarded to the default uncaught-exception
                    // handler instead of staying inside the executor task.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Builds an Intent for OrganLifePageActivity_; the Fragment constructors use
     * fragment.getActivity() as the Context.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<OrganLifePageActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, OrganLifePageActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), OrganLifePageActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), OrganLifePageActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Order of preference: support Fragment, framework Fragment, Activity context, then a
            // plain Context, where requestCode is dropped because only startActivity is available.
            if (fragmentSupport_!= null) {
                // Only this branch leaves out lastOptions.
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

        public OrganLifePageActivity_.IntentBuilder_ title(String title) {
            // Each setter returns the builder for chaining and stores its value under the key
            // injectExtras_ reads.
            return super.extra("title", title);
        }

        public OrganLifePageActivity_.IntentBuilder_ queryType(String queryType) {
            return super.extra("queryType", queryType);
        }

        public OrganLifePageActivity_.IntentBuilder_ module(String module) {
            return super.extra("module", module);
        }

        /**
         * Overrides the base builder's type(String), so on this builder it stores a "type" extra
         * instead of running the inherited behaviour.
         */
        @Override
        public OrganLifePageActivity_.IntentBuilder_ type(String type) {
            return super.extra("type", type);
        }

    }

}
