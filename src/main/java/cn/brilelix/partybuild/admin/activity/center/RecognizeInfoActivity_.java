/*
 * Subclass that carries out the AndroidAnnotations wiring for RecognizeInfoActivity: it binds the
 * @ViewById fields, moves the annotated methods onto the right threads and offers an intent
 * builder for launching the screen. onCreate installs its own OnViewChangedNotifier while the base
 * onCreate runs. setContentView then notifies it, which makes onViewChanged look up the views and
 * call setToolbar and setViews. loadData goes to BackgroundExecutor under the id that onDestroy
 * cancels, while parseMessages, loadError and showView are posted to the UI thread.
 */
package cn.brilelix.partybuild.admin.activity.center;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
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

public final class RecognizeInfoActivity_ extends RecognizeInfoActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds the listeners registered in init_ and is notified after every setContentView.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap makes registerOnViewChangedListener in init_ attach this activity to
        // onViewChangedNotifier_; the previous notifier is restored afterwards so other components
        // are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after super.onCreate fires onViewChanged, so setViews and its network
        // load start only once the views are bound.
        setContentView(R.layout.activity_recognize_info);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the receiving field decides T, and a mismatched view type fails with a
        // ClassCastException at that assignment.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so myPrefs is ready for base-class code from then on.
        myPrefs = new Prefs_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Each overload notifies after the content is in place, so the views are looked up again
     * whenever the content is replaced.
     */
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

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // findViewById returns null for ids absent from the layout, which the base class guards
        // against with its null checks.
        toolbar = hasViews.internalFindViewById(R.id.toolbar);
        barTitle = hasViews.internalFindViewById(R.id.barTitle);
        rightText = hasViews.internalFindViewById(R.id.rightText);
        superiorBranchLy = hasViews.internalFindViewById(R.id.superior_branch_ly);
        superiorBranch = hasViews.internalFindViewById(R.id.superior_branch);
        number = hasViews.internalFindViewById(R.id.number);
        code = hasViews.internalFindViewById(R.id.code);
        fullName = hasViews.internalFindViewById(R.id.full_name);
        abbreviation = hasViews.internalFindViewById(R.id.abbreviation);
        category = hasViews.internalFindViewById(R.id.category);
        type = hasViews.internalFindViewById(R.id.type);
        establishmentDate = hasViews.internalFindViewById(R.id.establishment_date);
        electionDate = hasViews.internalFindViewById(R.id.election_date);
        presentAddress = hasViews.internalFindViewById(R.id.present_address);
        expiryDate = hasViews.internalFindViewById(R.id.expiry_date);
        codeNumber = hasViews.internalFindViewById(R.id.code_number);
        membersCount = hasViews.internalFindViewById(R.id.members_count);
        subordinateBranchCount = hasViews.internalFindViewById(R.id.subordinate_branch_count);
        address = hasViews.internalFindViewById(R.id.address);
        contactInformation = hasViews.internalFindViewById(R.id.contact_information);
        activityOutlay = hasViews.internalFindViewById(R.id.activity_outlay);
        activitySite = hasViews.internalFindViewById(R.id.activity_site);
        territorialRelations = hasViews.internalFindViewById(R.id.territorial_relations);
        administrativeDivision = hasViews.internalFindViewById(R.id.administrative_division);
        nameOfUnit = hasViews.internalFindViewById(R.id.name_of_unit);
        briefIntroduction = hasViews.internalFindViewById(R.id.brief_introduction);
        // setToolbar runs first; setViews then starts the progress dialog and the load.
        setToolbar();
        setViews();
    }

    @Override
    protected void loadError() {
        // Runs the base implementation on the main thread, so it can be called directly from the
        // background thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                RecognizeInfoActivity_.super.loadError();
            }

        }, 0L);
    }

    @Override
    protected void showView(final View v, final int isShow) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                RecognizeInfoActivity_.super.showView(v, isShow);
            }

        }, 0L);
    }

    @Override
    void parseMessages(final String servData) {
        // This is what makes the base class's @UiThread take effect: loadData calls it from the
        // background thread, and the body is posted to the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                RecognizeInfoActivity_.super.parseMessages(servData);
            }

        }, 0L);
    }

    @Override
    void loadData() {
        // The task id matches the one passed to BackgroundExecutor.cancelAll in onDestroy, and the
        // zero delay lets the task start at once.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("RecognizeInfoActivity_loadData", 0L, "") {
            @Override
            public void execute() {
                try {
                    RecognizeInfoActivity_.super.loadData();
                } catch (final Throwable e) {
                    // Any Throwable from the request or from checkException is handed to the
                    // default uncaught-exception handler rather than being lost inside the
                    // executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        /**
         * At most one of these is set, depending on the constructor used; startForResult checks
         * them in order.
         */
        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, RecognizeInfoActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), RecognizeInfoActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), RecognizeInfoActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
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
