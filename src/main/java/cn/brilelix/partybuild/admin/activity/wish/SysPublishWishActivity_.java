/*
 * Extends the wish-publishing activity so that AndroidAnnotations can inject its preferences and
 * views, and adds an intent builder for starting it. onCreate builds the preferences and registers
 * this activity as a view listener before the base onCreate runs. Each setContentView overload
 * then fires the notifier, which calls onViewChanged to bind the form fields, wire the submit
 * button and run setToolbar and setViews. loadError and showView run on the UI thread.
 * IntentBuilder_ picks how to launch from a support fragment, a framework fragment or a context.
 */
package cn.brilelix.partybuild.admin.activity.wish;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.util.Prefs_;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SysPublishWishActivity_
        extends SysPublishWishActivity
        implements
        HasViews,
        OnViewChangedListener {

    /**
     * Owned by this instance. init_ registers this activity on it, so each setContentView call
     * below reaches onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this instance's notifier makes registration during init_ land here. The
        // previous notifier is restored right after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so myPrefs is already set when the base onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_sys_publish_wish);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // This is an unchecked cast. A view whose type does not match its field fails with
        // ClassCastException at the assignment in onViewChanged, not here.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        myPrefs = new Prefs_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Fires only after the layout is in place, so lookups find the new views. Calling any
        // overload again rebinds every field.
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
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        barTitle = ((TextView) hasViews.internalFindViewById(R.id.barTitle));
        rightText = ((TextView) hasViews.internalFindViewById(R.id.rightText));
        title = ((EditText) hasViews.internalFindViewById(R.id.title));
        content = ((EditText) hasViews.internalFindViewById(R.id.content));
        applyor = ((EditText) hasViews.internalFindViewById(R.id.applyor));
        phone = ((EditText) hasViews.internalFindViewById(R.id.phone));
        address = ((EditText) hasViews.internalFindViewById(R.id.address));
        View view_submit = hasViews.internalFindViewById(R.id.submit);
        if (view_submit != null) {
            view_submit.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    submit();
                }
            });
        }
        // Runs only after every field is bound, so setToolbar and setViews can use them.
        setToolbar();
        setViews();
    }

    @Override
    protected void loadError() {
        // Hands the base implementation to UiThreadExecutor with zero delay, so it runs on the
        // main thread whatever thread called loadError.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                SysPublishWishActivity_.super.loadError();
            }
        }, 0);
    }

    @Override
    protected void showView(final View v, final int i) {
        // v and i are final so the runnable can capture them.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                SysPublishWishActivity_.super.showView(v, i);
            }
        }, 0);
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<IntentBuilder_> {

        private android.support.v4.app.Fragment fragmentSupport_;

        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, SysPublishWishActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), SysPublishWishActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), SysPublishWishActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The launch order is support fragment, then framework fragment, then an Activity
            // context. A plain context cannot get a result, so it falls back to startActivity and
            // drops requestCode. The support-fragment call passes no options bundle.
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

    }

}
