/*
 * Subclass of EmailDetailActivity that reads the intent extras, binds views and clicks, builds the
 * options menu and moves the annotated methods onto the correct thread through the
 * AndroidAnnotations runtime. onCreate registers this instance on a temporary notifier and injects
 * extras before the superclass onCreate runs, then sets the layout. That layout's notification
 * binds the fields and calls setToolbar and setViews, which is what starts the first load.
 * loadData and delFromSever run on BackgroundExecutor under the same ids that onDestroy cancels,
 * and their parse methods come back through UiThreadExecutor. IntentBuilder_ writes emailId and
 * flag under the same keys that injectExtras_ reads.
 */
package cn.brilelix.partybuild.ui.email.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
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

public final class EmailDetailActivity_
    extends EmailDetailActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * These keys are shared by IntentBuilder_ and injectExtras_; changing the key on only one side
     * would stop that value from arriving.
     */
    public final static String EMAIL_ID_EXTRA = "emailId";
    public final static String FLAG_EXTRA = "flag";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A temporary global notifier, so that the registration in init_ attaches to this
        // instance; it is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ injects the extras before super.onCreate, so emailId and flag are already set when
        // setViews later triggers loadData.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set last; its notification calls onViewChanged, which ends in setViews and
        // so starts the first load.
        setContentView(R.layout.activity_email_detail);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so a mismatch only appears where the result is used; an id the
        // layout lacks gives null.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        myPrefs = new Prefs_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The extras are read while the activity is being created, before any view binding or
        // loading takes place.
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView overload notifies, so the fields are bound again whenever the
        // content view is replaced.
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

    public static EmailDetailActivity_.IntentBuilder_ intent(Context context) {
        return new EmailDetailActivity_.IntentBuilder_(context);
    }

    public static EmailDetailActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new EmailDetailActivity_.IntentBuilder_(fragment);
    }

    public static EmailDetailActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new EmailDetailActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Views missing from the layout leave their fields null; reply and redirect get click
        // handlers only when they are present.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        barTitle = ((TextView) hasViews.internalFindViewById(R.id.barTitle));
        rightText = ((TextView) hasViews.internalFindViewById(R.id.rightText));
        replyContent = ((EditText) hasViews.internalFindViewById(R.id.reply_content));
        replyContainer = ((LinearLayout) hasViews.internalFindViewById(R.id.reply_container));
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
        time = ((TextView) hasViews.internalFindViewById(R.id.time));
        content = ((TextView) hasViews.internalFindViewById(R.id.content));
        recy = ((RecyclerView) hasViews.internalFindViewById(R.id.recy));
        fileLabel = ((TextView) hasViews.internalFindViewById(R.id.fileLabel));
        View view_reply = hasViews.internalFindViewById(R.id.reply);
        View view_redirect = hasViews.internalFindViewById(R.id.redirect);
        if (view_reply!= null) {
            view_reply.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    EmailDetailActivity_.this.reply();
                }

            }
            );
        }
        if (view_redirect!= null) {
            view_redirect.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    EmailDetailActivity_.this.redirect();
                }

            }
            );
        }
        // The toolbar is set up first, then setViews, which uses recy and the other fields bound
        // just above.
        setToolbar();
        setViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The email menu is inflated before the superclass call, so the del item is part of the
        // menu.
        getMenuInflater().inflate(R.menu.email_detail_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the del item is handled here, and del()'s return value becomes the handled flag;
        // every other item falls through to the superclass.
        if (item.getItemId() == R.id.del) {
            return del();
        }
        return super.onOptionsItemSelected(item);
    }

    private void injectExtras_() {
        // With no extras, both fields keep their current values; each key is read only if present,
        // so a missing emailId stays 0 on first launch.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(EMAIL_ID_EXTRA)) {
                emailId = extras_.getLong(EMAIL_ID_EXTRA);
            }
            if (extras_.containsKey(FLAG_EXTRA)) {
                flag = extras_.getString(FLAG_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Reading the extras again keeps emailId and flag in step with the newest intent; this
        // does not start a new load.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    protected void loadError() {
        // Posted to the main thread, so calls made from worker threads still update the UI on the
        // main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                EmailDetailActivity_.super.loadError();
            }

        }
        , 0);
    }

    @Override
    protected void showView(final View v, final int isShow) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                EmailDetailActivity_.super.showView(v, isShow);
            }

        }
        , 0);
    }

    @Override
    void parseMessages(final String servData) {
        // loadData calls this from a worker thread, so the parse is posted to the main thread with
        // servData captured as final.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                EmailDetailActivity_.super.parseMessages(servData);
            }

        }
        , 0);
    }

    @Override
    void parseRes(final String servData) {
        // The delete result is posted to the main thread because parseRes may finish the activity
        // and show a toast.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                EmailDetailActivity_.super.parseRes(servData);
            }

        }
        , 0);
    }

    @Override
    void loadData() {
        // The task id matches the one onDestroy cancels; the superclass body runs on a worker
        // thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("EmailDetailActivity_loadData", 0, "") {


            @Override
            public void execute() {
                try {
                    EmailDetailActivity_.super.loadData();
                }catch (Throwable e) {
                    // Any throwable is forwarded to the default uncaught-exception handler and is
                    // not swallowed by the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    void delFromSever() {
        // Same pattern as loadData, under the delete task id that onDestroy also cancels.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("EmailDetailActivity_delFromSever", 0, "") {


            @Override
            public void execute() {
                try {
                    EmailDetailActivity_.super.delFromSever();
                }catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Builder for the intent that opens this screen; it adds typed setters for the two extras this
     * activity reads.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<EmailDetailActivity_.IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport_;

        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, EmailDetailActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), EmailDetailActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), EmailDetailActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The order is support fragment, then framework fragment, then an Activity context, so
            // the result returns to whoever built the intent.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A Context that is not an Activity cannot get a result back, so
                        // requestCode is ignored here.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        public EmailDetailActivity_.IntentBuilder_ emailId(long emailId) {
            // Stores the value under EMAIL_ID_EXTRA and returns this builder; for example,
            // intent(ctx).emailId(5).start() leaves emailId as 5 after injection.
            return super.extra(EMAIL_ID_EXTRA, emailId);
        }

        public EmailDetailActivity_.IntentBuilder_ flag(String flag) {
            // Stores flag under FLAG_EXTRA; a null value is stored as it is, so injectExtras_
            // reads it back as null.
            return super.extra(FLAG_EXTRA, flag);
        }

    }

}
