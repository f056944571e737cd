/*
 * Subclass of LoginActivity that supplies the runtime behaviour of its annotations. It injects the
 * preferences and the "flag" extra before the base onCreate, sets the login layout, and binds
 * views and click handlers when content is set. Only then does it call setViews. submit is moved
 * onto BackgroundExecutor and handleData, loadError and showView onto the main thread.
 * IntentBuilder_ builds launch intents that carry the flag extra and can start for a result from
 * an activity or a fragment.
 */
package cn.brilelix.partybuild.ui.login;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ToggleButton;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.util.Prefs_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LoginActivity_ extends LoginActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Collects listeners registered during init_ and fires onViewChanged each time content is set.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    public static final String FLAG_EXTRA = "flag";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps the shared notifier so registration in init_ lands in this instance's notifier;
        // the previous one is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate so myPrefs and flag are already set when the base class's
        // onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Comes after super.onCreate, so the base class's window feature request is made first; it
        // also triggers onViewChanged.
        setContentView(R.layout.activity_login);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast; a view of the wrong type fails with ClassCastException where the result
        // is used.
        return ((T)(findViewById(id)));
    }

    private void init_(Bundle savedInstanceState) {
        myPrefs = new Prefs_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView variant notifies, so views are rebound after any content change.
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

    public static LoginActivity_ .IntentBuilder_ intent(Context context) {
        return new LoginActivity_ .IntentBuilder_(context);
    }

    public static LoginActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new LoginActivity_ .IntentBuilder_(fragment);
    }

    public static LoginActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new LoginActivity_ .IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fields stay null when an id is absent from the layout; listeners are attached only to
        // views that exist.
        imgToggle = ((ToggleButton) hasViews.internalFindViewById(cn.brilelix.partybuild.R.id.imgToggle));
        account = ((EditText) hasViews.internalFindViewById(cn.brilelix.partybuild.R.id.account));
        password = ((EditText) hasViews.internalFindViewById(cn.brilelix.partybuild.R.id.password));
        delAccount = ((ImageView) hasViews.internalFindViewById(cn.brilelix.partybuild.R.id.del_account));
        View view_login = hasViews.internalFindViewById(cn.brilelix.partybuild.R.id.login);
        View view_gesture_lock = hasViews.internalFindViewById(cn.brilelix.partybuild.R.id.gesture_lock);
        if (delAccount!= null) {
            delAccount.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    LoginActivity_ .this.delAccount();
                }

            });
        }
        if (view_login!= null) {
            view_login.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    LoginActivity_ .this.login(view);
                }

            });
            // Returning true consumes the long press, so the plain click handler does not also
            // run.
            view_login.setOnLongClickListener(new View.OnLongClickListener() {


                @Override
                public boolean onLongClick(View view) {
                    LoginActivity_ .this.loginlong(view);
                    return true;
                }

            });
        }
        if (view_gesture_lock!= null) {
            view_gesture_lock.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    LoginActivity_ .this.gestureLock(view);
                }

            });
        }
        // Called last, after all views are bound, so the base class builds its Retrofit instance
        // with views in place.
        setViews();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(FLAG_EXTRA)) {
                // The field is only overwritten when the extra is present; otherwise it keeps its
                // previous value.
                flag = (extras_.getInt(FLAG_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads the extras so flag follows a replaced intent.
        injectExtras_();
    }

    @Override
    protected void loadError() {
        // Posted to the main thread with delay 0 and an empty id.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                LoginActivity_ .super.loadError();
            }

        }, 0);
    }

    @Override
    protected void showView(final View view, final int isShow) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                LoginActivity_ .super.showView(view, isShow);
            }

        }, 0);
    }

    @Override
    protected void handleData(final String json, final String account, final String password) {
        // Posts a task that itself posts the base call, so it runs on the main thread after two
        // queued hand-offs.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {


                    @Override
                    public void run() {
                        LoginActivity_ .super.handleData(json, account, password);
                    }

                }, 0);
            }

        }, 0);
    }

    @Override
    protected void submit(final String account, final String password) {
        // Task id matches the one cancelled in onDestroy; delay 0 and an empty serial.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("LoginActivityBase_submit", 0, "") {


            @Override
            public void execute() {
                try {
                    LoginActivity_ .super.submit(account, password);
                } catch (Throwable e) {
                    // Any throwable goes to the default uncaught-exception handler rather than
                    // being lost inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<LoginActivity_ .IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, LoginActivity_ .class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity serves as the context; the fragment is kept so a result can
            // be routed back to it.
            super(fragment.getActivity(), LoginActivity_ .class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), LoginActivity_ .class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Order: support fragment, then framework fragment, then an Activity context; any
            // other context starts without a result and ignores requestCode.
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

        public LoginActivity_ .IntentBuilder_ flag(int flag) {
            // Stored under the same key that injectExtras_ reads back.
            return ((LoginActivity_ .IntentBuilder_) super.extra(FLAG_EXTRA, flag));
        }

    }

}
