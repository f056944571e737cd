/*
 * Extends MemorabiliaMoreToDayActivity and connects it to the AndroidAnnotations runtime. On
 * creation it builds myPrefs, reads the "url" extra into url, and sets the activity_xrecycleview
 * layout; that call triggers onViewChanged, which binds the toolbar, list and empty-state views
 * and then calls setToolbar and setUpViews. Overridden hooks move work between threads: loadData
 * runs on a background executor, while loadError, showView, refreshView and parseMessages are
 * posted to the main thread. The static intent methods return an IntentBuilder_ that sets the url
 * extra and starts this activity from a Context, a framework Fragment or a support Fragment.
 */
package cn.brilelix.partybuild.ui.memorabilia.activity;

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

public final class MemorabiliaMoreToDayActivity_ extends MemorabiliaMoreToDayActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Extra key shared by injectExtras_ and IntentBuilder_.url, so the sending and receiving sides
     * agree on it.
     */
    public static final String URL_EXTRA = "url";
    /**
     * Per-instance notifier; the setContentView overrides fire it, which calls onViewChanged
     * because init_ registers this activity with it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in before init_ so registerOnViewChangedListener attaches this
        // activity to onViewChangedNotifier_, and the previous one is restored after
        // super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so myPrefs and url are already set while the parent's
        // onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here triggers onViewChanged, so view fields are bound only after
        // super.onCreate has returned.
        setContentView(R.layout.activity_xrecycleview);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the caller's target type must match the view's real class, or a
        // ClassCastException appears at the assignment.
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        myPrefs = new Prefs_(this);
        // Registers with whichever notifier is current, which onCreate has just set to
        // onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
            }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView variant notifies after the content is set, so binding in
        // onViewChanged reruns whenever the content view is replaced.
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

    public static IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // findViewById returns null for ids absent from the layout, so such fields stay null.
        toolbar = (Toolbar) hasViews.internalFindViewById(R.id.toolbar);
        barTitle = (TextView) hasViews.internalFindViewById(R.id.barTitle);
        rightText = (TextView) hasViews.internalFindViewById(R.id.rightText);
        xrecycleview = (XRecyclerView) hasViews.internalFindViewById(R.id.xrecycleview);
        buffer = (LinearLayout) hasViews.internalFindViewById(R.id.buffer);
        noData = (TextView) hasViews.internalFindViewById(R.id.noData);
        remindNoData = hasViews.internalFindViewById(R.id.remind_no_data_root);
                // setToolbar and setUpViews run only after every field above is bound, so they may
                // rely on all of them.
                setToolbar();
        setUpViews();
    }

    private void injectExtras_() {
        // With no extras or no url key, url keeps whatever value it already had.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
                    if (extras_.containsKey(URL_EXTRA)) {
                url = ((String) extras_.getString(URL_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reading extras keeps url in step with the intent just passed to setIntent.
        injectExtras_();
    }


    @Override
    protected void loadError() {
        // The parent's loadError is posted to the main thread twice over, so it runs later on that
        // thread rather than inside the caller's stack.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {
                    @Override
                    public void run() {
                        MemorabiliaMoreToDayActivity_.super.loadError();
                    }
                }, 0L);
            }
        }, 0L);

    }

    @Override
    protected void showView(final View v, final int isvisible) {
        // Posting to the main thread lets code running in the background loadData change view
        // visibility.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MemorabiliaMoreToDayActivity_.super.showView(v, isvisible);
            }
        }, 0L);

    }

    @Override
    protected void refreshView() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MemorabiliaMoreToDayActivity_.super.refreshView();
            }
        }, 0L);

    }


    @Override
    void parseMessages(final String data) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MemorabiliaMoreToDayActivity_.super.parseMessages(data);
            }
        }, 0L);

    }

    @Override
    protected void loadData() {
        // The parent's loadData runs off the main thread; any Throwable is passed to the default
        // uncaught exception handler instead of being dropped.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("MemorabiliaMoreToDayActivity_loadData", 0L, "") {
            @Override
            public void execute() {
                try {
                    MemorabiliaMoreToDayActivity_.super.loadData();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);

                }
            }
        });
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<IntentBuilder_> {

        /**
         * At most one of these is set, by whichever constructor was used; startForResult chooses
         * its launch route from them.
         */
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, MemorabiliaMoreToDayActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The builder's context is the fragment's activity, read once at construction.
            super(fragment.getActivity(), MemorabiliaMoreToDayActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), MemorabiliaMoreToDayActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launch priority is support fragment, then framework fragment, then an Activity
            // context; in the first two cases the result goes back to the fragment.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A plain Context cannot receive results, so the activity starts without a
                        // request code and requestCode has no effect.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        public IntentBuilder_ url(String url) {
            // Stores the value under URL_EXTRA, which injectExtras_ reads back in the started
            // activity; returns the builder for chaining.
            return super.extra(URL_EXTRA, url);
        }

    }

}
