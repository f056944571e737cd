/*
 * Subclass of VolunerCheckFragment that wires it up at runtime through AndroidAnnotations. The
 * builder stores the URL in the argument bundle, onCreate copies it into _url, and onViewCreated
 * triggers onViewChanged. onViewChanged binds the list views and then calls setUpViews and
 * setViews. parseMenus, parseResult and the view methods are re-posted to the UI thread, while
 * loadData and approveMobileVol run on BackgroundExecutor under the ids that
 * VolunerCheckFragment.onDestroy cancels.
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

public final class VolunerCheckFragment_ extends VolunerCheckFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Argument key used by both the builder and injectFragmentArguments_; the two must stay equal
     * for _url to be filled.
     */
    public static final String URL_ARG = "_url";
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public VolunerCheckFragment_()
    {
    }

    public static FragmentBuilder_ builder()
    {
        return new FragmentBuilder_();
    }

    private void init_(Bundle bundle)
    {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
    }

    private void injectFragmentArguments_()
    {
        Bundle bundle = getArguments();
        // _url is only assigned when the bundle holds the key, so a fragment created without
        // arguments leaves it unchanged.
        if(bundle != null && bundle.containsKey("_url"))
            _url = bundle.getString("_url");
    }

    public void onCreate(Bundle bundle)
    {
        // Routes the registration in init_ to this fragment's own notifier, then puts back
        // whatever notifier was active before.
        OnViewChangedNotifier onviewchangednotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(onviewchangednotifier);
    }

    public android.view.View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        // Inflates R.layout.xrecycleview only if the base class supplies no view, matching the
        // layout named on the base class.
        contentView_ = super.onCreateView(layoutinflater, viewgroup, bundle);
        if(contentView_ == null)
            contentView_ = layoutinflater.inflate(R.layout.xrecycleview, viewgroup, false);
        return contentView_;
    }

    public void onViewCreated(View view, Bundle bundle)
    {
        super.onViewCreated(view, bundle);
        // Binding happens here, after onCreateView has stored contentView_, because onViewChanged
        // searches inside contentView_.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    protected void showView(final View v, final int isShow)
    {
        UiThreadExecutor.runTask("", new Runnable() {

            public void run()
            {
                VolunerCheckFragment_.super.showView(v, isShow);
            }
        }
, 0L);
    }

    protected void loadError()
    {
        // Lets approveMobileVol, which runs in the background, trigger the base error display on
        // the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {

            public void run()
            {
                UiThreadExecutor.runTask("", new Runnable() {

                    public void run()
                    {
                        VolunerCheckFragment_.super.loadError();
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
                VolunerCheckFragment_.super.refreshView();
            }
        }
, 0L);
    }

    void parseMenus(final String servData)
    {
        // Posted to the UI thread so the base parseMenus changes mSysVoluners on the same thread
        // the adapter reads it from.
        UiThreadExecutor.runTask("", new Runnable() {

            public void run()
            {
                VolunerCheckFragment_.super.parseMenus(servData);
            }
        }
, 0L);
    }

    public void onDestroyView()
    {
        super.onDestroyView();
        // Clearing these references after the view is destroyed keeps the fragment from holding
        // detached views. A later onViewChanged rebinds them.
        contentView_ = null;
        xrecycleview = null;
        buffer = null;
        noData = null;
        remindNoData = null;
    }

    public <T extends View> T internalFindViewById(int i)
    {
        // Returns null whenever no view is held, e.g. before onCreateView or after onDestroyView.
        if(contentView_ == null)
            return null;
        else
            return (T)contentView_.findViewById(i);
    }

    public void onViewChanged(HasViews hasviews)
    {
        // Runs before setUpViews and setViews because they use xrecycleview and the other bound
        // fields.
        xrecycleview = (XRecyclerView)hasviews.internalFindViewById(R.id.xrecycleview);
        buffer = (LinearLayout)hasviews.internalFindViewById(R.id.buffer);
        noData = (TextView)hasviews.internalFindViewById(R.id.noData);
        remindNoData = hasviews.internalFindViewById(R.id.remind_no_data_root);
        setUpViews();
        setViews();
    }

    void parseResult(final String servData)
    {
        // parseResult dismisses a dialog and shows toasts, so the background approval reply is
        // moved to the UI thread first.
        UiThreadExecutor.runTask("", new Runnable() {

            public void run()
            {
                VolunerCheckFragment_.super.parseResult(servData);
            }
        }
, 0L);
    }

    protected void loadData()
    {
        // The id VolunerCheckFragment_loadData matches the one cancelled in onDestroy. Throwables
        // go to the default uncaught-exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("VolunerCheckFragment_loadData", 0L, "") {

            public void execute()
            {
                try
                {
                    VolunerCheckFragment_.super.loadData();
                }
                catch(Throwable throwable)
                {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }
        }
);
    }

    void approveMobileVol(final long volId, final int isApprove)
    {
        // Captures volId and isApprove as final values for the task. Its id matches the one
        // cancelled in onDestroy, so a pending approval is dropped when the fragment is destroyed.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("VolunerCheckFragment_approveMobileVol", 0L, "") {

            public void execute()
            {
                try
                {
                    VolunerCheckFragment_.super.approveMobileVol(volId, isApprove);
                }
                catch(Throwable throwable)
                {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }
        }
);
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, VolunerCheckFragment>
    {

        public VolunerCheckFragment build()
        {
            // Returns the subclass, so the argument injection and thread routing above apply to
            // the built fragment.
            VolunerCheckFragment_ fragment_ = new VolunerCheckFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ _url(String url)
        {
            // Stored under "_url", the key injectFragmentArguments_ reads back in onCreate.
            args.putString("_url", url);
            return this;
        }
    }
}
