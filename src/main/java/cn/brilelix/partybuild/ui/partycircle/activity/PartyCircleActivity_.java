/*
 * Extends PartyCircleActivity with setup done around its lifecycle. Preferences are created and
 * the activity registers for view-change notices before the base onCreate runs. Setting the
 * content view afterwards triggers onViewChanged, which binds the toolbar, title, right text and
 * header picture, wires the picture's click to headPic, and then runs setToolbar and setViews.
 * loadError and showView are moved onto the UI thread. A nested IntentBuilder_ starts the
 * activity, with or without a result, from a context or a fragment, and offers no extra setters.
 */
package cn.brilelix.partybuild.ui.partycircle.activity;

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

import com.facebook.drawee.view.SimpleDraweeView;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PartyCircleActivity_
  extends PartyCircleActivity
  implements HasViews, OnViewChangedListener
{
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  public void onCreate(Bundle paramBundle)
  {
    // Swapping in this activity's notifier makes the registration in init_ attach to it; the
    // caller's notifier is restored once the base onCreate returns.
    OnViewChangedNotifier localOnViewChangedNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
    init_(paramBundle);
    super.onCreate(paramBundle);
    OnViewChangedNotifier.replaceNotifier(localOnViewChangedNotifier);
    // Views are bound only here, after the base onCreate, so setViews runs with headPic and the
    // toolbar already found.
    setContentView(R.layout.activity_party_circle);
  }

  public <T extends View> T internalFindViewById(int paramInt)
  {
    return findViewById(paramInt);
  }

  private void init_(Bundle paramBundle)
  {
    this.myPrefs = new Prefs_(this);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  /**
   * A later call to any setContentView overload rebinds the fields and runs setToolbar and
   * setViews again.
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

  public void onViewChanged(HasViews paramHasViews)
  {
    this.toolbar = ((Toolbar)paramHasViews.internalFindViewById(R.id.toolbar));
    this.barTitle = ((TextView)paramHasViews.internalFindViewById(R.id.barTitle));
    this.rightText = ((TextView)paramHasViews.internalFindViewById(R.id.rightText));
    this.headPic = ((SimpleDraweeView)paramHasViews.internalFindViewById(R.id.head_pic));
    // The listener is attached only when the layout contains head_pic.
    if (this.headPic != null)
      this.headPic.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View paramView)
        {
          PartyCircleActivity_.this.headPic();
        }
      });
    setToolbar();
    setViews();
  }

  /**
   * Callers on any thread get the base loadError and showView run on the UI thread, each as its
   * own task handed to the UI thread executor.
   */
  protected void loadError()
  {
    UiThreadExecutor.runTask("", new Runnable()
    {
      public void run()
      {
        PartyCircleActivity_.super.loadError();
      }
    }
    , 0L);
  }

  protected void showView(final View paramView, final int paramInt)
  {
    UiThreadExecutor.runTask("", new Runnable()
    {
      public void run()
      {
        PartyCircleActivity_.super.showView(paramView, paramInt);
      }
    }
    , 0L);
  }

  public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_>
  {
    private Fragment fragment;
    private android.support.v4.app.Fragment fragmentSupport;

    public IntentBuilder_(Context paramContext)
    {
      super(paramContext, PartyCircleActivity_.class);
    }

    public IntentBuilder_(Fragment paramFragment)
    {
      super(paramFragment.getActivity(), PartyCircleActivity_.class);
      this.fragment = paramFragment;
    }

    public IntentBuilder_(android.support.v4.app.Fragment paramFragment)
    {
      super(paramFragment.getActivity(), PartyCircleActivity_.class);
      this.fragmentSupport = paramFragment;
    }

    /**
     * Launches in priority order: support fragment, framework fragment, Activity context, and
     * otherwise startActivity without a request code, so a result can only come back on the first
     * three paths.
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
  }
}
