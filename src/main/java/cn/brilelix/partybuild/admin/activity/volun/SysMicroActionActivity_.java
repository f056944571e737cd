/*
 * Binds SysMicroActionActivity's views, routes the three filter clicks to conditionQuery and sends
 * its annotated methods to the right thread. onCreate installs this activity's own view-change
 * notifier for init_ and super.onCreate. Setting the layout then triggers onViewChanged, which
 * looks up fields, attaches listeners and calls setToolbar and setUpViews. loadData and
 * loadConditionData run as background tasks under the ids that onDestroy cancels. Their results
 * come back through parseMessages and parseCondition, which, like refreshView, showView and
 * loadError, are posted to the UI thread. IntentBuilder_ creates and starts the launching intent.
 */
package cn.brilelix.partybuild.admin.activity.volun;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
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

public final class SysMicroActionActivity_ extends SysMicroActionActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifies registered listeners, here this activity, each time a content view is set.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The own notifier is active only while init_ and super.onCreate run, so registration
        // binds this activity to it; the old notifier is then put back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after super.onCreate means view binding and setUpViews follow the
        // base class's own setup.
        setContentView(R.layout.activity_micro_action);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The caller's target type decides T; a view of another type throws ClassCastException at
        // the assignment.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // Preferences exist before super.onCreate runs. Unlike the organ-life screen, no intent
        // extras are read.
        myPrefs = new Prefs_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView overload notifies after the framework call, so the fields are bound
        // again whenever the content changes.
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
     * Builder factories; the Fragment overloads let a result be delivered back to that fragment.
     */
    public static SysMicroActionActivity_ .IntentBuilder_ intent(Context context) {
        return new SysMicroActionActivity_ .IntentBuilder_(context);
    }

    public static SysMicroActionActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new SysMicroActionActivity_ .IntentBuilder_(fragment);
    }

    public static SysMicroActionActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new SysMicroActionActivity_ .IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Missing ids give null fields; only the three click targets below are null-checked.
        toolbar = hasViews.internalFindViewById(R.id.toolbar);
        barTitle = ((android.widget.TextView) hasViews.internalFindViewById(R.id.barTitle));
        rightText = ((android.widget.TextView) hasViews.internalFindViewById(R.id.rightText));
        xrecycleview = ((com.jcodecraeer.xrecyclerview.XRecyclerView) hasViews.internalFindViewById(R.id.xrecycleview));
        buffer = ((android.widget.LinearLayout) hasViews.internalFindViewById(R.id.buffer));
        noData = ((android.widget.TextView) hasViews.internalFindViewById(R.id.noData));
        remindNoData = hasViews.internalFindViewById(R.id.remind_no_data_root);
        // Binds the overlay that showViewPopupWindow shows and hides.
        blank = hasViews.internalFindViewById(R.id.blank);
        // The three filter views need listeners but no fields, so they are only held locally.
        View _viewById = hasViews.internalFindViewById(R.id.rec_state);
        View viewById1 = hasViews.internalFindViewById(R.id.act_state);
        View viewById2 = hasViews.internalFindViewById(R.id.type);
        if (_viewById!= null) {
            _viewById.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // The cast assumes each filter view is a TextView, since conditionQuery and
                    // the popup set its text.
                    SysMicroActionActivity_.this.conditionQuery(((android.widget.TextView) view));
                }

            }
            );
        }
        if (viewById1 != null) {
            viewById1.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SysMicroActionActivity_.this.conditionQuery(((android.widget.TextView) view));
                }

            }
            );
        }
        if (viewById2 != null) {
            viewById2.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SysMicroActionActivity_.this.conditionQuery(((android.widget.TextView) view));
                }

            }
            );
        }
        // Runs after every field is bound, and again after any later setContentView.
        setToolbar();
        setUpViews();
    }

    @Override
    protected void loadError() {
        // Runs the base loadError on the main thread whatever thread calls it.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {


                    @Override
                    public void run() {
                        SysMicroActionActivity_.super.loadError();
                    }

                }
                , 0);
            }

        }
        , 0);
    }

    @Override
    protected void showView(final View v, final int isShow) {
        // Background code such as the popup's dismiss path can call this; the base call runs on
        // the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SysMicroActionActivity_.super.showView(v, isShow);
            }

        }
        , 0);
    }

    @Override
    protected void refreshView() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SysMicroActionActivity_.super.refreshView();
            }

        }
        , 0);
    }

    @Override
    void parseMessages(final String data) {
        // Posted to the UI thread so loadData can hand over the response from its background
        // thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SysMicroActionActivity_.super.parseMessages(data);
            }

        }
        , 0);
    }

    @Override
    void parseCondition(final String data, final TextView view) {
        // Carries both the response and the clicked view to the UI thread, where the base method
        // fills the cache and opens the popup.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SysMicroActionActivity_.super.parseCondition(data, view);
            }

        }
        , 0);
    }

    @Override
    protected void loadData() {
        // This id matches the one onDestroy passes to cancelAll, which ties the task to the
        // activity's lifetime.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("SysMicroActionActivity_loadData", 0, "") {


            @Override
            public void execute() {
                try {
                    SysMicroActionActivity_.super.loadData();
                } catch (Throwable e) {
                    // A Throwable from the base call goes to the default uncaught handler instead
                    // of being lost on the executor thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    void loadConditionData(final TextView view) {
        // Runs the condition fetch off the main thread under the id that onDestroy cancels.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("SysMicroActionActivity_loadConditionData", 0, "") {


            @Override
            public void execute() {
                try {
                    SysMicroActionActivity_.super.loadConditionData(view);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<SysMicroActionActivity_ .IntentBuilder_>
    {

        /**
         * At most one of these is set, depending on the constructor used.
         */
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, SysMicroActionActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // getActivity() is read here, so the fragment must already be attached or the builder
            // gets a null context.
            super(fragment.getActivity(), SysMicroActionActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), SysMicroActionActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Dispatch order: support fragment, then platform fragment, then an Activity context;
            // the support fragment path does not pass lastOptions.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A non-Activity context cannot return a result, so the intent is started
                        // plainly and requestCode is dropped.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
