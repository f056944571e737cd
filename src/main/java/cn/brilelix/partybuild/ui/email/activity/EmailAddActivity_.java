/*
 * Subclass of EmailAddActivity that binds its views, attaches click handlers and moves selected
 * methods onto the main thread or a worker thread using the AndroidAnnotations runtime. onCreate
 * installs a per-instance notifier so that init_ registers this activity on it, runs the
 * superclass onCreate, restores the previous notifier and then sets the layout. Every
 * setContentView overload fires the notifier, which calls onViewChanged to look up fields and then
 * run setToolbar and setViews. The upload, form-submit and delete calls run on BackgroundExecutor,
 * while their result handlers and view updates are posted through UiThreadExecutor. IntentBuilder_
 * launches the screen from a Context, a framework Fragment or a support Fragment.
 */
package cn.brilelix.partybuild.ui.email.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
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

public final class EmailAddActivity_
    extends EmailAddActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this instance; the setContentView overrides fire it, so onViewChanged runs
     * only once a layout exists.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Make this instance's notifier the current global one so that the registration in init_
        // lands on it; the notifier it replaces is kept to be put back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so the prefs wrapper and the view listener are in
        // place before anything in the superclass onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Put the previous global notifier back so registrations made later elsewhere do not
        // attach to this activity.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout triggers notifyViewChanged, which binds the fields and ends by
        // calling setToolbar and setViews.
        setContentView(R.layout.activity_email);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so a type mismatch only surfaces where the caller uses the
        // result; an id absent from the layout gives null.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // The preferences wrapper is created here, so it already exists when super.onCreate runs.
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
     * Pick the overload matching the caller; the builder remembers that caller so startForResult
     * can deliver the result back to it.
     */
    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field is looked up in the current layout; an id the layout lacks leaves its field
        // null, and the null checks below skip listeners for it.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        barTitle = ((TextView) hasViews.internalFindViewById(R.id.barTitle));
        rightText = ((TextView) hasViews.internalFindViewById(R.id.rightText));
        photoRecy = ((RecyclerView) hasViews.internalFindViewById(R.id.photo_recy));
        recipients = ((TextView) hasViews.internalFindViewById(R.id.recipients));
        copys = ((TextView) hasViews.internalFindViewById(R.id.copys));
        container = ((FrameLayout) hasViews.internalFindViewById(R.id.container));
        title = ((EditText) hasViews.internalFindViewById(R.id.title));
        content = ((EditText) hasViews.internalFindViewById(R.id.content));
        View view_addPic = hasViews.internalFindViewById(R.id.addPic);
        // The recipients and copys handlers pass the clicked view on, while rightText and addPic
        // are called with no arguments.
        if (recipients!= null) {
            recipients.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    EmailAddActivity_.this.recipients(view);
                }

            }
            );
        }
        if (copys!= null) {
            copys.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    EmailAddActivity_.this.copys(view);
                }

            }
            );
        }
        if (rightText!= null) {
            rightText.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    EmailAddActivity_.this.rightText();
                }

            }
            );
        }
        if (view_addPic!= null) {
            view_addPic.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    EmailAddActivity_.this.addPic();
                }

            }
            );
        }
        // These run after every field above is bound, toolbar first and then setViews, so both can
        // rely on the fields being set.
        setToolbar();
        setViews();
    }

    @Override
    protected void loadError() {
        // Delay 0 posts the call to the main thread at once, so code on a worker thread can call
        // loadError and its UI work still runs on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                EmailAddActivity_.super.loadError();
            }

        }
        , 0);
    }

    @Override
    protected void showView(final View v, final int isShow) {
        // Same hand-off to the main thread for changing a view's visibility; v and isShow are
        // final so the Runnable can capture them.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                EmailAddActivity_.super.showView(v, isShow);
            }

        }
        , 0);
    }

    @Override
    protected void parseDelMessages(final String servData, final PicItem picItem) {
        // The picture-delete result is handled on the main thread; servData and picItem are
        // captured unchanged for the superclass call.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                EmailAddActivity_.super.parseDelMessages(servData, picItem);
            }

        }
        , 0);
    }

    @Override
    void parseSendEmail(final String servData) {
        // The send result is handed to the main thread in the same way as the other parse methods.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                EmailAddActivity_.super.parseSendEmail(servData);
            }

        }
        , 0);
    }

    @Override
    protected void addPicToServer() {
        // The upload body runs on a BackgroundExecutor worker under this task id, which is the key
        // BackgroundExecutor.cancelAll matches on.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("BasePicVideoActivity_addPicToServer", 0, "") {


            @Override
            public void execute() {
                try {
                    EmailAddActivity_.super.addPicToServer();
                }catch (Throwable e) {
                    // Any throwable, including an Error, is forwarded to the default
                    // uncaught-exception handler, so a failure on the worker reaches app-wide
                    // crash handling and is not swallowed by the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    protected void addFormToServer() {
        // The form-submit body runs on a worker thread under its own task id; a throwable takes
        // the same route as in addPicToServer.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("BasePicVideoActivity_addFormToServer", 0, "") {


            @Override
            public void execute() {
                try {
                    EmailAddActivity_.super.addFormToServer();
                }catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    protected void detFromServer(final PicItem picItem) {
        // Picture deletion also runs off the main thread; picItem is final so the task can pass it
        // to the superclass.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("BasePicVideoActivity_detFromServer", 0, "") {


            @Override
            public void execute() {
                try {
                    EmailAddActivity_.super.detFromServer(picItem);
                }catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Builder for the intent that opens this screen; it keeps whichever fragment created it so
     * that results are routed to that fragment.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<EmailAddActivity_.IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport_;

        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, EmailAddActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity serves as the Context, and the fragment is kept so
            // startForResult calls it.
            super(fragment.getActivity(), EmailAddActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), EmailAddActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The order is support fragment, then framework fragment, then an Activity context;
            // the support-fragment call is made without lastOptions.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A Context that is not an Activity cannot receive a result, so
                        // requestCode is dropped and a plain start is done with the options.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // The returned starter lets the caller chain a transition animation onto the launch
            // just made.
            return new PostActivityStarter(context);
        }

    }

}
