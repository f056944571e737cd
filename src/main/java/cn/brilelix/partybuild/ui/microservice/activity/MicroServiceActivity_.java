/*
 * Wraps MicroServiceActivity so its view fields, click handlers, options menu and threading are
 * wired without code in the base class. onCreate installs a private notifier, and the
 * setContentView call at its end makes that notifier invoke onViewChanged. onViewChanged looks up
 * every view by id, attaches click listeners that call back into the base methods, and only then
 * runs setToolbar and setUpViews. The overrides of loadError, showView, refreshView and
 * parseMessages post the base call to the UI thread, while loadData runs the base call on a
 * background executor. The static intent methods return a builder that starts this activity from a
 * Context, a platform Fragment or a support Fragment.
 */
package cn.brilelix.partybuild.ui.microservice.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

public final class MicroServiceActivity_ extends MicroServiceActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds the listeners registered while this notifier is current, and calls their onViewChanged
     * each time a content view is set.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Making this notifier current before init_ means the registerOnViewChangedListener call
        // in init_ attaches to it, and restoring the previous one afterwards keeps later
        // registrations elsewhere from landing here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after super.onCreate, so the view fields stay null until this
        // call fires onViewChanged.
        setContentView(R.layout.activity_micro_service);
    }

    @Override
    public <T extends android.view.View> T internalFindViewById(int id) {
        // The cast is unchecked, so a view of the wrong type fails with ClassCastException at the
        // caller's assignment, not here.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // myPrefs is assigned before super.onCreate runs.
        myPrefs = new Prefs_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView overload notifies, so the view fields are looked up again whenever
        // the content is replaced.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Builds an intent for this class from any Context; startForResult decides later how the
     * activity is launched.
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

    @Override
    public void onViewChanged(HasViews hasViews) {
        // internalFindViewById returns null for any id missing from the current layout, and that
        // null is stored in the field.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        barTitle = ((TextView) hasViews.internalFindViewById(R.id.barTitle));
        rightText = ((TextView) hasViews.internalFindViewById(R.id.rightText));
        xrecycleview = ((XRecyclerView) hasViews.internalFindViewById(R.id.xrecycleview));
        buffer = ((LinearLayout) hasViews.internalFindViewById(R.id.buffer));
        noData = ((TextView) hasViews.internalFindViewById(R.id.noData));
        remindNoData = hasViews.internalFindViewById(R.id.remind_no_data_root);
        blank = hasViews.internalFindViewById(R.id.blank);
        bar = ((RelativeLayout) hasViews.internalFindViewById(R.id.bar));
        head_pic = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.head_pic));
        hasConntainer = hasViews.internalFindViewById(R.id.hasConntainer);
        notConntainer = hasViews.internalFindViewById(R.id.notConntainer);
        applyVolu = ((Button) hasViews.internalFindViewById(R.id.applyVolu));
        applyling = ((Button) hasViews.internalFindViewById(R.id.applyling));
        userName = ((TextView) hasViews.internalFindViewById(R.id.userName));
        serveType = ((TextView) hasViews.internalFindViewById(R.id.serveType));
        // These five views are needed only to attach click listeners, so they stay local instead
        // of being kept as fields.
        View _view = hasViews.internalFindViewById(R.id.layoutSelect);
        View _view_0 = hasViews.internalFindViewById(R.id.back);
        View _view_1 = hasViews.internalFindViewById(R.id.myAction);
        View _view_2 = hasViews.internalFindViewById(R.id.imgRight);
        View _view_3 = hasViews.internalFindViewById(R.id.update_server);
        // The null checks let a layout leave out any of these views; the view then simply gets no
        // listener.
        if (_view!= null) {
            _view.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // The clicked view is cast to TextView, so the view with id layoutSelect must
                    // be a TextView or the click throws.
                    MicroServiceActivity_.this.layoutSelect(((TextView) view));
                }

            });
        }
        if (_view_0 != null) {
            _view_0 .setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MicroServiceActivity_.this.back();
                }

            });
        }
        if (_view_1 != null) {
            _view_1 .setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MicroServiceActivity_.this.myAction();
                }

            });
        }
        if (_view_2 != null) {
            _view_2 .setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MicroServiceActivity_.this.imgRight();
                }

            });
        }
        if (_view_3 != null) {
            _view_3 .setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MicroServiceActivity_.this.updateServer();
                }

            });
        }
        if (applyVolu != null) {
            applyVolu.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MicroServiceActivity_.this.applyVolu();
                }

            });
        }
        // setToolbar and setUpViews run only after every field above is assigned, so both can use
        // the bound views.
        setToolbar();
        setUpViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The my_action menu item is handled by myWish, and its boolean is returned as the handled
        // flag; every other item goes to the base class.
        if (item.getItemId() == R.id.my_action) {
            return myWish();
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void loadError() {
        // The base loadError is posted to the UI thread with zero delay, so it can be called from
        // the background loadData task.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {


                    @Override
                    public void run() {
                        MicroServiceActivity_.super.loadError();
                    }

                }
                    , 0L);
            }

        }
            , 0L);
    }

    @Override
    protected void showView(final View v, final int isShow) {
        // Posting to the UI thread lets callers on the loading thread change visibility; v and
        // isShow are final so the Runnable can capture them.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MicroServiceActivity_.super.showView(v, isShow);
            }

        }
            , 0L);
    }

    @Override
    protected void refreshView() {
        // refreshView is also moved onto the UI thread with zero delay before the base method
        // touches the views.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MicroServiceActivity_.super.refreshView();
            }

        }
            , 0L);
    }

    @Override
    void parseMessages(final String servData) {
        // The parse runs on the UI thread; servData is captured unchanged and passed to the base
        // method.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MicroServiceActivity_.super.parseMessages(servData);
            }

        }
            , 0L);
    }

    @Override
    protected void loadData() {
        // The base loadData runs on BackgroundExecutor as a task with this id, zero delay and an
        // empty serial, so it does not block the UI thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("MicroActionActivity_loadData", 0L, "") {


            @Override
            public void execute() {
                try {
                    MicroServiceActivity_.super.loadData();
                } catch (Throwable e) {
                    // A Throwable from the task is passed to the default uncaught-exception
                    // handler on the worker thread, rather than ending silently inside the
                    // executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Exactly one constructor runs, so at most one of the two fragment fields is set, and
     * startForResult uses it to route the result.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, MicroServiceActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity serves as the context.
            super(fragment.getActivity(), MicroServiceActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), MicroServiceActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The launch path is chosen in this order: support fragment, then platform fragment,
            // then an Activity context, and last any other context; the support-fragment call does
            // not pass lastOptions.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A plain Context cannot receive a result, so the activity is started with
                        // startActivity and requestCode is dropped.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // The returned starter wraps the same context for calls that follow the launch.
            return new PostActivityStarter(context);
        }

    }

}
