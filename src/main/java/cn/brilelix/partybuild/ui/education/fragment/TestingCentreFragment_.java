/*
 * Wraps TestingCentreFragment so that its views, its argument and its threading are wired up at
 * runtime. onCreate reads the _url argument and registers for view notification, and onCreateView
 * inflates the xrecycleview layout when the base class gives no view. onViewCreated then triggers
 * onViewChanged, which binds the list, buffer and empty-state views and calls setUpViews.
 * showView, loadError, refreshView and parseMessages are handed to the main thread, while loadData
 * runs on a background executor. A page fetched in the background therefore reaches parsing and
 * redraw on the main thread. FragmentBuilder_ creates instances with _url already in their
 * arguments.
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

public final class TestingCentreFragment_
    extends TestingCentreFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Bundle key read by injectFragmentArguments_; FragmentBuilder_._url writes the same literal
     * text.
     */
    public final static String URL_ARG = "_url";
    /**
     * Root view from onCreateView. It is null before that call and after onDestroyView, and
     * internalFindViewById returns null then.
     */
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return((contentView_ == null)?null:contentView_.findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier current so that the registration inside init_ lands on
        // it, then restores the previous notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so _url is set when the base class's onCreate executes.
        this.init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Inflates the layout only when the base class returned no view, unattached, because the
        // fragment manager adds it to container.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.xrecycleview, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops references into the destroyed hierarchy; onViewChanged binds them again for the
        // next view.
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
        // Fires onViewChanged only after the base onViewCreated has run.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static TestingCentreFragment_.FragmentBuilder_ builder() {
        return new TestingCentreFragment_.FragmentBuilder_();
    }

    public void onViewChanged(HasViews hasViews) {
        xrecycleview = ((XRecyclerView) hasViews.internalFindViewById(R.id.xrecycleview));
        buffer = ((LinearLayout) hasViews.internalFindViewById(R.id.buffer));
        noData = ((TextView) hasViews.internalFindViewById(R.id.noData));
        // Assigned without a cast; the generic return type of internalFindViewById takes the
        // field's type.
        remindNoData = hasViews.internalFindViewById(R.id.remind_no_data_root);
        // setUpViews runs after the four fields are set. TestingCentreFragment.setUpViews colors
        // xrecycleview, so it relies on that id being in the layout.
        setUpViews();
    }

    private void injectFragmentArguments_() {
        Bundle args = getArguments();
        // With no arguments or no _url key, the field keeps the value it already had.
        if (args!= null) {
            if (args.containsKey(URL_ARG)) {
                _url = args.getString(URL_ARG);
            }
        }
    }

    @Override
    protected void showView(final View v, final int isShow) {
        // Whatever thread calls showView, the base implementation runs on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                TestingCentreFragment_.super.showView(v, isShow);
            }
        }
        , 0);
    }

    @Override
    protected void loadError() {
        // The base loadError is reached through two successive main-thread posts, one inside the
        // other.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {


                    @Override
                    public void run() {
                        TestingCentreFragment_.super.loadError();
                    }
                }
                , 0);
            }
        }
        , 0);
    }

    @Override
    protected void refreshView() {
        // The refreshView call at the end of parseMessages also goes through this, so the redraw
        // is posted to the main thread once more.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                TestingCentreFragment_.super.refreshView();
            }
        }
        , 0);
    }

    @Override
    void parseMessages(final String servData) {
        // Lets the background loadData pass its reply over, while JSON parsing and list changes
        // run on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                TestingCentreFragment_.super.parseMessages(servData);
            }
        }
        , 0);
    }

    @Override
    protected void loadData() {
        // The base loadData, including its network call, runs off the main thread under the named
        // task "TestingCentreFragment_loadData".
        BackgroundExecutor.execute(new BackgroundExecutor.Task("TestingCentreFragment_loadData", 0, ""){


            @Override
            public void execute() {
                try {
                    TestingCentreFragment_.super.loadData();
                } catch (Throwable e) {
                    // Passes any failure from the load to the thread's default uncaught-exception
                    // handler instead of ending inside the task.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<TestingCentreFragment_.FragmentBuilder_ , TestingCentreFragment>
    {


        @Override
        public TestingCentreFragment build() {
            // Builds the wrapping subclass, so built fragments get the view binding and threading
            // above.
            TestingCentreFragment_ fragment_ = new TestingCentreFragment_();
            fragment_ .setArguments(args);
            return fragment_;
        }

        public TestingCentreFragment_.FragmentBuilder_ _url(String _url) {
            // Uses the key that injectFragmentArguments_ reads in onCreate; returns this, so calls
            // chain, as in builder()._url(u).build().
            args.putString("_url", _url);
            return this;
        }

    }

}
