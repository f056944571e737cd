/*
 * Subclass of SettingActivity that binds the toolbar and the two value labels once the layout is
 * set. It attaches click listeners that forward to the annotated handlers, then calls setToolbar
 * and setViews. loadError and showView are posted to the main thread; no background task is added
 * here. The nested IntentBuilder_ launches this class from a Context, a platform Fragment or a
 * support Fragment.
 */
package cn.brilelix.partybuild.ui.personal.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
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

public final class SettingActivity_
    extends SettingActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier. init_ registers this activity with it, and each setContentView
     * overload fires it so onViewChanged binds views and listeners.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this instance's notifier while init_ and super.onCreate run, then puts the
        // previous one back, so the registration in init_ targets onViewChangedNotifier_.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout last means binding, click wiring and setViews all happen after
        // super.onCreate returns.
        setContentView(R.layout.activity_setting);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a wrong view type shows up as ClassCastException where the result is
        // assigned.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // Runs before super.onCreate, so myPrefs is available to base-class lifecycle code and
        // later to loginMethod.
        myPrefs = new Prefs_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies only after the layout is installed, so lookups see the new views.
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

    public static SettingActivity_.IntentBuilder_ intent(Context context) {
        return new SettingActivity_.IntentBuilder_(context);
    }

    public static SettingActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new SettingActivity_.IntentBuilder_(fragment);
    }

    public static SettingActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new SettingActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        barTitle = ((TextView) hasViews.internalFindViewById(R.id.barTitle));
        cacheSize = ((TextView) hasViews.internalFindViewById(R.id.cacheSize));
        version = ((TextView) hasViews.internalFindViewById(R.id.version));
        // These row views are looked up only to attach listeners; they are not kept in fields.
        View view_change_pwd = hasViews.internalFindViewById(R.id.change_pwd);
        View view_cleanCache = hasViews.internalFindViewById(R.id.cleanCache);
        View view_login_method = hasViews.internalFindViewById(R.id.login_method);
        View view_check_update = hasViews.internalFindViewById(R.id.check_update);
        View view_about_us = hasViews.internalFindViewById(R.id.about_us);
        // Each listener is attached only if its id exists in the layout. A missing row simply has
        // no handler and does not crash.
        if (view_change_pwd!= null) {
            view_change_pwd.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SettingActivity_.this.changePwd();
                }

            }
            );
        }
        if (view_cleanCache!= null) {
            view_cleanCache.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SettingActivity_.this.cleanCache();
                }

            }
            );
        }
        if (view_login_method!= null) {
            view_login_method.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SettingActivity_.this.loginMethod();
                }

            }
            );
        }
        if (view_check_update!= null) {
            view_check_update.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // versUpdate is the one handler that takes the clicked view, passed straight
                    // through.
                    SettingActivity_.this.versUpdate(view);
                }

            }
            );
        }
        if (view_about_us!= null) {
            view_about_us.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SettingActivity_.this.aboutUs();
                }

            }
            );
        }
        // setViews runs inside this call on the main thread, so any click is handled after the
        // user and labels have been loaded.
        setToolbar();
        setViews();
    }

    @Override
    protected void loadError() {
        // Defers the base loadError to the main thread with zero delay, even when it is called
        // from the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SettingActivity_.super.loadError();
            }

        }
        , 0L);
    }

    @Override
    protected void showView(final View v, final int isShow) {
        // v and isShow are final so the posted Runnable can capture them for the base call.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SettingActivity_.super.showView(v, isShow);
            }

        }
        , 0L);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<SettingActivity_.IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport;
        private Fragment fragment;

        public IntentBuilder_(Context context) {
            super(context, SettingActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // Uses the fragment's host activity as the context, so the fragment must be attached
            // when the builder is made.
            super(fragment.getActivity(), SettingActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), SettingActivity_.class);
            fragmentSupport = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Support fragment first, then platform fragment, then an Activity context, so the
            // result goes back to the builder's creator.
            if (fragmentSupport!= null) {
                fragmentSupport.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        // A non-Activity context cannot get a result back, so requestCode is not
                        // used and the activity is just started.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // The returned starter wraps the context the builder was created with.
            return new PostActivityStarter(context);
        }

    }

}
