/*
 * Extends SysMicroWishAllFragment to connect it to the AndroidAnnotations runtime. It reads _url
 * and flag from the arguments, binds the layout's views into the parent's fields and attaches the
 * type and search click handlers. It also runs loadData on a background executor and runs
 * parseMessages, showView, refreshView and loadError on the UI thread. The call order matters:
 * onCreate injects the arguments, onCreateView supplies the layout, and onViewCreated triggers
 * onViewChanged, which binds the views before it calls setUpViews. FragmentBuilder_ creates
 * instances carrying the same argument keys.
 */
package cn.brilelix.partybuild.admin.fragment.wish;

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

public final class SysMicroWishAllFragment_
    extends SysMicroWishAllFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * These keys match the ones that injectFragmentArguments_ reads and FragmentBuilder_ writes.
     */
    public static final String FLAG_ARG = "flag";
    public static final String URL_ARG = "_url";
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this fragment's notifier so that the registration in init_ attaches to it, then
        // restores the previous notifier afterwards so other objects keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Before onCreateView and after onDestroyView there is no layout, so every lookup returns
        // null and the null checks in onViewChanged skip wiring the listeners.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the parent's view if it builds one; otherwise inflates the fragment's layout
        // without attaching it to the container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_sys_micro_wish_all, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Clears every view reference after super so the fragment does not keep the destroyed
        // hierarchy; onViewChanged binds them again on the next onViewCreated.
        super.onDestroyView();
        contentView_ = null;
        super.xrecycleview = null;
        super.buffer = null;
        super.noData = null;
        super.remindNoData = null;
        super.name = null;
        super.type = null;
        super.blank = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Registers this object to receive onViewChanged once the views exist.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged only after the base class has processed the view.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Copies each layout view into the matching parent field, so the parent code can use name,
        // type and blank directly.
        super.xrecycleview = ((XRecyclerView) hasViews.internalFindViewById(R.id.xrecycleview));
        super.buffer = ((LinearLayout) hasViews.internalFindViewById(R.id.buffer));
        super.noData = ((TextView) hasViews.internalFindViewById(R.id.noData));
        super.remindNoData = hasViews.internalFindViewById(R.id.remind_no_data_root);
        super.name = ((EditText) hasViews.internalFindViewById(R.id.name));
        super.type = ((TextView) hasViews.internalFindViewById(R.id.type));
        super.blank = hasViews.internalFindViewById(R.id.blank);
        View view_search = hasViews.internalFindViewById(R.id.search);
        // Wires the click only if the layout contains the view; the handler just forwards to the
        // parent's method.
        if (type!= null) {
            type.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SysMicroWishAllFragment_.this.type(view);
                }

            }
            );
        }
        if (view_search!= null) {
            view_search.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SysMicroWishAllFragment_.this.search(view);
                }

            }
            );
        }
        // Runs last, after every field is bound, because the parent's setUpViews calls initState,
        // which writes to type.
        setUpViews();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        // A key missing from the arguments leaves its field unchanged, which is null on a first
        // creation.
        if (args_!= null) {
            if (args_.containsKey("_url")) {
                _url = args_.getString("_url");
            }
            if (args_.containsKey("flag")) {
                flag = args_.getString("flag");
            }
        }
    }

    @Override
    protected void loadData() {
        // The task id matches the cancelAll call in the parent's onDestroy, so destroying the
        // fragment stops this request.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("SysMicroWishAllFragment_loadData", 0, "") {


            @Override
            public void execute() {
                try {
                    SysMicroWishAllFragment_.super.loadData();
                } catch (Throwable e) {
                    // An exception thrown on the worker thread is passed to the default uncaught
                    // handler instead of vanishing inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    @Override
    protected void showView(final View v, final int isShow) {
        // Posts the parent's showView to the UI thread, so the popup dismiss listener and other
        // callers can use it from any thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SysMicroWishAllFragment_.super.showView(v, isShow);
            }
        }
        , 0);
    }

    @Override
    protected void loadError() {
        // Runs the parent's loadError on the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {


                    @Override
                    public void run() {
                        SysMicroWishAllFragment_.super.loadError();
                    }
                }
                , 0);
            }
        }
        , 0);
    }

    @Override
    protected void refreshView() {
        // Queues the parent's refreshView behind any earlier posted parseMessages, so the redraw
        // sees the new items.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SysMicroWishAllFragment_.super.refreshView();
            }
        }
        , 0);
    }

    @Override
    void parseMessages(final String servData) {
        // servData is final so the Runnable can capture it; the parent then parses the reply on
        // the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SysMicroWishAllFragment_.super.parseMessages(servData);
            }
        }
        , 0);
    }

    /**
     * Fluent builder: _url and flag store arguments under the keys above, and build always returns
     * this subclass, so the wiring here applies.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, SysMicroWishAllFragment>
    {


        @Override
        public SysMicroWishAllFragment build() {
            SysMicroWishAllFragment_ fragment_ = new SysMicroWishAllFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ _url(String _url) {
            args.putString("_url", _url);
            return this;
        }

        public FragmentBuilder_ flag(String flag) {
            args.putString("flag", flag);
            return this;
        }

    }

}
