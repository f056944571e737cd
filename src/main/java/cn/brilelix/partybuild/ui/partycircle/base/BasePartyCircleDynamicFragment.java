/*
 * Shows a fragment's list of party circle posts and handles the adapter's callbacks for likes,
 * comments, post deletion, follows, picture taps and avatar taps. Each action follows the same
 * path. A UI callback first checks that the fragment is still attached. An @Background method then
 * posts to the server through NetHelper, using the host BaseActivity's Retrofit. Finally an
 * @UiThread parse method checks the reply with mOper, edits mList in place and notifies the
 * adapter. Because the adapter holds mList itself, these edits are what the user sees. The label
 * filter choices live in mOper and are kept across label reloads.
 */
package cn.brilelix.partybuild.ui.partycircle.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import cn.brilelix.partybuild.net.Constants;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.picture.activity.SelectPreviewActivity_;
import cn.brilelix.partybuild.picture.data.PicItem;
import cn.brilelix.partybuild.ui.base.activity.BaseActivity;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.base.fragment.BaseRecycleFragment;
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
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.api.BackgroundExecutor;
import org.json.JSONObject;

/**
 * 微党圈动态列表 Fragment 的公共基类（微党圈首页的本支部/其他支部两页）。
 * <p>
 * 与 BasePartyCircleDynamicActivity 相同：持有动态列表 mList 与默认适配器，处理点赞、评论/回复、
 * 删除评论、删除动态、关注/取消关注（后台请求服务端，成功后在 UI 线程更新对应条目），
 * 并管理查询用的动态标签（共用的处理在 PartyCircleDynamicOper 中）。后台任务 id 与 Activity 基类相同。
 */
