/*
 * Holds the state and dialogs that the party circle post lists share: the server's labels with a
 * selected flag each, the one comment being sent, and the label, comment and delete dialogs.
 * Callers pass in server reply strings and get back edits to a post or list. A reply counts as
 * successful when its status is any value other than 0. Dialog results return to the owner through
 * the Toaster, CommentSender and CommentDeleter callbacks or a Runnable. The static methods act
 * only on their arguments.
 */
package cn.brilelix.partybuild.ui.partycircle.base;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.brilelix.partybuild.picture.data.PicItem;
import cn.brilelix.partybuild.ui.partycircle.data.Comment;
import cn.brilelix.partybuild.ui.partycircle.data.Label;
import cn.brilelix.partybuild.ui.partycircle.data.PartyCircleDynamic;
import cn.brilelix.partybuild.ui.pub.data.QuestionBean;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微党圈动态列表的共用处理，BasePartyCircleDynamicActivity 与 BasePartyCircleDynamicFragment 各持有一个：
 * 动态标签、正在发送的评论、对话框，以及服务端应答到列表条目的更新。
 */
class PartyCircleDynamicOper {

    /**
     * Lets the owner decide how a message is shown; the instance keeps no Context of its own.
     */
    interface Toaster {
        void toast(String text);
    }

    /**
     * Called from the comment dialog with trimmed, non-empty text; replyTo is null for a top-level
     * comment.
     */
    interface CommentSender {
        void send(long dynamicId, Comment replyTo, String content, int position);
    }

    interface CommentDeleter {
        void delete(long commentId, int position);
    }

    private final Toaster mToaster;
    /**
     * 服务端的全部标签，select 标记是否被选为查询条件
     */
    private final List<Label> mLabels = new ArrayList<>();
    /**
     * 正在发送的评论，服务端未返回评论内容时用它更新列表
     */
    private volatile Comment mSendingComment;

    PartyCircleDynamicOper(Toaster toaster) {
        mToaster = toaster;
    }

    /* ---------------- 标签 ---------------- */

