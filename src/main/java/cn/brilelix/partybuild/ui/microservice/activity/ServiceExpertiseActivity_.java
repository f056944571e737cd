/*
 * Runtime subclass of ServiceExpertiseActivity that supplies what its annotations ask for. It
 * reads the flag extra, inflates the layout, binds the views and dispatches the confirm menu. It
 * also sends loadData and updateServInfo to background tasks, and the parse and refresh methods to
 * the main thread. onCreate sets flag and the preferences helper before the base onCreate runs.
 * View binding waits until setContentView fires onViewChanged, which then calls setToolbar and
 * setUpViews. IntentBuilder_ builds the launching Intent, including the flag extra, and starts the
 * screen, optionally for a result.
 */
package cn.brilelix.partybuild.ui.microservice.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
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

public final class ServiceExpertiseActivity_
    extends ServiceExpertiseActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Key shared by the builder's flag method and injectExtras_; the two must agree, or flag stays
     * null.
     */
    public final static String FLAG_EXTRA = "flag";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Listeners registered while this notifier is current, including this activity in init_,
        // land in onViewChangedNotifier_. Restoring the previous notifier afterwards limits the
        // swap to this creation.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This call fires onViewChanged, so setUpViews runs after super.onCreate and after flag is
        // already known.
        setContentView(R.layout.activity_service_expertise);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        myPrefs = new Prefs_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Extras are read before super.onCreate, so flag is set before any base creation code
        // runs.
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

    public static ServiceExpertiseActivity_.IntentBuilder_ intent(Context context) {
        return new ServiceExpertiseActivity_.IntentBuilder_(context);
    }

    public static ServiceExpertiseActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ServiceExpertiseActivity_.IntentBuilder_(fragment);
    }

    public static ServiceExpertiseActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ServiceExpertiseActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = (Toolbar) hasViews.internalFindViewById(R.id.toolbar);
        barTitle = (TextView) hasViews.internalFindViewById(R.id.barTitle);
        rightText = (TextView) hasViews.internalFindViewById(R.id.rightText);
        xrecycleview = (XRecyclerView) hasViews.internalFindViewById(R.id.xrecycleview);
        buffer = (LinearLayout) hasViews.internalFindViewById(R.id.buffer);
        noData = (TextView) hasViews.internalFindViewById(R.id.noData);
        remindNoData = hasViews.internalFindViewById(R.id.remind_no_data_root);
        // recycleview is the head grid of chosen items. It must be bound before setUpViews, which
        // calls setHeadRecy on it.
        recycleview = (RecyclerView) hasViews.internalFindViewById(R.id.recycleview);
        // setUpViews is only reached from here, so it always runs after the fields above are
        // assigned.
        setToolbar();
        setUpViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.confirm_menu, menu);
        // The confirm menu is inflated first; the base handler's return value then decides whether
        // the menu is shown.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The confirm item returns confirm()'s result, which is always false, so the event is
            // not reported as consumed. Other items fall through to the base handler.
            case R.id.confirm:
                return confirm();
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            // flag changes only when the key is present; a later intent without the key keeps the
            // earlier value.
            if (extras_.containsKey(FLAG_EXTRA)) {
                flag = extras_.getString(FLAG_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Extras are re-read here so that flag follows the newest intent.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    protected void loadError() {
        // The base loadError is posted to the main thread through two nested tasks, so the
        // background load may call it.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {


                    @Override
                    public void run() {
                        ServiceExpertiseActivity_.super.loadError();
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
                ServiceExpertiseActivity_.super.showView(v, isShow);
            }

        }
        , 0);
    }

    @Override
    protected void refreshView() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ServiceExpertiseActivity_.super.refreshView();
            }

        }
        , 0);
    }

    @Override
    void parseMessages(final String servData) {
        // loadData calls this from a background thread. The wrapper moves parsing, the list
        // changes and the adapter refresh onto the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ServiceExpertiseActivity_.super.parseMessages(servData);
            }

        }
        , 0);
    }

    @Override
    void parseUpdateServInfo(final String servData) {
        // The same hand-off for the update reply, so the toasts and finish() in the base method
        // run on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ServiceExpertiseActivity_.super.parseUpdateServInfo(servData);
            }

        }
        , 0);
    }

    @Override
    protected void loadData() {
        // The task id matches the one onDestroy cancels. A Throwable from the base load goes to
        // the default uncaught-exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("ServiceExpertiseActivity_loadData", 0, "") {


            @Override
            public void execute() {
                try {
                    ServiceExpertiseActivity_.super.loadData();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    void updateServInfo(final String serviceName, final String serviceCode) {
        // Both strings are captured for the task, and its id lets onDestroy cancel a pending
        // submit.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("ServiceExpertiseActivity_updateServInfo", 0, "") {


            @Override
            public void execute() {
                try {
                    ServiceExpertiseActivity_.super.updateServInfo(serviceName, serviceCode);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ServiceExpertiseActivity_.IntentBuilder_>
    {

        /**
         * Only one of these is set; startForResult uses it to pick the component that receives
         * onActivityResult.
         */
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ServiceExpertiseActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ServiceExpertiseActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ServiceExpertiseActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The receiver is tried in this order: support fragment, platform fragment, then
            // Activity context. Otherwise the screen is started plainly and requestCode is
            // ignored, since a non-Activity context cannot get a result.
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
         * Stores the value under "flag". Passing "apply" makes the screen return its selection
         * through setResult instead of posting it.
         */
        public ServiceExpertiseActivity_.IntentBuilder_ flag(String flag) {
            return super.extra("flag", flag);
        }

    }

}
