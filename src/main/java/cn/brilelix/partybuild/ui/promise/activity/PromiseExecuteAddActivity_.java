/*
 * Wraps PromiseExecuteAddActivity so that it receives intent extras, a Prefs_ instance, bound
 * views and click handlers, and runs certain superclass methods on the UI thread or on a
 * background executor. onCreate installs this instance's notifier, runs init_ to create prefs,
 * register as view listener and copy extras, calls super.onCreate, restores the prior notifier,
 * and then sets the layout. Setting the layout triggers onViewChanged, which finds the views,
 * attaches the two click handlers and calls setToolbar and setViews. IntentBuilder_ is the
 * launching side: it writes the same extra keys into an intent and starts it from a Context, a
 * framework Fragment or a support Fragment.
 */
package cn.brilelix.partybuild.ui.promise.activity;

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

public final class PromiseExecuteAddActivity_
    extends PromiseExecuteAddActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Extra keys. injectExtras_ and the IntentBuilder_ setters repeat these as string literals
     * rather than using the constants, so changing a value here alone changes neither.
     */
    public static final String ID_EXTRA = "id";
    public static final String IMPL_TYPE_EXTRA = "implType";
    public static final String MODEL_STR_EXTRA = "modelStr";
    public static final String PROMISE_ID_EXTRA = "promiseId";
    public static final String PROMISE_TITLE_EXTRA = "promiseTitle";
    /**
     * Per-instance notifier. The listener registered in init_ is attached to it, and every
     * setContentView overload fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes onViewChangedNotifier_ the current static notifier, so the
        // registerOnViewChangedListener call inside init_ attaches to it. init_ runs before
        // super.onCreate so that myPrefs and the extra fields are already set when superclass
        // onCreate code runs. The previous notifier is then put back, leaving the static one as it
        // was.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This goes through the overridden setContentView below, which fires onViewChanged and
        // binds all view fields.
        setContentView(R.layout.activity_promise_execute_add);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Gives the notifier's listener view lookup on this activity's content.
        return findViewById(id);
    }

    /**
     * Must run only while onViewChangedNotifier_ is the current notifier, otherwise this activity
     * would be registered with a different notifier.
     */
    private void init_(Bundle savedInstanceState) {
        myPrefs = new Prefs_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        // The notification comes after super so that the inflated views exist when onViewChanged
        // looks them up. Calling any overload again rebinds the fields and reruns setToolbar and
        // setViews.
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
     * Entry points for building the launch intent; each one picks the matching IntentBuilder_
     * constructor.
     */
    public static PromiseExecuteAddActivity_ .IntentBuilder_ intent(Context context) {
        return new PromiseExecuteAddActivity_ .IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static PromiseExecuteAddActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new PromiseExecuteAddActivity_ .IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup returns null when the layout lacks that id. The fields are assigned regardless,
        // but click listeners are attached only to views that were found.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        barTitle = ((TextView) hasViews.internalFindViewById(R.id.barTitle));
        rightText = ((TextView) hasViews.internalFindViewById(R.id.rightText));
        photoRecy = ((RecyclerView) hasViews.internalFindViewById(R.id.photo_recy));
        completeState = ((TextView) hasViews.internalFindViewById(R.id.completeState));
        content = ((EditText) hasViews.internalFindViewById(R.id.content));
        View _view_addPic = hasViews.internalFindViewById(R.id.addPic);
        if (completeState!= null) {
            completeState.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PromiseExecuteAddActivity_.this.completeState();
                }

            }
            );
        }
        if (_view_addPic!= null) {
            _view_addPic.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PromiseExecuteAddActivity_.this.addPic();
                }

            }
            );
        }
        // These run after every field is assigned, so they can use the bound views.
        setToolbar();
        setViews();
    }

    /**
     * Copies only keys that are present. A missing key leaves its field unchanged, e.g. id keeps
     * its previous value. If the intent has no extras bundle, nothing is copied.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("modelStr")) {
                modelStr = ((String) extras_.getString("modelStr"));
            }
            if (extras_.containsKey("id")) {
                id = ((long) extras_.getLong("id"));
            }
            if (extras_.containsKey("promiseId")) {
                promiseId = ((long) extras_.getLong("promiseId"));
            }
            if (extras_.containsKey("promiseTitle")) {
                promiseTitle = ((String) extras_.getString("promiseTitle"));
            }
            if (extras_.containsKey("implType")) {
                implType = ((String) extras_.getString("implType"));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads extras so the fields follow the new intent. Keys absent from the new intent
        // keep their old values.
        injectExtras_();
    }

    @Override
    protected void loadError() {
        // This override and the three below it send the superclass call to the main thread with
        // zero delay, so background tasks can call them to touch views.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                PromiseExecuteAddActivity_.super.loadError();
            }

        }, 0L);
    }

    @Override
    protected void showView(final View v, final int isShow) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                PromiseExecuteAddActivity_.super.showView(v, isShow);
            }

        }, 0L);
    }

    @Override
    protected void parseDelMessages(final String servData, final PicItem picItem) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                PromiseExecuteAddActivity_.super.parseDelMessages(servData, picItem);
            }

        }, 0L);
    }

    @Override
    void parseSendEmail(final String servData) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                PromiseExecuteAddActivity_.super.parseSendEmail(servData);
            }

        }, 0L);
    }

    @Override
    protected void addPicToServer() {
        // Runs the superclass upload on BackgroundExecutor under this task id, so it can be
        // cancelled by id. Any Throwable goes to the default uncaught exception handler instead of
        // staying inside the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("BasePicVideoActivity_addPicToServer", 0L, "") {


            @Override
            public void execute() {
                try {
                    PromiseExecuteAddActivity_.super.addPicToServer();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    protected void addFormToServer() {
        // Same background wrapping as addPicToServer, under its own task id.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("BasePicVideoActivity_addFormToServer", 0L, "") {


            @Override
            public void execute() {
                try {
                    PromiseExecuteAddActivity_.super.addFormToServer();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    protected void detFromServer(final PicItem picItem) {
        // Same background wrapping. picItem is final so the task can capture it.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("BasePicVideoActivity_detFromServer", 0L, "") {


            @Override
            public void execute() {
                try {
                    PromiseExecuteAddActivity_.super.detFromServer(picItem);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Fluent builder. The extra setters add values to the intent, and startForResult launches it.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<PromiseExecuteAddActivity_.IntentBuilder_>
    {

        /**
         * The constructor used decides which of these is set, and that choice selects the launch
         * path in startForResult.
         */
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, PromiseExecuteAddActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), PromiseExecuteAddActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), PromiseExecuteAddActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launch order: support fragment, then framework fragment, then an Activity context. A
            // plain Context falls back to startActivity, where requestCode is ignored and no
            // result comes back.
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

        /**
         * Each setter stores one extra under the key that injectExtras_ reads and returns the
         * builder for chaining.
         */
        public PromiseExecuteAddActivity_ .IntentBuilder_ modelStr(String modelStr) {
            return super.extra("modelStr", modelStr);
        }

        public PromiseExecuteAddActivity_ .IntentBuilder_ id(long id) {
            return super.extra("id", id);
        }

        public PromiseExecuteAddActivity_ .IntentBuilder_ promiseId(long promiseId) {
            return super.extra("promiseId", promiseId);
        }

        public PromiseExecuteAddActivity_ .IntentBuilder_ promiseTitle(String promiseTitle) {
            return super.extra("promiseTitle", promiseTitle);
        }

        public PromiseExecuteAddActivity_ .IntentBuilder_ implType(String implType) {
            return super.extra("implType", implType);
        }

    }

}
