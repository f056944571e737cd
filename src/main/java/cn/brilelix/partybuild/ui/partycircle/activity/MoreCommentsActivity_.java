/*
 * Wires a MoreCommentsActivity instance at run time. onCreate first reads the infoId extra and
 * registers this object with its own view-change notifier. It then sets the layout, and that step
 * makes onViewChanged fill every view field and call setToolbar and setUpViews. Loading and server
 * calls of the parent are moved onto BackgroundExecutor tasks, and the parse and view-update
 * methods they lead to are posted back to the UI thread. Callers open this screen through
 * IntentBuilder_, giving the infoId extra.
 */
package cn.brilelix.partybuild.ui.partycircle.activity;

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

public final class MoreCommentsActivity_
        extends MoreCommentsActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Bundle key for the infoId extra. IntentBuilder_.infoId writes it and injectExtras_ reads it,
     * so both sides depend on this one string.
     */
    public final static String INFO_ID_EXTRA = "infoId";
    /**
     * Per-instance notifier: init_ registers this activity on it, and every setContentView
     * overload fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static current notifier is swapped for this instance's, so the registration made
        // inside init_ lands here. The previous notifier is restored after super.onCreate, so
        // other activities created later are not affected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so myPrefs and infoId are already set when the
        // parent's creation code runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after super.onCreate fires notifyViewChanged. Only from this point
        // are the view fields non-null and setUpViews run.
        setContentView(R.layout.activity_branch_dynamic);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: if T is wrong for the id, the ClassCastException shows up at the
        // caller's assignment, not here.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        myPrefs = new Prefs_(this);
        // This registers on whichever notifier is current, which is onViewChangedNotifier_ because
        // of the swap in onCreate.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every overload notifies, so the view fields are looked up again whenever the content
        // view is replaced, not only on the first setup.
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
     * Starting points for opening this screen: chain infoId(...) and then start or startForResult.
     */
    public static MoreCommentsActivity_.IntentBuilder_ intent(Context context) {
        return new MoreCommentsActivity_.IntentBuilder_(context);
    }

    public static MoreCommentsActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new MoreCommentsActivity_.IntentBuilder_(fragment);
    }

    public static MoreCommentsActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new MoreCommentsActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup is by id in the layout now set. If the layout lacks an id, findViewById
        // returns null and the field stays null; nothing fails here.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        barTitle = ((TextView) hasViews.internalFindViewById(R.id.barTitle));
        rightText = ((TextView) hasViews.internalFindViewById(R.id.rightText));
        xrecycleview = ((XRecyclerView) hasViews.internalFindViewById(R.id.xrecycleview));
        buffer = ((LinearLayout) hasViews.internalFindViewById(R.id.buffer));
        noData = ((TextView) hasViews.internalFindViewById(R.id.noData));
        // remindNoData and contentRoot are kept as plain View, with no cast.
        remindNoData = hasViews.internalFindViewById(R.id.remind_no_data_root);
        contentRoot = hasViews.internalFindViewById(R.id.content_root);
        // These two calls come after every field above is assigned, so they see the views of the
        // current layout.
        setToolbar();
        setUpViews();
    }

    private void injectExtras_() {
        // If there is no Bundle or no key, infoId keeps its current value (0 on a fresh instance);
        // it is not reset.
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey(INFO_ID_EXTRA)) {
                infoId = extras_.getLong(INFO_ID_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Reading the extras again means a new Intent set on this instance replaces infoId
        // whenever it carries the key.
        super.setIntent(newIntent);
        injectExtras_();
    }

    /**
     * A compilation of all the IntentBuilder for the activity.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<MoreCommentsActivity_.IntentBuilder_> {

        /**
         * At most one of these two is set, depending on the constructor used. startForResult
         * checks them so the result goes back to that fragment.
         */
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, MoreCommentsActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // fragment.getActivity() is used as the Context, so the fragment must already be
            // attached when the builder is made.
            super(fragment.getActivity(), MoreCommentsActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), MoreCommentsActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Order of preference: support fragment, then platform fragment, then the Context. The
            // support-fragment path passes no options bundle.
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else if (fragment_ != null) {
                fragment_.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    // A Context that is not an Activity cannot receive a result, so requestCode is
                    // dropped and the activity is started plainly.
                    context.startActivity(intent, lastOptions);
                }
            }
            return new PostActivityStarter(context);
        }

        public MoreCommentsActivity_.IntentBuilder_ infoId(long infoId) {
            // Stores the id as a long extra under INFO_ID_EXTRA and returns this builder for
            // chaining.
            return super.extra(INFO_ID_EXTRA, infoId);
        }

    }

    @Override
    protected void loadError() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {
                    @Override
                    public void run() {
                        MoreCommentsActivity_.super.loadError();
                    }
                }, 0);
            }
        }, 0);
    }

    /**
     * Each override from here to parseMessages copies its arguments into final parameters and
     * posts the parent call with UiThreadExecutor, with no delay. This lets background tasks call
     * them directly and still touch views on the UI thread.
     */
    @Override
    protected void showView(final android.view.View v, final int isShow) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MoreCommentsActivity_.super.showView(v, isShow);
            }
        }, 0);
    }

    @Override
    protected void refreshView() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MoreCommentsActivity_.super.refreshView();
            }
        }, 0);
    }

    @Override
    protected void setRemind(final android.widget.TextView remind, final java.lang.String info) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MoreCommentsActivity_.super.setRemind(remind, info);
            }
        }, 0);
    }

    @Override
    protected void parseLabelMessages(final java.lang.String servData) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MoreCommentsActivity_.super.parseLabelMessages(servData);
            }
        }, 0);
    }

    @Override
    protected void parsePraise(final java.lang.String servData, final boolean isAddPraise, final int position) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                // position is the list index as it was when the call was made; the posted task
                // passes that same number to the parent even if the list changed meanwhile.
                MoreCommentsActivity_.super.parsePraise(servData, isAddPraise, position);
            }
        }, 0);
    }

    @Override
    protected void parseDelComment(final java.lang.String servData, final long commentId, final int position) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                // Both commentId and position are passed along, so the parent can find the row by
                // either one.
                MoreCommentsActivity_.super.parseDelComment(servData, commentId, position);
            }
        }, 0);
    }

    @Override
    protected void parseSentComments(final java.lang.String servData, final int position) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MoreCommentsActivity_.super.parseSentComments(servData, position);
            }
        }, 0);
    }

    @Override
    protected void parseDelPartyCircleDynamic(final java.lang.String servData, final int position) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MoreCommentsActivity_.super.parseDelPartyCircleDynamic(servData, position);
            }
        }, 0);
    }

    @Override
    protected void parseUpdateStatus(final java.lang.String servData, final int attetionType, final long targetPartyMemberId) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MoreCommentsActivity_.super.parseUpdateStatus(servData, attetionType, targetPartyMemberId);
            }
        }, 0);
    }

    @Override
    void parseMessages(final java.lang.String servData) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MoreCommentsActivity_.super.parseMessages(servData);
            }
        }, 0);
    }

    /**
     * Each override from here on runs the parent method as a BackgroundExecutor task with no
     * delay. The task id given is the key BackgroundExecutor.cancelAll needs to stop it.
     */
    @Override
    protected void loadLabelData() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("BasePartyCircleDynamicActivity_loadLabelData", 0, "") {
            @Override
            public void execute() {
                try {
                    MoreCommentsActivity_.super.loadLabelData();
                } catch (Throwable e) {
                    // Any Throwable, not only an Exception, is passed to the default
                    // uncaught-exception handler of the worker thread, so it is reported instead
                    // of dropped.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    protected void operPraiseToServ(final long dynamicId, final boolean isAddPraise, final int position) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("BasePartyCircleDynamicActivity_operPraiseToServ", 0, "") {
            @Override
            public void execute() {
                try {
                    MoreCommentsActivity_.super.operPraiseToServ(dynamicId, isAddPraise, position);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    protected void delComment(final long commentId, final int position) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("BasePartyCircleDynamicActivity_delComment", 0, "") {
            @Override
            public void execute() {
                try {
                    MoreCommentsActivity_.super.delComment(commentId, position);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    protected void sentComments(final long dynamicId, final Comment comment, final java.lang.String content, final int position) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("BasePartyCircleDynamicActivity_sentComments", 0, "") {
            @Override
            public void execute() {
                try {
                    MoreCommentsActivity_.super.sentComments(dynamicId, comment, content, position);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    protected void delPartyCircleDynamic(final long dynamicId, final int position) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("BasePartyCircleDynamicActivity_delPartyCircleDynamic", 0, "") {
            @Override
            public void execute() {
                try {
                    MoreCommentsActivity_.super.delPartyCircleDynamic(dynamicId, position);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    protected void updateAttention(final long targetPartyMemberId, final int attetionType, final int position) {
        // The task id ends in updateStatus, not in the method name updateAttention; a cancelAll
        // call must use this exact string.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("BasePartyCircleDynamicActivity_updateStatus", 0, "") {
            @Override
            public void execute() {
                try {
                    MoreCommentsActivity_.super.updateAttention(targetPartyMemberId, attetionType, position);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    protected void loadData() {
        // Only this task id starts with MoreCommentsActivity_; the tasks above keep the
        // BasePartyCircleDynamicActivity_ prefix, and cancelling them needs those ids.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("MoreCommentsActivity_loadData", 0, "") {
            @Override
            public void execute() {
                try {
                    MoreCommentsActivity_.super.loadData();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

}