@EFragment
public abstract class BasePartyCircleDynamicFragment extends BaseRecycleFragment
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
     * The current member's display name. It is sent as the author name of a locally built comment,
     * and stays null when no user is stored.
     */
    protected String partyMemberName;
    /**
     * 是否在动态上显示关注按钮
     */
    protected boolean showAttention;

    /**
     * Reads the logged-in user in onCreate and is closed in onDestroy.
     */
    private UserServer mUserServer = new UserServer();
    /**
     * Its toasts call getActivity() at the moment they fire, not when the helper is built.
     */
    private final PartyCircleDynamicOper mOper = new PartyCircleDynamicOper(text -> showToastInUI(getActivity(), text));

    /**
     * With no stored user, partyMemberId stays 0, so only posts or comments whose member id is
     * also 0 count as the member's own.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        User user = mUserServer.queryUserFromRealm();
        if (user != null) {
            partyMemberId = user.getPartyMemberId();
            partyMemberName = user.getPersonName();
        }
    }

    @Override
    protected void setUpViews() {
        super.setUpViews();
        // Labels are requested once views exist. Until a request succeeds, setShowLabel starts
        // another fetch instead of opening the dialog.
        loadLabelData();
    }

    @Override
    protected BaseAdapter setBaAdapter() {
        // partyMemberId and showAttention are passed by value, so both must be set before this
        // runs; later changes to the fields do not reach the adapter.
        PartyCircleDynamicAdapter adapter = new PartyCircleDynamicAdapter(getActivity(), mList, this, partyMemberId, true);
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
        // This runs on a worker thread, and the fragment may already be detached; getActivity() is
        // then null and no request is made.
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // The host must be a BaseActivity, whose Retrofit carries the request; any other host
        // fails this cast.
        String servData = NetHelper.getNoField(Constants.getLables, ((BaseActivity) activity).getRetrofit());
        // When checkException flags the reply, nothing is posted to the UI thread and the current
        // labels stay.
        if (checkException(servData, activity)) {
            return;
        }
        parseLabelMessages(servData);
    }

    /**
     * Parsing happens on the UI thread, the same thread the label dialog reads mOper's list from.
     */
    @UiThread
    protected void parseLabelMessages(String servData) {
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
        if (getActivity() == null) {
            return;
        }
        // The page index is reset to 0 before refreshData, so the new label filter is applied from
        // the first page.
        boolean shown = mOper.showLabels(getActivity(), () -> {
            mPageManager.setPageIndex(0);
            refreshData();
        });
        // showLabels returns false when no labels are loaded, after it has shown a wait message. A
        // new fetch starts so that a later tap can succeed.
        if (!shown) {
            loadLabelData();
        }
    }

    /* ---------------- 提示 ---------------- */

    /**
     * 显示一条渐隐的新动态提示
     */
    @UiThread
    protected void setRemind(TextView remind, String info) {
        if (remind == null || getActivity() == null) {
            return;
        }
        PartyCircleDynamicOper.remind(remind, info);
    }

    /* ---------------- 点赞 ---------------- */

    @Override
    public void onPraise(long dynamicId, int isMyLike, int position) {
        // When hasOperOnceTime returns true, the tap is dropped before any request is made.
        if (getActivity() == null || hasOperOnceTime(getActivity())) {
            return;
        }
        // An isMyLike of 0 means not yet liked, so the tap adds a like; any other value, such as
        // 1, cancels it.
        operPraiseToServ(dynamicId, isMyLike == 0, position);
    }

    /**
     * 点赞或取消点赞
     */
    @Background(id = "BasePartyCircleDynamicActivity_operPraiseToServ")
    protected void operPraiseToServ(long dynamicId, boolean isAddPraise, int position) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("infoId", dynamicId);
        String servData = NetHelper.postByFieldMap(isAddPraise ? Constants.takePraise : Constants.cancelPraise,
                ((BaseActivity) activity).getRetrofit(), params);
        if (checkException(servData, activity)) {
            return;
        }
        parsePraise(servData, isAddPraise, position);
    }

    @UiThread
    protected void parsePraise(String servData, boolean isAddPraise, int position) {
        if (!mOper.isSuccess(servData)) {
            return;
        }
        // position was captured at tap time. getDynamic returns null if the list has shrunk since
        // then, and the row is left alone.
        PartyCircleDynamic dynamic = PartyCircleDynamicOper.getDynamic(mList, position);
        if (dynamic != null) {
            PartyCircleDynamicOper.praise(dynamic, isAddPraise);
            // The payload lets the adapter rebind only the like part of this row.
            notifyItem(position, "update_prises");
        }
    }

    /* ---------------- 评论 ---------------- */

    @Override
    public void onComment(final long dynamicId, final Comment comment, View view, final int adapterPosition) {
        if (getActivity() == null) {
            return;
        }
        // The dialog either deletes the member's own comment or sends a new comment or reply,
        // calling back into delComment or sentComments.
        mOper.commentDialog(getActivity(), partyMemberId, dynamicId, comment, adapterPosition, this::delComment, this::sentComments);
    }

    /**
     * 发表评论；comment 不为空时是回复该评论的作者
     */
    @Background(id = "BasePartyCircleDynamicActivity_sentComments")
    protected void sentComments(long dynamicId, Comment comment, String content, int position) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // startComment also stores a local copy of the comment in mOper for parseSentComments.
        Map<String, Object> params = mOper.startComment(partyMemberId, partyMemberName, dynamicId, comment, content);
        String servData = NetHelper.postByFieldMap(Constants.saveComment, ((BaseActivity) activity).getRetrofit(), params);
        if (checkException(servData, activity)) {
            return;
        }
        parseSentComments(servData, position);
    }

    @UiThread
    protected void parseSentComments(String servData, int position) {
        // The pending comment is taken before the status check, so a reply that fails the check
        // does not leave it pending in mOper.
        Comment sent = mOper.takeSendingComment();
        if (!mOper.isSuccess(servData)) {
            return;
        }
        PartyCircleDynamic dynamic = PartyCircleDynamicOper.getDynamic(mList, position);
        if (dynamic != null) {
            // addComment prefers the server's saved comment over the local copy.
            PartyCircleDynamicOper.addComment(dynamic, servData, sent);
            notifyItem(position, "update_comments");
        }
    }

    /**
     * 删除自己的评论
     */
    @Background(id = "BasePartyCircleDynamicActivity_delComment")
    protected void delComment(long commentId, int position) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("commentId", commentId);
        String servData = NetHelper.postByFieldMap(Constants.delComment, ((BaseActivity) activity).getRetrofit(), params);
        if (checkException(servData, activity)) {
            return;
        }
        parseDelComment(servData, commentId, position);
    }

    @UiThread
    protected void parseDelComment(String servData, long commentId, int position) {
        if (!mOper.isSuccess(servData)) {
            return;
        }
        PartyCircleDynamic dynamic = PartyCircleDynamicOper.getDynamic(mList, position);
        if (dynamic != null) {
            PartyCircleDynamicOper.removeComment(dynamic, commentId);
            notifyItem(position, "update_comments");
        }
    }

    /* ---------------- 删除动态 ---------------- */

    @Override
    public void onDelPartyCircleDynamic(final long dynamicId, final int position) {
        if (getActivity() == null) {
            return;
        }
        // Nothing is sent until the member confirms in the dialog.
        PartyCircleDynamicOper.confirm(getActivity(), "确定删除这条动态？", () -> delPartyCircleDynamic(dynamicId, position));
    }

    @Background(id = "BasePartyCircleDynamicActivity_delPartyCircleDynamic")
    protected void delPartyCircleDynamic(long dynamicId, int position) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("infoId", dynamicId);
        String servData = NetHelper.postByFieldMap(Constants.delPartyCircleDynamic, ((BaseActivity) activity).getRetrofit(), params);
        if (checkException(servData, activity)) {
            return;
        }
        parseDelPartyCircleDynamic(servData, position);
    }

    @UiThread
    protected void parseDelPartyCircleDynamic(String servData, int position) {
        if (!mOper.isSuccess(servData)) {
            return;
        }
        showToastInUI(getActivity(), "删除成功");
        // The bounds check keeps a stale position from throwing IndexOutOfBoundsException.
        if (PartyCircleDynamicOper.getDynamic(mList, position) != null) {
            mList.remove(position);
        }
        // A removal shifts every later position, so the whole view is refreshed rather than one
        // row.
        refreshView();
    }

    /* ---------------- 关注 ---------------- */

    @Override
    public void onAttention(long targetPartyMemberId, int attentionState, int position) {
        if (getActivity() == null || hasOperOnceTime(getActivity())) {
            return;
        }
        // attentionState is the current relation, and it decides whether the request follows or
        // unfollows.
        updateAttention(targetPartyMemberId, attentionState, position);
    }

    /**
     * 未关注(0)时加关注，已关注或互相关注时取消关注
     */
    @Background(id = "BasePartyCircleDynamicActivity_updateStatus")
    protected void updateAttention(long targetPartyMemberId, int attetionType, int position) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("toPartyMemberId", targetPartyMemberId);
        // Example: type 0 posts to addAttention, while 1 or 2 posts to cancelAttention.
        String url = attetionType == 0 ? Constants.addAttention : Constants.cancelAttention;
        String servData = NetHelper.postByFieldMap(url, ((BaseActivity) activity).getRetrofit(), params);
        if (checkException(servData, activity)) {
            return;
        }
        parseUpdateStatus(servData, attetionType, targetPartyMemberId);
    }

    @UiThread
    protected void parseUpdateStatus(String servData, int attetionType, long targetPartyMemberId) {
        // The whole reply is kept so the new relation can be read from its data; null means the
        // reply was not a success.
        JSONObject root = mOper.successObject(servData);
        if (root == null) {
            return;
        }
        PartyCircleDynamicOper.updateAttention(mList, root, attetionType, targetPartyMemberId);
        if (mBaseAdapter != null && getActivity() != null) {
            // Every post by the same author may change, so the whole list is rebound.
            mBaseAdapter.notifyDataSetChanged();
        }
    }

    /* ---------------- 图片与头像 ---------------- */

    @Override
    public void onPicClick(PicItem picItem, List<PicItem> picItems) {
        if (getActivity() == null) {
            return;
        }
        // The preview opens read-only, at the tapped picture's index within the post's pictures.
        openActivity(SelectPreviewActivity_.class, getActivity(), PartyCircleDynamicOper.previewExtras(picItem, picItems));
    }

    /**
     * 点头像或名字：自己的进“我的微党圈”，别人的进其个人动态页
     */
    @Override
    public void onSwitchOper(PartyCircleDynamic partyCircleDynamic) {
        if (getActivity() == null) {
            return;
        }
        // The member's own posts open the own-posts page without extras; other authors' posts pass
        // that author's name, organization and id.
        if (partyCircleDynamic.getPartyMemberId() == partyMemberId) {
            openActivity(MyDynamicActivity_.class, getActivity());
            return;
        }
        openActivity(OtherDynamicActivity_.class, getActivity(), PartyCircleDynamicOper.otherDynamicExtras(partyCircleDynamic));
    }

    @Override
    public void onDestroy() {
        // Cancels a pending or running label request by its task id, then closes the user store
        // before the base teardown.
        BackgroundExecutor.cancelAll("BasePartyCircleDynamicActivity_loadLabelData", true);
        mUserServer.closeRealm();
        super.onDestroy();
    }

    private void notifyItem(int position, String payload) {
        // Skips the notify when no adapter is set or the fragment is detached.
        if (mBaseAdapter != null && getActivity() != null) {
            mBaseAdapter.notifyItemChanged(position, payload);
        }
    }
}
