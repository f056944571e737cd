/*
 * Subclass of EducationActivity that wires its annotated members at runtime. onCreate reads the
 * _title extra, registers for view-change callbacks and then sets the container layout. Each
 * setContentView overload fires onViewChanged, which binds the toolbar views and runs setToolbar
 * and then setViews. loadError and showView are rerouted onto the UI thread. The static intent
 * methods return an IntentBuilder_ that carries the title extra and launches from a Context, a
 * platform Fragment or a support Fragment.
 */
package cn.brilelix.partybuild.ui.education.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.util.Prefs_;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EducationActivity_
    extends EducationActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Bundle key read by injectExtras_ and written by IntentBuilder_._title; the two must match or
     * the title extra is lost.
     */
    public final static String TITLE_EXTRA = "_title";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this activity's notifier as the current one, so the
        // registerOnViewChangedListener call inside init_ attaches to it. The previous notifier is
        // put back right after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate so that myPrefs and _title are set before the base class sets
        // itself up.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout fires onViewChanged on this activity, which binds the views and ends
        // by calling setViews.
        setContentView(R.layout.activity_container);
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

    private void init_(Bundle savedInstanceState) {
        myPrefs = new Prefs_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public static EducationActivity_.IntentBuilder_ intent(Context context) {
        return new EducationActivity_.IntentBuilder_(context);
    }

    public static EducationActivity_.IntentBuilder_ intent(android.app.Fragment supportFragment) {
        return new EducationActivity_.IntentBuilder_(supportFragment);
    }

    public static EducationActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new EducationActivity_.IntentBuilder_(fragment);
    }

    /**
     * Binds toolbar, barTitle and rightText from the current layout before setToolbar and setViews
     * use them; an id missing from the layout leaves that field null.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        barTitle = ((TextView) hasViews.internalFindViewById(R.id.barTitle));
        rightText = ((TextView) hasViews.internalFindViewById(R.id.rightText));
        setToolbar();
        setViews();
    }

    /**
     * Copies _title only when the key is present. With no extras or no key, the field keeps its
     * current value, and setViews replaces a null with the default.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(TITLE_EXTRA)) {
                _title = extras_.getString(TITLE_EXTRA);
            }
        }
    }

    /**
     * Re-reads the extras whenever a new intent is installed; views that setViews already filled
     * are not refreshed here.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    /**
     * Hands the base call to UiThreadExecutor with an empty id and zero delay, so it runs on the
     * main thread even when called from a background task.
     */
    @Override
    protected void loadError() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                EducationActivity_.super.loadError();
            }

        }, 0);
    }

    @Override
    protected void showView(final android.view.View view, final int isShow) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                EducationActivity_.super.showView(view, isShow);
            }

        }, 0);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<EducationActivity_.IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport_;
        private android.app.Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, EducationActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), EducationActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), EducationActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Launch order is support fragment, then platform fragment, then an Activity context, so
         * the result goes back to the caller. Any other Context falls back to startActivity, and
         * requestCode is ignored.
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

        public EducationActivity_.IntentBuilder_ _title(String _title) {
            return super.extra("_title", _title);
        }

    }

}
