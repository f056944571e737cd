/*
 * Subclass through which AndroidAnnotations runs MeetJoinerFragment. It reads the "type" argument,
 * inflates fragment_meettype2_joiner when the parent supplies no view, binds views and click
 * handlers, and sends several parent methods to the main thread or to a background executor.
 * onCreate registers this object with its own notifier and injects arguments. onCreateView keeps
 * the root view, and onViewCreated then fires onViewChanged, which finds views inside that root
 * and ends by calling setUpViews. onDestroyView drops the root and every bound view, so they are
 * found again for the next view.
 */
package cn.brilelix.partybuild.admin.fragment.organlife;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.util.pinyinsort.ClearEditText;
import cn.brilelix.partybuild.util.pinyinsort.SideBar;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MeetJoinerFragment_ extends MeetJoinerFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Bundle key for the type argument; injectFragmentArguments_ and FragmentBuilder_.type use the
     * same literal.
     */
    public static final String TYPE_ARG = "type";
    /**
     * Per-instance notifier that collects the listeners registered during onCreate and fires them
     * from onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root view returned by onCreateView; internalFindViewById searches only inside it and returns
     * null while it is unset.
     */
    private View contentView_;

    public MeetJoinerFragment_()
    {
    }

    public void onCreate(Bundle savedInstanceState)
    {
        // replaceNotifier makes this instance's notifier the current one and returns the previous
        // one, so the registration inside init_ lands here; the previous notifier is restored
        // after super.onCreate.
        OnViewChangedNotifier onviewchangednotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so the type field already holds the argument when the
        // parent's onCreate executes.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(onviewchangednotifier);
    }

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
        // The parent's view wins; the layout is inflated only if the parent returns null, with
        // attachToRoot false so the container is not attached here.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null)
        {
            contentView_ = inflater.inflate(R.layout.fragment_meettype2_joiner, container, false);
        }
        return contentView_;
    }

    public void onDestroyView()
    {
        super.onDestroyView();
        // Clearing the root and bound views releases them while the fragment has no view;
        // onViewChanged binds them again.
        contentView_ = null;
        xrecycleview = null;
        buffer = null;
        noData = null;
        remindNoData = null;
        mClearEditText = null;
        dialog = null;
        lookSel = null;
        sidrbar = null;
        botRoot = null;
    }

    private void init_(Bundle savedInstanceState)
    {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
    }

    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged on this fragment, which binds views and ends with setUpViews, so
        // setUpViews runs only after super.onViewCreated.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder()
    {
        return new FragmentBuilder_();
    }

    public void onViewChanged(HasViews hasviews)
    {
        // Each lookup yields null when the id is absent from the layout or no root view exists.
        xrecycleview = (XRecyclerView)hasviews.internalFindViewById(R.id.xrecycleview);
        buffer = (LinearLayout)hasviews.internalFindViewById(R.id.buffer);
        noData = (TextView)hasviews.internalFindViewById(R.id.noData);
        remindNoData = hasviews.internalFindViewById(R.id.remind_no_data_root);
        mClearEditText = (ClearEditText)hasviews.internalFindViewById(R.id.filter_edit);
        dialog = (TextView)hasviews.internalFindViewById(R.id.dialog);
        lookSel = (TextView)hasviews.internalFindViewById(R.id.lookSel);
        sidrbar = (SideBar)hasviews.internalFindViewById(R.id.sidrbar);
        botRoot = (LinearLayout)hasviews.internalFindViewById(R.id.bot_root);
        View tempView = hasviews.internalFindViewById(R.id.isAllSelector);
        View tempView1 = hasviews.internalFindViewById(R.id.confirm);
        View tempView2 = hasviews.internalFindViewById(R.id.back);
        // Click handlers are attached only to views that were found; each forwards to the parent's
        // matching method, and only lookSel receives the clicked view.
        if (tempView != null)
        {
            tempView.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view)
                {
                    isAllSelector();
                }
            }
);
        }
        if (tempView1 != null)
        {
            tempView1.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view)
                {
                    confirm();
                }
            }
);
        }
        if (lookSel != null)
        {
            lookSel.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view)
                {
                    lookSel(view);
                }
            }
);
        }
        if (tempView2 != null)
        {
            tempView2.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view)
                {
                    back();
                }
            }
);
        }
        // setUpViews is called last, after every field and listener is bound.
        setUpViews();
    }

    private void injectFragmentArguments_()
    {
        Bundle args = getArguments();
        if (args != null)
        {
            // Without the key, type keeps its current value; a key stored with a null value sets
            // null.
            if (args.containsKey("type"))
            {
                type = args.getString("type");
            }
        }
    }

    /**
     * Runs the parent's showView on the main thread through UiThreadExecutor with no delay; the
     * parameters are final so the Runnable can capture them.
     */
    protected void showView(final View view, final int what)
    {
        UiThreadExecutor.runTask("", new Runnable() {

            public void run()
            {
                MeetJoinerFragment_.super.showView(view, what);
            }
        }, 0L);
    }

    /**
     * Reaches the parent's loadError through nested main-thread tasks.
     */
    protected void loadError()
    {
        UiThreadExecutor.runTask("", new Runnable() {

            public void run()
            {
                UiThreadExecutor.runTask("", new Runnable() {

                    public void run()
                    {
                        MeetJoinerFragment_.super.loadError();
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
                MeetJoinerFragment_.super.refreshView();
            }
        }
, 0L);
    }

    /**
     * Server text from loadData is handed to the parent's parser on the main thread, so parsing
     * and any view updates happen there.
     */
    void parseMessages(final String servData)
    {
        UiThreadExecutor.runTask("", new Runnable() {

            public void run()
            {
                MeetJoinerFragment_.super.parseMessages(servData);
            }
        }, 0L);
    }

    protected void loadData()
    {
        // The parent's loadData runs on BackgroundExecutor under the id
        // MeetJoinerFragment_loadData, which a cancelAll with that id can stop; any throwable goes
        // to the default uncaught-exception handler instead of being swallowed.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("MeetJoinerFragment_loadData", 0L, "") {

            public void execute()
            {
                try
                {
                    MeetJoinerFragment_.super.loadData();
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
     * Collects arguments in its Bundle; build creates this subclass, attaches the arguments and
     * returns it typed as MeetJoinerFragment.
     */
    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, MeetJoinerFragment>
    {

        public MeetJoinerFragment build()
        {
            MeetJoinerFragment_ fragment_ = new MeetJoinerFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        /**
         * Stores type under the key that injectFragmentArguments_ reads; returns this for
         * chaining.
         */
        public FragmentBuilder_ type(String type)
        {
            args.putString("type", type);
            return this;
        }

        public FragmentBuilder_()
        {
        }
    }

}
