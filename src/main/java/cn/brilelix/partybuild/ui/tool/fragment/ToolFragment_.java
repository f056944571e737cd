/*
 * Subclass that supplies ToolFragment's view binding: it inflates fragment_tool_layout when
 * needed, finds the recy list once the view is created and then runs setUpViews, and sends
 * showView and loadError to the UI thread. onCreate registers this instance with a notifier of its
 * own, and onViewCreated fires that notifier, which is what calls onViewChanged. Callers create
 * instances through the builder, which takes no arguments.
 */
package cn.brilelix.partybuild.ui.tool.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.brilelix.partybuild.R;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ToolFragment_
        extends ToolFragment
        implements HasViews, OnViewChangedListener
{


    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ToolFragment_() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier swap ties the registration in init_ to this instance, and the previous
        // notifier is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before the content view exists or after it has been destroyed.
        if (contentView_ == null) {
            return null;
        }
        return (T)(contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_tool_layout, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // Clearing recy lets the old view be released; a recreated view binds it again and reruns
        // setUpViews.
        recy = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ToolFragment_ .FragmentBuilder_ builder() {
        return new ToolFragment_ .FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        recy = ((RecyclerView) hasViews.internalFindViewById(R.id.recy));
        // setUpViews must follow the lookup because it configures recy straight away.
        setUpViews();
    }

    @Override
    protected void showView(final View v, final int isShow) {
        // Posted with zero delay, so the parent call runs on the UI thread whichever thread called
        // showView.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ToolFragment_ .super.showView(v, isShow);
            }

        }, 0L);
    }

    @Override
    protected void loadError() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ToolFragment_ .super.loadError();
            }

        }, 0L);
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<ToolFragment_.FragmentBuilder_, ToolFragment>
    {


        public ToolFragment build() {
            ToolFragment_ fragment_ = new ToolFragment_();
            // Returns this subclass typed as ToolFragment, so the binding above is in place.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
