/*
 * Subclass that binds MicroWishActivity's annotations at runtime: it creates the preferences
 * object, looks up the layout views, inflates the options menu, routes menu clicks and moves two
 * base methods onto the UI thread. View binding follows a fixed order. onCreate registers this
 * activity as a listener on its own notifier. Then setContentView inflates the layout and fires
 * the notifier, and onViewChanged assigns the view fields before it calls setToolbar and
 * setUpViews. IntentBuilder_ starts the screen from a context, a platform fragment or a support
 * fragment.
 */
package cn.brilelix.partybuild.ui.voluntaryservice.activity.wish;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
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

public final class MicroWishActivity_ extends MicroWishActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier; it only reaches listeners that were registered while it was the
     * current static notifier.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this notifier current so that the registration in init_ lands on it; the previous
        // notifier is put back after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating here triggers onViewChanged. Because of that, setUpViews runs only after the
        // layout exists and after the base onCreate has finished.
        setContentView(R.layout.activity_tab_layout);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        // Fills the inherited myPrefs before super.onCreate, so base code that runs in onCreate
        // can already read it.
        myPrefs = new Prefs_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * All three setContentView overloads notify after inflating, so view fields are re-bound
     * whichever overload is used.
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

    public static MicroWishActivity_.IntentBuilder_ intent(Context context) {
        return new MicroWishActivity_.IntentBuilder_(context);
    }

    public static MicroWishActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new MicroWishActivity_.IntentBuilder_(fragment);
    }

    public static MicroWishActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new MicroWishActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup returns null if the id is absent from the inflated layout, and the cast then
        // leaves the field null.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        barTitle = ((TextView) hasViews.internalFindViewById(R.id.barTitle));
        rightText = ((TextView) hasViews.internalFindViewById(R.id.rightText));
        tabLayout = ((TabLayout) hasViews.internalFindViewById(R.id.tabLayout));
        viewPager = ((ViewPager) hasViews.internalFindViewById(R.id.viewPager));
        segmentation = hasViews.internalFindViewById(R.id.segmentation);
        rightImage = ((ImageView) hasViews.internalFindViewById(R.id.rightImage));
        // The toolbar is configured before setUpViews, and setUpViews needs tabLayout and
        // viewPager to be assigned already.
        setToolbar();
        setUpViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // Inflates the menu named in the subclass's @OptionsMenu before the base class adds its
        // own items.
        inflater.inflate(R.menu.mywish_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Only R.id.my_wish is handled here; its result comes from myWish, and every other id goes
        // to the base class.
        switch (itemId) {
            case R.id.my_wish:
                return myWish();
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void loadError() {
        // Posts the base loadError to the UI thread with no delay, so callers on any thread can
        // use it.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MicroWishActivity_.super.loadError();
            }
        }, 0L);
    }

    @Override
    protected void showView(View v, int show) {
        // Like loadError, this posts showView with the captured v and show, so the view change
        // runs on the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MicroWishActivity_.super.showView(v, show);
            }
        }, 0L);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<MicroWishActivity_.IntentBuilder_>
    {

        /**
         * Exactly one or neither of these is set, depending on the constructor used;
         * startForResult checks them in that order.
         */
        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, MicroWishActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity becomes the builder context, so the fragment must be
            // attached when the builder is created.
            super(fragment.getActivity(), MicroWishActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), MicroWishActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The caller decides where the result is delivered: support fragment first, then
            // platform fragment, then an activity context. A non-activity context starts the
            // screen without a result, and requestCode is ignored.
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
