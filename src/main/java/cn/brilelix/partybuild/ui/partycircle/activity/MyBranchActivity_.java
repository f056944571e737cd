/*
 * MyBranchActivity_ is the concrete activity that is actually started. It binds views, wires click
 * handlers and routes threaded methods through AndroidAnnotations executors. During onCreate it
 * installs its own view-change notifier, and setContentView triggers onViewChanged. onViewChanged
 * looks up every view, attaches listeners, and then calls setToolbar and setUpViews. Methods
 * marked for the UI thread are re-posted with UiThreadExecutor. Background methods are wrapped as
 * BackgroundExecutor tasks whose ids allow cancellation. IntentBuilder_ starts the screen from a
 * context or from either kind of fragment.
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

public final class MyBranchActivity_
        extends MyBranchActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Per-instance notifier. It collects this activity as a listener so that a setContentView call
     * reaches onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ =
            new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped in so that registerOnViewChangedListener in init_
        // registers with this instance's notifier. The previous one is restored afterwards so that
        // other objects built later do not register here.
        OnViewChangedNotifier previousNotifier =
                OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after super.onCreate, so view fields are still null during
        // MyBranchActivity.onCreate. This call fires onViewChanged, which binds the views and runs
        // setUpViews.
        setContentView(R.layout.activity_branch_dynamic);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked. A view of the wrong type fails with ClassCastException at the
        // caller's cast, not here.
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        // myPrefs must exist before super.onCreate runs, so that base-class code called during
        // creation can use it.
        myPrefs = new Prefs_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView overload notifies the listeners, so the fields are re-bound
        // whenever the layout is replaced.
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
     * Entry points for building an Intent to this screen from a Context or from either Fragment
     * type.
     */
    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment fragmentSupport) {
        return new IntentBuilder_(fragmentSupport);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // View fields declared in the base classes and in MyBranchActivity are assigned here. An
        // id missing from the layout leaves its field null.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        barTitle = ((TextView) hasViews.internalFindViewById(R.id.barTitle));
        rightText = ((TextView) hasViews.internalFindViewById(R.id.rightText));
        xrecycleview = ((XRecyclerView) hasViews.internalFindViewById(R.id.xrecycleview));
        buffer = ((LinearLayout) hasViews.internalFindViewById(R.id.buffer));
        noData = ((TextView) hasViews.internalFindViewById(R.id.noData));
        // remindNoData is kept as a plain View, so no cast is applied.
        remindNoData = hasViews.internalFindViewById(R.id.remind_no_data_root);
        remind = ((TextView) hasViews.internalFindViewById(R.id.remind));
        branchName = ((TextView) hasViews.internalFindViewById(R.id.branch_name));
        View view_my = hasViews.internalFindViewById(R.id.my);
        View view_publish = hasViews.internalFindViewById(R.id.publish);
        View view_switcher = hasViews.internalFindViewById(R.id.switcher);
        View view_statics = hasViews.internalFindViewById(R.id.statics);
        View view_select = hasViews.internalFindViewById(R.id.select);
        // A clickable id missing from the current layout gets no listener, and its handler is
        // never called.
        if (view_my != null) {
            view_my.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MyBranchActivity_.this.my();
                }
            });
        }
        if (view_publish != null) {
            view_publish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MyBranchActivity_.this.publish();
                }
            });
        }
        if (view_switcher != null) {
            view_switcher.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MyBranchActivity_.this.switcher();
                }
            });
        }
        if (view_statics != null) {
            view_statics.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MyBranchActivity_.this.statics();
                }
            });
        }
        if (view_select != null) {
            view_select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MyBranchActivity_.this.select();
                }
            });
        }
        // setToolbar runs before setUpViews, so setUpViews and the overrides it reaches work with
        // a configured toolbar and bound views.
        setToolbar();
        setUpViews();
    }

    @Override
    protected void loadError() {
        // The base loadError is posted to the main thread twice over. It runs only after both
        // posted tasks have been taken from the queue, never synchronously inside the caller.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {
                    @Override
                    public void run() {
                        MyBranchActivity_.super.loadError();
                    }
                }, 0L);
            }
        }, 0L);

    }

    @Override
    protected void showView(final View v, final int isShow) {
        // Each of these UI-thread overrides posts the base body to the main looper with no delay
        // and returns at once. Arguments are captured as final locals for the Runnable.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MyBranchActivity_.super.showView(v, isShow);
            }
        }, 0L);

    }

    @Override
    protected void refreshView() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MyBranchActivity_.super.refreshView();
            }
        }, 0L);

    }

    @Override
    protected void setRemind(final TextView remind, final String info) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MyBranchActivity_.super.setRemind(remind, info);
            }
        }, 0L);

    }

    @Override
    protected void parseLabelMessages(final String servData) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MyBranchActivity_.super.parseLabelMessages(servData);
            }
        }, 0L);

    }

    @Override
    protected void parsePraise(final String servData, final boolean isAddPraise, final int position) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MyBranchActivity_.super.parsePraise(servData, isAddPraise, position);
            }
        }, 0L);

    }

    @Override
    protected void parseDelComment(final String servData, final long commentId, final int position) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MyBranchActivity_.super.parseDelComment(servData, commentId, position);
            }
        }, 0L);

    }

    @Override
    protected void parseSentComments(final String servData, final int position) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MyBranchActivity_.super.parseSentComments(servData, position);
            }
        }, 0L);

    }

    @Override
    protected void parseDelPartyCircleDynamic(final String servData, final int position) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MyBranchActivity_.super.parseDelPartyCircleDynamic(servData, position);
            }
        }, 0L);

    }

    @Override
    protected void parseUpdateStatus(final String servData, final int attetionType, final long targetPartyMemberId) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MyBranchActivity_.super.parseUpdateStatus(servData, attetionType, targetPartyMemberId);
            }
        }, 0L);

    }

    /**
     * parseMessages from MyBranchActivity is queued here, so loadData's background thread does not
     * wait for parsing or list refresh.
     */
    @Override
    void parseMessages(final String servData) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MyBranchActivity_.super.parseMessages(servData);
            }
        }, 0L);

    }

    @Override
    protected void loadLabelData() {
        // Each background override queues the base method as a BackgroundExecutor task and returns
        // without waiting. The id string names the task for later cancellation.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("BasePartyCircleDynamicActivity_loadLabelData", 0L, "") {
            public void execute() {
                try {
                    MyBranchActivity_.super.loadLabelData();
                } catch (Throwable e) {
                    // Any Throwable from the base method is handed to the default
                    // uncaught-exception handler of the worker thread, so it is not swallowed
                    // silently by the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    protected void operPraiseToServ(final long dynamicId, final boolean isAddPraise, final int position) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("BasePartyCircleDynamicActivity_operPraiseToServ", 0L, "") {
            public void execute() {
                try {
                    MyBranchActivity_.super.operPraiseToServ(dynamicId, isAddPraise, position);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    protected void delComment(final long commentId, final int position) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("BasePartyCircleDynamicActivity_delComment", 0L, "") {
            public void execute() {
                try {
                    MyBranchActivity_.super.delComment(commentId, position);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    protected void sentComments(final long dynamicId, final Comment comment, final String content, final int position) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("BasePartyCircleDynamicActivity_sentComments", 0L, "") {
            public void execute() {
                try {
                    MyBranchActivity_.super.sentComments(dynamicId, comment, content, position);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    protected void delPartyCircleDynamic(final long dynamicId, final int position) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("BasePartyCircleDynamicActivity_delPartyCircleDynamic", 0L, "") {
            public void execute() {
                try {
                    MyBranchActivity_.super.delPartyCircleDynamic(dynamicId, position);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    protected void updateAttention(final long targetPartyMemberId, final int attetionType, final int position) {
        // This task's id ends in updateStatus, not updateAttention. Cancelling by id must use this
        // exact string.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("BasePartyCircleDynamicActivity_updateStatus", 0L, "") {
            public void execute() {
                try {
                    MyBranchActivity_.super.updateAttention(targetPartyMemberId, attetionType, position);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    protected void loadData() {
        // The id matches the one passed to BackgroundExecutor.cancelAll in
        // MyBranchActivity.onDestroy. That is what allows destruction to cancel a pending feed
        // load.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("MyBranchActivity_loadData", 0L, "") {
            public void execute() {
                try {
                    MyBranchActivity_.super.loadData();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Builds the Intent for MyBranchActivity_ and remembers which caller type created it, so that
     * startForResult can route the result back to that caller.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<IntentBuilder_> {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, MyBranchActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity serves as the context, so the fragment must already be
            // attached when this builder is created.
            super(fragment.getActivity(), MyBranchActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), MyBranchActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A support fragment takes priority, then a framework fragment, then an Activity
            // context. Only those three can receive onActivityResult for requestCode.
            if (fragmentSupport_ != null) {
                // The support-fragment path passes no lastOptions, so any options set on the
                // builder are not applied here.
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A non-Activity context starts the screen without a result. requestCode
                        // is ignored in that case.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Returned so the caller can chain transition calls bound to the same context.
            return new PostActivityStarter(context);
        }

    }

}
