/*
 * Extends HelpRecordsActivity to supply its extras, views and threading. onCreate registers this
 * instance as view listener, injects preferences plus the helpObjectName and partyHelpId extras,
 * and runs the parent onCreate. It then sets activity_xrecycleview, whose notification binds the
 * list, buffer and empty-state views and calls setToolbar and setUpViews. loadData and
 * delFromSever become background tasks under the ids that onDestroy cancels. parseMessages,
 * parseRes, refreshView, showView and loadError are posted to the main thread. The nested builder
 * writes extras under the keys injectExtras_ reads.
 */
package cn.brilelix.partybuild.ui.help.activity;

import android.app.Activity;
import android.app.Fragment;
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

public final class HelpRecordsActivity_
    extends HelpRecordsActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Keys equal to the parent's field names; the builder's setters use the same literal strings.
     */
    public final static String HELP_OBJECT_NAME_EXTRA = "helpObjectName";
    public final static String PARTY_HELP_ID_EXTRA = "partyHelpId";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration in init_ goes to this instance's notifier while it is swapped in; the old
        // notifier is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Views are bound only here, after super.onCreate, so setUpViews builds the bar title from
        // the already injected helpObjectName.
        setContentView(R.layout.activity_xrecycleview);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return findViewById(id);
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

    public static HelpRecordsActivity_.IntentBuilder_ intent(Context context) {
        return new HelpRecordsActivity_.IntentBuilder_(context);
    }

    public static HelpRecordsActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new HelpRecordsActivity_.IntentBuilder_(fragment);
    }

    public static HelpRecordsActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragmentSupport) {
        return new HelpRecordsActivity_.IntentBuilder_(fragmentSupport);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        barTitle = ((TextView) hasViews.internalFindViewById(R.id.barTitle));
        rightText = ((TextView) hasViews.internalFindViewById(R.id.rightText));
        // Binds the list view plus the buffer, noData and remind_no_data_root views declared in
        // activity_xrecycleview.
        xrecycleview = ((XRecyclerView) hasViews.internalFindViewById(R.id.xrecycleview));
        buffer = ((LinearLayout) hasViews.internalFindViewById(R.id.buffer));
        noData = ((TextView) hasViews.internalFindViewById(R.id.noData));
        remindNoData = hasViews.internalFindViewById(R.id.remind_no_data_root);
        // setUpViews runs after all the lookups, so the parent's override can use every bound
        // field.
        setToolbar();
        setUpViews();
    }

    private void injectExtras_() {
        // Absent extras leave fields unchanged. Without partyHelpId, a fresh instance keeps 0 and
        // sends partyHelpId 0 in its page request.
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(HELP_OBJECT_NAME_EXTRA)) {
                helpObjectName = extras_.getString(HELP_OBJECT_NAME_EXTRA);
            }
            if (extras_.containsKey(PARTY_HELP_ID_EXTRA)) {
                partyHelpId = extras_.getLong(PARTY_HELP_ID_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Storing a new intent re-injects the extras, so the next load uses any partyHelpId the
        // new intent carries.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    protected void loadError() {
        // Ends in the parent's loadError on the main thread, reached through posted tasks with no
        // delay.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {


                    @Override
                    public void run() {
                        HelpRecordsActivity_.super.loadError();
                    }

                }, 0L);
            }

        }, 0L);
    }

    @Override
    protected void showView(final View v, final int isShow) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                HelpRecordsActivity_.super.showView(v, isShow);
            }

        }, 0L);
    }

    @Override
    protected void refreshView() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                HelpRecordsActivity_.super.refreshView();
            }

        }, 0L);
    }

    @Override
    void parseMessages(final String netWork) {
        // Posting keeps parsing and list changes on the main thread even though loadData calls
        // this from its background task. The refreshView post that follows is queued behind it.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                HelpRecordsActivity_.super.parseMessages(netWork);
            }

        }, 0L);
    }

    @Override
    void parseRes(final String netWork) {
        // Delivered on the main thread because the toast and reload follow from a delete that ran
        // in the background.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                HelpRecordsActivity_.super.parseRes(netWork);
            }

        }, 0L);
    }

    @Override
    protected void loadData() {
        // Tasks carry the id HelpRecordsActivity_loadData, which matches the first cancelAll in
        // onDestroy. A Throwable is forwarded to the default uncaught-exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("HelpRecordsActivity_loadData", 0L, "") {


            @Override
            public void execute() {
                try {
                    HelpRecordsActivity_.super.loadData();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    void delFromSever(final long recordId) {
        // recordId is final so the task can capture it. The task id matches the second cancelAll
        // in onDestroy.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("HelpRecordsActivity_delFromSever", 0L, "") {


            @Override
            public void execute() {
                try {
                    HelpRecordsActivity_.super.delFromSever(recordId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Holds the optional fragment that should receive the result. The fragment constructors take
     * their context from the fragment's host activity.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<HelpRecordsActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, HelpRecordsActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), HelpRecordsActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), HelpRecordsActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launch order: support fragment, then platform fragment, then an Activity context,
            // then a plain start where requestCode is not used.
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
         * Chainable setters; for example, intent(ctx).helpObjectName(name).partyHelpId(7).start()
         * delivers both values to injectExtras_.
         */
        public HelpRecordsActivity_.IntentBuilder_ helpObjectName(String helpObjectName) {
            return super.extra("helpObjectName", helpObjectName);
        }

        public HelpRecordsActivity_.IntentBuilder_ partyHelpId(long partyHelpId) {
            return super.extra("partyHelpId", partyHelpId);
        }

    }

}
