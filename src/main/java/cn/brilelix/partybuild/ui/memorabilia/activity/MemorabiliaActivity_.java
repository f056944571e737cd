/*
 * Subclass of MemorabiliaActivity that binds the layout's views into the inherited fields,
 * attaches the click handlers and runs the annotated methods on their threads. onCreate registers
 * it as a view-change listener, and every setContentView call then triggers onViewChanged, which
 * binds views and calls setToolbar and setUpViews. loadData is pushed onto BackgroundExecutor
 * under the id that onDestroy cancels. parseMessages, refreshView, showView, loadError and
 * setCurMemorabilia are posted to the UI thread. IntentBuilder_ builds the launching Intent and
 * starts it from a Context, a platform Fragment or a support Fragment.
 */
package cn.brilelix.partybuild.ui.memorabilia.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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

public final class MemorabiliaActivity_
    extends MemorabiliaActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Collects the view-change listeners registered while onCreate has it installed;
     * setContentView fires them.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * The notifier swap wraps init_ and super.onCreate, so listeners registered there land in this
     * activity's notifier, and restoring the previous one leaves other instances unaffected.
     * setContentView comes last, and its notification starts view binding and setUpViews.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_memorabilia);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    /**
     * Runs before super.onCreate, so myPrefs is set before the base onCreate runs.
     */
    private void init_(Bundle savedInstanceState) {
        myPrefs = new Prefs_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Each overload notifies after the layout is set, so calling any of them again rebinds views,
     * reattaches handlers and runs setUpViews once more.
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

    /**
     * Entry points for starting this activity; the Fragment variants let a result come back to
     * that fragment.
     */
    public static MemorabiliaActivity_.IntentBuilder_ intent(Context context) {
        return new MemorabiliaActivity_.IntentBuilder_(context);
    }

    public static MemorabiliaActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new MemorabiliaActivity_.IntentBuilder_(fragment);
    }

    public static MemorabiliaActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new MemorabiliaActivity_.IntentBuilder_(supportFragment);
    }

    /**
     * Fields are bound and handlers attached before setUpViews, which uses searchData. A view
     * missing from the layout comes back null, and the null checks then skip its click handler.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        // These fields are declared above MemorabiliaActivity in the hierarchy, so the base list
        // views are bound here too.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        barTitle = ((TextView) hasViews.internalFindViewById(R.id.barTitle));
        rightText = ((TextView) hasViews.internalFindViewById(R.id.rightText));
        xrecycleview = ((XRecyclerView) hasViews.internalFindViewById(R.id.xrecycleview));
        buffer = ((LinearLayout) hasViews.internalFindViewById(R.id.buffer));
        noData = ((TextView) hasViews.internalFindViewById(R.id.noData));
        remindNoData = hasViews.internalFindViewById(R.id.remind_no_data_root);
        moreInfo = ((TextView) hasViews.internalFindViewById(R.id.moreInfo));
        monthDay = ((TextView) hasViews.internalFindViewById(R.id.monthDay));
        year = ((TextView) hasViews.internalFindViewById(R.id.year));
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
        content = ((TextView) hasViews.internalFindViewById(R.id.content));
        searchData = ((EditText) hasViews.internalFindViewById(R.id.searchData));
        layoutTop = hasViews.internalFindViewById(R.id.layoutTop);
        // back and searchBtn are not fields; they are looked up only to attach their click
        // handlers.
        View view_back = hasViews.internalFindViewById(R.id.back);
        View view_searchBtn = hasViews.internalFindViewById(R.id.searchBtn);
        if (view_back!= null) {
            view_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MemorabiliaActivity_.this.back();
                }

            }
            );
        }
        if (moreInfo!= null) {
            moreInfo.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MemorabiliaActivity_.this.moreInfo();
                }

            }
            );
        }
        if (view_searchBtn!= null) {
            view_searchBtn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MemorabiliaActivity_.this.searchBtn();
                }

            }
            );
        }
        if (layoutTop!= null) {
            layoutTop.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MemorabiliaActivity_.this.layoutTop();
                }

            }
            );
        }
        // setToolbar comes before setUpViews, so setUpViews runs with the toolbar already set up.
        setToolbar();
        setUpViews();
    }

    /**
     * Ends by running the base loadError on the UI thread, so it can be called from the background
     * load.
     */
    @Override
    protected void loadError() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {


                    @Override
                    public void run() {
                        MemorabiliaActivity_ .super.loadError();
                    }

                }
                , 0);
            }

        }
        , 0);
    }

    /**
     * Lets the base class show or hide a view from any thread by posting the call with the same
     * arguments.
     */
    @Override
    protected void showView(final View view, final int isShow) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MemorabiliaActivity_ .super.showView(view, isShow);
            }

        }
        , 0);
    }

    /**
     * Called from loadData on a background thread, so the base refresh is posted to the UI thread.
     */
    @Override
    protected void refreshView() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MemorabiliaActivity_ .super.refreshView();
            }

        }
        , 0);
    }

    /**
     * Posting makes the call return at once, so loadData goes on to refreshView before parsing has
     * run; the UI queue's order keeps parsing first.
     */
    @Override
    void parseMessages(final String servData) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MemorabiliaActivity_ .super.parseMessages(servData);
            }

        }
        , 0);
    }

    /**
     * Posted like parseMessages, so the header update runs after the list refresh queued before
     * it.
     */
    @Override
    public void setCurMemorabilia() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MemorabiliaActivity_ .super.setCurMemorabilia();
            }

        }
        , 0);
    }

    /**
     * Runs the base loadData on BackgroundExecutor under the id that onDestroy cancels; any
     * Throwable goes to the default uncaught-exception handler instead of being lost inside the
     * executor.
     */
    @Override
    protected void loadData() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("MemorabiliaActivity_loadData", 0, "") {


            @Override
            public void execute() {
                try {
                    MemorabiliaActivity_.super.loadData();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Builds the Intent for this activity; startForResult sends it from the most specific caller
     * it holds.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<MemorabiliaActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, MemorabiliaActivity_.class);
        }

        /**
         * Uses the fragment's activity as the context and keeps the fragment so the result is
         * delivered to it.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), MemorabiliaActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), MemorabiliaActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Tries the support fragment first, then the platform fragment, then an Activity context;
         * any other Context can only start the activity without a result, so requestCode is unused
         * there.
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
            // Returned so the caller can chain a follow-up step such as a transition animation.
            return new PostActivityStarter(context);
        }

    }

}
