/*
 * Extends ServiceListActivity so that it binds its view fields, reads the "year" extra, and moves
 * selected base calls onto the UI thread or a background executor. In onCreate, this instance's
 * notifier is made current while init_ builds the preferences object, registers this class as a
 * listener and reads extras. Then the base onCreate runs and the layout is set. Each
 * setContentView call fires onViewChanged, which looks up every view and then calls setToolbar and
 * setUpViews. IntentBuilder_ builds the Intent that starts this screen with its year extra.
 */
package cn.brilelix.partybuild.ui.visitcontact.activity;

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

public final class ServiceListActivity_ extends ServiceListActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds the listener that init_ registers; each setContentView overload fires it, so views are
     * bound again after any layout change.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    public static final String YEAR_EXTRA = "year";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this notifier current so the registration inside init_ attaches to it; the
        // previous notifier is put back once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate so myPrefs and year already hold values when the base
        // onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after the base onCreate, and binding happens through the override
        // below, so view fields are null until this line.
        setContentView(R.layout.activity_xrecycleview);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lets the notifier's listener look up views in this activity's own view tree.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        myPrefs = new Prefs_(this);
        // Registers on whichever notifier is current, so init_ must run inside the replaceNotifier
        // window opened in onCreate.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Triggers onViewChanged after every layout change; the two overloads below do the same.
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
     * Each overload returns a builder tied to the given context or fragment, which later decides
     * how the screen is started.
     */
    public static ServiceListActivity_.IntentBuilder_ intent(Context context) {
        return new ServiceListActivity_.IntentBuilder_(context);
    }

    public static ServiceListActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new ServiceListActivity_.IntentBuilder_(supportFragment);
    }

    public static ServiceListActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new ServiceListActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Views are looked up by id, and findViewById returns null for an id the layout lacks, so
        // such a field stays null.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        barTitle = ((TextView) hasViews.internalFindViewById(R.id.barTitle));
        rightText = ((TextView) hasViews.internalFindViewById(R.id.rightText));
        xrecycleview = ((XRecyclerView) hasViews.internalFindViewById(R.id.xrecycleview));
        buffer = ((LinearLayout) hasViews.internalFindViewById(R.id.buffer));
        noData = ((TextView) hasViews.internalFindViewById(R.id.noData));
        remindNoData = hasViews.internalFindViewById(R.id.remind_no_data_root);
        // setToolbar runs before setUpViews, and both run only after every field above is bound.
        setToolbar();
        setUpViews();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // With no extras, or no "year" key, year keeps whatever value it already held.
        if (extras_!= null) {
            if (extras_.containsKey(YEAR_EXTRA)) {
                year = extras_.getInt(YEAR_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reads the extras whenever the intent is replaced, so year follows the new intent.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    protected void loadError() {
        // The outer task posts an inner task, and the inner one calls the base loadError on the UI
        // thread with no delay.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {


                    @Override
                    public void run() {
                        ServiceListActivity_.super.loadError();
                    }
                }
                , 0L);
            }
        }
        , 0L);
    }

    @Override
    protected void showView(final View v, final int isShow) {
        // showView, refreshView and parseMessages each post the base call to the UI thread; the
        // arguments are final so the Runnable can capture them.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ServiceListActivity_.super.showView(v, isShow);
            }
        }
        , 0L);
    }

    @Override
    protected void refreshView() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ServiceListActivity_.super.refreshView();
            }
        }
        , 0L);
    }

    @Override
    void parseMessages(final String res) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ServiceListActivity_.super.parseMessages(res);
            }
        }
        , 0L);
    }

    @Override
    protected void loadData() {
        // Runs the base loadData on a background executor under this task id; any Throwable is
        // handed to the default uncaught exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("ServiceDataActivity_loadData", 0L, "") {


            @Override
            public void execute() {
                try {
                    ServiceListActivity_.super.loadData();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ServiceListActivity_.IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, ServiceListActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ServiceListActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ServiceListActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Picks the starter in this order: support fragment, then platform fragment, then an
            // Activity context, and otherwise a plain startActivity.
            if (fragmentSupport_!= null) {
                // This overload takes no options, so lastOptions is not passed on this path.
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity cannot receive a result, so
                        // requestCode has no effect here.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Returned so callers can chain further steps that use the same context.
            return new PostActivityStarter(context);
        }

        public ServiceListActivity_.IntentBuilder_ year(int year) {
            // Stored under "year", the same key that injectExtras_ reads.
            return super.extra(YEAR_EXTRA, year);
        }

    }

}
