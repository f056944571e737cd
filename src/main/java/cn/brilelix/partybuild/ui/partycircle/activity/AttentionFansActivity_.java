/*
 * Subclass of AttentionFansActivity that reads its launch extras into the parent's fields, binds
 * the parent's view fields once the layout is set, and moves two parent callbacks onto the main
 * thread. Creation runs init_ (preferences, listener registration, extras) before the parent's
 * onCreate. It then sets the layout, whose notification reaches onViewChanged, which binds views
 * and calls setToolbar and setUpViews. The nested IntentBuilder_ writes the same extra keys that
 * injectExtras_ reads, so an activity started through it arrives with index, otherName and
 * partyMemberId already set.
 */
package cn.brilelix.partybuild.ui.partycircle.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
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

public final class AttentionFansActivity_ extends AttentionFansActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * These keys are shared by IntentBuilder_ when writing and by injectExtras_ when reading, so
     * renaming one changes both sides.
     */
    public final static String INDEX_EXTRA = "index";
    public final static String OTHER_NAME_EXTRA = "otherName";
    public final static String PARTY_MEMBER_ID_EXTRA = "partyMemberId";
    /**
     * Per-instance notifier, fired by every setContentView overload so that onViewChanged runs
     * after each content change.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped for this instance's one while init_ runs, so
        // registerOnViewChangedListener in init_ attaches here; the previous notifier is put back
        // right after the parent's onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout last means onViewChanged, and with it setUpViews, runs only after the
        // parent's onCreate and after the extras were injected.
        setContentView(R.layout.activity_attention_fans);
    }

    @SuppressWarnings("unchecked")
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        myPrefs = new Prefs_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Extras are read before the parent's onCreate runs, so its code already sees them.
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

    public static AttentionFansActivity_.IntentBuilder_ intent(Context context) {
        return new AttentionFansActivity_.IntentBuilder_(context);
    }

    public static AttentionFansActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new AttentionFansActivity_.IntentBuilder_(fragment);
    }

    public static AttentionFansActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragmentSupport) {
        return new AttentionFansActivity_.IntentBuilder_(fragmentSupport);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = hasViews.internalFindViewById(R.id.toolbar);
        barTitle = hasViews.internalFindViewById(R.id.barTitle);
        rightText = hasViews.internalFindViewById(R.id.rightText);
        tabLayout = hasViews.internalFindViewById(R.id.tabLayout);
        viewPager = hasViews.internalFindViewById(R.id.viewPager);
        segmentation = hasViews.internalFindViewById(R.id.segmentation);
        rightImage = hasViews.internalFindViewById(R.id.rightImage);
        setToolbar();
        setUpViews();
    }

    private void injectExtras_() {
        // Only keys present in the bundle overwrite fields, so a missing extra keeps the field's
        // current value; with no extras at all nothing changes.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(INDEX_EXTRA)) {
                index = extras_.getInt(INDEX_EXTRA);
            }
            if (extras_.containsKey(OTHER_NAME_EXTRA)) {
                otherName = extras_.getString(OTHER_NAME_EXTRA);
            }
            if (extras_.containsKey(PARTY_MEMBER_ID_EXTRA)) {
                partyMemberId = extras_.getLong(PARTY_MEMBER_ID_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Extras are re-read whenever the intent is replaced, so fields follow the newest intent;
        // keys absent from it keep their old values.
        injectExtras_();
    }

    @Override
    protected void loadError() {
        // Posted to the main thread with no delay, so background work may call loadError and the
        // parent's version still touches views on the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                AttentionFansActivity_.super.loadError();
            }
        }
        , 0);
    }

    @Override
    protected void showView(final View v, final int isShow) {
        // The parent's showView runs on the main thread, the same hand-off as loadError, whatever
        // thread calls it.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                AttentionFansActivity_.super.showView(v, isShow);
            }
        }
        , 0);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, AttentionFansActivity_.class);
        }

        /**
         * The fragment must be attached, because its getActivity() becomes the launch context;
         * keeping the fragment lets results return to it rather than to its host.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), AttentionFansActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), AttentionFansActivity_.class);
            fragmentSupport_ = fragment;
        }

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
         * index, otherName and partyMemberId are each stored under their key with the type
         * injectExtras_ reads back: int, String and long.
         */
        public AttentionFansActivity_.IntentBuilder_ index(int index) {
            return super.extra(INDEX_EXTRA, index);
        }

        public AttentionFansActivity_.IntentBuilder_ otherName(String otherName) {
            return super.extra(OTHER_NAME_EXTRA, otherName);
        }

        public AttentionFansActivity_.IntentBuilder_ partyMemberId(long partyMemberId) {
            return super.extra(PARTY_MEMBER_ID_EXTRA, partyMemberId);
        }

    }

}
