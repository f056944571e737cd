/*
 * Subclass that carries out NewMeeting2Activity's annotations. It reads the three intent extras
 * into fields, inflates the layout, finds each view by id, attaches the click handlers, and then
 * calls setToolbar and setViews. Several inherited methods are overridden so that their parent
 * body runs on the main thread through UiThreadExecutor or on a worker through BackgroundExecutor.
 * The nested IntentBuilder_ is how callers start this screen with typeName, typeCode and organId,
 * under the same keys that injectExtras_ reads.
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
import android.widget.FrameLayout;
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

public final class NewMeeting2Activity_
    extends NewMeeting2Activity
    implements HasViews , OnViewChangedListener
{
    /**
     * Extra keys; they must match what IntentBuilder_ writes and what injectExtras_ reads.
     */
    public static final String TYPE_NAME_EXTRA = "typeName";
    public static final String TYPE_CODE_EXTRA = "typeCode";
    public static final String ORGAN_ID_EXTRA = "organId";
    /**
     * Collects this activity's view listeners; setContentView fires it to trigger onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Installs this activity's notifier so that init_ registers the activity with it, and restores
     * the previous notifier after super.onCreate. The layout is set only after that.
     * setContentView fires onViewChanged, so view binding, listeners and setViews all run after
     * the extras and myPrefs are ready.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_new_meeting2);
    }

    /**
     * Unchecked cast: the caller's target type must match the view with that id, or the assignment
     * throws ClassCastException.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        myPrefs = new Prefs_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    /**
     * Each setContentView variant notifies the listener, so the view fields are rebound after any
     * layout change.
     */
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

    public static NewMeeting2Activity_ .IntentBuilder_ intent(Context context) {
        return new NewMeeting2Activity_ .IntentBuilder_(context);
    }

    public static NewMeeting2Activity_ .IntentBuilder_ intent(Fragment fragment) {
        return new NewMeeting2Activity_ .IntentBuilder_(fragment);
    }

    public static NewMeeting2Activity_ .IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new NewMeeting2Activity_ .IntentBuilder_(fragment);
    }

    /**
     * Binds every view field, including the base class's. Clicks are wired only for views that
     * were found, so a layout without one of these ids does not crash. setToolbar and then
     * setViews run last, so setViews sees bound views.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        barTitle = ((TextView) hasViews.internalFindViewById(R.id.barTitle));
        rightText = ((TextView) hasViews.internalFindViewById(R.id.rightText));
        photoRecy = ((RecyclerView) hasViews.internalFindViewById(R.id.photo_recy));
        meetType = ((TextView) hasViews.internalFindViewById(R.id.meetType));
        meetTheme = ((EditText) hasViews.internalFindViewById(R.id.meetTheme));
        addTime = ((TextView) hasViews.internalFindViewById(R.id.addTime));
        qualifiedMember = ((TextView) hasViews.internalFindViewById(R.id.qualifiedMember));
        basicallyQualifiedMember = ((TextView) hasViews.internalFindViewById(R.id.basicallyQualifiedMember));
        unqualifiedMember = ((TextView) hasViews.internalFindViewById(R.id.unqualifiedMember));
        excellentMember = ((TextView) hasViews.internalFindViewById(R.id.excellentMember));
        container = ((FrameLayout) hasViews.internalFindViewById(R.id.container));
        mainText = ((EditText) hasViews.internalFindViewById(R.id.mainText));
        // submit is looked up only to attach its click handler; it has no field.
        View view_submit = hasViews.internalFindViewById(R.id.submit);
        if (addTime!= null) {
            addTime.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    addTime();
                }

            }
            );
        }
        if (excellentMember!= null) {
            excellentMember.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    excellentMember(view);
                }

            }
            );
        }
        if (qualifiedMember!= null) {
            qualifiedMember.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    qualifiedMember(view);
                }

            }
            );
        }
        if (basicallyQualifiedMember!= null) {
            basicallyQualifiedMember.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    basicallyQualifiedMember(view);
                }

            }
            );
        }
        if (unqualifiedMember!= null) {
            unqualifiedMember.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    unqualifiedMember(view);
                }

            }
            );
        }
        if (view_submit!= null) {
            view_submit.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    submit();
                }

            }
            );
        }
        setToolbar();
        setViews();
    }

    /**
     * Copies each extra only when its key is present. Otherwise typeName and typeCode stay null
     * and organId keeps 0, and with no extras Bundle all three keep their current values.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(TYPE_NAME_EXTRA)) {
                typeName = extras_.getString(TYPE_NAME_EXTRA);
            }
            if (extras_.containsKey(TYPE_CODE_EXTRA)) {
                typeCode = extras_.getString(TYPE_CODE_EXTRA);
            }
            if (extras_.containsKey(ORGAN_ID_EXTRA)) {
                organId = extras_.getLong(ORGAN_ID_EXTRA);
            }
        }
    }

    /**
     * Re-reads the extras for the new intent; this updates only the fields, not text that setViews
     * already put on screen.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    /**
     * Main-thread overrides: each posts the parent body through UiThreadExecutor with no delay, so
     * callers off the main thread can reach views through them.
     */
    @Override
    protected void loadError() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                NewMeeting2Activity_ .super.loadError();
            }

        }
        , 0);
    }

    /**
     * Because the body is queued on the main thread, the container's visibility changes in that
     * task rather than inside the caller.
     */
    @Override
    protected void showView(final View v, final int type) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                NewMeeting2Activity_ .super.showView(v, type);
            }

        }
        , 0);
    }

    @Override
    protected void parseDelMessages(final String data, final PicItem item) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                NewMeeting2Activity_ .super.parseDelMessages(data, item);
            }

        }
        , 0);
    }

    /**
     * The path through which addOtherData's reply reaches the main thread.
     */
    @Override
    void parseAddMeeting(final String data) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                NewMeeting2Activity_ .super.parseAddMeeting(data);
            }

        }
        , 0);
    }

    /**
     * Background overrides: each runs the parent body in a BackgroundExecutor task named after the
     * base method, with no delay. Any Throwable goes to the default uncaught exception handler for
     * the worker thread.
     */
    @Override
    protected void addPicToServer() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("BasePicVideoActivity_addPicToServer", 0, "") {


            @Override
            public void execute() {
                try {
                    NewMeeting2Activity_ .super.addPicToServer();
                } catch (Throwable e) {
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
                    NewMeeting2Activity_ .super.addFormToServer();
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
                    NewMeeting2Activity_ .super.detFromServer(picItem);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Builds the launch intent for this screen and starts it from a Context, a framework Fragment
     * or a support Fragment.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<NewMeeting2Activity_ .IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, NewMeeting2Activity_ .class);
        }

        /**
         * The context comes from fragment.getActivity(), so the fragment must be attached when the
         * builder is made.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), NewMeeting2Activity_ .class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), NewMeeting2Activity_ .class);
            fragmentSupport_ = fragment;
        }

        /**
         * Tries the support fragment first, then the framework fragment, then an Activity context.
         * Only the last branch, a non-Activity context, starts without a request code, so no
         * result comes back there. The support fragment path does not pass lastOptions.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_ .startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_ .startActivityForResult(intent, requestCode, lastOptions);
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
         * Each setter stores its value under the matching key constant, which is what
         * injectExtras_ reads back.
         */
        public NewMeeting2Activity_ .IntentBuilder_ typeName(String typeName) {
            return super.extra(TYPE_NAME_EXTRA, typeName);
        }

        public NewMeeting2Activity_ .IntentBuilder_ typeCode(String typeCode) {
            return super.extra(TYPE_CODE_EXTRA, typeCode);
        }

        public NewMeeting2Activity_ .IntentBuilder_ organId(long organId) {
            return super.extra(ORGAN_ID_EXTRA, organId);
        }

    }

}
