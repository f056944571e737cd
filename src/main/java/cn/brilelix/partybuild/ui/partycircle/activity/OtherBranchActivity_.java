/*
 * Binds the branch-dynamic screen's views and click handlers, and routes each listed method of
 * OtherBranchActivity onto the main thread or a background executor before running its inherited
 * body. onCreate installs this instance's notifier so that init_ registers the activity as a
 * view-change listener. Each setContentView overload then fires onViewChanged. That callback looks
 * up every view field, attaches clicks, and only then calls setToolbar and setUpViews. The
 * IntentBuilder_ type starts this activity from a Context, a platform Fragment or a support
 * Fragment.
 */
package cn.brilelix.partybuild.ui.partycircle.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.partycircle.data.Comment;
import cn.brilelix.partybuild.util.Prefs_;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@SuppressWarnings("all")
public final class OtherBranchActivity_
    extends OtherBranchActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Collects the listeners registered during init_ and notifies them each time a content view is
     * set, which is what triggers onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap must wrap both init_ and super.onCreate, because registerOnViewChangedListener
        // adds to whichever notifier is current; the previous one is put back afterwards so other
        // code sees the notifier it expects.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here, after super.onCreate, fires notifyViewChanged, so every view
        // field is null until this line has run.
        setContentView(R.layout.activity_branch_dynamic);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a caller that asks for the wrong view type gets a ClassCastException at
        // its assignment, not here.
        return ((T)(findViewById(id)));
    }

    /**
     * Creates the preferences wrapper before super.onCreate runs, so inherited onCreate code can
     * already use myPrefs.
     */
    private void init_(Bundle savedInstanceState) {
        myPrefs = new Prefs_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // The notification follows the super call so the new hierarchy is in place when
        // onViewChanged looks up ids; the same order holds in the next two overloads.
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

    public static OtherBranchActivity_.IntentBuilder_ intent(Context context) {
        return new OtherBranchActivity_.IntentBuilder_(context);
    }

    public static OtherBranchActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new OtherBranchActivity_.IntentBuilder_(fragment);
    }

    public static OtherBranchActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new OtherBranchActivity_.IntentBuilder_(supportFragment);
    }

    /**
     * Any id missing from the layout leaves its field null. The three click-only views are checked
     * before use, but fields such as toolbar are assigned without a check.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        barTitle = ((TextView) hasViews.internalFindViewById(R.id.barTitle));
        rightText = ((TextView) hasViews.internalFindViewById(R.id.rightText));
        xrecycleview = ((XRecyclerView) hasViews.internalFindViewById(R.id.xrecycleview));
        buffer = ((LinearLayout) hasViews.internalFindViewById(R.id.buffer));
        noData = ((TextView) hasViews.internalFindViewById(R.id.noData));
        remindNoData = hasViews.internalFindViewById(R.id.remind_no_data_root);
        remind = ((TextView) hasViews.internalFindViewById(R.id.remind));
        statics = hasViews.internalFindViewById(R.id.statics);
        publish = hasViews.internalFindViewById(R.id.publish);
        branchName = ((TextView) hasViews.internalFindViewById(R.id.branch_name));
        View view_my = hasViews.internalFindViewById(R.id.my);
        View view_switcher = hasViews.internalFindViewById(R.id.switcher);
        View view_select = hasViews.internalFindViewById(R.id.select);
        // Each click view is wired only if the layout has it, so a layout without one of them
        // still binds without a NullPointerException.
        if (view_my!= null) {
            view_my.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    OtherBranchActivity_.this.my();
                }

            }
            );
        }
        if (view_switcher!= null) {
            view_switcher.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    OtherBranchActivity_.this.switcher();
                }

            }
            );
        }
        if (view_select!= null) {
            view_select.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    OtherBranchActivity_.this.select();
                }

            }
            );
        }
        // These run last so that toolbar setup and setUpViews can rely on every field above being
        // bound.
        setToolbar();
        setUpViews();
    }

    @Override
    protected void loadError() {
        // Reaches super.loadError through two main-thread posts with no delay, so it runs after
        // anything already queued and after whatever that first post queues.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {


                    @Override
                    public void run() {
                        OtherBranchActivity_.super.loadError();
                    }

                }
                , 0);
            }

        }
        , 0);
    }

    @Override
    protected void showView(final View v, final int type) {
        // This and the following UI wrappers capture their arguments as finals and post the
        // inherited call to the main thread with zero delay. A caller on a background thread
        // therefore returns before the view work has run.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                OtherBranchActivity_.super.showView(v, type);
            }

        }
        , 0);
    }

    @Override
    protected void refreshView() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                OtherBranchActivity_.super.refreshView();
            }

        }
        , 0);
    }

    @Override
    protected void setRemind(final TextView remind, final String desc) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                OtherBranchActivity_.super.setRemind(remind, desc);
            }

        }
        , 0);
    }

    @Override
    protected void parseLabelMessages(final String servData) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                OtherBranchActivity_.super.parseLabelMessages(servData);
            }

        }
        , 0);
    }

    @Override
    protected void parsePraise(final String servData, final boolean is, final int position) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                OtherBranchActivity_.super.parsePraise(servData, is, position);
            }

        }
        , 0);
    }

    @Override
    protected void parseDelComment(final String servData, final long commentId, final int position) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                OtherBranchActivity_.super.parseDelComment(servData, commentId, position);
            }

        }
        , 0);
    }

    @Override
    protected void parseSentComments(final String servData, final int position) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                OtherBranchActivity_.super.parseSentComments(servData, position);
            }

        }
        , 0);
    }

    @Override
    protected void parseDelPartyCircleDynamic(final String servData, final int position) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                OtherBranchActivity_.super.parseDelPartyCircleDynamic(servData, position);
            }

        }
        , 0);
    }

    @Override
    protected void parseUpdateStatus(final String servData, final int attetionType, final long targetPartyMemberId) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                OtherBranchActivity_.super.parseUpdateStatus(servData, attetionType, targetPartyMemberId);
            }

        }
        , 0);
    }

    @Override
    void parseMessages(final String servData) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                OtherBranchActivity_.super.parseMessages(servData);
            }

        }
        , 0);
    }

    @Override
    protected void loadLabelData() {
        // Runs the inherited body on the AndroidAnnotations background executor. The id lets
        // BackgroundExecutor.cancelAll stop it, the zero is the delay, and the empty serial means
        // it is not queued behind other tasks.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("BasePartyCircleDynamicActivity_loadLabelData", 0, "") {


            @Override
            public void execute() {
                try {
                    OtherBranchActivity_.super.loadLabelData();
                } catch (Throwable e) {
                    // Throwables are handed to the default uncaught-exception handler instead of
                    // ending silently on the pool thread, so failures surface as they would on the
                    // main thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    protected void operPraiseToServ(final long dynamicId, final boolean is, final int position) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("BasePartyCircleDynamicActivity_operPraiseToServ", 0, "") {


            @Override
            public void execute() {
                try {
                    OtherBranchActivity_.super.operPraiseToServ(dynamicId, is, position);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    protected void delComment(final long commentId, final int position) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("BasePartyCircleDynamicActivity_delComment", 0, "") {


            @Override
            public void execute() {
                try {
                    OtherBranchActivity_.super.delComment(commentId, position);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    protected void sentComments(final long dynamicId, final Comment comment, final String commentDes, final int position) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("BasePartyCircleDynamicActivity_sentComments", 0, "") {


            @Override
            public void execute() {
                try {
                    OtherBranchActivity_.super.sentComments(dynamicId, comment, commentDes, position);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    protected void delPartyCircleDynamic(final long infoId, final int position) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("BasePartyCircleDynamicActivity_delPartyCircleDynamic", 0, "") {


            @Override
            public void execute() {
                try {
                    OtherBranchActivity_.super.delPartyCircleDynamic(infoId, position);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    protected void updateAttention(final long targetPartyMemberId, final int attetionType, final int position) {
        // The task id says updateStatus, not updateAttention, so any cancelAll aimed at this work
        // must use that string.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("BasePartyCircleDynamicActivity_updateStatus", 0, "") {


            @Override
            public void execute() {
                try {
                    OtherBranchActivity_.super.updateAttention(targetPartyMemberId, attetionType, position);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    protected void loadData() {
        // Unlike the inherited tasks above, this one is keyed under the subclass name, so
        // cancelling the base class ids does not stop it.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("OtherBranchActivity_loadData", 0, "") {


            @Override
            public void execute() {
                try {
                    OtherBranchActivity_.super.loadData();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Builds the launch intent for OtherBranchActivity_ and remembers which kind of caller created
     * it, so that results are delivered to that caller.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<OtherBranchActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, OtherBranchActivity_.class);
        }

        /**
         * Both fragment constructors take their context from fragment.getActivity(), so the
         * fragment must be attached to an activity when the builder is created.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), OtherBranchActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), OtherBranchActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Dispatch order: support fragment first, then platform fragment, then an Activity
         * context. The first two deliver the result to the fragment's onActivityResult rather than
         * to its activity.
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
                        // A non-Activity context has no result channel, so the request code is
                        // dropped and the activity is simply started.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
