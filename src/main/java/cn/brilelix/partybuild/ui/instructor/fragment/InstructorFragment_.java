/*
 * Subclass that supplies the runtime wiring for InstructorFragment. During onCreate it registers
 * itself with its own view-change notifier. After the view is created, that notifier calls
 * onViewChanged, which binds tabLayout and viewPager and then calls setUpViews. loadData is moved
 * onto a BackgroundExecutor task under the id that onDestroy cancels, while refreshView, showView
 * and loadError are posted to the UI thread. Instances are made directly or through the builder.
 */
package cn.brilelix.partybuild.ui.instructor.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.brilelix.partybuild.R;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class InstructorFragment_
        extends InstructorFragment
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ =
            new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped only around init_ and super.onCreate. This makes the
        // registration in init_ land on this fragment's notifier, and the previous notifier is
        // then restored for others.
        OnViewChangedNotifier previousNotifier =
                OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lookups return null before onCreateView and after onDestroyView.
        if (contentView_ == null) {
            return null;
        }
        return (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Falls back to inflating the tab layout when the base class returns no view.
            contentView_ = inflater.inflate(R.layout.top_tab_layout, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops references to the destroyed views; they are bound again on the next onViewChanged.
        contentView_ = null;
        tabLayout = null;
        viewPager = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged now that the view exists.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tabLayout = (TabLayout) hasViews.internalFindViewById(R.id.tabLayout);
        viewPager = (ViewPager) hasViews.internalFindViewById(R.id.viewPager);
        // setUpViews runs only once both views are bound, since it uses tabLayout.
        setUpViews();
    }

    @Override
    protected void showView(final View v, final int isShow) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                InstructorFragment_.super.showView(v, isShow);
            }
        }, 0L);
    }

    @Override
    protected void loadError() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                InstructorFragment_.super.loadError();
            }
        }, 0L);
    }

    @Override
    protected void refreshView() {
        // refreshView is called from the background load, so its body is posted to the main thread
        // with no delay.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                InstructorFragment_.super.refreshView();
            }
        }, 0L);
    }

    @Override
    void loadData() {
        // The task id must equal the one cancelled in onDestroy.
        BackgroundExecutor.execute(
                new BackgroundExecutor.Task("InstructorFragment_loadData", 0L, "") {
                    public void execute() {
                        try {
                            InstructorFragment_.super.loadData();
                        } catch (Throwable e) {
                            {
                                // Any throwable from the load goes to the default
                                // uncaught-exception handler rather than ending silently in the
                                // executor.
                                Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                            }
                        }
                    }
                }
        );
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, InstructorFragment> {

        @Override
        public InstructorFragment build() {
            // build always returns this subclass, so fragments made this way get the wiring above.
            InstructorFragment_ fragment_ = new InstructorFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
