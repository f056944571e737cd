/*
 * Extends PromiseWriteDutyActivity so its annotated members work. The strTitle and resultCode
 * extras are read into fields before the base onCreate, and the layout is set afterwards. The
 * resulting view-change notice binds title, value and the toolbar views, hooks the right-hand text
 * to rightText, and then calls setToolbar and setViews. IntentBuilder_ starts the screen with
 * those extras, normally for the result that rightText delivers.
 */
package cn.brilelix.partybuild.ui.promise.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.util.Prefs_;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PromiseWriteDutyActivity_
  extends PromiseWriteDutyActivity
  implements HasViews, OnViewChangedListener
{

  /**
   * These must match the literal keys in IntentBuilder_.strTitle and resultCode, or the fields
   * silently keep their defaults.
   */
  public final static String STR_TITLE_EXTRA = "strTitle";
  public final static String RESULT_CODE_EXTRA = "resultCode";
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // This notifier is made current only while init_ and the base onCreate run, so the
    // registration in init_ lands on this instance's notifier.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Setting the layout here fires onViewChanged, which calls setViews; that reads strTitle, so
    // extras must already be injected.
    setContentView(R.layout.activity_promise_write_duty);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return ((T) findViewById(id));
  }

  private void init_(Bundle savedInstanceState) {
    myPrefs = new Prefs_(this);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    injectExtras_();
  }

  /**
   * Each variant notifies after the layout changes, so any later call rebinds the views and runs
   * setViews again.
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

  public static PromiseWriteDutyActivity_.IntentBuilder_ intent(Context context) {
    return new PromiseWriteDutyActivity_.IntentBuilder_(context);
  }

  public static PromiseWriteDutyActivity_.IntentBuilder_ intent(Fragment fragment) {
    return new PromiseWriteDutyActivity_.IntentBuilder_(fragment);
  }

  public static PromiseWriteDutyActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
    return new PromiseWriteDutyActivity_.IntentBuilder_(supportFragment);
  }

  /**
   * Lookups return null for ids absent from the layout; the click handler is attached only if
   * rightText exists.
   */
  @Override
  public void onViewChanged(HasViews hasViews) {
    toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
    barTitle = ((TextView) hasViews.internalFindViewById(R.id.barTitle));
    rightText = ((TextView) hasViews.internalFindViewById(R.id.rightText));
    title = ((TextView) hasViews.internalFindViewById(R.id.title));
    value = ((EditText) hasViews.internalFindViewById(R.id.value));
    if (rightText!= null) {
      rightText.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          PromiseWriteDutyActivity_.this.rightText();
        }

      }
      );
    }
    setToolbar();
    setViews();
  }

  /**
   * Only keys that are present overwrite fields. For example, with strTitle given but no
   * resultCode, resultCode stays 0 and the screen reports a cancelled result on save.
   */
  private void injectExtras_() {
    Bundle extras_ = getIntent().getExtras();
    if (extras_!= null) {
      if (extras_.containsKey(STR_TITLE_EXTRA)) {
        strTitle = extras_.getString(STR_TITLE_EXTRA);
      }
      if (extras_.containsKey(RESULT_CODE_EXTRA)) {
        resultCode = extras_.getInt(RESULT_CODE_EXTRA);
      }
    }
  }

  /**
   * Re-injecting here makes a new intent passed to setIntent update strTitle and resultCode.
   */
  @Override
  public void setIntent(Intent newIntent) {
    super.setIntent(newIntent);
    injectExtras_();
  }

  /**
   * The base loadError and showView run through UiThreadExecutor, so they reach views on the main
   * thread even when called from elsewhere.
   */
  @Override
  protected void loadError() {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        PromiseWriteDutyActivity_.super.loadError();
      }

    }, 0L);
  }

  @Override
  protected void showView(final View view, final int isShow) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        PromiseWriteDutyActivity_.super.showView(view, isShow);
      }

    }, 0L);
  }

  public static class IntentBuilder_
      extends ActivityIntentBuilder<PromiseWriteDutyActivity_.IntentBuilder_> {

    private Fragment fragment_;
    private android.support.v4.app.Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, PromiseWriteDutyActivity_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      super(fragment.getActivity(), PromiseWriteDutyActivity_.class);
      fragment_ = fragment;
    }

    public IntentBuilder_(android.support.v4.app.Fragment fragment) {
      super(fragment.getActivity(), PromiseWriteDutyActivity_.class);
      fragmentSupport_ = fragment;
    }

    /**
     * Prefers the support fragment, then the platform fragment, then the context, so the result
     * returns to whichever started it. A context that is not an Activity starts the screen with no
     * result, and rightText's setResult then goes nowhere.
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
            ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
          } else {
            context.startActivity(intent, lastOptions);
          }
        }
      }
      return new PostActivityStarter(context);
    }

    public PromiseWriteDutyActivity_.IntentBuilder_ strTitle(String strTitle) {
      return super.extra("strTitle", strTitle);
    }

    /**
     * This value becomes the result code of the finished screen, not a request code.
     */
    public PromiseWriteDutyActivity_.IntentBuilder_ resultCode(int resultCode) {
      return super.extra("resultCode", resultCode);
    }

  }

}
