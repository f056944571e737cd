/*
 * Subclass of InstructorRecordInfoActivity that fills the parent's fields from preferences, intent
 * extras and the layout, and moves some of the parent's methods onto the UI thread or a background
 * thread. During onCreate it swaps in its own notifier so that init_ registers this activity as
 * the listener, then restores the previous one. Each setContentView call then fires onViewChanged,
 * which looks up the views and only afterwards calls setToolbar and setUpViews. Extras are read at
 * startup and again on every setIntent. IntentBuilder_ builds the launching Intent with the three
 * extras and starts it from a context, a framework fragment or a support fragment.
 */
package cn.brilelix.partybuild.ui.instructor.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.util.Prefs_;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class InstructorRecordInfoActivity_
        extends InstructorRecordInfoActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Keys shared by injectExtras_ and the builder's setters, so changing one string changes both
     * the sender and the reader.
     */
    public static final String GUIDE_OBJECT_ID_EXTRA = "guideObjectId";
    public static final String OBJECT_YEAR_GUIDES_EXTRA = "objectYearGuides";
    public static final String ACCREDIT_ENTERPRISE_NAME_EXTRA = "accreditEnterpriseName";
    /**
     * Per-instance notifier that the setContentView overrides fire and that onCreate briefly
     * installs as the current one.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier it displaces, so it can be put back after
        // super.onCreate and this activity's registration does not leak into other instances.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the parent's onCreate already sees myPrefs and the extras
        // fields set.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after the notifier is restored; the setContentView override then
        // calls onViewChanged to bind the views.
        setContentView(R.layout.activity_instructor_record_info);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: if the id resolves to a view of another type, the ClassCastException
        // surfaces at the cast in onViewChanged.
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        myPrefs = new Prefs_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after the layout is attached lets onViewChanged find the new views. All three
        // overloads do this, so any way of setting content rebinds the fields.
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
     * Entry points for starting this screen; chain the extra setters on the returned builder, then
     * start it.
     */
    public static InstructorRecordInfoActivity_.IntentBuilder_ intent(Context context) {
        return new InstructorRecordInfoActivity_.IntentBuilder_(context);
    }

    public static InstructorRecordInfoActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new InstructorRecordInfoActivity_.IntentBuilder_(fragment);
    }

    public static InstructorRecordInfoActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new InstructorRecordInfoActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup yields null if the id is missing from the current layout. setToolbar and
        // setUpViews run only after every field below has been assigned.
        toolbar = (Toolbar) hasViews.internalFindViewById(R.id.toolbar);
        barTitle = (TextView) hasViews.internalFindViewById(R.id.barTitle);
        rightText = (TextView) hasViews.internalFindViewById(R.id.rightText);
        xrecycleview = (XRecyclerView) hasViews.internalFindViewById(R.id.xrecycleview);
        buffer = (LinearLayout) hasViews.internalFindViewById(R.id.buffer);
        noData = (TextView) hasViews.internalFindViewById(R.id.noData);
        remindNoData = hasViews.internalFindViewById(R.id.remind_no_data_root);
        companyName = (TextView) hasViews.internalFindViewById(R.id.companyName);
        setToolbar();
        setUpViews();
    }

    private void injectExtras_() {
        // getExtras is null when the intent carries no extras; the fields then keep their existing
        // values.
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_ != null) {
            // The containsKey checks mean an absent key leaves its field unchanged instead of
            // resetting it to 0 or null.
            if (extras_.containsKey(GUIDE_OBJECT_ID_EXTRA)) {
                guideObjectId = extras_.getLong(GUIDE_OBJECT_ID_EXTRA);
            }
            if (extras_.containsKey(OBJECT_YEAR_GUIDES_EXTRA)) {
                objectYearGuides = extras_.getInt(OBJECT_YEAR_GUIDES_EXTRA);
            }
            if (extras_.containsKey(ACCREDIT_ENTERPRISE_NAME_EXTRA)) {
                accreditEnterpriseName = extras_.getString(ACCREDIT_ENTERPRISE_NAME_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reading after the swap lets keys in the new intent overwrite the fields, while keys
        // it lacks keep their old values.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    protected void loadError() {
        // The parent's loadError runs only after two UI-thread posts, each with an empty id and no
        // delay.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {
                    @Override
                    public void run() {
                        InstructorRecordInfoActivity_.super.loadError();
                    }
                }, 0L);
            }
        }, 0L);
    }

    @Override
    protected void showView(final View view, final int isShow) {
        // The parent's showView runs as a UI-thread task whatever thread calls it, so callers may
        // invoke it from background work.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                InstructorRecordInfoActivity_.super.showView(view, isShow);
            }
        }, 0L);
    }

    @Override
    void parseMessages(final String result) {
        // result is captured as final so the posted task can pass it to the parent's parseMessages
        // on the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                InstructorRecordInfoActivity_.super.parseMessages(result);
            }
        }, 0L);
    }

    @Override
    protected void refreshView() {
        // Like showView, the parent's refreshView is always run through the UI-thread executor.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                InstructorRecordInfoActivity_.super.refreshView();
            }
        }, 0L);
    }

    @Override
    protected void loadData() {
        // The parent's loadData body runs on the background executor under this id with no delay,
        // and the call returns immediately.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("InstructorRecordInfoActivity_loadData", 0L, "") {
            @Override
            public void execute() {
                try {
                    InstructorRecordInfoActivity_.super.loadData();
                } catch (Throwable e) {
                    // Any Throwable from the parent's loadData is handed to the default uncaught
                    // handler with the worker thread, not thrown to the caller.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Collects extras into the launch intent and remembers which fragment, if any, should receive
     * the result.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<InstructorRecordInfoActivity_.IntentBuilder_> {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, InstructorRecordInfoActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity becomes the context used to build the Intent.
            super(fragment.getActivity(), InstructorRecordInfoActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), InstructorRecordInfoActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Order of preference: support fragment, then framework fragment, then an Activity
            // context. A non-Activity context falls back to plain startActivity, which ignores
            // requestCode and returns no result. The support-fragment path does not pass
            // lastOptions.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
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
         * Each setter stores one extra under its shared key and returns the builder for chaining.
         */
        public InstructorRecordInfoActivity_.IntentBuilder_ guideObjectId(long guideObjectId) {
            return super.extra(GUIDE_OBJECT_ID_EXTRA, guideObjectId);
        }

        public InstructorRecordInfoActivity_.IntentBuilder_ objectYearGuides(int objectYearGuides) {
            return super.extra(OBJECT_YEAR_GUIDES_EXTRA, objectYearGuides);
        }

        public InstructorRecordInfoActivity_.IntentBuilder_ accreditEnterpriseName(String accreditEnterpriseName) {
            return super.extra(ACCREDIT_ENTERPRISE_NAME_EXTRA, accreditEnterpriseName);
        }

    }

}
