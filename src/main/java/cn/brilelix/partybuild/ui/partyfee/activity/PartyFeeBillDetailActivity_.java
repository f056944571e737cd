/*
 * Starts and sets up the bill-detail screen on top of PartyFeeBillDetailActivity. Creating the
 * activity reads preferences and the id extra, then sets the layout. The notifier then calls
 * onViewChanged, which binds the detail TextViews and runs setToolbar and setViews. Because
 * setViews calls loadData, the request only starts once every field is bound. loadData runs on a
 * background task whose id matches the base class's onDestroy cancel, and its callbacks are posted
 * back to the main thread. The nested IntentBuilder_ opens this screen with the bill id.
 */
package cn.brilelix.partybuild.ui.partyfee.activity;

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

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PartyFeeBillDetailActivity_
    extends PartyFeeBillDetailActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Extra key written by IntentBuilder_.id() and read by injectExtras_; both use this one
     * constant.
     */
    public final static String ID_EXTRA = "id";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration in init_ goes to whichever notifier is current, so this instance's notifier
        // is installed around super.onCreate and the previous one restored after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Triggers onViewChanged through the notifier; until then every view field is null.
        setContentView(R.layout.activity_partyfee_bill_detail);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Looks up in the activity's content view; returns null for ids the layout lacks.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        // Created before super.onCreate so that base-class setup can use myPrefs.
        myPrefs = new Prefs_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The id is injected before super.onCreate and before any load starts, so loadData sends
        // the right bill id.
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every overload notifies, so replacing the content view rebinds all fields.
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
     * Entry points for callers; a fragment caller gets the result back in that fragment.
     */
    public static PartyFeeBillDetailActivity_.IntentBuilder_ intent(Context context) {
        return new PartyFeeBillDetailActivity_.IntentBuilder_(context);
    }

    public static PartyFeeBillDetailActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new PartyFeeBillDetailActivity_.IntentBuilder_(fragment);
    }

    public static PartyFeeBillDetailActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new PartyFeeBillDetailActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        barTitle = ((TextView) hasViews.internalFindViewById(R.id.barTitle));
        rightText = ((TextView) hasViews.internalFindViewById(R.id.rightText));
        // An id missing from the layout leaves its field null, and setting text on it in
        // parseMessages would then fail.
        amount = ((TextView) hasViews.internalFindViewById(R.id.amount));
        orderStatus = ((TextView) hasViews.internalFindViewById(R.id.orderStatus));
        payWay = ((TextView) hasViews.internalFindViewById(R.id.payWay));
        payType = ((TextView) hasViews.internalFindViewById(R.id.payType));
        payTime = ((TextView) hasViews.internalFindViewById(R.id.payTime));
        selfOrderNum = ((TextView) hasViews.internalFindViewById(R.id.selfOrderNum));
        orderNum = ((TextView) hasViews.internalFindViewById(R.id.orderNum));
        // setViews starts loadData, so it runs last, after all view fields are assigned.
        setToolbar();
        setViews();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            // Without the key, id keeps its previous value, which is 0 on first creation because
            // it is a long field.
            if (extras_.containsKey(ID_EXTRA)) {
                id = extras_.getLong(ID_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reads extras so id follows any replacement intent.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    protected void loadError() {
        // Lets the base loadError be requested from a background thread while still running on the
        // main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                PartyFeeBillDetailActivity_.super.loadError();
            }

        }
        , 0L);
    }

    @Override
    protected void showView(final View v, final int isShow) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                PartyFeeBillDetailActivity_.super.showView(v, isShow);
            }

        }
        , 0L);
    }

    @Override
    void parseMessages(final String servData) {
        // super.loadData runs on a worker thread and its parseMessages call dispatches here, so
        // this hop is what puts the view updates on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                PartyFeeBillDetailActivity_.super.parseMessages(servData);
            }

        }
        , 0L);
    }

    @Override
    void loadData() {
        // Shares its id with the base class's onDestroy, which cancels it with cancelAll.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("PartyFeeBillDetailActivity_loadData", 0L, "") {


            @Override
            public void execute() {
                try {
                    PartyFeeBillDetailActivity_.super.loadData();
                } catch (Throwable e) {
                    // Passes errors to the default uncaught-exception handler instead of letting
                    // the executor swallow them.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Builds the launch intent for the detail screen and adds extras through chained calls.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<PartyFeeBillDetailActivity_.IntentBuilder_>
    {

        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, PartyFeeBillDetailActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // Uses the fragment's host activity as context, so the fragment must be attached at
            // this point.
            super(fragment.getActivity(), PartyFeeBillDetailActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), PartyFeeBillDetailActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Tries the support fragment first, then the platform fragment, then an Activity
            // context. Any other context falls back to startActivity, so no result is returned.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        // ActivityCompat passes the options bundle along when it starts the
                        // activity for a result.
                        ActivityCompat.startActivityForResult(((Activity)(context)), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * Puts the bill id under ID_EXTRA as a long; the base class reads it into its id field.
         */
        public PartyFeeBillDetailActivity_.IntentBuilder_ id(long id) {
            return super.extra(ID_EXTRA, id);
        }

    }

}
