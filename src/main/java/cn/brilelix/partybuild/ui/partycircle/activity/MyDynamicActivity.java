/*
 * Shows the signed-in user's own party-circle page: the header comes from the locally stored User,
 * while counters and paged posts come from the server. setUpViews fills the header, hides the date
 * chooser and follow button, then starts the count request alongside the page load. loadData
 * fetches one page off the UI thread and hands the JSON to parseMessages, which rebuilds or
 * extends mList, the list the adapter renders as the user's own. getCircleDataFromServer fetches a
 * menu count for parseDetails. onDestroy closes the Realm handle and cancels both background ids
 * so no result lands after teardown.
 */
package cn.brilelix.partybuild.ui.partycircle.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.partycircle.adapter.UserDynamicAdapter;
import cn.brilelix.partybuild.ui.partycircle.base.BaseDynamicActivity;
import cn.brilelix.partybuild.ui.partycircle.data.MyDynamic;
import cn.brilelix.partybuild.ui.partycircle.data.PartyCircleDynamic;
import cn.brilelix.partybuild.ui.pub.data.User;
import cn.brilelix.partybuild.ui.pub.data.server.UserServer;
import cn.brilelix.partybuild.util.Loger;
import cn.brilelix.partybuild.util.StringUtil;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The annotation only names the layout; view binding and thread hopping live in the
 * MyDynamicActivity_ subclass, which is the class other screens start.
 */
@EActivity(R.layout.activity_my_dynamic)
public class MyDynamicActivity extends BaseDynamicActivity {

    /**
     * Backing list shared with the adapter built in setBaAdapter; it holds one MyDynamic per
     * loaded page, each wrapping that page's posts, and is changed only inside parseMessages on
     * the UI thread.
     */
    List<MyDynamic> mList = new ArrayList<>();

    /**
     * Supplies the current User in setUpViews; its Realm is closed in onDestroy, so it must not be
     * queried after that.
     */
    private UserServer mUserServer = new UserServer();

    private String userIcon;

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

    @ViewById(R.id.praise_ly)
    LinearLayout praiseLy;

    @ViewById(R.id.praise)
    TextView praise;

    @ViewById(R.id.choise_ly)
    LinearLayout choiseLy;

    @ViewById(R.id.attention_oper)
    TextView attentionOper;

    @ViewById(R.id.party_circle_point)
    ImageView partyCirclePoint;

    @ViewById(R.id.party_circle_point_hold)
    ImageView partyCirclePointHold;

    @ViewById(R.id.party_circle_count)
    TextView partyCircleCount;

