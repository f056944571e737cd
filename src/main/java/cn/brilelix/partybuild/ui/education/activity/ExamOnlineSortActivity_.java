/*
 * Subclass that wires ExamOnlineSortActivity to its layout, intent extras and main thread. During
 * onCreate it reads the optional title extra into _title and registers itself for view-change
 * callbacks. Setting the content view then binds the toolbar and two text views and calls
 * setToolbar and setViews, so those base methods always see bound fields. loadError and showView
 * are posted to the main thread. The nested IntentBuilder_ builds the launching intent, with the
 * same title key the extra reader uses.
 */
package cn.brilelix.partybuild.ui.education.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.util.Prefs_;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ExamOnlineSortActivity_
    extends ExamOnlineSortActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Extra key shared by IntentBuilder_._title when writing and injectExtras_ when reading, so
     * both sides must keep the same string.
     */
    public static final String TITLE_EXTRA = "_title";
    /**
     * Per-instance notifier; each setContentView overload fires it, and it calls onViewChanged
     * once this activity is registered.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier the current one, so the registration inside init_
        // attaches to it; the previous notifier is kept so it can be put back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so myPrefs and _title are already set when the base onCreate
        // runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This call fires the notifier, which runs onViewChanged and with it setToolbar and
        // setViews.
        setContentView(R.layout.activity_container);
    }

    @SuppressWarnings({
        "unchecked",
        "TypeParameterHidesVisibleType"
    })
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast to the caller's type; a view of another class fails with
        // ClassCastException at the assignment, and a missing id gives null.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        myPrefs = new Prefs_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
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

    public static ExamOnlineSortActivity_ .IntentBuilder_ intent(Context context) {
        return new ExamOnlineSortActivity_ .IntentBuilder_(context);
    }

    public static ExamOnlineSortActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new ExamOnlineSortActivity_ .IntentBuilder_(fragment);
    }

    public static ExamOnlineSortActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ExamOnlineSortActivity_ .IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Binds fields by id from the inflated layout; onViewChanged must finish these before
        // setToolbar and setViews read them.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        barTitle = ((TextView) hasViews.internalFindViewById(R.id.barTitle));
        rightText = ((TextView) hasViews.internalFindViewById(R.id.rightText));
        setToolbar();
        setViews();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // With no extras, or no title key, _title keeps its current value.
        if (extras_!= null) {
            if (extras_.containsKey(TITLE_EXTRA)) {
                _title = ((String) extras_.getString(TITLE_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reads the extras so a replacing intent also updates _title.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    protected void loadError() {
        // Posts the base loadError to the main thread's queue with no delay, so it can be called
        // from a background thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ExamOnlineSortActivity_.super.loadError();
            }

        }
        , 0L);
    }

    @Override
    protected void showView(final View v, final int isShow) {
        // Same posting as loadError, so the base showView touches views only on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ExamOnlineSortActivity_.super.showView(v, isShow);
            }

        }
        , 0L);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ExamOnlineSortActivity_ .IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ExamOnlineSortActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // getActivity is read once here; a fragment that is not yet attached gives a null
            // context.
            super(fragment.getActivity(), ExamOnlineSortActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ExamOnlineSortActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launch order is the support fragment, then the platform fragment, then an Activity
            // context; a result is delivered to whichever started it.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A plain Context cannot receive results, so requestCode is dropped and
                        // the activity is simply started.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        public ExamOnlineSortActivity_ .IntentBuilder_ _title(String _title) {
            // Stores the title under TITLE_EXTRA and returns this builder so calls can be chained.
            return ((ExamOnlineSortActivity_ .IntentBuilder_) super.extra(TITLE_EXTRA, _title));
        }

    }

}
