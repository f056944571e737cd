/*
 * Generated subclass that wires AddTaskRecordActivity to its layout, intent extras and threads.
 * onCreate registers this object for view-change callbacks and reads the extras before the base
 * onCreate runs. Setting the layout afterwards fires onViewChanged, which binds the views,
 * attaches click handlers and only then calls setViews. Several inherited methods are overridden
 * to re-run on the UI thread or on a background executor. IntentBuilder_ writes extras under the
 * same keys that injectExtras_ reads back.
 */
package cn.brilelix.partybuild.ui.taskrecord.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.picture.data.PicItem;
import cn.brilelix.partybuild.util.Prefs_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AddTaskRecordActivity_
    extends AddTaskRecordActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * These keys must match the ones IntentBuilder_.id and taskName write, or injectExtras_ will
     * not find the values.
     */
    public final static String ID_EXTRA = "id";
    public final static String TASK_NAME_EXTRA = "taskName";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped for this instance's own, so the registration in init_
        // goes into onViewChangedNotifier_. The previous notifier is put back right after the base
        // onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before the base onCreate, so the prefs and the extras are already set when
        // base setup code runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after the notifier is restored; setContentView then calls
        // notifyViewChanged, which is what triggers onViewChanged.
        setContentView(R.layout.activity_add_task_record);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so a caller that expects the wrong view type gets a
        // ClassCastException at its own assignment.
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
        // Each setContentView overload notifies listeners after the base call, so the views are
        // looked up only once they exist.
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

    public static AddTaskRecordActivity_.IntentBuilder_ intent(Context context) {
        return new AddTaskRecordActivity_.IntentBuilder_(context);
    }

    public static AddTaskRecordActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new AddTaskRecordActivity_.IntentBuilder_(fragment);
    }

    public static AddTaskRecordActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new AddTaskRecordActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Besides this screen's own views, the toolbar, title, right text and photo list are bound
        // here for the base classes.
        toolbar = hasViews.internalFindViewById(R.id.toolbar);
        barTitle = hasViews.internalFindViewById(R.id.barTitle);
        rightText = hasViews.internalFindViewById(R.id.rightText);
        photoRecy = hasViews.internalFindViewById(R.id.photo_recy);
        name = hasViews.internalFindViewById(R.id.name);
        person = hasViews.internalFindViewById(R.id.person);
        time = hasViews.internalFindViewById(R.id.time);
        text = hasViews.internalFindViewById(R.id.text);
        // The submit view is looked up only to attach a listener; if it is missing from the
        // layout, no handler is set and no error is raised.
        View view_submit = hasViews.internalFindViewById(R.id.submit);
        if (view_submit!= null) {
            view_submit.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AddTaskRecordActivity_.this.submit();
                }

            }
            );
        }
        // The time label doubles as a button that opens the date-time picker.
        if (time!= null) {
            time.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AddTaskRecordActivity_.this.time();
                }

            }
            );
        }
        // setToolbar and then setViews run only after every field above is bound, which is what
        // lets setViews use name, person and time.
        setToolbar();
        setViews();
    }

    private void injectExtras_() {
        // If there are no extras, or a key is absent, the field keeps its default: id stays 0 and
        // taskName stays null.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(ID_EXTRA)) {
                id = extras_.getLong(ID_EXTRA);
            }
            if (extras_.containsKey(TASK_NAME_EXTRA)) {
                taskName = extras_.getString(TASK_NAME_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // A replacement intent is stored first and then read again, so id and taskName follow the
        // newest intent.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    protected void loadError() {
        // The base method is queued on the main thread with no delay, so callers on any thread can
        // use it; the empty id puts the task in no named group.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                AddTaskRecordActivity_.super.loadError();
            }

        }
        , 0);
    }

    @Override
    protected void showView(final View view, final int types) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                AddTaskRecordActivity_.super.showView(view, types);
            }

        }
        , 0);
    }

    @Override
    protected void parseDelMessages(final String servData, final PicItem item) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                AddTaskRecordActivity_.super.parseDelMessages(servData, item);
            }

        }
        , 0);
    }

    @Override
    void parseHelpRecord(final String servData) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                AddTaskRecordActivity_.super.parseHelpRecord(servData);
            }

        }
        , 0);
    }

    @Override
    protected void addPicToServer() {
        // The base upload runs on a background executor under this task id, so the calling thread
        // is not blocked.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("BasePicVideoActivity_addPicToServer", 0, "") {


            @Override
            public void execute() {
                try {
                    AddTaskRecordActivity_.super.addPicToServer();
                } catch (Throwable e) {
                    // Any throwable is passed to the default uncaught-exception handler rather
                    // than being dropped by the executor. The same applies in the other background
                    // tasks.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    protected void addFormToServer() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("BasePicVideoActivity_addFormToServer", 0, "") {


            @Override
            public void execute() {
                try {
                    AddTaskRecordActivity_.super.addFormToServer();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    protected void detFromServer(final PicItem picItem) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("BasePicVideoActivity_detFromServer", 0, "") {


            @Override
            public void execute() {
                try {
                    AddTaskRecordActivity_.super.detFromServer(picItem);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Fluent builder for intents that start this screen; the generic self-type lets the extra
     * methods return the builder for chaining.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<AddTaskRecordActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, AddTaskRecordActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), AddTaskRecordActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), AddTaskRecordActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity cannot receive results, so the request
                        // code is not used and a plain start is made.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * Stored under "id", the key that injectExtras_ reads into the id field.
         */
        public AddTaskRecordActivity_.IntentBuilder_ id(long id) {
            return super.extra("id", id);
        }

        public AddTaskRecordActivity_.IntentBuilder_ taskName(String taskName) {
            return super.extra("taskName", taskName);
        }

    }

}
