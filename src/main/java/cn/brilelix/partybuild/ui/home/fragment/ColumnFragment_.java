/*
 * Subclass that provides the view binding and lifecycle wiring for ColumnFragment. onCreate
 * registers this object as the view-changed listener, and onCreateView inflates fragment_column
 * unless the parent returned a view. onViewCreated then triggers onViewChanged, which finds the
 * five views by id, hooks the edit click and finally calls setViews. onDestroyView drops the view
 * references, and showView and loadError are re-posted to the UI thread.
 */
package cn.brilelix.partybuild.ui.home.fragment;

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

public final class ColumnFragment_
    extends ColumnFragment
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ColumnFragment_() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this fragment's notifier only while init_ registers the listener, then restores
        // the previous notifier so other components keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView sets contentView_ and after onDestroyView clears it.
        return ((contentView_ == null)?null:((T)(contentView_ .findViewById(id))));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Inflates without attaching to the container, because the fragment manager adds the
            // returned view itself.
            contentView_ = inflater.inflate(R.layout.fragment_column, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the destroyed hierarchy and every bound view. The fields stay null until the next
        // onViewChanged binds them again.
        contentView_ = null;
        mainColumn = null;
        memberColumn = null;
        workColumn = null;
        edit = null;
        remind = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged only after the superclass has handled the new view, so binding and
        // setViews see a fully created view.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ColumnFragment_ .FragmentBuilder_ builder() {
        return new ColumnFragment_ .FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        mainColumn = ((RecyclerView) hasViews.internalFindViewById(R.id.main_column));
        memberColumn = ((RecyclerView) hasViews.internalFindViewById(R.id.member_column));
        workColumn = ((RecyclerView) hasViews.internalFindViewById(R.id.work_column));
        edit = ((TextView) hasViews.internalFindViewById(R.id.edit));
        remind = ((TextView) hasViews.internalFindViewById(R.id.remind));
        // The click listener is attached only when the layout contains the edit view.
        if (edit!= null) {
            edit.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ColumnFragment_ .this.edit();
                }

            });
        }
        // Runs last, after every field is bound, because setViews uses all three grids.
        setViews();
    }

    @Override
    protected void showView(final View v, final int id) {
        // Posts the parent's call to the UI thread with no delay, so callers on a background
        // thread can use it.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ColumnFragment_ .super.showView(v, id);
            }

        }, 0L);
    }

    @Override
    protected void loadError() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ColumnFragment_ .super.loadError();
            }

        }, 0L);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<ColumnFragment_ .FragmentBuilder_, ColumnFragment>
    {


        @Override
        public ColumnFragment build() {
            // Builds a new ColumnFragment_ carrying the arguments collected by the builder.
            ColumnFragment_ fragment_ = new ColumnFragment_ ();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
