/*
 * Subclass of MyActionActivity that wires up the screen at runtime. It creates the preferences
 * helper, inflates activity_myaction, binds the view fields and click handlers, and moves several
 * base methods onto the main thread or a background task. Control runs from onCreate to
 * setContentView and then to onViewChanged. Only onViewChanged calls setToolbar and setUpViews, so
 * base code that touches views must not run before it. IntentBuilder_ is the static entry point
 * other screens use to open this activity, optionally for a result.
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

public final class MyActionActivity_
    extends MyActionActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds the listeners registered during init_. Every setContentView overload fires it, so
     * onViewChanged runs each time the content view is replaced, not only on first creation.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This notifier is swapped in before init_ because registerOnViewChangedListener records
        // the activity in whichever notifier is current. The previous one is put back afterwards
        // so the swap only affects this creation.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // View fields are assigned only when this call fires onViewChanged, which happens after
        // super.onCreate has already returned.
        setContentView(R.layout.activity_myaction);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the target type comes from the field being assigned. A layout view of
        // another type therefore fails with ClassCastException at the assignment in onViewChanged,
        // not here.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // The preferences helper is built before super.onCreate, so myPrefs is ready for any code
        // that runs during base creation.
        myPrefs = new Prefs_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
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

    /**
     * Example: intent(context).startForResult(code) opens this screen and, when context is an
     * Activity, routes the result back to it.
     */
    public static MyActionActivity_.IntentBuilder_ intent(Context context) {
        return new MyActionActivity_.IntentBuilder_(context);
    }

    public static MyActionActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new MyActionActivity_.IntentBuilder_(fragment);
    }

    public static MyActionActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new MyActionActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Any lookup returns null when its id is absent from the layout. Fields are assigned
        // regardless, and only the three click targets below are null-checked.
        toolbar = (Toolbar) hasViews.internalFindViewById(R.id.toolbar);
        barTitle = (TextView) hasViews.internalFindViewById(R.id.barTitle);
        rightText = (TextView) hasViews.internalFindViewById(R.id.rightText);
        xrecycleview = (XRecyclerView) hasViews.internalFindViewById(R.id.xrecycleview);
        buffer = (LinearLayout) hasViews.internalFindViewById(R.id.buffer);
        noData = (TextView) hasViews.internalFindViewById(R.id.noData);
        remindNoData = hasViews.internalFindViewById(R.id.remind_no_data_root);
        blank = hasViews.internalFindViewById(R.id.blank);
        state = (TextView) hasViews.internalFindViewById(R.id.state);
        edit = (EditText) hasViews.internalFindViewById(R.id.edit);
        View view_ck_state = hasViews.internalFindViewById(R.id.ck_state);
        View view_search = hasViews.internalFindViewById(R.id.search);
        if (state!= null) {
            // The clicked view is cast to TextView, so both state and ck_state must be TextViews
            // in the layout. Both go to the same condition handler.
            state.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyActionActivity_.this.condition(((TextView) view));
                }

            });
        }
        if (view_ck_state!= null) {
            view_ck_state.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyActionActivity_.this.condition(((TextView) view));
                }

            });
        }
        if (view_search!= null) {
            view_search.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyActionActivity_.this.search();
                }

            });
        }
        // These run last, after every field above is bound. A second setContentView runs them
        // again.
        setToolbar();
        setUpViews();
    }

    @Override
    protected void loadError() {
        // The base loadError is posted to the main thread through two nested UI tasks, so it can
        // be called from the background loading thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {


                    @Override
                    public void run() {
                        MyActionActivity_.super.loadError();
                    }

                }
                , 0);
            }

        }
        , 0);
    }

    @Override
    protected void showView(final View v, final int isShow) {
        // The v and isShow arguments are captured, so the base showView can run on the main thread
        // whatever thread called it.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MyActionActivity_.super.showView(v, isShow);
            }

        }
        , 0);
    }

    @Override
    protected void refreshView() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MyActionActivity_.super.refreshView();
            }

        }
        , 0);
    }

    @Override
    void parseMessages(final String servData) {
        // The server text is passed on unchanged, letting the background load hand its reply to
        // the main thread for parsing.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MyActionActivity_.super.parseMessages(servData);
            }

        }
        , 0);
    }

    @Override
    protected void loadData() {
        // The base loadData runs as a background task with the id MyActionActivity_loadData; that
        // id is what BackgroundExecutor.cancelAll needs to stop it.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("MyActionActivity_loadData", 0, "") {


            @Override
            public void execute() {
                try {
                    MyActionActivity_.super.loadData();
                } catch (Throwable e) {
                    // Any Throwable from the load is passed to the default uncaught-exception
                    // handler, so it does not vanish inside the executor thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<MyActionActivity_.IntentBuilder_>
    {

        /**
         * At most one of these is set, depending on the constructor used. startForResult checks
         * them to decide who receives the result.
         */
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, MyActionActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // getActivity() supplies the context, so the fragment must be attached when the
            // builder is created.
            super(fragment.getActivity(), MyActionActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), MyActionActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The result receiver is chosen in this order: support fragment, then platform
            // fragment, then an Activity context. A plain Context cannot receive results, so the
            // screen is simply started and requestCode is dropped.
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
