/*
 * Subclass of TestActivity that adds the annotation wiring the base class relies on. onCreate
 * injects the preferences and registers this activity for view-change callbacks, then runs the
 * parent onCreate. Each setContentView overload notifies those callbacks. loadError and showView
 * are posted to the UI thread so background code can call them. IntentBuilder_ starts this
 * activity from a context, a framework fragment or a support fragment.
 */
package cn.brilelix.partybuild.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TestActivity_ extends TestActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier installs this instance's notifier and returns the one it replaced, which
        // is restored after the parent onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ must run before super.onCreate so myPrefs is already set when
        // BaseActivity.onCreate checks it for null; BaseActivity then keeps this instance.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        myPrefs = new cn.brilelix.partybuild.util.Prefs_(this);
        // Registers with whichever notifier is current, which at this point is this activity's
        // own, so notifyViewChanged below reaches onViewChanged.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Called after the layout is attached so that lookups by id inside the listeners can find
        // views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static TestActivity_ .IntentBuilder_ intent(Context context) {
        return new TestActivity_ .IntentBuilder_(context);
    }

    public static TestActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new TestActivity_ .IntentBuilder_(fragment);
    }

    public static TestActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new TestActivity_ .IntentBuilder_(supportFragment);
    }

    /**
     * Left empty because TestActivity binds no views; it opens login and finishes without setting
     * a layout.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
    }

    @Override
    protected void loadError() {
        // Posts the parent loadError to the UI thread with zero delay; the empty string is the
        // task id passed to runTask.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                TestActivity_ .super.loadError();
            }

        }
        , 0);
    }

    @Override
    protected void showView(final View v, final int isShow) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                // v and isShow are final so this runnable can capture them and apply the parent
                // showView later on the UI thread.
                TestActivity_ .super.showView(v, isShow);
            }

        }
        , 0);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<TestActivity_ .IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, TestActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), TestActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), TestActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The support fragment is tried first, then the framework fragment, then an activity
            // context, so the result is delivered to whichever of them built the intent.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity cannot receive a result, so
                        // requestCode is not used and the intent is started plainly.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Returned so the caller can chain actions after the start, such as setting a
            // transition.
            return new PostActivityStarter(context);
        }

    }

}
