/*
 * Callback asking the listener to begin dragging the given RecyclerView view holder.
 */
package cn.brilelix.partybuild.ui.pub.adapter.helper;

import android.support.v7.widget.RecyclerView;

public interface OnStartDragListener {
    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
