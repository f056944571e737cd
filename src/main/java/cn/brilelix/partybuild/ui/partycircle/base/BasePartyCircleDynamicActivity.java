/*
 * Each list action follows the same path. An adapter callback starts a background request that
 * posts parameters through NetHelper and stops when checkException reports a failure. The reply
 * then goes to a UI-thread parse method, which checks success, asks the subclass hook, and then
 * updates the dynamic at the clicked position in mList and notifies that row with a payload. The
 * position is captured at click time, so every update first checks through getDynamic that it
 * still points into the list. Label data and the comment being sent live in the shared mOper, so
 * label loading must finish before the label box can show.
 */
package cn.brilelix.partybuild.ui.partycircle.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import cn.brilelix.partybuild.net.Constants;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.picture.activity.SelectPreviewActivity_;
import cn.brilelix.partybuild.picture.data.PicItem;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.partycircle.activity.MyDynamicActivity_;
import cn.brilelix.partybuild.ui.partycircle.activity.OtherDynamicActivity_;
import cn.brilelix.partybuild.ui.partycircle.adapter.PartyCircleDynamicAdapter;
import cn.brilelix.partybuild.ui.partycircle.data.Comment;
import cn.brilelix.partybuild.ui.partycircle.data.Label;
import cn.brilelix.partybuild.ui.partycircle.data.PartyCircleDynamic;
import cn.brilelix.partybuild.ui.pub.data.User;
import cn.brilelix.partybuild.ui.pub.data.server.UserServer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.api.BackgroundExecutor;
import org.json.JSONObject;

/**
 * 微党圈动态列表的公共基类（本支部、其他支部、动态详情）。
 * <p>
 * 持有动态列表 mList 与默认的 PartyCircleDynamicAdapter，处理列表上的点赞、评论/回复、删除评论、
 * 删除动态、关注/取消关注：请求在后台发给服务端，成功后在 UI 线程更新对应条目并刷新。
 * 还负责动态标签：从服务端取全部标签，setShowLabel 弹出多选框，选中的标签由 getSelArrayList
 * 交给子类作为查询条件。与 BasePartyCircleDynamicFragment 共用的处理在 PartyCircleDynamicOper 中。
 * <p>
 * 子类可覆盖 onChildXxx 钩子：返回 true 表示子类已自行处理，基类不再做默认的列表更新。
 */
