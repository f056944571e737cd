/*
 * Extends ExaminationFragment to bind its layout views, wire its clicks and move its work onto the
 * right threads. A fragment is built through FragmentBuilder_, which carries the isShowTitle value
 * in the arguments bundle; onCreate copies that value into the field. onCreateView keeps the root
 * view. onViewCreated then fires onViewChanged, which looks up views through internalFindViewById,
 * attaches click handlers and calls setViews. The statistics fetches run on a background executor,
 * and parsing, showView and loadError are posted to the main thread; onDestroyView drops every
 * view reference so a recreated view is bound afresh.
 */
package cn.brilelix.partybuild.admin.fragment.center;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.view.MyRatingBar;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ExaminationFragment_
  extends ExaminationFragment
  implements HasViews, OnViewChangedListener
{
  /**
   * Same key as the literal read in injectFragmentArguments_ and written in
   * FragmentBuilder_.isShowTitle; changing one spelling without the others silently breaks the
   * hand-off.
   */
  public static final String IS_SHOW_TITLE_ARG = "isShowTitle";
  /**
   * Root view kept from onCreateView; internalFindViewById searches only inside it, so lookups
   * before onCreateView or after onDestroyView yield null.
   */
  private View contentView_;
  /**
   * Collects the listeners registered during onCreate and notifies them once the view exists.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  public void onCreate(Bundle bundle)
  {
    // The library's current notifier is global, so this fragment's notifier is swapped in before
    // init_ registers it and the previous one is restored afterwards; registering outside this
    // window would attach the listener elsewhere and onViewChanged would never run here.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
    // Arguments are injected before the superclass onCreate runs, so isShowTitle already holds the
    // passed value there.
    init_(bundle);
    super.onCreate(bundle);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  public <T extends View> T internalFindViewById(int id)
  {
    // Returns null rather than throwing when no view is held, which is why the click wiring in
    // onViewChanged checks each lookup.
    if (this.contentView_ == null)
      return null;
    // The cast is unchecked, so a caller expecting the wrong view type fails with
    // ClassCastException at its own assignment, not here.
    return (T)this.contentView_.findViewById(id);
  }

  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle)
  {
    // A non-null view from the superclass wins; only when it returns null is fragment_examination
    // inflated, with attachToRoot false because the fragment manager adds the view to the
    // container itself.
    this.contentView_ = super.onCreateView(inflater, container, bundle);
    if (this.contentView_ == null)
      this.contentView_ = inflater.inflate(R.layout.fragment_examination, container, false);
    return this.contentView_;
  }

  public void onViewCreated(View view, Bundle bundle)
  {
    super.onViewCreated(view, bundle);
    // Runs after the superclass has handled the view and triggers onViewChanged with this fragment
    // as the view source.
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }

  public void onDestroyView()
  {
    // Clearing the root and each bound view after the superclass finishes lets the old hierarchy
    // be released; onViewChanged binds fresh ones if the view is recreated.
    super.onDestroyView();
    this.contentView_ = null;
    this.title = null;
    this.name = null;
    this.label = null;
    this.toolbar = null;
    this.branch = null;
    this.ratingBar = null;
    this.score = null;
  }

  protected void loadError()
  {
    // Posts the superclass loadError to the main thread with zero delay, so callers on a
    // background thread can report failure without touching views themselves.
    UiThreadExecutor.runTask("", new Runnable()
    {
      public void run()
      {
        ExaminationFragment_.super.loadError();
      }
    }
    , 0L);
  }

  void parseStatisScore(final String servData, final int scope)
  {
    // servData and scope are captured as finals and handed unchanged to the superclass on the main
    // thread.
    UiThreadExecutor.runTask("", new Runnable()
    {
      public void run()
      {
        ExaminationFragment_.super.parseStatisScore(servData, scope);
      }
    }
    , 0L);
  }

  private void init_(Bundle bundle)
  {
    // Registers with whichever notifier onCreate swapped in.
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    injectFragmentArguments_();
  }

  private void injectFragmentArguments_()
  {
    Bundle arguments = getArguments();
    // With no bundle or no key, isShowTitle keeps the value the field already had;
    // builder().isShowTitle(false).build() yields a bundle whose key sets it to false here.
    if ((arguments != null) && (arguments.containsKey("isShowTitle")))
      this.isShowTitle = arguments.getBoolean("isShowTitle");
  }

  public static FragmentBuilder_ builder()
  {
    return new FragmentBuilder_();
  }

  public void onViewChanged(HasViews hasViews)
  {
    // Each field is assigned even when its lookup returns null, so a layout missing an id leaves
    // that field null instead of failing here.
    this.title = ((TextView)hasViews.internalFindViewById(R.id.title));
    this.name = ((TextView)hasViews.internalFindViewById(R.id.name));
    this.label = ((TextView)hasViews.internalFindViewById(R.id.label));
    this.toolbar = ((LinearLayout)hasViews.internalFindViewById(R.id.toolbar));
    this.branch = ((TextView)hasViews.internalFindViewById(R.id.branch));
    this.ratingBar = ((MyRatingBar)hasViews.internalFindViewById(R.id.ratingBar));
    this.score = ((TextView)hasViews.internalFindViewById(R.id.score));
    // The seven views from reward through serve share one pattern: a missing view is skipped and a
    // present one routes its click to reward, so the clicked view is the only thing reward
    // receives to tell them apart.
    View view = hasViews.internalFindViewById(R.id.reward);
    if (view != null)
      view.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View v)
        {
          ExaminationFragment_.this.reward(v);
        }
      });
    view = hasViews.internalFindViewById(R.id.recognize);
    if (view != null)
      view.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View v)
        {
          ExaminationFragment_.this.reward(v);
        }
      });
    view = hasViews.internalFindViewById(R.id.team);
    if (view != null)
      view.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View v)
        {
          ExaminationFragment_.this.reward(v);
        }
      });
    view = hasViews.internalFindViewById(R.id.education);
    if (view != null)
      view.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View v)
        {
          ExaminationFragment_.this.reward(v);
        }
      });
    view = hasViews.internalFindViewById(R.id.fee);
    if (view != null)
      view.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View v)
        {
          ExaminationFragment_.this.reward(v);
        }
      });
    view = hasViews.internalFindViewById(R.id.life);
    if (view != null)
      view.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View v)
        {
          ExaminationFragment_.this.reward(v);
        }
      });
    view = hasViews.internalFindViewById(R.id.serve);
    if (view != null)
      view.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View v)
        {
          ExaminationFragment_.this.reward(v);
        }
      });
    // setViews runs last, once every field and click handler is in place.
    setViews();
  }

  protected void showView(final View v, final int isShow)
  {
    // Like loadError, the superclass showView is posted to the main thread; v and isShow pass
    // through untouched.
    UiThreadExecutor.runTask("", new Runnable()
    {
      public void run()
      {
        ExaminationFragment_.super.showView(v, isShow);
      }
    }
    , 0L);
  }

  void getRewardStatis()
  {
    // The superclass fetch runs on a background thread with zero delay, keeping any blocking work
    // off the main thread.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("ExaminationFragment_reward", 0L, "")
    {
      public void execute()
      {
        try
        {
          ExaminationFragment_.super.getRewardStatis();
          return;
        }
        catch (Throwable e)
        {
          // Any Throwable is forwarded to the default uncaught handler, so a failed fetch surfaces
          // the way an uncaught exception would.
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }

  void getRecognizeStatis()
  {
    // Same background pattern as getRewardStatis, applied to the recognize fetch.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("ExaminationFragment_recognize", 0L, "")
    {
      public void execute()
      {
        try
        {
          ExaminationFragment_.super.getRecognizeStatis();
          return;
        }
        catch (Throwable e)
        {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }

  void getTeamStatis()
  {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("ExaminationFragment_team", 0L, "")
    {
      public void execute()
      {
        try
        {
          ExaminationFragment_.super.getTeamStatis();
          return;
        }
        catch (Throwable e)
        {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }

  void getEducationStatis()
  {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("ExaminationFragment_education", 0L, "")
    {
      public void execute()
      {
        try
        {
          ExaminationFragment_.super.getEducationStatis();
          return;
        }
        catch (Throwable e)
        {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }

  void getFeeStatis()
  {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("ExaminationFragment_fee", 0L, "")
    {
      public void execute()
      {
        try
        {
          ExaminationFragment_.super.getFeeStatis();
          return;
        }
        catch (Throwable e)
        {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }

  void getLifeStatis()
  {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("ExaminationFragment_life", 0L, "")
    {
      public void execute()
      {
        try
        {
          ExaminationFragment_.super.getLifeStatis();
          return;
        }
        catch (Throwable e)
        {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }

  void getServeStatis()
  {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("serve", 0L, "")
    {
      public void execute()
      {
        try
        {
          ExaminationFragment_.super.getServeStatis();
          return;
        }
        catch (Throwable e)
        {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }

  void getStatis(final int scope)
  {
    // scope is captured as a final and passed unchanged to the superclass on the background
    // thread.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("getStatis", 0L, "")
    {
      public void execute()
      {
        try
        {
          ExaminationFragment_.super.getStatis(scope);
          return;
        }
        catch (Throwable e)
        {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }

  void parseStatis(final String servData, final int scope)
  {
    // Posted to the main thread like parseStatisScore, with both values passed through.
    UiThreadExecutor.runTask("", new Runnable()
    {
      public void run()
      {
        ExaminationFragment_.super.parseStatis(servData, scope);
      }
    }
    , 0L);
  }

  /**
   * Collects arguments in the builder's bundle; build creates this subclass, so the binding and
   * threading above apply even though the declared return type is the superclass.
   */
  public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, ExaminationFragment>
  {
    public ExaminationFragment build()
    {
      ExaminationFragment_ fragment = new ExaminationFragment_();
      // The builder's bundle is attached as the fragment arguments, so onCreate sees exactly what
      // was set here.
      fragment.setArguments(this.args);
      return fragment;
    }

    public FragmentBuilder_ isShowTitle(boolean isShowTitle)
    {
      // Writes under the same key that injectFragmentArguments_ reads, and returns the builder for
      // chaining.
      this.args.putBoolean("isShowTitle", isShowTitle);
      return this;
    }
  }
}
