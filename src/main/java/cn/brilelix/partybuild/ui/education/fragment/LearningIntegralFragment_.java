/*
 * Subclass of LearningIntegralFragment that binds its views, reads its argument and moves the
 * marked methods onto the right thread. onCreate installs its own OnViewChangedNotifier while the
 * base onCreate runs, so the registration in init_ lands on this instance. onViewCreated later
 * fires onViewChanged, which looks up the views and then calls setUpViews and setViews. loadData
 * is sent to BackgroundExecutor, while parseMessages, refreshView, showView and loadError are
 * posted to the UI thread. FragmentBuilder_ creates an instance with the _url argument set.
 */
package cn.brilelix.partybuild.ui.education.fragment;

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

public final class LearningIntegralFragment_
    extends LearningIntegralFragment
    implements HasViews, OnViewChangedListener
{

    public final static String URL_ARG = "_url";
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is put back after super.onCreate, so any outer notifier stays
        // intact for its own owner.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView has run or after onDestroyView has cleared
        // contentView_, so lookups at those times give null views.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // If the base class supplies no view, the xrecycleview layout named in the class
        // annotation is inflated without attaching it to the container.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.xrecycleview, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the view references once the view is destroyed stops the fragment from holding
        // the old hierarchy until onCreateView runs again.
        contentView_ = null;
        xrecycleview = null;
        buffer = null;
        noData = null;
        remindNoData = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Runs before super.onCreate, so _url is already set from the arguments when the base
        // onCreate code runs.
        injectFragmentArguments_();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Order matters: the four views are assigned before setUpViews and setViews, which can
        // then use them.
        xrecycleview = ((XRecyclerView) hasViews.internalFindViewById(R.id.xrecycleview));
        buffer = ((LinearLayout) hasViews.internalFindViewById(R.id.buffer));
        noData = ((TextView) hasViews.internalFindViewById(R.id.noData));
        remindNoData = hasViews.internalFindViewById(R.id.remind_no_data_root);
        setUpViews();
        setViews();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_ != null) {
            if (args_.containsKey(URL_ARG)) {
                _url = args_.getString(URL_ARG);
            }
        }
    }

    @Override
    protected void showView(final View v, final int isShow) {
        // Each UI-thread override wraps the base call in a Runnable for UiThreadExecutor with a
        // delay of 0, so callers on any thread get the base behaviour on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                LearningIntegralFragment_.super.showView(v, isShow);
            }
        }
        , 0L);
    }

    @Override
    protected void loadError() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                // The base loadError is posted from inside an already posted task, so it runs one
                // posting later than the other UI-thread methods.
                UiThreadExecutor.runTask("", new Runnable() {


                    @Override
                    public void run() {
                        LearningIntegralFragment_.super.loadError();
                    }
                }
                , 0L);
            }
        }
        , 0L);
    }

    @Override
    protected void refreshView() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                LearningIntegralFragment_.super.refreshView();
            }
        }
        , 0L);
    }

    @Override
    void parseMessages(final String servData) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                LearningIntegralFragment_.super.parseMessages(servData);
            }
        }
        , 0L);
    }

    @Override
    protected void loadData() {
        // The task id matches the id in the base @Background annotation, so BackgroundExecutor can
        // cancel these tasks by that id. Any Throwable from the base loadData goes to the default
        // uncaught exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("LearningIntegralFragment_loadData", 0L, "") {


            @Override
            public void execute() {
                try {
                    LearningIntegralFragment_.super.loadData();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, LearningIntegralFragment>
    {


        @Override
        public LearningIntegralFragment build() {
            // Always returns a LearningIntegralFragment_ carrying the collected arguments bundle,
            // typed as the base class.
            LearningIntegralFragment_ fragment_ = new LearningIntegralFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ _url(String url) {
            // Uses the same "_url" key that injectFragmentArguments_ reads back through URL_ARG.
            args.putString("_url", url);
            return this;
        }

    }

}
