/*
 * Subclass of IntegrationActivity that creates the preferences object, binds the toolbar, tab and
 * pager views, and moves two base-class UI calls onto the main thread. onCreate installs its own
 * notifier so init_ can register this activity as a listener, then restores the prior notifier and
 * sets the layout. That setContentView fires onViewChanged, which fills the view fields and only
 * then calls setToolbar and setUpViews, so tab setup always sees bound views. The nested builder
 * creates launch intents from a context or from either kind of fragment.
 */
package cn.brilelix.partybuild.ui.integration.activity;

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

public final class IntegrationActivity_ extends IntegrationActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped only around init_ and super.onCreate, so the listener
        // registration lands in this instance's notifier and the previous notifier is put back
        // afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_tab_layout);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast typed by the caller: an id whose view is of another class fails with
        // ClassCastException at the assignment in onViewChanged.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        myPrefs = new Prefs_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Every setContentView overload notifies the listener, so any later call rebinds all view
     * fields and runs setUpViews again.
     */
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

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment fragmentSupport) {
        return new IntentBuilder_(fragmentSupport);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        barTitle = ((TextView) hasViews.internalFindViewById(R.id.barTitle));
        rightText = ((TextView) hasViews.internalFindViewById(R.id.rightText));
        tabLayout = ((TabLayout) hasViews.internalFindViewById(R.id.tabLayout));
        viewPager = ((ViewPager) hasViews.internalFindViewById(R.id.viewPager));
        segmentation = hasViews.internalFindViewById(R.id.segmentation);
        rightImage = ((ImageView) hasViews.internalFindViewById(R.id.rightImage));
        setToolbar();
        setUpViews();
    }

    @Override
    protected void loadError() {
        // Hands the base loadError to UiThreadExecutor with an empty id and zero delay, so its
        // view work runs on the main thread even when it is called from another thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                IntegrationActivity_.super.loadError();
            }

        }
        , 0);
    }

    @Override
    protected void showView(final View v, final int isShow) {
        // Same main-thread hand-off as loadError; v and isShow are final so the Runnable can
        // capture them.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                IntegrationActivity_.super.showView(v, isShow);
            }

        }
        , 0);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private Fragment fragment;
        private android.support.v4.app.Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, IntegrationActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), IntegrationActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), IntegrationActivity_.class);
            fragmentSupport = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport!= null) {
                fragmentSupport.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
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
