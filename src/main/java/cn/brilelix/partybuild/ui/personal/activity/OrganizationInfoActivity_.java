/*
 * Subclass of OrganizationInfoActivity that binds the toolbar and the four organization labels
 * once the layout is set, then calls setToolbar and setViews. loadData runs as a background task,
 * while loadError, showView and parseMessages are posted to the main thread. This lets setViews
 * start a network load and lets the response update labels from the UI thread. The nested
 * IntentBuilder_ launches this class from a Context, a platform Fragment or a support Fragment.
 */
package cn.brilelix.partybuild.ui.personal.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.util.Prefs_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OrganizationInfoActivity_
    extends OrganizationInfoActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier. init_ registers this activity with it, and each setContentView
     * overload fires it to run onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this instance's notifier while init_ and super.onCreate run, then restores the
        // previous one, so the listener registered in init_ is attached to onViewChangedNotifier_.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here fires onViewChanged, so setViews and its loadData call happen
        // only after super.onCreate has finished.
        setContentView(R.layout.activity_organization_info);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a mismatched view type surfaces as ClassCastException at the assignment
        // in onViewChanged.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // Called before super.onCreate, so myPrefs is set before any base-class lifecycle code.
        myPrefs = new Prefs_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Fires only after the new content view is installed, so lookups find the new views.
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

    public static OrganizationInfoActivity_.IntentBuilder_ intent(Context context) {
        return new OrganizationInfoActivity_.IntentBuilder_(context);
    }

    public static OrganizationInfoActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new OrganizationInfoActivity_.IntentBuilder_(fragment);
    }

    public static OrganizationInfoActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new OrganizationInfoActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        barTitle = ((TextView) hasViews.internalFindViewById(R.id.barTitle));
        rightText = ((TextView) hasViews.internalFindViewById(R.id.rightText));
        // These four must be bound before setViews, whose loadData leads to parseMessages writing
        // to them.
        name = ((TextView) hasViews.internalFindViewById(R.id.name));
        type = ((TextView) hasViews.internalFindViewById(R.id.type));
        countInfo = ((TextView) hasViews.internalFindViewById(R.id.countInfo));
        summary = ((TextView) hasViews.internalFindViewById(R.id.summary));
        setToolbar();
        setViews();
    }

    @Override
    protected void loadError() {
        // Defers the base loadError to the main thread with zero delay, even when it is already
        // called from there.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                OrganizationInfoActivity_.super.loadError();
            }

        }
        , 0L);
    }

    @Override
    protected void showView(final View v, final int isShow) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                OrganizationInfoActivity_.super.showView(v, isShow);
            }

        }
        , 0L);
    }

    @Override
    void parseMessages(final String servData) {
        // Posts the parse to the main thread, so loadData's background call can hand over the raw
        // response string directly.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                OrganizationInfoActivity_.super.parseMessages(servData);
            }

        }
        , 0L);
    }

    @Override
    void loadData() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    OrganizationInfoActivity_.super.loadData();
                } catch (Throwable e) {
                    // Any Throwable from the base load is passed to the default uncaught-exception
                    // handler on the worker thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<OrganizationInfoActivity_.IntentBuilder_>
    {

        private Fragment fragment;
        private android.support.v4.app.Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, OrganizationInfoActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // Takes the fragment's host activity as the context, so the fragment has to be
            // attached when the builder is created.
            super(fragment.getActivity(), OrganizationInfoActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), OrganizationInfoActivity_.class);
            fragmentSupport = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Support fragment first, then platform fragment, then an Activity context, so the
            // result is delivered to the caller that built the intent.
            if (fragmentSupport!= null) {
                fragmentSupport.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        // A plain Context has no result channel, so requestCode is ignored and the
                        // activity is simply started.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // The returned starter wraps the same context the builder was created with.
            return new PostActivityStarter(context);
        }

    }

}
