/*
 * Subclass that wires the activity together at runtime. onCreate swaps in this instance's
 * view-change notifier, initialises the preferences, registers itself as a listener, runs the
 * parent onCreate, restores the previous notifier and then sets the layout. Each setContentView
 * overload notifies listeners, which calls onViewChanged and so setViews once the views exist.
 * loadError and showView are re-posted to the UI thread. IntentBuilder_ starts the activity from a
 * context, a platform fragment or a support fragment.
 */
package cn.brilelix.partybuild.ui.politicalexamination.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.util.Prefs_;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PoliticalExaminationActivity_ extends PoliticalExaminationActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this instance; listeners registered while it is the current notifier are
     * the ones told when the content view changes.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped only around init_ and super.onCreate, so the registration in
        // init_ lands on this instance's notifier. The previous notifier is restored afterwards so
        // other objects keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after super.onCreate means the immersive mode is already applied when
        // the layout goes in. This call then fires onViewChanged and therefore setViews.
        setContentView(R.layout.activity_political_examination);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        // myPrefs is an inherited field; it is assigned here, before super.onCreate runs.
        myPrefs = new Prefs_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Without this notification setViews would never run and the fragment would never be
        // shown; the same holds for the other two overloads.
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

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Forwards the views-ready callback to the @AfterViews method.
        setViews();
    }

    @Override
    protected void loadError() {
        // Posts the parent loadError to the UI thread with zero delay, so callers may trigger it
        // from any thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                PoliticalExaminationActivity_.super.loadError();
            }
        }
        , 0);

    }

    @Override
    protected void showView(final View v, final int isShow) {
        // Same pattern as loadError: the parent showView always runs on the UI thread, even when
        // it is called from elsewhere.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                PoliticalExaminationActivity_.super.showView(v, isShow);
            }
        }
        , 0);

    }

    /**
     * Builder for intents that open this activity. It records which kind of fragment created it,
     * so a result is delivered back to that fragment.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, PoliticalExaminationActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment must be attached, since getActivity supplies the context for the
            // intent.
            super(fragment.getActivity(), PoliticalExaminationActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), PoliticalExaminationActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The order of preference is the support fragment, then the platform fragment, then an
            // Activity context. The support-fragment path does not pass lastOptions.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity cannot receive a result, so the
                        // activity is only started and requestCode is dropped.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
