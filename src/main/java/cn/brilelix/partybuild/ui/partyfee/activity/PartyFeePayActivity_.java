/*
 * Extends PartyFeePayActivity with the view binding, click wiring, intent building and thread
 * routing that its methods rely on. onCreate registers this activity with its own
 * OnViewChangedNotifier and then sets the pay layout. Setting that layout triggers onViewChanged,
 * which looks up every view field, attaches click handlers and only then calls setToolbar and
 * setViews. Overridden network methods run the parent body on a background task, while parsing,
 * showView, loadError and goAliPay run the parent body on the UI thread, so a background load
 * hands its response back to the screen through these wrappers. IntentBuilder_ starts the activity
 * from a context or from either fragment type.
 */
package cn.brilelix.partybuild.ui.partyfee.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cn.brilelix.partybuild.util.Prefs_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PartyFeePayActivity_
    extends PartyFeePayActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this instance. Each setContentView overload fires it, so onViewChanged
     * rebinds views every time the content is replaced.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this instance's notifier before init_ makes registerOnViewChangedListener
        // attach this activity to it rather than to whichever notifier was current. The previous
        // notifier is put back once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after super.onCreate, so view fields are still null while the parent's
        // onCreate runs. They are filled only when this call reaches onViewChanged.
        setContentView(cn.brilelix.partybuild.R.layout.activity_partyfee_pay);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the type comes from the assigning field. If a layout id points at a
        // different widget class, the ClassCastException surfaces at that assignment, not here.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // Prefs_ is built before super.onCreate, so myPrefs is usable from the parent's onCreate
        // onward.
        myPrefs = new Prefs_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // All three setContentView overloads notify, so replacing the content in any form rebinds
        // the fields and reattaches the listeners.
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

    public static PartyFeePayActivity_.IntentBuilder_ intent(Context context) {
        return new PartyFeePayActivity_.IntentBuilder_(context);
    }

    public static PartyFeePayActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new PartyFeePayActivity_.IntentBuilder_(fragment);
    }

    public static PartyFeePayActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new PartyFeePayActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fields follow the layout just set; any id missing from it leaves that field null.
        toolbar = hasViews.internalFindViewById(cn.brilelix.partybuild.R.id.toolbar);
        barTitle = ((TextView) hasViews.internalFindViewById(cn.brilelix.partybuild.R.id.barTitle));
        rightText = ((TextView) hasViews.internalFindViewById(cn.brilelix.partybuild.R.id.rightText));
        layoutSelectTime = hasViews.internalFindViewById(cn.brilelix.partybuild.R.id.layoutSelectTime);
        txtTimeStart = ((TextView) hasViews.internalFindViewById(cn.brilelix.partybuild.R.id.txtTimeStart));
        txtTimeEnd = ((TextView) hasViews.internalFindViewById(cn.brilelix.partybuild.R.id.txtTimeEnd));
        editMonth = ((EditText) hasViews.internalFindViewById(cn.brilelix.partybuild.R.id.editMonth));
        txtName = ((TextView) hasViews.internalFindViewById(cn.brilelix.partybuild.R.id.txtName));
        txtUnit = ((TextView) hasViews.internalFindViewById(cn.brilelix.partybuild.R.id.txtUnit));
        txtMoney = ((TextView) hasViews.internalFindViewById(cn.brilelix.partybuild.R.id.txtMoney));
        checkboxCard = ((CheckBox) hasViews.internalFindViewById(cn.brilelix.partybuild.R.id.checkboxCard));
        checkboxAlipay = ((CheckBox) hasViews.internalFindViewById(cn.brilelix.partybuild.R.id.checkboxAlipay));
        checkboxWx = ((CheckBox) hasViews.internalFindViewById(cn.brilelix.partybuild.R.id.checkboxWx));
        payButton = hasViews.internalFindViewById(cn.brilelix.partybuild.R.id.payButton);
        txtDetail = ((TextView) hasViews.internalFindViewById(cn.brilelix.partybuild.R.id.txtDetail));
        // These null checks let a layout without one of the clickable views load without a crash;
        // the matching handler is then never called.
        if (layoutSelectTime!= null) {
            layoutSelectTime.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PartyFeePayActivity_.this.layoutSelectTime();
                }

            }
            );
        }
        if (payButton!= null) {
            payButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PartyFeePayActivity_.this.payButton();
                }

            }
            );
        }
        if (txtDetail!= null) {
            txtDetail.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PartyFeePayActivity_.this.txtDetail();
                }

            }
            );
        }
        // Toolbar and view setup come last so they see fully bound fields.
        setToolbar();
        setViews();
    }

    @Override
    protected void loadError() {
        // Posts the parent body to the UI thread with zero delay, so callers on a background
        // thread, such as the load methods, can call it directly.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                PartyFeePayActivity_.super.loadError();
            }

        }
        , 0);
    }

    @Override
    protected void showView(final View v, final int isShow) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                PartyFeePayActivity_.super.showView(v, isShow);
            }

        }
        , 0);
    }

    @Override
    void parseSearchMessages(final String servData) {
        // Parameters are final so the runnable can capture them. The parent parsing of the server
        // string then happens on the UI thread, whatever thread received the response.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                PartyFeePayActivity_.super.parseSearchMessages(servData);
            }

        }
        , 0);
    }

    @Override
    void parseMessages(final String servData) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                PartyFeePayActivity_.super.parseMessages(servData);
            }

        }
        , 0);
    }

    @Override
    void parsePayResult(final String servData) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                PartyFeePayActivity_.super.parsePayResult(servData);
            }

        }
        , 0);
    }

    @Override
    void parsePayMessages(final String servData) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                PartyFeePayActivity_.super.parsePayMessages(servData);
            }

        }
        , 0);
    }

    @Override
    public void goAliPay(final String orderInfo) {
        // The order string is handed to the parent on the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                PartyFeePayActivity_.super.goAliPay(orderInfo);
            }

        }
        , 0);
    }

    @Override
    void loadData() {
        // Runs the parent body on a background executor under a task id naming this method. Any
        // Throwable goes to the thread's default uncaught-exception handler rather than staying
        // inside the task.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("PartyFeePayActivity_loadData", 0, "") {


            @Override
            public void execute() {
                try {
                    PartyFeePayActivity_.super.loadData();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    void searchData() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("PartyFeePayActivity_searchData", 0, "") {


            @Override
            public void execute() {
                try {
                    PartyFeePayActivity_.super.searchData();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    void createOrderInfo(final String payWay) {
        // payWay is captured for the background task, so the parent builds the order from it off
        // the UI thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("PartyFeePayActivity_createOrderInfo", 0, "") {


            @Override
            public void execute() {
                try {
                    PartyFeePayActivity_.super.createOrderInfo(payWay);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    void getPayResult(final String no) {
        // Same background routing for the pay result lookup keyed by no.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("PartyFeePayActivity_getPayResult", 0, "") {


            @Override
            public void execute() {
                try {
                    PartyFeePayActivity_.super.getPayResult(no);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Builds the launch intent for this subclass; which constructor is used decides which object
     * starts the activity.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<PartyFeePayActivity_ .IntentBuilder_>
    {

        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, PartyFeePayActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // Both fragment constructors take the builder's context from fragment.getActivity(),
            // so the fragment should already be attached when the builder is made.
            super(fragment.getActivity(), PartyFeePayActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), PartyFeePayActivity_.class);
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
            // The returned starter wraps the builder's context, not the fragment.
            return new PostActivityStarter(context);
        }

    }

}
