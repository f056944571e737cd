/*
 * Shows the signed-in user's messages as a paged list and lets the user clear them all. loadData
 * fetches one page in the background, using the page index and size from mPageManager.
 * parseMessages then decodes the JSON on the UI thread into Msg objects, which replace mList for
 * page 0 and are appended for later pages. The clear menu item sends a clear request, and a
 * successful reply reloads the list. Tapping a message opens MoreCommentsActivity_ for its infoId,
 * and flag decides what Back does.
 */
package cn.brilelix.partybuild.ui.partycircle.activity;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.ui.base.activity.XrecycleviewActivity;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.partycircle.adapter.MsgAdapter;
import cn.brilelix.partybuild.ui.partycircle.data.Msg;
import cn.brilelix.partybuild.ui.pub.data.server.UserServer;
import cn.brilelix.partybuild.util.Loger;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.api.BackgroundExecutor;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息列表
 */
@EActivity(R.layout.activity_xrecycleview)
@OptionsMenu(R.menu.msg_menu)
public class MsgActivity extends XrecycleviewActivity {

    /**
     * Filled from the launch extras by MsgActivity_. The value MainActivity changes what
     * onBackPressed does.
     */
    @Extra
    String flag;
    long userId;
    long partyMemberId;

    /**
     * Backing list shared with the MsgAdapter built in setBaAdapter. It is changed in place and
     * never replaced, so the adapter always sees the current items.
     */
    List<Msg> mList = new ArrayList<>();
    UserServer mUserServer = new UserServer();//用户

    @Override
    protected void setUpViews() {
        // Both ids are read again from the stored user each time setUpViews runs.
        userId = mUserServer.queryUserFromRealm().getUserId();
        partyMemberId = mUserServer.queryUserFromRealm().getPartyMemberId();
        setBarTitle("消息", 17);
        // The parent's setup runs last, after the user ids and the bar title are set.
        super.setUpViews();
    }

    @Override
    protected BaseAdapter setBaAdapter() {
        return new MsgAdapter(this, mList);
    }

    @Override
    @Background(id = "MsgActivity_loadData")
    protected void loadData() {

        Map<String, Object> map = new HashMap<>();
        // The server parameters number and pageSize come from the shared page manager, so the
        // paging state decides which page is fetched.
        map.put("number", mPageManager.getPageIndex());
        map.put("pageSize", mPageManager.getPageSize());

        String data = NetHelper.getByFieldMap("http://party.example/mobile/space/message/getMessagePage",
                getRetrofit(), map);
        // If checkListException returns true, the load ends without touching mList.
        if (checkListException(data)) {
            return;
        }
        parseMessages(data);
    }

    @UiThread
    void parseMessages(String servData) {

        List<Msg> msgList = new ArrayList<>();
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(servData);
            // status is turned into a string of its int. A missing status reads as 0 (for example
            // {"desc":"x"}), so it takes the branch that shows desc as a toast.
            String status = "" + jsonObject.optInt("status");
            if (!"0".equals(status)) {
                // getJSONObject throws JSONException for a success reply without data, so such a
                // page lists nothing.
                JSONObject data = jsonObject.getJSONObject("data");
                // totalPages is read from the top level of the reply, not from data, and sets the
                // page count used for paging.
                mPageManager.setPageCount(jsonObject.optInt("totalPages"));
                String contentVal = data.optString("content");
                if (contentVal != null) {
                    List<Msg> parsed = new Gson().fromJson(contentVal, new TypeToken<List<Msg>>() {
                    }.getType());
                    if (parsed != null) {
                        msgList.addAll(parsed);
                    }
                }
            } else {
                showToastInUI(jsonObject.optString("desc"));
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }

        // Page 0 means a fresh load, so old items are dropped and later pages append. After a
        // parse error msgList is empty, so a page-0 load still empties the list.
        if (mPageManager.getPageIndex() == 0) {
            mList.clear();//清理
        }
        mList.addAll(msgList);
        refreshView();
    }

    @Background(id = "MsgActivity_delData")
    protected void delData() {

        HashMap<String, Object> map = new HashMap<>();
        String data = NetHelper.postByFieldMap("http://party.example/mobile/space/message/clearMessage",
                getRetrofit(), map);
        // The reply is parsed only when checkException reports no failure.
        if (checkException(data)) return;
        parseMessagesDel(data);
    }

    @UiThread
    void parseMessagesDel(String servData) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(servData);
            String status = "" + jsonObject.optInt("status");
            if (!"0".equals(status)) {
                showToastInUI("清空成功！");
                // On success the list is reloaded through refreshData rather than cleared locally.
                refreshData();
            } else {
                showToastInUI(jsonObject.optString("desc"));
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }
    }

    @OptionsItem(R.id.clear)
    boolean clear() {
        delData();
        // Returns false after starting the background clear, so the menu event is reported as not
        // consumed.
        return false;
    }

    @Override
    public void onAdapterItemClickListen(Object obj) {
        super.onAdapterItemClickListen(obj);
        Msg msg = (Msg) obj;
        Map<String, Object> map = new HashMap<>();
        // The infoId goes under the same key that MoreCommentsActivity_ reads.
        map.put("infoId", msg.getInfoId());
        openActivity(MoreCommentsActivity_.class, map);
    }

    @Override
    protected void onDestroy() {
        // Only the list load is cancelled by its id; a clear request already running is not
        // cancelled here.
        BackgroundExecutor.cancelAll("MsgActivity_loadData", true);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Normal back handling runs first. A screen opened with flag MainActivity then also opens
        // PartyCircleActivity_ and finishes itself.
        if ("MainActivity".equals(flag)) {
            openActivity(PartyCircleActivity_.class);
            finish();
        }
    }

}
