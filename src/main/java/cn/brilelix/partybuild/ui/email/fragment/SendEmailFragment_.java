/*
 * Extends SendEmailFragment with AndroidAnnotations wiring: it reads the _url argument, binds the
 * list views once the fragment's view exists, and moves selected methods onto the main or a
 * background thread. During onCreate the fragment registers itself with its own
 * OnViewChangedNotifier. onViewCreated then fires that notifier, which calls onViewChanged; it
 * looks up the views through internalFindViewById and runs setUpViews. UI-facing methods are
 * posted to the main thread, while loadData and delFromSever run on BackgroundExecutor, so
 * background work can call the posted methods directly. Instances come from builder(), whose
 * arguments are injected in onCreate.
 */
package cn.brilelix.partybuild.ui.email.fragment;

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

public final class SendEmailFragment_
    extends SendEmailFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Argument key read by injectFragmentArguments_. FragmentBuilder_._url writes the same "_url"
     * literal, so the two must change together.
     */
    public final static String URL_ARG = "_url";
    /**
     * Root view from onCreateView. It is null before the view is created and again after
     * onDestroyView, and internalFindViewById returns null in both cases.
     */
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped in only while init_ runs, so
        // registerOnViewChangedListener attaches this fragment to its own notifier. Putting the
        // previous one back afterwards leaves whatever was current before unchanged.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view supplied by the superclass wins. Only when it returns null is
        // R.layout.xrecycleview inflated, without attaching it to the container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.xrecycleview, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the root and the bound views once the view is destroyed stops the fragment from
        // holding the old view tree. onViewChanged binds them again on the next onViewCreated.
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
        // Runs after the superclass has seen the view and triggers onViewChanged. That binds the
        // four fields and calls setUpViews, so setUpViews runs once per view creation.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static SendEmailFragment_.FragmentBuilder_ builder() {
        return new SendEmailFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        xrecycleview = hasViews.internalFindViewById(R.id.xrecycleview);
        buffer = hasViews.internalFindViewById(R.id.buffer);
        noData = hasViews.internalFindViewById(R.id.noData);
        remindNoData = hasViews.internalFindViewById(R.id.remind_no_data_root);
        setUpViews();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        // With no arguments, or without the key, _url keeps its current value.
        if (args_!= null) {
            if (args_.containsKey(URL_ARG)) {
                _url = args_.getString(URL_ARG);
            }
        }
    }

    @Override
    protected void showView(final View view, final int visbibility) {
        // A zero-delay post moves the call onto the main thread, so showView may be called from
        // background tasks.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SendEmailFragment_.super.showView(view, visbibility);
            }
        }
        , 0L);
    }

    @Override
    protected void loadError() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {


                    @Override
                    public void run() {
                        SendEmailFragment_.super.loadError();
                    }
                }
                , 0L);
            }
        }
        , 0L);
    }

    @Override
    protected void refreshView() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SendEmailFragment_.super.refreshView();
            }
        }
        , 0L);
    }

    @Override
    void parseMessages(final String servData) {
        // Parsing is posted to the main thread, so a background request can pass server text here
        // directly.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SendEmailFragment_.super.parseMessages(servData);
            }
        }
        , 0L);
    }

    @Override
    void parseRes(final String servData, final int pos) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SendEmailFragment_.super.parseRes(servData, pos);
            }
        }
        , 0L);
    }

    @Override
    protected void loadData() {
        // Runs the superclass load on a background thread. Any throwable goes to the default
        // uncaught-exception handler rather than ending silently on the worker.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("SendEmailFragment_loadData", 0L, "") {


            @Override
            public void execute() {
                try {
                    SendEmailFragment_.super.loadData();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void delFromSever(final int pos) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("EmailDetailActivity_delFromSever", 0L, "") {


            @Override
            public void execute() {
                try {
                    SendEmailFragment_.super.delFromSever(pos);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<SendEmailFragment_.FragmentBuilder_, SendEmailFragment>
    {


        @Override
        public SendEmailFragment build() {
            // The builder's accumulated args bundle becomes the fragment's arguments, which
            // injectFragmentArguments_ reads back in onCreate.
            SendEmailFragment_ fragment_ = new SendEmailFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public SendEmailFragment_.FragmentBuilder_ _url(String _url) {
            args.putString("_url", _url);
            return this;
        }

    }

}
