/*
 * Subclass of LoveVolTimeFragment that injects the url argument, binds the list, buffer and
 * no-data views, and moves several inherited methods onto fixed threads. In onCreate it registers
 * itself with its own OnViewChangedNotifier and reads "_url" from the arguments. onViewCreated
 * later fires that notifier, which calls onViewChanged to look up views inside contentView_ and
 * then run setUpViews and setViews. loadData is handed to BackgroundExecutor, while showView,
 * loadError, refreshView and parseMessages are posted to the UI thread, so their inherited bodies
 * run there whichever thread calls them. Instances come from FragmentBuilder_.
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

public final class LoveVolTimeFragment_
    extends LoveVolTimeFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Bundle key the builder writes and injectFragmentArguments_ reads; both use the same literal,
     * so a change must be made in all three places.
     */
    public static final String URL_ARG = "_url";
    /**
     * Root view from onCreateView; internalFindViewById searches only inside it, so lookups return
     * null before onCreateView and after onDestroyView.
     */
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public LoveVolTimeFragment_() {
    }

    public void onCreate(Bundle savedInstanceState) {
        // Makes this fragment's notifier the current one so the registration in init_ lands on it,
        // and puts the previous one back afterwards so fragments created later don't get this
        // listener.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so _url is already set when the inherited onCreate executes.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public<T extends View> T internalFindViewById(int viewId) {
        return ((contentView_ == null)?null:((T) contentView_.findViewById(viewId)));
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the superclass's view if it returns one; otherwise inflates xrecycleview
        // unattached, because the framework attaches the returned view to container itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.xrecycleview, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the root and every bound view so none outlive the view; onViewChanged binds them
        // again when a new view is created.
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
        // Binding happens only after the superclass has handled onViewCreated.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static LoveVolTimeFragment_ .FragmentBuilder_ builder() {
        return new LoveVolTimeFragment_ .FragmentBuilder_();
    }

    public void onViewChanged(HasViews hasViews) {
        // A lookup returns null when the id is not in the layout; the casts fail only on a type
        // mismatch.
        xrecycleview = ((XRecyclerView) hasViews.internalFindViewById(R.id.xrecycleview));
        buffer = ((LinearLayout) hasViews.internalFindViewById(R.id.buffer));
        noData = ((TextView) hasViews.internalFindViewById(R.id.noData));
        remindNoData = ((View) hasViews.internalFindViewById(R.id.remind_no_data_root));
        setUpViews();
        setViews();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        // With no arguments or no "_url" key, _url keeps its current value.
        if (args_!= null) {
            if (args_.containsKey("_url")) {
                _url = args_.getString("_url");
            }
        }
    }

    @Override
    protected void showView(final View v, final int isShow) {
        // Posts the inherited showView to the main thread with no delay, so background code can
        // call it.
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                LoveVolTimeFragment_ .super.showView(v, isShow);
            }

        }
        , 0L);
    }

    @Override
    protected void loadError() {
        // The outer runnable posts a second one, so the inherited loadError runs on the UI thread
        // after two posts.
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {


                    public void run() {
                        LoveVolTimeFragment_ .super.loadError();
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


            public void run() {
                LoveVolTimeFragment_ .super.refreshView();
            }

        }
        , 0L);
    }

    @Override
    void parseMessages(final String servData) {
        // The parse runs later on the UI thread, so a caller can't assume it has finished when
        // this returns.
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                LoveVolTimeFragment_ .super.parseMessages(servData);
            }

        }
        , 0L);
    }

    @Override
    protected void loadData() {
        // Runs the inherited loadData under the id "LoveVolTimeFragment_loadData"; any Throwable
        // goes to the default uncaught-exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("LoveVolTimeFragment_loadData", 0L, "") {


            private void loadData_() {
                LoveVolTimeFragment_.super.loadData();
            }

            public void execute() {
                try {
                    loadData_();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<LoveVolTimeFragment_ .FragmentBuilder_, LoveVolTimeFragment>
    {


        @Override
        public LoveVolTimeFragment build() {
            LoveVolTimeFragment_ fragment_ = new LoveVolTimeFragment_();
            // The builder's bundle becomes the fragment's arguments, which init_ reads during
            // onCreate.
            fragment_.setArguments(args);
            return fragment_;
        }

        public LoveVolTimeFragment_ .FragmentBuilder_ _url(String _url) {
            // Stores the url under "_url" and returns the builder for chaining.
            args.putString("_url", _url);
            return this;
        }

    }

}
