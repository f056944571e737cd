// Stand-in for com.zhy.view.flowlayout.TagAdapter (hongyangAndroid FlowLayout library).
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * TagFlowLayout 的数据源：getView 为每个标签生成 View；数据变了调用 notifyDataChanged。
 */
public abstract class TagAdapter<T> {
    private final List<T> mTagDatas;
    private OnDataChangedListener mOnDataChangedListener;
    /** setAdapter 前设定的已选位置。 */
    private final Set<Integer> mCheckedPosList = new HashSet<>();

    public TagAdapter(List<T> datas) {
        mTagDatas = datas;
    }

    interface OnDataChangedListener {
        /**
         * Results here see every commit at once, from any thread. In the library, results on
         * another Looper thread show a commit only after that thread's Realm has advanced to it.
         */
        void onChanged();
    }

    void setOnDataChangedListener(OnDataChangedListener listener) {
        mOnDataChangedListener = listener;
    }

    /** 设定初始选中的位置，并让 TagFlowLayout 重新生成标签。 */
    public void setSelectedList(int... poses) {
        mCheckedPosList.clear();
        // A null array just clears the selection here. The library loops over poses directly and
        // throws on null.
        if (poses != null) {
            for (int pos : poses) {
                mCheckedPosList.add(pos);
            }
        }
        notifyDataChanged();
    }

    Set<Integer> getPreCheckedList() {
        return mCheckedPosList;
    }

    public int getCount() {
        return mTagDatas == null ? 0 : mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    public void notifyDataChanged() {
        if (mOnDataChangedListener != null) {
            mOnDataChangedListener.onChanged();
        }
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /** 标签被选中时回调，可改外观。 */
    public void onSelected(int position, View view) {
    }

    /** 标签取消选中时回调。 */
    public void unSelected(int position, View view) {
    }
}
