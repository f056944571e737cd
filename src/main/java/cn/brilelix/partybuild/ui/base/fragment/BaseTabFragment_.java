/*
 * AndroidAnnotations subclass of BaseTabFragment that binds tabLayout and viewPager by id once the
 * view exists and then calls setUpViews. It registers itself as a view-changed listener during
 * onCreate, while its own notifier is current. It keeps the root view for lookups and clears it,
 * along with the bound views, in onDestroyView. showView and loadError run on the main thread
 * through UiThreadExecutor, and a builder creates instances with arguments.
 */
package cn.brilelix.partybuild.ui.base.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.brilelix.partybuild.R;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BaseTabFragment_
        extends BaseTabFragment
        implements HasViews, OnViewChangedListener {

    private View contentView_;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration in init_ must happen while this fragment's notifier is current, which is
        // why init_ runs between the two replaceNotifier calls.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // The bound views are cleared with the root view, so they are null until the next
        // onViewCreated binds them again.
        tabLayout = null;
        viewPager = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Registers itself on whichever notifier is current, which in onCreate is this fragment's
        // own.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Called from onViewCreated, after the view has been inflated. If an id is missing from
        // the layout, the field stays null.
        tabLayout = (TabLayout) hasViews.internalFindViewById(R.id.tabLayout);
        viewPager = (ViewPager) hasViews.internalFindViewById(R.id.viewPager);
        // Runs after both views are bound, so setUpViews can use them.
        setUpViews();
    }

    @Override
    protected void showView(final View view, final int visibility) {
        // Queues the parent call to the main thread with zero delay.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                BaseTabFragment_.super.showView(view, visibility);
            }
        }, 0L);
    }

    @Override
    protected void loadError() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                BaseTabFragment_.super.loadError();
            }
        }, 0L);
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, BaseTabFragment> {

        @Override
        public BaseTabFragment build() {
            // Creates this subclass so the binding above takes place, and passes in the arguments
            // set on the builder.
            BaseTabFragment_ fragment_ = new BaseTabFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
