/*
 * Subclass of AddContactActivity that connects it to the Android lifecycle. On creation it builds
 * preferences, reads the intent extras and inflates the layout; the view-change notifier then
 * calls onViewChanged, which looks up every view, attaches the click handlers and runs the
 * parent's setup methods. The parse and error-display overrides are posted to the UI thread, while
 * the upload, delete and load overrides run as BackgroundExecutor tasks, and each one simply
 * delegates to the parent's implementation. The nested IntentBuilder_ starts the screen from a
 * Context or from either kind of Fragment and carries the four extras whose keys are defined
 * below.
 */
package cn.brilelix.partybuild.ui.visitcontact.activity;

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
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.picture.data.PicItem;
import cn.brilelix.partybuild.util.Prefs_;

import com.amap.api.maps.MapView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AddContactActivity_
    extends AddContactActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Extra keys read by injectExtras_. The builder setters write the same literal strings, so
     * renaming a constant also means changing the matching setter.
     */
    public final static String PARTY_VISIT_ID_EXTRA = "partyVisitId";
    public final static String VISIT_OBJECT_NAME_EXTRA = "visitObjectName";
    public final static String VISIT_RECORD_ID_EXTRA = "visitRecordId";
    public final static String YEAR_EXTRA = "year";
    /**
     * Notifier owned by this instance. Every setContentView override fires it, so onViewChanged
     * runs once a layout exists.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This notifier is made current only while init_ and super.onCreate run, so that
        // registerOnViewChangedListener in init_ attaches this activity to it. The previous
        // notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so preferences and extras are already set if the
        // parent's onCreate uses them.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating here goes through the overridden setContentView, which fires the notifier.
        // onViewChanged therefore runs only after super.onCreate has returned.
        setContentView(R.layout.activity_add_contact);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so T is decided by the field being assigned. If the view behind
        // an id has a different class, a ClassCastException is thrown at that assignment.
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
        // All three setContentView variants notify. Setting a new layout later runs onViewChanged
        // again, which rebinds the fields and repeats the three setup calls.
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

    public static AddContactActivity_.IntentBuilder_ intent(Context context) {
        return new AddContactActivity_.IntentBuilder_(context);
    }

    public static AddContactActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new AddContactActivity_.IntentBuilder_(fragment);
    }

    public static AddContactActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new AddContactActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fields are looked up in the current layout. An id that is absent leaves its field null,
        // which is why every click binding below checks for null first.
        toolbar = hasViews.internalFindViewById(R.id.toolbar);
        barTitle = hasViews.internalFindViewById(R.id.barTitle);
        rightText = hasViews.internalFindViewById(R.id.rightText);
        mapView = hasViews.internalFindViewById(R.id.mapView);
        photoRecy = hasViews.internalFindViewById(R.id.photo_recy);
        name = hasViews.internalFindViewById(R.id.name);
        time = hasViews.internalFindViewById(R.id.time);
        question = hasViews.internalFindViewById(R.id.question);
        questionDetail = hasViews.internalFindViewById(R.id.question_detail);
        toOther = hasViews.internalFindViewById(R.id.toOther);
        address = hasViews.internalFindViewById(R.id.address);
        hasFinish = hasViews.internalFindViewById(R.id.has_finish);
        questionHandle = hasViews.internalFindViewById(R.id.question_handle);
        civilizationPropaganda = hasViews.internalFindViewById(R.id.civilization_propaganda);
        subject = hasViews.internalFindViewById(R.id.subject);
        questionLy = hasViews.internalFindViewById(R.id.question_ly);
        userName = hasViews.internalFindViewById(R.id.userName);
        community = hasViews.internalFindViewById(R.id.community);
        committee = hasViews.internalFindViewById(R.id.committee);
        group = hasViews.internalFindViewById(R.id.group);
        // position and submit are needed only for their click handlers, so they are held in locals
        // instead of fields.
        View view_position = hasViews.internalFindViewById(R.id.position);
        View view_submit = hasViews.internalFindViewById(R.id.submit);
        if (name!= null) {
            name.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AddContactActivity_.this.name();
                }

            }
            );
        }
        if (time!= null) {
            time.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AddContactActivity_.this.time();
                }

            }
            );
        }
        if (question!= null) {
            question.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AddContactActivity_.this.question();
                }

            }
            );
        }
        if (view_position!= null) {
            view_position.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AddContactActivity_.this.position();
                }

            }
            );
        }
        if (view_submit!= null) {
            view_submit.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AddContactActivity_.this.submit();
                }

            }
            );
        }
        // The setup calls come only after every field is bound, in this order: toolbar, then
        // setView, then setViews.
        setToolbar();
        setView();
        setViews();
    }

    private void injectExtras_() {
        // Runs from init_ and again from setIntent. A missing bundle changes nothing, and a key
        // absent from the bundle leaves that field's earlier value in place.
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(VISIT_OBJECT_NAME_EXTRA)) {
                visitObjectName = ((String) extras_.getString(VISIT_OBJECT_NAME_EXTRA));
            }
            if (extras_.containsKey(PARTY_VISIT_ID_EXTRA)) {
                partyVisitId = ((long) extras_.getLong(PARTY_VISIT_ID_EXTRA));
            }
            if (extras_.containsKey(YEAR_EXTRA)) {
                year = ((int) extras_.getInt(YEAR_EXTRA));
            }
            if (extras_.containsKey(VISIT_RECORD_ID_EXTRA)) {
                visitRecordId = ((long) extras_.getLong(VISIT_RECORD_ID_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reading the extras lets a later intent overwrite the injected fields. Views that are
        // already bound are not refreshed by this call.
        injectExtras_();
    }

    @Override
    protected void loadError() {
        // The parent's method is queued to the main thread with no delay, so callers on a
        // background thread can report an error without touching views directly.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                AddContactActivity_.super.loadError();
            }

        }
        , 0L);
    }

    @Override
    protected void showView(final View v, final int isShow) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                AddContactActivity_.super.showView(v, isShow);
            }

        }
        , 0L);
    }

    @Override
    protected void parseDelMessages(final String servData, final PicItem picItem) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                AddContactActivity_.super.parseDelMessages(servData, picItem);
            }

        }
        , 0L);
    }

    /**
     * The server reply arrives here from background work and is handed to the parent on the UI
     * thread, so the parent may update views while parsing.
     */
    @Override
    void parseDetails(final String servData) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                AddContactActivity_.super.parseDetails(servData);
            }

        }
        , 0L);
    }

    @Override
    void parseMessages(final String servData) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                AddContactActivity_.super.parseMessages(servData);
            }

        }
        , 0L);
    }

    @Override
    void parseVisitRecord(final String servData) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                AddContactActivity_.super.parseVisitRecord(servData);
            }

        }
        , 0L);
    }

    @Override
    protected void addPicToServer() {
        // The task runs the parent's upload off the main thread. The id string is the one to pass
        // to BackgroundExecutor.cancelAll to stop it.
        BackgroundExecutor.execute(
                new BackgroundExecutor.Task("BasePicVideoWithMapActivity_addPicToServer", 0L, "") {


                    @Override
                    public void execute() {
                        try {
                            AddContactActivity_.super.addPicToServer();
                        } catch (Throwable e) {
                            // Any throwable from the parent goes to the default uncaught-exception
                            // handler, so it is reported instead of being swallowed on the
                            // executor thread.
                            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                        }
                    }

                }
        );
    }

    @Override
    protected void addFormToServer() {
        BackgroundExecutor.execute(
                new BackgroundExecutor.Task("BasePicVideoWithMapActivity_addFormToServer", 0L, "") {


                    @Override
                    public void execute() {
                        try {
                            AddContactActivity_.super.addFormToServer();
                        } catch (Throwable e) {
                            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                        }
                    }

                }
        );
    }

    @Override
    protected void detFromServer(final PicItem picItem) {
        BackgroundExecutor.execute(
                new BackgroundExecutor.Task("BasePicVideoWithMapActivity_detFromServer", 0L, "") {


                    @Override
                    public void execute() {
                        try {
                            AddContactActivity_.super.detFromServer(picItem);
                        } catch (Throwable e) {
                            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                        }
                    }

                }
        );
    }

    @Override
    void loadDetailData() {
        // Loads the details in the background. Results are expected to come back through the
        // UI-thread parse overrides above.
        BackgroundExecutor.execute(
                new BackgroundExecutor.Task("AddContactActivity_loadDetailData", 0L, "") {


                    @Override
                    public void execute() {
                        try {
                            AddContactActivity_.super.loadDetailData();
                        } catch (Throwable e) {
                            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                        }
                    }

                }
        );
    }

    @Override
    void loadDictData() {
        BackgroundExecutor.execute(
                new BackgroundExecutor.Task("AddContactActivity_loadDictData", 0L, "") {


                    @Override
                    public void execute() {
                        try {
                            AddContactActivity_.super.loadDictData();
                        } catch (Throwable e) {
                            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                        }
                    }

                }
        );
    }

    /**
     * Builds the launch intent and chooses how to start it: from a support fragment, a framework
     * fragment, or the context.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<AddContactActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, AddContactActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The context comes from fragment.getActivity(), so the fragment must be attached to
            // an activity when the builder is created.
            super(fragment.getActivity(), AddContactActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), AddContactActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The support fragment is checked first, then the framework fragment, then an Activity
            // context. This call does not pass lastOptions, while the other branches do.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A plain Context has no result channel, so the intent is started normally
                        // and requestCode is ignored.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        public AddContactActivity_.IntentBuilder_ visitObjectName(String visitObjectName) {
            // Each setter stores its value under the same key that injectExtras_ reads back with
            // the matching getter type.
            return super.extra("visitObjectName", visitObjectName);
        }

        public AddContactActivity_.IntentBuilder_ partyVisitId(long partyVisitId) {
            return super.extra("partyVisitId", partyVisitId);
        }

        public AddContactActivity_.IntentBuilder_ year(int year) {
            return super.extra("year", year);
        }

        /**
         * 走访联系记录的id
         * */
        public AddContactActivity_.IntentBuilder_ visitRecordId(long visitRecordId) {
            // Stored as a long. injectExtras_ reads it with getLong, so the value must be passed
            // as a long to be found.
            return super.extra("visitRecordId", visitRecordId);
        }

    }

}
