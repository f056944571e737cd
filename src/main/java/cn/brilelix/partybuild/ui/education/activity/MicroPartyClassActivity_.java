/*
 * Wraps MicroPartyClassActivity so that its views are looked up and bound once the layout is set,
 * its click handlers are attached, and its data methods run on the thread each one needs. onCreate
 * installs a view-change notifier and lets the parent create itself. It then sets the layout,
 * which fires onViewChanged to bind the fields and call setToolbar and setUpViews. receiveServ and
 * loadData are queued on a background executor, while loadError, showView, refreshView,
 * parseReceiveServ and parseMessages are handed to the UI thread before the parent body runs.
 * IntentBuilder_ builds the launch intent from a Context or from either kind of fragment.
 */
package cn.brilelix.partybuild.ui.education.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.util.Prefs_;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MicroPartyClassActivity_
    extends MicroPartyClassActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this instance; init_ registers this activity as its listener, and each
     * setContentView overload fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * The overload should match the caller, because the builder keeps a fragment so that
     * startForResult can deliver the result back to it.
     */
    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // registerOnViewChangedListener attaches to whichever notifier is current, so this
        // instance's notifier must be installed before init_ runs; the previous one is put back
        // right after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // myPrefs is assigned before super.onCreate, so it already exists while the parent's
        // onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout last fires onViewChanged, so the views are bound and setUpViews runs
        // only after the parent has been created.
        setContentView(R.layout.activity_micro_party);
    }

    private void init_(Bundle savedInstanceState) {
        myPrefs = new Prefs_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * A layout change through any of the three overloads fires the notifier again, so
     * onViewChanged rebinds every field and reruns setToolbar and setUpViews.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * The cast is unchecked: T comes from the caller, so an id paired with the wrong view type
     * fails with ClassCastException where the result is used.
     */
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id missing from the current layout leaves its field null, since findViewById returns
        // null for it.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        barTitle = ((TextView) hasViews.internalFindViewById(R.id.barTitle));
        rightText = ((TextView) hasViews.internalFindViewById(R.id.rightText));
        xrecycleview = ((XRecyclerView) hasViews.internalFindViewById(R.id.xrecycleview));
        buffer = ((LinearLayout) hasViews.internalFindViewById(R.id.buffer));
        noData = ((TextView) hasViews.internalFindViewById(R.id.noData));
        remindNoData = hasViews.internalFindViewById(R.id.remind_no_data_root);
        bar = ((RelativeLayout) hasViews.internalFindViewById(R.id.bar));
        studyCount = ((TextView) hasViews.internalFindViewById(R.id.studyCount));
        upName = ((TextView) hasViews.internalFindViewById(R.id.upName));
        upDetail = ((TextView) hasViews.internalFindViewById(R.id.upDetail));
        layoutUp = ((LinearLayout) hasViews.internalFindViewById(R.id.layoutUp));
        // These three views are not kept in fields; they only receive click listeners, and each is
        // skipped when the layout lacks it.
        View view_back = hasViews.internalFindViewById(R.id.back);
        View view_imgRight = hasViews.internalFindViewById(R.id.imgRight);
        View view_layoutSelect = hasViews.internalFindViewById(R.id.layoutSelect);
        if (view_back!= null) {
            view_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // The qualified MicroPartyClassActivity_.this is needed because a plain this
                    // would refer to the anonymous listener.
                    MicroPartyClassActivity_.this.back();
                }

            }
            );
        }
        if (view_imgRight!= null) {
            view_imgRight.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MicroPartyClassActivity_.this.imgRight();
                }

            }
            );
        }
        if (view_layoutSelect!= null) {
            view_layoutSelect.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MicroPartyClassActivity_.this.layoutSelect(view);
                }

            }
            );
        }
        // Both calls run after every field above is assigned, so they can use the bound views.
        setToolbar();
        setUpViews();
    }

    @Override
    protected void loadError() {
        // The call passes through UiThreadExecutor twice, as a task that queues another task,
        // before the parent's loadError runs on the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {


                    @Override
                    public void run() {
                        MicroPartyClassActivity_ .super.loadError();
                    }

                }
                , 0);
            }

        }
        , 0);
    }

    @Override
    protected void showView(final View v, final int isShow) {
        // Each UI-thread override queues the parent body with no delay, so callers on a worker
        // thread can use it; the parameters are final so the Runnable can capture them.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MicroPartyClassActivity_ .super.showView(v, isShow);
            }

        }
        , 0);
    }

    @Override
    protected void refreshView() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MicroPartyClassActivity_ .super.refreshView();
            }

        }
        , 0);
    }

    @Override
    void parseReceiveServ(final String servData) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MicroPartyClassActivity_ .super.parseReceiveServ(servData);
            }

        }
        , 0);
    }

    @Override
    void parseMessages(final String servData) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MicroPartyClassActivity_ .super.parseMessages(servData);
            }

        }
        , 0);
    }

    @Override
    void receiveServ(final String url, final Map<String, Object> params) {
        // Runs the parent's receiveServ on a worker thread under the task id
        // "MicroPartyClassActivity_receiveServ", so the caller returns at once; that id is what a
        // cancelAll call would have to name.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("MicroPartyClassActivity_receiveServ", 0, "") {


            @Override
            public void execute() {
                try {
                    MicroPartyClassActivity_ .super.receiveServ(url, params);
                } catch (Throwable e) {
                    // A Throwable from the parent body goes to the default uncaught handler, with
                    // this worker thread, instead of ending inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    protected void loadData() {
        // loadData follows the same background pattern under its own task id. Any call the parent
        // body makes to parseMessages or refreshView dispatches to the overrides here, which move
        // that work back to the UI thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("MicroPartyClassActivity_loadData", 0, "") {


            @Override
            public void execute() {
                try {
                    MicroPartyClassActivity_ .super.loadData();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Holds the launch intent together with the fragment, if any, that should receive the result;
     * the constructor that is used decides which of the two fragment fields is set.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<MicroPartyClassActivity_.IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, MicroPartyClassActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // fragment.getActivity() supplies the Context, so the fragment has to be attached to
            // an activity when the builder is made.
            super(fragment.getActivity(), MicroPartyClassActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), MicroPartyClassActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The result is routed in this order: a support fragment first, then a platform
            // fragment, then an Activity context; lastOptions is passed on every path except the
            // support fragment. A plain Context cannot receive a result, so there the intent is
            // started without the requestCode and nothing comes back.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // The returned starter lets the caller chain a step that runs after the start.
            return new PostActivityStarter(context);
        }

    }

}
