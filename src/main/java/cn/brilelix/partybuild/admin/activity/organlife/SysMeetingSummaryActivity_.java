/*
 * Subclass that wires SysMeetingSummaryActivity to the AndroidAnnotations runtime: it copies
 * intent extras into the parent's fields, looks up views, attaches the submit click, and moves the
 * parent's UI-thread and background methods onto the matching executors. onCreate installs this
 * instance's notifier, then runs init_ to create the preferences, register the listener and read
 * the extras. It then calls the parent onCreate, restores the old notifier and sets the layout.
 * Setting the layout fires onViewChanged, which binds views and finally calls setToolbar and
 * setViews. Because extras are read before the layout is set, setViews already sees
 * meetingContent, filePath and ids.
 */
package cn.brilelix.partybuild.admin.activity.organlife;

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

@SuppressWarnings("all")
public final class SysMeetingSummaryActivity_ extends SysMeetingSummaryActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * These keys must match the strings IntentBuilder_ passes to extra(), because injectExtras_
     * reads values back only under these names.
     */
    public final static String MEETING_ID_EXTRA = "meetingId";
    public final static String MEETING_CONTENT_EXTRA = "meetingContent";
    public final static String FILE_PATH_EXTRA = "filePath";
    public final static String IDS_EXTRA = "ids";
    public final static String TYPE_NAME_EXTRA = "typeName";
    public final static String TYPE_CODE_EXTRA = "typeCode";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was current; the static registration in init_
        // therefore lands on this instance's notifier, and the previous one is put back after the
        // parent onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after the notifier is restored; the setContentView overrides
        // notify the instance field directly, which triggers onViewChanged.
        setContentView(R.layout.activity_meeting_summary);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast to whatever type the caller assigns; returns null when the id is not in
        // the current layout.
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
        // Each of the three setContentView forms notifies, so views are bound again whichever form
        // a caller uses.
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

    public static SysMeetingSummaryActivity_.IntentBuilder_ intent(Context context) {
        return new SysMeetingSummaryActivity_.IntentBuilder_(context);
    }

    public static SysMeetingSummaryActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new SysMeetingSummaryActivity_.IntentBuilder_(supportFragment);
    }

    public static SysMeetingSummaryActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new SysMeetingSummaryActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // toolbar, barTitle, rightText and photoRecy are fields of the base activity; any of them
        // stays null if the layout lacks that id.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        barTitle = ((TextView) hasViews.internalFindViewById(R.id.barTitle));
        rightText = ((TextView) hasViews.internalFindViewById(R.id.rightText));
        photoRecy = ((RecyclerView) hasViews.internalFindViewById(R.id.photo_recy));
        content = ((EditText) hasViews.internalFindViewById(R.id.content));
        View view_submit = hasViews.internalFindViewById(R.id.submit);
        // The click listener is attached only when the layout has a submit view.
        if (view_submit!= null) {
            view_submit.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SysMeetingSummaryActivity_.this.submit();
                }

            }
            );
        }
        // setViews runs last, so every field above, including content, is assigned before the
        // parent fills it.
        setToolbar();
        setViews();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // Only keys present in the bundle overwrite a field; an absent key leaves the field at its
        // previous value, which is null on first creation.
        if (extras_ != null) {
            if (extras_.containsKey(MEETING_ID_EXTRA)) {
                meetingId = extras_.getString(MEETING_ID_EXTRA);
            }
            if (extras_.containsKey(MEETING_CONTENT_EXTRA)) {
                meetingContent = extras_.getString(MEETING_CONTENT_EXTRA);
            }
            if (extras_.containsKey(FILE_PATH_EXTRA)) {
                filePath = extras_.getString(FILE_PATH_EXTRA);
            }
            if (extras_.containsKey(IDS_EXTRA)) {
                ids = extras_.getString(IDS_EXTRA);
            }
            if (extras_.containsKey(TYPE_NAME_EXTRA)) {
                typeName = extras_.getString(TYPE_NAME_EXTRA);
            }
            if (extras_.containsKey(TYPE_CODE_EXTRA)) {
                typeCode = extras_.getString(TYPE_CODE_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Reading extras again on setIntent lets a new intent replace the fields whose keys it
        // carries, while fields for keys it lacks keep their old values.
        injectExtras_();
    }

    @Override
    protected void loadError() {
        // The parent method is posted to the main thread with no delay and an empty id, so this
        // call returns before loadError itself runs.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SysMeetingSummaryActivity_.super.loadError();
            }

        }
        , 0L);
    }

    @Override
    protected void showView(final View v, final int isShow) {
        // The arguments are final so the runnable can carry them to the main thread, where the
        // parent showView runs after this call returns.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SysMeetingSummaryActivity_.super.showView(v, isShow);
            }

        }
        , 0L);
    }

    @Override
    protected void parseDelMessages(final String data, final PicItem picItem) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SysMeetingSummaryActivity_.super.parseDelMessages(data, picItem);
            }

        }
        , 0L);
    }

    @Override
    void parseSaveMeetingSummary(final String data) {
        // addOtherData calls this straight after its network request; the post moves the parent's
        // parsing, toast and finish onto the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SysMeetingSummaryActivity_.super.parseSaveMeetingSummary(data);
            }

        }
        , 0L);
    }

    @Override
    protected void addPicToServer() {
        // The upload runs on BackgroundExecutor with zero delay under a task id built from the
        // base class name; BackgroundExecutor.cancelAll matches tasks by that id.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("BasePicVideoActivity_addPicToServer", 0L, "") {


            @Override
            public void execute() {
                try {
                    SysMeetingSummaryActivity_.super.addPicToServer();
                } catch (Throwable e) {
                    // Any Throwable from the parent method, checked or not, is passed to the
                    // default uncaught-exception handler from the worker thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    protected void addFormToServer() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("BasePicVideoActivity_addFormToServer", 0L, "") {


            @Override
            public void execute() {
                try {
                    SysMeetingSummaryActivity_.super.addFormToServer();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    protected void detFromServer(final PicItem picItem) {
        // picItem is final so the task can pass the same item to the parent's detFromServer on the
        // worker thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("BasePicVideoActivity_detFromServer", 0L, "") {


            @Override
            public void execute() {
                try {
                    SysMeetingSummaryActivity_.super.detFromServer(picItem);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<SysMeetingSummaryActivity_.IntentBuilder_>
    {

        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, SysMeetingSummaryActivity_.class);
        }

        /**
         * The fragment constructors take their context from fragment.getActivity() and keep the
         * fragment, so startForResult can start the screen through that fragment.
         */
        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), SysMeetingSummaryActivity_.class);
            fragmentSupport_ = fragment;
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), SysMeetingSummaryActivity_.class);
            fragment_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Start order is support fragment first, then framework fragment, then an Activity
            // context; the support fragment call passes no options bundle.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity has no startActivityForResult, so the
                        // screen is started plainly and requestCode is not used.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // A PostActivityStarter on the builder's context is returned whichever start path was
            // taken.
            return new PostActivityStarter(context);
        }

        /**
         * Each setter stores its value under the same key injectExtras_ reads, and returns the
         * builder for chaining.
         */
        public SysMeetingSummaryActivity_.IntentBuilder_ meetingId(String meetingId) {
            return super.extra("meetingId", meetingId);
        }

        public SysMeetingSummaryActivity_.IntentBuilder_ meetingContent(String meetingContent) {
            return super.extra("meetingContent", meetingContent);
        }

        public SysMeetingSummaryActivity_.IntentBuilder_ filePath(String filePath) {
            return super.extra("filePath", filePath);
        }

        public SysMeetingSummaryActivity_.IntentBuilder_ ids(String ids) {
            return super.extra("ids", ids);
        }

        public SysMeetingSummaryActivity_.IntentBuilder_ typeName(String typeName) {
            return super.extra("typeName", typeName);
        }

        public SysMeetingSummaryActivity_.IntentBuilder_ typeCode(String typeCode) {
            return super.extra("typeCode", typeCode);
        }

    }

}
