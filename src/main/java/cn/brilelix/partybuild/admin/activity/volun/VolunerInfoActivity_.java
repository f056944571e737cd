/*
 * Subclass of VolunerInfoActivity that wires it up at runtime. onCreate creates the preferences
 * and reads the volId extra from the launching Intent, then inflates the layout. Each
 * setContentView call fires onViewChanged, which binds the toolbar and profile TextViews and then
 * runs setToolbar and setUpView. loadError, showView and parseMessages are posted to the UI
 * thread, while loadData runs on a background executor, so the parent's loading can run on a
 * worker and still update views. IntentBuilder_ is how callers build and start the Intent that
 * carries volId.
 */
package cn.brilelix.partybuild.admin.activity.volun;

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

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class VolunerInfoActivity_
  extends VolunerInfoActivity
  implements HasViews, OnViewChangedListener
{

  /**
   * Key under which the volunteer id travels as a long; IntentBuilder_.volId writes the same
   * literal, so both must change together.
   */
  public static final String VOL_ID_EXTRA = "volId";
  /**
   * Per-instance notifier; only the setContentView overloads fire it, so view binding happens only
   * after a layout is set.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Makes this instance's notifier the current one so the listener registration inside init_
    // attaches to it; the previous notifier is put back right after super.onCreate so later
    // objects are not tied to this activity.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    // Runs before super.onCreate, so myPrefs and volId are already assigned when the parent's
    // onCreate executes.
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Inflating here triggers onViewChanged, so every field is bound and setUpView has run by the
    // end of onCreate.
    setContentView(R.layout.activity_voluner_info);
  }

  @Override
  public<T extends View> T internalFindViewById(int id) {
    // Lets the notifier look up views in this activity's own hierarchy.
    return findViewById(id);
  }

  private void init_(Bundle savedInstanceState) {
    myPrefs = new Prefs_(this);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // Reads the extras during init so volId holds the launch value before any view setup uses it.
    injectExtras_();
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Each overload notifies only after the real call, so onViewChanged binds against the new
    // content; setting content a second time reruns setToolbar and setUpView as well.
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
   * Use this method to get a builder to create an Intent to start VolunerInfoActivity_.
   */
  public static IntentBuilder_ intent(Context context) {
    return new IntentBuilder_(context);
  }

  /**
   * Use this method to get a builder to create an Intent to start VolunerInfoActivity_.
   */
  public static IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
    return new IntentBuilder_(supportFragment);
  }

  /**
   * Use this method to get a builder to create an Intent to start VolunerInfoActivity_.
   */
  public static IntentBuilder_ intent(android.app.Fragment fragment) {
    return new IntentBuilder_(fragment);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // An id absent from the current layout leaves its field null; each cast assumes the id maps to
    // the named widget type, otherwise a ClassCastException is thrown.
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
    occupation = ((TextView) hasViews.internalFindViewById(R.id.occupation));
    workingUnit = ((TextView) hasViews.internalFindViewById(R.id.working_unit));
    partyBranch = ((TextView) hasViews.internalFindViewById(R.id.party_branch));
    partyMembershipTime = ((TextView) hasViews.internalFindViewById(R.id.party_membership_time));
    politicalVisage = ((TextView) hasViews.internalFindViewById(R.id.political_visage));
    partyMemberStatus = ((TextView) hasViews.internalFindViewById(R.id.party_member_status));
    becomeVolunteers = ((TextView) hasViews.internalFindViewById(R.id.become_volunteers));
    serviceTime = ((TextView) hasViews.internalFindViewById(R.id.service_time));
    serviceExpertise = ((TextView) hasViews.internalFindViewById(R.id.service_expertise));
    // setToolbar and setUpView run only after every field above has been assigned.
    setToolbar();
    setUpView();
  }

  private void injectExtras_() {
    Bundle extras_ = getIntent().getExtras();
    // With no extras, or no volId key, volId keeps whatever value it already had.
    if (extras_!= null) {
      if (extras_.containsKey(VOL_ID_EXTRA)) {
        volId = (extras_.getLong(VOL_ID_EXTRA));
      }
    }
  }

  @Override
  public void setIntent(Intent newIntent) {
    super.setIntent(newIntent);
    // Re-reads extras so a replacement Intent also updates volId; the views are not refreshed
    // here.
    injectExtras_();
  }

  @Override
  protected void loadError() {
    // Posts the parent's loadError to the main thread with no delay, so it can be called from the
    // background loadData.
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        VolunerInfoActivity_.super.loadError();
      }
    }, 0);
  }

  @Override
  protected void showView(final View v, final int isShow) {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        VolunerInfoActivity_.super.showView(v, isShow);
      }
    }, 0);
  }

  @Override
  void parseMessages(final String servData) {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        VolunerInfoActivity_.super.parseMessages(servData);
      }
    }, 0);
  }

  @Override
  void loadData() {
    // Runs the parent's loadData on the library's background executor under a fixed task id, with
    // no delay and an empty serial key, so the caller returns at once.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("VolunerInfoActivity_loadData", 0, "") {
      @Override
      public void execute() {
        try {
          VolunerInfoActivity_.super.loadData();
        } catch (Throwable e) {
          // A failure is passed to the thread's default uncaught handler instead of being lost
          // inside the executor.
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    }
    );
  }

  /**
   * Builds an Intent that targets this subclass rather than the parent, so the wiring above runs.
   * The fragment constructors use the host activity as context and keep the fragment so a result
   * goes back to it.
   */
  public static class IntentBuilder_
      extends ActivityIntentBuilder<IntentBuilder_>
  {

    private android.support.v4.app.Fragment fragmentSupport_;
    private android.app.Fragment fragment_;

    public IntentBuilder_(Context context) {
      super(context, VolunerInfoActivity_.class);
    }

    public IntentBuilder_(android.support.v4.app.Fragment fragment) {
      super(fragment.getActivity(), VolunerInfoActivity_.class);
      fragmentSupport_ = fragment;
    }

    public IntentBuilder_(android.app.Fragment fragment) {
      super(fragment.getActivity(), VolunerInfoActivity_.class);
      fragment_ = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // Chooses the starter in this order: support fragment, platform fragment, Activity context,
      // then a plain startActivity for any other context, in which case no result can come back.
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

    public IntentBuilder_ volId(long volId) {
      // Stores volId as a long under the same key that injectExtras_ reads.
      return super.extra("volId", volId);
    }

  }

}
