/*
 * Generated subclass that binds RecordTaskActivity's tab layout and moves some of its methods onto
 * the right threads. onCreate registers this object with its own view notifier and then sets the
 * layout. The layout change fires onViewChanged, which binds the toolbar and tab views and then
 * calls setUpViews. loadData is sent to a background executor under the id that onDestroy cancels,
 * and refreshView is posted back to the UI thread.
 */
package cn.brilelix.partybuild.ui.taskrecord.activity;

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

public final class RecordTaskActivity_
    extends RecordTaskActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap makes the registration in init_ land on this instance's notifier; the old
        // notifier is put back right after the base onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here calls notifyViewChanged, which leads to onViewChanged and so to
        // setUpViews; the base setup therefore runs after onCreate has finished.
        setContentView(R.layout.activity_tab_layout);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    /**
     * This screen takes no intent extras, so init_ only creates the prefs and registers for view
     * callbacks.
     */
    private void init_(Bundle savedInstanceState) {
        myPrefs = new Prefs_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every overload notifies after the base call, so views are looked up only once the layout
        // is attached.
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

    public static RecordTaskActivity_.IntentBuilder_ intent(Context context) {
        return new RecordTaskActivity_.IntentBuilder_(context);
    }

    public static RecordTaskActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new RecordTaskActivity_.IntentBuilder_(fragment);
    }

    public static RecordTaskActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new RecordTaskActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // tabLayout and viewPager must be bound before setUpViews, which styles tabLayout
        // directly.
        toolbar = hasViews.internalFindViewById(R.id.toolbar);
        barTitle = hasViews.internalFindViewById(R.id.barTitle);
        rightText = hasViews.internalFindViewById(R.id.rightText);
        tabLayout = hasViews.internalFindViewById(R.id.tabLayout);
        viewPager = hasViews.internalFindViewById(R.id.viewPager);
        segmentation = hasViews.internalFindViewById(R.id.segmentation);
        rightImage = hasViews.internalFindViewById(R.id.rightImage);
        // setToolbar runs before setUpViews, so the title set in setUpViews is applied to a
        // toolbar that is already configured.
        setToolbar();
        setUpViews();
    }

    @Override
    protected void loadError() {
        // The UI-thread overrides queue the base call on the main thread with zero delay and an
        // empty id, so they may be called from any thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                RecordTaskActivity_.super.loadError();
            }

        }
        , 0);
    }

    @Override
    protected void showView(final View view, final int types) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                RecordTaskActivity_.super.showView(view, types);
            }

        }
        , 0);
    }

    @Override
    protected void refreshView() {
        // This is how the background load's request to rebuild the tabs gets back onto the main
        // thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                RecordTaskActivity_.super.refreshView();
            }

        }
        , 0);
    }

    @Override
    void loadData() {
        // The task id must stay equal to the one RecordTaskActivity.onDestroy cancels, or a
        // pending load would outlive the screen.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("RecordTaskActivity_loadData", 0, "") {


            @Override
            public void execute() {
                try {
                    RecordTaskActivity_.super.loadData();
                } catch (Throwable e) {
                    // A failure in the load goes to the default uncaught-exception handler instead
                    // of being dropped by the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Fluent builder for intents that start this screen; it defines no extra setters because the
     * screen reads no extras.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<RecordTaskActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, RecordTaskActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), RecordTaskActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), RecordTaskActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launchers are tried in this order: support fragment, then framework fragment, then
            // an Activity context. The support fragment call leaves lastOptions out.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A non-Activity context cannot deliver a result, so this makes a plain
                        // start and the request code goes unused.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
