/*
 * Extends the announcement screen to inject the url extra, preferences, view fields and thread
 * hops, and builds intents that start it. onCreate registers this activity on its own notifier,
 * runs the base onCreate and then sets the content layout. Each setContentView override fires the
 * notifier, so onViewChanged binds the toolbar and list views, then calls setToolbar and
 * setUpViews. Page loads go to BackgroundExecutor, and UI updates are reposted to the main thread.
 */
package cn.brilelix.partybuild.ui.announcement.activity;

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

public final class AnnouncementActivity_ extends AnnouncementActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Extra key shared by IntentBuilder_.url, which writes it, and injectExtras_, which reads it.
     */
    public static final String URL_EXTRA = "url";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier the current one so init_ registers on it; the previous
        // one is restored afterwards so later instances do not register here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after the base onCreate, so view binding and setUpViews in
        // onViewChanged run only once the base has finished creating.
        setContentView(R.layout.activity_xrecycleview);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null for ids absent from the current content, including before any content is
        // set.
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        // Preferences and extras are in place before super.onCreate runs.
        myPrefs = new Prefs_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every way of setting content rebinds the view fields, not only the layout-id form.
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

    public static AnnouncementActivity_.IntentBuilder_ intent(Context context) {
        return new AnnouncementActivity_.IntentBuilder_(context);
    }

    public static AnnouncementActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new AnnouncementActivity_.IntentBuilder_(fragment);
    }

    public static AnnouncementActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragmentSupport) {
        return new AnnouncementActivity_.IntentBuilder_(fragmentSupport);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // All fields are bound before setToolbar and setUpViews use them.
        toolbar = hasViews.internalFindViewById(R.id.toolbar);
        barTitle = hasViews.internalFindViewById(R.id.barTitle);
        rightText = hasViews.internalFindViewById(R.id.rightText);
        xrecycleview = hasViews.internalFindViewById(R.id.xrecycleview);
        buffer = hasViews.internalFindViewById(R.id.buffer);
        noData = hasViews.internalFindViewById(R.id.noData);
        remindNoData = hasViews.internalFindViewById(R.id.remind_no_data_root);
        setToolbar();
        setUpViews();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey(URL_EXTRA)) {
                url = extras_.getString(URL_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Keeps url in step with the replacement intent; extras without the key leave url
        // unchanged.
        injectExtras_();
    }

    @Override
    protected void loadError() {
        // Posted twice, so the base loadError runs one extra pass through the main-thread queue
        // later.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {
                    @Override
                    public void run() {
                        AnnouncementActivity_.super.loadError();
                    }
                }, 0L);
            }
        }, 0L);
    }

    @Override
    protected void showView(final View v, final int isShow) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                AnnouncementActivity_.super.showView(v, isShow);
            }
        }, 0L);
    }

    @Override
    protected void refreshView() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                AnnouncementActivity_.super.refreshView();
            }
        }, 0L);
    }

    @Override
    void parseMessages(final String servData) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                AnnouncementActivity_.super.parseMessages(servData);
            }
        }, 0L);
    }

    @Override
    protected void loadData() {
        // Uses the same id that AnnouncementActivity.onDestroy cancels.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("AnnouncementActivity_loadData", 0L, "") {
            @Override
            public void execute() {
                try {
                    AnnouncementActivity_.super.loadData();
                } catch (Throwable e) {
                    // Errors on the worker thread are passed to the default uncaught-exception
                    // handler.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * The chosen constructor records which fragment, if any, should start the activity so that a
     * result is delivered back to it.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<AnnouncementActivity_.IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, AnnouncementActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity becomes the context of the intent.
            super(fragment.getActivity(), AnnouncementActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), AnnouncementActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Order of precedence: support fragment, then platform fragment, then an activity
            // context; any other context cannot receive a result, so it only starts the activity
            // with the last options.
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
            // Returned so callers can chain follow-up calls on the starting context.
            return new PostActivityStarter(context);
        }

        /**
         * Stores url under URL_EXTRA, which injectExtras_ reads back into the url field.
         */
        public AnnouncementActivity_.IntentBuilder_ url(String url) {
            return super.extra(URL_EXTRA, url);
        }

    }

}
