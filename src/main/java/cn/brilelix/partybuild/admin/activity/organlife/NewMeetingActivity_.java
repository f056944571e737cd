/*
 * NewMeetingActivity_ is the class that is actually launched: it binds the parent's views and
 * extras and moves its annotated methods onto the right threads using the AndroidAnnotations API.
 * In onCreate it injects the intent extras before the parent runs, then sets the layout; each
 * setContentView overload fires onViewChanged, which looks up the views, attaches click handlers
 * and finally calls setToolbar and setViews. Methods marked UiThread are queued on the main
 * thread, and methods marked Background run as BackgroundExecutor tasks with fixed ids.
 * IntentBuilder_ builds the launch intent with the three extras and starts it from a context, a
 * framework fragment or a support fragment.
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
import android.widget.LinearLayout;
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

public final class NewMeetingActivity_
        extends NewMeetingActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Extra keys; they match the keys read in injectExtras_ and written by IntentBuilder_.
     */
    public static final String TYPE_NAME_EXTRA = "typeName";
    public static final String TYPE_CODE_EXTRA = "typeCode";
    public static final String ORGAN_ID_EXTRA = "organId";
    /**
     * Per-instance notifier that collects this activity as a listener during init_ and later tells
     * it that the views exist.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Making this instance's notifier current lets registerOnViewChangedListener in init_
        // register here. The previous notifier is restored once the parent's onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout last fires onViewChanged, so view binding and setViews happen inside
        // onCreate after extras are in place.
        setContentView(R.layout.activity_new_meeting);

    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    /**
     * Creates the inherited preferences field, registers for view-change callbacks and reads the
     * extras, all before the parent's onCreate.
     */
    private void init_(Bundle savedInstanceState) {
        myPrefs = new Prefs_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    /**
     * Every overload notifies after setting content, so views are rebound, and setViews runs
     * again, whichever overload is used and however often.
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

    /**
     * Entry point for starting the screen, for example
     * intent(ctx).typeName(n).typeCode(c).organId(id).start().
     */
    public static NewMeetingActivity_.IntentBuilder_ intent(Context context) {
        return new NewMeetingActivity_.IntentBuilder_(context);
    }

    public static NewMeetingActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new NewMeetingActivity_.IntentBuilder_(fragment);
    }

    public static NewMeetingActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragmentSupport) {
        return new NewMeetingActivity_.IntentBuilder_(fragmentSupport);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        barTitle = ((TextView) hasViews.internalFindViewById(R.id.barTitle));
        rightText = ((TextView) hasViews.internalFindViewById(R.id.rightText));
        photoRecy = ((RecyclerView) hasViews.internalFindViewById(R.id.photo_recy));
        meetType = ((TextView) hasViews.internalFindViewById(R.id.meetType));
        meetTheme = ((EditText) hasViews.internalFindViewById(R.id.meetTheme));
        meetType2 = ((TextView) hasViews.internalFindViewById(R.id.meetType2));
        meetType2Root = ((LinearLayout) hasViews.internalFindViewById(R.id.meetType2Root));
        addTime = ((TextView) hasViews.internalFindViewById(R.id.addTime));
        address = ((EditText) hasViews.internalFindViewById(R.id.address));
        emcee = ((EditText) hasViews.internalFindViewById(R.id.emcee));
        lecturers = ((EditText) hasViews.internalFindViewById(R.id.lecturers));
        joiner = ((TextView) hasViews.internalFindViewById(R.id.joiner));
        container = ((FrameLayout) hasViews.internalFindViewById(R.id.container));
        peoples = ((TextView) hasViews.internalFindViewById(R.id.peoples));
        meetPrepare = ((EditText) hasViews.internalFindViewById(R.id.meetPrepare));
        meetContent = ((EditText) hasViews.internalFindViewById(R.id.meetContent));
        meetReform = ((EditText) hasViews.internalFindViewById(R.id.meetReform));
        meetReformLy = ((LinearLayout) hasViews.internalFindViewById(R.id.meetReformLy));
        meetProblemsOpinionsLy = ((LinearLayout) hasViews.internalFindViewById(R.id.meetProblemsOpinionsLy));
        meetProblems = ((EditText) hasViews.internalFindViewById(R.id.meetProblems));
        meetOpinions = ((EditText) hasViews.internalFindViewById(R.id.meetOpinions));
        meetType2Recy = ((RecyclerView) hasViews.internalFindViewById(R.id.meetType2Recy));
        View view_submit = hasViews.internalFindViewById(R.id.submit);
        if (meetType2Root != null) {
            meetType2Root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NewMeetingActivity_.this.meetType2Root();
                }
            });
        }
        if (addTime != null) {
            addTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NewMeetingActivity_.this.addTime();
                }
            });
        }
        if (joiner != null) {
            joiner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NewMeetingActivity_.this.joiner(view);
                }
            });
        }
        if (view_submit != null) {
            view_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NewMeetingActivity_.this.submit();
                }
            });
        }
        // Runs after all lookups and listeners are in place, so setViews can use every bound view.
        setToolbar();
        setViews();
    }

    /**
     * A missing key leaves the field unchanged: null for the strings and 0 for organId on first
     * use.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey("typeName")) {
                typeName = extras_.getString("typeName");
            }
            if (extras_.containsKey("typeCode")) {
                typeCode = extras_.getString("typeCode");
            }
            if (extras_.containsKey("organId")) {
                organId = extras_.getLong("organId");
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    protected void loadError() {
        // Queues the parent's method on the main thread, so callers on background threads can use
        // it; the UI change happens after the current call returns.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                NewMeetingActivity_.super.loadError();
            }
        }, 0L);
    }

    @Override
    protected void showView(final View v, final int isShow) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                NewMeetingActivity_.super.showView(v, isShow);
            }
        }, 0L);
    }

    @Override
    protected void parseDelMessages(final String servData, final PicItem picItem) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                NewMeetingActivity_.super.parseDelMessages(servData, picItem);
            }
        }, 0L);
    }

    @Override
    void parseDictData(final String servData) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                NewMeetingActivity_.super.parseDictData(servData);
            }
        }, 0L);
    }

    @Override
    void parseAddMeetingRecord(final String servData) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                NewMeetingActivity_.super.parseAddMeetingRecord(servData);
            }
        }, 0L);
    }

    @Override
    protected void addPicToServer() {
        // Runs the parent's upload as a background task. Any exception is passed to the default
        // uncaught handler, which makes it behave like a crash on an ordinary thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("BasePicVideoActivity_addPicToServer", 0L, "") {
            @Override
            public void execute() {
                try {
                    NewMeetingActivity_.super.addPicToServer();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    protected void addFormToServer() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("BasePicVideoActivity_addFormToServer", 0L, "") {
            @Override
            public void execute() {
                try {
                    NewMeetingActivity_.super.addFormToServer();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    protected void detFromServer(final PicItem picItem) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("BasePicVideoActivity_detFromServer", 0L, "") {
            @Override
            public void execute() {
                try {
                    NewMeetingActivity_.super.detFromServer(picItem);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * The task id matches the one onDestroy passes to BackgroundExecutor.cancelAll, which is how a
     * pending fetch gets cancelled.
     */
    @Override
    void loadDictData() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("NewMeetingActivity_loadDictData", 0L, "") {
            @Override
            public void execute() {
                try {
                    NewMeetingActivity_.super.loadDictData();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * The fragment constructors use the fragment's host activity as the context and keep the
     * fragment, so a result can be delivered to it.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<NewMeetingActivity_.IntentBuilder_> {

        private Fragment fragment;
        private android.support.v4.app.Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, NewMeetingActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), NewMeetingActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragmentSupport) {
            super(fragmentSupport.getActivity(), NewMeetingActivity_.class);
            this.fragmentSupport = fragmentSupport;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport != null) {
                fragmentSupport.startActivityForResult(intent, requestCode);
            } else {
                if (fragment != null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * Stored under the same key that injectExtras_ reads into typeName.
         */
        public NewMeetingActivity_.IntentBuilder_ typeName(String typeName) {
            return super.extra("typeName", typeName);
        }

        public NewMeetingActivity_.IntentBuilder_ typeCode(String typeCode) {
            return super.extra("typeCode", typeCode);
        }

        /**
         * Stored as a long, matching the getLong read in injectExtras_.
         */
        public NewMeetingActivity_.IntentBuilder_ organId(long organId) {
            return super.extra("organId", organId);
        }
    }
}
