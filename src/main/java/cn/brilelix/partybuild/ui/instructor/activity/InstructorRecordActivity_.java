/*
 * Concrete subclass that the record list is launched as through IntentBuilder_. It binds views and
 * click handlers, reads the year and flag extras from the intent, and moves the annotated methods
 * onto their threads. onCreate reads the extras before the parent's onCreate runs. setContentView
 * then fires onViewChanged, which binds the fields and only afterwards calls setToolbar and
 * setUpViews, so setUpViews always sees bound views. parseMessages, refreshView, showView and
 * loadError are posted to the UI thread, while loadData runs on BackgroundExecutor under the id
 * that onDestroy cancels.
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
import android.widget.EditText;
import android.widget.FrameLayout;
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

public final class InstructorRecordActivity_
    extends InstructorRecordActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Extra keys read by injectExtras_ and written by IntentBuilder_.year and flag. Renaming one
     * side alone would leave the field at its default without any error.
     */
    public final static String YEAR_EXTRA = "year";
    public final static String FLAG_EXTRA = "flag";
    /**
     * Per-instance notifier that the setContentView overrides fire. onViewChanged is registered on
     * it during init_.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped in so that init_'s registerOnViewChangedListener attaches
        // this activity to its own notifier. It is then restored so other instances are
        // unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after super.onCreate. The override below then notifies listeners,
        // which triggers onViewChanged.
        setContentView(R.layout.activity_record_contact);
    }

    @Override
    public <T extends View > T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        // myPrefs is a superclass field, assigned here before any view callback can use it.
        myPrefs = new Prefs_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView variant runs onViewChanged again, so a second call rebinds the
        // fields and calls setUpViews again.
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

    public static InstructorRecordActivity_.IntentBuilder_ intent(Context context) {
        return new InstructorRecordActivity_.IntentBuilder_(context);
    }

    public static InstructorRecordActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new InstructorRecordActivity_.IntentBuilder_(fragment);
    }

    public static InstructorRecordActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new InstructorRecordActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Any id missing from the layout leaves its field null. The click handlers below are
        // attached only when their view exists.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        barTitle = ((TextView) hasViews.internalFindViewById(R.id.barTitle));
        rightText = ((TextView) hasViews.internalFindViewById(R.id.rightText));
        xrecycleview = ((XRecyclerView) hasViews.internalFindViewById(R.id.xrecycleview));
        buffer = ((LinearLayout) hasViews.internalFindViewById(R.id.buffer));
        noData = ((TextView) hasViews.internalFindViewById(R.id.noData));
        remindNoData = hasViews.internalFindViewById(R.id.remind_no_data_root);
        state = ((TextView) hasViews.internalFindViewById(R.id.state));
        keyword = ((EditText) hasViews.internalFindViewById(R.id.keyword));
        contentRoot = ((FrameLayout) hasViews.internalFindViewById(R.id.content_root));
        blank = hasViews.internalFindViewById(R.id.blank);
        {
            View view = hasViews.internalFindViewById(R.id.search);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        InstructorRecordActivity_.this.search();
                    }

                }
                );
            }
        }
        {
            TextView view = ((TextView) hasViews.internalFindViewById(R.id.state));
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        InstructorRecordActivity_.this.state();
                    }

                }
                );
            }
        }
        // Toolbar setup and setUpViews run last, after every field, including state and keyword,
        // is bound.
        setToolbar();
        setUpViews();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // Keys absent from the intent leave the fields at their defaults: year 0 and flag null.
        // loadData treats year 0 as the current year, and setUpViews treats a null flag as no
        // preset.
        if (extras_!= null) {
            if (extras_.containsKey(YEAR_EXTRA)) {
                year = ((int) extras_.getInt(YEAR_EXTRA));
            }
            if (extras_.containsKey(FLAG_EXTRA)) {
                flag = extras_.getString(FLAG_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reading the extras keeps year and flag in step with a replacing intent; views already
        // built are not reset.
        injectExtras_();
    }

    @Override
    protected void loadError() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {


                    @Override
                    public void run() {
                        InstructorRecordActivity_ .super.loadError();
                    }

                }
                , 0L);
            }

        }
        , 0L);
    }

    @Override
    protected void showView(final View v, final int isShow) {
        // The call is posted to the main thread's queue with no delay, so background code such as
        // loadData can call it.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                InstructorRecordActivity_ .super.showView(v, isShow);
            }

        }
        , 0L);
    }

    @Override
    void parseMessages(final String result) {
        // Because the real parse is queued rather than run immediately, the refreshView that
        // loadData queues afterwards runs only once the lists are rebuilt.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                InstructorRecordActivity_ .super.parseMessages(result);
            }

        }
        , 0L);
    }

    @Override
    protected void refreshView() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                InstructorRecordActivity_ .super.refreshView();
            }

        }
        , 0L);
    }

    @Override
    protected void loadData() {
        // The task id matches the one cancelled in onDestroy, so destroying the screen cancels a
        // queued or running load.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("InstructorRecordActivity_loadData", 0L, "") {


            @Override
            public void execute() {
                try {
                    InstructorRecordActivity_ .super.loadData();
                }catch (Throwable e) {
                    // Any Throwable from the load, checked or not, is passed to the default
                    // uncaught handler rather than being lost on the worker thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<InstructorRecordActivity_.IntentBuilder_>
    {

        /**
         * At most one of these two fields is set, by the matching constructor. startForResult
         * checks them so the result returns to that fragment.
         */
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, InstructorRecordActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), InstructorRecordActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), InstructorRecordActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Routing order is support fragment, then framework fragment, then an Activity context. A
         * non-Activity context can only start the screen plainly, so requestCode is unused on that
         * path.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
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
         * Both setters write the same keys that injectExtras_ reads back.
         */
        public InstructorRecordActivity_.IntentBuilder_ year(int year) {
            return ((InstructorRecordActivity_.IntentBuilder_) super.extra("year", year));
        }

        public InstructorRecordActivity_.IntentBuilder_ flag(String flag) {
            return ((InstructorRecordActivity_.IntentBuilder_) super.extra("flag", flag));
        }

    }

}
