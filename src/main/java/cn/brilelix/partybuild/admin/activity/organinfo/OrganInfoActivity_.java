/*
 * Subclass of OrganInfoActivity that wires up its views, threads and lifecycle. onCreate registers
 * this object on its own view-change notifier and then sets the layout; the resulting notification
 * binds the toolbar and all ten profile text views before calling setToolbar and setUpView.
 * loadData is wrapped to run on a background executor under the task id that onDestroy cancels,
 * while parseMessages, loadError and showView are queued to the main thread. So one load runs
 * network work on the background thread and UI work on the main thread. The nested IntentBuilder_
 * builds the launch intent and chooses how to start the screen for a result.
 */
package cn.brilelix.partybuild.admin.activity.organinfo;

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

public final class OrganInfoActivity_ extends OrganInfoActivity
    implements HasViews, OnViewChangedListener {

  /**
   * Per-instance notifier that only this activity registers with, so layout changes here reach
   * only its own onViewChanged.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Make this instance's notifier current so the registration made in init_ is recorded in it.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    // Runs before super.onCreate so myPrefs and the listener are ready before base-class setup.
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    // Put back the previous notifier so this activity does not collect registrations meant for
    // others.
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Setting the layout fires onViewChanged, so setUpView, and with it the first loadData, starts
    // here after super.onCreate returns.
    setContentView(R.layout.activity_organ_info);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Unchecked cast: a view of the wrong type fails with ClassCastException only where the result
    // is assigned.
    return (T) findViewById(id);
  }

  private void init_(Bundle savedInstanceState) {
    myPrefs = new Prefs_(this);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Every setContentView overload re-fires the notifier, so setting the content again re-binds
    // the views and runs setUpView, starting another load.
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

  public static OrganInfoActivity_.IntentBuilder_ intent(Context context) {
    return new OrganInfoActivity_.IntentBuilder_(context);
  }

  public static OrganInfoActivity_.IntentBuilder_ intent(Fragment fragment) {
    return new OrganInfoActivity_.IntentBuilder_(fragment);
  }

  public static OrganInfoActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
    return new OrganInfoActivity_.IntentBuilder_(fragment);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // The ids looked up here must exist in the layout; any that are absent leave the matching
    // field null.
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
    // setUpView runs last, so every text view above is bound before the data load can fill it.
    setToolbar();
    setUpView();
  }

  @Override
  protected void loadError() {
    // The base loadError is queued to the main thread with no delay, so it can be called from the
    // background load.
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
          OrganInfoActivity_.super.loadError();
      }
    }
    , 0L);
  }

  @Override
  protected void showView(final View v, final int isShow) {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
          OrganInfoActivity_.super.showView(v, isShow);
      }
    }
    , 0L);
  }

  @Override
  void parseMessages(final String data) {
    // Queuing the parse onto the main thread lets loadData call parseMessages from its background
    // thread while the dialog and text views are touched only on the main thread.
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
          OrganInfoActivity_.super.parseMessages(data);
      }
    }
    , 0L);
  }

  @Override
  void loadData() {
    // The task carries the id "OrganInfoActivity_loadData", zero delay and an empty serial key, so
    // BackgroundExecutor.cancelAll with that id in onDestroy can stop it.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("OrganInfoActivity_loadData", 0L, "") {
      @Override
      public void execute() {
        try {
          OrganInfoActivity_.super.loadData();
        } catch (Throwable e) {
          // Any exception from the load is passed to the thread's default uncaught-exception
          // handler instead of being lost inside the executor.
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    }
    );
  }

  public static class IntentBuilder_
      extends ActivityIntentBuilder<OrganInfoActivity_.IntentBuilder_> {

    private Fragment fragment;
    private android.support.v4.app.Fragment fragmentSupport;

    public IntentBuilder_(Context context) {
      super(context, OrganInfoActivity_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      // The fragment's activity serves as the context for building the intent, and the fragment is
      // kept so the result returns to it.
      super(fragment.getActivity(), OrganInfoActivity_.class);
      this.fragment = fragment;
    }

    public IntentBuilder_(android.support.v4.app.Fragment fragment) {
      super(fragment.getActivity(), OrganInfoActivity_.class);
      fragmentSupport = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // A support fragment is preferred; this branch passes no options bundle, unlike the other
      // branches.
      if (fragmentSupport!= null) {
        fragmentSupport.startActivityForResult(intent, requestCode);
      } else {
        if (fragment!= null) {
          // A framework fragment receives the result itself, with any options set on the builder.
          fragment.startActivityForResult(intent, requestCode, lastOptions);
        } else {
          if (context instanceof Activity) {
            // With no fragment, an Activity context still gets the result through ActivityCompat.
            ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
          } else {
            // A plain context cannot receive a result, so the screen is just started and
            // requestCode goes unused.
            context.startActivity(intent, lastOptions);
          }
        }
      }
      return new PostActivityStarter(context);
    }

  }

}
