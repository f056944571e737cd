/*
 * Completes OrganLifeReceiversActivity at runtime. onCreate injects preferences and the intent
 * extras and registers for view notification before the base onCreate runs. It then sets the
 * layout, whose notification triggers onViewChanged to bind views, attach the search and back
 * clicks, and call setToolbar and setUpViews. Overrides of parseMessages, refreshView, showView
 * and loadError repost the base call to the UI thread, and loadData runs the base load on a
 * background executor under the id that onDestroy cancels. IntentBuilder_ builds the launch intent
 * with caseId and signStatus extras under the same keys injectExtras_ reads.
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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

public final class OrganLifeReceiversActivity_ extends OrganLifeReceiversActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * The builder writes and injectExtras_ reads these keys; if the two sides differ, the fields
     * stay unset.
     */
    public final static String CASE_ID_EXTRA = "caseId";
    public final static String SIGN_STATUS_EXTRA = "signStatus";
    /**
     * Belongs to this instance and collects the listener registered in init_.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap makes registerOnViewChangedListener in init_ land on this notifier; the old one
        // comes back after the base onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating here fires onViewChanged, so views are bound and setUpViews runs after the
        // extras are already injected.
        setContentView(R.layout.activity_organlife_receivers);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // The lookup onViewChanged uses for every bound field.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        // Created before the base onCreate so the base class can use myPrefs from the start.
        myPrefs = new Prefs_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView variant notifies, so fields are rebound whenever the content
        // changes.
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
     * Start of a launch: chain caseId and signStatus, then start.
     */
    public static OrganLifeReceiversActivity_ .IntentBuilder_ intent(Context context) {
        return new OrganLifeReceiversActivity_ .IntentBuilder_(context);
    }

    public static OrganLifeReceiversActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new OrganLifeReceiversActivity_ .IntentBuilder_(fragment);
    }

    public static OrganLifeReceiversActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new OrganLifeReceiversActivity_ .IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Any id missing from the layout leaves its field null; the click listeners below are
        // attached only when their view exists.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        barTitle = ((TextView) hasViews.internalFindViewById(R.id.barTitle));
        rightText = ((TextView) hasViews.internalFindViewById(R.id.rightText));
        xrecycleview = ((XRecyclerView) hasViews.internalFindViewById(R.id.xrecycleview));
        buffer = ((LinearLayout) hasViews.internalFindViewById(R.id.buffer));
        noData = ((TextView) hasViews.internalFindViewById(R.id.noData));
        remindNoData = hasViews.internalFindViewById(R.id.remind_no_data_root);
        blank = hasViews.internalFindViewById(R.id.blank);
        bar = ((RelativeLayout) hasViews.internalFindViewById(R.id.bar));
        edit = ((EditText) hasViews.internalFindViewById(R.id.edit));
        View view_search = hasViews.internalFindViewById(R.id.search);
        View view_back = hasViews.internalFindViewById(R.id.back);
        if (view_search!= null) {
            view_search.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OrganLifeReceiversActivity_.this.search();
                }
            });
        }
        if (view_back!= null) {
            view_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OrganLifeReceiversActivity_.this.back();
                }
            });
        }
        // Runs after bar, edit and the list views are bound and signStatus is injected, so the
        // title check sees the real value.
        setToolbar();
        setUpViews();
    }

    private void injectExtras_() {
        // Without extras, or without a given key, the field keeps its current value, which is null
        // on first creation.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(CASE_ID_EXTRA)) {
                caseId = extras_.getString(CASE_ID_EXTRA);
            }
            if (extras_.containsKey(SIGN_STATUS_EXTRA)) {
                signStatus = extras_.getString(SIGN_STATUS_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // A replacement intent updates caseId and signStatus, but nothing here reloads the list.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    protected void loadError() {
        // The base loadError reaches the UI thread through two zero-delay posts, so it can be
        // called from the background load.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {
                    @Override
                    public void run() {
                        OrganLifeReceiversActivity_.super.loadError();
                    }
                }, 0L);
            }
        }, 0L);
    }

    @Override
    protected void showView(final View v, final int isShow) {
        // Lets base code show or hide a view from any thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                OrganLifeReceiversActivity_.super.showView(v, isShow);
            }
        }, 0L);
    }

    @Override
    protected void refreshView() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                OrganLifeReceiversActivity_.super.refreshView();
            }
        }, 0L);
    }

    @Override
    void parseMessages(final String servData) {
        // loadData calls this from its background thread; the repost keeps mList and the adapter
        // changes on the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                OrganLifeReceiversActivity_.super.parseMessages(servData);
            }
        }, 0L);
    }

    @Override
    protected void loadData() {
        // The task id equals the one onDestroy cancels, with no delay before running.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("OrganLifeReceiversActivity_loadData", 0L, "") {
            @Override
            public void execute() {
                try {
                    OrganLifeReceiversActivity_.super.loadData();
                } catch (Throwable e) {
                    // Errors from the load go to the default uncaught handler instead of being
                    // dropped inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<OrganLifeReceiversActivity_ .IntentBuilder_>
    {

        /**
         * At most one of these is set, and that one decides how startForResult launches.
         */
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, OrganLifeReceiversActivity_ .class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), OrganLifeReceiversActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), OrganLifeReceiversActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Checked in this order: support fragment, platform fragment, activity context, then a
            // plain start that returns no result.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // With a non-activity context the request code is not used.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        public OrganLifeReceiversActivity_ .IntentBuilder_ caseId(String caseId) {
            // Stored under the key injectExtras_ reads into caseId.
            return super.extra(CASE_ID_EXTRA, caseId);
        }

        public OrganLifeReceiversActivity_ .IntentBuilder_ signStatus(String signStatus) {
            return super.extra(SIGN_STATUS_EXTRA, signStatus);
        }

    }

}
