/*
 * Concrete subclass of AttentionFansFragment that copies fragment arguments into the parent's
 * fields, inflates and binds the views, and dispatches the parent's background and UI-thread
 * methods to executors. The order is onCreate, which registers for view notifications and reads
 * arguments, then onCreateView, then onViewCreated. onViewCreated triggers onViewChanged, which
 * binds views and calls setUpViews. loadData and updateStatus run on BackgroundExecutor, while
 * parseMessages, parseUpdateStatus, refreshView, loadError and showView are posted to
 * UiThreadExecutor. FragmentBuilder_ creates an instance with its arguments set.
 */
package cn.brilelix.partybuild.ui.partycircle.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brilelix.partybuild.R;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AttentionFansFragment_
    extends AttentionFansFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Bundle keys shared by FragmentBuilder_ when writing arguments and by
     * injectFragmentArguments_ when reading them back.
     */
    public final static String FLAG_ARG = "_flag";
    public final static String PARTY_MEMBER_ID_ARG = "partyMemberId";
    public final static String OTHER_NAME_ARG = "otherName";
    /**
     * Root view, set only between onCreateView and onDestroyView; every view lookup goes through
     * it.
     */
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps this fragment's notifier in so that init_ registers with it, then restores the
        // previous notifier after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null when no view has been created yet or it has already been destroyed.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Inflates the xrecycleview layout itself when the parent creates no view.
            contentView_ = inflater.inflate(R.layout.xrecycleview, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the root and every bound view after the parent tears down, so no reference
        // outlives the view.
        contentView_ = null;
        xrecycleview = null;
        buffer = null;
        noData = null;
        remindNoData = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged, so views are bound and setUpViews runs only once the view exists,
        // and again each time the view is recreated.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        xrecycleview = ((XRecyclerView) hasViews.internalFindViewById(R.id.xrecycleview));
        buffer = ((LinearLayout) hasViews.internalFindViewById(R.id.buffer));
        noData = ((TextView) hasViews.internalFindViewById(R.id.noData));
        remindNoData = hasViews.internalFindViewById(R.id.remind_no_data_root);
        setUpViews();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        // Only keys that are present overwrite fields; a missing partyMemberId stays 0, which
        // setUpViews reads as the current user.
        if (args_!= null) {
            if (args_.containsKey(FLAG_ARG)) {
                this._flag = args_.getString(FLAG_ARG);
            }
            if (args_.containsKey(OTHER_NAME_ARG)) {
                otherName = args_.getString(OTHER_NAME_ARG);
            }
            if (args_.containsKey(PARTY_MEMBER_ID_ARG)) {
                partyMemberId = args_.getLong(PARTY_MEMBER_ID_ARG);
            }
        }
    }

    @Override
    protected void showView(final View v, final int isShow) {
        // Posts the parent call to the UI thread with no delay and an empty task id.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                AttentionFansFragment_.super.showView(v, isShow);
            }

        }, 0L);
    }

    @Override
    protected void loadError() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                // Posts twice: the outer task only posts the inner one, so the parent loadError
                // runs on a later pass of the UI thread.
                UiThreadExecutor.runTask("", new Runnable() {


                    @Override
                    public void run() {
                        AttentionFansFragment_.super.loadError();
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
                AttentionFansFragment_.super.refreshView();
            }

        }, 0L);
    }

    @Override
    void parseMessages(final String servData) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                AttentionFansFragment_.super.parseMessages(servData);
            }

        }, 0L);
    }

    @Override
    protected void parseUpdateStatus(final String servData,final int position,final boolean isSelf) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                AttentionFansFragment_.super.parseUpdateStatus(servData, position, isSelf);
            }

        }, 0L);
    }

    @Override
    protected void loadData() {
        // Runs the parent loadData on a background thread under the task id "loadData", the same
        // id named in the parent's @Background annotation.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("loadData", 0L, "") {


            @Override
            public void execute() {
                try {
                    AttentionFansFragment_.super.loadData();
                } catch (Throwable e) {
                    // Hands any Throwable, errors included, to the default uncaught exception
                    // handler.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    protected void updateStatus(final long targetPartyMemberId, final int attetionType, final int position, final boolean isSelf) {
        // Follows the same pattern as loadData under its own task id, so follow changes and page
        // loads run as separate tasks.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("AttentionFansFragment_updateStatus", 0L, "") {


            @Override
            public void execute() {
                try {
                    AttentionFansFragment_.super.updateStatus(targetPartyMemberId, attetionType, position, isSelf);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Collects arguments into a Bundle through chained setters; build then creates the fragment
     * with them.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, AttentionFansFragment>
    {


        @Override
        public AttentionFansFragment build() {
            // Builds AttentionFansFragment_ rather than the parent, so the argument injection and
            // thread dispatch above apply.
            AttentionFansFragment_ fragment_ = new AttentionFansFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ _flag(String _flag) {
            args.putString(FLAG_ARG, _flag);
            return this;
        }

        public FragmentBuilder_ otherName(String otherName) {
            args.putString(OTHER_NAME_ARG, otherName);
            return this;
        }

        public FragmentBuilder_ partyMemberId(long partyMemberId) {
            args.putLong(PARTY_MEMBER_ID_ARG, partyMemberId);
            return this;
        }

    }

}
