/*
 * Extends ClaimedWishOfMineActivity to bind its layout views, attach its click handlers and
 * dispatch its thread-annotated methods. onCreate sets the content view, which notifies
 * onViewChanged. That method assigns the view fields, hooks up back, imgRight and layoutSelect,
 * then runs setToolbar and setUpViews. loadData is wrapped in a background task whose id the
 * parent's onDestroy cancels, while parseMessages, refreshView, showView and loadError are posted
 * to the main thread. IntentBuilder_ starts the activity from a context or from either kind of
 * fragment.
 */
package cn.brilelix.partybuild.ui.microwish.activity;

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

public final class ClaimedWishOfMineActivity_
    extends ClaimedWishOfMineActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds the listeners registered in init_; each setContentView fires it to trigger view
     * binding.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this activity's notifier so the registration in init_ lands on it, then
        // restores the previous notifier after the parent's onCreate. setContentView comes last,
        // so view binding and setUpViews run only after the parent has read the stored user.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(cn.brilelix.partybuild.R.layout.activity_claimed_wish);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lets onViewChanged look up views in this activity's content.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        // myPrefs is assigned before registration, so it is ready by the time setUpViews runs.
        myPrefs = new Prefs_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView overload notifies the listeners, so onViewChanged, and setUpViews
        // with it, runs again after every content change.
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
     * Each intent overload returns a builder aimed at this class.
     */
    public static ClaimedWishOfMineActivity_.IntentBuilder_ intent(Context context) {
        return new ClaimedWishOfMineActivity_.IntentBuilder_(context);
    }

    public static ClaimedWishOfMineActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ClaimedWishOfMineActivity_.IntentBuilder_(fragment);
    }

    public static ClaimedWishOfMineActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ClaimedWishOfMineActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fields of the parent and its base class are bound before any click handler or setUpViews
        // uses them. A view missing from the layout leaves its field null.
        toolbar = ((Toolbar) hasViews.internalFindViewById(cn.brilelix.partybuild.R.id.toolbar));
        barTitle = ((TextView) hasViews.internalFindViewById(cn.brilelix.partybuild.R.id.barTitle));
        rightText = ((TextView) hasViews.internalFindViewById(cn.brilelix.partybuild.R.id.rightText));
        xrecycleview = ((XRecyclerView) hasViews.internalFindViewById(cn.brilelix.partybuild.R.id.xrecycleview));
        buffer = ((LinearLayout) hasViews.internalFindViewById(cn.brilelix.partybuild.R.id.buffer));
        noData = ((TextView) hasViews.internalFindViewById(cn.brilelix.partybuild.R.id.noData));
        remindNoData = hasViews.internalFindViewById(cn.brilelix.partybuild.R.id.remind_no_data_root);
        blank = hasViews.internalFindViewById(cn.brilelix.partybuild.R.id.blank);
        filterEdit = ((EditText) hasViews.internalFindViewById(cn.brilelix.partybuild.R.id.filter_edit));
        View view = hasViews.internalFindViewById(cn.brilelix.partybuild.R.id.back);
        View view0 = hasViews.internalFindViewById(cn.brilelix.partybuild.R.id.imgRight);
        View view1 = hasViews.internalFindViewById(cn.brilelix.partybuild.R.id.layoutSelect);
        // Click views are checked for null, so a layout without one of them simply gets no handler
        // for it.
        if (view!= null) {
            view.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClaimedWishOfMineActivity_.this.back();
                }

            }
            );
        }
        if (view0!= null) {
            view0.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClaimedWishOfMineActivity_.this.imgRight();
                }

            }
            );
        }
        if (view1!= null) {
            view1.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // Passes the tapped view through; layoutSelect later casts it to TextView.
                    ClaimedWishOfMineActivity_.this.layoutSelect(view);
                }

            }
            );
        }
        // Runs after binding, because setUpViews uses filterEdit and xrecycleview.
        setToolbar();
        setUpViews();
    }

    @Override
    protected void loadError() {
        // Queues a task that queues the parent's loadError again, so it runs on the main thread
        // after two passes through the queue.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {


                    @Override
                    public void run() {
                        ClaimedWishOfMineActivity_ .super.loadError();
                    }

                }
                , 0);
            }

        }
        , 0);
    }

    @Override
    protected void showView(final View v, final int isShow) {
        // Queued to the main thread with no delay, so background callers can change visibility.
        // Calls made from the main thread are queued as well rather than run at once.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClaimedWishOfMineActivity_ .super.showView(v, isShow);
            }

        }
        , 0);
    }

    @Override
    protected void refreshView() {
        // When both come from loadData, this is queued after parseMessages, so the refresh sees
        // the merged list.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClaimedWishOfMineActivity_ .super.refreshView();
            }

        }
        , 0);
    }

    @Override
    void parseMessages(final String servData) {
        // Posts parsing to the main thread; the response string is captured through the final
        // parameter.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClaimedWishOfMineActivity_ .super.parseMessages(servData);
            }

        }
        , 0);
    }

    @Override
    protected void loadData() {
        // The task id matches the one onDestroy passes to cancelAll, and a delay of 0 starts it as
        // soon as the executor allows.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("ClaimedWishOfMineActivity_loadData", 0, ""){


            @Override
            public void execute() {
                try {
                    ClaimedWishOfMineActivity_ .super.loadData();
                } catch (Throwable exception) {
                    // Any Throwable from the load is handed to the default uncaught-exception
                    // handler, together with the current thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception);
                }
            }

        }
        );
    }

    /**
     * Builds the intent for this activity and remembers which fragment, if any, should receive the
     * result.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ClaimedWishOfMineActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ClaimedWishOfMineActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ClaimedWishOfMineActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ClaimedWishOfMineActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Chooses the starter in this order: support fragment, platform fragment, Activity
            // context, and finally a plain startActivity with no request code, so a non-Activity
            // context gets no result back. The support fragment path passes no options.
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

    }

}
