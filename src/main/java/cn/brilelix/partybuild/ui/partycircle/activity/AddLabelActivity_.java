/*
 * Subclass of AddLabelActivity that reads the SELECT extra, binds the views and click handlers,
 * and moves parseLabelMessages onto the UI thread and loadLabelData onto a background thread.
 * onCreate registers this instance with its own view-change notifier and copies the extras into
 * SELECT before super.onCreate. Setting the layout then fires onViewChanged, which binds every
 * view field and calls setViews last. The nested IntentBuilder_ creates the launch Intent for this
 * class, carries SELECT as an extra, and starts it from a fragment or a context.
 */
package cn.brilelix.partybuild.ui.partycircle.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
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

public final class AddLabelActivity_
        extends AddLabelActivity
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * The same key that rightTxt writes its result under, so a result's string can be passed
     * straight back in through this builder.
     */
    public final static String SELECT_EXTRA = "SELECT";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this instance's notifier for the length of init_ is what makes
        // registerOnViewChangedListener attach this activity to onViewChangedNotifier_.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ injects SELECT before super.onCreate, so the field is already set when setViews
        // and initData read it.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting content fires onViewChanged, which runs setViews. Doing this after
        // super.onCreate means the base activity is set up before the label screen starts its
        // load.
        setContentView(R.layout.activity_circle_add_label);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Any later content change also rebinds the fields and runs setViews again, which starts
        // another load.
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

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // T is inferred from the assignment, so a wrong type fails there with ClassCastException.
        return ((T) (findViewById(id)));
    }

    private void init_(Bundle savedInstanceState) {
        myPrefs = new Prefs_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    public static AddLabelActivity_.IntentBuilder_ intent(Context context) {
        return new AddLabelActivity_.IntentBuilder_(context);
    }

    public static AddLabelActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new AddLabelActivity_.IntentBuilder_(supportFragment);
    }

    public static AddLabelActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new AddLabelActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fields are assigned even if a lookup returns null, but click listeners are attached only
        // to views that exist.
        leftTxt = ((TextView) hasViews.internalFindViewById(R.id.leftTxt));
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
        rightTxt = ((TextView) hasViews.internalFindViewById(R.id.rightTxt));
        stateSelect = ((TextView) hasViews.internalFindViewById(R.id.stateSelect));
        recyclerSelect = ((RecyclerView) hasViews.internalFindViewById(R.id.recyclerSelect));
        recyclerAll = ((RecyclerView) hasViews.internalFindViewById(R.id.recyclerAll));
        if (leftTxt != null) {
            leftTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AddLabelActivity_.this.leftTxt();
                }
            });
        }
        if (rightTxt != null) {
            rightTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AddLabelActivity_.this.rightTxt();
                }
            });
        }
        // setViews uses stateSelect and both RecyclerViews, so it runs only after every lookup
        // above.
        setViews();
    }

    private void injectExtras_() {
        // With no extras, or no SELECT key, the field keeps its previous value, null on first
        // launch, and initData skips parsing.
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(SELECT_EXTRA)) {
                SELECT = extras_.getString(SELECT_EXTRA);
            }
        }
    }

    /**
     * Re-reads the extras whenever the activity's Intent is replaced, so SELECT follows the newest
     * Intent. Views already on screen are not refreshed here.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    protected void loadError() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                AddLabelActivity_.super.loadError();
            }
        }, 0L);
    }

    @Override
    protected void showView(final View v, final int isShow) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                AddLabelActivity_.super.showView(v, isShow);
            }
        }, 0L);
    }

    @Override
    void parseLabelMessages(final String servData) {
        // Posting makes this call return at once. The parse runs later on the main thread, after
        // whatever the main thread is running now has finished.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                AddLabelActivity_.super.parseLabelMessages(servData);
            }
        }, 0L);
    }

    @Override
    void loadLabelData() {
        // The task id matches the one onDestroy passes to cancelAll, which is how leaving the
        // screen stops a pending load. A Throwable from the load goes to the default
        // uncaught-exception handler instead of being dropped by the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("AddLabelActivity_loadLabelData", 0L, "") {
            @Override
            public void execute() {
                try {
                    AddLabelActivity_.super.loadLabelData();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<AddLabelActivity_.IntentBuilder_> {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, AddLabelActivity_.class);
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            // The fragment's activity supplies the Intent's context, and the fragment itself is
            // kept so that it receives the result.
            super(fragment.getActivity(), AddLabelActivity_.class);
            fragmentSupport_ = fragment;
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), AddLabelActivity_.class);
            fragment_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Picks the origin in this order: support fragment, framework fragment, Activity
            // context, then plain startActivity for any other context. In that last case
            // requestCode has no effect and no result returns.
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

        /**
         * Stores the JSON string under SELECT_EXTRA and returns this builder for chaining.
         */
        public AddLabelActivity_.IntentBuilder_ SELECT(String SELECT) {
            return super.extra(SELECT_EXTRA, SELECT);
        }

    }

}
