/*
 * Subclass of QrCodeActivity that AndroidAnnotations uses to wire the activity. It creates the
 * preferences object and registers for view-change callbacks before the superclass onCreate runs.
 * Every setContentView variant then triggers setUpViews once the views exist. The overridden
 * loadError, showView and parseRes are posted to the UI thread, while subScanResToServe runs on
 * the background executor. The nested IntentBuilder_ starts this activity from a Context, a
 * platform Fragment or a support Fragment.
 */
package cn.brilelix.partybuild.ui.home.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;

import cn.brilelix.partybuild.util.Prefs_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class QrCodeActivity_ extends QrCodeActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this instance; listeners registered during onCreate land here and are told
     * each time the content view is set.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public QrCodeActivity_()
    {
    }

    public void onCreate(Bundle bundle)
    {
        // The static current notifier is swapped for this instance's one so that the registration
        // inside init_ attaches to onViewChangedNotifier_; the previous notifier is restored
        // afterwards so other components are unaffected.
        OnViewChangedNotifier onviewchangednotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate so myPrefs is already set when the superclass creation code
        // reads it.
        init_(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(onviewchangednotifier);
    }

    public <T extends View> T internalFindViewById(int i)
    {
        return (T) findViewById(i);
    }

    private void init_(Bundle bundle)
    {
        myPrefs = new Prefs_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public void setContentView(int i)
    {
        super.setContentView(i);
        // Fires onViewChanged on this activity, which calls setUpViews; setUpViews therefore runs
        // only after some setContentView call, never before the layout exists.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public void setContentView(View view, ViewGroup.LayoutParams layoutparams)
    {
        super.setContentView(view, layoutparams);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public void setContentView(View view)
    {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static IntentBuilder_ intent(Context context)
    {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment fragment)
    {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment fragment)
    {
        return new IntentBuilder_(fragment);
    }

    public void onViewChanged(HasViews hasviews)
    {
        setUpViews();
    }

    protected void loadError()
    {
        // Queued on the main thread with no delay, so callers on a background thread may invoke
        // it; the superclass body runs later, not inline.
        UiThreadExecutor.runTask("", new Runnable()
        {

            public void run()
            {
                QrCodeActivity_.super.loadError();
            }

        }
        , 0L);
    }

    protected void showView(final View v, final int isShow)
    {
        UiThreadExecutor.runTask("", new Runnable()
        {

            public void run()
            {
                QrCodeActivity_.super.showView(v, isShow);
            }

        }
        , 0L);
    }

    void parseRes(final String servData)
    {
        UiThreadExecutor.runTask("", new Runnable()
        {

            public void run()
            {
                QrCodeActivity_.super.parseRes(servData);
            }

        }
        , 0L);
    }

    void subScanResToServe(final String codeId)
    {
        // The superclass upload runs off the main thread with no delay; its results reach the UI
        // only through the UI-thread overrides above, such as parseRes or loadError.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "")
        {

            public void execute()
            {
                try
                {
                    QrCodeActivity_.super.subScanResToServe(codeId);
                }
                catch(Throwable e)
                {
                    // Any throwable is forwarded to the thread's default uncaught-exception
                    // handler instead of being swallowed by the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
);
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        /**
         * Picks the launcher in priority order: support fragment, platform fragment, an Activity
         * context, and otherwise a plain startActivity, in which case no result can come back.
         */
        public PostActivityStarter startForResult(int i)
        {
            if(fragmentSupport_ != null)
            {
                fragmentSupport_.startActivityForResult(intent, i);
            } else
            if(fragment_ != null)
            {
                fragment_.startActivityForResult(intent, i, lastOptions);
            } else
            if(context instanceof Activity)
            {
                ActivityCompat.startActivityForResult((Activity)context, intent, i, lastOptions);
            } else
            {
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }

        public IntentBuilder_(Context context)
        {
            super(context, cn.brilelix.partybuild.ui.home.activity.QrCodeActivity_.class);
        }

        public IntentBuilder_(Fragment fragment)
        {
            // The fragment's host activity serves as the Context for building the intent, while
            // the fragment itself is kept so that startForResult routes the result back to it.
            super(fragment.getActivity(), cn.brilelix.partybuild.ui.home.activity.QrCodeActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment)
        {
            super(fragment.getActivity(), cn.brilelix.partybuild.ui.home.activity.QrCodeActivity_.class);
            fragmentSupport_ = fragment;
        }
    }

}
