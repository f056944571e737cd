/*
 * Extends SysColumnFragment to bind its views from fragment_column and hook up the edit button
 * before setViews runs. onCreate registers this fragment with its own view notifier, and
 * onCreateView keeps the root view. onViewCreated then triggers onViewChanged, which fills the
 * five view fields, wires edit and calls setViews. loadError and showView are posted to the main
 * thread, and onDestroyView clears every view reference.
 */
package cn.brilelix.partybuild.admin.fragment.home;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brilelix.partybuild.R;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SysColumnFragment_
  extends SysColumnFragment
  implements HasViews, OnViewChangedListener
{
  private View contentView_;
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  public void onCreate(Bundle bundle)
  {
    // The library's notifier is global, so this one is installed only while init_ registers the
    // listener, and the previous one is restored afterwards.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
    init_(bundle);
    super.onCreate(bundle);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  public <T extends View> T internalFindViewById(int id)
  {
    // Lookups return null before onCreateView and after onDestroyView clears the root.
    if (this.contentView_ == null)
      return null;
    return (T)this.contentView_.findViewById(id);
  }

  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle)
  {
    this.contentView_ = super.onCreateView(inflater, container, bundle);
    // fragment_column is inflated only when the superclass supplies no view of its own.
    if (this.contentView_ == null)
      this.contentView_ = inflater.inflate(R.layout.fragment_column, container, false);
    return this.contentView_;
  }

  public void onViewCreated(View view, Bundle bundle)
  {
    super.onViewCreated(view, bundle);
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }

  public void onDestroyView()
  {
    super.onDestroyView();
    // Cleared so the destroyed hierarchy is not held; onViewChanged reassigns them if the view is
    // recreated.
    this.contentView_ = null;
    this.mainColumn = null;
    this.memberColumn = null;
    this.workColumn = null;
    this.edit = null;
    this.remind = null;
  }

  protected void loadError()
  {
    UiThreadExecutor.runTask("", new Runnable()
    {
      public void run()
      {
        SysColumnFragment_.super.loadError();
      }
    }
    , 0L);
  }

  private void init_(Bundle bundle)
  {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  public static FragmentBuilder_ builder()
  {
    return new FragmentBuilder_();
  }

  public void onViewChanged(HasViews hasViews)
  {
    this.mainColumn = ((RecyclerView)hasViews.internalFindViewById(R.id.main_column));
    this.memberColumn = ((RecyclerView)hasViews.internalFindViewById(R.id.member_column));
    this.workColumn = ((RecyclerView)hasViews.internalFindViewById(R.id.work_column));
    this.edit = ((TextView)hasViews.internalFindViewById(R.id.edit));
    this.remind = ((TextView)hasViews.internalFindViewById(R.id.remind));
    // Only edit gets a handler here; tile clicks reach the fragment through the listener passed to
    // the adapters.
    if (this.edit != null)
      this.edit.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View v)
        {
          SysColumnFragment_.this.edit();
        }
      });
    // Called after all fields are bound, because setViews uses the three grids immediately.
    setViews();
  }

  protected void showView(final View v, final int isShow)
  {
    UiThreadExecutor.runTask("", new Runnable()
    {
      public void run()
      {
        SysColumnFragment_.super.showView(v, isShow);
      }
    }
    , 0L);
  }

  public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, SysColumnFragment>
  {
    /**
     * No arguments are defined for this fragment; build attaches the builder's bundle to a new
     * instance of this subclass.
     */
    public SysColumnFragment build()
    {
      SysColumnFragment_ fragment = new SysColumnFragment_();
      fragment.setArguments(this.args);
      return fragment;
    }
  }
}
