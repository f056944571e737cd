/*
 * Callbacks that report an article tapped in a tab, and a long click.
 */
package cn.brilelix.partybuild.ui.pub.commoninterface;

import cn.brilelix.partybuild.ui.home.data.Article;

public interface OnTabsInteractionListener {
    void onTabInteraction(Article article);

    void onLongClick();
}