    void parseLabels(String servData) {
        List<QuestionBean> beans = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(servData);
            // A status of 0 means failure, and so does a missing or non-numeric status, which
            // optInt reads as 0. The desc is then toasted and the old labels stay.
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
                mToaster.toast(jsonObject.optString("desc"));
                return;
            }
        } catch (Exception e) {
            // A parse error also leaves mLabels untouched.
            Loger.e("json parse error-->>" + e.getMessage());
            return;
        }
        // 保留重新加载前已选的标签
        List<Label> labels = new ArrayList<>();
        for (QuestionBean bean : beans) {
            Label label = new Label(bean);
            for (Label old : mLabels) {
                // Example: if dictId 5 was selected and the new list contains dictId 5, the new
                // label starts selected. Selected labels absent from the new list are dropped.
                if (old.isSelect() && old.getQuestionBean().getDictId() == bean.getDictId()) {
                    label.setSelect(true);
                }
            }
            labels.add(label);
        }
        // The list is swapped only after the new one is fully built.
        mLabels.clear();
        mLabels.addAll(labels);
    }

    List<Label> getSelArrayList() {
        List<Label> sel = new ArrayList<>();
        for (Label label : mLabels) {
            if (label.isSelect()) {
                sel.add(label);
            }
        }
        return sel;
    }

    void resetTags() {
        for (Label label : mLabels) {
            label.setSelect(false);
        }
    }

    /**
     * 弹出标签多选框，确定后交给 onChosen；还没有标签时返回 false
     */
    boolean showLabels(Context context, Runnable onChosen) {
        if (mLabels.isEmpty()) {
            mToaster.toast("正在获取标签，请稍后再试");
            return false;
        }
        // The dialog edits copies of the texts and flags, so Cancel leaves every selection
        // unchanged.
        final String[] names = new String[mLabels.size()];
        final boolean[] checked = new boolean[mLabels.size()];
        for (int i = 0; i < mLabels.size(); i++) {
            String text = mLabels.get(i).getQuestionBean().getText();
            names[i] = text == null ? "" : text;
            checked[i] = mLabels.get(i).isSelect();
        }
        new AlertDialog.Builder(context)
                .setTitle("选择标签")
                .setMultiChoiceItems(names, checked, (dialog, which, isChecked) -> checked[which] = isChecked)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> {
                    // Guards against mLabels growing while the dialog is open. Example: with 3
                    // flags and 4 labels, only the first 3 labels are set.
                    for (int i = 0; i < mLabels.size() && i < checked.length; i++) {
                        mLabels.get(i).setSelect(checked[i]);
                    }
                    onChosen.run();
                })
                .show();
        return true;
    }

    /**
     * 显示一条渐隐的新动态提示
     */
    static void remind(TextView remind, String info) {
        remind.setText(info);
        remind.setVisibility(View.VISIBLE);
        // Six alpha values over 3000 ms give five 600 ms steps: a 600 ms fade-in, 1800 ms fully
        // shown, and a 600 ms fade-out.
        ObjectAnimator animator = ObjectAnimator.ofFloat(remind, "alpha", 0f, 1f, 1f, 1f, 1f, 0f);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // GONE keeps the view from taking space until the next reminder.
                remind.setVisibility(View.GONE);
            }
        });
        animator.setDuration(3000);
        animator.start();
    }

    /* ---------------- 对话框 ---------------- */

    /**
     * 点自己的评论：删除；否则评论动态或回复该评论
     */
    void commentDialog(Context context, long myId, long dynamicId, Comment comment, int position,
                       CommentDeleter deleter, CommentSender sender) {
        // A tap on the member's own comment only offers deletion. Any other comment, or none,
        // opens the input for a reply or a new comment.
        if (comment != null && comment.getPartyMemberId() == myId) {
            confirm(context, "删除这条评论？", () -> deleter.delete(comment.getId(), position));
            return;
        }
        final EditText input = new EditText(context);
        input.setHint(comment == null ? "评论" : "回复" + (comment.getPartyMemberName() == null ? "" : comment.getPartyMemberName()));
        new AlertDialog.Builder(context)
                .setView(input)
                .setNegativeButton("取消", null)
                .setPositiveButton("发送", (dialog, which) -> {
                    String content = input.getText().toString().trim();
                    // Whitespace-only text trims to empty and is rejected with a toast; the dialog
                    // closes all the same.
                    if (TextUtils.isEmpty(content)) {
                        mToaster.toast("请输入评论内容");
                        return;
                    }
                    sender.send(dynamicId, comment, content, position);
                })
                .show();
    }

    /**
     * The positive button is labelled for deletion, so every caller uses this for a delete prompt.
     */
    static void confirm(Context context, String message, Runnable onDelete) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setNegativeButton("取消", null)
                .setPositiveButton("删除", (dialog, which) -> onDelete.run())
                .show();
    }

    /* ---------------- 应答 ---------------- */

    /**
     * 状态非 0 时返回整个应答，否则提示 desc 并返回 null
     */
    JSONObject successObject(String servData) {
        try {
            JSONObject root = new JSONObject(servData);
            // The status is compared as text after optInt, so values such as 1, 2 or -1 are all
            // successes.
            if (!"0".equals(root.optInt("status") + "")) {
                return root;
            }
            mToaster.toast(root.optString("desc"));
        } catch (JSONException e) {
            // An unparseable reply is only logged, with no toast, and also yields null.
            Loger.e("json parse error-->>" + e.getMessage());
        }
        return null;
    }

    boolean isSuccess(String servData) {
        return successObject(servData) != null;
    }

    static PartyCircleDynamic getDynamic(List<PartyCircleDynamic> list, int position) {
        // A stale or negative position yields null instead of throwing.
        if (position < 0 || position >= list.size()) {
            return null;
        }
        return list.get(position);
    }

    static void praise(PartyCircleDynamic dynamic, boolean isAddPraise) {
        if (isAddPraise) {
            dynamic.setIsMyLike(1);
            dynamic.setLikeCount(dynamic.getLikeCount() + 1);
        } else {
            dynamic.setIsMyLike(0);
            // Example: unliking at a count of 0 keeps the count at 0 rather than -1.
            dynamic.setLikeCount(Math.max(0, dynamic.getLikeCount() - 1));
        }
    }

    /**
     * 记下正在发送的评论并给出请求参数
     */
    Map<String, Object> startComment(long myId, String myName, long dynamicId, Comment replyTo, String content) {
        // This replaces any earlier pending comment. The field is volatile because this runs on a
        // worker thread while takeSendingComment runs on the UI thread.
        mSendingComment = buildComment(myId, myName, dynamicId, replyTo, content);
        Map<String, Object> params = new HashMap<>();
        params.put("infoId", dynamicId);
        params.put("comment", content);
        if (replyTo != null) {
            // isComment 0 marks a reply and carries the target author and parent comment id; 1
            // marks a top-level comment.
            params.put("isComment", 0);
            params.put("toPartyMemberId", replyTo.getPartyMemberId());
            params.put("parentId", replyTo.getId());
        } else {
            params.put("isComment", 1);
        }
        return params;
    }

    Comment takeSendingComment() {
        Comment sent = mSendingComment;
        mSendingComment = null;
        return sent;
    }

    /**
     * 本地构造刚发出的评论
     */
    private static Comment buildComment(long myId, String myName, long dynamicId, Comment replyTo, String content) {
        Comment c = new Comment();
        c.setInfoId(dynamicId);
        c.setPartyMemberId(myId);
        c.setPartyMemberName(myName);
        c.setComment(content);
        // No comment id is set on the local copy, and its time comes from the device clock to the
        // minute.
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
     * 服务端在 data 中返回保存后的评论时用它(带评论 id)，否则用本地构造的 sent
     */
    static void addComment(PartyCircleDynamic dynamic, String servData, Comment sent) {
        Comment comment = sent;
        try {
            JSONObject data = new JSONObject(servData).optJSONObject("data");
            // When data has a comment field, the whole data object is parsed as a Comment; if
            // parsing throws, the local copy is kept.
            if (data != null && data.has("comment")) {
                comment = new Gson().fromJson(data.toString(), Comment.class);
            }
        } catch (Exception e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }
        // Nothing is added when there is no local copy and no usable server comment.
        if (comment == null) {
            return;
        }
        List<Comment> comments = dynamic.getCommentList();
        // A post without a comment list gets a new list attached, which later adds reuse.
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
            // Only the first matching comment is removed, and the count never drops below 0.
            if (it.next().getId() == commentId) {
                it.remove();
                dynamic.setCommentCount(Math.max(0, dynamic.getCommentCount() - 1));
                break;
            }
        }
    }

    /**
     * 加关注后取服务端给出的关系(1 已关注 / 2 互相关注，缺省 1)，取消后为 0；同一作者的所有动态一起更新
     */
    static void updateAttention(List<PartyCircleDynamic> list, JSONObject root, int oldType, long targetPartyMemberId) {
        int newType = 0;
        // Example: following with a data attentionType of 2 sets 2, while 0 or no data sets 1.
        // Unfollowing from 1 or 2 sets 0.
        if (oldType == 0) {
            JSONObject data = root.optJSONObject("data");
            int type = data != null ? data.optInt("attentionType", 1) : 1;
            newType = type == 0 ? 1 : type;
        }
        for (PartyCircleDynamic dynamic : list) {
            // All of this author's posts in the list are updated, not only the tapped one.
            if (dynamic != null && dynamic.getPartyMemberId() == targetPartyMemberId) {
                dynamic.setAttentionType(newType);
            }
        }
    }

    /* ---------------- 打开的页面 ---------------- */

    static Map<String, Object> previewExtras(PicItem picItem, List<PicItem> picItems) {
        ArrayList<PicItem> items = new ArrayList<>(picItems);
        Map<String, Object> map = new HashMap<>();
        map.put("miniPicItem", items);
        // indexOf returns -1 when the picture is not in the list, and the preview then starts at
        // 0.
        map.put("index", Math.max(0, items.indexOf(picItem)));
        map.put("authority", "readable");
        return map;
    }

    static Map<String, Object> otherDynamicExtras(PartyCircleDynamic partyCircleDynamic) {
        Map<String, Object> map = new HashMap<>();
        map.put("_name", partyCircleDynamic.getPartyMemberName());
        map.put("_organName", partyCircleDynamic.getPartyOrganName());
        map.put("otherPartyMemberId", partyCircleDynamic.getPartyMemberId());
        return map;
    }
}
