/*
 * Subclass of VisitRecordsActivity that fills in its prefs, intent extras and views, and moves
 * selected methods onto the main thread or a background thread. During onCreate it registers
 * itself for view-change callbacks and reads the extras before the superclass runs. The later
 * setContentView call fires onViewChanged, which looks up the views and then calls setToolbar and
 * setUpViews. loadData and delFromSever run on the background executor, while parseMessages,
 * parseRes, refreshView, showView and loadError are posted to the main thread, keeping network
 * work and UI updates on separate threads. IntentBuilder_ starts this screen with the same two
 * extra keys that injectExtras_ reads.
 */
package cn.brilelix.partybuild.ui.visitcontact.activity;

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

public final class VisitRecordsActivity_ extends VisitRecordsActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Extra keys written by IntentBuilder_ and read by injectExtras_; both sides must use the same
     * string, or the value never arrives.
     */
    public final static String VISIT_OBJECT_NAME_EXTRA = "visitObjectName";
    public final static String PARTY_VISIT_ID_EXTRA = "partyVisitId";
    /**
     * Notifier owned by this instance; it holds the listener registered in init_ and is fired by
     * each setContentView overload.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier the current static one so the registration inside init_
        // lands on it; the previous one is restored right after super.onCreate so later
        // registrations elsewhere are not routed here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate so myPrefs, visitObjectName and partyVisitId are already set
        // if the superclass's onCreate uses them.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout triggers onViewChanged, so every view field stays null until this
        // line has run.
        setContentView(cn.brilelix.partybuild.R.layout.activity_xrecycleview);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the caller's target type decides T, so a wrong id or view type surfaces
        // as a ClassCastException at the caller's assignment.
        return ((T)findViewById(id));
    }

    /**
     * Order matters: prefs first, then the listener registration that needs the notifier swapped
     * in by onCreate, then the extras.
     */
    private void init_(Bundle savedInstanceState) {
        myPrefs = new Prefs_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies only after the layout is in place so onViewChanged can find the
        // views; setting a new layout later rebinds every field.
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

    public static VisitRecordsActivity_.IntentBuilder_ intent(Context context) {
        return new VisitRecordsActivity_.IntentBuilder_(context);
    }

    public static VisitRecordsActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new VisitRecordsActivity_.IntentBuilder_(fragment);
    }

    public static VisitRecordsActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new VisitRecordsActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Views are found by id in the current layout; an id missing from that layout leaves its
        // field null.
        toolbar = ((Toolbar) hasViews.internalFindViewById(cn.brilelix.partybuild.R.id.toolbar));
        barTitle = ((TextView) hasViews.internalFindViewById(cn.brilelix.partybuild.R.id.barTitle));
        rightText = ((TextView) hasViews.internalFindViewById(cn.brilelix.partybuild.R.id.rightText));
        xrecycleview = ((XRecyclerView) hasViews.internalFindViewById(cn.brilelix.partybuild.R.id.xrecycleview));
        buffer = ((LinearLayout) hasViews.internalFindViewById(cn.brilelix.partybuild.R.id.buffer));
        noData = ((TextView) hasViews.internalFindViewById(cn.brilelix.partybuild.R.id.noData));
        remindNoData = hasViews.internalFindViewById(cn.brilelix.partybuild.R.id.remind_no_data_root);
        // Called only after all fields are bound, so both setup methods can rely on the toolbar
        // and list views being present.
        setToolbar();
        setUpViews();
    }

    private void injectExtras_() {
        // A key that is absent leaves its field at the previous value, so a new intent without
        // partyVisitId keeps the old id.
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(VISIT_OBJECT_NAME_EXTRA)) {
                visitObjectName = ((String) extras_.getString(VISIT_OBJECT_NAME_EXTRA));
            }
            if (extras_.containsKey(PARTY_VISIT_ID_EXTRA)) {
                partyVisitId = extras_.getLong(PARTY_VISIT_ID_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reading extras keeps visitObjectName and partyVisitId in step with the replacement
        // intent.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    protected void loadError() {
        // The superclass loadError is reached on the main thread after two queued posts, each with
        // zero delay and an empty task id.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {


                    @Override
                    public void run() {
                        VisitRecordsActivity_.super.loadError();
                    }

                }
                , 0L);
            }

        }
        , 0L);
    }

    @Override
    protected void showView(final View v, final int isShow) {
        // Posted to the main thread so background work such as loadData can call it; v and isShow
        // are final so the runnable can capture them.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                VisitRecordsActivity_.super.showView(v, isShow);
            }

        }
        , 0L);
    }

    @Override
    protected void refreshView() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                VisitRecordsActivity_.super.refreshView();
            }

        }
        , 0L);
    }

    @Override
    void parseMessages(final String servData) {
        // The data is handed to the superclass on the main thread, so parsing and any view updates
        // inside it run there even when called from loadData's background task.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                VisitRecordsActivity_.super.parseMessages(servData);
            }

        }
        , 0L);
    }

    @Override
    void parseRes(final String servData) {
        // Same main-thread hand-off as parseMessages, for the other server response.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                VisitRecordsActivity_.super.parseRes(servData);
            }

        }
        , 0L);
    }


    @Override
    protected void loadData() {
        // Runs the superclass loadData on the background executor under this task id; any
        // Throwable goes to the default uncaught-exception handler instead of staying inside the
        // executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("VisitRecordsActivity_loadData", 0L, "") {

            @Override
            public void execute() {
                try {
                    VisitRecordsActivity_.super.loadData();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    void delFromSever(final long id) {
        // Same background pattern as loadData under its own task id, passing the record id through
        // to the superclass.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("VisitRecordsActivity_delFromSever", 0L, "") {

            @Override
            public void execute() {
                try {
                    VisitRecordsActivity_.super.delFromSever(id);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Builder for intents that open this screen; the constructor used records which object,
     * support fragment, platform fragment or plain context, will start it.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<VisitRecordsActivity_.IntentBuilder_>
    {

        private Fragment fragment;
        private android.support.v4.app.Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, VisitRecordsActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity becomes the context, so the fragment must already be
            // attached.
            super(fragment.getActivity(), VisitRecordsActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), VisitRecordsActivity_.class);
            fragmentSupport = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Starter order is support fragment, then platform fragment, then an Activity context;
            // with any other context the screen starts without a result and requestCode is
            // ignored.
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

        public VisitRecordsActivity_.IntentBuilder_ visitObjectName(String visitObjectName) {
            return super.extra(VISIT_OBJECT_NAME_EXTRA, visitObjectName);
        }

        /**
         * Stored as a long under the key injectExtras_ reads, so partyVisitId(42) arrives in the
         * activity's partyVisitId field as 42.
         */
        public VisitRecordsActivity_.IntentBuilder_ partyVisitId(long partyVisitId) {
            return super.extra(PARTY_VISIT_ID_EXTRA, partyVisitId);
        }

    }

}
