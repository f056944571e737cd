/*
 * Wires the annotated list activity to its runtime. onCreate registers the instance as a
 * view-change listener, and the later setContentView notifies it, so onViewChanged binds every
 * view field and then calls setToolbar and setUpViews. The overrides of loadData, parseMessages,
 * refreshView, showView and loadError move each call onto a background task or the main thread
 * before reaching the superclass. The static intent methods return a builder that starts this
 * activity from a Context, a framework Fragment or a support Fragment.
 */
package cn.brilelix.partybuild.ui.gardedynamics.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

public final class GardeDynamicsActivity_ extends GardeDynamicsActivity implements HasViews, OnViewChangedListener {

    /**
     * Holds the listeners for this instance. Each setContentView variant fires it once the layout
     * is in place.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This instance's notifier is swapped in while init_ and super.onCreate run, so
        // registerOnViewChangedListener attaches here. The earlier notifier is restored
        // afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after super.onCreate, and setting it triggers onViewChanged, so
        // the view fields stay null until this line.
        setContentView(R.layout.activity_xrecycleview);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a view of the wrong type fails at the caller's assignment, not here.
        return ((T)(findViewById(id)));
    }

    private void init_(Bundle savedInstanceState) {
        // The preferences exist before super.onCreate runs, so the superclass can already use
        // them.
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

    public static GardeDynamicsActivity_.IntentBuilder_ intent(Context context) {
        return new GardeDynamicsActivity_.IntentBuilder_(context);
    }

    public static GardeDynamicsActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new GardeDynamicsActivity_.IntentBuilder_(fragment);
    }

    public static GardeDynamicsActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new GardeDynamicsActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field is looked up by id. An id absent from the layout leaves that field null.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        barTitle = ((TextView) hasViews.internalFindViewById(R.id.barTitle));
        rightText = ((TextView) hasViews.internalFindViewById(R.id.rightText));
        xrecycleview = ((XRecyclerView) hasViews.internalFindViewById(R.id.xrecycleview));
        buffer = ((LinearLayout) hasViews.internalFindViewById(R.id.buffer));
        noData = ((TextView) hasViews.internalFindViewById(R.id.noData));
        remindNoData = hasViews.internalFindViewById(R.id.remind_no_data_root);
        rightImage = ((ImageView) hasViews.internalFindViewById(R.id.rightImage));
        // Binding comes first because setUpViews in the superclass uses rightImage and the other
        // fields set above.
        setToolbar();
        setUpViews();
    }

    @Override
    protected void loadError() {
        // The call is posted twice with zero delay, so the superclass method runs only after two
        // trips through the main-thread queue.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {
                    @Override
                    public void run() {
                        GardeDynamicsActivity_.super.loadError();
                    }
                }, 0L);
            }
        }
        , 0L);
    }

    @Override
    protected void showView(final View v, final int isShow) {
        // Arguments are final so the posted runnable can capture them. The superclass call happens
        // later, not before this method returns.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                GardeDynamicsActivity_.super.showView(v, isShow);
            }
        }
        , 0L);
    }

    @Override
    protected void refreshView() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                GardeDynamicsActivity_.super.refreshView();
            }
        }
        , 0L);
    }

    @Override
    void parseMessages(final String json) {
        // Parsing is posted to the main thread, so loadData's background task returns before the
        // JSON is handled.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                GardeDynamicsActivity_.super.parseMessages(json);
            }
        }
        , 0L);
    }

    @Override
    protected void loadData() {
        // The task id is the one cancelled in onDestroy. Zero delay and an empty serial let it
        // start at once without waiting on other tasks.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("GardeDynamicsActivity_loadData", 0L, "") {
            @Override
            public void execute() {
                try {
                    GardeDynamicsActivity_.super.loadData();
                } catch (Throwable e) {
                    // Any failure in the superclass load is handed to the default
                    // uncaught-exception handler, so it is not lost inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<GardeDynamicsActivity_.IntentBuilder_>
    {

        /**
         * At most one of these is set, depending on which constructor built the builder.
         */
        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, GardeDynamicsActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), GardeDynamicsActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), GardeDynamicsActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Starting goes through the support fragment first, then the framework fragment, then an
         * Activity context. A plain Context falls back to startActivity, which carries no request
         * code, so no result comes back. The support-fragment path also leaves out lastOptions.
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
