/*
 * Extends PartyFeePayDetailActivity with extra injection, view binding, thread routing and an
 * intent builder that carries the date range and member id. onCreate reads the extras and
 * registers this activity with its own notifier before super.onCreate, then sets the detail
 * layout. Setting that layout triggers onViewChanged, which binds the list views and calls
 * setToolbar and setUpViews. loadData runs the parent fetch on a background task. parseMessages,
 * refreshView, showView and loadError run the parent body on the UI thread, which is the path the
 * fetched data takes back to the screen.
 */
package cn.brilelix.partybuild.ui.partyfee.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brilelix.partybuild.util.Prefs_;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PartyFeePayDetailActivity_
    extends PartyFeePayDetailActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * These extra keys are shared by injectExtras_ and the builder setters, and they equal the
     * field names the parent reads.
     */
    public final static String START_DATE_EXTRA = "startDate";
    public final static String END_DATE_EXTRA = "endDate";
    public final static String MEM_ID_EXTRA = "memId";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Replacing the current notifier first makes init_ register this activity with its own
        // notifier; the previous one is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ injects the extras before super.onCreate, so startDate, endDate and memId are set
        // before the parent's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set afterwards, so view fields are null during the parent's onCreate and
        // are filled when this call fires onViewChanged.
        setContentView(cn.brilelix.partybuild.R.layout.activity_partyfee_detail);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast typed by the assigning field; a mismatched widget class fails at that
        // assignment.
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

    public static PartyFeePayDetailActivity_.IntentBuilder_ intent(Context context) {
        return new PartyFeePayDetailActivity_.IntentBuilder_(context);
    }

    public static PartyFeePayDetailActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new PartyFeePayDetailActivity_.IntentBuilder_(fragment);
    }

    public static PartyFeePayDetailActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new PartyFeePayDetailActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = hasViews.internalFindViewById(cn.brilelix.partybuild.R.id.toolbar);
        barTitle = ((TextView) hasViews.internalFindViewById(cn.brilelix.partybuild.R.id.barTitle));
        rightText = ((TextView) hasViews.internalFindViewById(cn.brilelix.partybuild.R.id.rightText));
        // These list and empty-state fields are inherited, and an id missing from the layout
        // leaves its field null.
        xrecycleview = ((XRecyclerView) hasViews.internalFindViewById(cn.brilelix.partybuild.R.id.xrecycleview));
        buffer = ((LinearLayout) hasViews.internalFindViewById(cn.brilelix.partybuild.R.id.buffer));
        noData = ((TextView) hasViews.internalFindViewById(cn.brilelix.partybuild.R.id.noData));
        remindNoData = hasViews.internalFindViewById(cn.brilelix.partybuild.R.id.remind_no_data_root);
        setToolbar();
        // setUpViews runs only after every field above is bound.
        setUpViews();
    }

    /**
     * Each key is copied only if present. An absent extra keeps the field's current value: on
     * first injection, null for the dates and 0 for memId.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(START_DATE_EXTRA)) {
                startDate = extras_.getString(START_DATE_EXTRA);
            }
            if (extras_.containsKey(END_DATE_EXTRA)) {
                endDate = extras_.getString(END_DATE_EXTRA);
            }
            if (extras_.containsKey(MEM_ID_EXTRA)) {
                memId = extras_.getLong(MEM_ID_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-injects after setIntent so a new intent's extras replace the fields. Keys missing
        // from the new intent keep their old values.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    protected void loadError() {
        // Posts a task that itself posts the parent body, so loadError runs on the UI thread after
        // both hops.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {


                    @Override
                    public void run() {
                        PartyFeePayDetailActivity_.super.loadError();
                    }

                }
                , 0);
            }

        }
        , 0);
    }

    @Override
    protected void showView(final View v, final int isShow) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                PartyFeePayDetailActivity_.super.showView(v, isShow);
            }

        }
        , 0);
    }

    @Override
    protected void refreshView() {
        // Posting keeps the list update on the UI thread when loadData calls refreshView from its
        // background task.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                PartyFeePayDetailActivity_.super.refreshView();
            }

        }
        , 0);
    }

    @Override
    void parseMessages(final String servData) {
        // The response string is captured and parsed on the UI thread, where the shared list is
        // cleared and refilled.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                PartyFeePayDetailActivity_.super.parseMessages(servData);
            }

        }
        , 0);
    }

    @Override
    protected void loadData() {
        // This task id must stay equal to the one onDestroy cancels. A Throwable is passed to the
        // default uncaught-exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("PartyFeePayDetailActivity_loadData", 0, "") {


            @Override
            public void execute() {
                try {
                    PartyFeePayDetailActivity_.super.loadData();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<PartyFeePayDetailActivity_ .IntentBuilder_>
    {

        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, PartyFeePayDetailActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), PartyFeePayDetailActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), PartyFeePayDetailActivity_.class);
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
         * The setters store values under the keys injectExtras_ reads; memId is stored as a long,
         * matching getLong.
         */
        public PartyFeePayDetailActivity_.IntentBuilder_ startDate(String startDate) {
            return super.extra(START_DATE_EXTRA, startDate);
        }

        public PartyFeePayDetailActivity_.IntentBuilder_ endDate(String endDate) {
            return super.extra(END_DATE_EXTRA, endDate);
        }

        public PartyFeePayDetailActivity_.IntentBuilder_ memId(long memId) {
            return super.extra(MEM_ID_EXTRA, memId);
        }

    }

}
