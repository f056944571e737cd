/*
 * Extends InstructorAddActivity to bind its views and click handlers, read its three launch
 * extras, move chosen methods onto the UI thread or a background executor, and build intents for
 * starting it. onCreate registers the activity on its own view-change notifier and reads the
 * extras before the parent's onCreate runs. Setting the add-instructor layout then fires
 * onViewChanged, which finds every view, attaches the name, time and submit clicks and calls
 * setToolbar, setView and setViews in that order. Upload and delete methods run as background
 * tasks, while result handlers are posted back to the UI thread.
 */
package cn.brilelix.partybuild.ui.instructor.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;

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

public final class InstructorAddActivity_
    extends InstructorAddActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Keys equal the parent's extra field names; the builder setters and injectExtras_ must use
     * these same strings.
     */
    public final static String GUIDE_OBJECT_ID_EXTRA = "guideObjectId";
    public final static String YEAR_EXTRA = "year";
    public final static String ACCREDIT_ENTERPRISE_NAME_EXTRA = "accreditEnterpriseName";
    /**
     * Notifier owned by this instance; every setContentView overload fires it so that
     * onViewChanged binds the views again.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapped in before init_ so its listener registration reaches this instance's notifier;
        // the previous notifier is restored after the parent's onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set last, so onViewChanged and setViews already see the injected extras.
        setContentView(R.layout.activity_add_instructor);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the type comes from the assigned field, so a mismatched widget fails
        // with ClassCastException at the assignment.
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

    public static InstructorAddActivity_ .IntentBuilder_ intent(Context context) {
        return new InstructorAddActivity_ .IntentBuilder_(context);
    }

    public static InstructorAddActivity_ .IntentBuilder_ intent(android.app.Fragment fragment) {
        return new InstructorAddActivity_ .IntentBuilder_(fragment);
    }

    public static InstructorAddActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new InstructorAddActivity_ .IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // These fields belong to the parent and its base classes; an id absent from the layout
        // leaves its field null.
        toolbar = hasViews.internalFindViewById(R.id.toolbar);
        barTitle = hasViews.internalFindViewById(R.id.barTitle);
        rightText = hasViews.internalFindViewById(R.id.rightText);
        mapView = hasViews.internalFindViewById(R.id.mapView);
        photoRecy = hasViews.internalFindViewById(R.id.photo_recy);
        name = hasViews.internalFindViewById(R.id.name);
        time = hasViews.internalFindViewById(R.id.time);
        subject = hasViews.internalFindViewById(R.id.subject);
        questionDetail = hasViews.internalFindViewById(R.id.question_detail);
        hasFinish = hasViews.internalFindViewById(R.id.has_finish);
        address = hasViews.internalFindViewById(R.id.address);
        // The submit button is needed only for its listener, so it is kept in a local.
        View view_submit = hasViews.internalFindViewById(R.id.submit);
        // Each listener is attached only when its view was found, so a layout without that id
        // skips the handler instead of throwing.
        if (name!= null) {
            name.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // Calls the parent's click method, which opens the contact picker only while
                    // no enterprise name is set.
                    InstructorAddActivity_.this.name();
                }

            }
            );
        }
        if (time!= null) {
            time.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // Calls the parent's time method, which opens the date dialog seeded with the
                    // shown date.
                    InstructorAddActivity_.this.time();
                }

            }
            );
        }
        if (view_submit!= null) {
            view_submit.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // Calls the parent's submit, which validates the fields before any upload
                    // starts.
                    InstructorAddActivity_.this.submit();
                }

            }
            );
        }
        // Order matters: the toolbar comes first, then the base setView, then setViews, which
        // fills today's date and creates the Realm-backed servers that onResume uses.
        setToolbar();
        setView();
        setViews();
    }

    /**
     * Copies each extra only when its key is present, so a missing key leaves the field's current
     * value: 0 for the numbers or null for the name.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(GUIDE_OBJECT_ID_EXTRA)) {
                guideObjectId = extras_.getLong(GUIDE_OBJECT_ID_EXTRA);
            }
            if (extras_.containsKey(ACCREDIT_ENTERPRISE_NAME_EXTRA)) {
                accreditEnterpriseName = extras_.getString(ACCREDIT_ENTERPRISE_NAME_EXTRA);
            }
            if (extras_.containsKey(YEAR_EXTRA)) {
                year = extras_.getInt(YEAR_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Reading the extras again keeps all three fields in step with a replacement intent.
        injectExtras_();
    }

    @Override
    protected void loadError() {
        // Posts the parent's loadError to the UI thread with no delay.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                InstructorAddActivity_ .super.loadError();
            }

        }
        , 0);
    }

    @Override
    protected void showView(final View v, final int isShow) {
        // Same UI-thread posting for showView; the final parameters let the Runnable read them
        // later.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                InstructorAddActivity_ .super.showView(v, isShow);
            }

        }
        , 0);
    }

    @Override
    protected void parseDelMessages(final String servData, final PicItem picItem) {
        // Posts the parent's delete-result handling to the UI thread, so callers may invoke it
        // from a background task.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                InstructorAddActivity_ .super.parseDelMessages(servData, picItem);
            }

        }
        , 0);
    }

    @Override
    void parseVisitRecord(final String servData) {
        // addOtherData calls this directly; posting here makes the dialog dismissal, toast and
        // finish run on the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                InstructorAddActivity_ .super.parseVisitRecord(servData);
            }

        }
        , 0);
    }

    @Override
    protected void addPicToServer() {
        // Runs the parent's picture upload on the background executor; any Throwable is handed to
        // the default uncaught-exception handler of the thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("BasePicVideoWithMapActivity_addPicToServer", 0, "") {


            @Override
            public void execute() {
                try {
                    InstructorAddActivity_ .super.addPicToServer();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    protected void addFormToServer() {
        // Same background pattern for the form upload, under its own task id.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("BasePicVideoWithMapActivity_addFormToServer", 0, "") {


            @Override
            public void execute() {
                try {
                    InstructorAddActivity_ .super.addFormToServer();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    protected void detFromServer(final PicItem picItem) {
        // Deletion runs on the background executor too; picItem is final so the task can read it
        // after this method returns.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("BasePicVideoWithMapActivity_detFromServer", 0, "") {


            @Override
            public void execute() {
                try {
                    InstructorAddActivity_ .super.detFromServer(picItem);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Collects extras into an Intent and starts InstructorAddActivity_ from a Context or from
     * either kind of fragment.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<InstructorAddActivity_ .IntentBuilder_>
    {

        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, InstructorAddActivity_ .class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), InstructorAddActivity_ .class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), InstructorAddActivity_ .class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Starting order: support fragment, then platform fragment, then an Activity context;
            // a plain Context falls back to startActivity, so requestCode is ignored there. The
            // support fragment path does not pass lastOptions.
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
         * Stored with the long overload to match getLong in injectExtras_; a value of another type
         * would read back as 0.
         */
        public InstructorAddActivity_ .IntentBuilder_ guideObjectId(long guideObjectId) {
            return super.extra(GUIDE_OBJECT_ID_EXTRA, guideObjectId);
        }

        public InstructorAddActivity_ .IntentBuilder_ accreditEnterpriseName(String accreditEnterpriseName) {
            // Stored under the key that injectExtras_ reads into accreditEnterpriseName; a
            // non-empty value later locks the name field against the picker.
            return super.extra(ACCREDIT_ENTERPRISE_NAME_EXTRA, accreditEnterpriseName);
        }

        public InstructorAddActivity_ .IntentBuilder_ year(int year) {
            // Stored as an int to match getInt in injectExtras_; the parent forwards this year to
            // the contact picker.
            return super.extra(YEAR_EXTRA, year);
        }

    }

}
