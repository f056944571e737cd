package cn.brilelix.partybuild.ui.partycircle.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.view.segment.SegmentControlWithViewPager;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Generated subclass of PartyCircleSegmentFragment: reads the flag argument, binds the segment
 * control, pager, buttons and banner, wires the add/statics/select clicks, then calls setUpViews.
 * setRemind is posted to the UI thread. Create it through builder() or new.
 */
public final class PartyCircleSegmentFragment_
        extends PartyCircleSegmentFragment
        implements HasViews, OnViewChangedListener
{

    public final static String FLAG_ARG = "flag";
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only while init_ runs, so this fragment registers with its
        // own notifier and the previous one is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Before onCreateView or after onDestroyView there is no layout, so lookups return null.
        if (contentView_ == null) {
            return null;
        }
        return (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_party_circle_segment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // The bound views go with the layout; onViewChanged binds them again for a new view.
        segmentControlWithViewPager = null;
        statics = null;
        add = null;
        toolbar = null;
        title = null;
        viewPager = null;
        segmentation = null;
        remind = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Arguments are read before super.onCreate, so flag is set before setUpViews reads it.
        injectFragmentArguments_();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged, which binds the views and then calls setUpViews.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static PartyCircleSegmentFragment_.FragmentBuilder_ builder() {
        return new PartyCircleSegmentFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        segmentControlWithViewPager = ((SegmentControlWithViewPager) hasViews.internalFindViewById(R.id.segmentControlWithViewPager));
        statics = ((ImageView) hasViews.internalFindViewById(R.id.statics));
        add = ((ImageView) hasViews.internalFindViewById(R.id.add));
        toolbar = ((LinearLayout) hasViews.internalFindViewById(R.id.toolbar));
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
        viewPager = ((ViewPager) hasViews.internalFindViewById(R.id.viewPager));
        segmentation = hasViews.internalFindViewById(R.id.segmentation);
        remind = ((TextView) hasViews.internalFindViewById(R.id.remind));
        View view_select = hasViews.internalFindViewById(R.id.select);
        // A button missing from the layout simply gets no click handler.
        if (add != null) {
            add.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PartyCircleSegmentFragment_.this.add();
                }

            }
            );
        }
        if (statics != null) {
            statics.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PartyCircleSegmentFragment_.this.statics();
                }

            }
            );
        }
        if (view_select != null) {
            view_select.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PartyCircleSegmentFragment_.this.select();
                }

            }
            );
        }
        // Called last so every view field is bound before setUpViews uses it.
        setUpViews();
    }

    private void injectFragmentArguments_() {
        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey(FLAG_ARG)) {
                flag = args.getString(FLAG_ARG);
            }
        }
    }

    @Override
    protected void showView(final View v, final int isShow) {
        // Posts to the main thread because callers may run on a background thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                PartyCircleSegmentFragment_.super.showView(v, isShow);
            }

        }
        , 0L);
    }

    @Override
    protected void loadError() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                PartyCircleSegmentFragment_.super.loadError();
            }

        }
        , 0L);
    }

    @Override
    protected void setRemind(final String info) {
        // The feeds call this from their parse step; the banner animation runs on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                PartyCircleSegmentFragment_.super.setRemind(info);
            }

        }
        , 0L);
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<PartyCircleSegmentFragment_.FragmentBuilder_, PartyCircleSegmentFragment>
    {


        @Override
        public PartyCircleSegmentFragment build() {
            PartyCircleSegmentFragment_ fragment_ = new PartyCircleSegmentFragment_();
            // The builder's args become the fragment arguments read by injectFragmentArguments_.
            fragment_.setArguments(args);
            return fragment_;
        }

        public PartyCircleSegmentFragment_.FragmentBuilder_ flag(String flag) {
            args.putString(FLAG_ARG, flag);
            return this;
        }

    }

}
