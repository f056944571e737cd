/*
 * Binds the annotated gesture-setup screen at runtime. onCreate creates the preferences object and
 * registers this instance as a view-change listener, then sets the layout. Setting the layout
 * fires onViewChanged, which looks up the gesture view and runs setViews. loadError and showView
 * are re-posted to the main thread. IntentBuilder_ starts the screen from a context, a support
 * fragment or a framework fragment.
 */
package cn.brilelix.partybuild.ui.login;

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

public final class CreateGestureLockActivity_ extends CreateGestureLockActivity
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The shared notifier is swapped so that the registration in init_ attaches to this
        // instance's notifier. The previous notifier is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This must come after init_, because the resulting setViews call reads myPrefs.
        setContentView(R.layout.activity_gesture_lock);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: if the caller's expected type does not match the view, a
        // ClassCastException is raised at the assignment.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // setViews reads this object, so it must exist before any layout is set.
        myPrefs = new Prefs_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView overload notifies. Each new layout therefore rebinds the view and
        // runs setViews again, which starts mChoose over with a fresh list.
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

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    public static IntentBuilder_ intent(android.app.Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // If the layout has no view with this id, the field is null and setViews fails on its
        // first call to the view.
        gestureLockViewGroup = ((GestureLockViewGroup) hasViews.internalFindViewById(R.id.gestureLockViewGroup));
        setViews();
    }

    @Override
    protected void loadError() {
        // The empty id and zero delay hand the base call to UiThreadExecutor so it runs on the
        // main thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                CreateGestureLockActivity_.super.loadError();
            }
        }, 0);
    }

    @Override
    protected void showView(final android.view.View view, final int isShow) {
        // The view and visibility are captured as finals for the posted task.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                CreateGestureLockActivity_.super.showView(view, isShow);
            }
        }, 0);
    }

    /**
     * Builds the intent for this screen. The start method depends on which constructor was used.
     */
    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {

        private Fragment fragment;
        private android.support.v4.app.Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, CreateGestureLockActivity_.class);
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            // getActivity() supplies the context, so the fragment must already be attached.
            super(fragment.getActivity(), CreateGestureLockActivity_.class);
            fragmentSupport = fragment;
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), CreateGestureLockActivity_.class);
            this.fragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The order of preference is: support fragment, then framework fragment, then an
            // Activity context. Any other context gets a plain start.
            if (fragmentSupport != null) {
                fragmentSupport.startActivityForResult(intent, requestCode);
            } else {
                if (fragment != null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A non-Activity context cannot receive a result, so requestCode is
                        // ignored here.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
