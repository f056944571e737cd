/*
 * Subclass carrying out the AndroidAnnotations annotations of PartyOrganDetailsActivity. onCreate
 * installs its own view-change notifier, fills myPrefs and reads the markOrgan extra, then sets
 * the layout. That leads to onViewChanged binding the six views, wiring the phone and address
 * taps, and calling setToolbar and setViews. loadError and showView are posted to the main thread,
 * and IntentBuilder_ builds the start intent with the organ as an extra.
 */
package cn.brilelix.partybuild.ui.gaode.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.gaode.data.MarkOrgan;
import cn.brilelix.partybuild.util.Prefs_;

import com.facebook.drawee.view.SimpleDraweeView;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PartyOrganDetailsActivity_ extends PartyOrganDetailsActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Extra key for the organ; MarkerMapActivity opens this screen with the same "markOrgan" key,
     * and IntentBuilder_.markOrgan writes it.
     */
    public final static String MARK_ORGAN_EXTRA = "markOrgan";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping the notifier in before init_ makes registerOnViewChangedListener attach this
        // activity to its own notifier; the previous notifier is restored once super.onCreate
        // returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // init_ has already injected the extra when this fires onViewChanged, so setViews finds
        // markOrgan set if the intent carried it.
        setContentView(R.layout.activity_party_organ_details);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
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
        // Every setContentView variant rebinds the views and runs setViews again.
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

    public static PartyOrganDetailsActivity_.IntentBuilder_ intent(Context context) {
        return new PartyOrganDetailsActivity_.IntentBuilder_(context);
    }

    public static PartyOrganDetailsActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new PartyOrganDetailsActivity_.IntentBuilder_(fragment);
    }

    public static PartyOrganDetailsActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new PartyOrganDetailsActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = ((android.support.v7.widget.Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        barTitle = ((TextView) hasViews.internalFindViewById(R.id.barTitle));
        rightText = ((TextView) hasViews.internalFindViewById(R.id.rightText));
        name = ((TextView) hasViews.internalFindViewById(R.id.name));
        phone = ((TextView) hasViews.internalFindViewById(R.id.phone));
        address = ((TextView) hasViews.internalFindViewById(R.id.address));
        synopsis = ((TextView) hasViews.internalFindViewById(R.id.synopsis));
        imageView = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.imageView));
        synopsisContainer = ((LinearLayout) hasViews.internalFindViewById(R.id.synopsis_container));
        {
            // The phone and address TextViews bound above are also the click targets; a layout
            // without the id gets no listener.
            View view = hasViews.internalFindViewById(R.id.phone);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        phone();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.address);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        address();
                    }

                }
                );
            }
        }
        // setViews comes last because it writes into all the views bound above.
        setToolbar();
        setViews();
    }

    private void injectExtras_() {
        // The organ comes back through getSerializable and a cast; with no extras or no key,
        // markOrgan keeps its current value, null on first creation.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(MARK_ORGAN_EXTRA)) {
                markOrgan = ((MarkOrgan) extras_.getSerializable(MARK_ORGAN_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A new intent re-reads the organ from its extras.
        injectExtras_();
    }

    @Override
    protected void loadError() {
        // The base method is posted to the main thread with no delay, so it may be called from any
        // thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                PartyOrganDetailsActivity_.super.loadError();
            }

        }
        , 0L);
    }

    @Override
    protected void showView(final View v, final int isShow) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                PartyOrganDetailsActivity_.super.showView(v, isShow);
            }

        }
        , 0L);
    }

    /**
     * Builds the start intent; a fragment constructor uses the fragment's activity as context and
     * keeps the fragment to start from.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<PartyOrganDetailsActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, PartyOrganDetailsActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), PartyOrganDetailsActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), PartyOrganDetailsActivity_.class);
            fragmentSupport_ = fragment;
        }

        public PostActivityStarter startForResult(int requestCode) {
            // Starts from the support fragment first, then the framework fragment, then an
            // Activity context, so the result returns to whichever started it. A plain Context
            // just starts the screen and requestCode goes unused.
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

        public PartyOrganDetailsActivity_.IntentBuilder_ markOrgan(MarkOrgan markOrgan) {
            // Stores the organ under "markOrgan", the key injectExtras_ reads back with
            // getSerializable.
            return super.extra("markOrgan", markOrgan);
        }

    }

}
