/*
 * Subclass that wires the annotated edit screen to the Android lifecycle. In onCreate it makes its
 * own notifier current, creates the preferences, registers itself for view events and injects the
 * TYPE, resultCode and oldValue extras. It then restores the previous notifier and sets the
 * layout. Setting the content fires onViewChanged, which binds the views, attaches the clear and
 * submit listeners, and calls setToolbar and then setViews. loadData is queued on
 * BackgroundExecutor under a fixed id, and parseSendEmail, loadError and showView are posted to
 * the main thread. IntentBuilder_ builds the launch intent with the same extra keys.
 */
package cn.brilelix.partybuild.ui.addressbook.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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

public final class BusinessCardEditActivity_
    extends BusinessCardEditActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Extra keys. Callers must use these exact names, as the map keys "TYPE" and "oldValue" in
     * BusinessCardMineActivity do.
     */
    public final static String TYPE_EXTRA = "TYPE";
    public final static String RESULT_CODE_EXTRA = "resultCode";
    public final static String OLD_VALUE_EXTRA = "oldValue";
    /**
     * Notifier owned by this screen. It holds the listeners registered during onCreate and fires
     * them each time content is set.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This notifier is made current before init_ so the registration in init_ lands on it. The
        // previous notifier is restored after super.onCreate so later registrations elsewhere are
        // unaffected. setContentView comes last, so setViews runs only after the extras are
        // injected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_businesscar_edit);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast: if the caller expects a type that differs from the view in the layout, a
        // ClassCastException is raised at the caller.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        myPrefs = new Prefs_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Every setContentView variant notifies only after the content is in place, so lookups in
        // onViewChanged find the new views.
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

    /**
     * Entry points that build a launch intent from a context or from either kind of fragment.
     */
    public static BusinessCardEditActivity_ .IntentBuilder_ intent(Context context) {
        return new BusinessCardEditActivity_ .IntentBuilder_(context);
    }

    public static BusinessCardEditActivity_ .IntentBuilder_ intent(android.app.Fragment fragment) {
        return new BusinessCardEditActivity_ .IntentBuilder_(fragment);
    }

    public static BusinessCardEditActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new BusinessCardEditActivity_ .IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // toolbar, barTitle and rightText are inherited fields bound from this same layout.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        barTitle = ((TextView) hasViews.internalFindViewById(R.id.barTitle));
        rightText = ((TextView) hasViews.internalFindViewById(R.id.rightText));
        imgLog = ((ImageView) hasViews.internalFindViewById(R.id.imgLog));
        value = ((EditText) hasViews.internalFindViewById(R.id.value));
        deleteData = ((ImageView) hasViews.internalFindViewById(R.id.deleteData));
        remindWord = ((TextView) hasViews.internalFindViewById(R.id.remindWord));
        View view_submit = hasViews.internalFindViewById(R.id.submit);
        // If the layout lacks the view id, the view stays unbound and gets no listener instead of
        // causing a failure.
        if (deleteData!= null) {
            deleteData.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    BusinessCardEditActivity_ .this.deleteData();
                }

            }
            );
        }
        if (view_submit!= null) {
            view_submit.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    BusinessCardEditActivity_ .this.submit();
                }

            }
            );
        }
        // Called after every view is bound, so setViews can use value, imgLog and remindWord.
        setToolbar();
        setViews();
    }

    private void injectExtras_() {
        // A field changes only when its key is present, so a missing extra keeps the current
        // value. A first launch without resultCode leaves it at 0, and one without TYPE leaves it
        // null.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(TYPE_EXTRA)) {
                TYPE = extras_.getString(TYPE_EXTRA);
            }
            if (extras_.containsKey(RESULT_CODE_EXTRA)) {
                resultCode = extras_.getInt(RESULT_CODE_EXTRA);
            }
            if (extras_.containsKey(OLD_VALUE_EXTRA)) {
                oldValue = extras_.getString(OLD_VALUE_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Only the fields are refreshed here. The views keep whatever setViews put in them.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    protected void loadError() {
        // Each of these overrides posts the base method to the main thread with no delay, so
        // background code can call them directly.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                BusinessCardEditActivity_ .super.loadError();
            }

        }
        , 0);
    }

    @Override
    protected void showView(final View view, final int type) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                BusinessCardEditActivity_ .super.showView(view, type);
            }

        }
        , 0);
    }

    @Override
    void parseSendEmail(final String json) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                BusinessCardEditActivity_ .super.parseSendEmail(json);
            }

        }
        , 0);
    }

    @Override
    protected void loadData() {
        // Queued under the same id that onDestroy cancels, with no delay.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("BusinessCardEditActivity_loadData", 0, "") {


            @Override
            public void execute() {
                try {
                    BusinessCardEditActivity_ .super.loadData();
                } catch (Throwable e) {
                    // Errors from the request are passed to the default uncaught handler on the
                    // worker thread rather than being dropped.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @SuppressWarnings("unused")
    public static class IntentBuilder_ extends ActivityIntentBuilder<BusinessCardEditActivity_ .IntentBuilder_> {

        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, BusinessCardEditActivity_ .class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), BusinessCardEditActivity_ .class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), BusinessCardEditActivity_ .class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The component that receives onActivityResult is chosen in this order: support
            // fragment, then framework fragment, then an Activity context. A plain context starts
            // the screen without a result, so requestCode has no effect there. The support
            // fragment path does not pass lastOptions.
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

        /**
         * Each setter stores under the key injectExtras_ reads. For example, TYPE("QQ") puts "QQ"
         * under "TYPE".
         */
        public BusinessCardEditActivity_ .IntentBuilder_ TYPE(String TYPE) {
            return ((BusinessCardEditActivity_ .IntentBuilder_) super.extra(TYPE_EXTRA, TYPE));
        }

        public BusinessCardEditActivity_ .IntentBuilder_ resultCode(int resultCode) {
            return ((BusinessCardEditActivity_ .IntentBuilder_) super.extra(RESULT_CODE_EXTRA, resultCode));
        }

        public BusinessCardEditActivity_ .IntentBuilder_ oldValue(String oldValue) {
            return ((BusinessCardEditActivity_ .IntentBuilder_) super.extra(OLD_VALUE_EXTRA, oldValue));
        }

    }

}
