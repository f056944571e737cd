/*
 * Extends TrafficMapActivity to read the markOrgan extra, inject preferences, bind the route
 * screen's views and the swap button, and move loadError and showView onto the main thread. During
 * onCreate this instance's notifier is installed only around init_ and super.onCreate; init_
 * registers the activity and copies the extra into markOrgan, so it is set before any view work.
 * Setting the layout then fires onViewChanged, which binds the views, wires the swap click and
 * calls setToolbar, setView and setViews in that order. IntentBuilder_ builds the launching
 * intent, optionally carrying a MarkOrgan.
 */
package cn.brilelix.partybuild.ui.gaode.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.gaode.data.MarkOrgan;
import cn.brilelix.partybuild.util.Prefs_;

import com.amap.api.maps.MapView;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TrafficMapActivity_
    extends TrafficMapActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Key used both by IntentBuilder_.markOrgan when writing and by injectExtras_ when reading, so
     * the two stay matched.
     */
    public static final String MARK_ORGAN_EXTRA = "markOrgan";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Only while this notifier is current does registerOnViewChangedListener in init_ attach
        // to it; the previous one is restored once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout is what fires onViewChanged, and with it setViews, so the bound
        // fields stay null until this line runs.
        setContentView(R.layout.activity_traffic_map2);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a view of another type fails where the result is assigned, and an absent
        // id yields null.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        myPrefs = new Prefs_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Extras are read before super.onCreate, so markOrgan already holds the passed
        // organisation when setViews picks the end-point text.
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

    public static TrafficMapActivity_ .IntentBuilder_ intent(Context context) {
        return new TrafficMapActivity_ .IntentBuilder_(context);
    }

    public static TrafficMapActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new TrafficMapActivity_ .IntentBuilder_(fragment);
    }

    public static TrafficMapActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new TrafficMapActivity_ .IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        endPoint = hasViews.internalFindViewById(R.id.end_point);
        startPoint = hasViews.internalFindViewById(R.id.start_point);
        trafficMethod = hasViews.internalFindViewById(R.id.traffic_method);
        // A lookup returns null if the layout has no such id; all fields are assigned before
        // setToolbar, setView and setViews run.
        recy = hasViews.internalFindViewById(R.id.recy);
        toolbar = hasViews.internalFindViewById(R.id.toolbar);
        barTitle = hasViews.internalFindViewById(R.id.barTitle);
        rightText = hasViews.internalFindViewById(R.id.rightText);
        mapView = hasViews.internalFindViewById(R.id.mapView);
        {
            View view = hasViews.internalFindViewById(R.id.switch_address);
            // The click is wired only when the layout contains switch_address; without it
            // switchAddress is never triggered from the UI.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TrafficMapActivity_.this.switchAddress();
                    }
                });
            }
        }
        // setViews runs last because it uses the fields bound above.
        setToolbar();
        setView();
        setViews();
    }

    private void injectExtras_() {
        // No extras, or extras without the key, leave markOrgan unchanged rather than clearing it.
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey(MARK_ORGAN_EXTRA)) {
                // The value is read back through getSerializable, so it must be stored as a
                // Serializable MarkOrgan or this cast fails.
                markOrgan = ((MarkOrgan) extras_.getSerializable(MARK_ORGAN_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Refreshes markOrgan from each new intent; the end-point text set in setViews is not
        // updated by this call, and the coordinates change only on the next location fix.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    protected void loadError() {
        // Queues the superclass method on the main thread with no delay, so it may be called from
        // any thread and runs after this method returns.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                TrafficMapActivity_ .super.loadError();
            }
        }
        , 0);
    }

    @Override
    protected void showView(final View view, final int isShow) {
        // TrafficMapActivity calls showView from both searches and from onBackPressed; here the
        // change is posted, so recy keeps its old visibility until the task runs.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                TrafficMapActivity_ .super.showView(view, isShow);
            }
        }
        , 0);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<TrafficMapActivity_ .IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, TrafficMapActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), TrafficMapActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), TrafficMapActivity_.class);
            fragmentSupport_ = fragment;
        }

        public TrafficMapActivity_ .IntentBuilder_ markOrgan(MarkOrgan markOrgan) {
            // Stores the organisation under MARK_ORGAN_EXTRA and returns this builder for
            // chaining.
            return ((TrafficMapActivity_ .IntentBuilder_) super.extra(MARK_ORGAN_EXTRA, markOrgan));
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Picks the launcher in order: support fragment, then platform fragment, then an
            // Activity context; the first match receives the result.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity cannot receive a result, so
                        // requestCode is dropped and the screen is simply started.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
