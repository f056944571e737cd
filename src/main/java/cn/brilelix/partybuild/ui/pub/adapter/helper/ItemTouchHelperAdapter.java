/*
 * Callbacks through which an adapter applies drag moves and swipe dismissals by position.
 */
package cn.brilelix.partybuild.ui.pub.adapter.helper;

public interface ItemTouchHelperAdapter {
    boolean onItemMove(int fromPosition, int toPosition);
    void onItemDismiss(int position);
}
