/*
 * Subclass of ExaminationActivity that wires up its views and lifecycle. onCreate registers this
 * object as a listener on its own view-change notifier and then sets the layout. Each
 * setContentView overload fires that notifier, which leads to onViewChanged binding the toolbar
 * views, calling setToolbar and then setViews. loadError and showView are rerouted to the main
 * thread. The nested IntentBuilder_ builds the launch intent and chooses how to start the screen
 * for a result, depending on whether it was made from a context or a fragment.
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

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ExaminationActivity_ extends ExaminationActivity
    implements HasViews, OnViewChangedListener {

  /**
   * Per-instance notifier; only listeners registered while it is the current notifier, here just
   * this activity, are told when the content view changes.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Make this instance's notifier current so that the registration in init_ lands in it rather
    // than in whatever notifier was current before.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    // Runs before super.onCreate, so myPrefs and the listener registration exist before any
    // base-class setup that may rely on them.
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    // Restore the previous notifier so later registrations elsewhere do not leak into this
    // activity's notifier.
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Setting the layout triggers onViewChanged, so setViews runs here, after super.onCreate has
    // finished.
    setContentView(R.layout.activity_container);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Unchecked cast: a view of the wrong type only fails with ClassCastException where the caller
    // assigns the result.
    return (T) findViewById(id);
  }

  private void init_(Bundle savedInstanceState) {
    myPrefs = new Prefs_(this);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Each call re-fires the notifier, so setting the content again re-binds the views and runs
    // setToolbar and setViews once more.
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

  public static ExaminationActivity_.IntentBuilder_ intent(Context context) {
    return new ExaminationActivity_.IntentBuilder_(context);
  }

  public static ExaminationActivity_.IntentBuilder_ intent(Fragment fragment) {
    return new ExaminationActivity_.IntentBuilder_(fragment);
  }

  public static ExaminationActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
    return new ExaminationActivity_.IntentBuilder_(fragment);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // The views are looked up by id after the layout is set; they are bound before setToolbar,
    // which runs next.
    toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
    barTitle = ((TextView) hasViews.internalFindViewById(R.id.barTitle));
    rightText = ((TextView) hasViews.internalFindViewById(R.id.rightText));
    setToolbar();
    // setViews runs only after every field above is bound.
    setViews();
  }

  @Override
  protected void loadError() {
    // The base implementation is queued on the main thread with no delay, so callers on a
    // background thread can report a load error.
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
          ExaminationActivity_.super.loadError();
      }
    }
    , 0L);
  }

  @Override
  protected void showView(final View v, final int isShow) {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
          // Both arguments are final so the queued runnable can pass them on unchanged when it
          // runs.
          ExaminationActivity_.super.showView(v, isShow);
      }
    }
    , 0L);
  }

  public static class IntentBuilder_
      extends ActivityIntentBuilder<ExaminationActivity_.IntentBuilder_> {

    private Fragment fragment;
    private android.support.v4.app.Fragment fragmentSupport;

    public IntentBuilder_(Context context) {
      super(context, ExaminationActivity_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      // The fragment's activity serves as the context for building the intent, and the fragment
      // itself is kept so the result returns to it.
      super(fragment.getActivity(), ExaminationActivity_.class);
      this.fragment = fragment;
    }

    public IntentBuilder_(android.support.v4.app.Fragment fragment) {
      super(fragment.getActivity(), ExaminationActivity_.class);
      fragmentSupport = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // A support fragment takes priority; this branch passes no options bundle, unlike the
      // others.
      if (fragmentSupport!= null) {
        fragmentSupport.startActivityForResult(intent, requestCode);
      } else {
        if (fragment!= null) {
          fragment.startActivityForResult(intent, requestCode, lastOptions);
        } else {
          // Without a fragment, an Activity context can still receive a result through
          // ActivityCompat.
          if (context instanceof Activity) {
            ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
          } else {
            // A non-activity context cannot get a result back, so the screen is simply started and
            // requestCode is ignored.
            context.startActivity(intent, lastOptions);
          }
        }
      }
      return new PostActivityStarter(context);
    }

  }

}
