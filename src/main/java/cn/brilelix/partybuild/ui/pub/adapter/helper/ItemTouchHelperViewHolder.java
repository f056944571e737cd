/*
 * Lets a view holder react to being selected and released during touch.
 */
package cn.brilelix.partybuild.ui.pub.adapter.helper;

public interface ItemTouchHelperViewHolder {
    void onItemSelected();
    void onItemClear();
}
