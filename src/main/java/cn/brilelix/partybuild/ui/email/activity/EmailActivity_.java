/*
 * Subclass of EmailActivity that wires its annotations at runtime. onCreate installs a view-change
 * notifier, and the later setContentView call triggers onViewChanged. onViewChanged looks up every
 * bound view, attaches the top-right click handler and only then calls setToolbar and setUpViews.
 * The @Background and @UiThread methods are overridden here to switch threads before calling the
 * superclass body, so loadData runs on a worker while parseMessages, loadError and showView run on
 * the main thread. IntentBuilder_ starts this activity from a Context or from either kind of
 * Fragment.
 */
package cn.brilelix.partybuild.ui.email.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

public final class EmailActivity_
    extends EmailActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Collects listeners registered during init_ and notifies them each time content is set.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Temporarily makes this activity's notifier the current one so the listener registered in
        // init_ lands on it; the previous notifier is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting content last fires onViewChanged, so view binding and setUpViews happen after
        // the base class has finished onCreate.
        setContentView(R.layout.activity_email_layout);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        // myPrefs is an inherited field, assigned here before super.onCreate runs.
        myPrefs = new Prefs_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView variant re-notifies, so views are bound again whenever the content
        // is replaced.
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

    public static EmailActivity_.IntentBuilder_ intent(Context context) {
        return new EmailActivity_.IntentBuilder_(context);
    }

    public static EmailActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new EmailActivity_.IntentBuilder_(fragment);
    }

    public static EmailActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new EmailActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup returns null if the layout lacks that id; only rightImage is null-checked
        // before use.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        barTitle = ((TextView) hasViews.internalFindViewById(R.id.barTitle));
        rightText = ((TextView) hasViews.internalFindViewById(R.id.rightText));
        tabLayout = ((TabLayout) hasViews.internalFindViewById(R.id.tabLayout));
        viewPager = ((ViewPager) hasViews.internalFindViewById(R.id.viewPager));
        segmentation = hasViews.internalFindViewById(R.id.segmentation);
        rightImage = ((ImageView) hasViews.internalFindViewById(R.id.rightImage));
        if (rightImage!= null) {
            rightImage.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    EmailActivity_.this.rightImage();
                }
            });
        }
        // setUpViews relies on tabLayout and the other fields assigned above, so it must follow
        // the lookups.
        setToolbar();
        setUpViews();
    }

    @Override
    protected void loadError() {
        // Queues the superclass call on the main thread with no delay and an empty id, so it can
        // be called from any thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                EmailActivity_.super.loadError();
            }
        }, 0);
    }

    @Override
    protected void showView(final View v, final int isShow) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                EmailActivity_.super.showView(v, isShow);
            }
        }, 0);
    }

    @Override
    void parseMessages(final String servData) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                EmailActivity_.super.parseMessages(servData);
            }
        }, 0);
    }

    @Override
    void loadData() {
        // Runs the superclass body on a background executor with empty id and serial keys and no
        // delay.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    EmailActivity_.super.loadData();
                } catch (Throwable e) {
                    // Any throwable from the background work goes to the default
                    // uncaught-exception handler instead of being swallowed by the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Builds the launch intent; the constructor used decides which component starts the activity
     * in startForResult.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<EmailActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, EmailActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // Uses the fragment's host activity as the context while remembering the fragment so
            // results are routed to it.
            super(fragment.getActivity(), EmailActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), EmailActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A support fragment takes precedence over a framework fragment, which takes
            // precedence over an Activity context; a plain Context cannot receive results, so the
            // request code is dropped and the intent is started directly.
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
