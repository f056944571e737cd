/*
 * Hosts the two branch feeds as pages of a ViewPager driven by a two-segment control, with buttons
 * for adding a post and for statistics. After the views are bound it builds one Type entry per
 * tab. Each entry owns a new PartyCircleFragment_ that receives its query type through arguments
 * and a back-reference to this fragment. The feeds call setRemind when the server reports new
 * posts, and this fragment shows a fading banner at most once per tab. The add and statistics
 * buttons stay visible only while the first tab is selected.
 */
package cn.brilelix.partybuild.ui.partycircle.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.base.adapter.TabPageAdapter;
import cn.brilelix.partybuild.ui.base.fragment.BaseFragment;
import cn.brilelix.partybuild.ui.partycircle.activity.AddDynamicActivity_;
import cn.brilelix.partybuild.ui.partycircle.activity.DynamicStaicsActivity_;
import cn.brilelix.partybuild.util.Loger;
import cn.brilelix.partybuild.view.segment.SegmentControlWithViewPager;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_party_circle_segment)
public class PartyCircleSegmentFragment extends BaseFragment implements SegmentControlWithViewPager.TabSelectedListener {
    public static final String TAG = PartyCircleSegmentFragment.class.getSimpleName();
    @ViewById
    SegmentControlWithViewPager segmentControlWithViewPager;
    @ViewById
    ImageView statics, add;
    @FragmentArg
    String flag;
    @ViewById
    LinearLayout toolbar;
    @ViewById
    TextView title;
    String url;
    @ViewById
    ViewPager viewPager;
    List<Type> mTypes = new ArrayList<>();
    @ViewById
    View segmentation;
    @ViewById
    TextView remind;

    @AfterViews
    void setUpViews() {
        title.setText("微党圈");
        // Any non-empty flag argument hides the whole toolbar.
        if (!TextUtils.isEmpty(flag))
            toolbar.setVisibility(View.GONE);
        initSegmentControl();
    }

    private void initSegmentControl() {
        // Cleared first so that a repeated setUpViews, such as after the view is recreated,
        // rebuilds exactly two tabs with fresh fragment instances.
        mTypes.clear();
        mTypes.add(new Type("本支部", Type.MY_BRANCH_TYEP, new PartyCircleFragment_()));
        mTypes.add(new Type("其他支部", Type.Other_BRANCH_TYEP, new PartyCircleFragment_()));
        // The control only takes the first two names, so mTypes must hold exactly these two
        // entries in this order.
        segmentControlWithViewPager.setText(mTypes.get(0).getName(), mTypes.get(1).getName());
        segmentControlWithViewPager.setupWithViewPager(viewPager);
        segmentControlWithViewPager.setOnTabSelectedListener(this);
        TabPageAdapter mAdapter = new TabPageAdapter(getChildFragmentManager());
        for (Type type : mTypes) {
            Bundle arg = new Bundle();
            // The "type" key must match the key the feed fragment reads its type argument from.
            arg.putString("type", type.getType());
            arg.putString("url", url);
            type.getFragment().setArguments(arg);
            // Gives each feed the target for its new-post banner.
            type.getFragment().setLastFragment(this);
            mAdapter.addFragment(type.getFragment(), type.getName());
        }
        viewPager.setAdapter(mAdapter);
    }

    @Click
    void add() {
        // Opened for a result under request code 102.
        openActivityForResult(AddDynamicActivity_.class, getActivity(), 102);
    }

    @Click
    void statics() {
        openActivity(DynamicStaicsActivity_.class, getActivity());
    }


    @Override
    public void onTabSelected(int i) {
        // Tab 0 is the own branch. On the other tab, statistics becomes INVISIBLE and keeps its
        // space, while add becomes GONE and frees it.
        if (i == 0) {
            showView(statics, View.VISIBLE);
            showView(add, View.VISIBLE);
        } else {
            showView(statics, View.INVISIBLE);
            showView(add, View.GONE);
        }
    }

    @Click
    void select() {
        // Lets the feed on the current page open its label selection.
        mTypes.get(segmentControlWithViewPager.getCurrentIndex()).getFragment().setShowLabel();
    }


    /**
     * 设置回显提示
     *
     * @param info
     */
    @UiThread
    protected void setRemind(final String info) {
        Loger.d(info);
        // The flag is kept on the current tab's Type, so each tab shows the banner at most once
        // while these Type objects live. initSegmentControl creates new ones and so allows the
        // banner again.
        if (mTypes.get(segmentControlWithViewPager.getCurrentIndex()).isHasShowRemind())
            return;
        mTypes.get(segmentControlWithViewPager.getCurrentIndex()).setHasShowRemind(true);
        remind.setText(info);
        showView(remind, View.VISIBLE);
        // Six keyframes make five equal steps. Over 3000 ms the banner fades in during the first
        // 600 ms, stays fully visible for 1800 ms, and fades out during the last 600 ms.
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(remind,
                "alpha", new float[]{0, 1, 1, 1, 1, 0});
        alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Forces a redraw on every frame of the alpha change.
                remind.invalidate();
            }
        });
        alphaAnimator.addListener(
                new Animator.AnimatorListener() {

                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Takes the banner out of the layout once the fade finishes.
                        showView(remind, View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }
                }
        );
        alphaAnimator.setDuration(3000);
        alphaAnimator.start();
    }

    /**
     * Per-tab record holding the label, the query type passed to the feed, the feed fragment, and
     * whether the banner was already shown.
     */
    public class Type {
        /**
         * Feeds compare their type argument only against "my"; every other value, including null,
         * is handled as the other-branches tab.
         */
        public static final String MY_BRANCH_TYEP = "my";
        public static final String Other_BRANCH_TYEP = "other";
        private String name, queryType;
        private PartyCircleFragment mFragment;
        private boolean hasShowRemind;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Returns queryType, the value handed to the feed as its type argument.
         */
        public String getType() {
            return queryType;
        }

        public void setQueryType(String queryType) {
            this.queryType = queryType;
        }

        public PartyCircleFragment getFragment() {
            return mFragment;
        }

        public void setFragment(PartyCircleFragment mFragment) {
            this.mFragment = mFragment;
        }

        public Type(String name, String queryType, PartyCircleFragment mFragment) {
            this.name = name;
            this.queryType = queryType;
            this.mFragment = mFragment;

        }

        public boolean isHasShowRemind() {
            return hasShowRemind;
        }

        public void setHasShowRemind(boolean hasShowRemind) {
            this.hasShowRemind = hasShowRemind;
        }
    }

}
