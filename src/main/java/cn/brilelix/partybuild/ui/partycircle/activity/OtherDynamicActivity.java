/*
 * Shows another member's space: a header with counts and a follow button, then a paged list of
 * that member's dynamics. loadData fetches a page on a background thread and hands the response to
 * parseMessages on the UI thread. parseMessages fills the header, sets attentionType and appends
 * to the adapter's list. Tapping the follow button runs updateAttention in the background, which
 * picks the add or cancel endpoint from attentionType. parseUpdateStatus then writes the new state
 * back and redraws the button.
 */
package cn.brilelix.partybuild.ui.partycircle.activity;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.partycircle.adapter.UserDynamicAdapter;
import cn.brilelix.partybuild.ui.partycircle.base.BaseDynamicActivity;
import cn.brilelix.partybuild.ui.partycircle.data.MyDynamic;
import cn.brilelix.partybuild.ui.partycircle.data.PartyCircleDynamic;
import cn.brilelix.partybuild.util.Loger;
import cn.brilelix.partybuild.util.StringUtil;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_my_dynamic)
public class OtherDynamicActivity extends BaseDynamicActivity {

    @ViewById(R.id.head_icon)
    SimpleDraweeView headIcon;
    @ViewById(R.id.name)
    TextView name;
    @ViewById(R.id.organ_name)
    TextView organName;
    @ViewById(R.id.attention)
    TextView attention;
    @ViewById(R.id.fans)
    TextView fans;
    @ViewById(R.id.dynamic)
    TextView dynamic;
    @ViewById(R.id.praise)
    TextView praise;
    @ViewById(R.id.praise_line)
    View praiseLine;
    @ViewById(R.id.attention_oper)
    TextView attentionOper;
    /**
     * Display name passed by the launching screen; when it is null, the title and name fall back
     * to a fixed label.
     */
    @Extra
    String _name;
    @Extra
    String _organName;
    /**
     * Member whose space is shown; it is sent with the page request, the follow request and the
     * attention/fans screens.
     */
    @Extra
    long otherPartyMemberId;

    @ViewById(R.id.attention_ly)
    LinearLayout attentionLy;
    @ViewById(R.id.fans_ly)
    LinearLayout fansLy;
    @ViewById(R.id.dynamic_ly)
    LinearLayout dynamicLy;
    @ViewById(R.id.praise_ly)
    LinearLayout praiseLy;
    @ViewById(R.id.choise_ly)
    LinearLayout choiseLy;

    private boolean updateDynamic;
    int attentionType;//0:加关注  1：已关注 2：互相关注

    /**
     * Configures the header from the extras and hides the choice and praise rows before
     * super.setUpViews runs. The base setup therefore starts from the header's final visibility.
     */
    @Override
    protected void setUpViews() {
        if (_name != null) {
            setBarTitle(_name, 17);
            name.setText(_name);
        } else {
            setBarTitle("其他人", 17);
            name.setText("其他人");
        }
        if (StringUtil.isNotEmpty(_organName)) {
            organName.setText(_organName);
        }
        showView(attentionOper, View.VISIBLE);
        showView(choiseLy, View.GONE);
        showView(praiseLy, View.GONE);
        showView(praiseLine, View.GONE);
        super.setUpViews();
    }

    /**
     * The adapter keeps this exact list instance, so parseMessages mutates it in place instead of
     * replacing it.
     */
    List<MyDynamic> mList = new ArrayList<>();

    @Override
    protected BaseAdapter setBaAdapter() {
        UserDynamicAdapter userDynamicAdapter = new UserDynamicAdapter(this, mList);
        userDynamicAdapter.setUserType(UserDynamicAdapter.USER_TYPE.OTHER);
        return userDynamicAdapter;
    }

    /**
     * The background id matches the one cancelled in onDestroy, so leaving the screen stops a
     * pending page load.
     */
    @Background(id = "OtherDynamicActivity_loadData")
    @Override
    protected void loadData() {
        String url = "http://server.example/mobile/space/index";
        Map<String, Object> param = new HashMap<>();
        param.put("pageIndex", mPageManager.getPageIndex());
        param.put("pageSize", mPageManager.getPageSize());
        param.put("partyMemberId", otherPartyMemberId);
        param.put("spaceType", 4);
        String servData = NetHelper.getByFieldMap(url, getRetrofit(), param);
        // On an error response this returns without parsing, so the list and header keep their
        // previous contents.
        if (checkListException(servData))
            return;
        parseMessages(servData);
    }

