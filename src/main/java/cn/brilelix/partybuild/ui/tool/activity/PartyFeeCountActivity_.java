/*
 * Subclass of PartyFeeCountActivity that sets up its preferences, binds its views and clicks, and
 * handles its threading. onCreate sets up preferences and registers the view-change listener, then
 * sets the content view. Each setContentView variant fires onViewChanged, which binds the views,
 * attaches the click handlers, and runs setToolbar and then setViews. The background methods run
 * as named BackgroundExecutor tasks, and the parse and UI methods are posted to the main thread.
 * IntentBuilder_ starts this screen from a context or a fragment.
 */
package cn.brilelix.partybuild.ui.tool.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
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

public final class PartyFeeCountActivity_ extends PartyFeeCountActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier current while init_ registers the listener, then restores
        // the previous one after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after super.onCreate is what fires onViewChanged, and with it
        // setViews and the first type-list load.
        setContentView(R.layout.activity_partyfee_count_layout);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null until a content view is set, and for ids missing from the layout.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // Preferences are created before super.onCreate, so they are ready when the base class
        // runs.
        myPrefs = new Prefs_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView variant notifies the listener, so the views are bound again whenever
        // the content changes.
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
     * These three factories return a builder for starting this screen from a context, a platform
     * fragment or a support fragment.
     */
    public static PartyFeeCountActivity_.IntentBuilder_ intent(Context context) {
        return new PartyFeeCountActivity_.IntentBuilder_(context);
    }

    public static PartyFeeCountActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new PartyFeeCountActivity_.IntentBuilder_(fragment);
    }

    public static PartyFeeCountActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new PartyFeeCountActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // toolbar, barTitle and rightText are base-class fields that setToolbar and setBarTitle
        // use later.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        barTitle = ((TextView) hasViews.internalFindViewById(R.id.barTitle));
        rightText = ((TextView) hasViews.internalFindViewById(R.id.rightText));
        type = ((TextView) hasViews.internalFindViewById(R.id.type));
        salary = ((EditText) hasViews.internalFindViewById(R.id.salary));
        payMoney = ((TextView) hasViews.internalFindViewById(R.id.payMoney));
        countButton = ((Button) hasViews.internalFindViewById(R.id.countButton));
        resetButton = ((Button) hasViews.internalFindViewById(R.id.resetButton));
        layoutResult = hasViews.internalFindViewById(R.id.layoutResult);
        // Each click handler is attached only if its view exists, so a layout without one of these
        // ids skips it instead of failing.
        View view_rightText = hasViews.internalFindViewById(R.id.rightText);
        if (view_rightText!= null) {
            view_rightText.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PartyFeeCountActivity_.this.rightText();
                }
            });
        }
        View view_countButton = hasViews.internalFindViewById(R.id.countButton);
        if (view_countButton!= null) {
            view_countButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PartyFeeCountActivity_.this.countButton();
                }
            });
        }
        View view_resetButton = hasViews.internalFindViewById(R.id.resetButton);
        if (view_resetButton!= null) {
            view_resetButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PartyFeeCountActivity_.this.resetButton();
                }
            });
        }
        View view_type = hasViews.internalFindViewById(R.id.type);
        if (view_type!= null) {
            view_type.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PartyFeeCountActivity_.this.type();
                }
            });
        }
        // setToolbar runs before setViews because setViews sets the title and the right-hand text
        // on the toolbar views bound just above.
        setToolbar();
        setViews();
    }

    @Override
    protected void loadError() {
        // Posted to the main thread, so it can be called from a background task.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                PartyFeeCountActivity_.super.loadError();
            }

        }
        , 0);
    }

    @Override
    protected void showView(final View view, final int isShow) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                PartyFeeCountActivity_.super.showView(view, isShow);
            }

        }
        , 0);
    }

    @Override
    void parseMessages(final String servData) {
        // Runs the type-list parse on the main thread, since it changes the picker list and the
        // type view.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                PartyFeeCountActivity_.super.parseMessages(servData);
            }

        }
        , 0);
    }

    @Override
    void parseCountResult(final String servData) {
        // Runs the result parse on the main thread, since it updates payMoney and layoutResult.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                PartyFeeCountActivity_.super.parseCountResult(servData);
            }

        }
        , 0);
    }

    @Override
    void loadDictData() {
        // The task id matches the one PartyFeeCountActivity.onDestroy cancels.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("PartyFeeCountActivity_loadDictData", 0, "") {


            @Override
            public void execute() {
                try {
                    PartyFeeCountActivity_.super.loadDictData();
                } catch (final Throwable e) {
                    // Failures in the task are passed to the thread's default uncaught exception
                    // handler.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    void getCountResult() {
        // The task id matches the second cancelAll in PartyFeeCountActivity.onDestroy.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("PartyFeeCountActivity_getCountResult", 0, "") {


            @Override
            public void execute() {
                try {
                    PartyFeeCountActivity_.super.getCountResult();
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<PartyFeeCountActivity_.IntentBuilder_>
    {

        /**
         * At most one of these is set, depending on the constructor used; startForResult checks
         * them.
         */
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, PartyFeeCountActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // The fragment's activity becomes the context, so the fragment must already be
            // attached to an activity.
            super(fragment.getActivity(), PartyFeeCountActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), PartyFeeCountActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Starts through a support fragment if one was given, otherwise through a platform
         * fragment, otherwise through an Activity context. A context that is not an Activity can
         * only start the screen, so the request code is dropped there. The support-fragment branch
         * does not pass lastOptions.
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
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Returns a starter bound to the builder's context.
            return new PostActivityStarter(context);
        }

    }

}
