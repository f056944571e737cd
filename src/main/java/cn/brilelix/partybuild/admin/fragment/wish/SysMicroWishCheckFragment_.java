/*
 * Extends SysMicroWishCheckFragment with view lookup, argument injection and thread switching. A
 * fragment is made through builder(), whose _url value goes into the arguments bundle and is
 * copied into the _url field during onCreate, before the parent's onCreate runs. onCreateView
 * keeps the root in contentView_, and onViewCreated then fires the notifier so onViewChanged can
 * bind the four views and call setUpViews; onDestroyView drops them again. loadData and
 * approveMicroWish run the parent's code on a background executor, while showView, loadError,
 * refreshView, parseMessages and parseResult are reposted to the main thread.
 */
package cn.brilelix.partybuild.admin.fragment.wish;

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

public final class SysMicroWishCheckFragment_
    extends SysMicroWishCheckFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Bundle key written by FragmentBuilder_._url and read by injectFragmentArguments_.
     */
    public final static String URL_ARG = "_url";
    /**
     * Root returned by onCreateView; it is null before that and after onDestroyView, and
     * internalFindViewById searches only inside it.
     */
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
        public void onCreate(Bundle savedInstanceState) {
            // The fragment's own notifier is installed first so that the registration in init_
            // attaches this fragment to it; the previous notifier is put back after the parent's
            // onCreate.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
            // Runs before super.onCreate, so _url is already filled in when the parent's onCreate
            // executes.
            init_(savedInstanceState);
            super.onCreate(savedInstanceState);
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }

    public<T extends View> T internalFindViewById(int id) {
        View view = this.contentView_;
        // Any id gives null while no root view exists, for example before onCreateView or after
        // onDestroyView.
        if (view == null) {
            return null;
        }
        return ((T) view.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // The xrecycleview layout is inflated only when the parent returns no view, and it is not
        // attached to the container here.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.xrecycleview, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The root and every bound view are cleared so none outlive the destroyed view; the next
        // onViewCreated binds them again.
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
        // contentView_ is already set by onCreateView at this point, so the lookups in
        // onViewChanged can find their views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    public void onViewChanged(HasViews hasViews) {
        // setUpViews runs only after all four fields are assigned.
        xrecycleview = ((com.jcodecraeer.xrecyclerview.XRecyclerView) hasViews.internalFindViewById(cn.brilelix.partybuild.R.id.xrecycleview));
        buffer = ((LinearLayout) hasViews.internalFindViewById(cn.brilelix.partybuild.R.id.buffer));
        noData = ((TextView) hasViews.internalFindViewById(cn.brilelix.partybuild.R.id.noData));
        remindNoData = ((View) hasViews.internalFindViewById(cn.brilelix.partybuild.R.id.remind_no_data_root));
        setUpViews();
    }

    private void injectFragmentArguments_() {
        Bundle args = getArguments();
        // When there are no arguments or the key is absent, _url keeps the value it already holds.
        if (args!= null) {
            if (args.containsKey(URL_ARG)) {
                this._url = args.getString(URL_ARG);
            }
        }
    }

    @Override
    protected void showView(final View view, final int index) {
        // Reposting through UiThreadExecutor with zero delay lets these callbacks be called from
        // the background tasks below, while the parent's method still runs on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SysMicroWishCheckFragment_ .super.showView(view, index);
            }
        }, 0);
    }

    @Override
    protected void loadError() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {
                    @Override
                    public void run() {
                        SysMicroWishCheckFragment_ .super.loadError();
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
                SysMicroWishCheckFragment_ .super.refreshView();
            }
        }, 0);
    }

    @Override
    void parseMessages(final String servData) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SysMicroWishCheckFragment_ .super.parseMessages(servData);
            }
        }, 0);
    }

    @Override
    void parseResult(final String res) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SysMicroWishCheckFragment_ .super.parseResult(res);
            }
        }, 0);
    }

    @Override
    protected void loadData() {
        // The parent's loadData runs on an executor thread, so this call returns before loading
        // finishes.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("SysMicroWishCheckFragment_loadData", 0, ""){


            public void execute() {
                try {
                    SysMicroWishCheckFragment_.super.loadData();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void approveMicroWish(final long wishId, final int approve) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("SysMicroWishCheckFragment_approveMicroWish", 0, ""){


            public void execute() {
                try {
                    SysMicroWishCheckFragment_.super.approveMicroWish(wishId, approve);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<SysMicroWishCheckFragment_ .FragmentBuilder_, SysMicroWishCheckFragment>
    {


        @Override
        public SysMicroWishCheckFragment build() {
            // The subclass is built rather than the parent, so the injection and binding above
            // apply; args holds whatever _url stored.
            SysMicroWishCheckFragment_ fragment_ = new SysMicroWishCheckFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public SysMicroWishCheckFragment_ .FragmentBuilder_ _url(String bean) {
            // Calls chain, e.g. builder()._url(value).build() gives a fragment whose _url equals
            // value once onCreate has run.
            args.putString(URL_ARG, bean);
            return this;
        }

    }

}
