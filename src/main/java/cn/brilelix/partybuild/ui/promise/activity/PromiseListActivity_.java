/*
 * Extends PromiseListActivity with the wiring its annotated fields and methods rely on. It reads
 * the id and type extras, builds the preferences object, binds views and click handlers once a
 * layout is set, and routes selected base-class methods onto the main thread or a background
 * thread. On create, extras are injected before the base onCreate runs; then the layout is set,
 * which fires onViewChanged and finally setToolbar and setUpViews. IntentBuilder_ is the matching
 * way to start this screen with those extras.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.util.Prefs_;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PromiseListActivity_
  extends PromiseListActivity
  implements HasViews, OnViewChangedListener
{

  /**
   * Keys read by injectExtras_; IntentBuilder_.id and type write the same literal strings, so the
   * two must change together.
   */
  public final static String TYPE_EXTRA = "type";
  public final static String ID_EXTRA = "id";
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Making this instance's notifier current lets init_ register this activity on it. The
    // previous notifier is restored after the base onCreate, so other instances keep their own.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Setting the layout only after the base onCreate means views are bound after init_ has filled
    // myPrefs and the extras.
    setContentView(R.layout.activity_promise_list);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return ((T) findViewById(id));
  }

  /**
   * Runs before the base onCreate, so myPrefs, id and type are ready for any code the base class
   * runs there.
   */
  private void init_(Bundle savedInstanceState) {
    myPrefs = new Prefs_(this);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    injectExtras_();
  }

  /**
   * Every setContentView variant notifies listeners, so replacing the layout later rebinds every
   * view field and handler and calls setToolbar and setUpViews again.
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

  public static PromiseListActivity_.IntentBuilder_ intent(Context context) {
    return new PromiseListActivity_.IntentBuilder_(context);
  }

  public static PromiseListActivity_.IntentBuilder_ intent(Fragment fragment) {
    return new PromiseListActivity_.IntentBuilder_(fragment);
  }

  public static PromiseListActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
    return new PromiseListActivity_.IntentBuilder_(supportFragment);
  }

  /**
   * Each lookup returns null for an id missing from the current layout. Fields are assigned before
   * setToolbar and setUpViews so those methods can use them.
   */
  @Override
  public void onViewChanged(HasViews hasViews) {
    toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
    barTitle = ((TextView) hasViews.internalFindViewById(R.id.barTitle));
    rightText = ((TextView) hasViews.internalFindViewById(R.id.rightText));
    xrecycleview = ((XRecyclerView) hasViews.internalFindViewById(R.id.xrecycleview));
    buffer = ((LinearLayout) hasViews.internalFindViewById(R.id.buffer));
    noData = ((TextView) hasViews.internalFindViewById(R.id.noData));
    remindNoData = ((View) hasViews.internalFindViewById(R.id.remind_no_data_root));
    blank = ((View) hasViews.internalFindViewById(R.id.blank));
    checkState = ((TextView) hasViews.internalFindViewById(R.id.checkState));
    completeState = ((TextView) hasViews.internalFindViewById(R.id.completeState));
    head_pic = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.head_pic));
    userName = ((TextView) hasViews.internalFindViewById(R.id.userName));
    claimState = ((TextView) hasViews.internalFindViewById(R.id.claimState));
    {
      // Handlers are attached only to views that exist; the back view is not kept in a field and
      // only gets a click handler calling back().
      View view = hasViews.internalFindViewById(R.id.back);
      if (view!= null) {
        view.setOnClickListener(new View.OnClickListener() {


          @Override
          public void onClick(View view) {
            PromiseListActivity_.this.back();
          }

        }
        );
      }
    }
    if (checkState!= null) {
      checkState.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          PromiseListActivity_.this.checkState(view);
        }

      }
      );
    }
    if (completeState!= null) {
      completeState.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          PromiseListActivity_.this.completeState(view);
        }

      }
      );
    }
    setToolbar();
    setUpViews();
  }

  /**
   * A field is overwritten only when its key is present, so a missing id keeps its current value
   * instead of being reset. With no extras at all, nothing changes.
   */
  private void injectExtras_() {
    Bundle extras_ = getIntent().getExtras();
    if (extras_!= null) {
      if (extras_.containsKey(ID_EXTRA)) {
        id = extras_.getLong(ID_EXTRA);
      }
      if (extras_.containsKey(TYPE_EXTRA)) {
        type = extras_.getString(TYPE_EXTRA);
      }
    }
  }

  /**
   * Re-reading extras here makes a new intent passed to setIntent update id and type.
   */
  @Override
  public void setIntent(Intent newIntent) {
    super.setIntent(newIntent);
    injectExtras_();
  }

  /**
   * The base method is run through UiThreadExecutor, so it can be called from a background thread
   * while the base code still runs on the main thread.
   */
  @Override
  protected void loadError() {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
      UiThreadExecutor.runTask("", new Runnable() {


        @Override
        public void run() {
          PromiseListActivity_.super.loadError();
        }

      }, 0L);
      }

    }, 0L);
  }

  /**
   * Like refreshView and parseMessages, this queues the base call on the main thread with no delay
   * instead of running it inside the caller.
   */
  @Override
  protected void showView(final View view, final int isShow) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        PromiseListActivity_.super.showView(view, isShow);
      }

    }, 0L);
  }

  @Override
  protected void refreshView() {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        PromiseListActivity_.super.refreshView();
      }

    }, 0L);
  }

  @Override
  void parseMessages(final String servData) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        PromiseListActivity_.super.parseMessages(servData);
      }

    }, 0L);
  }

  @Override
  protected void loadData() {
    // The base loadData runs on BackgroundExecutor, so this returns at once. Any Throwable is
    // passed to the default uncaught exception handler for the worker thread, so it fails like an
    // uncaught error instead of vanishing.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("PromiseListActivity_loadData", 0, "") {


      @Override
      public void execute() {
      try {
        PromiseListActivity_.super.loadData();
      } catch (Throwable e) {
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
      }
      }

    });
    ;
  }

  public static class IntentBuilder_
      extends ActivityIntentBuilder<PromiseListActivity_.IntentBuilder_> {

    private Fragment fragment_;
    private android.support.v4.app.Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, PromiseListActivity_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      super(fragment.getActivity(), PromiseListActivity_.class);
      fragment_ = fragment;
    }

    public IntentBuilder_(android.support.v4.app.Fragment fragment) {
      super(fragment.getActivity(), PromiseListActivity_.class);
      fragmentSupport_ = fragment;
    }

    /**
     * Picks the starter in order: support fragment, platform fragment, then the context. The
     * support fragment path omits lastOptions, and a non-Activity context starts the screen
     * without a result, ignoring requestCode.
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

    public PromiseListActivity_.IntentBuilder_ id(long id) {
      return super.extra("id", id);
    }

    /**
     * Overrides the inherited type method: the value goes into the "type" extra that injectExtras_
     * reads, not into the intent's MIME type.
     */
    @Override
    public PromiseListActivity_.IntentBuilder_ type(String type) {
      return super.extra("type", type);
    }

  }

}