@EActivity
public abstract class BasePartyCircleDynamicActivity extends BaseDynamicActivity
        implements PartyCircleDynamicAdapter.IPartyCircleDynamicOperListener, PartyCircleDynamicAdapter.IHeadClick {

    /**
     * 列表展示的动态，适配器直接持有此列表
     */
    protected List<PartyCircleDynamic> mList = new ArrayList<>();
    /**
     * 当前登录党员 id：自己的动态可删除，自己的评论点击后可删除
     */
    protected long partyMemberId;
    /**
     * Sent as the commenter name when posting a comment. It is null when no user is stored.
     */
    protected String partyMemberName;
    /**
     * 是否在动态上显示关注按钮
     */
    protected boolean showAttention;

    /**
     * Realm-backed user lookup. Its Realm is closed in onDestroy.
     */
    private UserServer mUserServer = new UserServer();
    /**
     * Shared helper that holds the loaded labels and the comment being sent, and reports messages
     * through showToastInUI.
     */
    private final PartyCircleDynamicOper mOper = new PartyCircleDynamicOper(this::showToastInUI);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When no user is stored, partyMemberId stays 0 and the name stays null. Ownership checks
        // then match only dynamics whose member id is also 0.
        User user = mUserServer.queryUserFromRealm();
        if (user != null) {
            partyMemberId = user.getPartyMemberId();
            partyMemberName = user.getPersonName();
        }
    }

    @Override
    protected void setUpViews() {
        super.setUpViews();
        // Labels load in the background after the base views are set up, so the label box is empty
        // until the reply is parsed.
        loadLabelData();
    }

    @Override
    protected BaseAdapter setBaAdapter() {
        // The adapter holds the mList reference itself, but partyMemberId and showAttention are
        // copied now. A subclass must therefore set showAttention before the adapter is built.
        PartyCircleDynamicAdapter adapter = new PartyCircleDynamicAdapter(this, mList, this, partyMemberId, true);
        adapter.setShowAttention(showAttention);
        adapter.setIHeadClick(this);
        return adapter;
    }

    /* ---------------- 标签 ---------------- */

    /**
     * 从服务端获取全部动态标签
     */
    @Background(id = "BasePartyCircleDynamicActivity_loadLabelData")
    protected void loadLabelData() {
        String servData = NetHelper.getNoField(Constants.getLables, getRetrofit());
        // A true result means the request failed and was already handled, so nothing is parsed.
        if (checkException(servData)) {
            return;
        }
        parseLabelMessages(servData);
    }

    @UiThread
    protected void parseLabelMessages(String servData) {
        // The parsed labels are kept in mOper, where showLabels and getSelArrayList read them
        // later.
        mOper.parseLabels(servData);
    }

    /**
     * 已选为查询条件的标签
     */
    public List<Label> getSelArrayList() {
        return mOper.getSelArrayList();
    }

    /**
     * 清除所有已选标签
     */
    public void resetTags() {
        mOper.resetTags();
    }

    /**
     * 弹出标签多选框，确定后按所选标签从第一页重新加载
     */
    public void setShowLabel() {
        // On confirm, paging resets to the first page before refreshData, so the results for the
        // new labels replace the old list from page 0.
        boolean shown = mOper.showLabels(this, () -> {
            mPageManager.setPageIndex(0);
            refreshData();
        });
        if (!shown) {
            // When the box could not be shown, the labels are fetched again, so a later tap can
            // succeed.
            loadLabelData();
        }
    }

    /* ---------------- 提示 ---------------- */

    /**
     * 显示一条渐隐的新动态提示
     */
    @UiThread
    protected void setRemind(TextView remind, String info) {
        // The UI-thread call can arrive after the screen has closed or without a view, so it is
        // dropped then.
        if (remind == null || isFinishing()) {
            return;
        }
        PartyCircleDynamicOper.remind(remind, info);
    }

    /* ---------------- 点赞 ---------------- */

    @Override
    public void onPraise(long dynamicId, int isMyLike, int position) {
        // When hasOperOnceTime returns true, the tap is ignored and no request is sent.
        if (hasOperOnceTime()) {
            return;
        }
        // isMyLike 0 means not yet liked, so it adds a praise. Any other value, for example 1,
        // gives isAddPraise false and cancels it.
        operPraiseToServ(dynamicId, isMyLike == 0, position);
    }

    /**
     * 点赞或取消点赞
     */
    @Background(id = "BasePartyCircleDynamicActivity_operPraiseToServ")
    protected void operPraiseToServ(long dynamicId, boolean isAddPraise, int position) {
        Map<String, Object> params = new HashMap<>();
        params.put("infoId", dynamicId);
        String servData = NetHelper.postByFieldMap(isAddPraise ? Constants.takePraise : Constants.cancelPraise, getRetrofit(), params);
        if (checkException(servData)) {
            return;
        }
        parsePraise(servData, isAddPraise, position);
    }

    @UiThread
    protected void parsePraise(String servData, boolean isAddPraise, int position) {
        // The subclass hook runs only after a successful reply. If it returns true, the local
        // count change is skipped.
        if (!mOper.isSuccess(servData) || onChildExecutePrise()) {
            return;
        }
        // Null when the position no longer falls inside mList, for example after the list was
        // reloaded during the request.
        PartyCircleDynamic dynamic = PartyCircleDynamicOper.getDynamic(mList, position);
        if (dynamic != null) {
            PartyCircleDynamicOper.praise(dynamic, isAddPraise);
            // Notifies with a payload so only the praise part of the row rebinds.
            notifyItem(position, "update_prises");
        }
    }

    /* ---------------- 评论 ---------------- */

    @Override
    public void onComment(final long dynamicId, final Comment comment, View view, final int adapterPosition) {
        // The dialog either deletes the user's own comment or sends new text, and calls back into
        // delComment or sentComments with the same position.
        mOper.commentDialog(this, partyMemberId, dynamicId, comment, adapterPosition, this::delComment, this::sentComments);
    }

    /**
     * 发表评论；comment 不为空时是回复该评论的作者
     */
    @Background(id = "BasePartyCircleDynamicActivity_sentComments")
    protected void sentComments(long dynamicId, Comment comment, String content, int position) {
        // Builds the request parameters and records the pending comment in mOper.
        // parseSentComments later takes it back out with takeSendingComment.
        Map<String, Object> params = mOper.startComment(partyMemberId, partyMemberName, dynamicId, comment, content);
        String servData = NetHelper.postByFieldMap(Constants.saveComment, getRetrofit(), params);
        if (checkException(servData)) {
            return;
        }
        parseSentComments(servData, position);
    }

    @UiThread
    protected void parseSentComments(String servData, int position) {
        // Taken before the success check, so a reply that reports failure still clears the pending
        // comment.
        Comment sent = mOper.takeSendingComment();
        if (!mOper.isSuccess(servData) || onChildExecuteComment()) {
            return;
        }
        PartyCircleDynamic dynamic = PartyCircleDynamicOper.getDynamic(mList, position);
        if (dynamic != null) {
            // The new comment is built from the server reply together with the locally held
            // comment.
            PartyCircleDynamicOper.addComment(dynamic, servData, sent);
            notifyItem(position, "update_comments");
        }
    }

    /**
     * 删除自己的评论
     */
    @Background(id = "BasePartyCircleDynamicActivity_delComment")
    protected void delComment(long commentId, int position) {
        Map<String, Object> params = new HashMap<>();
        params.put("commentId", commentId);
        String servData = NetHelper.postByFieldMap(Constants.delComment, getRetrofit(), params);
        if (checkException(servData)) {
            return;
        }
        parseDelComment(servData, commentId, position);
    }

    @UiThread
    protected void parseDelComment(String servData, long commentId, int position) {
        if (!mOper.isSuccess(servData) || onChildDelComment()) {
            return;
        }
        // Same position check as for praise, so a stale position changes nothing.
        PartyCircleDynamic dynamic = PartyCircleDynamicOper.getDynamic(mList, position);
        if (dynamic != null) {
            PartyCircleDynamicOper.removeComment(dynamic, commentId);
            notifyItem(position, "update_comments");
        }
    }

    /* ---------------- 删除动态 ---------------- */

    @Override
    public void onDelPartyCircleDynamic(final long dynamicId, final int position) {
        // Nothing is sent until the user confirms the dialog.
        PartyCircleDynamicOper.confirm(this, "确定删除这条动态？", () -> delPartyCircleDynamic(dynamicId, position));
    }

    @Background(id = "BasePartyCircleDynamicActivity_delPartyCircleDynamic")
    protected void delPartyCircleDynamic(long dynamicId, int position) {
        Map<String, Object> params = new HashMap<>();
        params.put("infoId", dynamicId);
        String servData = NetHelper.postByFieldMap(Constants.delPartyCircleDynamic, getRetrofit(), params);
        if (checkException(servData)) {
            return;
        }
        parseDelPartyCircleDynamic(servData, position);
    }

    @UiThread
    protected void parseDelPartyCircleDynamic(String servData, int position) {
        if (!mOper.isSuccess(servData)) {
            return;
        }
        // The toast shows even when the subclass handles the rest.
        showToastInUI("删除成功");
        if (onChildExecuteDelDynamic()) {
            return;
        }
        if (PartyCircleDynamicOper.getDynamic(mList, position) != null) {
            // Removes by index, so the rows after it shift up. refreshView then redraws the whole
            // list instead of one row.
            mList.remove(position);
        }
        refreshView();
    }

    /* ---------------- 关注 ---------------- */

    @Override
    public void onAttention(long targetPartyMemberId, int attentionState, int position) {
        if (hasOperOnceTime()) {
            return;
        }
        // Same tap gate as praise, so a tap it rejects sends nothing.
        updateAttention(targetPartyMemberId, attentionState, position);
    }

    /**
     * 未关注(0)时加关注，已关注或互相关注时取消关注
     */
    @Background(id = "BasePartyCircleDynamicActivity_updateStatus")
    protected void updateAttention(long targetPartyMemberId, int attetionType, int position) {
        Map<String, Object> params = new HashMap<>();
        params.put("toPartyMemberId", targetPartyMemberId);
        // Type 0 adds a follow. Any other value, for example 1 or 2, cancels it.
        String url = attetionType == 0 ? Constants.addAttention : Constants.cancelAttention;
        String servData = NetHelper.postByFieldMap(url, getRetrofit(), params);
        if (checkException(servData)) {
            return;
        }
        parseUpdateStatus(servData, attetionType, targetPartyMemberId);
    }

    @UiThread
    protected void parseUpdateStatus(String servData, int attetionType, long targetPartyMemberId) {
        // Null when the reply is not a success, so no entry changes.
        JSONObject root = mOper.successObject(servData);
        if (root == null) {
            return;
        }
        // It receives the whole list and the target member id rather than one position, and
        // applies the new state from the reply.
        PartyCircleDynamicOper.updateAttention(mList, root, attetionType, targetPartyMemberId);
        // Sets the inherited updateDynamic flag. A full notify follows because more than one row
        // may change.
        updateDynamic = true;
        if (mBaseAdapter != null) {
            mBaseAdapter.notifyDataSetChanged();
        }
    }

    /* ---------------- 图片与头像 ---------------- */

    @Override
    public void onPicClick(PicItem picItem, List<PicItem> picItems) {
        openActivity(SelectPreviewActivity_.class, PartyCircleDynamicOper.previewExtras(picItem, picItems));
    }

    /**
     * 点头像或名字：自己的进“我的微党圈”，别人的进其个人动态页
     */
    @Override
    public void onSwitchOper(PartyCircleDynamic partyCircleDynamic) {
        // Own dynamics go to the user's own page, and any other member's go to that member's page.
        // Both open for result with UpdateDynamicCode.
        if (partyCircleDynamic.getPartyMemberId() == partyMemberId) {
            openActivityForResult(MyDynamicActivity_.class, UpdateDynamicCode);
            return;
        }
        openActivityForResult(OtherDynamicActivity_.class, UpdateDynamicCode, PartyCircleDynamicOper.otherDynamicExtras(partyCircleDynamic));
    }

    /* ---------------- 子类钩子 ---------------- */

    /**
     * 删除动态成功后调用；返回 true 表示子类已处理，基类不再从列表移除
     */
    protected boolean onChildExecuteDelDynamic() {
        // The default of false lets the base class remove the row itself.
        return false;
    }

    /**
     * 删除评论成功后调用；返回 true 表示子类已处理
     */
    protected boolean onChildDelComment() {
        return false;
    }

    /**
     * 评论成功后调用；返回 true 表示子类已处理
     */
    protected boolean onChildExecuteComment() {
        return false;
    }

    /**
     * 点赞/取消点赞成功后调用；返回 true 表示子类已处理
     */
    protected boolean onChildExecutePrise() {
        return false;
    }

    @Override
    protected void onDestroy() {
        // Only the label load is cancelled here, with interruption allowed. The Realm is closed
        // before super.onDestroy runs.
        BackgroundExecutor.cancelAll("BasePartyCircleDynamicActivity_loadLabelData", true);
        mUserServer.closeRealm();
        super.onDestroy();
    }

    private void notifyItem(int position, String payload) {
        // Skips the notify when there is no adapter or the activity is finishing, because the
        // reply may arrive after the screen closes.
        if (mBaseAdapter != null && !isFinishing()) {
            mBaseAdapter.notifyItemChanged(position, payload);
        }
    }
}
