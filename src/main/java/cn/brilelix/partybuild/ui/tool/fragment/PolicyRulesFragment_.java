/*
 * Subclass that supplies the wiring behind PolicyRulesFragment's annotations: it injects the _url
 * and _title arguments, binds the list views once the content view exists, runs loadData on a
 * background executor and sends the view-updating calls to the UI thread. Order matters: onCreate
 * registers this instance for view notifications and reads the arguments, onCreateView inflates
 * the layout, and onViewCreated triggers onViewChanged, which binds the views and then calls
 * setUpViews. Callers create an instance with its arguments through the nested builder.
 */
package cn.brilelix.partybuild.ui.tool.fragment;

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

public final class PolicyRulesFragment_
        extends PolicyRulesFragment
        implements HasViews, OnViewChangedListener
{


    private View contentView_;
    /**
     * These keys equal the ones read in injectFragmentArguments_ and written by the builder;
     * changing one without the others leaves the field null.
     */
    public final static String URL_ARG = "_url";
    public final static String TITLE_ARG = "_title";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public PolicyRulesFragment_() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this instance's notifier so that the registration in init_ lands here, then
        // puts the previous notifier back once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView or after onDestroyView, when no content view is held.
        if (contentView_ == null) {
            return null;
        }
        return (T)(contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Falls back to inflating the xrecycleview layout when the parent class supplies no
            // view.
            contentView_ = inflater.inflate(R.layout.xrecycleview, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // Drops the references into the destroyed view hierarchy; onViewChanged binds them again
        // if a new view is created.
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
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static PolicyRulesFragment_ .FragmentBuilder_ builder() {
        return new PolicyRulesFragment_ .FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        xrecycleview = ((XRecyclerView) hasViews.internalFindViewById(R.id.xrecycleview));
        buffer = ((LinearLayout) hasViews.internalFindViewById(R.id.buffer));
        noData = ((TextView) hasViews.internalFindViewById(R.id.noData));
        remindNoData = hasViews.internalFindViewById(R.id.remind_no_data_root);
        // setUpViews must run after every view field is bound, because the parent's setup uses
        // xrecycleview.
        setUpViews();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        // With no arguments, or without a given key, the field stays null; a missing _title
        // therefore turns entry times on in the adapter.
        if (args_!= null) {
            if (args_.containsKey("_url")) {
                _url = args_.getString("_url");
            }
            if (args_.containsKey("_title")) {
                _title = args_.getString("_title");
            }
        }
    }

    @Override
    protected void showView(final View v, final int isShow) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                PolicyRulesFragment_ .super.showView(v, isShow);
            }

        }, 0L);
    }

    @Override
    protected void loadError() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {


                    @Override
                    public void run() {
                        PolicyRulesFragment_ .super.loadError();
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
                PolicyRulesFragment_ .super.refreshView();
            }

        }, 0L);
    }

    @Override
    void parseMessages(final String servData) {
        // Hands the response to the UI thread, so the shared list and the adapter are touched only
        // there.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                PolicyRulesFragment_ .super.parseMessages(servData);
            }

        }, 0L);
    }

    @Override
    protected void loadData() {
        // The task id matches the one cancelled in onDestroy; any Throwable from the network call
        // goes to the default uncaught-exception handler instead of staying inside the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("PolicyRulesFragment_loadData", 0L, "") {


            @Override
            public void execute() {
                try {
                    PolicyRulesFragment_ .super.loadData();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<PolicyRulesFragment_.FragmentBuilder_, PolicyRulesFragment>
    {


        public PolicyRulesFragment build() {
            PolicyRulesFragment_ fragment_ = new PolicyRulesFragment_();
            // Attaches the builder's argument bundle, which injectFragmentArguments_ reads back in
            // onCreate.
            fragment_.setArguments(args);
            return fragment_;
        }

        public PolicyRulesFragment_ .FragmentBuilder_ _url(String _url) {
            args.putString("_url", _url);
            return this;
        }

        public PolicyRulesFragment_ .FragmentBuilder_ _title(String _title) {
            args.putString("_title", _title);
            return this;
        }

    }

}