    /**
     * The local list below shadows this field. It holds only the newly parsed page, which is
     * merged into the field at the end.
     */
    @UiThread
    void parseMessages(String servData) {
        List<MyDynamic> mList = new ArrayList<>();
        Gson gson;
        try {
            JSONObject root = new JSONObject(servData);
            // Compares the numeric status as text: 0, which is also optInt's result for a missing
            // status, shows the server's desc as a toast; any other value is treated as success.
            if (!"0".equals(root.optInt("status") + "")) {
                JSONObject data = root.optJSONObject("data");
                if (data != null) {
                    showPic(data.optString("photoUri"), headIcon);
                    attention.setText(data.optString("attentionCount"));
                    fans.setText(data.optString("fansCount"));
                    dynamic.setText(data.optString("spaceCount"));
                    praise.setText(data.optString("likeCount"));
                    attentionType = data.optInt("withOtherAttentionType");
                    setAttentionOperState(attentionType);
                    JSONObject infoPage = data.optJSONObject("infoPage");
                    if (infoPage != null) {
                        // The page count comes from data's totalPages, not from infoPage.
                        mPageManager.setPageCount(data.optInt("totalPages"));
                        String content = infoPage.optString("content");
                        if (content != null) {
                            gson = new Gson();
                            List<PartyCircleDynamic> mData = gson.fromJson(content, new TypeToken<List<PartyCircleDynamic>>() {
                            }.getType());
                            // A page becomes a single MyDynamic of type 1 that wraps all of its
                            // items, so each loaded page adds one list entry.
                            MyDynamic myDynamic = new MyDynamic(1, mData);
                            mList.add(myDynamic);
                        }
                    }
                }
            } else {
                showToastInUI(root.optString("desc"));
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }
        // Index 0 marks a first load or a pull-to-refresh, so old entries are dropped; later pages
        // are appended, e.g. index 2 adds a third entry after the first two. A failed parse adds
        // nothing but still reaches refreshView.
        if (mPageManager.getPageIndex() == 0) { //首次加载和刷新
            this.mList.clear();
        }
        this.mList.addAll(mList);
        refreshView();
    }

    @Override
    protected void onDestroy() {
        // The flag true allows a running task to be interrupted; the ids must match those on the
        // @Background methods below.
        BackgroundExecutor.cancelAll("OtherDynamicActivity_updateStatus", true);
        BackgroundExecutor.cancelAll("OtherDynamicActivity_loadData", true);
        super.onDestroy();
    }

    @Click(R.id.attention_ly)
    void attentionLy() {
        Map<String, Object> param = new HashMap<>();
        param.put("index", 0);
        param.put("partyMemberId", otherPartyMemberId);
        param.put("otherName", _name);
        // Both header rows open AttentionFansActivity_ with the same request code and differ only
        // in the index value.
        openActivityForResult(AttentionFansActivity_.class, 857, param);
    }

    @Click(R.id.fans_ly)
    void fansLy() {
        Map<String, Object> param = new HashMap<>();
        param.put("index", 1);
        param.put("partyMemberId", otherPartyMemberId);
        param.put("otherName", _name);
        openActivityForResult(AttentionFansActivity_.class, 857, param);
    }

    @Click(R.id.attention_oper)
    void attentionOper() {
        updateAttention(otherPartyMemberId);
    }

    @Background(id = "OtherDynamicActivity_updateStatus")
    void updateAttention(final long toPartyMemberId) {
        String url = null;
        Map<String, Object> param = new HashMap<>();
        if (attentionType == 0) {
            url = "http://server.example/mobile/space/attention/addAttention";
        } else {
            url = "http://server.example/mobile/space/attention/cancelAttention";
        }
        param.put("toPartyMemberId", toPartyMemberId);
        String servData = NetHelper.postByFieldMap(url, getRetrofit(), param);
        if (checkException(servData))
            return;
        parseUpdateStatus(servData);
    }

    @UiThread
    protected void parseUpdateStatus(String servData) {
        dismissProgressDialog();
        try {
            JSONObject root = new JSONObject(servData);
            if (!"0".equals(root.optInt("status") + "")) {
                JSONObject data = root.optJSONObject("data");
                // After an add, the server's attentionType is taken, e.g. 1 or 2 when the follow
                // is mutual; after a cancel the state returns to 0, e.g. 2 becomes 0.
                attentionType = (attentionType == 0 ? data.optInt("attentionType") : 0);
                setAttentionOperState(attentionType);
                updateDynamic = true;
            } else {
                showToastInUI(root.optString("desc"));
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }
    }

    /**
     * Only 0, 1 and 2 are styled; any other value leaves the button as it was.
     */
    private void setAttentionOperState(int mAttentionType) {
        switch (mAttentionType) {
            case 0:
                attentionOper.setText("加关注");
                attentionOper.setTextColor(ContextCompat.getColor(this, R.color.colorff9900));
                attentionOper.setBackgroundResource(R.drawable.shape_30radius_ffaa00border);
                break;
            case 1:
                attentionOper.setText("已关注");
                attentionOper.setTextColor(ContextCompat.getColor(this, R.color.color999));
                attentionOper.setBackgroundResource(R.drawable.shape_30radius_999border);
                break;
            case 2:
                attentionOper.setText("互相关注");
                attentionOper.setTextColor(ContextCompat.getColor(this, R.color.color7a98cb));
                attentionOper.setBackgroundResource(R.drawable.shape_30radius_7a98cbborder);
                break;
        }
    }

    @Override
    public void onAdapterItemClickListen(Object data) {
        super.onAdapterItemClickListen(data);
        // Items reaching here are assumed to be PartyCircleDynamic; another type throws
        // ClassCastException. The item's id is passed as infoId to the comments screen.
        PartyCircleDynamic partyCircleDynamic = (PartyCircleDynamic) data;
        Map<String, Object> param = new HashMap<>();
        param.put("infoId", partyCircleDynamic.getId());
        openActivityForResult(MoreCommentsActivity_.class, 857, param);
    }
}
