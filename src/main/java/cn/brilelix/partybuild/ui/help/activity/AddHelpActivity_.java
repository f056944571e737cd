/*
 * Concrete subclass of AddHelpActivity that the app actually starts. onCreate copies the launch
 * extras into fields, and setContentView then triggers onViewChanged. onViewChanged looks up the
 * views, wires the click handlers and calls setToolbar and setViews. Methods that must run on the
 * UI thread are reposted through UiThreadExecutor. Network-bound methods run as BackgroundExecutor
 * tasks, and their exceptions go to the default uncaught handler. IntentBuilder_ builds launch
 * intents using the same extra keys that injectExtras_ reads.
 */
package cn.brilelix.partybuild.ui.help.activity;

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
import android.widget.RadioButton;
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

public final class AddHelpActivity_
    extends AddHelpActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * These keys must match the field names AddHelpActivity reads, since the builder and
     * injectExtras_ share them.
     */
    public final static String HELP_OBJECT_NAME_EXTRA = "helpObjectName";
    public final static String PARTY_HELP_ID_EXTRA = "partyHelpId";
    public final static String YEAR_EXTRA = "year";
    public final static String HELP_RECORD_ID_EXTRA = "helpRecordId";
    /**
     * Holds this instance's view-bound listener, which init_ registers and each setContentView
     * notifies.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this instance's notifier so that the registration inside init_ goes to it, then
        // restores the previous notifier after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the extras are already in fields when the base class's
        // onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here fires onViewChanged, which binds the views and calls setViews.
        setContentView(cn.brilelix.partybuild.R.layout.activity_add_help);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        // myPrefs, a field inherited from a superclass, gets a new Prefs_ instance here.
        myPrefs = new Prefs_(this);
        // Registers with whichever notifier is current, which is onViewChangedNotifier_ because
        // onCreate swapped it in.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView overload notifies after the content is set, so changing the layout
        // binds the views and runs setViews again.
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
        // Fields declared in a superclass (toolbar, barTitle, rightText, photoRecy) are bound here
        // along with AddHelpActivity's own views.
        toolbar = ((Toolbar) hasViews.internalFindViewById(cn.brilelix.partybuild.R.id.toolbar));
        barTitle = ((TextView) hasViews.internalFindViewById(cn.brilelix.partybuild.R.id.barTitle));
        rightText = ((TextView) hasViews.internalFindViewById(cn.brilelix.partybuild.R.id.rightText));
        photoRecy = ((RecyclerView) hasViews.internalFindViewById(cn.brilelix.partybuild.R.id.photo_recy));
        name = ((TextView) hasViews.internalFindViewById(cn.brilelix.partybuild.R.id.name));
        time = ((TextView) hasViews.internalFindViewById(cn.brilelix.partybuild.R.id.time));
        questionDetail = ((EditText) hasViews.internalFindViewById(cn.brilelix.partybuild.R.id.question_detail));
        address = ((EditText) hasViews.internalFindViewById(cn.brilelix.partybuild.R.id.address));
        hasFinish = ((RadioButton) hasViews.internalFindViewById(cn.brilelix.partybuild.R.id.has_finish));
        notFinish = ((RadioButton) hasViews.internalFindViewById(cn.brilelix.partybuild.R.id.not_finish));
        View view_position = hasViews.internalFindViewById(cn.brilelix.partybuild.R.id.position);
        View view_submit = hasViews.internalFindViewById(cn.brilelix.partybuild.R.id.submit);
        // Each listener is set only when its view exists in the layout; a missing view leaves that
        // action without a handler.
        if (name!= null) {
            name.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AddHelpActivity_.this.name();
                }

            }
            );
        }
        if (time!= null) {
            time.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AddHelpActivity_.this.time();
                }

            }
            );
        }
        if (view_position!= null) {
            view_position.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AddHelpActivity_.this.position();
                }

            }
            );
        }
        if (view_submit!= null) {
            view_submit.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AddHelpActivity_.this.submit();
                }

            }
            );
        }
        // setToolbar and setViews run after every view field is assigned, so setViews can use
        // them.
        setToolbar();
        setViews();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // Only keys that are present overwrite fields. With no helpRecordId extra it stays 0, so
        // the screen opens in add mode.
        if (extras_!= null) {
            if (extras_.containsKey(HELP_OBJECT_NAME_EXTRA)) {
                helpObjectName = extras_.getString(HELP_OBJECT_NAME_EXTRA);
            }
            if (extras_.containsKey(PARTY_HELP_ID_EXTRA)) {
                partyHelpId = extras_.getLong(PARTY_HELP_ID_EXTRA);
            }
            if (extras_.containsKey(YEAR_EXTRA)) {
                year = extras_.getInt(YEAR_EXTRA);
            }
            if (extras_.containsKey(HELP_RECORD_ID_EXTRA)) {
                helpRecordId = extras_.getLong(HELP_RECORD_ID_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Replacing the intent reads its extras again, overwriting any field whose key the new
        // intent contains.
        injectExtras_();
    }

    @Override
    protected void loadError() {
        // Posts the superclass method to the main thread with no delay, so it can be called from a
        // background thread; the same pattern repeats in the next four methods.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                AddHelpActivity_.super.loadError();
            }

        }
        , 0);
    }

    @Override
    protected void showView(final View v, final int isShow) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                AddHelpActivity_.super.showView(v, isShow);
            }

        }
        , 0);
    }

    @Override
    protected void parseDelMessages(final String messages, final PicItem picItem) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                AddHelpActivity_.super.parseDelMessages(messages, picItem);
            }

        }
        , 0);
    }

    /**
     * loadDetailData calls this from a background thread, and the UI update runs after it is
     * reposted here.
     */
    @Override
    void parseDetails(final String messages) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                AddHelpActivity_.super.parseDetails(messages);
            }

        }
        , 0);
    }

    @Override
    void parseHelpRecord(final String messages) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                AddHelpActivity_.super.parseHelpRecord(messages);
            }

        }
        , 0);
    }

    @Override
    protected void addPicToServer() {
        // Runs the superclass upload as a background task with the given id; any Throwable goes to
        // the thread's default uncaught handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("BasePicVideoActivity_addPicToServer", 0, "") {


            @Override
            public void execute() {
                try {
                    AddHelpActivity_.super.addPicToServer();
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
                    AddHelpActivity_.super.addFormToServer();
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
                    AddHelpActivity_.super.detFromServer(picItem);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    void loadDetailData() {
        // Uses the same task id that onDestroy in AddHelpActivity passes to cancelAll.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("AddHelpActivity_loadDetailData", 0, "") {


            @Override
            public void execute() {
                try {
                    AddHelpActivity_.super.loadDetailData();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, AddHelpActivity_.class);
        }

        /**
         * Fragment constructors use the fragment's activity as the context and keep the fragment
         * so that startForResult can start from it.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), AddHelpActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), AddHelpActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Tries the support fragment first, then the platform fragment, then an Activity
            // context. A context that is not an Activity can only start the screen without a
            // result, so the request code is dropped.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    // The platform fragment and Activity paths pass lastOptions, but the support
                    // fragment path above does not.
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
         * Each setter stores its value under the key that injectExtras_ reads, and returns the
         * builder for chaining.
         */
        public IntentBuilder_ helpObjectName(String helpObjectName) {
            return super.extra(HELP_OBJECT_NAME_EXTRA, helpObjectName);
        }

        public IntentBuilder_ partyHelpId(long partyHelpId) {
            return super.extra(PARTY_HELP_ID_EXTRA, partyHelpId);
        }

        public IntentBuilder_ year(int year) {
            return super.extra(YEAR_EXTRA, year);
        }

        public IntentBuilder_ helpRecordId(long helpRecordId) {
            return super.extra(HELP_RECORD_ID_EXTRA, helpRecordId);
        }

    }

}
