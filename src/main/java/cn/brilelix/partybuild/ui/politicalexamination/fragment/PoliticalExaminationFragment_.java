/*
 * Subclass of PoliticalExaminationFragment that provides the view binding, click wiring and thread
 * switching that the base class's AndroidAnnotations annotations call for. onCreate registers this
 * fragment with its own OnViewChangedNotifier, and onCreateView keeps the root view. onViewCreated
 * then fires that notifier, so onViewChanged can look up each widget, attach the back, rule and
 * year click handlers, and run setUpViews and setViews. onDestroyView clears the view fields, so
 * lookups between then and the next onCreateView return null. Data loading runs on a background
 * executor, while parsing and view updates are posted to the main thread.
 */
package cn.brilelix.partybuild.ui.politicalexamination.fragment;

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

public final class PoliticalExaminationFragment_ extends PoliticalExaminationFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Entry point for creating the fragment; build() returns this subclass with the builder's
     * arguments attached, so the wiring here always applies.
     */
    public static FragmentBuilder_ builder()
    {
        return new FragmentBuilder_();
    }

    public PoliticalExaminationFragment_()
    {
        // Each instance has its own notifier, which init_ registers this fragment with and which
        // onViewCreated fires.
        onViewChangedNotifier_ = new OnViewChangedNotifier();
    }

    public void onCreate(Bundle savedInstanceState)
    {
        // The notifier is swapped in only around init_ and the base onCreate, so
        // registerOnViewChangedListener attaches this fragment to its own notifier; the previous
        // notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public <T extends View> T internalFindViewById(int id)
    {
        // Returns null before onCreateView has stored a root or after onDestroyView has cleared
        // it, so onViewChanged must tolerate null widgets.
        return contentView_ != null ? (T) contentView_.findViewById(id) : null;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // The base class may supply its own view; only when it returns null is the layout
        // inflated, with attachToRoot false because the fragment manager adds the view to the
        // container itself.
        if (contentView_ == null)
            contentView_ = inflater.inflate(R.layout.fragment_political_examination, container, false);
        return contentView_;
    }

    public void onDestroyView()
    {
        super.onDestroyView();
        // Dropping these references lets the destroyed view hierarchy be collected while the
        // fragment instance lives on; a later onCreateView and onViewCreated bind them again.
        contentView_ = null;
        xrecycleview = null;
        buffer = null;
        noData = null;
        remindNoData = null;
        bar = null;
        tvYear = null;
        rule = null;
        score = null;
    }

    private void init_(Bundle savedInstanceState)
    {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged for this fragment, so widget fields are bound only after the view
        // exists.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public void onViewChanged(HasViews hasViews)
    {
        xrecycleview = (XRecyclerView)hasViews.internalFindViewById(R.id.xrecycleview);
        buffer = (LinearLayout)hasViews.internalFindViewById(R.id.buffer);
        noData = (TextView)hasViews.internalFindViewById(R.id.noData);
        remindNoData = hasViews.internalFindViewById(R.id.remind_no_data_root);
        bar = (RelativeLayout)hasViews.internalFindViewById(R.id.bar);
        tvYear = (TextView)hasViews.internalFindViewById(R.id.year);
        rule = (TextView)hasViews.internalFindViewById(R.id.rule);
        score = (TextView)hasViews.internalFindViewById(R.id.score);
        // The back view is not kept as a field; it is looked up only to attach its click handler,
        // which is skipped if the layout lacks it.
        View view_back = hasViews.internalFindViewById(R.id.back);
        if (view_back != null)
        {
            view_back.setOnClickListener(new View.OnClickListener() {

                public void onClick(View view)
                {
                    back();
                }
            });
        }
        if (rule != null)
        {
            rule.setOnClickListener(new View.OnClickListener() {

                public void onClick(View view)
                {
                    rule();
                }
            });
        }
        if (tvYear != null)
        {
            tvYear.setOnClickListener(new View.OnClickListener() {

                public void onClick(View view)
                {
                    year();
                }
            });
        }
        // setUpViews and setViews run after every field and click handler is bound, so they can
        // use the widgets.
        setUpViews();
        setViews();
    }

    protected void showView(final View v, final int isShow)
    {
        // Posts the base method to the main thread with zero delay, so it may be called from the
        // background load.
        UiThreadExecutor.runTask("", new Runnable() {

            public void run()
            {
                PoliticalExaminationFragment_.super.showView(v, isShow);
            }
        }, 0L);
    }

    protected void loadError()
    {
        // Runs the base loadError on the main thread by way of two nested posts.
        UiThreadExecutor.runTask("", new Runnable() {

            public void run()
            {
                UiThreadExecutor.runTask("", new Runnable() {

                    public void run()
                    {
                        PoliticalExaminationFragment_.super.loadError();
                    }
                }, 0L);
            }
        }, 0L);
    }

    protected void refreshView()
    {
        UiThreadExecutor.runTask("", new Runnable() {

            public void run()
            {
                PoliticalExaminationFragment_.super.refreshView();
            }
        }, 0L);
    }

    void parseChildMessages(final String servData)
    {
        // The task id names the post so UiThreadExecutor can identify it; the base parser then
        // runs on the main thread with the server text.
        UiThreadExecutor.runTask("parseChildMessages", new Runnable() {

            public void run()
            {
                PoliticalExaminationFragment_.super.parseChildMessages(servData);
            }
        }, 0L);
    }

    void parseMainMessages(final String servData)
    {
        UiThreadExecutor.runTask("parseMainMessages", new Runnable() {

            public void run()
            {
                PoliticalExaminationFragment_.super.parseMainMessages(servData);
            }
        }, 0L);
    }

    protected void loadData()
    {
        // Runs the base loadData on a background thread under the id "loadData"; any Throwable is
        // handed to the default uncaught exception handler instead of being lost inside the
        // executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("loadData", 0L, "") {

            public void execute()
            {
                try
                {
                    PoliticalExaminationFragment_.super.loadData();
                }
                catch (Throwable e)
                {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class FragmentBuilder_ extends FragmentBuilder<cn.brilelix.partybuild.ui.politicalexamination.fragment.PoliticalExaminationFragment_.FragmentBuilder_, PoliticalExaminationFragment>
    {

        public PoliticalExaminationFragment build()
        {
            // Callers receive the base type, but the instance is this subclass, so binding and
            // threading still happen.
            PoliticalExaminationFragment_ fragment_ = new PoliticalExaminationFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }


    /**
     * Root view from onCreateView; null outside the view lifecycle.
     */
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_;
}
