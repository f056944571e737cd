/*
 * Extends OtherDynamicActivity with the setup it relies on: it reads launch extras into fields,
 * finds its views and attaches click handlers once a layout is set, and moves chosen base-class
 * methods onto the UI thread or a background pool. Creation runs in a fixed order. Extras and
 * preferences are set up first, then the base onCreate runs, then setting the content view fires
 * onViewChanged, which binds every view field and only then calls setToolbar and setUpViews. A
 * nested IntentBuilder_ writes the same extra keys that injectExtras_ reads, so callers can start
 * this screen with a name, an organisation name and a member id.
 */
package cn.brilelix.partybuild.ui.partycircle.activity;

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

public final class OtherDynamicActivity_
  extends OtherDynamicActivity
  implements HasViews, OnViewChangedListener
{
  /**
   * These keys must match the literals read in injectExtras_ and written by the builder's setters;
   * renaming only one side leaves the field unset when the screen opens.
   */
  public static final String NAME_EXTRA = "_name";
  public static final String ORGAN_NAME_EXTRA = "_organName";
  public static final String OTHER_PARTY_MEMBER_ID_EXTRA = "otherPartyMemberId";
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  public void onCreate(Bundle paramBundle)
  {
    // The notifier is swapped in so that the registration inside init_ lands on this activity's
    // own notifier; the previous one is restored right after, and views stay unbound until
    // setContentView below fires the notification.
    OnViewChangedNotifier localOnViewChangedNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
    // Runs before the base onCreate so that the extras and preferences are already in place for
    // it.
    init_(paramBundle);
    super.onCreate(paramBundle);
    OnViewChangedNotifier.replaceNotifier(localOnViewChangedNotifier);
    setContentView(R.layout.activity_my_dynamic);
  }

  public <T extends View> T internalFindViewById(int paramInt)
  {
    return findViewById(paramInt);
  }

  private void init_(Bundle paramBundle)
  {
    this.myPrefs = new Prefs_(this);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    injectExtras_();
  }

  /**
   * Each setContentView overload notifies listeners afterwards, so calling any of them again
   * rebinds all view fields and repeats the setup in onViewChanged.
   */
  public void setContentView(int paramInt)
  {
    super.setContentView(paramInt);
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }

  public void setContentView(View paramView, ViewGroup.LayoutParams paramLayoutParams)
  {
    super.setContentView(paramView, paramLayoutParams);
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }

  public void setContentView(View paramView)
  {
    super.setContentView(paramView);
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }

  public static IntentBuilder_ intent(Context paramContext)
  {
    return new IntentBuilder_(paramContext);
  }

  public static IntentBuilder_ intent(Fragment paramFragment)
  {
    return new IntentBuilder_(paramFragment);
  }

  public static IntentBuilder_ intent(android.support.v4.app.Fragment paramFragment)
  {
    return new IntentBuilder_(paramFragment);
  }

  /**
   * Runs after a layout is set and looks up each view field by id, so the field for any id missing
   * from the layout becomes null.
   */
  public void onViewChanged(HasViews paramHasViews)
  {
    this.toolbar = ((Toolbar)paramHasViews.internalFindViewById(R.id.toolbar));
    this.barTitle = ((TextView)paramHasViews.internalFindViewById(R.id.barTitle));
    this.rightText = ((TextView)paramHasViews.internalFindViewById(R.id.rightText));
    this.xrecycleview = ((XRecyclerView)paramHasViews.internalFindViewById(R.id.xrecycleview));
    this.buffer = ((LinearLayout)paramHasViews.internalFindViewById(R.id.buffer));
    this.noData = ((TextView)paramHasViews.internalFindViewById(R.id.noData));
    this.remindNoData = paramHasViews.internalFindViewById(R.id.remind_no_data_root);
    this.headIcon = ((SimpleDraweeView)paramHasViews.internalFindViewById(R.id.head_icon));
    this.name = ((TextView)paramHasViews.internalFindViewById(R.id.name));
    this.organName = ((TextView)paramHasViews.internalFindViewById(R.id.organ_name));
    this.attentionLy = ((LinearLayout)paramHasViews.internalFindViewById(R.id.attention_ly));
    this.attention = ((TextView)paramHasViews.internalFindViewById(R.id.attention));
    this.fansLy = ((LinearLayout)paramHasViews.internalFindViewById(R.id.fans_ly));
    this.fans = ((TextView)paramHasViews.internalFindViewById(R.id.fans));
    this.dynamicLy = ((LinearLayout)paramHasViews.internalFindViewById(R.id.dynamic_ly));
    this.dynamic = ((TextView)paramHasViews.internalFindViewById(R.id.dynamic));
    this.praiseLy = ((LinearLayout)paramHasViews.internalFindViewById(R.id.praise_ly));
    this.praiseLine = paramHasViews.internalFindViewById(R.id.praise_line);
    this.praise = ((TextView)paramHasViews.internalFindViewById(R.id.praise));
    this.choiseLy = ((LinearLayout)paramHasViews.internalFindViewById(R.id.choise_ly));
    this.attentionOper = ((TextView)paramHasViews.internalFindViewById(R.id.attention_oper));
    // Click handlers are attached only to views the layout actually contains; the base methods
    // attentionLy, fansLy and attentionOper do the work.
    if (this.attentionLy != null)
      this.attentionLy.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View paramView)
        {
          OtherDynamicActivity_.this.attentionLy();
        }
      });
    if (this.fansLy != null)
      this.fansLy.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View paramView)
        {
          OtherDynamicActivity_.this.fansLy();
        }
      });
    if (this.attentionOper != null)
      this.attentionOper.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View paramView)
        {
          OtherDynamicActivity_.this.attentionOper();
        }
      });
    // Toolbar and view setup run last, after every field above is bound, so they can use any of
    // them.
    setToolbar();
    setUpViews();
  }

  /**
   * Fields keep their earlier values for any key the bundle lacks, and nothing is read when the
   * intent has no extras at all.
   */
  private void injectExtras_()
  {
    Bundle localBundle = getIntent().getExtras();
    if (localBundle != null)
    {
      if (localBundle.containsKey("_name"))
        this._name = localBundle.getString("_name");
      if (localBundle.containsKey("_organName"))
        this._organName = localBundle.getString("_organName");
      if (localBundle.containsKey("otherPartyMemberId"))
        this.otherPartyMemberId = localBundle.getLong("otherPartyMemberId");
    }
  }

  /**
   * Replacing the intent reads the extras again; a new intent that omits a key leaves the old
   * value for that field in place.
   */
  public void setIntent(Intent paramIntent)
  {
    super.setIntent(paramIntent);
    injectExtras_();
  }

  /**
   * The base loadError ends up running on the UI thread, reached through two nested tasks handed
   * to the UI thread executor.
   */
  protected void loadError()
  {
    UiThreadExecutor.runTask("", new Runnable()
    {
      public void run()
      {
        UiThreadExecutor.runTask("", new Runnable()
        {
          public void run()
          {
            OtherDynamicActivity_.super.loadError();
          }
        }
        , 0L);
      }
    }
    , 0L);
  }

  /**
   * Lets the base showView, refreshView, parseMessages and parseUpdateStatus be called from any
   * thread; each one forwards its arguments to the base method on the UI thread.
   */
  protected void showView(final View paramView, final int paramInt)
  {
    UiThreadExecutor.runTask("", new Runnable()
    {
      public void run()
      {
        OtherDynamicActivity_.super.showView(paramView, paramInt);
      }
    }
    , 0L);
  }

  protected void refreshView()
  {
    UiThreadExecutor.runTask("", new Runnable()
    {
      public void run()
      {
        OtherDynamicActivity_.super.refreshView();
      }
    }
    , 0L);
  }

  void parseMessages(final String paramString)
  {
    UiThreadExecutor.runTask("", new Runnable()
    {
      public void run()
      {
        OtherDynamicActivity_.super.parseMessages(paramString);
      }
    }
    , 0L);
  }

  protected void parseUpdateStatus(final String paramString)
  {
    UiThreadExecutor.runTask("", new Runnable()
    {
      public void run()
      {
        OtherDynamicActivity_.super.parseUpdateStatus(paramString);
      }
    }
    , 0L);
  }

  /**
   * The base updateAttention runs as a background task, so this call returns before the work is
   * done; any throwable is passed to the thread's default uncaught exception handler instead of
   * escaping the task.
   */
  void updateAttention(final long paramLong)
  {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("OtherDynamicActivity_updateStatus", 0L, "")
    {
      public void execute()
      {
        try
        {
          OtherDynamicActivity_.super.updateAttention(paramLong);
        }
        catch (Throwable localThrowable)
        {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), localThrowable);
        }
      }
    }
    );
  }

  /**
   * The base loadData runs as a background task, with the same error handling as updateAttention.
   */
  protected void loadData()
  {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("OtherDynamicActivity_loadData", 0L, "")
    {
      public void execute()
      {
        try
        {
          OtherDynamicActivity_.super.loadData();
        }
        catch (Throwable localThrowable)
        {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), localThrowable);
        }
      }
    }
    );
  }

  /**
   * Collects extras into an Intent for this activity and starts it from a context, a framework
   * fragment or a support fragment.
   */
  public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_>
  {
    private Fragment fragment;
    private android.support.v4.app.Fragment fragmentSupport;

    public IntentBuilder_(Context paramContext)
    {
      super(paramContext, OtherDynamicActivity_.class);
    }

    /**
     * The fragment's host activity serves as the context; the fragment itself is kept so that a
     * result is delivered back to it.
     */
    public IntentBuilder_(Fragment paramFragment)
    {
      super(paramFragment.getActivity(), OtherDynamicActivity_.class);
      this.fragment = paramFragment;
    }

    public IntentBuilder_(android.support.v4.app.Fragment paramFragment)
    {
      super(paramFragment.getActivity(), OtherDynamicActivity_.class);
      this.fragmentSupport = paramFragment;
    }

    /**
     * Picks the launcher in priority order: support fragment, framework fragment, an Activity
     * context, and lastly a plain startActivity. For example, a builder made from an application
     * context reaches the last branch, so the request code is dropped and no result comes back.
     * The support fragment branch passes no options.
     */
    public PostActivityStarter startForResult(int paramInt)
    {
      if (this.fragmentSupport != null)
        this.fragmentSupport.startActivityForResult(this.intent, paramInt);
      else if (this.fragment != null)
        this.fragment.startActivityForResult(this.intent, paramInt, this.lastOptions);
      else if ((this.context instanceof Activity))
        ActivityCompat.startActivityForResult((Activity)this.context, this.intent, paramInt, this.lastOptions);
      else
        this.context.startActivity(this.intent, this.lastOptions);
      return new PostActivityStarter(this.context);
    }

    /**
     * Stored under the key that injectExtras_ reads into _name; _organName and otherPartyMemberId
     * follow the same pattern.
     */
    public IntentBuilder_ _name(String paramString)
    {
      return super.extra("_name", paramString);
    }

    public IntentBuilder_ _organName(String paramString)
    {
      return super.extra("_organName", paramString);
    }

    public IntentBuilder_ otherPartyMemberId(long paramLong)
    {
      return super.extra("otherPartyMemberId", paramLong);
    }
  }
}
