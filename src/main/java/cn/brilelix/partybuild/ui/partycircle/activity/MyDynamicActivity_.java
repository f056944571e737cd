/*
 * Final subclass of MyDynamicActivity that supplies the wiring its annotations describe: it binds
 * views, attaches click listeners and moves annotated methods onto the right thread. onCreate
 * registers it with an OnViewChangedNotifier, runs the parent's onCreate, then sets the layout;
 * setContentView fires the notifier, which calls onViewChanged to look up every view and finally
 * run setToolbar and setUpViews. UI-thread methods are re-posted through UiThreadExecutor, and the
 * network methods are queued on BackgroundExecutor under the string ids the parent cancels in
 * onDestroy. IntentBuilder_ starts the screen from a Context, a platform Fragment or a support
 * Fragment.
 */
package cn.brilelix.partybuild.ui.partycircle.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.util.Prefs_;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MyDynamicActivity_ extends MyDynamicActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier; onViewChanged runs only when a setContentView overload notifies
     * through it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This notifier is made current while init_ and the parent's onCreate run, so the listener
        // registered in init_ attaches to this activity; the previous notifier is restored right
        // after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after super.onCreate returns, so setUpViews, reached through
        // onViewChanged, always runs after the parent's onCreate has finished.
        setContentView(R.layout.activity_my_dynamic);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        // myPrefs is an inherited field; it is created here, before the parent's onCreate runs.
        myPrefs = new Prefs_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Every setContentView overload notifies after the parent call, so each content change binds
     * the views again and runs setUpViews again.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Entry points for starting the screen; each returns a builder bound to the given Context or
     * fragment.
     */
    public static MyDynamicActivity_.IntentBuilder_ intent(Context context) {
        return new MyDynamicActivity_.IntentBuilder_(context);
    }

    public static MyDynamicActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new MyDynamicActivity_.IntentBuilder_(fragment);
    }

    public static MyDynamicActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new MyDynamicActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Binds the inherited toolbar and list fields first, then this screen's header views; a
        // view the layout lacks leaves its field null.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        barTitle = ((TextView) hasViews.internalFindViewById(R.id.barTitle));
        rightText = ((TextView) hasViews.internalFindViewById(R.id.rightText));
        xrecycleview = ((XRecyclerView) hasViews.internalFindViewById(R.id.xrecycleview));
        buffer = ((LinearLayout) hasViews.internalFindViewById(R.id.buffer));
        noData = ((TextView) hasViews.internalFindViewById(R.id.noData));
        remindNoData = hasViews.internalFindViewById(R.id.remind_no_data_root);
        headIcon = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.head_icon));
        name = ((TextView) hasViews.internalFindViewById(R.id.name));
        organName = ((TextView) hasViews.internalFindViewById(R.id.organ_name));
        attention = ((TextView) hasViews.internalFindViewById(R.id.attention));
        fans = ((TextView) hasViews.internalFindViewById(R.id.fans));
        dynamic = ((TextView) hasViews.internalFindViewById(R.id.dynamic));
        praiseLy = ((LinearLayout) hasViews.internalFindViewById(R.id.praise_ly));
        praise = ((TextView) hasViews.internalFindViewById(R.id.praise));
        choiseLy = ((LinearLayout) hasViews.internalFindViewById(R.id.choise_ly));
        attentionOper = ((TextView) hasViews.internalFindViewById(R.id.attention_oper));
        partyCirclePoint = ((ImageView) hasViews.internalFindViewById(R.id.party_circle_point));
        partyCirclePointHold = ((ImageView) hasViews.internalFindViewById(R.id.party_circle_point_hold));
        partyCircleCount = ((TextView) hasViews.internalFindViewById(R.id.party_circle_count));
        partyCircleCountHold = ((TextView) hasViews.internalFindViewById(R.id.party_circle_count_hold));
        // Rows with no field of their own are looked up locally only to attach listeners, and each
        // listener is set only when its view exists.
        View view_attention_ly = hasViews.internalFindViewById(R.id.attention_ly);
        View view_fans_ly = hasViews.internalFindViewById(R.id.fans_ly);
        View view_dynamic_ly = hasViews.internalFindViewById(R.id.dynamic_ly);
        if (view_attention_ly!= null) {
            view_attention_ly.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyDynamicActivity_.this.attentionLy();
                }
            });
        }
        if (view_fans_ly!= null) {
            view_fans_ly.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyDynamicActivity_.this.fansLy();
                }
            });
        }
        // praiseLy and choiseLy reuse the bound fields; choiseLy gets its listener even though
        // setUpViews hides it.
        if (praiseLy!= null) {
            praiseLy.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyDynamicActivity_.this.praiseLy();
                }
            });
        }
        if (view_dynamic_ly!= null) {
            view_dynamic_ly.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyDynamicActivity_.this.dynamicLy();
                }
            });
        }
        if (choiseLy!= null) {
            choiseLy.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyDynamicActivity_.this.choiseLy();
                }
            });
        }
        // setToolbar and setUpViews run last, after every field is bound, so setUpViews can use
        // the header views.
        setToolbar();
        setUpViews();
    }

    @Override
    protected void loadError() {
        // The parent's loadError is wrapped in two nested UiThreadExecutor tasks with zero delay,
        // so it runs on the UI thread whichever thread calls it.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {


                    @Override
                    public void run() {
                        MyDynamicActivity_.super.loadError();
                    }

                }, 0L);
            }

        }, 0L);
    }

    @Override
    protected void showView(final View v, final int isShow) {
        // Posting to the UI thread lets background code call showView too; the visibility change
        // is applied after the call has returned, not during it.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MyDynamicActivity_.super.showView(v, isShow);
            }

        }, 0L);
    }

    @Override
    protected void refreshView() {
        // Posted like showView, so the adapter refresh always happens on the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MyDynamicActivity_.super.refreshView();
            }

        }, 0L);
    }

    @Override
    void parseMessages(final String servData) {
        // Background loadData calls this override, which posts the parent's parsing to the UI
        // thread; the response string is captured as final for the Runnable.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MyDynamicActivity_.super.parseMessages(servData);
            }

        }, 0L);
    }

    @Override
    void parseDetails(final String servData) {
        // Same posting for the count response coming from getCircleDataFromServer.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MyDynamicActivity_.super.parseDetails(servData);
            }

        }, 0L);
    }

    @Override
    protected void loadData() {
        // Queued with zero delay under the id the parent's onDestroy cancels, so a pending or
        // running page load can be stopped when the screen closes.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("MyBranchInfoActivity_loadData", 0L, "") {


            @Override
            public void execute() {
                try {
                    MyDynamicActivity_.super.loadData();
                } catch (Throwable e) {
                    // Any Throwable from the parent's loadData goes to the thread's default
                    // uncaught-exception handler rather than being lost inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    void getCircleDataFromServer() {
        // Queued under its own id, so cancelling the page load leaves this task alone and each
        // needs its own cancelAll.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("MyDynamicActivity_getCircleDataFromServer", 0L, "") {


            @Override
            public void execute() {
                try {
                    MyDynamicActivity_.super.getCircleDataFromServer();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Builds the Intent for MyDynamicActivity_; the fragment constructors take the context from
     * the fragment's activity and keep the fragment so startForResult can deliver the result to
     * it.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<MyDynamicActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, MyDynamicActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), MyDynamicActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), MyDynamicActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
