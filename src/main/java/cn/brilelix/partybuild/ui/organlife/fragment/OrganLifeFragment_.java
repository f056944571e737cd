/*
 * Extends OrganLifeFragment to supply its arguments, views and threads. onCreate reads the title
 * and queryType arguments, and it registers this instance with its own view notifier. Once the
 * view exists, onViewCreated fires that notifier, which looks up the recycler view and placeholder
 * views and then calls setUpViews. loadData is moved onto a background task under the id
 * "OrganLifeFragment_loadData", and parseMessages, refreshView, showView and loadError are each
 * re-posted to the main thread. FragmentBuilder_ creates instances with the argument bundle these
 * keys read from.
 */
package cn.brilelix.partybuild.ui.organlife.fragment;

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

public final class OrganLifeFragment_
    extends OrganLifeFragment
    implements HasViews, OnViewChangedListener
{

    public final static String TITLE_ARG = "title";
    public final static String QUERY_TYPE_ARG = "queryType";
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped so that the registration in init_ lands on this
        // instance's notifier; the previous one is restored afterwards so other components created
        // later are not affected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, so view lookups only succeed
        // while the view exists.
        return ((contentView_ == null)?null:((T) contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Falls back to inflating the fragment's own layout when the parent class supplies no
        // view.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.xrecycleview, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // Clears every bound view so the fragment holds no views after they are destroyed;
        // onViewChanged binds them again on the next view creation.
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
        // This call triggers onViewChanged, so views are bound and setUpViews runs once for each
        // view creation.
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
        // setUpViews runs only after the lookups above, because it uses xrecycleview directly.
        setUpViews();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        // A missing bundle or key leaves the field at its current value, which is null for a new
        // fragment.
        if (args_!= null) {
            if (args_.containsKey(TITLE_ARG)) {
                title = args_.getString(TITLE_ARG);
            }
            if (args_.containsKey(QUERY_TYPE_ARG)) {
                queryType = args_.getString(QUERY_TYPE_ARG);
            }
        }
    }

    protected void showView(final View view, final int visibility) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                OrganLifeFragment_.super.showView(view, visibility);
            }

        }
        , 0);
    }

    protected void loadError() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {


                    @Override
                    public void run() {
                        OrganLifeFragment_.super.loadError();
                    }

                }
                , 0);
            }

        }
        , 0);
    }

    protected void refreshView() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                OrganLifeFragment_.super.refreshView();
            }

        }
        , 0);
    }

    void parseMessages(final String servData) {
        // loadData calls this from its background task, so this hop is what makes the parsing,
        // list changes and refresh run on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                OrganLifeFragment_.super.parseMessages(servData);
            }

        }
        , 0);
    }

    protected void loadData() {
        // The task id matches the cancelAll call in OrganLifeFragment.onDestroy; the delay is 0
        // and the serial key is empty.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("OrganLifeFragment_loadData", 0, "") {


            @Override
            public void execute() {
                try {
                    OrganLifeFragment_.super.loadData();
                } catch (Throwable e) {
                    // Errors from the fetch are passed to the thread's default uncaught-exception
                    // handler rather than being lost inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, OrganLifeFragment>
    {


        @Override
        public OrganLifeFragment build() {
            // Always builds the subclass, so the argument injection and threading above apply to
            // any fragment made by the builder.
            OrganLifeFragment_ fragment_ = new OrganLifeFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ title(String title) {
            // The keys written here are the same constants that injectFragmentArguments_ reads
            // back.
            args.putString(TITLE_ARG, title);
            return this;
        }

        public FragmentBuilder_ queryType(String queryType) {
            args.putString(QUERY_TYPE_ARG, queryType);
            return this;
        }

    }

}
