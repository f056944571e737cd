/*
 * Extends the favorites screen so that it binds its views, can be launched, and runs selected
 * methods on the right thread. In onCreate the activity makes its own OnViewChangedNotifier
 * current, registers itself in init_, and then restores the previous notifier. After that, every
 * setContentView call reports back to onViewChanged, which looks up the layout's views, attaches
 * the search click and then runs setToolbar and setUpViews. The nested IntentBuilder_ decides how
 * the screen is started for a result. The data overrides send loadData and delFromSever to a
 * background executor, and send parsing and view updates to the main thread.
 */
package cn.brilelix.partybuild.ui.personal.activity;

import android.app.Activity;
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

public final class FavoriteActivity_ extends FavoriteActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * This notifier belongs to this instance. The three setContentView overloads fire it, so
     * onViewChanged runs once the content views exist.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This notifier has to be current before init_ runs, because registerOnViewChangedListener
        // in init_ attaches this activity to whichever notifier is current. The previous notifier
        // is put back right after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so myPrefs is already set when the inherited onCreate
        // runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating the layout through the overridden setContentView triggers onViewChanged, which
        // fills every view field.
        setContentView(cn.brilelix.partybuild.R.layout.activity_personal_favorite);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // The cast is unchecked and takes the type the caller assigns to. findViewById returns
        // null for an id that is not in the layout, and a mismatched field type only fails with a
        // ClassCastException at the assignment.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        myPrefs = new Prefs_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The notify call comes after super.setContentView so the new content is attached before
        // onViewChanged looks views up. The other two overloads follow the same order.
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

    public static FavoriteActivity_ .IntentBuilder_ intent(Context context) {
        return new FavoriteActivity_ .IntentBuilder_(context);
    }

    public static FavoriteActivity_ .IntentBuilder_ intent(android.app.Fragment fragment) {
        return new FavoriteActivity_ .IntentBuilder_(fragment);
    }

    public static FavoriteActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new FavoriteActivity_ .IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = hasViews.internalFindViewById(cn.brilelix.partybuild.R.id.toolbar);
        barTitle = hasViews.internalFindViewById(cn.brilelix.partybuild.R.id.barTitle);
        rightText = hasViews.internalFindViewById(cn.brilelix.partybuild.R.id.rightText);
        xrecycleview = hasViews.internalFindViewById(cn.brilelix.partybuild.R.id.xrecycleview);
        buffer = hasViews.internalFindViewById(cn.brilelix.partybuild.R.id.buffer);
        noData = hasViews.internalFindViewById(cn.brilelix.partybuild.R.id.noData);
        remindNoData = hasViews.internalFindViewById(cn.brilelix.partybuild.R.id.remind_no_data_root);
        filterEdit = hasViews.internalFindViewById(cn.brilelix.partybuild.R.id.filter_edit);
        {
            // The search view is optional. If the layout has no view with this id, no click
            // handler is set and search is never called from here.
            View view = hasViews.internalFindViewById(cn.brilelix.partybuild.R.id.search);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        FavoriteActivity_ .this.search();
                    }

                }
                );
            }
        }
        // setToolbar and setUpViews run only after all the fields above are assigned, so both can
        // rely on them.
        setToolbar();
        setUpViews();
    }

    /**
     * Builds the Intent for this screen. The constructor used records which caller will later
     * start it for a result.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<FavoriteActivity_ .IntentBuilder_>
    {

        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, FavoriteActivity_ .class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // The fragment's host activity serves as the context. fragment_ is kept so the result
            // is delivered to the fragment rather than the activity.
            super(fragment.getActivity(), FavoriteActivity_ .class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), FavoriteActivity_ .class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Callers are tried in this order: support fragment, then platform fragment, then an
            // Activity context, so the result returns to the most specific caller. The
            // support-fragment path passes no options bundle. A non-Activity context cannot
            // receive results, so the request code is dropped and the screen is started plainly.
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

    @Override
    protected void loadError() {
        // Posts a task that itself posts the inherited loadError, so loadError runs on the main
        // thread after two queued hops, each with delay 0.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {


                    @Override
                    public void run() {
                        FavoriteActivity_ .super.loadError();
                    }

                }
                , 0L);
            }

        }
        , 0L);
    }

    @Override
    protected void showView(final View v, final int isShow) {
        // Routes showView to the main thread. v and isShow are final so the runnable can capture
        // them.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FavoriteActivity_ .super.showView(v, isShow);
            }

        }
        , 0L);
    }

    @Override
    protected void refreshView() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FavoriteActivity_ .super.refreshView();
            }

        }
        , 0L);
    }

    @Override
    void parseMessages(final String servData) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FavoriteActivity_ .super.parseMessages(servData);
            }

        }
        , 0L);
    }

    @Override
    void parseRes(final String servData, final int pos) {
        // Runs the inherited parseRes on the main thread, passing both the server reply and the
        // item position along.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FavoriteActivity_ .super.parseRes(servData, pos);
            }

        }
        , 0L);
    }

    @Override
    protected void loadData() {
        // Runs the inherited loadData off the main thread. The task id allows cancellation through
        // BackgroundExecutor.cancelAll, and the empty serial means the task is not queued behind
        // others. Any Throwable is handed to the default uncaught exception handler rather than
        // ending silently on the worker thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("FavoriteActivity_loadData", 0L, "") {


            @Override
            public void execute() {
                try {
                    FavoriteActivity_ .super.loadData();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    void delFromSever(final int pos) {
        // Deleting the item at pos is routed to the background the same way, under its own task
        // id, which is separate from the id loadData uses.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("FavoriteActivity_delFromSever", 0L, "") {


            @Override
            public void execute() {
                try {
                    FavoriteActivity_ .super.delFromSever(pos);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

}
