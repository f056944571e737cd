/*
 * Lists announcements page by page in a recycler screen. loadData runs in the background and
 * fetches one page for the page manager's current size and index. It stops if checkListException
 * reports a problem; otherwise it posts parseMessages and then refreshView to the main thread.
 * parseMessages replaces mList on page index 0 and appends to it otherwise, and tapping an item
 * opens a web view with that item's url.
 */
package cn.brilelix.partybuild.ui.announcement.activity;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.ui.announcement.adapter.AnnouncementAdapter;
import cn.brilelix.partybuild.ui.announcement.data.Announcement;
import cn.brilelix.partybuild.ui.base.activity.XrecycleviewActivity;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.pub.activity.WebViewActivity_;
import cn.brilelix.partybuild.ui.pub.data.server.UserServer;
import cn.brilelix.partybuild.util.Loger;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.api.BackgroundExecutor;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_xrecycleview)
public class AnnouncementActivity extends XrecycleviewActivity {

    /**
     * Filled from the intent extra "url" when the activity starts and again whenever its intent is
     * replaced.
     */
    @Extra
    String url;
    long userId;
    long partyMemberId;

    List<Announcement> mList = new ArrayList<>();
    UserServer mUserServer = new UserServer();

    @Override
    protected void setUpViews() {
        // Both ids are read from the stored user before super.setUpViews runs.
        userId = mUserServer.queryUserFromRealm().getUserId();
        partyMemberId = mUserServer.queryUserFromRealm().getPartyMemberId();

        setBarTitle("通知公告", 17);
        super.setUpViews();
    }

    @Override
    protected BaseAdapter setBaAdapter() {
        return new AnnouncementAdapter(this, mList);
    }

    /**
     * This background id matches the one cancelled in onDestroy.
     */
    @Background(id = "AnnouncementActivity_loadData")
    @Override
    protected void loadData() {
        String json = NetHelper.getNoFieldPages("http://api.example/mobile/cms/special/getPage/CMS_TSLM_TZGG", getRetrofit(), mPageManager.getPageSize(), mPageManager.getPageIndex());
        if(checkListException(json))return;
        parseMessages(json);
        refreshView();
    }

    /**
     * 解析数据
     */
    @UiThread
    void parseMessages(String servData) {
        List<Announcement> dataList = new ArrayList<>();
        try {
            JSONObject obj = new JSONObject(servData);
            // optInt yields 0 for a missing status too, so both an explicit 0 and an absent status
            // show desc as a toast and add no items.
            if ("0".equals(obj.optInt("status") + "")) {
                showToastInUI(obj.optString("desc"));
            } else {
                JSONObject jo = obj.optJSONObject("data");
                // pageCount is read from the top-level object, not from the nested data object.
                mPageManager.setPageCount(obj.optInt("pageCount"));
                String dataString = jo.optString("data");
                if (dataString != null) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<List<Announcement>>() {}.getType();
                    List<Announcement> list = gson.fromJson(dataString, type);
                    if (list != null) dataList.addAll(list);
                }
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }
        // The list is cleared even when this page failed or was empty, so a failed refresh at
        // index 0 leaves an empty list; at index 2 the new items are appended after the earlier
        // ones.
        if(mPageManager.getPageIndex()== 0)
            mList.clear();
        mList.addAll(dataList);
    }

    @Override
    public void onAdapterItemClickListen(Object item) {
        super.onAdapterItemClickListen(item);

        // Items come from the adapter built over mList, so each one is an Announcement.
        Announcement info = (Announcement)item;
        Map<String, Object> map = new HashMap<>();
        map.put("_title", "通知公告");
        map.put("_url", info.getUrl());

        openActivity(WebViewActivity_.class, map);
    }

    @Override
    protected void onDestroy() {
        // Cancels a pending or running page load, with true allowing interruption, before the
        // activity is torn down.
        BackgroundExecutor.cancelAll("AnnouncementActivity_loadData", true);
        super.onDestroy();
    }
}
