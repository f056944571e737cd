/*
 * Extends SelectPointMapActivity to inject preferences, bind its toolbar, title, right-hand text
 * and map views by id, and move loadError and showView onto the main thread. onCreate installs
 * this instance's view-change notifier only around init_ and super.onCreate, then sets the layout.
 * Setting any content view fires onViewChanged, which looks up the views and then runs setToolbar
 * and setView. The nested IntentBuilder_ starts this screen from a context, a platform fragment or
 * a support fragment.
 */
package cn.brilelix.partybuild.ui.gaode.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.util.Prefs_;

import com.amap.api.maps.MapView;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SelectPointMapActivity_
    extends SelectPointMapActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifier for this instance: init_ registers the activity on it, and each setContentView
     * overload fires it, so views are bound only after a layout is in place.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap makes the static registerOnViewChangedListener call inside init_ attach to this
        // notifier; the previous one is put back right after super.onCreate, so the swap lasts
        // only for those two calls.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after the notifier is restored, but the overridden setContentView still fires the
        // private notifier, which calls onViewChanged to bind the views.
        setContentView(R.layout.activity_select_point_map2);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked: if the id names a view of another type, the ClassCastException
        // appears where the result is assigned, and an id missing from the layout yields null.
        return ((T) findViewById(id));
    }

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

    public static SelectPointMapActivity_ .IntentBuilder_ intent(Context context) {
        return new SelectPointMapActivity_ .IntentBuilder_(context);
    }

    public static SelectPointMapActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new SelectPointMapActivity_ .IntentBuilder_(fragment);
    }

    public static SelectPointMapActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new SelectPointMapActivity_ .IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup returns null if the layout lacks that id; setToolbar and setView run only after
        // all four fields are assigned.
        toolbar = hasViews.internalFindViewById(R.id.toolbar);
        barTitle = hasViews.internalFindViewById(R.id.barTitle);
        rightText = hasViews.internalFindViewById(R.id.rightText);
        mapView = hasViews.internalFindViewById(R.id.mapView);
        setToolbar();
        setView();
    }

    @Override
    protected void loadError() {
        // Queues the superclass method on the main thread with no delay, so it may be called from
        // a background thread; this method returns before loadError actually runs.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SelectPointMapActivity_ .super.loadError();
            }
        }
        , 0);
    }

    @Override
    protected void showView(final View view, final int isShow) {
        // view and isShow are final so the Runnable can capture them; the visibility change
        // happens later on the main thread, not before this method returns.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SelectPointMapActivity_ .super.showView(view, isShow);
            }
        }
        , 0);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<SelectPointMapActivity_ .IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, SelectPointMapActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), SelectPointMapActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), SelectPointMapActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Picks the launcher in order: support fragment, then platform fragment, then an
            // Activity context; the first match receives the result in its onActivityResult.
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
