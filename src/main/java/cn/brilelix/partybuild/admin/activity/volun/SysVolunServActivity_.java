/*
 * Subclass of SysVolunServActivity that fills in its annotated members and offers a builder to
 * launch it. onCreate installs its own view-change notifier, creates the preferences, registers
 * itself and reads the title extra before the parent's onCreate runs, then restores the previous
 * notifier and sets the container layout. Each setContentView variant notifies listeners, which
 * leads to onViewChanged binding the toolbar views and calling setToolbar and then setViews.
 * loadError and showView are reposted to the UI thread, and IntentBuilder_ builds the launching
 * Intent from a context or either kind of fragment.
 */
package cn.brilelix.partybuild.admin.activity.volun;

import android.app.Activity;
import android.app.Fragment;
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

public final class SysVolunServActivity_
        extends SysVolunServActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Owned by this instance; it collects listeners that register while it is the current notifier
     * during onCreate.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    public final static String TITLE_EXTRA = "_title";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration in init_ goes to whichever notifier is current, so this one must be
        // installed first and the previous one put back after super.onCreate, or this activity
        // would never receive onViewChanged.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Extras are read before super.onCreate, so _title is already set when the layout triggers
        // setViews.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
        // Setting the layout fires notifyViewChanged, which is what eventually calls setViews.
        setContentView(cn.brilelix.partybuild.R.layout.activity_container);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast: an id that is not in the layout gives null, and a wrong target type
        // fails with ClassCastException at the caller's assignment.
        return ((T) (findViewById(id)));
    }

    private void init_(Bundle savedInstanceState) {
        myPrefs = new Prefs_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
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

    public static SysVolunServActivity_.IntentBuilder_ intent(Context context) {
        return new SysVolunServActivity_.IntentBuilder_(context);
    }

    public static SysVolunServActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new SysVolunServActivity_.IntentBuilder_(fragment);
    }

    public static SysVolunServActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new SysVolunServActivity_.IntentBuilder_(fragment);
    }

    /**
     * Views are assigned first, and setToolbar runs before setViews so the bar is ready when
     * setViews sets its title.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = ((Toolbar) hasViews.internalFindViewById(cn.brilelix.partybuild.R.id.toolbar));
        barTitle = ((TextView) hasViews.internalFindViewById(cn.brilelix.partybuild.R.id.barTitle));
        rightText = ((TextView) hasViews.internalFindViewById(cn.brilelix.partybuild.R.id.rightText));
        setToolbar();
        setViews();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // With no extras or no "_title" key, _title keeps whatever value it already had.
        if (extras_!= null) {
            if (extras_.containsKey(TITLE_EXTRA)) {
                _title = extras_.getString(TITLE_EXTRA);
            }
        }
    }

    /**
     * A new Intent replaces _title, but setViews is not rerun here, so the title already shown on
     * the bar stays as it is.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    /**
     * Posts the parent's loadError to the UI thread with no delay and an empty id, so callers may
     * invoke it from a background thread.
     */
    @Override
    protected void loadError() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
                public void run() {
                    SysVolunServActivity_.super.loadError();
                }
                
            }
        , 0L);
    }

    @Override
    protected void showView(final View v, final int isShow) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
                public void run() {
                    SysVolunServActivity_.super.showView(v, ((int) isShow));
                }
                
            }
        , 0L);
    }

    /**
     * Collects extras and options for an Intent that targets SysVolunServActivity_; the fragment
     * constructors also keep the fragment so that results are delivered to it.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<SysVolunServActivity_.IntentBuilder_> {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, SysVolunServActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), SysVolunServActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(
                android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), SysVolunServActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Chooses who starts the activity: the support fragment first, then the platform fragment,
         * then an Activity context; a plain Context cannot receive a result, so it falls back to
         * startActivity and requestCode is not used.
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

        /**
         * Uses the same "_title" key that injectExtras_ reads back.
         */
        public SysVolunServActivity_.IntentBuilder_ _title(String _title) {
            return super.extra("_title", _title);
        }

    }

}
