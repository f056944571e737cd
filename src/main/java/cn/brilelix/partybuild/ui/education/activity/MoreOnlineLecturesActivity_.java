/*
 * Wraps MoreOnlineLecturesActivity so that its title and url extras are read from the intent, its
 * views are bound once the layout is set, and its data methods run on the right thread. init_ runs
 * before the parent's onCreate and injects the extras, so title and url are ready when
 * setContentView later fires onViewChanged. onViewChanged binds the fields and calls setToolbar
 * and setUpViews. loadData runs on a background executor under the id that the parent cancels in
 * onDestroy, while loadError, showView, refreshView and parseMessages are handed to the UI thread.
 * IntentBuilder_ writes the extras under the same keys that injectExtras_ reads.
 */
package cn.brilelix.partybuild.ui.education.activity;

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

public final class MoreOnlineLecturesActivity_
    extends MoreOnlineLecturesActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Intent extra keys: the builder's title() and url() write them and injectExtras_ reads them,
     * so both sides must use these constants.
     */
    public final static String TITLE_EXTRA = "title";
    public final static String URL_EXTRA = "url";

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this instance's notifier while init_ registers the listener, then restores the
        // previous notifier once the parent has been created.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after super.onCreate fires onViewChanged, and the setUpViews it calls
        // reads the title that init_ has already injected.
        setContentView(R.layout.activity_xrecycleview);
    }

    private void init_(Bundle savedInstanceState) {
        myPrefs = new Prefs_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Extras are read before super.onCreate, so title and url hold their values from the start
        // of the parent's lifecycle.
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Any of the three overloads rebinds every field and reruns setToolbar and setUpViews.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A view missing from the layout leaves its field null.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        barTitle = ((TextView) hasViews.internalFindViewById(R.id.barTitle));
        rightText = ((TextView) hasViews.internalFindViewById(R.id.rightText));
        xrecycleview = ((XRecyclerView) hasViews.internalFindViewById(R.id.xrecycleview));
        buffer = ((LinearLayout) hasViews.internalFindViewById(R.id.buffer));
        noData = ((TextView) hasViews.internalFindViewById(R.id.noData));
        remindNoData = hasViews.internalFindViewById(R.id.remind_no_data_root);
        // setUpViews reads title and the stored user here, so it relies on the extras injected in
        // init_.
        setToolbar();
        setUpViews();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // Only keys that are present overwrite the fields; a missing key leaves title or url at
        // its current value, which is null on first creation.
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
        // A replacement intent re-reads the extras, but nothing here rebuilds the views or reloads
        // the list.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    protected void loadError() {
        // The parent's loadError runs on the UI thread only after two passes through
        // UiThreadExecutor, one task queuing the next.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {


                    @Override
                    public void run() {
                        MoreOnlineLecturesActivity_ .super.loadError();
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
                MoreOnlineLecturesActivity_ .super.showView(v, isShow);
            }

        }
        , 0);
    }

    @Override
    protected void refreshView() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MoreOnlineLecturesActivity_ .super.refreshView();
            }

        }
        , 0);
    }

    @Override
    void parseMessages(final String servData) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MoreOnlineLecturesActivity_ .super.parseMessages(servData);
            }

        }
        , 0);
    }

    @Override
    protected void loadData() {
        // The task id matches the one cancelled in the parent's onDestroy, and a Throwable from
        // the parent body is passed to this thread's default uncaught handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("MoreOnlineLecturesActivity_loadData", 0, "") {


            @Override
            public void execute() {
                try {
                    MoreOnlineLecturesActivity_ .super.loadData();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Holds the launch intent together with the fragment that should receive a result, if the
     * builder was made from one.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<MoreOnlineLecturesActivity_.IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, MoreOnlineLecturesActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), MoreOnlineLecturesActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), MoreOnlineLecturesActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The result goes to a support fragment first, then to a platform fragment, then to an
            // Activity context; a plain Context starts the intent with no result at all.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * Stores the title under TITLE_EXTRA and returns this builder for chaining; url() does the
         * same under URL_EXTRA.
         */
        public MoreOnlineLecturesActivity_.IntentBuilder_ title(String title) {
            return ((MoreOnlineLecturesActivity_.IntentBuilder_) super.extra(TITLE_EXTRA, title));
        }

        public MoreOnlineLecturesActivity_.IntentBuilder_ url(String url) {
            return ((MoreOnlineLecturesActivity_.IntentBuilder_) super.extra(URL_EXTRA, url));
        }

    }

}
