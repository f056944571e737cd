/*
 * Subclass of PartyFeePaymentActivity that binds views and click handlers and moves methods onto
 * their threads. onCreate installs its own notifier, registers itself, runs super.onCreate,
 * restores the previous notifier, then sets the layout. Every setContentView overload notifies
 * listeners, which calls onViewChanged. That method looks up views by id, attaches click
 * listeners, and then calls setToolbar and setViews. UI-thread methods are queued through
 * UiThreadExecutor, and background methods go to BackgroundExecutor under the ids that onDestroy
 * cancels. IntentBuilder_ starts the screen from a context or from either kind of fragment.
 */
package cn.brilelix.partybuild.ui.partyfee.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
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

import com.facebook.drawee.view.SimpleDraweeView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PartyFeePaymentActivity_ extends PartyFeePaymentActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier that collects the listeners registered while it is installed.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this instance's notifier makes the register call in init_ attach to it; the
        // previous notifier is restored once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so myPrefs is already set when the base onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The overridden setContentView fires the notifier, so onViewChanged and setViews run
        // inside onCreate.
        setContentView(R.layout.activity_partyfee_payment);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a view of the wrong type fails with ClassCastException at the caller's
        // assignment.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // Stored in the inherited myPrefs field.
        myPrefs = new Prefs_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies only after the layout is inflated, so the lookups in onViewChanged can find the
        // views.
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
     * Entry points for building a launch intent for this screen.
     */
    public static PartyFeePaymentActivity_.IntentBuilder_ intent(Context context) {
        return new PartyFeePaymentActivity_.IntentBuilder_(context);
    }

    public static PartyFeePaymentActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new PartyFeePaymentActivity_.IntentBuilder_(supportFragment);
    }

    public static PartyFeePaymentActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new PartyFeePaymentActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A missing id yields null, so each listener below is attached only when its view exists.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        barTitle = ((TextView) hasViews.internalFindViewById(R.id.barTitle));
        rightText = ((TextView) hasViews.internalFindViewById(R.id.rightText));
        head_pic = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.head_pic));
        userName = ((TextView) hasViews.internalFindViewById(R.id.userName));
        organName = ((TextView) hasViews.internalFindViewById(R.id.organName));
        payMonth = ((TextView) hasViews.internalFindViewById(R.id.payMonth));
        unPayMonthCount = ((TextView) hasViews.internalFindViewById(R.id.unPayMonthCount));
        recyclerMoth = ((RecyclerView) hasViews.internalFindViewById(R.id.recyclerMoth));
        selectYear = ((LinearLayout) hasViews.internalFindViewById(R.id.selectYear));
        txtBill = ((TextView) hasViews.internalFindViewById(R.id.txtBill));
        textTime = ((TextView) hasViews.internalFindViewById(R.id.textTime));
        // The pay button has no field; it is looked up only to attach its click handler.
        View view_payButton = hasViews.internalFindViewById(R.id.payButton);
        if (selectYear!= null) {
            selectYear.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PartyFeePaymentActivity_.this.selectYear();
                }

            }
            );
        }
        if (rightText!= null) {
            rightText.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PartyFeePaymentActivity_.this.rightText();
                }

            }
            );
        }
        if (txtBill!= null) {
            txtBill.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PartyFeePaymentActivity_.this.txtBill();
                }

            }
            );
        }
        if (view_payButton!= null) {
            view_payButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PartyFeePaymentActivity_.this.payButton();
                }

            }
            );
        }
        // Runs after every field is bound, so setViews can use the views.
        setToolbar();
        setViews();
    }

    @Override
    protected void loadError() {
        // Queued on the main thread with no delay; the caller does not wait for it.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                PartyFeePaymentActivity_.super.loadError();
            }

        }, 0);
    }

    @Override
    protected void showView(final View view, final int isShow) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                PartyFeePaymentActivity_.super.showView(view, isShow);
            }

        }, 0);
    }

    @Override
    void parseMessages(final String s) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                PartyFeePaymentActivity_.super.parseMessages(s);
            }

        }, 0);
    }

    @Override
    void parseMessagesDic(final String s) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                PartyFeePaymentActivity_.super.parseMessagesDic(s);
            }

        }, 0);
    }

    @Override
    public void setUserData() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                PartyFeePaymentActivity_.super.setUserData();
            }

        }, 0);
    }

    @Override
    protected void loadData() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("PartyFeePaymentActivity_loadData", 0, "") {


            @Override
            public void execute() {
                try {
                    PartyFeePaymentActivity_.super.loadData();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    void loadDictData() {
        // Also called from the year picker on the main thread; the network work still moves to a
        // background task.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("PartyFeePaymentActivity_loadDictData", 0, "") {


            @Override
            public void execute() {
                try {
                    PartyFeePaymentActivity_.super.loadDictData();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<PartyFeePaymentActivity_.IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, PartyFeePaymentActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity serves as the context, and the fragment is kept so results
            // return to it.
            super(fragment.getActivity(), PartyFeePaymentActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), PartyFeePaymentActivity_.class);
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
            // Lets the caller follow the start with further steps, such as transition settings.
            return new PostActivityStarter(context);
        }

    }

}
