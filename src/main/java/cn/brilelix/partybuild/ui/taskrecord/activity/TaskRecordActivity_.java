/*
 * Subclass of TaskRecordActivity that binds its views once a layout is set, reroutes loadData to a
 * background executor and parseMessages, refreshView, showView and loadError to the UI thread, and
 * supplies an intent builder for this screen. onCreate registers it for view-change callbacks and
 * every setContentView variant fires them, so onViewChanged fills the view fields and then calls
 * setToolbar, setUpViews and setViews.
 */
package cn.brilelix.partybuild.ui.taskrecord.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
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

public final class TaskRecordActivity_
    extends TaskRecordActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this instance's notifier so the registration in init_ lands on it, then
        // restores the previous one after the parent's onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout fires onViewChanged; since it comes after super.onCreate, the view
        // fields are still null while the parent's onCreate runs.
        setContentView(R.layout.activity_task_record);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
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

    public static TaskRecordActivity_.IntentBuilder_ intent(Context context) {
        return new TaskRecordActivity_.IntentBuilder_(context);
    }

    public static TaskRecordActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new TaskRecordActivity_.IntentBuilder_(fragment);
    }

    public static TaskRecordActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new TaskRecordActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup yields null if the layout lacks that id; the three setup calls below read
        // these fields, so they must stay after the lookups.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        barTitle = ((TextView) hasViews.internalFindViewById(R.id.barTitle));
        rightText = ((TextView) hasViews.internalFindViewById(R.id.rightText));
        xrecycleview = ((XRecyclerView) hasViews.internalFindViewById(R.id.xrecycleview));
        buffer = ((LinearLayout) hasViews.internalFindViewById(R.id.buffer));
        noData = ((TextView) hasViews.internalFindViewById(R.id.noData));
        remindNoData = ((View) hasViews.internalFindViewById(R.id.remind_no_data_root));
        blank = ((View) hasViews.internalFindViewById(R.id.blank));
        setToolbar();
        setUpViews();
        setViews();
    }

    @Override
    protected void loadError() {
        // Queues a task that itself queues the parent's loadError, so error handling runs on the
        // UI thread after whatever was already queued.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {


                    @Override
                    public void run() {
                        TaskRecordActivity_.super.loadError();
                    }
                }, 0);
            }
        }, 0);
    }

    @Override
    protected void showView(final View v, final int isShow) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                TaskRecordActivity_.super.showView(v, isShow);
            }
        }, 0);
    }

    @Override
    protected void refreshView() {
        // Posting lets loadData, which runs off the main thread, ask for a refresh; the parent's
        // refreshView calls showView, which posts once more.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                TaskRecordActivity_.super.refreshView();
            }
        }, 0);
    }

    @Override
    void parseMessages(final String serverData) {
        // serverData is captured by the task, so parsing and the list update happen on the UI
        // thread, ahead of the refresh loadData queues next.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                TaskRecordActivity_.super.parseMessages(serverData);
            }
        }, 0);
    }

    @Override
    protected void loadData() {
        // The id equals LoadDataId in the parent, which is how onDestroy's cancelAll finds this
        // load.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("TaskRecordActivity_loadData", 0, "") {


            @Override
            public void execute() {
                try {
                    TaskRecordActivity_.super.loadData();
                } catch (Throwable e) {
                    // Errors from the load go to the default uncaught-exception handler instead of
                    // being lost inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Builds the Intent for this screen from a Context, a framework Fragment or a support
     * Fragment; the fragment constructors take the context from fragment.getActivity().
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<TaskRecordActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, TaskRecordActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), TaskRecordActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), TaskRecordActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A support fragment wins, then a framework fragment, so the result returns to the
            // fragment that asked; the support path drops lastOptions, and a plain non-Activity
            // Context ends in startActivity, ignoring requestCode.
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