    @ViewById(R.id.party_circle_count_hold)
    TextView partyCircleCountHold;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelLoadDataOnResume(true);
    }

    @Override
    protected void setUpViews() {
        setBarTitle("我的微党圈", Gravity.CENTER);
        // The returned User is dereferenced with no null check, so a stored user is a precondition
        // for opening this screen.
        User user = mUserServer.queryUserFromRealm();
        // Name and organization are written only when StringUtil.isNotNull accepts them; otherwise
        // the layout's default text stays.
        if (StringUtil.isNotNull(user.getPersonName())) {
            name.setText(user.getPersonName());
        }
        if (StringUtil.isNotNull(user.getOrganName())) {
            organName.setText(user.getOrganName());
        }
        userIcon = user.getPhotoUri();
        showPic(userIcon, headIcon);
        // Both views are hidden on the user's own page even though choiseLy still has a click
        // handler bound.
        showView(choiseLy, View.GONE);
        showView(attentionOper, View.GONE);
        refreshData();
        // The count request runs as its own background task, independent of the page load, so the
        // two responses may arrive in either order.
        getCircleDataFromServer();
        super.setUpViews();
    }

    @Override
    protected BaseAdapter setBaAdapter() {
        // The adapter keeps the mList reference, so later clear and addAll on mList followed by
        // refreshView are what change the rows; USER_TYPE.SELF selects the own-user rendering.
        UserDynamicAdapter adapter = new UserDynamicAdapter(this, mList);
        adapter.setUserType(UserDynamicAdapter.USER_TYPE.SELF);
        return adapter;
    }

    @UiThread
    void parseMessages(String info) {
        List<MyDynamic> temp = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(info);
            // optInt yields 0 when status is missing or not numeric, so such a response takes the
            // toast branch.
            String status = "" + jsonObject.optInt("status");
            if (!"0".equals(status)) {
                jsonObject = jsonObject.optJSONObject("data");
                if (jsonObject != null) {
                    attention.setText(jsonObject.optString("attentionCount"));
                    fans.setText(jsonObject.optString("fansCount"));
                    dynamic.setText(jsonObject.optString("spaceCount"));
                    praise.setText(jsonObject.optString("likeCount"));
                    JSONObject infoPage = jsonObject.optJSONObject("infoPage");
                    if (infoPage != null) {
                        // The page count is taken from data's totalPages; optInt gives 0 when that
                        // key is absent.
                        mPageManager.setPageCount(jsonObject.optInt("totalPages"));
                        String content = infoPage.optString("content");
                        if (content != null) {
                            Gson gson = new Gson();
                            // Gson maps the content JSON array to PartyCircleDynamic objects, and
                            // the whole page becomes a single MyDynamic of type 1.
                            List<PartyCircleDynamic> ds = gson.fromJson(content, new TypeToken
                                    <List<PartyCircleDynamic>>() {
                            }.getType());
                            temp.add(new MyDynamic(1, ds));
                        }
                    }
                }
            } else {
                showToastInUI(jsonObject.optString("desc"));
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }

        // On the first page the list is rebuilt and a post with id -1001 is put first. For example
        // a first page of 10 posts gives mList one MyDynamic holding 11 entries, and an empty or
        // failed first page still gives one MyDynamic holding only that entry. Later pages are
        // appended without it.
        if (mPageManager.getPageIndex() == 0) {
            mList.clear();
            // placeholder entry at the head of the first page
            PartyCircleDynamic publishDynamic = new PartyCircleDynamic();
            publishDynamic.setId(-1001L);
            if (temp.size() > 0) {
                List<PartyCircleDynamic> ds = temp.get(0).getPartyCircleDynamic();
                // ds is the list Gson built, so inserting at index 0 changes it in place before it
                // is set back.
                ds.add(0, publishDynamic);
                temp.get(0).setPartyCircleDynamic(ds);
            }else {
                List<PartyCircleDynamic> ds = new ArrayList<>();
                ds.add(publishDynamic);
                temp.add(new MyDynamic(1, ds));
            }
        }
        mList.addAll(temp);
        refreshView();
    }

    @Override
    @Background(id = "MyBranchInfoActivity_loadData")
    protected void loadData() {
        Map<String, Object> params = new HashMap<>();
        params.put("pageIndex", mPageManager.getPageIndex());
        params.put("pageSize", mPageManager.getPageSize());
        params.put("spaceType", 2);
        String servData = NetHelper.getByFieldMap("http://partybuild.example/mobile/space/index", getRetrofit(), params);
        if (checkListException(servData)) {
            return;
        }
        parseMessages(servData);
    }

    @Override
    protected void onDestroy() {
        // The Realm is closed first; the ids given to cancelAll must match the @Background ids
        // exactly, and true lets a task already running be interrupted.
        if (mUserServer != null) {
            mUserServer.closeRealm();
        }
        BackgroundExecutor.cancelAll("MyBranchInfoActivity_loadData", true);
        BackgroundExecutor.cancelAll("MyDynamicActivity_getCircleDataFromServer", true);
        super.onDestroy();
    }

    @Click(R.id.attention_ly)
    void attentionLy() {
        // Both counter rows open AttentionFansActivity_ with request code 857 and differ only in
        // the index extra.
        openActivityForResult(AttentionFansActivity_.class, 857, "index", 0);
    }

    @Click(R.id.fans_ly)
    void fansLy() {
        openActivityForResult(AttentionFansActivity_.class, 857, "index", 01);
    }

    @Click(R.id.dynamic_ly)
    void dynamicLy() {

    }

    @Click(R.id.praise_ly)
    void praiseLy() {
        // Started without a request code, so nothing comes back to this screen from MsgActivity_.
        openActivity(MsgActivity_.class);
    }

    @Click(R.id.choise_ly)
    void choiseLy() {
        //时间选择器
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                Loger.d(date);
            }
        })
                .setType(new boolean[]{true, true, false, false, false, false})
                .build();
        pvTime.setDate(Calendar.getInstance());
        pvTime.show();
    }

    @Override
    public void onAdapterItemClickListen(Object entity) {
        super.onAdapterItemClickListen(entity);
        // The cast assumes the adapter always passes a PartyCircleDynamic; its id goes to
        // MoreCommentsActivity_ as infoId with request code 857.
        PartyCircleDynamic dynamic = (PartyCircleDynamic) entity;
        Map<String, Object> params = new HashMap<>();
        params.put("infoId", dynamic.getId());
        openActivityForResult(MoreCommentsActivity_.class, 857, params);
    }

    @UiThread
    void parseDetails(String info) {
        try {
            JSONObject jsonObject = new JSONObject(info);
            String status = "" + jsonObject.optInt("status");
            if (!"0".equals(status)) {
                String count = jsonObject.optString("data");
                if ("true".equals(count)) {
                    showView(partyCircleCount, View.GONE);
                    showView(partyCirclePoint, View.VISIBLE);
                    showView(partyCircleCountHold, View.GONE);
                    showView(partyCirclePointHold, View.INVISIBLE);
                } else {
                    if (TextUtils.isEmpty(count) || "0".equals(count) || "true".equals(count) || "false".equals(count)) {
                        showView(partyCircleCount, View.GONE);
                        showView(partyCircleCountHold, View.GONE);
                    } else {
                        showView(partyCircleCount, View.VISIBLE);
                        showView(partyCircleCountHold, View.INVISIBLE);
                        int _count = Integer.valueOf(count);
                        if (_count > 99) {
                            setTextValueWithCheckNotNull(partyCircleCount, "99+");
                            setTextValueWithCheckNotNull(partyCircleCountHold, "99+");
                        }else {
                            setTextValueWithCheckNotNull(partyCircleCount, count);
                            setTextValueWithCheckNotNull(partyCircleCountHold, count);
                        }
                    }
                    showView(partyCirclePoint, View.GONE);
                    showView(partyCirclePointHold, View.GONE);
                }
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }
    }

    /**
     * Guards getCircleDataFromServer against a second request; it is checked only on entry.
     */
    private boolean isGettingCountData;

    @Background(id = "MyDynamicActivity_getCircleDataFromServer")
    void getCircleDataFromServer() {
        if (isGettingCountData) {
            return;
        }
        isGettingCountData = true;
        String servData = NetHelper.getNoField("http://partybuild.example/mobile/space/getMenuCount", getRetrofit());
        if (checkException(servData)) {
            return;
        }
        parseDetails(servData);
    }
}
