/*
 * Runtime wiring for SysMicroWishActivity. onCreate creates the preferences, registers for view
 * changes and reads the flag extra, then inflates the tab layout. Inflating fires onViewChanged,
 * which binds the toolbar, tab and pager views and then calls setToolbar and setUpViews.
 * refreshView, loadError and showView are posted to the UI thread. IntentBuilder_ starts this
 * subclass and can attach flag.
 */
package cn.brilelix.partybuild.admin.activity.wish;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.util.Prefs_;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SysMicroWishActivity_
  extends SysMicroWishActivity
  implements HasViews, OnViewChangedListener
{

  /**
   * Key for the string flag; IntentBuilder_.flag writes the same literal.
   */
  public static final String FLAG_EXTRA = "flag";
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Makes this instance's notifier current while init_ registers, then restores the previous one
    // after super.onCreate.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Inflating triggers onViewChanged, so the tabs are set up during onCreate with flag already
    // read.
    setContentView(R.layout.activity_tab_layout);
  }

  @Override
  public<T extends View> T internalFindViewById(int id) {
    return findViewById(id);
  }

  private void init_(Bundle savedInstanceState) {
    myPrefs = new Prefs_(this);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // flag is read before the layout is set, so setUpViews and refreshView see the launch value.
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

  /**
   * Use this method to get a builder to create an Intent to start SysMicroWishActivity_.
   */
  public static IntentBuilder_ intent(Context context) {
    return new IntentBuilder_(context);
  }

  /**
   * Use this method to get a builder to create an Intent to start SysMicroWishActivity_.
   */
  public static IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
    return new IntentBuilder_(supportFragment);
  }

  /**
   * Use this method to get a builder to create an Intent to start SysMicroWishActivity_.
   */
  public static IntentBuilder_ intent(android.app.Fragment fragment) {
    return new IntentBuilder_(fragment);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
    barTitle = ((TextView) hasViews.internalFindViewById(R.id.barTitle));
    rightText = ((TextView) hasViews.internalFindViewById(R.id.rightText));
    // tabLayout and viewPager are bound here, before setUpViews uses tabLayout.
    tabLayout = ((TabLayout) hasViews.internalFindViewById(R.id.tabLayout));
    viewPager = ((ViewPager) hasViews.internalFindViewById(R.id.viewPager));
    segmentation = ((View) hasViews.internalFindViewById(R.id.segmentation));
    rightImage = ((ImageView) hasViews.internalFindViewById(R.id.rightImage));
    setToolbar();
    // setToolbar runs first, then setUpViews, which fills the tab labels and triggers refreshView.
    setUpViews();
  }

  private void injectExtras_() {
    Bundle extras_ = getIntent().getExtras();
    if (extras_!= null) {
      // Without the key, flag keeps its prior value, which for a fresh instance is null;
      // "wishFin".equals(null) is false, so the first tab stays selected and no flag is passed on.
      if (extras_.containsKey(FLAG_EXTRA)) {
        flag = (extras_.getString(FLAG_EXTRA));
      }
    }
  }

  @Override
  public void setIntent(Intent newIntent) {
    super.setIntent(newIntent);
    // Re-reads extras so a replacement Intent updates flag; the tabs are not rebuilt here.
    injectExtras_();
  }

  @Override
  protected void loadError() {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        SysMicroWishActivity_.super.loadError();
      }
    }, 0);
  }

  @Override
  protected void showView(final View v, final int isShow) {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        SysMicroWishActivity_.super.showView(v, isShow);
      }
    }, 0);
  }

  @Override
  protected void refreshView() {
    // Posts the parent's refreshView to the main thread with no delay, so the adapter is changed
    // only on that thread.
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        SysMicroWishActivity_.super.refreshView();
      }
    }, 0);
  }

  public static class IntentBuilder_
      extends ActivityIntentBuilder<IntentBuilder_>
  {

    private android.support.v4.app.Fragment fragmentSupport_;
    private android.app.Fragment fragment_;

    public IntentBuilder_(Context context) {
      super(context, SysMicroWishActivity_.class);
    }

    public IntentBuilder_(android.support.v4.app.Fragment fragment) {
      super(fragment.getActivity(), SysMicroWishActivity_.class);
      fragmentSupport_ = fragment;
    }

    public IntentBuilder_(android.app.Fragment fragment) {
      super(fragment.getActivity(), SysMicroWishActivity_.class);
      fragment_ = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // Chooses the starter in this order: support fragment, platform fragment, Activity context,
      // then a plain startActivity for any other context, which returns no result.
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

    public IntentBuilder_ flag(String flag) {
      // Stores flag under the same key that injectExtras_ reads; pass "wishFin" to open on the
      // all-wishes tab.
      return super.extra("flag", flag);
    }

  }

}
