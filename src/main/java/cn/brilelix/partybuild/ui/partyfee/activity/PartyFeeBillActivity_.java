/*
 * Starts and sets up the party-fee bill list screen on top of PartyFeeBillActivity, using
 * AndroidAnnotations. Creating the activity reads preferences and the memberId extra, then sets
 * the layout. Setting the layout makes the notifier call onViewChanged, which binds the view
 * fields, wires the layoutTop click and runs setToolbar and setUpViews. loadData is moved onto a
 * background task, and loadError, showView, refreshView and parseMessages are posted to the main
 * thread. The nested IntentBuilder_ builds the intent that opens this screen and can carry
 * memberId.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.util.Prefs_;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PartyFeeBillActivity_
    extends PartyFeeBillActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Intent extra key shared by IntentBuilder_.memberId() when writing and injectExtras_ when
     * reading, so both sides always agree.
     */
    public final static String MEMBER_ID_EXTRA = "memberId";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier the current one, so the listener registered in init_
        // lands on it; the previous notifier is put back once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // View fields stay null until this call, because setContentView triggers notifyViewChanged
        // and with it onViewChanged.
        setContentView(R.layout.activity_partyfee_bill);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Looks up in the activity's content view; an id missing from the layout yields null.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        // Created before super.onCreate so that base-class code run during onCreate can already
        // use myPrefs.
        myPrefs = new Prefs_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Extras are read before super.onCreate, so memberId is already set when base-class setup
        // runs.
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView overload notifies, so the view fields are rebound whenever the
        // content view is replaced.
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
     * The Fragment overloads make startForResult deliver the result to that fragment instead of to
     * its activity.
     */
    public static PartyFeeBillActivity_.IntentBuilder_ intent(Context context) {
        return new PartyFeeBillActivity_.IntentBuilder_(context);
    }

    public static PartyFeeBillActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new PartyFeeBillActivity_.IntentBuilder_(fragment);
    }

    public static PartyFeeBillActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new PartyFeeBillActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field is filled from the current layout; an id the layout lacks leaves that field
        // null.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        barTitle = ((TextView) hasViews.internalFindViewById(R.id.barTitle));
        rightText = ((TextView) hasViews.internalFindViewById(R.id.rightText));
        xrecycleview = ((XRecyclerView) hasViews.internalFindViewById(R.id.xrecycleview));
        buffer = ((LinearLayout) hasViews.internalFindViewById(R.id.buffer));
        noData = ((TextView) hasViews.internalFindViewById(R.id.noData));
        remindNoData = hasViews.internalFindViewById(R.id.remind_no_data_root);
        layoutTop = ((LinearLayout) hasViews.internalFindViewById(R.id.layoutTop));
        time = ((TextView) hasViews.internalFindViewById(R.id.time));
        out = ((TextView) hasViews.internalFindViewById(R.id.out));
        pay = ((TextView) hasViews.internalFindViewById(R.id.pay));
        // The listener is only attached when the layout has layoutTop; otherwise no click handler
        // exists.
        if (layoutTop!= null) {
            layoutTop.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PartyFeeBillActivity_.this.layoutTop();
                }
            });
        }
        // Runs after every field above is assigned, so setToolbar and setUpViews can use them.
        setToolbar();
        setUpViews();
    }

    /**
     * memberId is only overwritten when the key is present; with no extras or no key it keeps its
     * previous value.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(MEMBER_ID_EXTRA)) {
                memberId = extras_.getLong(MEMBER_ID_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reads extras so that memberId follows any intent that replaces the current one.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    protected void loadError() {
        // Lets loadError be called from the background loadData task while its base body still
        // runs on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {


                    @Override
                    public void run() {
                        PartyFeeBillActivity_.super.loadError();
                    }

                }
                , 0L);
            }

        }
        , 0L);
    }

    @Override
    protected void showView(final View v, final int isShow) {
        // Posts the base showView to the main thread with the captured view and flag.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                PartyFeeBillActivity_.super.showView(v, isShow);
            }

        }
        , 0L);
    }

    @Override
    protected void refreshView() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                PartyFeeBillActivity_.super.refreshView();
            }

        }
        , 0L);
    }

    @Override
    void parseMessages(final String servData) {
        // Calls that the base loadData makes to parseMessages dispatch to this override, so
        // parsing and view updates are moved off the background thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                PartyFeeBillActivity_.super.parseMessages(servData);
            }

        }
        , 0L);
    }

    @Override
    protected void loadData() {
        // The task id is the key the executor uses to cancel this work with
        // BackgroundExecutor.cancelAll.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("PartyFeeBillActivity_loadData", 0L, "") {


            @Override
            public void execute() {
                try {
                    PartyFeeBillActivity_.super.loadData();
                } catch (Throwable e) {
                    // Any failure is passed to the thread's default uncaught-exception handler
                    // rather than being lost in the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Builds and launches the intent for this activity, and carries extras through calls that can
     * be chained.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<PartyFeeBillActivity_.IntentBuilder_>
    {

        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, PartyFeeBillActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // The fragment's host activity becomes the context, so the fragment must be attached
            // when the builder is created.
            super(fragment.getActivity(), PartyFeeBillActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), PartyFeeBillActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Picks the launcher in this order: support fragment, then platform fragment, then an
            // Activity context, and finally a plain startActivity. For example, a builder made
            // from a non-Activity Context drops requestCode and gets no result.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity)(context)), intent, requestCode, lastOptions);
                    } else {
                        // A non-Activity context cannot receive a result, so the request code is
                        // not used here.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * Stores the id as a long extra and returns the builder, so calls can be chained.
         */
        public PartyFeeBillActivity_.IntentBuilder_ memberId(long memberId) {
            return super.extra(MEMBER_ID_EXTRA, memberId);
        }

    }

}
