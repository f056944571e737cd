/*
 * Subclass of LoveVolActiNumsFragment that supplies the wiring its annotations ask for. onCreate
 * registers this instance on its own view notifier and reads _url from the arguments. onCreateView
 * inflates the xrecycleview layout, and onViewCreated triggers onViewChanged, which looks up the
 * views and then runs setUpViews and setViews. loadData runs on BackgroundExecutor under the id
 * that onDestroy cancels, while parseMessages, refreshView, showView and loadError are posted to
 * the UI thread. FragmentBuilder_ creates instances with _url stored in their arguments.
 */
package cn.brilelix.partybuild.ui.voluntaryservice.fragment;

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

public final class LoveVolActiNumsFragment_
    extends LoveVolActiNumsFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Bundle key for _url, used by both the builder and injectFragmentArguments_, so the two
     * always agree.
     */
    public final static String URL_ARG = "_url";
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only around init_, so the registration inside init_ lands on
        // this fragment's own notifier. The previous notifier is put back afterward.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, so lookups in those windows
        // yield null views.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Inflates the layout itself when the parent class returns no view.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.xrecycleview, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing these references lets the destroyed view tree go even while the fragment object
        // lives on.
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
        // onViewChanged fires only after contentView_ is set, so its lookups can find the views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static LoveVolActiNumsFragment_.FragmentBuilder_ builder() {
        return new LoveVolActiNumsFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        xrecycleview = ((XRecyclerView) hasViews.internalFindViewById(R.id.xrecycleview));
        buffer = ((LinearLayout) hasViews.internalFindViewById(R.id.buffer));
        noData = ((TextView) hasViews.internalFindViewById(R.id.noData));
        remindNoData = hasViews.internalFindViewById(R.id.remind_no_data_root);
        // Views are bound first, then setUpViews, then setViews, so setViews can add its
        // decoration to a non-null xrecycleview.
        setUpViews();
        setViews();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        // _url stays null when there are no arguments or no _url key.
        if (args_!= null) {
            if (args_.containsKey(URL_ARG)) {
                _url = args_.getString(URL_ARG);
            }
        }
    }

    @Override
    protected void showView(final View view, final int isShow) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                LoveVolActiNumsFragment_.super.showView(view, isShow);
            }

        }
        , 0L);
    }

    @Override
    protected void loadError() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {


                    @Override
                    public void run() {
                        LoveVolActiNumsFragment_.super.loadError();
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
                LoveVolActiNumsFragment_.super.refreshView();
            }

        }
        , 0L);
    }

    @Override
    void parseMessages(final String servData) {
        // Called from loadData's background thread, this queues the parent parseMessages on the UI
        // thread and returns without waiting for the lists to be rebuilt.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                LoveVolActiNumsFragment_.super.parseMessages(servData);
            }

        }
        , 0L);
    }

    @Override
    protected void loadData() {
        // Same id that onDestroy passes to cancelAll.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("LoveVolActiNumsFragment_loadData", 0L, "") {
            @Override
            public void execute() {
                try {
                    LoveVolActiNumsFragment_.super.loadData();
                } catch (Throwable e) {
                    // Any exception from the load is handed to the default uncaught handler
                    // instead of being lost inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<LoveVolActiNumsFragment_.FragmentBuilder_, LoveVolActiNumsFragment>
    {


        @Override
        public LoveVolActiNumsFragment build() {
            LoveVolActiNumsFragment_ fragment_ = new LoveVolActiNumsFragment_();
            // args holds only what the _url setter added, so a fragment built without calling it
            // has no _url key.
            fragment_.setArguments(args);
            return fragment_;
        }

        public LoveVolActiNumsFragment_.FragmentBuilder_ _url(String _url) {
            args.putString(URL_ARG, _url);
            return this;
        }



    }

}
