/*
 * Concrete subclass that the fragment is actually created as. It binds views from the layout,
 * copies the "_url" argument into the field, and moves the annotated methods onto the right
 * thread. loadData is wrapped in a background task with the id that onDestroy cancels.
 * parseMessages, refreshView, showView and loadError are posted to the main thread before running
 * the parent's code. View binding happens in onViewChanged, fired from onViewCreated through a
 * notifier that is registered during onCreate.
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

public final class MicroWishFragment_
    extends MicroWishFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Key for the URL in the arguments bundle; the builder and the injector use the same literal.
     */
    public final static String URL_ARG = "_url";
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in around init_ so the listener registration inside it lands on
        // this fragment's notifier. The previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so _url is already set when the parent's onCreate
        // runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before the view exists or after onDestroyView, so any lookup in that window
        // yields null.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // If the parent supplied no view, the layout is inflated here without attaching it to the
        // container.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.xrecycleview, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears every bound view reference so the destroyed hierarchy is not held by the
        // fragment.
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
        // Binding and setUpViews run only after the parent's onViewCreated, once the view exists.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    public void onViewChanged(HasViews hasViews) {
        xrecycleview = ((XRecyclerView) hasViews.internalFindViewById(R.id.xrecycleview));
        buffer = ((LinearLayout) hasViews.internalFindViewById(R.id.buffer));
        noData = ((TextView) hasViews.internalFindViewById(R.id.noData));
        remindNoData = hasViews.internalFindViewById(R.id.remind_no_data_root);
        // setUpViews runs after all four views are bound, because the overriding version uses the
        // root view.
        setUpViews();
    }

    private void injectFragmentArguments_() {
        Bundle args = getArguments();
        // With no bundle or no key, _url stays null.
        if (args!= null) {
            if (args.containsKey("_url")) {
                _url = args.getString("_url");
            }
        }
    }

    @Override
    protected void showView(final View view, final int isShow) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MicroWishFragment_.super.showView(view, isShow);
            }

        }, 0L);
    }

    @Override
    protected void loadError() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {


                    @Override
                    public void run() {
                        MicroWishFragment_.super.loadError();
                    }

                }
                , 0L);
            }

        }, 0L);
    }

    @Override
    protected void refreshView() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MicroWishFragment_.super.refreshView();
            }

        }, 0L);
    }

    @Override
    void parseMessages(final String servData) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MicroWishFragment_.super.parseMessages(servData);
            }

        }, 0L);
    }

    @Override
    protected void loadData() {
        // The task carries the same id that onDestroy cancels, with zero delay and an empty serial
        // string.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("MicroWishFragment_loadData", 0L, "") {


            @Override
            public void execute() {
                try {
                    MicroWishFragment_.super.loadData();
                } catch (Throwable e) {
                    // Any throwable from the fetch is handed to the default uncaught handler
                    // instead of being dropped by the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Collects arguments in a bundle and creates the subclass with it, so the URL is injected in
     * onCreate.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<MicroWishFragment_.FragmentBuilder_, MicroWishFragment>
    {


        @Override
        public MicroWishFragment build() {
            MicroWishFragment_ fragment_ = new MicroWishFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        /**
         * Returns the builder so calls chain, as in builder()._url(u).build().
         */
        public MicroWishFragment_.FragmentBuilder_ _url(String _url) {
            args.putString("_url", _url);
            return this;
        }

    }

}
