/*
 * Binds the layout, views, click handlers and the title extra into SysOrganLifeActivity, and moves
 * selected base methods onto the UI thread or a background executor. onCreate installs this
 * activity's own view-change notifier while init_ creates preferences and reads extras.
 * setContentView then inflates the layout and triggers onViewChanged, which binds fields, attaches
 * click listeners and finally calls setToolbar and setUpViews. loadData runs as a background task,
 * while loadError, showView, refreshView and parseMessages are posted to the main thread so
 * background work can call them directly. IntentBuilder_ builds the launching intent and carries
 * the title extra.
 */
package cn.brilelix.partybuild.admin.activity.organlife;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.util.Prefs_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SysOrganLifeActivity_ extends SysOrganLifeActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Key under which the title travels in the launch intent; injectExtras_ and
     * IntentBuilder_._title both use it, so reader and writer stay matched.
     */
    public final static String TITLE_EXTRA = "_title";
    /**
     * Collects the listeners registered during init_ and notifies them each time a content view is
     * set.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping the notifier in before init_ makes registerOnViewChangedListener attach this
        // activity to its own notifier; the previous notifier is restored right after
        // super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set last, so views are bound only after the base onCreate has run; the
        // setContentView override below fires onViewChanged.
        setContentView(R.layout.activity_sys_organ_life);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the caller's expected type decides T, so a view of another type fails
        // with ClassCastException at the assignment.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // Preferences and extras are ready before super.onCreate, so base code run there can
        // already read myPrefs and _title.
        myPrefs = new Prefs_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView overload notifies after the framework call, so the fields are bound
        // again whenever the content is replaced.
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
     * Pick the overload that matches the caller, so startForResult can send the result back to a
     * fragment when one is given.
     */
    public static SysOrganLifeActivity_ .IntentBuilder_ intent(Context context) {
        return new SysOrganLifeActivity_ .IntentBuilder_(context);
    }

    public static SysOrganLifeActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new SysOrganLifeActivity_ .IntentBuilder_(fragment);
    }

    public static SysOrganLifeActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new SysOrganLifeActivity_ .IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup gives null when the layout lacks the id; the listener blocks below check for
        // null, but these plain field assignments simply keep the null.
        toolbar = hasViews.internalFindViewById(R.id.toolbar);
        barTitle = ((android.widget.TextView) hasViews.internalFindViewById(R.id.barTitle));
        rightText = ((android.widget.TextView) hasViews.internalFindViewById(R.id.rightText));
        xrecycleview = ((com.jcodecraeer.xrecyclerview.XRecyclerView) hasViews.internalFindViewById(R.id.xrecycleview));
        buffer = ((android.widget.LinearLayout) hasViews.internalFindViewById(R.id.buffer));
        noData = ((android.widget.TextView) hasViews.internalFindViewById(R.id.noData));
        remindNoData = hasViews.internalFindViewById(R.id.remind_no_data_root);
        tvTopTitle = ((android.widget.TextView) hasViews.internalFindViewById(R.id.top_title));
        tvType = ((android.widget.TextView) hasViews.internalFindViewById(R.id.type));
        tvTime = ((android.widget.TextView) hasViews.internalFindViewById(R.id.time));
        blank = hasViews.internalFindViewById(R.id.blank);
        // The add view is kept only locally, because it needs a click listener but no field.
        View _viewById = hasViews.internalFindViewById(R.id.add);
        if (tvType!= null) {
            tvType.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SysOrganLifeActivity_.this.type(view);
                }

            }
            );
        }
        if (_viewById!= null) {
            _viewById.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SysOrganLifeActivity_.this.add(view);
                }

            }
            );
        }
        if (tvTime!= null) {
            tvTime.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SysOrganLifeActivity_.this.time(view);
                }

            }
            );
        }
        // Runs after every field is bound, so setToolbar and setUpViews can use them; it runs
        // again on each later setContentView call.
        setToolbar();
        setUpViews();
    }

    private void injectExtras_() {
        // With no extras at all, _title keeps its current value, which is null if it was never
        // set.
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            // containsKey separates a missing key from one that is present; a present key holding
            // null still assigns null.
            if (extras_.containsKey(TITLE_EXTRA)) {
                this._title = ((String) extras_.getString(TITLE_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent intent) {
        // Reading the extras again means a newly set intent replaces _title.
        super.setIntent(intent);
        injectExtras_();
    }

    @Override
    protected void loadError() {
        // Runs the base loadError on the main thread, so background code may call it directly.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {


                    @Override
                    public void run() {
                        SysOrganLifeActivity_.super.loadError();
                    }

                }
                , 0);
            }

        }
        , 0);
    }

    @Override
    protected void showView(final View v, final int isShow) {
        // Lets background code show or hide a view; the base call always lands on the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SysOrganLifeActivity_.super.showView(v, isShow);
            }

        }
        , 0);
    }

    @Override
    protected void refreshView() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SysOrganLifeActivity_.super.refreshView();
            }

        }
        , 0);
    }

    @Override
    void parseMessages(final String data) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SysOrganLifeActivity_.super.parseMessages(data);
            }

        }
        , 0);
    }

    @Override
    protected void loadData() {
        // The id string names this task so it can be cancelled by that id through
        // BackgroundExecutor.cancelAll.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("SysOrganLifeActivity_loadData", 0, "") {


            @Override
            public void execute() {
                try {
                    SysOrganLifeActivity_.super.loadData();
                } catch (Throwable e) {
                    // A Throwable from the base loadData is handed to the default uncaught handler
                    // instead of being swallowed on the executor thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<SysOrganLifeActivity_ .IntentBuilder_>
    {

        /**
         * At most one of these two fields is set, depending on which constructor was used.
         */
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, SysOrganLifeActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // getActivity() is read here at construction, so the fragment must already be attached
            // or the builder's context is null.
            super(fragment.getActivity(), SysOrganLifeActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), SysOrganLifeActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Order of dispatch: support fragment, then platform fragment, then an Activity
            // context; the result returns to whichever one started it. The support fragment path
            // does not pass lastOptions.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity cannot receive a result, so it falls
                        // back to a plain start and requestCode is dropped.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * Stores the title under TITLE_EXTRA and returns the builder so calls can be chained.
         */
        public SysOrganLifeActivity_ .IntentBuilder_ _title(String _title) {
            return super.extra(TITLE_EXTRA, _title);
        }

    }

}
