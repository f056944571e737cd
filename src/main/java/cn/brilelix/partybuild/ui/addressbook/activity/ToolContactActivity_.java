/*
 * Extends ToolContactActivity to copy the _title extra into its field, bind the toolbar views and
 * run setViews once the layout is set. onCreate makes its own notifier current while init_ and
 * super.onCreate run, so its listener registration lands there. It then restores the previous
 * notifier and sets the container layout, which triggers onViewChanged. IntentBuilder_ starts the
 * screen from a context or a fragment and writes the title under the same key that injectExtras_
 * reads.
 */
package cn.brilelix.partybuild.ui.addressbook.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brilelix.partybuild.util.Prefs_;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ToolContactActivity_
    extends ToolContactActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Key shared by injectExtras_ and the builder's _title setter.
     */
    public final static String TITLE_EXTRA = "_title";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Extras are injected before super.onCreate so the field is set before the base class
        // runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Fires onViewChanged, so setViews and its fragment transaction run from here.
        setContentView(cn.brilelix.partybuild.R.layout.activity_container);
    }

    @SuppressWarnings("unchecked")
    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a wrong target type throws at the assignment, and an absent id gives
        // null.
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
        // Each overload notifies, so setting another layout runs onViewChanged and setViews again.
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

    public static ToolContactActivity_.IntentBuilder_ intent(Context context) {
        return new ToolContactActivity_.IntentBuilder_(context);
    }

    public static ToolContactActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ToolContactActivity_.IntentBuilder_(fragment);
    }

    /**
     * Support-library fragment variant; results come back to that fragment.
     */
    public static ToolContactActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new ToolContactActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Only the toolbar views are bound; this screen has no click handlers.
        toolbar = ((android.support.v7.widget.Toolbar) hasViews.internalFindViewById(cn.brilelix.partybuild.R.id.toolbar));
        barTitle = ((TextView) hasViews.internalFindViewById(cn.brilelix.partybuild.R.id.barTitle));
        rightText = ((TextView) hasViews.internalFindViewById(cn.brilelix.partybuild.R.id.rightText));
        setToolbar();
        setViews();
    }

    private void injectExtras_() {
        // With no extras, getExtras returns null and _title stays null; an absent key likewise
        // leaves it unchanged.
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(TITLE_EXTRA)) {
                _title = extras_.getString(TITLE_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A new intent updates _title only; the screen is not rebuilt.
        injectExtras_();
    }

    @Override
    protected void loadError() {
        // Runs the base implementation on the main thread with no delay, so worker threads can
        // call it.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ToolContactActivity_.super.loadError();
            }
        }, 0L);
    }

    @Override
    protected void showView(final View v, final int isShow) {
        // Uses the same main-thread handoff for view visibility.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ToolContactActivity_.super.showView(v, isShow);
            }
        }, 0L);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ToolContactActivity_.IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, ToolContactActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ToolContactActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ToolContactActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Starts through the support fragment first, then the framework fragment, then an
         * Activity. A plain context starts the screen without a result, dropping requestCode.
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
         * Stores the title under TITLE_EXTRA and returns the builder for chaining.
         */
        public ToolContactActivity_.IntentBuilder_ _title(String title) {
            return super.extra(TITLE_EXTRA, title);
        }

    }

}
