/*
 * Subclass that gives UpdateGestureLockActivity its preferences, layout, view binding and intent
 * builders, and runs loadError and showView on the main thread. onCreate creates the Prefs_ store,
 * registers with a private notifier, runs the parent's onCreate and then sets the gesture lock
 * layout. Every setContentView variant fires the notifier, and its onViewChanged binds
 * gestureLockViewGroup and calls setViews. Callers start the activity through intent(...), whose
 * builder remembers any fragment it is given so that the launch goes through that fragment.
 */
package cn.brilelix.partybuild.libs.gesturelock;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.libs.gesturelock.view.GestureLockViewGroup;
import cn.brilelix.partybuild.util.Prefs_;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UpdateGestureLockActivity_
    extends UpdateGestureLockActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
        public void onCreate(Bundle savedInstanceState) {
            // Swapping in this activity's notifier before init_ attaches the registration there to
            // it; the old notifier is restored before the layout is set.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
            init_(savedInstanceState);
            super.onCreate(savedInstanceState);
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
            // This call triggers onViewChanged, and by now myPrefs exists for setViews to read.
            setContentView(R.layout.activity_gesture_lock);
        }

    public<T extends View> T internalFindViewById(int id) {
        // Searches the whole window, so ids resolve only after a content view is set.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        myPrefs = new Prefs_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Binding reruns on each setContentView call, so setViews and its listener setup repeat if
        // the content is replaced.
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

    @Override
    public void onViewChanged(HasViews hasViews) {
        gestureLockViewGroup = ((GestureLockViewGroup) hasViews.internalFindViewById(R.id.gestureLockViewGroup));
        setViews();
    }

    public static UpdateGestureLockActivity_.IntentBuilder_ intent(Context context) {
        return new UpdateGestureLockActivity_.IntentBuilder_(context);
    }

    public static UpdateGestureLockActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new UpdateGestureLockActivity_.IntentBuilder_(supportFragment);
    }

    public static UpdateGestureLockActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new UpdateGestureLockActivity_.IntentBuilder_(fragment);
    }

    @Override
    protected void loadError() {
        // Reposting with zero delay lets loadError and showView be called off the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                UpdateGestureLockActivity_ .super.loadError();
            }
        }, 0);
    }

    @Override
    protected void showView(final View view, final int index) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                UpdateGestureLockActivity_ .super.showView(view, index);
            }
        }, 0);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<UpdateGestureLockActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, UpdateGestureLockActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), UpdateGestureLockActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), UpdateGestureLockActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launch order is a support fragment first, then a platform fragment with the last
            // options, then the context if it is an Activity; any other context gets a plain
            // startActivity with no request code, so no result comes back.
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
            // The returned starter is tied to the context, not to any fragment used for the
            // launch.
            return new PostActivityStarter(context);
        }

    }

}
