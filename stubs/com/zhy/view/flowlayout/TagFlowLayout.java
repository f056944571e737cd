// Stand-in for com.zhy.view.flowlayout.TagFlowLayout (hongyangAndroid FlowLayout library): a FlowLayout of tags from a TagAdapter, with click and selection.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 标签流式布局。点击标签先切换选中状态，再回调 OnTagClickListener。
 * 选中的标签 View 处于 selected 状态（可用 state_selected 的 selector 显示），并回调
 * TagAdapter.onSelected / unSelected。最多选中数由 setMaxSelectCount 设定：-1（默认）不限，
 * 0 不可选，1 为单选（点另一个标签即换选）。
 */
public class TagFlowLayout extends FlowLayout {
    private TagAdapter mTagAdapter;
    private int mSelectedMax = -1;
    private final Set<Integer> mSelectedView = new LinkedHashSet<>();
    private OnSelectListener mOnSelectListener;
    private OnTagClickListener mOnTagClickListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        mOnTagClickListener = onTagClickListener;
    }

    public void setAdapter(final TagAdapter adapter) {
        mTagAdapter = adapter;
        // 数据变化时重新生成标签，选择回到 adapter 设定的初始选中
        mTagAdapter.setOnDataChangedListener(new TagAdapter.OnDataChangedListener() {
            @Override
            public void onChanged() {
                if (mTagAdapter == adapter) {
                    mSelectedView.clear();
                    changeAdapter();
                }
            }
        });
        mSelectedView.clear();
        changeAdapter();
    }

    public TagAdapter getAdapter() {
        return mTagAdapter;
    }

    /** 最多可选中的个数；已选多于新上限时清空选择。 */
    public void setMaxSelectCount(int count) {
        if (count >= 0 && mSelectedView.size() > count) {
            for (Integer pos : new HashSet<>(mSelectedView)) {
                setChildSelected(pos, false);
            }
            mSelectedView.clear();
        }
        mSelectedMax = count;
    }

    /** 当前选中的位置（副本）。 */
    public Set<Integer> getSelectedList() {
        return new HashSet<>(mSelectedView);
    }

    @SuppressWarnings("unchecked")
    private void changeAdapter() {
        removeAllViews();
        int margin = (int) (5 * getResources().getDisplayMetrics().density + 0.5f);
        for (int i = 0; i < mTagAdapter.getCount(); i++) {
            View tagView = mTagAdapter.getView(this, i, mTagAdapter.getItem(i));
            if (tagView.getLayoutParams() == null) {
                MarginLayoutParams lp = new MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.setMargins(margin, margin, margin, margin);
                tagView.setLayoutParams(lp);
            }
            addView(tagView);
            final int position = i;
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    doSelect(position);
                    if (mOnTagClickListener != null) {
                        // The view passed is the tag view itself, while the real TagFlowLayout
                        // wraps each tag in a checkable container and passes that container.
                        mOnTagClickListener.onTagClick(v, position, TagFlowLayout.this);
                    }
                }
            });
            if (mTagAdapter.getPreCheckedList().contains(i)) {
                mSelectedView.add(i);
                setChildSelected(i, true);
            }
        }
    }

    private void doSelect(int position) {
        if (mSelectedView.contains(position)) {
            setChildSelected(position, false);
            mSelectedView.remove(position);
        } else if (mSelectedMax == 1 && mSelectedView.size() == 1) {
            Integer previous = mSelectedView.iterator().next();
            setChildSelected(previous, false);
            mSelectedView.remove(previous);
            setChildSelected(position, true);
            mSelectedView.add(position);
        } else if (mSelectedMax < 0 || mSelectedView.size() < mSelectedMax) {
            setChildSelected(position, true);
            mSelectedView.add(position);
        } else {
            return;
        }
        if (mOnSelectListener != null) {
            mOnSelectListener.onSelected(new HashSet<>(mSelectedView));
        }
    }

    private void setChildSelected(int position, boolean selected) {
        View view = getChildAt(position);
        if (view == null) {
            return;
        }
        // Selection sets the selected state on the tag view, whereas the real library sets the
        // checked state on the wrapping container, so selectors keyed on state_checked do not
        // react here.
        view.setSelected(selected);
        if (selected) {
            mTagAdapter.onSelected(position, view);
        } else {
            mTagAdapter.unSelected(position, view);
        }
    }
}
