/*
 * Subclass of VolunerAllFragment that wires it up at runtime through AndroidAnnotations. The
 * builder packs the URL into the argument bundle, and onCreate copies it into _url. onViewCreated
 * then fires onViewChanged, which binds the view fields, attaches the search click handler and
 * calls setUpViews and setViews. Methods that touch views are re-posted to the UI thread through
 * UiThreadExecutor, while loadData is queued on BackgroundExecutor under a fixed task id.
 * onDestroyView clears the bound view references, so those fields are null between view
 * lifecycles.
 */
package cn.brilelix.partybuild.admin.fragment.volun;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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

public final class VolunerAllFragment_ extends VolunerAllFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Bundle key shared by the builder and injectFragmentArguments_; both use the literal "_url",
     * so changing only one side silently stops the URL from arriving.
     */
    public static final String URL_ARG = "_url";
    private View contentView_;
    /**
     * Holds the listeners registered during onCreate and is notified once per onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public VolunerAllFragment_()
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
        // Only overwrites _url when the key is present, so a fragment built without a URL keeps
        // the field's existing value.
        if(bundle != null && bundle.containsKey("_url"))
            _url = bundle.getString("_url");
    }

    public void onCreate(Bundle bundle)
    {
        // Installs this fragment's notifier so the registration done in init_ attaches to it, then
        // restores the previous notifier after super.onCreate so it is not left active for other
        // components.
        OnViewChangedNotifier onviewchangednotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(onviewchangednotifier);
    }

    public android.view.View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        // The base class may return its own view; only when it returns null is
        // fragment_voluner_all inflated, unattached, because the framework adds the returned view
        // to the container itself.
        contentView_ = super.onCreateView(layoutinflater, viewgroup, bundle);
        if(contentView_ == null)
            contentView_ = layoutinflater.inflate(R.layout.fragment_voluner_all, viewgroup, false);
        return contentView_;
    }

    public void onViewCreated(View view, Bundle bundle)
    {
        super.onViewCreated(view, bundle);
        // Must come after contentView_ is set in onCreateView, because onViewChanged looks every
        // view up through internalFindViewById on contentView_.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    protected void showView(final View v, final int isShow)
    {
        UiThreadExecutor.runTask("", new Runnable() {

            public void run()
            {
                VolunerAllFragment_.super.showView(v, isShow);
            }
        }
, 0L);
    }

    protected void loadError()
    {
        // Lets the background load report an error while the base error handling still runs on the
        // UI thread.
        UiThreadExecutor.runTask("", new Runnable() {

            public void run()
            {
                UiThreadExecutor.runTask("", new Runnable() {

                    public void run()
                    {
                        VolunerAllFragment_.super.loadError();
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
                VolunerAllFragment_.super.refreshView();
            }
        }
, 0L);
    }

    void parseMenus(final String servData)
    {
        // Parsing is moved to the UI thread because the base parseMenus changes the list the
        // adapter shows.
        UiThreadExecutor.runTask("", new Runnable() {

            public void run()
            {
                VolunerAllFragment_.super.parseMenus(servData);
            }
        }
, 0L);
    }

    public void onDestroyView()
    {
        super.onDestroyView();
        contentView_ = null;
        xrecycleview = null;
        buffer = null;
        noData = null;
        remindNoData = null;
        name = null;
    }

    /**
     * Returns null before onCreateView and after onDestroyView, which is why the search button
     * lookup below is null-checked before a listener is set.
     */
    public <T extends View> T internalFindViewById(int i)
    {
        if(contentView_ == null)
            return null;
        else
            return (T)contentView_.findViewById(i);
    }

    public void onViewChanged(HasViews hasviews)
    {
        // The fields are bound first because setUpViews and setViews, called at the end, rely on
        // them.
        xrecycleview = (XRecyclerView)hasviews.internalFindViewById(R.id.xrecycleview);
        buffer = (LinearLayout)hasviews.internalFindViewById(R.id.buffer);
        noData = (TextView)hasviews.internalFindViewById(R.id.noData);
        remindNoData = hasviews.internalFindViewById(R.id.remind_no_data_root);
        name = (EditText)hasviews.internalFindViewById(R.id.name);
        View view = hasviews.internalFindViewById(R.id.search);
        if(view != null)
            view.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view1)
                {
                    search(view1);
                }

            }
);
        setUpViews();
        setViews();
    }

    protected void loadData()
    {
        // Runs the base load off the main thread under the id VolunerAllFragment_loadData, so it
        // can be cancelled by that id. Any Throwable is handed to the default uncaught-exception
        // handler instead of being lost inside the executor thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("VolunerAllFragment_loadData", 0L, "") {

            public void execute()
            {
                try
                {
                    VolunerAllFragment_.super.loadData();
                }
                catch(Throwable throwable)
                {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }
        }
);
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, VolunerAllFragment>
    {

        public VolunerAllFragment build()
        {
            // Instantiates the subclass rather than VolunerAllFragment, so argument injection and
            // view binding are in place once the fragment is attached.
            VolunerAllFragment_ fragment_ = new VolunerAllFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ _url(String url)
        {
            args.putString("_url", url);
            return this;
        }
    }
}
