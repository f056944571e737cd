/*
 * Extends VisitContactActivity so that it binds the toolbar, tab bar and pager views, reads five
 * extras into the matching fields, and routes selected calls to the UI thread or a background
 * executor. onCreate makes this instance's notifier current while init_ builds the preferences
 * object, registers the listener and injects extras. Then the base onCreate runs and the layout is
 * set. Setting content fires onViewChanged, which binds views and calls setToolbar and then
 * setUpViews. IntentBuilder_ writes the same extra keys that injectExtras_ reads.
 */
package cn.brilelix.partybuild.ui.visitcontact.activity;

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

public final class VisitContactActivity_ extends VisitContactActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds the listener registered in init_; every setContentView overload fires it so that views
     * are bound again.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Each key is the field's name; the builder setters write under these keys, and injectExtras_
     * reads them back.
     */
    public static final String TITLE_EXTRA = "_title";
    public static final String QUERY_TYPE_EXTRA = "_queryType";
    public static final String UNIT_ID_EXTRA = "_unitId";
    public static final String CK_USER_ID_EXTRA = "_ckUserId";
    public static final String DEPT_ID_EXTRA = "_deptId";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this notifier current so init_'s registration lands on it; the prior notifier is
        // restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs first, so _title and the id fields are set before the base onCreate and before
        // setUpViews reads _title.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // View fields stay null until this call, because binding happens through the
        // setContentView override.
        setContentView(R.layout.activity_tab_layout);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Gives the listener access to this activity's own view tree.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        myPrefs = new Prefs_(this);
        // Must run while onCreate has this notifier in place, otherwise the listener is never
        // called.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Rebinds views after each layout change; the two overloads below behave the same way.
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

    public static VisitContactActivity_.IntentBuilder_ intent(Context context) {
        return new VisitContactActivity_.IntentBuilder_(context);
    }

    public static VisitContactActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new VisitContactActivity_.IntentBuilder_(supportFragment);
    }

    public static VisitContactActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new VisitContactActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Any id missing from the layout leaves its field null, since findViewById returns null
        // for it.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        barTitle = ((TextView) hasViews.internalFindViewById(R.id.barTitle));
        rightText = ((TextView) hasViews.internalFindViewById(R.id.rightText));
        // tabLayout is bound here, before setUpViews styles it and setTabFragment adds pages.
        tabLayout = ((TabLayout) hasViews.internalFindViewById(R.id.tabLayout));
        viewPager = ((ViewPager) hasViews.internalFindViewById(R.id.viewPager));
        segmentation = hasViews.internalFindViewById(R.id.segmentation);
        rightImage = ((ImageView) hasViews.internalFindViewById(R.id.rightImage));
        // setUpViews runs last, after every field above is assigned.
        setToolbar();
        setUpViews();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // Without extras, all five fields keep their existing values; each key is also checked on
        // its own.
        if (extras_!= null) {
            if (extras_.containsKey(TITLE_EXTRA)) {
                _title = extras_.getString(TITLE_EXTRA);
            }
            if (extras_.containsKey(QUERY_TYPE_EXTRA)) {
                _queryType = extras_.getString(QUERY_TYPE_EXTRA);
            }
            if (extras_.containsKey(UNIT_ID_EXTRA)) {
                // Bundle.getLong returns 0 when the stored value is not a long.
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
        // Re-injects the extras so the fields follow the replacing intent.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    protected void loadError() {
        // Posts the base loadError to the UI thread with no delay.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                VisitContactActivity_.super.loadError();
            }
        }
        , 0L);
    }

    @Override
    protected void showView(final View v, final int isShow) {
        // Posts the base showView with the captured view and flag to the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                VisitContactActivity_.super.showView(v, isShow);
            }
        }
        , 0L);
    }

    @Override
    protected void refreshView() {
        // VisitContactActivity.loadData calls refreshView from its background task; this override
        // posts the tab rebuild to the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                VisitContactActivity_.super.refreshView();
            }
        }
        , 0L);
    }

    @Override
    void loadData() {
        // The task id matches the one cancelled in VisitContactActivity.onDestroy, so a pending
        // load stops with the screen.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("VisitContactActivity_loadData", 0L, "") {


            @Override
            public void execute() {
                try {
                    VisitContactActivity_.super.loadData();
                } catch (Throwable e) {
                    // Any Throwable from the base loadData is passed to the default uncaught
                    // exception handler.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<VisitContactActivity_.IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, VisitContactActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), VisitContactActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), VisitContactActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Starts from the support fragment if there is one, then the platform fragment, then
            // an Activity context, and otherwise uses startActivity.
            if (fragmentSupport_!= null) {
                // The support fragment overload takes no options, so lastOptions is not passed
                // here.
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A non-Activity context gets no result back, so requestCode has no effect
                        // here.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Returned so callers can chain follow-up steps with the same context.
            return new PostActivityStarter(context);
        }

        /**
         * Each setter stores its value under the matching constant and returns the builder for
         * chaining.
         */
        public VisitContactActivity_.IntentBuilder_ _title(String _title) {
            return super.extra(TITLE_EXTRA, _title);
        }

        public VisitContactActivity_.IntentBuilder_ _queryType(String _queryType) {
            return super.extra(QUERY_TYPE_EXTRA, _queryType);
        }

        public VisitContactActivity_.IntentBuilder_ _unitId(long _unitId) {
            return super.extra(UNIT_ID_EXTRA, _unitId);
        }

        public VisitContactActivity_.IntentBuilder_ _ckUserId(long _ckUserId) {
            return super.extra(CK_USER_ID_EXTRA, _ckUserId);
        }

        public VisitContactActivity_.IntentBuilder_ _deptId(long _deptId) {
            return super.extra(DEPT_ID_EXTRA, _deptId);
        }

    }

}
