/*
 * Subclass that carries out the AndroidAnnotations annotations of MarkerMapActivity. onCreate
 * installs its own view-change notifier, fills myPrefs and the _title extra, then sets the layout.
 * Each setContentView variant notifies onViewChanged, which binds the views, wires the search
 * button and calls setToolbar and setView. loadData runs as a BackgroundExecutor task under the id
 * that onDestroy cancels, while handleData, loadError and showView are posted to the main thread.
 * IntentBuilder_ builds the intent that starts this screen.
 */
package cn.brilelix.partybuild.ui.gaode.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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

public final class MarkerMapActivity_ extends MarkerMapActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Extra key read by injectExtras_ and written by IntentBuilder_._title; both use the same
     * text.
     */
    public final static String TITLE_EXTRA = "_title";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in before init_ so registerOnViewChangedListener in init_
        // attaches this activity to its own notifier; the previous one is restored after
        // super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout last fires onViewChanged, so views are bound and setView, which
        // starts the load, runs only after the extras are in place.
        setContentView(R.layout.activity_map2);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        myPrefs = new Prefs_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Any later setContentView call also rebinds the views and calls setView again, which
        // shows the dialog and starts another load.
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

    public static MarkerMapActivity_.IntentBuilder_ intent(Context context) {
        return new MarkerMapActivity_.IntentBuilder_(context);
    }

    public static MarkerMapActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new MarkerMapActivity_.IntentBuilder_(fragment);
    }

    public static MarkerMapActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new MarkerMapActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = ((android.support.v7.widget.Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        barTitle = ((TextView) hasViews.internalFindViewById(R.id.barTitle));
        rightText = ((TextView) hasViews.internalFindViewById(R.id.rightText));
        mapView = ((com.amap.api.maps.MapView) hasViews.internalFindViewById(R.id.mapView));
        name = ((EditText) hasViews.internalFindViewById(R.id.name));
        {
            // The click listener is attached only if the layout has a view with the search id.
            View view = hasViews.internalFindViewById(R.id.search);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        search();
                    }

                }
                );
            }
        }
        setToolbar();
        setView();
    }

    private void injectExtras_() {
        // Only a present _title key changes the field; with no extras or no key, _title keeps its
        // current value, null on first creation.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(TITLE_EXTRA)) {
                _title = extras_.getString(TITLE_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // A new intent re-reads _title from that intent's extras.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    protected void loadError() {
        // The base method is posted to the main thread with no delay, so callers on any thread can
        // invoke it.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MarkerMapActivity_.super.loadError();
            }

        }
        , 0L);
    }

    @Override
    protected void showView(final View v, final int isShow) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MarkerMapActivity_.super.showView(v, isShow);
            }

        }
        , 0L);
    }

    @Override
    void handleData(final String servData) {
        // A background caller of handleData returns at once; the parsing and map work happen later
        // on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MarkerMapActivity_.super.handleData(servData);
            }

        }
        , 0L);
    }

    @Override
    void loadData() {
        // Each call queues one task under the id "MarkerMapActivity_loadData", the id onDestroy
        // passes to cancelAll.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("MarkerMapActivity_loadData", 0L, "") {


            @Override
            public void execute() {
                try {
                    MarkerMapActivity_.super.loadData();
                } catch (final Throwable e) {
                    // Anything thrown by the base loadData is handed to the default uncaught
                    // exception handler instead of being lost inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Builds the start intent; the fragment constructors take the fragment's activity as the
     * context and keep the fragment to start from.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<MarkerMapActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, MarkerMapActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), MarkerMapActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), MarkerMapActivity_.class);
            fragmentSupport_ = fragment;
        }

        public PostActivityStarter startForResult(int requestCode) {
            // The start goes through the support fragment first, then the framework fragment, then
            // an Activity context, so the result returns to whichever started it. A plain Context
            // has no result to receive, so it only starts the screen and requestCode goes unused.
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
         * Stores the title under "_title", the key injectExtras_ reads.
         */
        public MarkerMapActivity_.IntentBuilder_ _title(String title) {
            return super.extra("_title", title);
        }

    }

}
