/*
 * Subclass that carries out LoveListActivity's annotations: it binds views once a layout is set,
 * runs loadData on a background executor, and sends the @UiThread methods to the main thread.
 * onCreate installs this activity's notifier while the parent creates itself, then sets the
 * layout. That fires onViewChanged, which binds every view and only then calls setToolbar and
 * setUpViews, so setup never sees unbound fields. IntentBuilder_ builds the launch intent and
 * chooses whether a support fragment, a platform fragment, an activity or a plain context starts
 * it.
 */
package cn.brilelix.partybuild.ui.voluntaryservice.activity.love;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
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

public final class LoveListActivity_
    extends LoveListActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-activity notifier fired by every setContentView variant below; its one listener is this
     * activity, which makes it drive onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // With this activity's notifier swapped in during init_ and super.onCreate, a listener
        // registered in that window attaches here; the previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here, after the parent's onCreate, triggers view binding and then
        // setUpViews.
        setContentView(cn.brilelix.partybuild.R.layout.activity_tab_layout);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        // Runs before super.onCreate, so myPrefs is already set when the parent's onCreate
        // executes.
        myPrefs = new Prefs_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each layout change rebinds all views and reruns setToolbar and setUpViews.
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

    public static LoveListActivity_ .IntentBuilder_ intent(Context context) {
        return new LoveListActivity_ .IntentBuilder_(context);
    }

    public static LoveListActivity_ .IntentBuilder_ intent(Fragment supportFragment) {
        return new LoveListActivity_ .IntentBuilder_(supportFragment);
    }

    public static LoveListActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new LoveListActivity_ .IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A view missing from the layout binds as null, and setUpViews calls methods on tabLayout
        // and segmentation, so the layout must contain both.
        toolbar = ((Toolbar) hasViews.internalFindViewById(cn.brilelix.partybuild.R.id.toolbar));
        barTitle = ((TextView) hasViews.internalFindViewById(cn.brilelix.partybuild.R.id.barTitle));
        rightText = ((TextView) hasViews.internalFindViewById(cn.brilelix.partybuild.R.id.rightText));
        tabLayout = ((TabLayout) hasViews.internalFindViewById(cn.brilelix.partybuild.R.id.tabLayout));
        viewPager = ((ViewPager) hasViews.internalFindViewById(cn.brilelix.partybuild.R.id.viewPager));
        segmentation = hasViews.internalFindViewById(cn.brilelix.partybuild.R.id.segmentation);
        rightImage = ((ImageView) hasViews.internalFindViewById(cn.brilelix.partybuild.R.id.rightImage));
        // Runs only after every field above is assigned.
        setToolbar();
        setUpViews();
    }

    @Override
    protected void loadError() {
        // Posts the parent's loadError to the main thread with no delay, so a caller on any thread
        // ends up running it there.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                superLoadError();
            }

        }, 0L);
    }

    /**
     * Bridge that lets the Runnable reach the parent's version instead of re-entering the
     * override.
     */
    private void superLoadError() {
        super.loadError();
    }

    @Override
    protected void showView(final View v, final int isShow) {
        // Same main-thread hand-off as loadError.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                superShowView(v, isShow);
            }

        }, 0L);
    }

    private void superShowView(View v, int isShow) {
        super.showView(v, isShow);
    }

    @Override
    void parseMenus(final String servData) {
        // loadData posts this before refreshView, and the main thread runs posts in order, so
        // types is updated before the tabs are rebuilt.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                superParseMenus(servData);
            }

        }, 0L);
    }

    private void superParseMenus(String servData) {
        super.parseMenus(servData);
    }

    @Override
    protected void refreshView() {
        // Same main-thread hand-off; the rebuild touches the pager adapter, so it runs there.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                superRefreshView();
            }

        }, 0L);
    }

    private void superRefreshView() {
        super.refreshView();
    }

    @Override
    void loadData() {
        // The task id matches the one onDestroy cancels, and the delay of 0 lets it start as soon
        // as the executor allows.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("LoveListActivity_loadData", 0L, "") {


            @Override
            public void execute() {
                try {
                    LoveListActivity_.super.loadData();
                } catch (Throwable e) {
                    // Any Throwable, checked or not, is passed to the default uncaught-exception
                    // handler instead of ending inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Remembers which fragment, if any, launched the screen, so a result can return to that
     * fragment.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<LoveListActivity_ .IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, LoveListActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), LoveListActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), LoveListActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Checked in this order: the support fragment, whose call here passes no options, then
            // the platform fragment, then an Activity context. A plain Context cannot receive a
            // result, so it only starts the activity and requestCode goes unused.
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

    }

}
