/*
 * Subclass of EducationExamResultActivity that fills its annotated fields at runtime. onCreate
 * injects the eight result extras, registers for view-change callbacks and then sets the
 * exam-result layout. Each setContentView overload fires onViewChanged, which binds every view
 * field, attaches the look and again click handlers, and runs setToolbar and then setView.
 * loadError and showView are moved onto the UI thread. IntentBuilder_ offers one setter per extra
 * and a startForResult that launches from whichever caller built it.
 */
package cn.brilelix.partybuild.ui.education.activity;

import android.app.Activity;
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
import cn.brilelix.partybuild.view.MoreDynamicCircle;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EducationExamResultActivity_
    extends EducationExamResultActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Bundle keys read by injectExtras_; each matches the key written by the IntentBuilder_ setter
     * of the same name, so changing only one side drops that extra.
     */
    public final static String AGAIN_EXAM_URL_EXTRA = "_againExamUrl";
    public final static String ANALYSIS_URL_EXTRA = "_analysisUrl";
    public final static String CORRECT_RATE_EXTRA = "_correctRate";
    public final static String ID_EXTRA = "id";
    public final static String INTEGRAL_NUM_EXTRA = "_integralNum";
    public final static String SCORE_EXTRA = "_score";
    public final static String SORT_EXTRA = "_sort";
    public final static String STATUS_EXTRA = "_status";
    /**
     * Receives the listener registered during onCreate and is fired by each setContentView
     * overload below.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this notifier the current one while init_ and super.onCreate run, so
        // registerOnViewChangedListener attaches this activity to it. The earlier notifier is
        // restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs first, so the extras and myPrefs are set before the base-class onCreate code runs
        // and before setView reads them.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here fires onViewChanged, which binds the views and calls setView;
        // nothing in this class touches a view before this line.
        setContentView(R.layout.activity_education_exam_result);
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

    private void init_(Bundle savedInstanceState) {
        myPrefs = new Prefs_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public static EducationExamResultActivity_.IntentBuilder_ intent(Context context) {
        return new EducationExamResultActivity_.IntentBuilder_(context);
    }

    public static EducationExamResultActivity_.IntentBuilder_ intent(android.app.Fragment supportFragment) {
        return new EducationExamResultActivity_.IntentBuilder_(supportFragment);
    }

    public static EducationExamResultActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new EducationExamResultActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        barTitle = ((TextView) hasViews.internalFindViewById(R.id.barTitle));
        rightText = ((TextView) hasViews.internalFindViewById(R.id.rightText));
        // A lookup yields null when its id is absent from the layout. setView and loadData use
        // root, topLayout and moreDynamicCircle unconditionally, so those ids must exist.
        root = ((LinearLayout) hasViews.internalFindViewById(R.id.root));
        topLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.top_layout));
        moreDynamicCircle = ((MoreDynamicCircle) hasViews.internalFindViewById(R.id.moreDynamicCircle));
        correctRate = ((TextView) hasViews.internalFindViewById(R.id.correct_rate));
        integral = ((TextView) hasViews.internalFindViewById(R.id.integral));
        sort = ((TextView) hasViews.internalFindViewById(R.id.sort));
        // The two buttons are not kept as fields; they are looked up only to attach listeners that
        // forward to look() and again(). A missing id leaves that action unwired.
        View view_look = hasViews.internalFindViewById(R.id.look);
        View view_again = hasViews.internalFindViewById(R.id.again);
        if (view_look!= null) {
            view_look.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    EducationExamResultActivity_.this.look();
                }

            });
        }
        if (view_again!= null) {
            view_again.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    EducationExamResultActivity_.this.again();
                }

            });
        }
        // setToolbar and then setView run only after every field and listener above has been
        // bound.
        setToolbar();
        setView();
    }

    private void injectExtras_() {
        // Every extra is optional. A missing bundle or key leaves the field as it was, so on a
        // first launch the strings stay null and both _status and id stay 0.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            // Bundle.getLong returns 0 when the stored value is not a long, so callers must use
            // the id(long) setter rather than putting an int.
            if (extras_.containsKey(ID_EXTRA)) {
                id = extras_.getLong(ID_EXTRA);
            }
            if (extras_.containsKey(SCORE_EXTRA)) {
                _score = extras_.getString(SCORE_EXTRA);
            }
            if (extras_.containsKey(CORRECT_RATE_EXTRA)) {
                _correctRate = extras_.getString(CORRECT_RATE_EXTRA);
            }
            if (extras_.containsKey(SORT_EXTRA)) {
                _sort = extras_.getString(SORT_EXTRA);
            }
            if (extras_.containsKey(INTEGRAL_NUM_EXTRA)) {
                _integralNum = extras_.getString(INTEGRAL_NUM_EXTRA);
            }
            if (extras_.containsKey(ANALYSIS_URL_EXTRA)) {
                _analysisUrl = extras_.getString(ANALYSIS_URL_EXTRA);
            }
            if (extras_.containsKey(AGAIN_EXAM_URL_EXTRA)) {
                _againExamUrl = extras_.getString(AGAIN_EXAM_URL_EXTRA);
            }
            // _status must likewise be stored as an int. Its default of 0 makes again() show its
            // toast instead of opening the retake page.
            if (extras_.containsKey(STATUS_EXTRA)) {
                _status = extras_.getInt(STATUS_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Refreshes the extra fields for a new intent; texts that setView already filled keep
        // their old values.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    protected void loadError() {
        // Posts the base loadError to the UI thread through UiThreadExecutor with an empty id and
        // no delay, so background code can call it.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                EducationExamResultActivity_.super.loadError();
            }

        }, 0);
    }

    @Override
    protected void showView(final android.view.View view, final int isShow) {
        // Same UI-thread hand-off for showView; the parameters are final so the Runnable can
        // capture them.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                EducationExamResultActivity_.super.showView(view, isShow);
            }

        }, 0);
    }

    /**
     * Collects extras into a launch intent for EducationExamResultActivity_. The constructor used
     * may record a fragment, which later decides how startForResult launches.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<EducationExamResultActivity_.IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport_;
        private android.app.Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, EducationExamResultActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), EducationExamResultActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), EducationExamResultActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launch order is support fragment, then platform fragment, then an Activity context;
            // these three paths pass requestCode on. Any other Context falls back to startActivity
            // and ignores requestCode.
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
         * Each setter writes one extra under the key injectExtras_ reads and returns the builder
         * for chaining, for example intent(ctx)._score("85")._status(1).
         */
        public EducationExamResultActivity_.IntentBuilder_ id(long id) {
            return super.extra("id", id);
        }

        public EducationExamResultActivity_.IntentBuilder_ _score(String _score) {
            return super.extra("_score", _score);
        }

        public EducationExamResultActivity_.IntentBuilder_ _correctRate(String _correctRate) {
            return super.extra("_correctRate", _correctRate);
        }

        public EducationExamResultActivity_.IntentBuilder_ _sort(String _sort) {
            return super.extra("_sort", _sort);
        }

        public EducationExamResultActivity_.IntentBuilder_ _integralNum(String _integralNum) {
            return super.extra("_integralNum", _integralNum);
        }

        public EducationExamResultActivity_.IntentBuilder_ _analysisUrl(String _analysisUrl) {
            return super.extra("_analysisUrl", _analysisUrl);
        }

        public EducationExamResultActivity_.IntentBuilder_ _againExamUrl(String _againExamUrl) {
            return super.extra("_againExamUrl", _againExamUrl);
        }

        /**
         * Passing 1 lets the retake button open its page; any other value makes it show a toast.
         */
        public EducationExamResultActivity_.IntentBuilder_ _status(int _status) {
            return super.extra("_status", _status);
        }

    }

}
