/*
 * Extends LocationActivity with AndroidAnnotations wiring: it injects the locationData extra,
 * binds views with their click and editor listeners, builds the options menu, and posts loadError
 * and showView onto the main thread. onCreate reads the extras and registers this activity with
 * its own notifier, lets the superclass create, then sets the layout. Every setContentView
 * overload notifies the listener, so onViewChanged binds the fields and then calls setToolbar and
 * setView. IntentBuilder_ packs the extra and starts the activity from a context, a framework
 * fragment or a support fragment, optionally for a result.
 */
package cn.brilelix.partybuild.ui.gaode.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.gaode.data.LocationData;
import cn.brilelix.partybuild.util.Prefs_;

import com.amap.api.maps.MapView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LocationActivity_
    extends LocationActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Same key as LocationActivity.LOCATION_DATA. Both injectExtras_ and
     * IntentBuilder_.locationData use this literal.
     */
    public final static String LOCATION_DATA_EXTRA = "locationData";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This activity's notifier is current only while init_ runs, so the registration lands on
        // it. The earlier notifier is then put back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after super.onCreate means views are bound, and setView runs, only
        // once the superclass has finished creating.
        setContentView(R.layout.activity_select_location_map);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Searches the whole window and returns null for ids the layout does not contain.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // Created before super.onCreate, so myPrefs is already set when the superclass runs.
        myPrefs = new Prefs_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each layout change rebinds all fields and runs setToolbar and setView again.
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

    public static LocationActivity_.IntentBuilder_ intent(Context context) {
        return new LocationActivity_.IntentBuilder_(context);
    }

    public static LocationActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new LocationActivity_.IntentBuilder_(fragment);
    }

    public static LocationActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new LocationActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        barTitle = ((TextView) hasViews.internalFindViewById(R.id.barTitle));
        rightText = ((TextView) hasViews.internalFindViewById(R.id.rightText));
        mapView = ((MapView) hasViews.internalFindViewById(R.id.mapView));
        xrecycleview = ((XRecyclerView) hasViews.internalFindViewById(R.id.xrecycleview));
        searchRoot = hasViews.internalFindViewById(R.id.search_root);
        keywords = ((EditText) hasViews.internalFindViewById(R.id.keywords));
        delKeywords = ((ImageView) hasViews.internalFindViewById(R.id.del_keywords));
        {
            View view = hasViews.internalFindViewById(R.id.del_keywords);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        LocationActivity_.this.delKeywords();
                    }
                });
            }
        }
        {
            TextView textView = ((TextView) hasViews.internalFindViewById(R.id.keywords));
            if (textView!= null) {
                textView.setOnEditorActionListener(new TextView.OnEditorActionListener() {


                    @Override
                    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                        LocationActivity_.this.onEditorActionsOnHelloTextView(textView, actionId, keyEvent);
                        // Always returns true, so every editor action on the keyword box is
                        // reported as handled, whether or not it was a search.
                        return true;
                    }
                });
            }
        }
        setToolbar();
        setView();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_menu, menu);
        // Stores the item so showNearbyOrSearch can toggle its visibility. Until the menu exists,
        // search is null, which that method checks.
        search = menu.findItem(R.id.search);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.search:
                // Returns the handler's result unchanged; search() returns false.
                return search();
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            // Without this extra, locationData stays null, which LocationActivity treats as having
            // no preselected entry.
            if (extras_.containsKey("locationData")) {
                locationData = ((LocationData) extras_.getParcelable("locationData"));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads the extras whenever the intent is replaced.
        injectExtras_();
    }

    @Override
    protected void loadError() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                LocationActivity_.super.loadError();
            }
        }
        , 0L);
    }

    @Override
    protected void showView(final View view, final int value) {
        // The task is posted to the main thread rather than run inline. A visibility change
        // requested here is therefore not seen by getVisibility checks made before the task runs.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                LocationActivity_.super.showView(view, value);
            }
        }
        , 0L);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<LocationActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, LocationActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), LocationActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), LocationActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Chooses where to start from, in order: the support fragment, then the framework
            // fragment, then an Activity context. A plain context cannot receive a result, so it
            // simply starts the activity.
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

        public LocationActivity_.IntentBuilder_ locationData(LocationData locationData) {
            // Stored under "locationData", the key that injectExtras_ reads.
            return super.extra("locationData", locationData);
        }

    }

}
