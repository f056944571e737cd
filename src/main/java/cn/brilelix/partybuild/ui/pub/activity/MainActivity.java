/*
 * Main screen that rebuilds its bottom tabs from the user stored in Realm. A user whose isSys is
 * true gets two tabs; anyone else, including no stored user, gets four. The tabs and mFragments
 * are filled in the same order, so a tab's position is also its index into mFragments, and the tab
 * listener uses that index to show a fragment in main_content. A null slot marks a tab that opens
 * PartyCircleActivity_ and closes this screen instead. Both Realm-backed servers are closed in
 * onDestroy.
 */
package cn.brilelix.partybuild.ui.pub.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.admin.fragment.center.AdminCenterFragment_;
import cn.brilelix.partybuild.admin.fragment.home.SysHomeFragment_;
import cn.brilelix.partybuild.ui.base.activity.BaseThemeActivity;
import cn.brilelix.partybuild.ui.home.fragment.HomeFragment_;
import cn.brilelix.partybuild.ui.partycircle.activity.PartyCircleActivity_;
import cn.brilelix.partybuild.ui.personal.fragment.PersonalFragment_;
import cn.brilelix.partybuild.ui.pub.data.User;
import cn.brilelix.partybuild.ui.pub.data.server.ArticleServer;
import cn.brilelix.partybuild.ui.pub.data.server.UserServer;
import cn.brilelix.partybuild.ui.tool.fragment.ToolFragment_;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 主界面: 底部标签切换各页面. 党员为 首页/微党圈/工具/我的, 管理员为 首页/管理中心
 */
@EActivity(R.layout.activity_main)
public class MainActivity extends BaseThemeActivity {

    @ViewById
    protected TabLayout tabs;
    /**
     * One entry per tab, in the same order as the tabs; a null entry means the tab opens a
     * separate activity rather than a fragment.
     */
    private final List<Fragment> mFragments = new ArrayList<>();
    private UserServer mUserServer;
    private ArticleServer mArticleServer;

    @AfterViews
    void setViews() {
        mUserServer = new UserServer();
        // The listener is added before refreshMainFragment, so the select() at the end of the
        // rebuild reaches it and shows the first page.
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // 微党圈是整页: 打开后关闭主界面, 它的返回键再打开主界面
                if (mFragments.get(tab.getPosition()) == null) {
                    openActivity(PartyCircleActivity_.class);
                    finish();
                    return;
                }
                // The tab text doubles as the fragment tag, e.g. "工具" for position 2 in the member
                // layout.
                showFragment(R.id.main_content, mFragments.get(tab.getPosition()), String.valueOf(tab.getText()));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        refreshMainFragment();
    }

    /**
     * 按本地保存的用户重建标签页, 切换用户后调用
     */
    public void refreshMainFragment() {
        // A null user falls into the else branch, so a screen with no stored user shows the four
        // member tabs.
        User user = mUserServer.queryUserFromRealm();
        // Both lists are emptied first, so a call after switching user does not append a second
        // set of tabs.
        mFragments.clear();
        tabs.removeAllTabs();
        if (user != null && user.isSys()) {
            mFragments.add(new SysHomeFragment_());
            mFragments.add(new AdminCenterFragment_());
            // Tabs are added with selected set to false, so adding them does not fire
            // onTabSelected before every slot exists.
            tabs.addTab(tabs.newTab().setText("首页"), false);
            tabs.addTab(tabs.newTab().setText("管理中心"), false);
        } else {
            mFragments.add(new HomeFragment_());
            mFragments.add(null); // 微党圈: 整页 PartyCircleActivity_
            mFragments.add(new ToolFragment_());
            mFragments.add(new PersonalFragment_());
            tabs.addTab(tabs.newTab().setText("首页"), false);
            tabs.addTab(tabs.newTab().setText("微党圈"), false);
            tabs.addTab(tabs.newTab().setText("工具"), false);
            tabs.addTab(tabs.newTab().setText("我的"), false);
        }
        // Selecting position 0 explicitly fires onTabSelected, which shows 首页 for both kinds of
        // user.
        tabs.getTabAt(0).select();
    }

    public ArticleServer getArticleServer() {
        // Created on first request, so onDestroy closes it only if some caller asked for it.
        if (mArticleServer == null) {
            mArticleServer = new ArticleServer();
        }
        return mArticleServer;
    }

    @Override
    protected void onDestroy() {
        // Both Realm handles are closed before super.onDestroy; mUserServer is null if setViews
        // never ran.
        if (mArticleServer != null) {
            mArticleServer.closeRealm();
        }
        if (mUserServer != null) {
            mUserServer.closeRealm();
        }
        super.onDestroy();
    }
}
