/*
 * Subclass of ApplyVoluActivity that binds its views, wires its clicks and moves the annotated
 * methods onto the right threads. onCreate registers this instance as a view-change listener and
 * then sets the layout. Each setContentView variant fires onViewChanged, which looks up the views,
 * attaches click handlers to service and submit, then calls setToolbar and setViews in that order.
 * parseMessages, loadError and showView are posted to the UI thread, while submitToServer runs as
 * a background task whose id matches the one cancelled in onDestroy. IntentBuilder_ starts this
 * screen from a context, a framework fragment or a support fragment.
 */
package cn.brilelix.partybuild.ui.microservice.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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

public final class ApplyVoluActivity_ extends ApplyVoluActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in around init_ so registerOnViewChangedListener records this
        // activity in this instance's notifier; restoring the previous one afterwards leaves the
        // shared slot as it was.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after the notifier is restored; the override below then triggers
        // onViewChanged.
        setContentView(R.layout.activity_apply_volu);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast; a mismatched T surfaces only when the caller uses the result.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // Runs before super.onCreate, so myPrefs is assigned before any superclass setup.
        myPrefs = new Prefs_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView overload notifies listeners after the layout is installed, so the
        // lookups in onViewChanged see the new views.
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

    public static ApplyVoluActivity_.IntentBuilder_ intent(Context context) {
        return new ApplyVoluActivity_.IntentBuilder_(context);
    }

    public static ApplyVoluActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ApplyVoluActivity_.IntentBuilder_(fragment);
    }

    public static ApplyVoluActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ApplyVoluActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        barTitle = ((TextView) hasViews.internalFindViewById(R.id.barTitle));
        rightText = ((TextView) hasViews.internalFindViewById(R.id.rightText));
        // A lookup returns null when the layout lacks the id; the click wiring below skips null
        // views.
        time = ((EditText) hasViews.internalFindViewById(R.id.time));
        service = ((TextView) hasViews.internalFindViewById(R.id.service));
        View view_submit = hasViews.internalFindViewById(R.id.submit);
        if (service!= null) {
            service.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ApplyVoluActivity_.this.service();
                }
            });
        }
        if (view_submit!= null) {
            view_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ApplyVoluActivity_.this.submit();
                }
            });
        }
        // setViews runs last, after every field it or the toolbar setup reads has been bound.
        setToolbar();
        setViews();
    }

    @Override
    protected void loadError() {
        // Runs the superclass method through the UI thread executor, so callers may invoke it from
        // a background task.
        UiThreadExecutor.runTask("", new Runnable() {


                    @Override
                    public void run() {
                        ApplyVoluActivity_.super.loadError();
                    }
                }, 0L);
    }

    @Override
    protected void showView(final View view, final int visibility) {
        // Same UI-thread hand-off as loadError, capturing view and visibility as finals for the
        // runnable.
        UiThreadExecutor.runTask("", new Runnable() {


                    @Override
                    public void run() {
                        ApplyVoluActivity_.super.showView(view, visibility);
                    }
                }, 0L);
    }

    @Override
    void parseMessages(final String servData) {
        // Lets submitToServer deliver the server reply from its background thread; parsing and
        // toasts happen on the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {


                    @Override
                    public void run() {
                        ApplyVoluActivity_.super.parseMessages(servData);
                    }
                }, 0L);
    }

    @Override
    void submitToServer(final String volTime) {
        // The task id must match the cancelAll id in onDestroy for cancellation to reach this
        // work; the delay is zero.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("ApplyVoluActivity_submitToServer", 0L, "") {


                    @Override
                    public void execute() {
                        try {
                            ApplyVoluActivity_.super.submitToServer(volTime);
                        } catch (Throwable e) {
                            // Any throwable is handed to the default uncaught exception handler,
                            // so a failure surfaces instead of being lost inside the executor
                            // thread.
                            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                        }
                    }

                });
    }

    /**
     * Builds an intent aimed at ApplyVoluActivity_ and remembers which kind of caller created it.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ApplyVoluActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ApplyVoluActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // Uses the fragment's host activity as the context; the fragment is kept so
            // startForResult sends the result back to it.
            super(fragment.getActivity(), ApplyVoluActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ApplyVoluActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Precedence is support fragment, then framework fragment, then an Activity context; a
            // plain context cannot receive a result, so it falls back to startActivity and
            // requestCode is dropped.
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

    }

}
