/*
 * Lets the user choose which articles appear in the main column, shown as three four-column grids:
 * the selected list and two partitions of the unselected list. Both lists are static fields on
 * Article, so every change here is visible to any other code reading them. Tapping a tile moves
 * its article between the lists, keeping between one and seven selected, and records the new
 * checked state through ArticleServer. It then rebuilds the partitions and refreshes all three
 * adapters. The edit button and long presses switch the adapters into delete mode, and tiles in
 * the main grid can be dragged through an ItemTouchHelper.
 */
package cn.brilelix.partybuild.admin.fragment.home;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.admin.adapter.home.SysColumnChildAdapter;
import cn.brilelix.partybuild.ui.base.fragment.BaseFragment;
import cn.brilelix.partybuild.ui.home.data.Article;
import cn.brilelix.partybuild.ui.pub.adapter.helper.OnStartDragListener;
import cn.brilelix.partybuild.ui.pub.adapter.helper.SimpleItemTouchHelperCallback;
import cn.brilelix.partybuild.ui.pub.commoninterface.OnTabsInteractionListener;
import cn.brilelix.partybuild.ui.pub.data.server.ArticleServer;
import cn.brilelix.partybuild.util.Loger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_column)
public class SysColumnFragment extends BaseFragment implements OnStartDragListener {
    public static final String TAG = "SysColumnFragment";

    @ViewById(R.id.main_column)
    RecyclerView mainColumn;
    @ViewById(R.id.member_column)
    RecyclerView memberColumn;
    @ViewById(R.id.work_column)
    RecyclerView workColumn;
    @ViewById
    TextView edit;
    @ViewById
    TextView remind;
    /**
     * One adapter per grid; showDelRefresh and onTabInteraction use all three, so neither may run
     * before setViews.
     */
    SysColumnChildAdapter mainSysColumnChildAdapter;
    SysColumnChildAdapter memberSysColumnChildAdapter;
    SysColumnChildAdapter workSysColumnChildAdapter;
    private ItemTouchHelper mItemTouchHelper;
    private ArticleServer mArticleServer;
    /**
     * These two lists are refilled in place by setUnSelectData, so the adapters built over them
     * keep seeing current contents.
     */
    private List<Article> partyWork = new ArrayList<>();
    private List<Article> partyMember = new ArrayList<>();

    @AfterViews
    void setViews() {
        // setViews can run again when the view is recreated; an existing server is kept rather
        // than another being created.
        if (mArticleServer == null) {
            mArticleServer = new ArticleServer();
        }
        mainColumn.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        memberColumn.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        workColumn.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        // 三个区域各用一个适配器，传入各自的数据源及区域标识(1、2、3)
        mainSysColumnChildAdapter = new
                SysColumnChildAdapter(getActivity(), Article.selectedArticleListSys,
                new OnTabsInteractionListenerImpl(), 1);
        mainColumn.setAdapter(mainSysColumnChildAdapter);
        Log.d("TAG", TAG);
        Log.d("TAG", Article.selectedArticleListSys.toString());
        // The partitions must be filled before the member and work adapters are created over them.
        setUnSelectData();
        memberSysColumnChildAdapter = new SysColumnChildAdapter(
                getActivity(), partyMember, new OnTabsInteractionListenerImpl(), 2);
        memberColumn.setAdapter(memberSysColumnChildAdapter);
        workSysColumnChildAdapter = new SysColumnChildAdapter(getActivity(),
                partyWork, new OnTabsInteractionListenerImpl(), 3);
        workColumn.setAdapter(workSysColumnChildAdapter);

        // mainColumn 使用 ItemTouchHelper 支持拖拽
        SimpleItemTouchHelperCallback callback =
                new SimpleItemTouchHelperCallback(mainSysColumnChildAdapter);
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(mainColumn);
    }

    /**
     * 给未选中的数据源划分类型
     */
    private void setUnSelectData() {
        partyMember.clear();
        partyWork.clear();
        // Any article whose type is not exactly partyMember, including one with a null type, lands
        // in the work list.
        for (Article article : Article.unselectedArticleListSys) {
            // 遍历数据 根据不同的类型放入不同的列表
            if ("partyMember".equals(article.getType())) {
                partyMember.add(article);
            } else {
                partyWork.add(article);
            }
        }
    }

    @Click
    void edit() {
        // The label text doubles as the mode flag: that exact string means not editing, and any
        // other text is treated as editing.
        if (edit.getText().equals("编辑")) {
            edit.setText("完成");
            remind.setVisibility(View.VISIBLE);
            showDelRefresh(true);
        } else {
            edit.setText("编辑");
            remind.setVisibility(View.INVISIBLE);
            showDelRefresh(false);
        }
    }

    private void showDelRefresh(boolean isShowDelete) {
        mainSysColumnChildAdapter.setShowDelete(isShowDelete);
        memberSysColumnChildAdapter.setShowDelete(isShowDelete);
        workSysColumnChildAdapter.setShowDelete(isShowDelete);
        mainSysColumnChildAdapter.notifyDataSetChanged();
        memberSysColumnChildAdapter.notifyDataSetChanged();
        workSysColumnChildAdapter.notifyDataSetChanged();
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // mItemTouchHelper is assigned in setViews, so a drag request before then throws
        // NullPointerException.
        mItemTouchHelper.startDrag(viewHolder);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the server only if setViews created it.
        if (mArticleServer != null) {
            mArticleServer.closeRealm();
        }
    }

    class OnTabsInteractionListenerImpl implements OnTabsInteractionListener {

        @Override
        public void onTabInteraction(Article article) {

            Loger.d(article);
            // Limits on the selected list: removing its last item is refused, and with seven
            // already selected, adding an unselected article is refused. With 7 selected, tapping
            // a selected article still goes through and leaves 6.
            if (Article.selectedArticleListSys.size() == 1 && Article.selectedArticleListSys.contains(article)) {
                showToastInUI(getActivity(), "至少选择一个");
                return;
            }
            if (Article.selectedArticleListSys.size() == 7 && Article.unselectedArticleListSys.contains(article)) {
                showToastInUI(getActivity(), "最多选择七个");
                return;
            }
            // The title and a loginType of 2 accompany the checked-state update sent to
            // ArticleServer.
            Map<String, Object> map = new HashMap<>();
            map.put("title", article.getTitle());
            map.put("loginType", 2);
            // Membership in the selected list decides the direction of the toggle, and the checked
            // flag is set to match.
            if (Article.selectedArticleListSys.contains(article)) {
                Article.selectedArticleListSys.remove(article);
                article.setChecked(false);
                Article.unselectedArticleListSys.add(article);
                mArticleServer.updateArticle("setChecked", false, boolean.class, map);
                // The moved article may belong to either partition, so both are rebuilt from the
                // unselected list.
                setUnSelectData();
            } else {
                Article.unselectedArticleListSys.remove(article);
                article.setChecked(true);
                Article.selectedArticleListSys.add(article);
                mArticleServer.updateArticle("setChecked", true, boolean.class, map);
                setUnSelectData();
            }
            // All three grids are refreshed because one toggle changes the main list and one of
            // the partitions.
            mainSysColumnChildAdapter.notifyDataSetChanged();
            memberSysColumnChildAdapter.notifyDataSetChanged();
            workSysColumnChildAdapter.notifyDataSetChanged();
        }

        /**
         * Unlike edit, this never toggles back: it always enters edit mode, even when already in
         * it.
         */
        @Override
        public void onLongClick() {
            // 每次触发长按,确定进入编辑模式
            edit.setText("完成");
            remind.setVisibility(View.VISIBLE);
            showDelRefresh(true);
        }
    }
}
