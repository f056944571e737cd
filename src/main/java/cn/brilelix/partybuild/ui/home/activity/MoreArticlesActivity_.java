/*
 * Subclass of MoreArticlesActivity that adds extra injection, view binding and thread dispatch.
 * init_ creates Prefs_, registers the view listener and copies the title and url extras before the
 * base onCreate runs. Setting the layout fires onViewChanged, which binds the toolbar and list
 * views, then calls setToolbar and setUpViews. loadData runs the base fetch on BackgroundExecutor
 * under the id that onDestroy cancels. parseMessages, refreshView, showView and loadError are
 * re-posted to the main thread. IntentBuilder_ adds title and url setters for launching the
 * activity.
 */
package cn.brilelix.partybuild.ui.home.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MoreArticlesActivity_ extends MoreArticlesActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * These keys must match the names used by the builder's title and url setters.
     */
    public static final String TITLE_EXTRA = "title";
    public static final String URL_EXTRA = "url";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped so that init_ registers this activity with
        // onViewChangedNotifier_, then the previous one is restored before the layout is set.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(cn.brilelix.partybuild.R.layout.activity_xrecycleview);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        myPrefs = new cn.brilelix.partybuild.util.Prefs_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Extras are injected before super.onCreate and before the layout is set, so title and url
        // are ready when setUpViews reads them.
        injectExtras_();
    }

    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static MoreArticlesActivity_ .IntentBuilder_ intent(Context context) {
        return new MoreArticlesActivity_ .IntentBuilder_(context);
    }

    public static MoreArticlesActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new MoreArticlesActivity_ .IntentBuilder_(fragment);
    }

    public static MoreArticlesActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new MoreArticlesActivity_ .IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = hasViews.internalFindViewById(cn.brilelix.partybuild.R.id.toolbar);
        barTitle = hasViews.internalFindViewById(cn.brilelix.partybuild.R.id.barTitle);
        rightText = hasViews.internalFindViewById(cn.brilelix.partybuild.R.id.rightText);
        xrecycleview = hasViews.internalFindViewById(cn.brilelix.partybuild.R.id.xrecycleview);
        buffer = hasViews.internalFindViewById(cn.brilelix.partybuild.R.id.buffer);
        noData = hasViews.internalFindViewById(cn.brilelix.partybuild.R.id.noData);
        // All list-related views are bound before setUpViews, which the base list setup relies on
        // being non-null when the ids are in the layout.
        remindNoData = hasViews.internalFindViewById(cn.brilelix.partybuild.R.id.remind_no_data_root);
        setToolbar();
        setUpViews();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // A missing bundle or missing key leaves the field unchanged, which means null on first
        // creation.
        if (extras_!= null) {
            if (extras_.containsKey(TITLE_EXTRA)) {
                title = extras_.getString(TITLE_EXTRA);
            }
            if (extras_.containsKey(URL_EXTRA)) {
                url = extras_.getString(URL_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    protected void loadError() {
        // The outer task posts an inner task, so the base loadError runs two main-loop turns after
        // this call, not one.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {


                    @Override
                    public void run() {
                        MoreArticlesActivity_ .super.loadError();
                    }

                }
                , 0);
            }

        }
        , 0);
    }

    @Override
    protected void showView(final View v, final int isShow) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MoreArticlesActivity_ .super.showView(v, isShow);
            }

        }
        , 0);
    }

    @Override
    protected void refreshView() {
        // parseMessages already runs on the main thread. This post still defers the base refresh
        // until after the current message has finished.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MoreArticlesActivity_ .super.refreshView();
            }

        }
        , 0);
    }

    @Override
    void parseMessages(final String servData) {
        // loadData calls this from a background thread. The response string is captured and parsed
        // on the main thread, so the list is only touched there.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MoreArticlesActivity_ .super.parseMessages(servData);
            }

        }
        , 0);
    }

    @Override
    protected void loadData() {
        // The task is tagged with the same id that MoreArticlesActivity cancels in onDestroy.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("MoreArticlesActivity_loadData", 0L, "") {


            @Override
            public void execute() {
                try {
                    MoreArticlesActivity_ .super.loadData();
                } catch (Throwable e) {
                    // Errors from the fetch are handed to the default uncaught-exception handler
                    // instead of being lost on the executor thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Builds the launch Intent. The title and url setters store values under the keys that
     * injectExtras_ reads.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<MoreArticlesActivity_ .IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, MoreArticlesActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), MoreArticlesActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), MoreArticlesActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Same dispatch order as the other builders: support fragment, framework fragment,
            // Activity context, then plain startActivity with no result.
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

        public MoreArticlesActivity_ .IntentBuilder_ title(String title) {
            return super.extra("title", title);
        }

        public MoreArticlesActivity_ .IntentBuilder_ url(String url) {
            return super.extra("url", url);
        }

    }

}
