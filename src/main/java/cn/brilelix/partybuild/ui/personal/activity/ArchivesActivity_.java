/*
 * Adds view binding, preference setup, thread dispatch and launch intents to the archives screen
 * defined in ArchivesActivity. onCreate installs this instance's notifier so that init_ registers
 * the activity as its listener. It then inflates the layout, and the setContentView override fires
 * onViewChanged, which looks up every TextView field and then calls setToolbar and setUpView. The
 * loadError, showView and parseMessages overrides post the superclass body to the main thread.
 * loadData runs the superclass body as a background task. IntentBuilder_ builds the Intent that
 * opens this screen from a Context or from either kind of Fragment.
 */
package cn.brilelix.partybuild.ui.personal.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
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

public final class ArchivesActivity_ extends ArchivesActivity
    implements HasViews, OnViewChangedListener {

    /**
     * Owned by this instance: each setContentView overload notifies its listeners, which is how
     * onViewChanged gets called.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier swaps the static current notifier so the registerOnViewChangedListener
        // call in init_ attaches this activity to onViewChangedNotifier_. The previous notifier is
        // put back right after super.onCreate, so the swap lasts only for this call.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so myPrefs is already assigned when the superclass
        // onCreate body executes.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after the notifier is restored, and notification still reaches onViewChanged
        // because setContentView notifies onViewChangedNotifier_ directly rather than the static
        // current one.
        setContentView(R.layout.activity_archives);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: an id that is absent gives null, and a view of the wrong type fails with
        // ClassCastException at the explicit cast in onViewChanged.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        myPrefs = new Prefs_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // super runs first so the inflated views exist before listeners look them up; the same
        // order holds in the two overloads below.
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

    /**
     * The Fragment variants keep the fragment so startForResult can deliver the result to that
     * fragment instead of to its activity.
     */
    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    /**
     * Runs after every setContentView, and any id missing from the layout leaves its field null.
     * setToolbar and setUpView run only after all fields are assigned, so they can read the
     * toolbar and every text view.
     */
    public void onViewChanged(HasViews hasViews) {
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        barTitle = ((TextView) hasViews.internalFindViewById(R.id.barTitle));
        rightText = ((TextView) hasViews.internalFindViewById(R.id.rightText));
        name = ((TextView) hasViews.internalFindViewById(R.id.name));
        sex = ((TextView) hasViews.internalFindViewById(R.id.sex));
        nation = ((TextView) hasViews.internalFindViewById(R.id.nation));
        nativePlace = ((TextView) hasViews.internalFindViewById(R.id.native_place));
        maritalStatus = ((TextView) hasViews.internalFindViewById(R.id.marital_status));
        telephone = ((TextView) hasViews.internalFindViewById(R.id.telephone));
        idNumber = ((TextView) hasViews.internalFindViewById(R.id.id_number));
        birthday = ((TextView) hasViews.internalFindViewById(R.id.birthday));
        postalAddress = ((TextView) hasViews.internalFindViewById(R.id.postal_address));
        presentAddress = ((TextView) hasViews.internalFindViewById(R.id.present_address));
        graduationSchool = ((TextView) hasViews.internalFindViewById(R.id.graduation_school));
        educationName = ((TextView) hasViews.internalFindViewById(R.id.education_name));
        degreeName = ((TextView) hasViews.internalFindViewById(R.id.degree_name));
        professionalName = ((TextView) hasViews.internalFindViewById(R.id.professional_name));
        graduationTime = ((TextView) hasViews.internalFindViewById(R.id.graduation_time));
        occupation = ((TextView) hasViews.internalFindViewById(R.id.occupation));
        post = ((TextView) hasViews.internalFindViewById(R.id.post));
        workingHours = ((TextView) hasViews.internalFindViewById(R.id.working_hours));
        workingUnit = ((TextView) hasViews.internalFindViewById(R.id.working_unit));
        operatingPost = ((TextView) hasViews.internalFindViewById(R.id.operating_post));
        partyBranch = ((TextView) hasViews.internalFindViewById(R.id.party_branch));
        partyMembershipTime = ((TextView) hasViews.internalFindViewById(R.id.party_membership_time));
        partyClassification = ((TextView) hasViews.internalFindViewById(R.id.party_classification));
        mobilePartyMembers = ((TextView) hasViews.internalFindViewById(R.id.mobile_party_members));
        partyMembership = ((TextView) hasViews.internalFindViewById(R.id.party_membership));
        membersType = ((TextView) hasViews.internalFindViewById(R.id.members_type));
        partyInstructor = ((TextView) hasViews.internalFindViewById(R.id.party_instructor));
        reportingCommunity = ((TextView) hasViews.internalFindViewById(R.id.reporting_community));
        partyRepresentative = ((TextView) hasViews.internalFindViewById(R.id.party_representative));
        difficultMember = ((TextView) hasViews.internalFindViewById(R.id.difficult_member));
        setToolbar();
        setUpView();
    }

    @Override
    protected void loadError() {
        // The task id is empty and the delay is 0, so the superclass method is queued to run on
        // the main thread as soon as possible; this lets background code call it.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ArchivesActivity_.super.loadError();
            }

        }
        , 0);
    }

    @Override
    protected void showView(final View v, final int isShow) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ArchivesActivity_.super.showView(v, isShow);
            }

        }
        , 0);
    }

    @Override
    void parseMessages(final String servData) {
        // parseMessages receives the server text from loadData's background thread, and this hop
        // is what makes touching views inside it legal.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ArchivesActivity_.super.parseMessages(servData);
            }

        }
        , 0);
    }

    @Override
    void loadData() {
        // The id "ArchivesActivity_loadData" is what BackgroundExecutor.cancelAll matches when
        // cancelling this task; the delay is 0.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("ArchivesActivity_loadData", 0, "") {
            @Override
            public void execute() {
                try {
                    ArchivesActivity_.super.loadData();
                } catch (Throwable e) {
                    // Anything thrown by the superclass body, including errors, is forwarded to
                    // the process's default uncaught exception handler instead of ending silently
                    // on the executor thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }


        }
        );
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_> {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ArchivesActivity_.class);
        }

        /**
         * fragment.getActivity() becomes the builder's context, which startForResult later uses
         * for PostActivityStarter.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ArchivesActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ArchivesActivity_.class);
            fragmentSupport_ = fragment;
        }


        /**
         * Precedence is support Fragment, then framework Fragment, then an Activity context. Only
         * when none of these applies does it fall back to a plain start. For example, a builder
         * made from an Activity with requestCode 5 goes through ActivityCompat and returns the
         * result to that activity.
         */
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
                        // A non-Activity context cannot receive a result, so requestCode is
                        // dropped and the screen is simply started.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
