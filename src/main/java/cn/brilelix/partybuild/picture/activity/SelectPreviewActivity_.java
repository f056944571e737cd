/*
 * Extends SelectPreviewActivity with its view binding, intent extras and threading, using the
 * AndroidAnnotations runtime. onCreate puts this instance's notifier in place while init_ runs, so
 * the listener registered there is attached to it. init_ also creates the prefs and reads the
 * extras, all before the superclass onCreate. setContentView then fires onViewChanged, which binds
 * views, attaches the back and delete clicks and finally calls setViews. The UI-facing overrides
 * post their superclass call to the UI thread, and detFromServer runs its superclass call on a
 * background executor. IntentBuilder_ builds the launching intent with the same three extra keys.
 */
package cn.brilelix.partybuild.picture.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

public final class SelectPreviewActivity_ extends SelectPreviewActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds the listener registered in init_, and is fired by every setContentView overload so
     * view fields are bound as soon as a layout is set.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * The literal keys read in injectExtras_ and written by IntentBuilder_ are the same strings as
     * these three constants.
     */
    public static final String CLICK_RETURN_EXTRA = "clickReturn";
    public static final String INDEX_EXTRA = "index";
    public static final String AUTHORITY_EXTRA = "authority";

    public SelectPreviewActivity_()
    {
    }

    public void onCreate(Bundle savedInstanceState)
    {
        // The returned notifier is the one that was current before, and it is put back at the end;
        // registration in init_ therefore lands on this instance's notifier only.
        OnViewChangedNotifier replaceNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate so myPrefs and the extra-backed fields are already set when
        // the superclass onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(replaceNotifier);
        // Called after the previous notifier is restored; it triggers onViewChanged through the
        // overridden setContentView.
        setContentView(R.layout.activity_select_preview);
    }

    /**
     * Lets onViewChanged look up views through the HasViews interface instead of calling
     * findViewById directly.
     */
    public <T extends View> T internalFindViewById(int id)
    {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState)
    {
        myPrefs = new Prefs_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    public void setContentView(int layoutResID)
    {
        // The superclass call comes first so the inflated views exist when listeners look them up.
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public void setContentView(View view, ViewGroup.LayoutParams params)
    {
        super.setContentView(view, params);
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

    public static IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment)
    {
        return new IntentBuilder_(supportFragment);
    }

    public void onViewChanged(HasViews hasViews)
    {
        // Any id missing from the layout leaves its field null; the back and delete click handlers
        // are attached only when their views are found.
        viewPager = (ViewPager)hasViews.internalFindViewById(R.id.viewPager);
        barRoot = (LinearLayout)hasViews.internalFindViewById(R.id.bar_root);
        del = (ImageView)hasViews.internalFindViewById(R.id.del);
        count = (TextView)hasViews.internalFindViewById(R.id.count);
        View view = hasViews.internalFindViewById(R.id.back);
        if(view != null)
            view.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view)
                {
                    back();
                }

            }
);
        if(del != null)
            del.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view)
                {
                    del();
                }

            }
);
        // Called last so setViews sees every field bound above.
        setViews();
    }

    private void injectExtras_()
    {
        Bundle extras = getIntent().getExtras();
        // With no extras the fields keep their defaults; each key is checked on its own, so an
        // absent key leaves that field unchanged.
        if(extras != null)
        {
            if(extras.containsKey("index"))
                index = extras.getInt("index");
            if(extras.containsKey("authority"))
                authority = extras.getString("authority");
            if(extras.containsKey("clickReturn"))
                clickReturn = extras.getBoolean("clickReturn");
        }
    }

    public void setIntent(Intent newIntent)
    {
        super.setIntent(newIntent);
        // Reading the extras again lets a replacement intent overwrite index, authority and
        // clickReturn; keys it lacks keep their earlier values.
        injectExtras_();
    }

    protected void loadError()
    {
        // Wraps the superclass call in a Runnable handed to the UI-thread executor, so it can be
        // called from a background task such as detFromServer.
        UiThreadExecutor.runTask("", new Runnable() {

            public void run()
            {
                SelectPreviewActivity_.super.loadError();
            }
        }
, 0L);
    }

    protected void showView(final View v, final int isShow)
    {
        UiThreadExecutor.runTask("", new Runnable() {

            public void run()
            {
                SelectPreviewActivity_.super.showView(v, isShow);
            }
        }
, 0L);
    }

    void parseMessages(final String servData)
    {
        UiThreadExecutor.runTask("", new Runnable() {

            public void run()
            {
                SelectPreviewActivity_.super.parseMessages(servData);
            }
        }
, 0L);
    }

    void resetView()
    {
        UiThreadExecutor.runTask("", new Runnable() {

            public void run()
            {
                SelectPreviewActivity_.super.resetView();
            }
        }
, 0L);
    }

    void detFromServer(final long fileId)
    {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("SelectPreviewActivity_detFromServer", 0L, "") {

            public void execute()
            {
                try
                {
                    SelectPreviewActivity_.super.detFromServer(fileId);
                }
                catch(Throwable e)
                {
                    // A failure on the worker thread is passed to the default uncaught-exception
                    // handler, so it is reported like an uncaught crash rather than disappearing
                    // in the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
);
    }

    /**
     * Fluent builder: index, authority and clickReturn add extras, and startForResult picks how to
     * launch.
     */
    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context)
        {
            super(context, SelectPreviewActivity_.class);
        }

        public IntentBuilder_(Fragment fragment)
        {
            // The fragment's activity serves as the context, and the fragment is kept so
            // startForResult can launch from it and route the result back there.
            super(fragment.getActivity(), SelectPreviewActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment)
        {
            super(fragment.getActivity(), SelectPreviewActivity_.class);
            fragmentSupport_ = fragment;
        }

        public PostActivityStarter startForResult(int requestCode)
        {
            // Launch preference is support fragment, then platform fragment, then an Activity
            // context; any other context uses plain startActivity, so the request code is ignored
            // there.
            if(fragmentSupport_ != null)
                fragmentSupport_.startActivityForResult(intent, requestCode);
            else
            if(fragment_ != null)
                fragment_.startActivityForResult(intent, requestCode, lastOptions);
            else
            if(context instanceof Activity)
                ActivityCompat.startActivityForResult((Activity)context, intent, requestCode, lastOptions);
            else
                context.startActivity(intent, lastOptions);
            return new PostActivityStarter(context);
        }

        public IntentBuilder_ index(int index)
        {
            return super.extra("index", index);
        }

        public IntentBuilder_ authority(String authority)
        {
            return super.extra("authority", authority);
        }

        public IntentBuilder_ clickReturn(boolean clickReturn)
        {
            return super.extra("clickReturn", clickReturn);
        }
    }

}
