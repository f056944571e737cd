/*
 * Stands in for EducationInfoActivity at run time and adds the view binding and thread handling of
 * AndroidAnnotations. onCreate swaps in this instance's view notifier while the parent's onCreate
 * runs, then sets the list layout. Each setContentView call fires onViewChanged, which binds the
 * parent's view fields and then runs setToolbar and setUpViews. The data methods keep the parent's
 * logic and only change threads: loadData runs on a background task, while parseMessages,
 * refreshView, showView and loadError are posted to the UI thread. IntentBuilder_ builds the
 * Intent for this class and decides who starts it.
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
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.util.Prefs_;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EducationInfoActivity_
    extends EducationInfoActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Belongs to this instance only, and all three setContentView overloads notify it, so the view
     * fields are bound again each time the content view is replaced.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier the active one, so the listener that init_ registers
        // lands on it and not on whichever notifier was active before; the earlier one is restored
        // right after super.onCreate, so the swap lasts only for this setup.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after the parent's onCreate has finished, so onViewChanged, and
        // through it setToolbar and setUpViews, run only at that point.
        setContentView(R.layout.activity_xrecycleview);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked and T comes from the caller, so pairing an id with the wrong view
        // type fails with ClassCastException where the result is assigned.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // Creates the preferences field before the parent's onCreate runs, so myPrefs is already
        // set there.
        myPrefs = new Prefs_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The notifier fires only after the view tree is in place, so the lookups in onViewChanged
        // can find the new views.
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
     * Entry points for opening this screen. The Fragment forms use the fragment's activity as the
     * context, so the fragment must be attached when the builder is created.
     */
    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    /**
     * Binds each field by id; an id missing from the layout leaves that field null. setToolbar and
     * setUpViews come last so that they see the bound fields.
     */
    public void onViewChanged(HasViews hasViews) {
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        barTitle = ((TextView) hasViews.internalFindViewById(R.id.barTitle));
        rightText = ((TextView) hasViews.internalFindViewById(R.id.rightText));
        xrecycleview = ((XRecyclerView) hasViews.internalFindViewById(R.id.xrecycleview));
        buffer = ((LinearLayout) hasViews.internalFindViewById(R.id.buffer));
        noData = ((TextView) hasViews.internalFindViewById(R.id.noData));
        remindNoData = hasViews.internalFindViewById(R.id.remind_no_data_root);
        setToolbar();
        setUpViews();
    }

    /**
     * The parent's loadError reaches the UI thread through two nested posts, so it runs after two
     * passes of the queue.
     */
    protected void loadError() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {


                    @Override
                    public void run() {
                        EducationInfoActivity_.super.loadError();
                    }

                }
                , 0);
            }

        }
        , 0);
    }

    /**
     * Posted to the UI thread, so code on the background load can call it without touching views
     * off that thread.
     */
    protected void showView(final View v, final int isShow) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                EducationInfoActivity_.super.showView(v, isShow);
            }

        }
        , 0);
    }

    protected void refreshView() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                EducationInfoActivity_.super.refreshView();
            }

        }
        , 0);
    }

    /**
     * The background loadData hands the reply here, and the parent's parsing and the view updates
     * it makes then run on the UI thread.
     */
    void parseMessages(final String servData) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                EducationInfoActivity_.super.parseMessages(servData);
            }

        }
        , 0);
    }

    /**
     * Runs the parent's loadData as a background task with id EducationInfoActivity_loadData and
     * no delay; BackgroundExecutor.cancelAll needs that same id to stop it.
     */
    protected void loadData() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("EducationInfoActivity_loadData", 0, "") {


            @Override
            public void execute() {
                try {
                    EducationInfoActivity_.super.loadData();
                } catch (Throwable e) {
                    // A throwable from the parent's body goes to the default uncaught-exception
                    // handler, so the executor does not swallow it.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Builds the Intent that opens EducationInfoActivity_. At most one of the two fragment fields
     * is set, by the constructor used, and that field decides where a result is returned.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, EducationInfoActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), EducationInfoActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), EducationInfoActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Picks the starter in this order: support fragment, which is not passed lastOptions;
         * platform fragment; an Activity context. Any other context falls back to startActivity,
         * which drops requestCode, so no result comes back.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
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
            return new PostActivityStarter(context);
        }

    }

}
