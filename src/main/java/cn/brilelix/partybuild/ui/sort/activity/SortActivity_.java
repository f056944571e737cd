/*
 * Control runs from onCreate to init_, then the parent's onCreate, then setContentView with
 * activity_email_layout, whose notification reaches onViewChanged. There the toolbar, tab, pager,
 * segmentation and right image views are stored in the parent's fields before setToolbar and
 * setUpViews run. Preferences are created before the parent's onCreate. The parent's loadError and
 * showView are moved onto the main thread, and IntentBuilder_ launches the activity from a context
 * or a fragment and decides who receives a result.
 */
package cn.brilelix.partybuild.ui.sort.activity;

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

/**
 * Subclass that binds views and wires the activity; start this class, not SortActivity.
 */
public final class SortActivity_ extends SortActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Each setContentView variant fires this per-activity notifier, so replacing the content binds
     * the view fields again.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier points here only around init_ and the parent's onCreate, so the
        // registration in init_ joins this activity's notifier; the earlier one is restored
        // afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before the parent's onCreate, so myPrefs can be used there.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set after the parent's onCreate; this call leads to onViewChanged, which binds the views
        // and runs setUpViews.
        setContentView(R.layout.activity_email_layout);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // The cast is unchecked: the caller's cast decides the type, and an id that is not in the
        // layout yields null.
        return ((T)(findViewById(id)));
    }

    private void init_(Bundle savedInstanceState) {
        myPrefs = new Prefs_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies only after the parent has set the content, so lookups find the new views.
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

    /**
     * Start with intent(...).start(), or use startForResult when a result is wanted; the fragment
     * overloads route the result to that fragment.
     */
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
        // Every field is assigned before setToolbar and setUpViews run; an id the layout lacks
        // leaves its field null.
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
        // A zero-delay post, so the parent's loadError runs on the main thread even when a
        // background thread calls it.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SortActivity_.super.loadError();
            }
        }
        , 0L);
    }

    @Override
    protected void showView(final View view, final int isShow) {
        // The same hand-off for showView; the final parameters let the runnable capture them.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SortActivity_.super.showView(view, isShow);
            }
        }
        , 0L);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private Fragment fragment;
        private android.support.v4.app.Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, SortActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity is used as the context, so the fragment must be attached.
            super(fragment.getActivity(), SortActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), SortActivity_.class);
            fragmentSupport = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The support fragment goes first, then the platform fragment, then an activity
            // context; with a fragment, the result goes to that fragment's onActivityResult.
            if (fragmentSupport!= null) {
                fragmentSupport.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        // A non-activity context cannot return a result, so requestCode is dropped
                        // and the activity starts normally.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Returned so a transition can be chained after the start.
            return new PostActivityStarter(context);
        }

    }

}
