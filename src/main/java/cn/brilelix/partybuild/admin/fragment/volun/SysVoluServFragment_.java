/*
 * Subclass through which AndroidAnnotations runs SysVoluServFragment. It injects the isHide
 * argument during onCreate and keeps the root view from onCreateView, inflating
 * toolbar_xrecycleview if the parent returns none. On onViewCreated it binds the list,
 * placeholder, toolbar and title views, then calls setUpViews. parseMessages, showView,
 * refreshView and loadError are sent to the main thread, and loadData goes to a background task
 * whose id matches the cancelAll in the parent's onDestroy; FragmentBuilder_ creates instances
 * with arguments.
 */
package cn.brilelix.partybuild.admin.fragment.volun;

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

public final class SysVoluServFragment_ extends SysVoluServFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Bundle key for isHide; injectFragmentArguments_ and FragmentBuilder_.isHide use the same
     * literal.
     */
    public static final String IS_HIDE_ARG = "isHide";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    public SysVoluServFragment_()
    {
    }

    public void onCreate(Bundle savedInstanceState)
    {
        // Swaps in this instance's notifier so init_ registers here, then the previous one is
        // restored after super.onCreate.
        OnViewChangedNotifier onviewchangednotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Arguments are injected before super.onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(onviewchangednotifier);
    }

    /**
     * Returns null until onCreateView stores a root, and again after onDestroyView clears it.
     */
    public <T extends View> T internalFindViewById(int id)
    {
        if (contentView_ == null)
        {
            return null;
        } else
        {
            return (T)contentView_.findViewById(id);
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null)
        {
            contentView_ = inflater.inflate(R.layout.toolbar_xrecycleview, container, false);
        }
        return contentView_;
    }

    public void onDestroyView()
    {
        // Clears the root and all six bound views; they are bound again on the next onViewCreated.
        super.onDestroyView();
        contentView_ = null;
        xrecycleview = null;
        buffer = null;
        noData = null;
        remindNoData = null;
        toolbar = null;
        title = null;
    }

    private void init_(Bundle savedInstanceState)
    {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
    }

    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged for this fragment once the parent's onViewCreated has finished.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder()
    {
        return new FragmentBuilder_();
    }

    public void onViewChanged(HasViews hasviews)
    {
        xrecycleview = (XRecyclerView)hasviews.internalFindViewById(R.id.xrecycleview);
        buffer = (LinearLayout)hasviews.internalFindViewById(R.id.buffer);
        noData = (TextView)hasviews.internalFindViewById(R.id.noData);
        remindNoData = hasviews.internalFindViewById(R.id.remind_no_data_root);
        // toolbar and title are bound before setUpViews, which sets the title text and the toolbar
        // visibility.
        toolbar = (LinearLayout)hasviews.internalFindViewById(R.id.toolbar);
        title = (TextView)hasviews.internalFindViewById(R.id.title);
        setUpViews();
    }

    private void injectFragmentArguments_()
    {
        Bundle args = getArguments();
        if (args != null)
        {
            // Without the key, isHide keeps its current value, false on a new instance.
            if (args.containsKey("isHide"))
            {
                isHide = args.getBoolean("isHide");
            }
        }
    }

    protected void showView(final View view, final int what)
    {
        UiThreadExecutor.runTask("", new Runnable() {

            public void run()
            {
                SysVoluServFragment_.super.showView(view, what);
            }
        }, 0L);
    }

    protected void loadError()
    {
        UiThreadExecutor.runTask("", new Runnable() {

            public void run()
            {
                UiThreadExecutor.runTask("", new Runnable() {

                    public void run()
                    {
                        SysVoluServFragment_.super.loadError();
                    }
                }
, 0L);
            }
        }
, 0L);
    }

    protected void refreshView()
    {
        UiThreadExecutor.runTask("", new Runnable() {

            public void run()
            {
                SysVoluServFragment_.super.refreshView();
            }
        }
, 0L);
    }

    /**
     * Lets loadData, running on a background thread, hand its JSON straight to parseMessages while
     * the parent's parsing and list update still happen on the main thread.
     */
    void parseMessages(final String servData)
    {
        UiThreadExecutor.runTask("", new Runnable() {

            public void run()
            {
                SysVoluServFragment_.super.parseMessages(servData);
            }
        }, 0L);
    }

    protected void loadData()
    {
        // The task id SysVoluServFragment_loadData is the one the parent's onDestroy cancels;
        // throwables go to the default uncaught-exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("SysVoluServFragment_loadData", 0L, "") {

            public void execute()
            {
                try
                {
                    SysVoluServFragment_.super.loadData();
                }
                catch (Throwable throwable)
                {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }
        }
);
    }



    /**
     * Builder whose build returns a new SysVoluServFragment_ carrying the collected arguments.
     */
    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, SysVoluServFragment>
    {

        public SysVoluServFragment build()
        {
            SysVoluServFragment_ fragment_ = new SysVoluServFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        /**
         * Stores the flag under isHide; returns this for chaining.
         */
        public FragmentBuilder_ isHide(boolean isHide)
        {
            args.putBoolean("isHide", isHide);
            return this;
        }

        public FragmentBuilder_()
        {
        }
    }

}
