/*
 * Subclass that TestingCentreActivity is started as. It creates preferences, sets a plain
 * container layout, binds only the toolbar and its two text views, then runs setToolbar and
 * setViews. onCreate fixes the order: it registers with this activity's own notifier before the
 * parent's onCreate, and inflates afterwards so binding happens once the layout exists. The
 * parent's error and view-state calls are moved onto the main thread, and IntentBuilder_ chooses
 * who starts the activity for a result.
 */
package cn.brilelix.partybuild.ui.education.activity;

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

public final class TestingCentreActivity_
  extends TestingCentreActivity
  implements HasViews, OnViewChangedListener
{

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The static notifier is swapped in only for init_ and the parent's onCreate, so the
    // registration in init_ lands on this activity's notifier. Restoring it afterwards leaves
    // other components as they were.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    // Runs before the parent's onCreate, so myPrefs is ready there.
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Inflating the container layout triggers onViewChanged, which calls setViews and adds the exam
    // list fragment.
    setContentView(R.layout.activity_container);
  }

  @Override
  public<T extends View> T internalFindViewById(int id) {
    // Relies on findViewById's own generic return type; an id absent from the layout returns null.
    return findViewById(id);
  }

  private void init_(Bundle savedInstanceState) {
    myPrefs = new Prefs_(this);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Each setContentView variant notifies after the parent call, so views are looked up in the
    // new hierarchy.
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
   * Use this method to get a builder to create an Intent to start TestingCentreActivity_.
   */
  public static IntentBuilder_ intent(Context context) {
    return new IntentBuilder_(context);
  }

  /**
   * Use this method to get a builder to create an Intent to start TestingCentreActivity_.
   */
  public static IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
    return new IntentBuilder_(supportFragment);
  }

  /**
   * Use this method to get a builder to create an Intent to start TestingCentreActivity_.
   */
  public static IntentBuilder_ intent(android.app.Fragment fragment) {
    return new IntentBuilder_(fragment);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // The fields are bound first, so they are set before setToolbar and setViews run; ids absent
    // from activity_container leave their fields null.
    toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
    barTitle = ((TextView) hasViews.internalFindViewById(R.id.barTitle));
    rightText = ((TextView) hasViews.internalFindViewById(R.id.rightText));
    setToolbar();
    setViews();
  }

  @Override
  protected void loadError() {
    // Posted with no delay, so the parent's loadError runs on the main thread whichever thread
    // calls it.
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        TestingCentreActivity_.super.loadError();
      }
    }, 0);
  }

  @Override
  protected void showView(final View v, final int isShow) {
    // The same hand-off for showView; the parameters are final so the runnable can capture them.
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        TestingCentreActivity_.super.showView(v, isShow);
      }
    }, 0);
  }

  public static class IntentBuilder_
      extends ActivityIntentBuilder<IntentBuilder_>
  {

    private android.support.v4.app.Fragment fragmentSupport_;
    private android.app.Fragment fragment_;

    public IntentBuilder_(Context context) {
      super(context, TestingCentreActivity_.class);
    }

    public IntentBuilder_(android.support.v4.app.Fragment fragment) {
      // The fragment's activity becomes the context, so the fragment must be attached when the
      // builder is made.
      super(fragment.getActivity(), TestingCentreActivity_.class);
      fragmentSupport_ = fragment;
    }

    public IntentBuilder_(android.app.Fragment fragment) {
      super(fragment.getActivity(), TestingCentreActivity_.class);
      fragment_ = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // The support fragment goes first, then the platform fragment, then an activity context; the
      // fragment branches send the result to that fragment's onActivityResult.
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
            // Without an activity there is nowhere to return a result, so this starts normally and
            // requestCode goes unused.
            context.startActivity(intent, lastOptions);
          }
        }
      }
      // Lets the caller chain a transition after starting.
      return new PostActivityStarter(context);
    }

  }

}
