/*
 * Subclass of PromiseActivity that carries out its AndroidAnnotations annotations: it builds
 * launch intents, binds widgets and click handlers once a content view is set, and moves annotated
 * methods onto the right threads. onCreate registers this activity with its own notifier, runs the
 * base onCreate, then sets activity_promise. Every setContentView overload fires the notifier, and
 * onViewChanged then binds the fields, attaches click handlers, and calls setToolbar and
 * setUpViews. loadData runs on a background executor under the id that PromiseActivity cancels in
 * onDestroy. parseMessages, refreshView, showView and loadError are posted to the main thread.
 */
package cn.brilelix.partybuild.ui.promise.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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

public final class PromiseActivity_ extends PromiseActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Launch entry from a plain context; the fragment overloads below let a fragment receive the
     * result instead.
     */
    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public PromiseActivity_() {
        // Each instance has its own notifier, which init_ registers this activity with and which
        // every setContentView fires.
        onViewChangedNotifier_ = new OnViewChangedNotifier();
    }

    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only around init_ and the base onCreate, then the previous
        // one is restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after the base onCreate, so the user loaded there is ready when
        // onViewChanged calls setUpViews.
        setContentView(R.layout.activity_promise);
    }

    public <T extends View> T internalFindViewById(int id) {
        // Looks up in the activity's window and returns null for ids the layout lacks, which
        // onViewChanged checks before attaching listeners.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        // The preferences wrapper is created before the base onCreate runs, so it is already
        // available there.
        myPrefs = new Prefs_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public void setContentView(final int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies after the view is in place, so a later setContentView binds every
        // field to the new hierarchy.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public void onViewChanged(HasViews hasViews) {
        // toolbar, barTitle and rightText belong to the base activities; setToolbar below works
        // with them.
        toolbar = ((Toolbar) hasViews.internalFindViewById (R.id.toolbar));
        barTitle = ((TextView) hasViews.internalFindViewById (R.id.barTitle));
        rightText = ((TextView) hasViews.internalFindViewById (R.id.rightText));
        xrecycleview = ((XRecyclerView) hasViews.internalFindViewById (R.id.xrecycleview));
        buffer = ((LinearLayout) hasViews.internalFindViewById (R.id.buffer));
        noData = ((TextView) hasViews.internalFindViewById (R.id.noData));
        remindNoData = hasViews.internalFindViewById(R.id.remind_no_data_root);
        blank = hasViews.internalFindViewById(R.id.blank);
        bar = ((RelativeLayout) hasViews.internalFindViewById (R.id.bar));
        head_pic = ((SimpleDraweeView) hasViews.internalFindViewById (R.id.head_pic));
        userName = ((TextView) hasViews.internalFindViewById (R.id.userName));
        userJoinTime = ((TextView) hasViews.internalFindViewById (R.id.userJoinTime));
        partyName = ((TextView) hasViews.internalFindViewById (R.id.partyName));
        partyPromise = ((TextView) hasViews.internalFindViewById (R.id.partyPromise));
        edit = ((EditText) hasViews.internalFindViewById (R.id.edit));
        layoutParty = hasViews.internalFindViewById(R.id.layoutParty);
        topView = ((RelativeLayout) hasViews.internalFindViewById (R.id.topView));
        // These views only need click handlers, so they are looked up but not kept.
        View view_add = hasViews.internalFindViewById(R.id.add);
        View view_search = hasViews.internalFindViewById(R.id.search);
        View view_layoutPersonal = hasViews.internalFindViewById(R.id.layoutPersonal);
        View view_back = hasViews.internalFindViewById(R.id.back);
        if (view_add!= null) {
            view_add.setOnClickListener(new View.OnClickListener() {

                public void onClick(View view) {
                    add();
                }
            });
        }
        if (view_search != null) {
            view_search.setOnClickListener(new View.OnClickListener() {

                public void onClick(View view) {
                    search();
                }
            });
        }

        if (layoutParty != null) {
            layoutParty.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    layoutParty();
                }
            });
        }

        if (view_layoutPersonal != null) {
            view_layoutPersonal.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    layoutPersonal();
                }
            });
        }

        if (view_back != null) {
            view_back.setOnClickListener(new View.OnClickListener() {

                public void onClick(View view) {
                    back();
                }
            });
        }
        // Runs after all bindings, so setToolbar and setUpViews see each widget the layout
        // contains.
        setToolbar();
        setUpViews();
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<cn.brilelix.partybuild.ui.promise.activity.PromiseActivity_.IntentBuilder_> {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        /**
         * Picks the most specific host: a support fragment, else a platform fragment, else an
         * Activity context; any other context can only start the activity, so requestCode is not
         * delivered.
         */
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

        public IntentBuilder_(Context context) {
            super(context, cn.brilelix.partybuild.ui.promise.activity.PromiseActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity is the context for the intent, while the fragment is kept so
            // it can receive the result.
            super(fragment.getActivity(), cn.brilelix.partybuild.ui.promise.activity.PromiseActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), cn.brilelix.partybuild.ui.promise.activity.PromiseActivity_.class);
            fragmentSupport_ = fragment;
        }

    }

    protected void loadError() {
        // Runs the base loadError on the main thread through two nested posts.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {

                    @Override
                    public void run() {
                        PromiseActivity_.super.loadError();
                    }
                }, 0L);
            }
        }, 0L);
    }

    protected void showView(final View v, final int isShow) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                PromiseActivity_.super.showView(v, isShow);
            }
        }, 0L);
    }

    protected void refreshView() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                PromiseActivity_.super.refreshView();
            }
        }, 0L);
    }

    void parseMessages(final String servData) {
        // Called from loadData's background thread; the post moves parsing and the list changes
        // onto the main thread.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                PromiseActivity_.super.parseMessages(servData);
            }
        }, 0L);
    }

    protected void loadData() {
        // The task id matches the one cancelled in PromiseActivity.onDestroy; a Throwable from the
        // base load goes to the default uncaught exception handler instead of being lost in the
        // executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("PromiseActivity_loadData", 0L, "") {

            @Override
            public void execute() {
                try {
                    PromiseActivity_.super.loadData();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    private final OnViewChangedNotifier onViewChangedNotifier_;
}
