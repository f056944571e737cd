/*
 * Subclass that wires HelporActivity to the screen: it reads the year and flag extras, binds views
 * once a layout is set, sends the annotated methods to the main thread or to a background
 * executor, and offers a builder for launch intents. onCreate injects extras before the parent
 * runs, then setting the layout fires onViewChanged, which binds fields and only then calls
 * setUpViews. loadData runs as a background task whose id the parent cancels in onDestroy, while
 * parseMessages, refreshView, showView and loadError are posted back to the main thread.
 */
package cn.brilelix.partybuild.ui.help.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.util.Prefs_;
import cn.brilelix.partybuild.util.pinyinsort.ClearEditText;
import cn.brilelix.partybuild.util.pinyinsort.SideBar;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HelporActivity_
    extends HelporActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Keys shared by injectExtras_ and the builder's flag and year methods; changing one side
     * alone breaks the hand-off.
     */
    public final static String YEAR_EXTRA = "year";
    public final static String FLAG_EXTRA = "flag";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This activity's notifier is made current while init_ registers the listener, then the
        // previous one is restored, so registration targets only this instance.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here triggers onViewChanged, so views are bound and setUpViews runs
        // only after the parent onCreate has finished.
        setContentView(R.layout.activity_contact);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    private void init_(Bundle savedInstanceState) {
        // Assigns the base class's myPrefs field before any setup code can read it.
        myPrefs = new Prefs_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // Only keys present in the intent overwrite the fields; otherwise year stays 0 and flag
        // stays null.
        if (extras_ != null) {
            if (extras_.containsKey(FLAG_EXTRA)) {
                flag = extras_.getString(FLAG_EXTRA);
            }
            if (extras_.containsKey(YEAR_EXTRA)) {
                year = extras_.getInt(YEAR_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads extras so a newly set intent updates year and flag; views are not bound again.
        injectExtras_();
    }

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

    public static HelporActivity_.IntentBuilder_ intent(Context context) {
        return new HelporActivity_.IntentBuilder_(context);
    }

    public static HelporActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new HelporActivity_.IntentBuilder_(supportFragment);
    }

    public static HelporActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new HelporActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup that finds nothing leaves its field null; the back button below is wired only
        // when present.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        barTitle = ((TextView) hasViews.internalFindViewById(R.id.barTitle));
        rightText = ((TextView) hasViews.internalFindViewById(R.id.rightText));
        xrecycleview = ((XRecyclerView) hasViews.internalFindViewById(R.id.xrecycleview));
        buffer = ((LinearLayout) hasViews.internalFindViewById(R.id.buffer));
        noData = ((TextView) hasViews.internalFindViewById(R.id.noData));
        remindNoData = hasViews.internalFindViewById(R.id.remind_no_data_root);
        mClearEditText = ((ClearEditText) hasViews.internalFindViewById(R.id.filter_edit));
        dialog = ((TextView) hasViews.internalFindViewById(R.id.dialog));
        sidrbar = ((SideBar) hasViews.internalFindViewById(R.id.sidrbar));
        View view_back = hasViews.internalFindViewById(R.id.back);
        if (view_back!= null) {
            view_back.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    HelporActivity_.this.back();
                }
            }
            );
        }
        // The toolbar is set up before setUpViews, which relies on the views bound above.
        setToolbar();
        setUpViews();
    }

    @Override
    protected void loadError() {
        // Posts a task to the main thread which posts the base loadError once more, so it runs two
        // queue turns later.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {


                    @Override
                    public void run() {
                        HelporActivity_.super.loadError();
                    }
                }
                , 0);
            }
        }
        , 0);
    }

    /**
     * Posted with no delay, so callers on the loading thread can use it; the base call runs later
     * on the main thread.
     */
    @Override
    protected void showView(final View view, final int time) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                HelporActivity_.super.showView(view, time);
            }
        }
        , 0);
    }

    @Override
    protected void refreshView() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                HelporActivity_.super.refreshView();
            }
        }
        , 0);
    }

    /**
     * Even a call made on the main thread is queued rather than run inline, so code after the call
     * runs before the lists change.
     */
    @Override
    void parseMessages(final String servData) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                HelporActivity_.super.parseMessages(servData);
            }
        }
        , 0);
    }

    @Override
    protected void loadData() {
        // The task id matches the parent's cancelAll in onDestroy, and a delay of 0 lets it start
        // without waiting.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("HelporActivity_loadData", 0, "") {


            @Override
            public void execute() {
                try {
                    HelporActivity_.super.loadData();
                } catch (Throwable e) {
                    // Anything thrown by the request or the parse hand-off goes to the thread's
                    // default handler instead of being lost in the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    /**
     * Builds the launch intent; the fragment constructors keep the fragment so a result goes back
     * to it rather than to its activity.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<HelporActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, HelporActivity_.class);
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            // Uses the fragment's current activity as context, so the fragment must be attached
            // when the builder is made.
            super(fragment.getActivity(), HelporActivity_.class);
            fragmentSupport_ = fragment;
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), HelporActivity_.class);
            fragment_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Tries the support fragment, then the platform fragment, then an Activity context; a
            // plain Context cannot receive a result, so it only starts the activity and the
            // request code is dropped.
            if (fragmentSupport_!= null) {
                // Unlike the other branches, lastOptions is not passed here.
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

        /**
         * Stored under the key injectExtras_ reads into flag; any non-empty value makes a tap open
         * AddHelpActivity_.
         */
        public HelporActivity_.IntentBuilder_ flag(String flag) {
            return ((HelporActivity_.IntentBuilder_) super.extra("flag", flag));
        }

        /**
         * Stored as an int under "year", matching the getInt read in injectExtras_.
         */
        public HelporActivity_.IntentBuilder_ year(int year) {
            return ((HelporActivity_.IntentBuilder_) super.extra("year", year));
        }

    }

}
