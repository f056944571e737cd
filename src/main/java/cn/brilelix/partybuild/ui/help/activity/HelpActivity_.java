/*
 * Extends HelpActivity to fill in its extras, views and threading. It copies intent extras into
 * the title, query-type and id fields, binds the toolbar, tab and pager views once the layout is
 * set, and moves selected methods onto the main thread or a background thread. onCreate installs
 * this instance's view notifier, injects preferences and extras, and runs the parent onCreate.
 * Only then does it set the layout, whose notification fills the view fields and calls setToolbar
 * and setUpViews. The nested builder assembles the launching intent under the same extra keys.
 */
package cn.brilelix.partybuild.ui.help.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

public final class HelpActivity_
    extends HelpActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Extra keys read by injectExtras_. The builder's setter methods write the same literal
     * strings, so a key changed here must also be changed there.
     */
    public final static String CK_USER_ID_EXTRA = "_ckUserId";
    public final static String DEPT_ID_EXTRA = "_deptId";
    public final static String QUERY_TYPE_EXTRA = "_queryType";
    public final static String TITLE_EXTRA = "_title";
    public final static String UNIT_ID_EXTRA = "_unitId";
    /**
     * Per-activity notifier that collects the listener registered during init_ and is fired by
     * every setContentView overload.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // While this activity's notifier is swapped in, the static registration in init_ lands on
        // onViewChangedNotifier_. The previous notifier is put back right after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the preference helper and the extras are already in place
        // when the parent's onCreate executes.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout last fires onViewChanged. View fields stay null until this point, and
        // setToolbar and setUpViews run only after every view is bound.
        setContentView(R.layout.activity_tab_layout);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Lookup used by onViewChanged; it returns null when the id is not present in the current
        // layout.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        myPrefs = new Prefs_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies after the parent call, so the bound views always come from the
        // layout just installed.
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
     * Launch entry points. Each returns a builder whose context is either the given context or the
     * fragment's host activity.
     */
    public static HelpActivity_.IntentBuilder_ intent(Context context) {
        return new HelpActivity_.IntentBuilder_(context);
    }

    public static HelpActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new HelpActivity_.IntentBuilder_(fragment);
    }

    public static HelpActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragmentSupport) {
        return new HelpActivity_.IntentBuilder_(fragmentSupport);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fills the parent's view fields from activity_tab_layout. segmentation is kept as a plain
        // View because no cast is applied to it.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        barTitle = ((TextView) hasViews.internalFindViewById(R.id.barTitle));
        rightText = ((TextView) hasViews.internalFindViewById(R.id.rightText));
        tabLayout = ((TabLayout) hasViews.internalFindViewById(R.id.tabLayout));
        viewPager = ((ViewPager) hasViews.internalFindViewById(R.id.viewPager));
        segmentation = hasViews.internalFindViewById(R.id.segmentation);
        rightImage = ((ImageView) hasViews.internalFindViewById(R.id.rightImage));
        // Both setup calls read the fields assigned above, so they must stay after the lookups.
        setToolbar();
        setUpViews();
    }

    private void injectExtras_() {
        // When the intent carries no extras, nothing changes. A missing key leaves its field at
        // its current value; for example, a launch without _unitId leaves _unitId at 0 on a fresh
        // instance.
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(TITLE_EXTRA)) {
                _title = extras_.getString(TITLE_EXTRA);
            }
            if (extras_.containsKey(QUERY_TYPE_EXTRA)) {
                _queryType = extras_.getString(QUERY_TYPE_EXTRA);
            }
            if (extras_.containsKey(UNIT_ID_EXTRA)) {
                _unitId = extras_.getLong(UNIT_ID_EXTRA);
            }
            if (extras_.containsKey(CK_USER_ID_EXTRA)) {
                _ckUserId = extras_.getLong(CK_USER_ID_EXTRA);
            }
            if (extras_.containsKey(DEPT_ID_EXTRA)) {
                _deptId = extras_.getLong(DEPT_ID_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reads the extras after a new intent is stored, so later code sees whichever title and
        // ids the new intent carries.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    protected void loadError() {
        // Posts the parent's loadError to the main thread with no delay, so it can be triggered
        // from a background thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                HelpActivity_.super.loadError();
            }

        }, 0L);
    }

    @Override
    protected void showView(final View v, final int isShow) {
        // Same posting pattern as loadError. v and isShow are final so the posted task can capture
        // them.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                HelpActivity_.super.showView(v, isShow);
            }

        }, 0L);
    }

    @Override
    protected void refreshView() {
        // Posted to the main thread like loadError, so it may be called from the background work
        // started by loadData.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                HelpActivity_.super.refreshView();
            }

        }, 0L);
    }

    @Override
    void loadData() {
        // Runs the parent's loadData on a background thread under the id HelpActivity_loadData,
        // which BackgroundExecutor.cancelAll can target. Any Throwable is handed to the default
        // uncaught-exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("HelpActivity_loadData", 0L, "") {


            @Override
            public void execute() {
                try {
                    HelpActivity_.super.loadData();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Builds the launch intent. fragment_ and fragmentSupport_ record which kind of fragment, if
     * any, should receive the result.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<HelpActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, HelpActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), HelpActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), HelpActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Chooses the launcher in this order: support fragment, then platform fragment, then
            // an Activity context. A plain non-Activity context can only start the activity, so
            // requestCode has no effect on that path.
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
         * Each setter stores its value under the key injectExtras_ reads and returns the builder
         * for chaining, e.g. intent(ctx)._title(t)._unitId(5).start().
         */
        public HelpActivity_.IntentBuilder_ _title(String title) {
            return super.extra("_title", title);
        }

        public HelpActivity_.IntentBuilder_ _queryType(String queryType) {
            return super.extra("_queryType", queryType);
        }

        public HelpActivity_.IntentBuilder_ _unitId(long unitId) {
            return super.extra("_unitId", unitId);
        }

        public HelpActivity_.IntentBuilder_ _ckUserId(long ckUserId) {
            return super.extra("_ckUserId", ckUserId);
        }

        public HelpActivity_.IntentBuilder_ _deptId(long deptId) {
            return super.extra("_deptId", deptId);
        }

    }

}
