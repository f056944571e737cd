/*
 * Subclass of DynamicStaicsActivity that binds its view fields and click handlers once the layout
 * is set, runs loadData on a background executor, and moves parseMessages, loadError and showView
 * onto the main thread. onCreate registers this instance for view-change callbacks, runs the
 * parent's onCreate, then sets the layout. That notification reaches onViewChanged, which binds
 * every field, wires the three help buttons, and only then calls setToolbar and setViews. Because
 * setViews calls loadData, the fetch starts on a background task, and its call to parseMessages is
 * posted back to the UI thread. IntentBuilder_ starts this class without extras of its own.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.partycircle.view.DynamicStaicsView;
import cn.brilelix.partybuild.util.Prefs_;

import com.facebook.drawee.view.SimpleDraweeView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DynamicStaicsActivity_ extends DynamicStaicsActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped in only around init_ and the parent's onCreate, so
        // registerOnViewChangedListener attaches this activity to its own notifier; the previous
        // notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here fires onViewChanged, so setViews and the first load start only
        // after the parent's onCreate has finished.
        setContentView(R.layout.activity_dynamic_staics);
    }

    @SuppressWarnings("unchecked")
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // Only preferences and listener registration happen before the parent's onCreate; this
        // activity reads no extras.
        myPrefs = new Prefs_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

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

    public static DynamicStaicsActivity_.IntentBuilder_ intent(Context context) {
        return new DynamicStaicsActivity_.IntentBuilder_(context);
    }

    public static DynamicStaicsActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new DynamicStaicsActivity_.IntentBuilder_(fragment);
    }

    public static DynamicStaicsActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragmentSupport) {
        return new DynamicStaicsActivity_.IntentBuilder_(fragmentSupport);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = hasViews.internalFindViewById(R.id.toolbar);
        barTitle = hasViews.internalFindViewById(R.id.barTitle);
        rightText = hasViews.internalFindViewById(R.id.rightText);
        rootContainer = hasViews.internalFindViewById(R.id.root_container);
        dynamicStaicsView = hasViews.internalFindViewById(R.id.dynamicStaicsView);
        everyPubic = hasViews.internalFindViewById(R.id.every_pubic);
        totalPubic = hasViews.internalFindViewById(R.id.total_pubic);
        monthPubic = hasViews.internalFindViewById(R.id.month_pubic);
        allPubic = hasViews.internalFindViewById(R.id.all_pubic);
        headIcon = hasViews.internalFindViewById(R.id.head_icon);
        name = hasViews.internalFindViewById(R.id.name);
        organName = hasViews.internalFindViewById(R.id.organ_name);
        fans = hasViews.internalFindViewById(R.id.fans);
        View view_label_desc = hasViews.internalFindViewById(R.id.label_desc);
        View view_attention_desc = hasViews.internalFindViewById(R.id.attention_desc);
        View view_activity_desc = hasViews.internalFindViewById(R.id.activity_desc);
        // Each help view forwards its click to the parent's handler; the null checks skip the
        // listener for any help view the layout lacks.
        if (view_label_desc!= null) {
            view_label_desc.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    DynamicStaicsActivity_.this.labelDesc();
                }
            });
        }
        if (view_attention_desc!= null) {
            view_attention_desc.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    DynamicStaicsActivity_.this.attentionDesc();
                }
            });
        }
        if (view_activity_desc!= null) {
            view_activity_desc.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    DynamicStaicsActivity_.this.activityDesc();
                }
            });
        }
        setToolbar();
        setViews();
    }

    @Override
    protected void loadError() {
        // loadError and showView are posted to the main thread with no delay, so background code
        // can call them while the view work still runs on the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                DynamicStaicsActivity_.super.loadError();
            }
        }
        , 0);
    }

    @Override
    protected void showView(final View v, final int isShow) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                DynamicStaicsActivity_.super.showView(v, isShow);
            }
        }
        , 0);
    }

    @Override
    void parseMessages(final String servData) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                DynamicStaicsActivity_.super.parseMessages(servData);
            }
        }
        , 0);
    }

    @Override
    protected void loadData() {
        // The task id equals the one onDestroy cancels, and delay 0 queues the task at once.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("DynamicStaicsActivity_loadData", 0, "") {


            @Override
            public void execute() {
                try {
                    DynamicStaicsActivity_.super.loadData();
                } catch (Throwable e) {
                    // Any failure in the parent's loadData is handed to the default uncaught
                    // exception handler instead of being lost inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, DynamicStaicsActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment must be attached so that getActivity() gives a context for the intent;
            // results then go to the fragment.
            super(fragment.getActivity(), DynamicStaicsActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), DynamicStaicsActivity_.class);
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
