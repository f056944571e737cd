/*
 * Subclass that carries out the annotated behaviour of AnnouncementFragment. During onCreate it
 * copies the flag argument out of the fragment's Bundle. Once the view exists, it finds the
 * layout's views by id and then calls setUpViews. It sends loadData to a named background task and
 * posts parseMessages, refreshView, showView and loadError to the UI thread. The nested builder
 * creates instances with their arguments already set.
 */
package cn.brilelix.partybuild.ui.announcement.fragment;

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

public final class AnnouncementFragment_
    extends AnnouncementFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Bundle key written by the builder's flag method and read back in injectFragmentArguments_.
     */
    public final static String FLAG_ARG = "flag";
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this fragment's notifier current while init_ registers the listener, then restores
        // the previous one so that registrations made elsewhere are not sent here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Before onCreateView and after onDestroyView there is no content view, so view lookups
        // return null.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Falls back to inflating the annotated layout when the parent class supplies no view;
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            contentView_ = inflater.inflate(R.layout.fragment_announcement, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops every bound view reference once the view hierarchy is destroyed, so the fragment
        // keeps no old views; onViewChanged binds them again for the next view.
        contentView_ = null;
        xrecycleview = null;
        buffer = null;
        noData = null;
        remindNoData = null;
        title = null;
        toolbar = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged, which binds the fields and then runs setUpViews, only after the
        // parent has handled the new view.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static AnnouncementFragment_.FragmentBuilder_ builder() {
        return new AnnouncementFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        xrecycleview = ((XRecyclerView) hasViews.internalFindViewById(R.id.xrecycleview));
        buffer = ((LinearLayout) hasViews.internalFindViewById(R.id.buffer));
        noData = ((TextView) hasViews.internalFindViewById(R.id.noData));
        remindNoData = hasViews.internalFindViewById(R.id.remind_no_data_root);
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
        toolbar = ((LinearLayout) hasViews.internalFindViewById(R.id.toolbar));
        // setUpViews writes to title and toolbar, so it must run after all the lookups above.
        setUpViews();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        // With no arguments or no flag key, flag keeps its current value, which is null on a new
        // instance.
        if (args_!= null) {
            if (args_.containsKey(FLAG_ARG)) {
                flag = args_.getString(FLAG_ARG);
            }
        }
    }

    @Override
    protected void showView(final View v, final int isShow) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                AnnouncementFragment_
                    .super.showView(v, isShow);
            }
        }, 0);
    }

    @Override
    protected void loadError() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                // The base loadError is posted from inside a second posted task, so it runs one
                // UI-queue turn later than a single post would.
                UiThreadExecutor.runTask("", new Runnable() {


                    @Override
                    public void run() {
                        AnnouncementFragment_
                            .super.loadError();
                    }
                }, 0);
            }
        }, 0);
    }

    @Override
    protected void refreshView() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                AnnouncementFragment_
                    .super.refreshView();
            }
        }, 0);
    }

    @Override
    void parseMessages(final String servData) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                AnnouncementFragment_
                    .super.parseMessages(servData);
            }
        }, 0);
    }

    @Override
    protected void loadData() {
        // The task id matches the one cancelled in AnnouncementFragment.onDestroy.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("AnnouncementFragment_loadData", 0, "") {


            @Override
            public void execute() {
                try {
                    AnnouncementFragment_.super.loadData();
                } catch (Throwable e) {
                    // Errors thrown in the background are passed to the default uncaught-exception
                    // handler instead of being lost inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<AnnouncementFragment_.FragmentBuilder_, AnnouncementFragment>
    {


        @Override
        public AnnouncementFragment build() {
            AnnouncementFragment_ fragment_ = new AnnouncementFragment_();
            // The new instance receives the Bundle filled by the builder's setters, so the flag is
            // read back in injectFragmentArguments_ during onCreate.
            fragment_.setArguments(args);
            return fragment_;
        }

        public AnnouncementFragment_.FragmentBuilder_ flag(String flag) {
            args.putString(FLAG_ARG, flag);
            return this;
        }
    }

}
