/*
 * Extends the operation-record screen so that it binds its views, can be launched, and runs work
 * on the right thread. onCreate registers this activity on its own OnViewChangedNotifier during
 * init_, restores the previous notifier, and then inflates activity_operation_history. Each
 * setContentView call notifies onViewChanged, which binds the list and date views, attaches the
 * two date-picking clicks, and runs setToolbar, setUpViews and setViews in that order.
 * IntentBuilder_ chooses how to launch the screen for a result. loadData goes to a background task
 * whose id matches the one cancelled in onDestroy, while parsing and view updates are posted to
 * the main thread.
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

public final class MyLogActivity_
    extends MyLogActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * This notifier belongs to this instance. Every setContentView overload fires it so that
     * onViewChanged runs once the content exists.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This notifier has to be current while init_ registers the listener. The previous
        // notifier is restored once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs first, so myPrefs is already set when the inherited onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating the layout here goes through the overridden setContentView, which leads to
        // onViewChanged and then to setViews.
        setContentView(cn.brilelix.partybuild.R.layout.activity_operation_history);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // The cast is unchecked and takes the type of the field being assigned. An id that is not
        // in the layout yields null.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        myPrefs = new Prefs_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The notify call comes after super.setContentView so the views are attached before any
        // lookup; the other overloads use the same order.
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

    public static MyLogActivity_ .IntentBuilder_ intent(Context context) {
        return new MyLogActivity_ .IntentBuilder_(context);
    }

    public static MyLogActivity_ .IntentBuilder_ intent(android.app.Fragment fragment) {
        return new MyLogActivity_ .IntentBuilder_(fragment);
    }

    public static MyLogActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new MyLogActivity_ .IntentBuilder_(supportFragment);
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
        // Both date labels must be bound at this point, because setViews writes the initial dates
        // into them.
        txtTimeStart = hasViews.internalFindViewById(cn.brilelix.partybuild.R.id.txtTimeStart);
        txtTimeEnd = hasViews.internalFindViewById(cn.brilelix.partybuild.R.id.txtTimeEnd);
        {
            // Clickable views are optional. A missing id leaves that click unbound, and the
            // matching date picker is never opened from here.
            View view = hasViews.internalFindViewById(cn.brilelix.partybuild.R.id.selectTimeStart);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        MyLogActivity_ .this.selectTimeStart();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(cn.brilelix.partybuild.R.id.selectTimeEnd);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        MyLogActivity_ .this.selectTimeEnd();
                    }

                }
                );
            }
        }
        // The order matters: setViews uses txtTimeStart, txtTimeEnd and xrecycleview, so it runs
        // after every field is bound and after setUpViews.
        setToolbar();
        setUpViews();
        setViews();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<MyLogActivity_ .IntentBuilder_>
    {

        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, MyLogActivity_ .class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // The fragment's host activity is the context. The fragment itself is kept so the
            // result goes back to it.
            super(fragment.getActivity(), MyLogActivity_ .class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), MyLogActivity_ .class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Callers are tried in this order: support fragment, then platform fragment, then an
            // Activity context. A non-Activity context cannot get results back, so the request
            // code is dropped and the screen is started plainly.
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
        // Two nested posts, each with delay 0, run the inherited loadError on the main thread
        // after two queued hops.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {


                    @Override
                    public void run() {
                        MyLogActivity_ .super.loadError();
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
                MyLogActivity_ .super.showView(v, isShow);
            }

        }
        , 0L);
    }

    @Override
    protected void refreshView() {
        // refreshView is posted to the main thread, so the call at the end of parseMessages
        // returns before the list redraws.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MyLogActivity_ .super.refreshView();
            }

        }
        , 0L);
    }

    @Override
    void parseMessages(final String servData) {
        // The background load calls parseMessages, and posting it here means mMyLogs and
        // mPageManager are only changed on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MyLogActivity_ .super.parseMessages(servData);
            }

        }
        , 0L);
    }

    @Override
    protected void loadData() {
        // This task id is the same one MyLogActivity.onDestroy cancels. A Throwable thrown by the
        // load is passed to the default uncaught exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("MyLogActivity_loadData", 0L, "") {


            @Override
            public void execute() {
                try {
                    MyLogActivity_ .super.loadData();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

}
