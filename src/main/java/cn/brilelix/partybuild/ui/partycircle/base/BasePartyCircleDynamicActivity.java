package cn.brilelix.partybuild.ui.partycircle.base;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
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
import cn.brilelix.partybuild.ui.pub.data.QuestionBean;
import cn.brilelix.partybuild.ui.pub.data.User;
import cn.brilelix.partybuild.ui.pub.data.server.UserServer;
import cn.brilelix.partybuild.util.DateUtil;
import cn.brilelix.partybuild.util.Loger;
import cn.brilelix.partybuild.util.StringUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.api.BackgroundExecutor;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微党圈动态列表的公共基类（本支部、其他支部、动态详情）。
 * <p>
 * 持有动态列表 mList 与默认的 PartyCircleDynamicAdapter，处理列表上的点赞、评论/回复、删除评论、
 * 删除动态、关注/取消关注：请求在后台发给服务端，成功后在 UI 线程更新对应条目并刷新。
 * 还负责动态标签：从服务端取全部标签，setShowLabel 弹出多选框，选中的标签由 getSelArrayList
 * 交给子类作为查询条件。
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
    protected String partyMemberName;
    /**
     * 是否在动态上显示关注按钮
     */
    protected boolean showAttention;

    private UserServer mUserServer = new UserServer();
    /**
     * 服务端的全部标签，select 标记是否被选为查询条件
     */
    private final List<Label> mLabels = new ArrayList<>();
    /**
     * 正在发送的评论，服务端未返回评论内容时用它更新列表
     */
    private volatile Comment mSendingComment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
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
        loadLabelData();
    }

    @Override
    protected BaseAdapter setBaAdapter() {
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
        if (checkException(servData)) {
            return;
        }
        parseLabelMessages(servData);
    }

    @UiThread
    protected void parseLabelMessages(String servData) {
        List<QuestionBean> beans = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(servData);
            if (!"0".equals(jsonObject.optInt("status") + "")) {
                String data = jsonObject.optString("data");
                if (StringUtil.isNotNull(data)) {
                    List<QuestionBean> list = new Gson().fromJson(data, new TypeToken<List<QuestionBean>>() {
                    }.getType());
                    if (list != null) {
                        beans.addAll(list);
                    }
                }
            } else {
                showToastInUI(jsonObject.optString("desc"));
            }
        } catch (Exception e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }
        // 保留重新加载前已选的标签
        List<Label> labels = new ArrayList<>();
        for (QuestionBean bean : beans) {
            Label label = new Label(bean);
            for (Label old : mLabels) {
                if (old.isSelect() && old.getQuestionBean().getDictId() == bean.getDictId()) {
                    label.setSelect(true);
                }
            }
            labels.add(label);
        }
        mLabels.clear();
        mLabels.addAll(labels);
    }

    /**
     * 已选为查询条件的标签
     */
    public List<Label> getSelArrayList() {
        List<Label> sel = new ArrayList<>();
        for (Label label : mLabels) {
            if (label.isSelect()) {
                sel.add(label);
            }
        }
        return sel;
    }

    /**
     * 清除所有已选标签
     */
    public void resetTags() {
        for (Label label : mLabels) {
            label.setSelect(false);
        }
    }

    /**
     * 弹出标签多选框，确定后按所选标签从第一页重新加载
     */
    public void setShowLabel() {
        if (mLabels.isEmpty()) {
            showToastInUI("正在获取标签，请稍后再试");
            loadLabelData();
            return;
        }
        final String[] names = new String[mLabels.size()];
        final boolean[] checked = new boolean[mLabels.size()];
        for (int i = 0; i < mLabels.size(); i++) {
            String text = mLabels.get(i).getQuestionBean().getText();
            names[i] = text == null ? "" : text;
            checked[i] = mLabels.get(i).isSelect();
        }
        new AlertDialog.Builder(this)
                .setTitle("选择标签")
                .setMultiChoiceItems(names, checked, (dialog, which, isChecked) -> checked[which] = isChecked)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> {
                    for (int i = 0; i < mLabels.size() && i < checked.length; i++) {
                        mLabels.get(i).setSelect(checked[i]);
                    }
                    mPageManager.setPageIndex(0);
                    refreshData();
                })
                .show();
    }

    /* ---------------- 提示 ---------------- */

    /**
     * 显示一条渐隐的新动态提示
     */
    @UiThread
    protected void setRemind(TextView remind, String info) {
        if (remind == null || isFinishing()) {
            return;
        }
        remind.setText(info);
        remind.setVisibility(View.VISIBLE);
        ObjectAnimator animator = ObjectAnimator.ofFloat(remind, "alpha", 0f, 1f, 1f, 1f, 1f, 0f);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                remind.setVisibility(View.GONE);
            }
        });
        animator.setDuration(3000);
        animator.start();
    }

    /* ---------------- 点赞 ---------------- */

    @Override
    public void onPraise(long dynamicId, int isMyLike, int position) {
        if (hasOperOnceTime()) {
            return;
        }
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
        if (!isSuccess(servData)) {
            return;
        }
        if (onChildExecutePrise()) {
            return;
        }
        PartyCircleDynamic dynamic = getDynamic(position);
        if (dynamic == null) {
            return;
        }
        if (isAddPraise) {
            dynamic.setIsMyLike(1);
            dynamic.setLikeCount(dynamic.getLikeCount() + 1);
        } else {
            dynamic.setIsMyLike(0);
            dynamic.setLikeCount(Math.max(0, dynamic.getLikeCount() - 1));
        }
        notifyItem(position, "update_prises");
    }

    /* ---------------- 评论 ---------------- */

    @Override
    public void onComment(final long dynamicId, final Comment comment, View view, final int adapterPosition) {
        // 点自己的评论：删除；否则评论动态或回复该评论
        if (comment != null && comment.getPartyMemberId() == partyMemberId) {
            new AlertDialog.Builder(this)
                    .setMessage("删除这条评论？")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("删除", (dialog, which) -> delComment(comment.getId(), adapterPosition))
                    .show();
            return;
        }
        final EditText input = new EditText(this);
        input.setHint(comment == null ? "评论" : "回复" + (comment.getPartyMemberName() == null ? "" : comment.getPartyMemberName()));
        new AlertDialog.Builder(this)
                .setView(input)
                .setNegativeButton("取消", null)
                .setPositiveButton("发送", (dialog, which) -> {
                    String content = input.getText().toString().trim();
                    if (TextUtils.isEmpty(content)) {
                        showToastInUI("请输入评论内容");
                        return;
                    }
                    sentComments(dynamicId, comment, content, adapterPosition);
                })
                .show();
    }

    /**
     * 发表评论；comment 不为空时是回复该评论的作者
     */
    @Background(id = "BasePartyCircleDynamicActivity_sentComments")
    protected void sentComments(long dynamicId, Comment comment, String content, int position) {
        mSendingComment = buildComment(partyMemberId, partyMemberName, dynamicId, comment, content);
        String servData = NetHelper.postByFieldMap(Constants.saveComment, getRetrofit(), commentParams(dynamicId, comment, content));
        if (checkException(servData)) {
            return;
        }
        parseSentComments(servData, position);
    }

    @UiThread
    protected void parseSentComments(String servData, int position) {
        Comment sent = mSendingComment;
        mSendingComment = null;
        if (!isSuccess(servData)) {
            return;
        }
        if (onChildExecuteComment()) {
            return;
        }
        PartyCircleDynamic dynamic = getDynamic(position);
        if (dynamic == null) {
            return;
        }
        Comment saved = commentFromData(servData);
        addComment(dynamic, saved != null ? saved : sent);
        notifyItem(position, "update_comments");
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
        if (!isSuccess(servData)) {
            return;
        }
        if (onChildDelComment()) {
            return;
        }
        PartyCircleDynamic dynamic = getDynamic(position);
        if (dynamic == null) {
            return;
        }
        removeComment(dynamic, commentId);
        notifyItem(position, "update_comments");
    }

    /* ---------------- 删除动态 ---------------- */

    @Override
    public void onDelPartyCircleDynamic(final long dynamicId, final int position) {
        new AlertDialog.Builder(this)
                .setMessage("确定删除这条动态？")
                .setNegativeButton("取消", null)
                .setPositiveButton("删除", (dialog, which) -> delPartyCircleDynamic(dynamicId, position))
                .show();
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
        if (!isSuccess(servData)) {
            return;
        }
        showToastInUI("删除成功");
        if (onChildExecuteDelDynamic()) {
            return;
        }
        if (getDynamic(position) != null) {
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
        updateAttention(targetPartyMemberId, attentionState, position);
    }

    /**
     * 未关注(0)时加关注，已关注或互相关注时取消关注
     */
    @Background(id = "BasePartyCircleDynamicActivity_updateStatus")
    protected void updateAttention(long targetPartyMemberId, int attetionType, int position) {
        Map<String, Object> params = new HashMap<>();
        params.put("toPartyMemberId", targetPartyMemberId);
        String url = attetionType == 0 ? Constants.addAttention : Constants.cancelAttention;
        String servData = NetHelper.postByFieldMap(url, getRetrofit(), params);
        if (checkException(servData)) {
            return;
        }
        parseUpdateStatus(servData, attetionType, targetPartyMemberId);
    }

    @UiThread
    protected void parseUpdateStatus(String servData, int attetionType, long targetPartyMemberId) {
        JSONObject root = successObject(servData);
        if (root == null) {
            return;
        }
        int newType = newAttentionType(root, attetionType);
        // 同一作者的所有动态一起更新
        for (PartyCircleDynamic dynamic : mList) {
            if (dynamic != null && dynamic.getPartyMemberId() == targetPartyMemberId) {
                dynamic.setAttentionType(newType);
            }
        }
        updateDynamic = true;
        if (mBaseAdapter != null) {
            mBaseAdapter.notifyDataSetChanged();
        }
    }

    /* ---------------- 图片与头像 ---------------- */

    @Override
    public void onPicClick(PicItem picItem, List<PicItem> picItems) {
        ArrayList<PicItem> items = new ArrayList<>(picItems);
        Map<String, Object> map = new HashMap<>();
        map.put("miniPicItem", items);
        map.put("index", Math.max(0, items.indexOf(picItem)));
        map.put("authority", "readable");
        openActivity(SelectPreviewActivity_.class, map);
    }

    /**
     * 点头像或名字：自己的进“我的微党圈”，别人的进其个人动态页
     */
    @Override
    public void onSwitchOper(PartyCircleDynamic partyCircleDynamic) {
        if (partyCircleDynamic.getPartyMemberId() == partyMemberId) {
            openActivityForResult(MyDynamicActivity_.class, UpdateDynamicCode);
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("_name", partyCircleDynamic.getPartyMemberName());
        map.put("_organName", partyCircleDynamic.getPartyOrganName());
        map.put("otherPartyMemberId", partyCircleDynamic.getPartyMemberId());
        openActivityForResult(OtherDynamicActivity_.class, UpdateDynamicCode, map);
    }

    /* ---------------- 子类钩子 ---------------- */

    /**
     * 删除动态成功后调用；返回 true 表示子类已处理，基类不再从列表移除
     */
    protected boolean onChildExecuteDelDynamic() {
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
        BackgroundExecutor.cancelAll("BasePartyCircleDynamicActivity_loadLabelData", true);
        mUserServer.closeRealm();
        super.onDestroy();
    }

    /* ---------------- 工具 ---------------- */

    private PartyCircleDynamic getDynamic(int position) {
        if (position < 0 || position >= mList.size()) {
            return null;
        }
        return mList.get(position);
    }

    private void notifyItem(int position, String payload) {
        if (mBaseAdapter != null && !isFinishing()) {
            mBaseAdapter.notifyItemChanged(position, payload);
        }
    }

    private boolean isSuccess(String servData) {
        return successObject(servData) != null;
    }

    /**
     * 状态非 0 时返回整个应答，否则提示 desc 并返回 null
     */
    private JSONObject successObject(String servData) {
        try {
            JSONObject root = new JSONObject(servData);
            if (!"0".equals(root.optInt("status") + "")) {
                return root;
            }
            showToastInUI(root.optString("desc"));
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }
        return null;
    }

    /* 以下静态方法与 BasePartyCircleDynamicFragment 共用 */

    static Map<String, Object> commentParams(long dynamicId, Comment replyTo, String content) {
        Map<String, Object> params = new HashMap<>();
        params.put("infoId", dynamicId);
        params.put("comment", content);
        if (replyTo != null) {
            params.put("isComment", 0);
            params.put("toPartyMemberId", replyTo.getPartyMemberId());
            params.put("parentId", replyTo.getId());
        } else {
            params.put("isComment", 1);
        }
        return params;
    }

    /**
     * 本地构造刚发出的评论
     */
    static Comment buildComment(long myId, String myName, long dynamicId, Comment replyTo, String content) {
        Comment c = new Comment();
        c.setInfoId(dynamicId);
        c.setPartyMemberId(myId);
        c.setPartyMemberName(myName);
        c.setComment(content);
        c.setUpdateDate(DateUtil.dateToStr("yyyy-MM-dd HH:mm", new Date()));
        if (replyTo != null) {
            c.setIsComment(0);
            c.setToPartyMemberId(replyTo.getPartyMemberId());
            c.setToPartyMemberName(replyTo.getPartyMemberName());
        } else {
            c.setIsComment(1);
        }
        return c;
    }

    /**
     * 服务端在 data 中返回保存后的评论时用它(带评论 id)
     */
    static Comment commentFromData(String servData) {
        try {
            JSONObject data = new JSONObject(servData).optJSONObject("data");
            if (data != null && data.has("comment")) {
                return new Gson().fromJson(data.toString(), Comment.class);
            }
        } catch (Exception e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }
        return null;
    }

    static void addComment(PartyCircleDynamic dynamic, Comment comment) {
        if (comment == null) {
            return;
        }
        List<Comment> comments = dynamic.getCommentList();
        if (comments == null) {
            comments = new ArrayList<>();
            dynamic.setCommentList(comments);
        }
        comments.add(comment);
        dynamic.setCommentCount(dynamic.getCommentCount() + 1);
    }

    static void removeComment(PartyCircleDynamic dynamic, long commentId) {
        List<Comment> comments = dynamic.getCommentList();
        if (comments == null) {
            return;
        }
        Iterator<Comment> it = comments.iterator();
        while (it.hasNext()) {
            if (it.next().getId() == commentId) {
                it.remove();
                dynamic.setCommentCount(Math.max(0, dynamic.getCommentCount() - 1));
                break;
            }
        }
    }

    /**
     * 加关注后取服务端给出的关系(1 已关注 / 2 互相关注，缺省 1)，取消后为 0
     */
    static int newAttentionType(JSONObject root, int oldType) {
        if (oldType != 0) {
            return 0;
        }
        JSONObject data = root.optJSONObject("data");
        int type = data != null ? data.optInt("attentionType", 1) : 1;
        return type == 0 ? 1 : type;
    }
}
