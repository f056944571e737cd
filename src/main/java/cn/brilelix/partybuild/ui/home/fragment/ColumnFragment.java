/*
 * Column editor with three grids: one shows the selected columns, and the unselected ones are
 * split into a member grid and a work grid. A tap moves an article between selected and
 * unselected. State lives in the static Article.selectedArticleList and
 * Article.unselectedArticleList. After every change the member and work lists are rebuilt from the
 * unselected list, and the toggle is written through ArticleServer. Edit mode, entered from the
 * edit label or a long click, shows delete markers in all three grids; only the selected grid
 * supports drag reordering.
 */
package cn.brilelix.partybuild.ui.home.fragment;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.base.fragment.BaseFragment;
import cn.brilelix.partybuild.ui.home.adapter.ColumnChildAdapter;
import cn.brilelix.partybuild.ui.home.data.Article;
import cn.brilelix.partybuild.ui.pub.adapter.helper.OnStartDragListener;
import cn.brilelix.partybuild.ui.pub.adapter.helper.SimpleItemTouchHelperCallback;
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
public class ColumnFragment extends BaseFragment implements OnStartDragListener {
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

    ColumnChildAdapter mainColumnChildAdapter;
    ColumnChildAdapter memberColumnChildAdapter;
    ColumnChildAdapter workColumnChildAdapter;
    private ItemTouchHelper mItemTouchHelper;

    /**
     * Both lists are cleared and refilled in place, never reassigned, because the member and work
     * adapters keep these exact references. New list objects would leave those adapters showing
     * stale data.
     */
    private List<Article> partyWork = new ArrayList<>();
    private List<Article> partyMember = new ArrayList<>();
    public static final String TAG = ColumnFragment.class.getSimpleName();
    private ArticleServer mArticleServer;
    @AfterViews
    void setViews() {
        // Created only if absent, so a re-created view reuses the same server. It is closed in
        // onDestroy.
        if (mArticleServer == null) {
            mArticleServer = new ArticleServer();
        }
        mainColumn.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        memberColumn.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        workColumn.setLayoutManager(new GridLayoutManager(getActivity(), 4));

        // This grid is backed directly by the shared static list. Changing that list and then
        // calling notifyDataSetChanged is what redraws it.
        mainColumnChildAdapter = new ColumnChildAdapter(getActivity(), Article.selectedArticleList, new
                OnTabsInteractionListenerImpl(), 1);
        mainColumn.setAdapter(mainColumnChildAdapter);

        // Splits the unselected articles before their adapters are built, so the first layout
        // already shows them.
        setUnSelectData();

        memberColumnChildAdapter = new ColumnChildAdapter(getActivity(), partyMember, new
                OnTabsInteractionListenerImpl(), 2);
        memberColumn.setAdapter(memberColumnChildAdapter);
        workColumnChildAdapter = new ColumnChildAdapter(getActivity(), partyWork, new OnTabsInteractionListenerImpl
                (), 3);
        workColumn.setAdapter(workColumnChildAdapter);
        // Drag is attached only to the selected grid. The callback acts on mainColumnChildAdapter,
        // and onStartDrag lets a view holder start a drag.
        ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(mainColumnChildAdapter);
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(mainColumn);
    }

    /**
     * Only the exact type "partyMember" goes to the member grid; every other type, including null,
     * goes to work, keeping the unselected list's order. Example: types [partyMember, news, null]
     * give one member item and two work items.
     */
    private void setUnSelectData() {
        partyMember.clear();
        partyWork.clear();
        for (Article article : Article.unselectedArticleList) {
            if ("partyMember".equals(article.getType())) {
                partyMember.add(article);
            } else {
                partyWork.add(article);
            }
        }
    }

    @Click
    void edit() {
        // The label text itself holds the edit-mode state. "编辑" (edit) means not editing, so a tap
        // switches it to "完成" (done), shows the hint and turns on delete markers. Any other text
        // switches back.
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

    /**
     * Sets the flag on all three adapters before refreshing them, so every grid redraws in the
     * same mode.
     */
    private void showDelRefresh(boolean show) {
        mainColumnChildAdapter.setShowDelete(show);
        memberColumnChildAdapter.setShowDelete(show);
        workColumnChildAdapter.setShowDelete(show);
        mainColumnChildAdapter.notifyDataSetChanged();
        memberColumnChildAdapter.notifyDataSetChanged();
        workColumnChildAdapter.notifyDataSetChanged();
    }


    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // Relies on mItemTouchHelper, which is created in setViews, so it only works once the
        // views are set.
        mItemTouchHelper.startDrag(viewHolder);
    }

    public interface OnTabsInteractionListener {
        void onTabInteraction(Article article);

        void onLongClick();
    }

    class OnTabsInteractionListenerImpl implements OnTabsInteractionListener {

        @Override
        public void onTabInteraction(Article article) {
            Loger.d(article);
            // Keeps at least one column selected. Tapping the only selected article shows "choose
            // at least one" and changes nothing.
            if (Article.selectedArticleList.size() == 1 && Article.selectedArticleList.contains(article)) {
                showToastInUI(getActivity(), "至少选择一个");
                return;
            }
            // Caps the selection at seven. With seven selected, tapping an unselected article
            // shows "choose at most seven" and changes nothing; tapping a selected one still
            // removes it.
            if (Article.selectedArticleList.size() == 7 && Article.unselectedArticleList.contains(article)) {
                showToastInUI(getActivity(), "最多选择七个");
                return;
            }
            // The map passes the article's title and a loginType of 1 to updateArticle, along with
            // the setter name and its boolean argument type.
            Map<String, Object> map = new HashMap<>();
            map.put("title", article.getTitle());
            map.put("loginType", 1);
            // Membership in the selected list decides the direction of the toggle. The article
            // moves to the end of the other list and its checked flag flips. The change is sent to
            // ArticleServer before the member and work lists are rebuilt.
            if (Article.selectedArticleList.contains(article)) {
                Article.selectedArticleList.remove(article);
                article.setChecked(false);
                Article.unselectedArticleList.add(article);
                mArticleServer.updateArticle("setChecked",false, boolean.class, map);
                setUnSelectData();
            } else {
                Article.unselectedArticleList.remove(article);
                article.setChecked(true);
                Article.selectedArticleList.add(article);
                mArticleServer.updateArticle("setChecked", true, boolean.class, map);
                setUnSelectData();
            }
            // All three grids refresh, because one move changes the selected grid and one of the
            // other two.
            mainColumnChildAdapter.notifyDataSetChanged();
            memberColumnChildAdapter.notifyDataSetChanged();
            workColumnChildAdapter.notifyDataSetChanged();
        }

        @Override
        public void onLongClick() {
            // Enters edit mode unconditionally, the same as tapping the label while it reads "编辑".
            edit.setText("完成");
            remind.setVisibility(View.VISIBLE);
            showDelRefresh(true);
        }
    }

    @Override
    public void onDestroy() {
        // Closes the ArticleServer's Realm only when the fragment itself is destroyed, not when
        // only its view goes away.
        super.onDestroy();
        if(mArticleServer!=null){
            mArticleServer.closeRealm();
        }
    }


}
