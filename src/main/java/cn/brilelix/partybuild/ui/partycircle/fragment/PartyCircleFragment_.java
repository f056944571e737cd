/*
 * Concrete subclass that is instantiated for each branch tab. It reads the type argument, inflates
 * the feed layout, binds view fields once the view exists, and reroutes calls to the right thread.
 * During onCreate it installs its own OnViewChangedNotifier so that registering as a listener
 * binds to this instance; onViewCreated then fires onViewChanged, which assigns the view fields
 * and calls setUpViews. Methods the parent marks as UI work are posted through UiThreadExecutor,
 * and network methods run as BackgroundExecutor tasks with ids. FragmentBuilder_ creates instances
 * with the type stored in the arguments bundle.
 */
package cn.brilelix.partybuild.ui.partycircle.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.partycircle.data.Comment;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PartyCircleFragment_
    extends PartyCircleFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds only this instance's view-binding listener, separate from whatever notifier is current
     * elsewhere.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    public final static String TYPE_ARG = "type";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap must surround both init_ and super.onCreate, because listener registration goes
        // to whichever notifier is current. The previous notifier is restored afterwards so other
        // components keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Before onCreateView and after onDestroyView there is no content view, so lookups yield
        // null instead of throwing.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass view is preferred. The feed layout is inflated only when super returns
        // null, and it is not attached to the container because the fragment manager does that.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_party_branch, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Every view reference is dropped once the view is torn down, since the fragment can
        // outlive its view hierarchy.
        super.onDestroyView();
        contentView_ = null;
        xrecycleview = null;
        buffer = null;
        noData = null;
        remindNoData = null;
        remind = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Registers on the temporary notifier from onCreate. Arguments are read here, before
        // super.onCreate, so type is already set when the parent's onCreate and onResume use it.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onViewChanged fires only after super.onViewCreated, when contentView_ is already
        // assigned and lookups can succeed.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static PartyCircleFragment_.FragmentBuilder_ builder() {
        return new PartyCircleFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The fields must be assigned before setUpViews runs, because it works on these views. An
        // id missing from the layout leaves its field null.
        xrecycleview = ((XRecyclerView) hasViews.internalFindViewById(R.id.xrecycleview));
        buffer = ((LinearLayout) hasViews.internalFindViewById(R.id.buffer));
        noData = ((TextView) hasViews.internalFindViewById(R.id.noData));
        remindNoData = ((View) hasViews.internalFindViewById(R.id.remind_no_data_root));
        remind = ((TextView) hasViews.internalFindViewById(R.id.remind));
        setUpViews();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_!= null) {
            // Without arguments or without the key, type stays null, and the parent then treats
            // this instance as the other-branches tab.
            if (args_.containsKey(TYPE_ARG)) {
                type = args_.getString(TYPE_ARG);
            }
        }
    }

    @Override
    protected void showView(final View view, final int isShow) {
        // Posts the parent's method to the main-thread handler with no delay. The empty id gives
        // no handle to cancel it by.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                PartyCircleFragment_.super.showView(view, isShow);
            }
        }, 0L);
    }

    @Override
    protected void loadError() {
        // This call is posted twice in a row before the parent's loadError runs, so it executes
        // after anything queued in the meantime.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {


                    @Override
                    public void run() {
                        PartyCircleFragment_.super.loadError();
                    }
                }, 0L);
            }
        }, 0L);
    }

    @Override
    protected void refreshView() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                PartyCircleFragment_.super.refreshView();
            }
        }, 0L);
    }

    @Override
    protected void setRemind(final TextView remind, final String info) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                PartyCircleFragment_.super.setRemind(remind, info);
            }
        }, 0L);
    }

    @Override
    protected void parseLabelMessages(final String servData) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                PartyCircleFragment_.super.parseLabelMessages(servData);
            }
        }, 0L);
    }

    @Override
    protected void parsePraise(final String servData, final boolean isAddPraise, final int position) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                PartyCircleFragment_.super.parsePraise(servData, isAddPraise, position);
            }
        }, 0L);
    }

    @Override
    protected void parseDelComment(final String servData, final long commentId, final int position) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                PartyCircleFragment_.super.parseDelComment(servData, commentId, position);
            }
        }, 0L);
    }

    @Override
    protected void parseSentComments(final String servData, final int position) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                PartyCircleFragment_.super.parseSentComments(servData, position);
            }
        }, 0L);
    }

    @Override
    protected void parseDelPartyCircleDynamic(final String servData, final int position) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                PartyCircleFragment_.super.parseDelPartyCircleDynamic(servData, position);
            }
        }, 0L);
    }

    @Override
    protected void parseUpdateStatus(final String servData, final int attetionType, final long targetPartyMemberId) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                PartyCircleFragment_.super.parseUpdateStatus(servData, attetionType, targetPartyMemberId);
            }
        }, 0L);
    }

    @Override
    void parseMessages(final String servData) {
        // Routing parseMessages here lets loadData call it from its background thread while the
        // list changes still happen on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                PartyCircleFragment_.super.parseMessages(servData);
            }
        }, 0L);
    }

    @Override
    protected void loadLabelData() {
        // Runs the parent's label request on a background thread. Any Throwable goes to the
        // thread's default uncaught-exception handler rather than being lost inside the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("BasePartyCircleDynamicActivity_loadLabelData", 0L, "") {


            @Override
            public void execute() {
                try {
                    PartyCircleFragment_.super.loadLabelData();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    protected void operPraiseToServ(final long dynamicId, final boolean isAddPraise, final int position) {
        // Each server call below gets its own task with zero delay and an empty serial key, so
        // these tasks are not queued behind one another and may overlap.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("BasePartyCircleDynamicActivity_operPraiseToServ", 0L, "") {


            @Override
            public void execute() {
                try {
                    PartyCircleFragment_.super.operPraiseToServ(dynamicId, isAddPraise, position);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    protected void delComment(final long commentId, final int position) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("BasePartyCircleDynamicActivity_delComment", 0L, "") {


            @Override
            public void execute() {
                try {
                    PartyCircleFragment_.super.delComment(commentId, position);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    protected void sentComments(final long dynamicId, final Comment comment, final String content, final int position) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("BasePartyCircleDynamicActivity_sentComments", 0L, "") {


            @Override
            public void execute() {
                try {
                    PartyCircleFragment_.super.sentComments(dynamicId, comment, content, position);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    protected void delPartyCircleDynamic(final long dynamicId, final int position) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("BasePartyCircleDynamicActivity_delPartyCircleDynamic", 0L, "") {


            @Override
            public void execute() {
                try {
                    PartyCircleFragment_.super.delPartyCircleDynamic(dynamicId, position);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    protected void updateAttention(final long targetPartyMemberId, final int attetionType, final int position) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("BasePartyCircleDynamicActivity_updateStatus", 0L, "") {


            @Override
            public void execute() {
                try {
                    PartyCircleFragment_.super.updateAttention(targetPartyMemberId, attetionType, position);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    protected void loadData() {
        // This id matches the one onDestroy cancels, which is what lets a pending page load be
        // stopped.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("PartyCircleFragment_loadData", 0L, "") {


            @Override
            public void execute() {
                try {
                    PartyCircleFragment_.super.loadData();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * The builder's args bundle becomes the new fragment's arguments; type() is its only typed
     * setter.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<PartyCircleFragment_.FragmentBuilder_, PartyCircleFragment>
    {


        @Override
        public PartyCircleFragment build() {
            // Always creates this subclass, so the threading and view binding above apply to every
            // built instance.
            PartyCircleFragment_ fragment_ = new PartyCircleFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public PartyCircleFragment_.FragmentBuilder_ type(String type) {
            // Stored under the same key that injectFragmentArguments_ reads back.
            args.putString(PartyCircleFragment_.TYPE_ARG, type);
            return this;
        }

    }

}
