/*
 * Extends InstructorActivity to bind its views, read its launch extras and run two of its methods
 * on the UI thread, and offers an intent builder for starting it. onCreate registers the activity
 * with its own view-change notifier and reads the title extra before the parent's onCreate runs.
 * Setting the container layout then fires onViewChanged, which looks up the toolbar views and
 * calls setToolbar and setViews. Any later setContentView call repeats that lookup, and setIntent
 * reads the extras again.
 */
package cn.brilelix.partybuild.ui.instructor.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.util.Prefs_;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class InstructorActivity_
    extends InstructorActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Extras key for the title; the builder's _title method and injectExtras_ must use this same
     * string or the title is never read back.
     */
    public final static String TITLE_EXTRA = "_title";
    /**
     * Notifier owned by this instance; each setContentView overload fires it so that onViewChanged
     * looks the views up again.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in before init_ so the listener registration inside init_ lands
        // on this instance's notifier, and the previous notifier is restored once the parent's
        // onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout last fires onViewChanged, so setToolbar and setViews run only after
        // the extras were read and the parent's onCreate finished.
        setContentView(R.layout.activity_container);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the return type follows the variable it is assigned to, so a field of
        // the wrong widget type fails with ClassCastException at that assignment.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // The preferences wrapper is created before the parent's onCreate runs, so it is already
        // usable there.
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

    public static InstructorActivity_ .IntentBuilder_ intent(Context context) {
        return new InstructorActivity_ .IntentBuilder_(context);
    }

    public static InstructorActivity_ .IntentBuilder_ intent(android.app.Fragment fragment) {
        return new InstructorActivity_ .IntentBuilder_(fragment);
    }

    public static InstructorActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new InstructorActivity_ .IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id missing from the current layout leaves that field null.
        toolbar = hasViews.internalFindViewById(R.id.toolbar);
        barTitle = hasViews.internalFindViewById(R.id.barTitle);
        rightText = hasViews.internalFindViewById(R.id.rightText);
        setToolbar();
        setViews();
    }

    /**
     * Leaves _title unchanged when the intent has no extras or no title key.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey(TITLE_EXTRA)) {
                _title = extras_.getString(TITLE_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Reading the extras again keeps _title in step with a replacement intent.
        injectExtras_();
    }

    @Override
    protected void loadError() {
        // Posts the parent's loadError to the UI thread with no delay, so callers may invoke it
        // from a background thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                InstructorActivity_ .super.loadError();
            }

        }
        , 0);
    }

    @Override
    protected void showView(final View v, final int isShow) {
        // Same UI-thread posting for showView; v and isShow are final so the Runnable can read
        // them later.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                InstructorActivity_ .super.showView(v, isShow);
            }

        }
        , 0);
    }

    /**
     * Collects extras into an Intent and starts InstructorActivity_ from a Context or from either
     * kind of fragment.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<InstructorActivity_ .IntentBuilder_>
    {

        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, InstructorActivity_ .class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), InstructorActivity_ .class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), InstructorActivity_ .class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Starting order: support fragment, then platform fragment, then an Activity context;
            // a plain Context has no result channel, so it falls back to startActivity and
            // requestCode is ignored. The support fragment path does not pass lastOptions.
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

        public InstructorActivity_ .IntentBuilder_ _title(String _title) {
            // Stored under TITLE_EXTRA, which injectExtras_ reads back into _title.
            return super.extra(TITLE_EXTRA, _title);
        }

    }

}
