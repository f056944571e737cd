/*
 * Extends PartyPaymentRecordActivity with the AndroidAnnotations wiring it relies on: a preference
 * object, the memberId extra, view lookup, click handlers and thread switching. onCreate installs
 * this instance's notifier so that init_ registers the activity as a view listener and injects
 * extras before the parent's onCreate runs. It then restores the previous notifier and sets the
 * layout. Setting content fires notifyViewChanged, which calls onViewChanged to bind the view
 * fields, attach the two click handlers and then call setToolbar and setViews. loadError, showView
 * and parseMessages are re-posted to the UI thread, loadDictData runs on a background executor,
 * and IntentBuilder_ starts the screen with a memberId extra.
 */
package cn.brilelix.partybuild.ui.partyfee.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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

public final class PartyPaymentRecordActivity_ extends PartyPaymentRecordActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Extra key shared by the builder's memberId setter and by injectExtras_, so both the writing
     * and the reading side must use this constant.
     */
    public final static String MEMBER_ID_EXTRA = "memberId";
    /**
     * Collects the listeners registered during init_ and is told each time content is set on this
     * activity.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes onViewChangedNotifier_ the current notifier so the registerOnViewChangedListener
        // call in init_ lands on this instance; the old notifier is restored afterwards so later
        // registrations elsewhere do not come here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // Runs after init_, so the parent's onCreate already sees myPrefs and memberId.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after the notifier is restored; setting content triggers onViewChanged, so the
        // view fields stay null until this line has run.
        setContentView(R.layout.activity_partypayment_record);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lookup used by onViewChanged for every view; an id missing from the layout yields null.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        myPrefs = new Prefs_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Extras are read here, before super.onCreate, matching the order set up in onCreate.
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView overload notifies listeners, so views and handlers are bound again
        // whenever the content is replaced.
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
        // The casts assume the layout's widget types; a mismatched type throws ClassCastException,
        // and an id absent from the layout leaves its field null.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        barTitle = ((TextView) hasViews.internalFindViewById(R.id.barTitle));
        rightText = ((TextView) hasViews.internalFindViewById(R.id.rightText));
        recyclerMoth = ((RecyclerView) hasViews.internalFindViewById(R.id.recyclerMoth));
        selectYear = ((LinearLayout) hasViews.internalFindViewById(R.id.selectYear));
        txtBill = ((TextView) hasViews.internalFindViewById(R.id.txtBill));
        textTime = ((TextView) hasViews.internalFindViewById(R.id.textTime));
        {
            View view = hasViews.internalFindViewById(R.id.selectYear);
            // The handler is attached only if the view exists, so a layout without this id skips
            // the click wiring instead of throwing.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        selectYear();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.txtBill);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        txtBill();
                    }

                }
                );
            }
        }
        // Runs after every field above is assigned, so the parent's setup methods can use them.
        setToolbar();
        setViews();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // With no extras or no memberId key, memberId keeps its current value rather than being
        // cleared.
        if (extras_!= null) {
            if (extras_.containsKey(MEMBER_ID_EXTRA)) {
                memberId = extras_.getString(MEMBER_ID_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads extras so memberId follows an intent that is delivered later through setIntent.
        injectExtras_();
    }

    @Override
    protected void loadError() {
        // Posts the parent's loadError to the UI thread with zero delay, so it can be called from
        // any thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                PartyPaymentRecordActivity_.super.loadError();
            }

        }
        , 0);
    }

    @Override
    protected void showView(final View v, final int isShow) {
        // Same UI-thread hand-off for showView; v and isShow are final so the Runnable can capture
        // them.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                PartyPaymentRecordActivity_.super.showView(v, isShow);
            }

        }
        , 0);
    }

    @Override
    void parseMessages(final String servData) {
        // Moves parseMessages and its server text onto the UI thread the same way, so a background
        // loader can pass its result straight in.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                PartyPaymentRecordActivity_.super.parseMessages(servData);
            }

        }
        , 0);
    }

    @Override
    void loadDictData() {
        // Runs the parent's loadDictData on a background thread under the task id shown; any
        // Throwable is passed to the default uncaught exception handler together with the current
        // thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("PartyPaymentRecordActivity_loadDictData", 0, "") {


                                       @Override
                                       public void execute() {
                                           try {
                                               PartyPaymentRecordActivity_.super.loadDictData();
                                           } catch (Throwable e) {
                                               Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                                           }
                                       }

                                   }
        );
    }

    /**
     * Builds the launch intent and remembers the fragment it was created from, so that a result is
     * routed back to that fragment.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<PartyPaymentRecordActivity_.IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, PartyPaymentRecordActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity serves as the context for building the intent.
            super(fragment.getActivity(), PartyPaymentRecordActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), PartyPaymentRecordActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launch order is support fragment, then framework fragment, then an Activity context,
            // then any other context; only the first three can deliver a result.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
                    } else {
                        // A non-Activity context cannot receive a result, so requestCode is
                        // dropped on this path.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        public PartyPaymentRecordActivity_.IntentBuilder_ memberId(String memberId) {
            // Stores the id under MEMBER_ID_EXTRA, which injectExtras_ reads back on the launched
            // screen, and returns the builder for chaining.
            return super.extra(MEMBER_ID_EXTRA, memberId);
        }

    }

}
