/*
 * Subclass of PhotoFolderSelectActivity that supplies the wiring the parent relies on. It fills
 * the preference holder and the singleSelect and limitCount extras, binds views once a content
 * view is set, and moves work onto the right threads. loadData runs the parent's scan on a
 * background executor, while refreshView, showView and loadError are posted to the main thread, so
 * the parent may call them from any thread. IntentBuilder_ is the way to start this screen with
 * its extras, from a Context, a platform Fragment or a support Fragment.
 */
package cn.brilelix.partybuild.picture.activity;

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

public final class PhotoFolderSelectActivity_ extends PhotoFolderSelectActivity
    implements HasViews, OnViewChangedListener
{

    public final static String SINGLE_SELECT_EXTRA = "singleSelect";
    public final static String LIMIT_COUNT_EXTRA = "limitCount";
    /**
     * Collects the listeners registered during init_ and tells them about the views after each
     * setContentView.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The private notifier is made current while init_ registers this activity, then the
        // previous one is restored. Prefs and extras are injected before super.onCreate so they
        // are set before the parent starts its permission check and scan. The layout is set only
        // afterwards, so views are bound and setUpViews runs after the parent's onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_phone_folder_select);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked; a wrong T only fails with ClassCastException where the caller
        // assigns the result.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        myPrefs = new Prefs_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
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
        // Runs on each setContentView, so the fields always point at views of the current layout;
        // setToolbar and setUpViews are called only after every field is bound.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        barTitle = ((TextView) hasViews.internalFindViewById(R.id.barTitle));
        rightText = ((TextView) hasViews.internalFindViewById(R.id.rightText));
        xrecycleview = ((XRecyclerView) hasViews.internalFindViewById(R.id.xrecycleview));
        buffer = ((LinearLayout) hasViews.internalFindViewById(R.id.buffer));
        noData = ((TextView) hasViews.internalFindViewById(R.id.noData));
        remindNoData = hasViews.internalFindViewById(R.id.remind_no_data_root);
        setToolbar();
        setUpViews();
    }

    private void injectExtras_() {
        // A missing extras bundle or missing key leaves the field at its current value, which
        // starts as false or 0.
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(SINGLE_SELECT_EXTRA)) {
                singleSelect = extras_.getBoolean(SINGLE_SELECT_EXTRA);
            }
            if (extras_.containsKey(LIMIT_COUNT_EXTRA)) {
                limitCount = extras_.getInt(LIMIT_COUNT_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reading extras here lets a replacement Intent change singleSelect and limitCount.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    protected void loadError() {
        // Two nested posts, each with zero delay, so the parent's loadError runs on the main
        // thread after being queued twice.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {


                    @Override
                    public void run() {
                        PhotoFolderSelectActivity_.super.loadError();
                    }

                }
                , 0L);
            }

        }
        , 0L);
    }

    @Override
    protected void showView(final View v, final int isShow) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                PhotoFolderSelectActivity_.super.showView(v, isShow);
            }

        }
        , 0L);
    }

    @Override
    protected void refreshView() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                PhotoFolderSelectActivity_.super.refreshView();
            }

        }
        , 0L);
    }

    @Override
    protected void loadData() {
        // The task id is the one cancelled in the parent's onDestroy. Any Throwable is forwarded
        // to the default uncaught-exception handler, so a failing scan is reported as it would be
        // on the main thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("PhotoFolderSelectActivity_loadData", 0L, "") {


            @Override
            public void execute() {
                try {
                    PhotoFolderSelectActivity_.super.loadData();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, PhotoFolderSelectActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), PhotoFolderSelectActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), PhotoFolderSelectActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Starts the activity through the most specific caller: a support Fragment first, then a
         * platform Fragment, then an Activity, so the result returns to it. A Context that is not
         * an Activity can't receive a result, so it gets a plain start and requestCode is unused.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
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
         * Stores the value under the key injectExtras_ reads, so the started screen picks it up.
         */
        public IntentBuilder_ singleSelect(boolean singleSelect) {
            return super.extra(SINGLE_SELECT_EXTRA, singleSelect);
        }

        public IntentBuilder_ limitCount(int limitCount) {
            return super.extra(LIMIT_COUNT_EXTRA, limitCount);
        }

    }

}
