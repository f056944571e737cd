/*
 * Wraps AddServiceActivity so that its preference helper, intent extras, views and click handlers
 * are filled in before its own code uses them, and so that some of its methods run on a chosen
 * thread. onCreate injects the preferences and the extras, runs the parent's onCreate, and then
 * sets the layout. Setting any layout fires onViewChanged, which looks up the views, attaches the
 * click listeners and only then calls setToolbar and setViews. loadError, showView and
 * parseVisitRecord are handed to the main thread, while subData runs on a background thread.
 * IntentBuilder_ builds the Intent that starts this screen, carrying the five extras that
 * injectExtras_ reads back.
 */
package cn.brilelix.partybuild.ui.visitcontact.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.util.Prefs_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AddServiceActivity_
    extends AddServiceActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds the listeners registered while this instance is being created; each setContentView
     * override asks it to notify them once a layout is in place.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Keys for the intent extras; the IntentBuilder_ setters write under the same literal strings,
     * so a change here must be made there too.
     */
    public final static String ID_EXTRA = "id";
    public final static String DATE_EXTRA = "_date";
    public final static String ADDRESS_EXTRA = "_address";
    public final static String RECORD_EXTRA = "_record";
    public final static String NAME_EXTRA = "_name";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this instance's notifier makes the registerOnViewChangedListener call in
        // init_ land on onViewChangedNotifier_; the previous notifier is put back after the
        // parent's onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the preferences and extras are already set when the
        // parent's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set last; through the setContentView override this triggers onViewChanged,
        // so the view fields stay unset until this line runs.
        setContentView(R.layout.activity_add_service);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        myPrefs = new Prefs_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Reads the launch intent's extras into the fields before any view is bound.
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView variant notifies only after the parent has attached the layout, so
        // the lookups in onViewChanged can find the new views.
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
     * Entry points for starting this screen, e.g. intent(context).id(5) stores 5 under the "id"
     * extra before the activity is started.
     */
    public static AddServiceActivity_ .IntentBuilder_ intent(Context context) {
        return new AddServiceActivity_ .IntentBuilder_(context);
    }

    public static AddServiceActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new AddServiceActivity_ .IntentBuilder_(fragment);
    }

    public static AddServiceActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new AddServiceActivity_ .IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup gives null when the layout lacks that id, and the field is then simply set to
        // null.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        barTitle = ((TextView) hasViews.internalFindViewById(R.id.barTitle));
        rightText = ((TextView) hasViews.internalFindViewById(R.id.rightText));
        actionName = ((EditText) hasViews.internalFindViewById(R.id.action_name));
        actionAddress = ((EditText) hasViews.internalFindViewById(R.id.action_address));
        actionRecord = ((EditText) hasViews.internalFindViewById(R.id.action_record));
        time = ((TextView) hasViews.internalFindViewById(R.id.action_time));
        userName = ((TextView) hasViews.internalFindViewById(R.id.userName));
        community = ((TextView) hasViews.internalFindViewById(R.id.community));
        committee = ((TextView) hasViews.internalFindViewById(R.id.committee));
        group = ((TextView) hasViews.internalFindViewById(R.id.group));
        View view_submit = hasViews.internalFindViewById(R.id.submit);
        // Listeners are attached only when the view exists, so a layout without action_time or
        // submit leaves that action unwired.
        if (time!= null) {
            time.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AddServiceActivity_.this.time();
                }

            }
            );
        }
        if (view_submit!= null) {
            view_submit.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AddServiceActivity_.this.submit();
                }

            }
            );
        }
        // Called after every field above is bound, since setToolbar and setViews may use these
        // views.
        setToolbar();
        setViews();
    }

    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        // Only keys present in the extras overwrite fields, so a missing key leaves that field
        // with whatever value it already holds.
        if (extras_!= null) {
            if (extras_.containsKey(ID_EXTRA)) {
                // Read as a long, matching how the builder's id(long) stores it.
                id = extras_.getLong(ID_EXTRA);
            }
            if (extras_.containsKey(DATE_EXTRA)) {
                _date = extras_.getString(DATE_EXTRA);
            }
            if (extras_.containsKey(ADDRESS_EXTRA)) {
                _address = extras_.getString(ADDRESS_EXTRA);
            }
            if (extras_.containsKey(RECORD_EXTRA)) {
                _record = extras_.getString(RECORD_EXTRA);
            }
            if (extras_.containsKey(NAME_EXTRA)) {
                _name = extras_.getString(NAME_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads the extras whenever a new intent is set, so the fields follow the latest
        // intent.
        injectExtras_();
    }

    @Override
    protected void loadError() {
        // Posts the parent's loadError to the main thread through UiThreadExecutor with no delay,
        // so it may be called from any thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                AddServiceActivity_.super.loadError();
            }
        }, 0);
    }

    @Override
    protected void showView(final View v, final int isShow) {
        // Same hand-off to the main thread as loadError; v and isShow are final so the Runnable
        // can capture them.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                AddServiceActivity_.super.showView(v, isShow);
            }
        }, 0);
    }

    @Override
    void parseVisitRecord(final String servData) {
        // servData is passed to the parent's parseVisitRecord on the main thread, whichever thread
        // calls this.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                AddServiceActivity_.super.parseVisitRecord(servData);
            }
        }, 0);
    }

    @Override
    void subData() {
        // Runs the parent's subData on a background thread under the task id
        // AddServiceActivity_subData, with no delay and an empty serial.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("AddServiceActivity_subData", 0, ""){
            @Override
            public void execute() {
                try {
                    AddServiceActivity_.super.subData();
                } catch (Throwable e) {
                    // Any throwable is passed to the default uncaught exception handler instead of
                    // ending quietly inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<AddServiceActivity_ .IntentBuilder_>
    {

        /**
         * At most one of these two is set, by whichever constructor was used; startForResult
         * checks them to decide which object starts the activity.
         */
        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, AddServiceActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity serves as the context for the intent.
            super(fragment.getActivity(), AddServiceActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), AddServiceActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Order of choice: support fragment, then platform fragment, then an Activity context;
            // in the first two cases the result goes to the fragment itself.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity cannot receive a result, so the screen
                        // is started plainly and requestCode is unused.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        public AddServiceActivity_ .IntentBuilder_ id(long id) {
            // Each setter stores its value under the key that injectExtras_ reads and returns the
            // builder for chaining.
            return ((AddServiceActivity_ .IntentBuilder_) super.extra("id", id));
        }

        public AddServiceActivity_ .IntentBuilder_ _date(String _date) {
            return ((AddServiceActivity_ .IntentBuilder_) super.extra("_date", _date));
        }

        public AddServiceActivity_ .IntentBuilder_ _address(String _address) {
            return ((AddServiceActivity_ .IntentBuilder_) super.extra("_address", _address));
        }

        public AddServiceActivity_ .IntentBuilder_ _record(String _record) {
            return ((AddServiceActivity_ .IntentBuilder_) super.extra("_record", _record));
        }

        public AddServiceActivity_ .IntentBuilder_ _name(String _name) {
            return ((AddServiceActivity_ .IntentBuilder_) super.extra("_name", _name));
        }

    }

}
