/*
 * Subclass of SysHomeFragment that binds its views by id and moves its annotated methods onto the
 * right threads. onCreate installs its own OnViewChangedNotifier around init_, so this object
 * registers as a listener on that notifier. onViewCreated later fires the notifier, and
 * onViewChanged looks up each view, then calls setUpViews and setViews. loadData is wrapped in a
 * BackgroundExecutor task whose id SysHomeFragment cancels on destroy, while parseMessages,
 * refreshView, showView and loadError are posted to the UI thread. Instances come from builder(),
 * which attaches the arguments.
 */
package cn.brilelix.partybuild.admin.fragment.home;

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

public final class SysHomeFragment_
    extends SysHomeFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is restored after super.onCreate, so listeners registered during
        // creation go to this fragment's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, because every lookup goes
        // through the stored content view.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view returned by the base class is kept; the layout is inflated here, unattached to
        // the container, only when the base returns none.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_sys_home, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // View fields are cleared after the base teardown, so no views are held between
        // onDestroyView and the next onCreateView.
        super.onDestroyView();
        contentView_ = null;
        xrecycleview = null;
        buffer = null;
        noData = null;
        remindNoData = null;
        title = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires after the base onViewCreated, once contentView_ is set, so the lookups in
        // onViewChanged can find their views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static SysHomeFragment_.FragmentBuilder_ builder() {
        return new SysHomeFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        xrecycleview = ((XRecyclerView) hasViews.internalFindViewById(R.id.xrecycleview));
        buffer = ((LinearLayout) hasViews.internalFindViewById(R.id.buffer));
        noData = ((TextView) hasViews.internalFindViewById(R.id.noData));
        remindNoData = ((View) hasViews.internalFindViewById(R.id.remind_no_data_root));
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
        // Every view field must be bound before setUpViews and setViews run, since both use them;
        // setViews writes to title.
        setUpViews();
        setViews();
    }

    @Override
    protected void showView(final View v, final int reload) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                SysHomeFragment_.super.showView(v, reload);
            }
        }
        , 0L);
    }

    @Override
    protected void loadError() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                // The base loadError is posted from inside an already posted task, so it runs one
                // turn of the UI queue later than a single post would.
                UiThreadExecutor.runTask("", new Runnable() {

                    @Override
                    public void run() {
                        SysHomeFragment_.super.loadError();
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
                SysHomeFragment_.super.refreshView();
            }
        }
        , 0L);
    }

    @Override
    void parseMessages(final String result) {
        // The Runnable captures result, so the base parse runs later on the UI thread with the
        // same text.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                SysHomeFragment_.super.parseMessages(result);
            }
        }
        , 0L);
    }

    @Override
    protected void loadData() {
        // Uses the task id that SysHomeFragment.onDestroy cancels. Any throwable from the load is
        // passed to the default uncaught exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("SysHomeFragment_loadData", 0L, "") {

            @Override
            public void execute() {
                try {
                    SysHomeFragment_.super.loadData();
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<SysHomeFragment_.FragmentBuilder_, SysHomeFragment>
    {


        @Override
        public SysHomeFragment build() {
            // Builds this subclass rather than SysHomeFragment, so the view binding and thread
            // wrappers above apply; args holds whatever was set on the builder.
            SysHomeFragment_ fragment_ = new SysHomeFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }

}
