/*
 * Subclass that wires the annotated business card screen to the Android lifecycle. onCreate makes
 * its own notifier current, creates the preferences, registers itself for view events and injects
 * the phone, wx and qq extras. It then restores the previous notifier and sets the layout. Setting
 * the content triggers onViewChanged, which binds the three text views and the toolbar views,
 * attaches click listeners that open the matching edit, and calls setToolbar and then setViews.
 * loadError and showView are posted to the main thread. IntentBuilder_ builds launch intents
 * carrying those same extra keys.
 */
package cn.brilelix.partybuild.ui.addressbook.activity;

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

public final class BusinessCardMineActivity_
    extends BusinessCardMineActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Extra keys for the three card values. A launcher must use these exact names for the values
     * to show.
     */
    public final static String PHONE_EXTRA = "phone";
    public final static String WX_EXTRA = "wx";
    public final static String QQ_EXTRA = "qq";
    /**
     * Notifier owned by this screen. It collects the listeners registered during onCreate and
     * fires them whenever content is set.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The own notifier is current while init_ registers this listener, and the previous one is
        // restored right after super.onCreate. Setting the layout last makes onViewChanged, and so
        // setViews, run with the extras already in place.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_contact_business_car);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a mismatch between the expected type and the actual view only shows up
        // at the caller, as a ClassCastException.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        myPrefs = new Prefs_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        // All three setContentView forms notify only after the new content is attached, so view
        // lookups in onViewChanged succeed.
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

    /**
     * Builders for launching this screen from a context or from a framework or support fragment.
     */
    public static BusinessCardMineActivity_ .IntentBuilder_ intent(Context context) {
        return new BusinessCardMineActivity_ .IntentBuilder_(context);
    }

    public static BusinessCardMineActivity_ .IntentBuilder_ intent(android.app.Fragment fragment) {
        return new BusinessCardMineActivity_ .IntentBuilder_(fragment);
    }

    public static BusinessCardMineActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new BusinessCardMineActivity_ .IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // toolbar, barTitle and rightText are inherited fields bound from the same layout as the
        // card views.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        barTitle = ((TextView) hasViews.internalFindViewById(R.id.barTitle));
        rightText = ((TextView) hasViews.internalFindViewById(R.id.rightText));
        txtPhone = ((TextView) hasViews.internalFindViewById(R.id.txtPhone));
        txtWX = ((TextView) hasViews.internalFindViewById(R.id.txtWX));
        txtQQ = ((TextView) hasViews.internalFindViewById(R.id.txtQQ));
        // A missing view id leaves that view null and without a click handler rather than failing.
        if (txtPhone!= null) {
            txtPhone.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    BusinessCardMineActivity_ .this.txtPhone();
                }

            }
            );
        }
        if (txtWX!= null) {
            txtWX.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    BusinessCardMineActivity_ .this.txtWX();
                }

            }
            );
        }
        if (txtQQ!= null) {
            txtQQ.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    BusinessCardMineActivity_ .this.txtQQ();
                }

            }
            );
        }
        // Runs once the views are bound, so initView inside setViews can write to txtPhone, txtWX
        // and txtQQ.
        setToolbar();
        setViews();
    }

    private void injectExtras_() {
        // Each field is set only if its key is present, so an absent key keeps the existing value
        // (null on first launch), and initView then shows the prompt.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(PHONE_EXTRA)) {
                phone = extras_.getString(PHONE_EXTRA);
            }
            if (extras_.containsKey(WX_EXTRA)) {
                wx = extras_.getString(WX_EXTRA);
            }
            if (extras_.containsKey(QQ_EXTRA)) {
                qq = extras_.getString(QQ_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Refreshes phone, wx and qq from the new intent; the text views keep their current
        // content.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    protected void loadError() {
        // Both overrides post the base method to the main thread with zero delay, so they can be
        // called from any thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                BusinessCardMineActivity_ .super.loadError();
            }

        }
        , 0);
    }

    @Override
    protected void showView(final View view, final int type) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                BusinessCardMineActivity_ .super.showView(view, type);
            }

        }
        , 0);
    }

    @SuppressWarnings("unused")
    public static class IntentBuilder_ extends ActivityIntentBuilder<BusinessCardMineActivity_ .IntentBuilder_> {

        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, BusinessCardMineActivity_ .class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), BusinessCardMineActivity_ .class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), BusinessCardMineActivity_ .class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Results go to the support fragment first, then the framework fragment, then an
            // Activity context. With any other context the screen starts without a result, and
            // requestCode is ignored. The support fragment path does not pass lastOptions.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * Each setter stores its value under the key injectExtras_ reads. For example, phone("x")
         * sets "phone" to "x".
         */
        public BusinessCardMineActivity_ .IntentBuilder_ phone(String phone) {
            return ((BusinessCardMineActivity_ .IntentBuilder_) super.extra(PHONE_EXTRA, phone));
        }

        public BusinessCardMineActivity_ .IntentBuilder_ wx(String wx) {
            return ((BusinessCardMineActivity_ .IntentBuilder_) super.extra(WX_EXTRA, wx));
        }

        public BusinessCardMineActivity_ .IntentBuilder_ qq(String qq) {
            return ((BusinessCardMineActivity_ .IntentBuilder_) super.extra(QQ_EXTRA, qq));
        }

    }

}
