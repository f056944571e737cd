/*
 * Lists education reminders on a paged recycler screen. setUpViews reads the ids of the user
 * stored in Realm before the base setup runs. loadData fetches one page on a background thread,
 * and parseMessages, on the UI thread, turns the JSON reply into EducationInfo items held in
 * mEducationInfo, which the adapter displays. Tapping an item opens WebViewActivity_ with its
 * title and detail URL, and onDestroy cancels any pending load.
 */
package cn.brilelix.partybuild.ui.education.activity;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.ui.base.activity.XrecycleviewActivity;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.education.adapter.EducationInfoAdapter;
import cn.brilelix.partybuild.ui.education.data.EducationInfo;
import cn.brilelix.partybuild.ui.pub.activity.WebViewActivity_;
import cn.brilelix.partybuild.ui.pub.data.server.UserServer;
import cn.brilelix.partybuild.util.Loger;
import cn.brilelix.partybuild.util.MSaveList;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.api.BackgroundExecutor;
import org.json.JSONException;
import org.json.JSONObject;

/**任务提醒
 */
@EActivity(R.layout.activity_xrecycleview)
public class EducationInfoActivity extends XrecycleviewActivity {

    long userId, partyMemberId;
    List<EducationInfo> mEducationInfo = new MSaveList<>();

    UserServer mUserServer = new UserServer();

    @Override
    protected void setUpViews() {
        // Requires a user saved in Realm; calling getUserId on a null query result would throw
        // NullPointerException.
        userId = mUserServer.queryUserFromRealm().getUserId();
        partyMemberId = mUserServer.queryUserFromRealm().getPartyMemberId();
        setBarTitle("任务提醒", 17);
        super.setUpViews();
    }

    @Override
    protected BaseAdapter setBaAdapter() {
        return new EducationInfoAdapter(this, mEducationInfo);
    }

    /**
     * The id lets onDestroy cancel this task through BackgroundExecutor.cancelAll.
     */
    @Background(id = "EducationInfoActivity_loadData")
    @Override
    protected void loadData() {
        String json = NetHelper.getNoFieldPages("http://partybuild.example/mobile/educationInfo/getPage", getRetrofit()
                ,mPageManager.getPageSize(), mPageManager.getPageIndex());
        // When checkListException returns true for the reply, parsing is skipped entirely.
        if (checkListException(json)) return;

        parseMessages(json);
    }

    @UiThread
    void parseMessages(String json) {
        List<EducationInfo> list = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            // optInt gives 0 both for a missing status and for an explicit 0, so either case takes
            // the error branch and shows desc.
            String status = "" + jsonObject.optInt("status");
            if (!"0".equals(status)) {
                JSONObject jsonObject1 = jsonObject.optJSONObject("data");
                if (jsonObject1 != null) {
                    mPageManager.setPageCount(jsonObject1.optInt("pageCount"));

                    String data = jsonObject1.optString("data");
                    Gson gson = new Gson();
                    List<EducationInfo> parsed = gson.fromJson(data, new TypeToken<List<EducationInfo>>() {
                    }.getType());
                    // optString gives an empty string when data is absent, and Gson returns null
                    // for empty input, hence the null check.
                    if (parsed != null) list.addAll(parsed);
                }
            } else {
                // The list stays empty on this path. A status-0 reply to the first page therefore
                // still clears mEducationInfo below and leaves the screen empty.
                showToastInUI(jsonObject.optString("desc"));
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
            showToastInUI("数据解析失败");
            refreshView();
            return;
        }

        // The first page replaces the list and later pages append; on a parse error the list is
        // left as it was.
        if (mPageManager.getPageIndex() == 0) {
            mEducationInfo.clear();
        }
        mEducationInfo.addAll(list);
        refreshView();
    }

    @Override
    public void onAdapterItemClickListen(Object data) {
        super.onAdapterItemClickListen(data);
        EducationInfo info = (EducationInfo)data;
        Map<String, Object> intent = new HashMap<>();
        intent.put("_title", info.getTitle());
        intent.put("_url", info.getDetailUrl());
        openActivity(WebViewActivity_.class, intent);
    }

    @Override
    protected void onDestroy() {
        // 取消所有线程
        BackgroundExecutor.cancelAll("EducationInfoActivity_loadData", true);
        // Uses the same id as the @Background on loadData; passing true also interrupts a load
        // that is already running.
        super.onDestroy();
    }

}
