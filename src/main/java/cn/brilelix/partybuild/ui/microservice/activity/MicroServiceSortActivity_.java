/*
 * Wraps MicroServiceSortActivity so its toolbar and tab views are bound and its setup runs once
 * the layout is in place. onCreate installs a private notifier around init_ and super.onCreate,
 * then sets activity_email_layout, and that call runs onViewChanged. onViewChanged binds the
 * toolbar, title, tab and pager views, then calls setToolbar and setUpViews. loadError and
 * showView are posted to the UI thread, and the nested IntentBuilder_ launches this activity from
 * a Context or either kind of Fragment.
 */
package cn.brilelix.partybuild.ui.microservice.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.util.Prefs_;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MicroServiceSortActivity_ extends MicroServiceSortActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Listeners registered while this notifier is current are called from each setContentView
     * overload below.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping the current notifier means init_'s registration targets this activity, and the
        // previous notifier is restored once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The view fields are bound only from this call onward, so nothing before it can rely on
        // tabLayout or viewPager.
        setContentView(R.layout.activity_email_layout);
    }

    @Override
    public <T extends android.view.View> T internalFindViewById(int id) {
        // The cast is unchecked, so a type mismatch shows up as ClassCastException where the
        // result is assigned.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // Preferences are created before super.onCreate, and this activity is registered as the
        // view-changed listener.
        myPrefs = new Prefs_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after every setContentView overload rebinds the fields and runs setUpViews
        // again whenever the content is replaced.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Each intent overload creates a builder tied to its caller, so a later startForResult can
     * return the result to that caller.
     */
    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id missing from the layout leaves its field null.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        barTitle = ((TextView) hasViews.internalFindViewById(R.id.barTitle));
        rightText = ((TextView) hasViews.internalFindViewById(R.id.rightText));
        tabLayout = ((TabLayout) hasViews.internalFindViewById(R.id.tabLayout));
        viewPager = ((ViewPager) hasViews.internalFindViewById(R.id.viewPager));
        // segmentation is stored as a plain View, with no cast.
        segmentation = hasViews.internalFindViewById(R.id.segmentation);
        rightImage = ((ImageView) hasViews.internalFindViewById(R.id.rightImage));
        // setUpViews in the parent calls tabLayout.setTabMode, so it must follow the lookups
        // above; setToolbar runs first.
        setToolbar();
        setUpViews();
    }

    @Override
    protected void loadError() {
        // loadError is posted to the UI thread with zero delay, so callers on another thread can
        // use it.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MicroServiceSortActivity_.super.loadError();
            }

        }
            , 0L);
    }

    @Override
    protected void showView(final View v, final int isShow) {
        // v and isShow are final so the Runnable can capture them; the base showView then runs on
        // the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MicroServiceSortActivity_.super.showView(v, isShow);
            }

        }
            , 0L);
    }

    /**
     * Keeps whichever fragment started the launch, so startForResult can deliver the result to it
     * instead of to its activity.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, MicroServiceSortActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), MicroServiceSortActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            // The support fragment's activity becomes the context, and the fragment is kept for
            // result routing.
            super(fragment.getActivity(), MicroServiceSortActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The support fragment wins over the platform fragment, which wins over an Activity
            // context; only the support-fragment call leaves out lastOptions.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A non-Activity context falls back to startActivity, so requestCode has
                        // no effect and no result comes back.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // The starter wraps the builder's context for calls that follow the launch.
            return new PostActivityStarter(context);
        }

    }

}
