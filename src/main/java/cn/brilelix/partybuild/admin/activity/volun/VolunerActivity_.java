/*
 * Subclass of VolunerActivity that fills in its annotated members, runs its threading annotations
 * and provides an intent builder. onCreate installs its own view-change notifier, creates the
 * preferences and registers itself before the parent's onCreate, then restores the previous
 * notifier and sets the volunteer layout. Each setContentView variant notifies listeners, so
 * onViewChanged binds the toolbar, tab and pager views and calls setToolbar and then setUpViews.
 * loadData is handed to BackgroundExecutor under the id that onDestroy cancels, while refreshView,
 * loadError and showView are reposted to the UI thread.
 */
package cn.brilelix.partybuild.admin.activity.volun;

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

public final class VolunerActivity_
        extends VolunerActivity
        implements HasViews, OnViewChangedListener
{

    /**
     * Belongs to this instance and gathers listeners that register while it is the current
     * notifier during onCreate.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ registers with the current notifier, so this one is installed first and the
        // previous one is restored once super.onCreate returns; otherwise onViewChanged would
        // never fire.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
        // This call fires notifyViewChanged, which is the path to setUpViews and so to the first
        // loadData.
        setContentView(cn.brilelix.partybuild.R.layout.activity_voluner);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a missing id gives null, and a wrong target type fails with
        // ClassCastException at the caller.
        return ((T) (findViewById(id)));
    }

    /**
     * Unlike the other activities here, no extras are read, because VolunerActivity declares none.
     */
    private void init_(Bundle savedInstanceState) {
        myPrefs = new Prefs_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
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

    public static VolunerActivity_.IntentBuilder_ intent(Context context) {
        return new VolunerActivity_.IntentBuilder_(context);
    }

    public static VolunerActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new VolunerActivity_.IntentBuilder_(fragment);
    }

    public static VolunerActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new VolunerActivity_.IntentBuilder_(fragment);
    }

    /**
     * Every view field is assigned before setToolbar and setUpViews run, so they can use
     * tabLayout, viewPager and the bar views.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = ((Toolbar) hasViews.internalFindViewById(cn.brilelix.partybuild.R.id.toolbar));
        barTitle = ((TextView) hasViews.internalFindViewById(cn.brilelix.partybuild.R.id.barTitle));
        rightText = ((TextView) hasViews.internalFindViewById(cn.brilelix.partybuild.R.id.rightText));
        tabLayout = ((TabLayout) hasViews.internalFindViewById(cn.brilelix.partybuild.R.id.tabLayout));
        viewPager = ((ViewPager) hasViews.internalFindViewById(cn.brilelix.partybuild.R.id.viewPager));
        segmentation = hasViews.internalFindViewById(cn.brilelix.partybuild.R.id.segmentation);
        rightImage = ((ImageView) hasViews.internalFindViewById(cn.brilelix.partybuild.R.id.rightImage));
        setToolbar();
        setUpViews();
    }

    /**
     * Posts the parent's loadError to the UI thread with no delay and an empty id, so it may be
     * called from any thread.
     */
    @Override
    protected void loadError() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
                public void run() {
                    VolunerActivity_.super.loadError();
                }
                
            }
        , 0L);
    }

    /**
     * The final parameters let the Runnable capture them for the parent's showView on the UI
     * thread.
     */
    @Override
    protected void showView(final View v, final int isShow) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
                public void run() {
                    VolunerActivity_.super.showView(v, ((int) isShow));
                }
                
            }
        , 0L);
    }

    /**
     * This repost is how loadData, running on a background thread, gets setTabFragment onto the UI
     * thread.
     */
    @Override
    protected void refreshView() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
                public void run() {
                    VolunerActivity_.super.refreshView();
                }
                
            }
        , 0L);
    }

    /**
     * Queues the parent's loadData with no delay and an empty serial under
     * "VolunerActivity_loadData", the id that onDestroy passes to cancelAll.
     */
    @Override
    void loadData() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("VolunerActivity_loadData", 0L, "") {


            @Override
                public void execute() {
                    try {
                        VolunerActivity_.super.loadData();
                    } catch (Throwable e) {
                        // Any Throwable is passed to the default uncaught-exception handler so it
                        // is not silently lost inside the executor.
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                    }
                }
                
            }
        );
    }

    /**
     * Builds an Intent that targets VolunerActivity_; the fragment constructors also keep the
     * fragment so that results go back to it.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<VolunerActivity_.IntentBuilder_> {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, VolunerActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), VolunerActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), VolunerActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Order of preference: support fragment, then platform fragment, then an Activity context;
         * a plain Context falls back to startActivity and requestCode is not used.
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

    }

}
