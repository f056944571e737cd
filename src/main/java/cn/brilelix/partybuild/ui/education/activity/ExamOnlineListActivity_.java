/*
 * Stands in for ExamOnlineListActivity at run time and adds view binding, click wiring and thread
 * handling. onCreate sets up preferences and its own view notifier around the parent's onCreate,
 * then sets the exam layout. Each content change binds the parent's fields, attaches the back,
 * imgRight and layoutSelect clicks, and runs setToolbar and setUpViews. loadData runs as a
 * background task under the id that the parent's onDestroy cancels; parseMessages, refreshView,
 * showView and loadError are posted to the UI thread, so fetching happens off that thread and
 * rendering on it. IntentBuilder_ creates the Intent for this class.
 */
package cn.brilelix.partybuild.ui.education.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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

public final class ExamOnlineListActivity_
    extends ExamOnlineListActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Each setContentView overload calls this notifier, so onViewChanged runs again for every new
     * content view.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // While init_ and the parent's onCreate run, this notifier is the active one; the one
        // active before is put back right after, so the swap lasts only for this setup.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout comes after the parent's onCreate, so immersive mode and the Realm user are
        // already set up when setUpViews runs through onViewChanged.
        setContentView(R.layout.activity_exam_online);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // T is inferred at the call site and the cast is unchecked, so an id bound to a field of
        // another view type throws ClassCastException there.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // myPrefs is set before the parent's onCreate.
        myPrefs = new Prefs_(this);
        // Registers on the notifier installed in onCreate, not on the one that was active earlier.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies only after the views exist. A later setContentView call binds the fields again,
        // attaches new listeners and reruns setUpViews.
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
     * The fragment forms take the fragment's activity as the context, so the fragment must be
     * attached when this is called.
     */
    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    /**
     * Binds the base list fields and then the exam header fields; an id missing from the layout
     * leaves its field null. setUpLayout checks layoutUp for null, but setUpViews pads bar on API
     * 19 and later without a check, so the layout must contain bar.
     */
    public void onViewChanged(HasViews hasViews) {
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        barTitle = ((TextView) hasViews.internalFindViewById(R.id.barTitle));
        rightText = ((TextView) hasViews.internalFindViewById(R.id.rightText));
        xrecycleview = ((XRecyclerView) hasViews.internalFindViewById(R.id.xrecycleview));
        buffer = ((LinearLayout) hasViews.internalFindViewById(R.id.buffer));
        noData = ((TextView) hasViews.internalFindViewById(R.id.noData));
        remindNoData = hasViews.internalFindViewById(R.id.remind_no_data_root);
        blank = hasViews.internalFindViewById(R.id.blank);
        bar = ((RelativeLayout) hasViews.internalFindViewById(R.id.bar));
        examCount = ((TextView) hasViews.internalFindViewById(R.id.examCount));
        examScore = ((TextView) hasViews.internalFindViewById(R.id.examScore));
        upName = ((TextView) hasViews.internalFindViewById(R.id.upName));
        upDetail = ((TextView) hasViews.internalFindViewById(R.id.upDetail));
        layoutUp = ((LinearLayout) hasViews.internalFindViewById(R.id.layoutUp));
        // Each click target is looked up once and wired only if found, so a layout without one of
        // them simply gets no handler for it.
        View view_back = hasViews.internalFindViewById(R.id.back);
        View view_imgRight = hasViews.internalFindViewById(R.id.imgRight);
        View view_layoutSelect = hasViews.internalFindViewById(R.id.layoutSelect);
        if (view_back!= null) {
            view_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ExamOnlineListActivity_.this.back();
                }

            });
        }
        if (view_imgRight!= null) {
            view_imgRight.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ExamOnlineListActivity_.this.imgRight();
                }

            });
        }
        if (view_layoutSelect!= null) {
            view_layoutSelect.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // Passes the clicked view through, since layoutSelect takes a View parameter.
                    ExamOnlineListActivity_.this.layoutSelect(view);
                }

            });
        }
        // Toolbar and list setup run last, after every field and listener is bound.
        setToolbar();
        setUpViews();
    }

    /**
     * The parent's loadError runs only after two nested posts to the UI thread.
     */
    protected void loadError() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {


                    @Override
                    public void run() {
                        ExamOnlineListActivity_.super.loadError();
                    }

                }
                , 0);
            }

        }
        , 0);
    }

    /**
     * Posted to the UI thread, so a call from the background load does not touch views off that
     * thread.
     */
    protected void showView(final View v, final int isShow) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ExamOnlineListActivity_.super.showView(v, isShow);
            }

        }
        , 0);
    }

    /**
     * Reached from parseMessages, and posted as well, so the adapter refresh always happens on the
     * UI thread.
     */
    protected void refreshView() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ExamOnlineListActivity_.super.refreshView();
            }

        }
        , 0);
    }

    /**
     * The background loadData calls this, so the JSON parsing, the mList refill and the header
     * updates all move onto the UI thread.
     */
    void parseMessages(final String servData) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ExamOnlineListActivity_.super.parseMessages(servData);
            }

        }
        , 0);
    }

    /**
     * The task runs with no delay under the id ExamOnlineListActivity_loadData, which is the id
     * that cancelAll in the parent's onDestroy uses.
     */
    protected void loadData() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("ExamOnlineListActivity_loadData", 0, "") {


            @Override
            public void execute() {
                try {
                    ExamOnlineListActivity_.super.loadData();
                } catch (Throwable e) {
                    // A failure in the fetch goes to the default uncaught-exception handler rather
                    // than being lost inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Intent builder for ExamOnlineListActivity_; the constructor used decides which fragment
     * field, if any, is set, and that field decides who receives a result.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, ExamOnlineListActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ExamOnlineListActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ExamOnlineListActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Start order: the support fragment, without lastOptions; then the platform fragment; then
         * an Activity context. Any other context uses plain startActivity, which ignores
         * requestCode.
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
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
