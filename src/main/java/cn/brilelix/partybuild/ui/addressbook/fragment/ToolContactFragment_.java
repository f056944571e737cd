/*
 * Extends the address-book contact fragment to bind its views, click handlers, arguments and
 * thread hops. Arguments are read during onCreate. When onViewCreated fires, the instance's
 * notifier calls onViewChanged, which looks up each view field by id, attaches click listeners and
 * only then calls setUpViews. The two loading methods run on BackgroundExecutor, and the
 * view-updating overrides are reposted to the main thread. onDestroyView clears the view fields,
 * so a fragment that is kept without its view holds no stale views.
 */
package cn.brilelix.partybuild.ui.addressbook.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.util.pinyinsort.ClearEditText;
import cn.brilelix.partybuild.util.pinyinsort.SideBar;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ToolContactFragment_ extends ToolContactFragment
        implements HasViews, OnViewChangedListener {

    /**
     * Bundle key under which the builder stores the type argument and from which
     * injectFragmentArguments_ reads it back into the type field.
     */
    public static final String TYPE_ARG = "type";
    /**
     * Root view returned by onCreateView; it is null before that and after onDestroyView, so
     * internalFindViewById yields null in those windows.
     */
    private View contentView;
    /**
     * Notifier owned by this instance: init_ registers this fragment on it and onViewCreated fires
     * it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this instance's notifier as the current static one, so the registration inside
        // init_ lands on it; the previous one is restored after super.onCreate so instances
        // created later do not register here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Arguments are injected before super.onCreate, so the base class already sees type there.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // With no view yet, or after onDestroyView, every lookup returns null, which the null
        // checks in onViewChanged tolerate.
        return (contentView == null) ? null : (T) contentView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class may supply its own view; the layout is inflated only when it returns
        // null, with attachToRoot false because the fragment manager adds the returned view to
        // container itself.
        contentView = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_tool_contact, container, false);
        }
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Fields are cleared after super.onDestroyView so the base class can still use them there;
        // the fragment may outlive its view, and the next onViewCreated binds fresh ones.
        contentView = null;
        xrecycleview = null;
        buffer = null;
        noData = null;
        remindNoData = null;
        mClearEditText = null;
        dialog = null;
        lookSel = null;
        sidrbar = null;
        botRoot = null;
        head = null;
        branch = null;
        branchBottomLy = null;
        myBranch = null;
        recy = null;
        curUser = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged only after the base class has handled the new view, when contentView
        // is already set.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup returns null when the layout has no such id, and the result is cast to the
        // field's declared type.
        xrecycleview = hasViews.internalFindViewById(R.id.xrecycleview);
        buffer = hasViews.internalFindViewById(R.id.buffer);
        noData = hasViews.internalFindViewById(R.id.noData);
        remindNoData = hasViews.internalFindViewById(R.id.remind_no_data_root);
        mClearEditText = hasViews.internalFindViewById(R.id.filter_edit);
        dialog = hasViews.internalFindViewById(R.id.dialog);
        lookSel = hasViews.internalFindViewById(R.id.lookSel);
        sidrbar = hasViews.internalFindViewById(R.id.sidrbar);
        botRoot = hasViews.internalFindViewById(R.id.bot_root);
        head = hasViews.internalFindViewById(R.id.head);
        branch = hasViews.internalFindViewById(R.id.branch);
        branchBottomLy = hasViews.internalFindViewById(R.id.branch_bottom_ly);
        myBranch = hasViews.internalFindViewById(R.id.my_branch);
        recy = hasViews.internalFindViewById(R.id.recy);
        curUser = hasViews.internalFindViewById(R.id.curUser);

        // This view only needs a click listener, so it is kept as a local rather than a field.
        View view_isAllSelector = hasViews.internalFindViewById(R.id.isAllSelector);

        // Listeners are attached only to views that exist; for example, a layout without curUser
        // simply leaves that click unhandled.
        if (curUser != null) {
            curUser.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            curUser();
                        }
                    }
            );
        }
        if (view_isAllSelector != null) {
            view_isAllSelector.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            isAllSelector();
                        }
                    }
            );
        }
        if (lookSel != null) {
            lookSel.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            lookSel(view);
                        }
                    }
            );
        }
        if (branch != null) {
            branch.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            branch();
                        }
                    }
            );
        }
        if (myBranch != null) {
            myBranch.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            myBranch();
                        }
                    }
            );
        }
        // Called last, after every field and listener is in place.
        setUpViews();
    }

    private void injectFragmentArguments_() {
        Bundle args = getArguments();
        // Missing arguments or a missing key leave type at whatever value the base class gave it.
        if (args!=null) {
            if (args.containsKey(TYPE_ARG)) {
                type = args.getString(TYPE_ARG);
            }
        }
    }

    @Override
    protected void showView(final View v, final int isShow) {
        // Posts the base method to the main thread with no delay, so code on background threads
        // can call it directly.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ToolContactFragment_.super.showView(v, isShow);
            }
        }, 0L);
    }

    @Override
    protected void loadError() {
        // Two nested posts: the base loadError runs only after the outer task has itself been
        // taken from the main-thread queue, which adds one extra pass through it.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {
                    @Override
                    public void run() {
                        ToolContactFragment_.super.loadError();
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
                ToolContactFragment_.super.refreshView();
            }
        }, 0L);
    }

    @Override
    void parseMessages(final String servData) {
        // The id names this task for UiThreadExecutor, while the other posts here use an empty id.
        UiThreadExecutor.runTask("ToolContactFragment_parseMessages", new Runnable() {
            @Override
            public void run() {
                ToolContactFragment_.super.parseMessages(servData);
            }
        }, 0L);
    }

    @Override
    void parseMessagesOrag(final String servData) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ToolContactFragment_.super.parseMessagesOrag(servData);
            }
        }, 0L);
    }

    @Override
    void updateBranchRecy() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ToolContactFragment_.super.updateBranchRecy();
            }
        }, 0L);
    }

    @Override
    protected void loadData() {
        // Runs the base load on a worker thread; its id is the handle through which
        // BackgroundExecutor.cancelAll can cancel it.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("ToolContactFragment_loadData", 0L, "") {
            @Override
            public void execute() {
                try {
                    ToolContactFragment_.super.loadData();
                } catch (Throwable e) {
                    // Any failure, including runtime errors, is handed to the default
                    // uncaught-exception handler rather than being dropped on the worker thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void loadBranchsDataFromServer() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    ToolContactFragment_.super.loadBranchsDataFromServer();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Collects arguments in args and hands them to a new instance; build returns it typed as the
     * base fragment.
     */
    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, ToolContactFragment> {

        @Override
        public ToolContactFragment build() {
            ToolContactFragment_ fragment_ = new ToolContactFragment_();
            // Arguments are attached here, before the fragment is used, which is what lets
            // injectFragmentArguments_ find type in onCreate.
            fragment_.setArguments(args);
            return fragment_;
        }

        /**
         * Returns this so calls chain, e.g. builder().type(value).build().
         */
        public FragmentBuilder_ type(String type) {
            args.putString(TYPE_ARG, type);
            return this;
        }

    }

}
