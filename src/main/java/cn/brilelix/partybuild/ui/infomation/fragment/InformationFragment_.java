/*
 * Reads the flag argument for InformationFragment, binds its tab layout, pager and title bar
 * views, and runs loadData on a worker thread and the UI calls on the main thread. onCreate
 * registers this fragment with its own notifier and injects the arguments before the parent's
 * onCreate. onViewCreated fires the notifier, which binds the views and runs setUpViews.
 */
package cn.brilelix.partybuild.ui.infomation.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brilelix.partybuild.R;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class InformationFragment_
    extends InformationFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Argument key shared by injectFragmentArguments_ and the builder's flag method.
     */
    public final static String FLAG_ARG = "flag";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped so init_ registers on this instance, then the prior one
        // is restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // With no root view every lookup returns null, so the fields bound in onViewChanged would
        // be null.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_information, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // Clearing tabLayout here is what makes a late refreshView return early.
        tabLayout = null;
        viewPager = null;
        title = null;
        toolbar = null;
        segmentation = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Arguments are injected inside onCreate, before any view exists, so flag is set when
        // setUpViews checks it.
        injectFragmentArguments_();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static InformationFragment_.FragmentBuilder_ builder() {
        return new InformationFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tabLayout = ((TabLayout) hasViews.internalFindViewById(R.id.tabLayout));
        viewPager = ((ViewPager) hasViews.internalFindViewById(R.id.viewPager));
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
        toolbar = ((LinearLayout) hasViews.internalFindViewById(R.id.toolbar));
        segmentation = hasViews.internalFindViewById(R.id.segmentation);
        // setUpViews runs only after all five views are assigned, since it uses tabLayout, title,
        // toolbar and segmentation.
        setUpViews();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_ != null) {
            if (args_.containsKey(FLAG_ARG)) {
                flag = args_.getString(FLAG_ARG);
            }
        }
    }

    @Override
    protected void showView(final View v, final int isShow) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                InformationFragment_.super.showView(v,isShow);
            }
        }
        , 0);
    }

    @Override
    protected void loadError() {
        // The parent's loadError is posted to the main thread because loadData calls it from the
        // worker.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                InformationFragment_.super.loadError();
            }
        }
        , 0);
    }

    @Override
    void parseMenus(final String json) {
        // Parsing is posted to the main thread and loadData then posts refreshView; the two run in
        // that order, so types is filled before the tabs are rebuilt.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                InformationFragment_.super.parseMenus(json);
            }
        }
        , 0);
    }

    @Override
    protected void refreshView() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                InformationFragment_.super.refreshView();
            }
        }
        , 0);
    }

    @Override
    void loadData() {
        // The task id matches the one cancelled in onDestroy, which ties each background load to
        // the fragment's life.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("InformationFragment_loadData", 0, "") {


            @Override
            public void execute() {
                try {
                    InformationFragment_.super.loadData();
                } catch (Throwable e) {
                    // Errors thrown by the load are passed to the default uncaught exception
                    // handler rather than ending quietly on the worker.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<InformationFragment_.FragmentBuilder_, InformationFragment>
    {


        @Override
        public InformationFragment build() {
            // The builder returns this subclass so that arguments are injected and views are
            // bound.
            InformationFragment_ fragment_ = new InformationFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public InformationFragment_.FragmentBuilder_ flag(String flag) {
            // Puts flag under FLAG_ARG; any non-empty value later hides the fragment's title bar.
            args.putString(FLAG_ARG, flag);
            return this;
        }
    }

}
