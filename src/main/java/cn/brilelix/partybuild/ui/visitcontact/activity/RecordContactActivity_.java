/*
 * Subclass that connects RecordContactActivity to its views, intent extras and threads. onCreate
 * reads the extras, then setContentView fires onViewChanged, which binds view fields by id,
 * attaches the search and state click handlers, and runs setToolbar and setUpViews. loadData is
 * run as a BackgroundExecutor task, while parseMessages, refreshView, showView and loadError are
 * posted to the main thread. Because parseMessages and refreshView are posted in call order, the
 * list is rebuilt before the refresh runs. IntentBuilder_ builds the launch intent and carries
 * year and flag as extras.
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

public final class RecordContactActivity_
    extends RecordContactActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * These keys match the ones injectExtras_ reads and the ones IntentBuilder_ writes.
     */
    public static final String FLAG_EXTRA = "flag";
    public static final String YEAR_EXTRA = "year";
    /**
     * Receives this activity's registration in init_ and is notified by each setContentView
     * overload.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping the process-wide notifier makes the registration in init_ land on
        // onViewChangedNotifier_. Restoring the previous notifier afterwards leaves any outer
        // notifier as it was.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the extras and prefs are in place before the base class
        // sets up.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after the swap is undone. It triggers onViewChanged and through it setUpViews,
        // which therefore sees the injected year and flag.
        setContentView(R.layout.activity_record_contact);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a wrong view type fails with ClassCastException at the assignment in
        // onViewChanged, and a missing id yields null.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        myPrefs = new Prefs_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    /**
     * Each overload notifies, so views are bound however the content is set. A second call rebinds
     * the fields and runs setUpViews again.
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

    public static RecordContactActivity_.IntentBuilder_ intent(Context context) {
        return new RecordContactActivity_.IntentBuilder_(context);
    }

    public static RecordContactActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new RecordContactActivity_.IntentBuilder_(fragment);
    }

    public static RecordContactActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new RecordContactActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fields declared in the parent classes; any id absent from the layout leaves its field
        // null.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        barTitle = ((TextView) hasViews.internalFindViewById(R.id.barTitle));
        rightText = ((TextView) hasViews.internalFindViewById(R.id.rightText));
        xrecycleview = ((XRecyclerView) hasViews.internalFindViewById(R.id.xrecycleview));
        buffer = ((LinearLayout) hasViews.internalFindViewById(R.id.buffer));
        noData = ((TextView) hasViews.internalFindViewById(R.id.noData));
        remindNoData = ((View) hasViews.internalFindViewById(R.id.remind_no_data_root));
        state = ((TextView) hasViews.internalFindViewById(R.id.state));
        keyword = ((EditText) hasViews.internalFindViewById(R.id.keyword));
        contentRoot = ((FrameLayout) hasViews.internalFindViewById(R.id.content_root));
        View view_search = hasViews.internalFindViewById(R.id.search);
        // The null check lets a layout without a search view load with no handler.
        if (view_search!= null) {
            view_search.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    RecordContactActivity_.this.search();
                }

            }
            );
        }
        // The state label doubles as the button that opens the filter popup.
        if (state!= null) {
            state.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    RecordContactActivity_.this.state();
                }

            }
            );
        }
        // Runs after every field above is bound, because setUpViews uses state.
        setToolbar();
        setUpViews();
    }

    private void injectExtras_() {
        // With no extras at all, year stays 0 and flag stays null.
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            // A field is only overwritten when its key is present; otherwise it keeps its current
            // value.
            if (extras_.containsKey("year")) {
                year = ((int) extras_.getInt("year"));
            }
            if (extras_.containsKey("flag")) {
                flag = extras_.getString("flag");
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // A new intent overwrites year and flag, but nothing here reloads the list.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    protected void loadError() {
        // Two nested posts, each with zero delay, so super.loadError runs on the main thread after
        // both hops.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {


                    @Override
                    public void run() {
                        RecordContactActivity_.super.loadError();
                    }

                }
                , 0L);
            }

        }
        , 0L);
    }

    @Override
    protected void showView(final View v, final int isShow) {
        // Posting keeps view changes on the main thread even when the call comes from the
        // background load.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                RecordContactActivity_.super.showView(v, isShow);
            }

        }
        , 0L);
    }

    @Override
    protected void refreshView() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                RecordContactActivity_.super.refreshView();
            }

        }
        , 0L);
    }

    @Override
    void parseMessages(final String data) {
        // The data string is captured final and parsed later on the main thread, after loadData
        // has returned.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                RecordContactActivity_.super.parseMessages(data);
            }

        }
        , 0L);
    }

    @Override
    protected void loadData() {
        // The task id is the one that onDestroy passes to cancelAll.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("RecordContactActivity_loadData", 0L, "") {


            @Override
            public void execute() {
                try {
                    RecordContactActivity_.super.loadData();
                } catch (Throwable e) {
                    // Anything thrown by the load is forwarded to the default uncaught-exception
                    // handler rather than being lost inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Fluent builder; the fragment constructors keep the fragment so that results are returned to
     * it.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<RecordContactActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, RecordContactActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // Uses the fragment's activity as the context, so the fragment must be attached when
            // the builder is created.
            super(fragment.getActivity(), RecordContactActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), RecordContactActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Order of preference: the support fragment, then the platform fragment, then an
            // Activity context. Any other context falls back to startActivity, which drops the
            // request code, so no result comes back.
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
         * Returns the same builder with the builder's own type, so calls can be chained, for
         * example intent(ctx).year(y).flag(f).
         */
        public RecordContactActivity_.IntentBuilder_ year(int year) {
            return ((RecordContactActivity_.IntentBuilder_) super.extra("year", year));
        }

        public RecordContactActivity_.IntentBuilder_ flag(String flag) {
            return ((RecordContactActivity_.IntentBuilder_) super.extra("flag", flag));
        }

    }

}
