/*
 * Binds the home screen's views and click handlers for HomeFragment, and moves some of its calls
 * onto the main thread or a background executor. onCreate registers this fragment with its own
 * view-change notifier, and onCreateView keeps the inflated root. onViewCreated then fires the
 * notifier, so onViewChanged looks up each view from that root and runs setUpViews and setViews.
 * The view fields are shared with HomeFragment and hold views only between onViewChanged and
 * onDestroyView, which clears them.
 */
package cn.brilelix.partybuild.ui.home.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.brilelix.partybuild.R;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HomeFragment_
    extends HomeFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped for this instance's one so the registration in init_
        // lands here, then the previous one is put back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView or after onDestroyView, so views are found only while a
        // root exists.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent's view is kept when it builds one; only a null result falls back to inflating
        // the home layout, leaving the container to attach it.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_home, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the root and every bound view lets the destroyed hierarchy be released, and
        // makes internalFindViewById return null until the view is rebuilt.
        contentView_ = null;
        xrecycleview = null;
        buffer = null;
        noData = null;
        remindNoData = null;
        bar = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Firing after the parent has handled the new view is what triggers onViewChanged and so
        // the view binding.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static HomeFragment_.FragmentBuilder_ builder() {
        return new HomeFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        xrecycleview = ((XRecyclerView) hasViews.internalFindViewById(R.id.xrecycleview));
        buffer = ((LinearLayout) hasViews.internalFindViewById(R.id.buffer));
        noData = ((TextView) hasViews.internalFindViewById(R.id.noData));
        remindNoData = hasViews.internalFindViewById(R.id.remind_no_data_root);
        bar = ((RelativeLayout) hasViews.internalFindViewById(R.id.bar));
        View view_msg = hasViews.internalFindViewById(R.id.msg);
        View view_qr_code = hasViews.internalFindViewById(R.id.qr_code);
        // A listener is set only when the view exists in the layout; a missing msg or qr_code view
        // is skipped without error.
        if (view_msg!= null) {
            view_msg.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    HomeFragment_.this.msg();
                }

            }
            );
        }
        if (view_qr_code!= null) {
            view_qr_code.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    HomeFragment_.this.qrCode();
                }

            }
            );
        }
        // setUpViews runs before setViews, and both run after every field above is assigned, so
        // either may use the bound views.
        setUpViews();
        setViews();
    }

    @Override
    protected void showView(final View v, final int isShow) {
        // The parent's showView is posted to the main thread with no delay, so callers on any
        // thread can change visibility.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                HomeFragment_.super.showView(v,isShow);
            }
        }
        , 0);
    }

    @Override
    protected void loadError() {
        // loadError is posted to the main thread and is posted once more from there before the
        // parent's handler runs.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {


                    @Override
                    public void run() {
                        HomeFragment_.super.loadError();
                    }
                }
                , 0);
            }
        }
        , 0);
    }

    @Override
    protected void refreshView() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                HomeFragment_.super.refreshView();
            }
        }
        , 0);
    }

    @Override
    void parseMessages(final String servData) {
        // Parsing of the server text is queued on the main thread, so it runs after tasks already
        // waiting there.
        UiThreadExecutor.runTask("parseDelMessages", new Runnable() {


            @Override
            public void run() {
                HomeFragment_.super.parseMessages(servData);
            }
        }
        , 0);
    }

    @Override
    protected void loadData() {
        // Runs the parent's loadData on a worker thread under the id HomeFragment_loadData, which
        // BackgroundExecutor.cancelAll can use to stop it.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("HomeFragment_loadData", 0, "") {


            @Override
            public void execute() {
                try {
                    HomeFragment_.super.loadData();
                } catch (Throwable e) {
                    // Any Throwable from the load goes to the default uncaught exception handler
                    // instead of ending quietly on the worker thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<HomeFragment_.FragmentBuilder_, HomeFragment>
    {


        @Override
        public HomeFragment build() {
            HomeFragment_ fragment_ = new HomeFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }

}
