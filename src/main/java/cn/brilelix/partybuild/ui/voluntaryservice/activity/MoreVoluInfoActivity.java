/*
 * Shows a paged list of volunteer activities fetched from the url extra and opens a web page for
 * the tapped entry. loadData runs off the UI thread, requests one page using the page manager's
 * size and index, and passes the response to parseMessages on the UI thread. parseMessages updates
 * the page count, replaces the list when the page index is 0 and appends otherwise, then calls
 * refreshView. The adapter and parseMessages share mVoluServiceDataBeans, and onDestroy cancels
 * pending loads by their task id.
 */
package cn.brilelix.partybuild.ui.voluntaryservice.activity;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.ui.base.activity.XrecycleviewActivity;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.pub.activity.WebViewActivity_;
import cn.brilelix.partybuild.ui.pub.data.server.UserServer;
import cn.brilelix.partybuild.ui.voluntaryservice.adapter.VoluServiceChildAdapter;
import cn.brilelix.partybuild.ui.voluntaryservice.data.VoluService;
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
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.api.BackgroundExecutor;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更多志愿者活动界面
 */
@EActivity(R.layout.activity_xrecycleview)
public class MoreVoluInfoActivity extends XrecycleviewActivity {

    /**
     * Filled from the "title" extra; used as the toolbar title and passed on as the web page
     * title.
     */
    @Extra
    String title;
    @Extra
    String url;

    /**
     * The adapter keeps this same list, so it must be changed in place and never reassigned.
     */
    List<VoluService.DataBean> mVoluServiceDataBeans = new MSaveList<>();
    UserServer mUserServer = new UserServer();
    long userId;
    long partyMemberId;

    @Override
    protected void setUpViews() {
        userId = mUserServer.queryUserFromRealm().getUserId();
        partyMemberId = mUserServer.queryUserFromRealm().getPartyMemberId();
        setBarTitle(title, 17);
        super.setUpViews();
    }

    @Override
    protected BaseAdapter setBaAdapter() {
        return new VoluServiceChildAdapter(this, mVoluServiceDataBeans);
    }

    @Override
    @Background(id = "MoreVoluInfoActivity_loadData")
    protected void loadData() {
        Loger.d(mPageManager.getPageIndex());
        // If checkListException reports a problem with the response, nothing is parsed and the
        // shown list stays as it was.
        String servData = NetHelper.getNoFieldPages(url, getRetrofit(), mPageManager.getPageSize(), mPageManager.getPageIndex());
        if (checkListException(servData)) return;
        parseMessages(servData);
    }

    @UiThread
    void parseMessages(String servData) {
        List<VoluService.DataBean> dataBeen = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(servData);
            // optInt gives 0 for a missing status, so a response without one is treated as a
            // failure and its "desc" is toasted; status 1 gives "1", which passes.
            if (!"0".equals(jsonObject.optInt("status") + "")) {
                JSONObject json = jsonObject.optJSONObject("data");
                if (json != null) {
                    // A missing pageCount becomes 0.
                    mPageManager.setPageCount(json.optInt("pageCount"));
                    String data = json.optString("data");
                    // The inner "data" value is a JSON array held as a string; Gson returns null
                    // for an empty string, which the null check below turns into no items.
                    List<VoluService.DataBean> parsed = new Gson().fromJson(data, new TypeToken<List<VoluService.DataBean>>() {
                    }.getType());
                    if (parsed != null) dataBeen.addAll(parsed);
                }
            } else{
                showToastInUI(jsonObject.optString("desc"));
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }
        // Page 0 is a fresh load, so old items are dropped first; on a failed first page the list
        // ends up empty.
        if (mPageManager.getPageIndex() == 0)
            mVoluServiceDataBeans.clear();
        mVoluServiceDataBeans.addAll(dataBeen);
        refreshView();
    }


    /**
     * The item is cast to DataBean; the next screen gets this screen's title as "_title" and the
     * item's url as "_url".
     */
    @Override
    public void onAdapterItemClickListen(Object item) {
        super.onAdapterItemClickListen(item);
        VoluService.DataBean bean = (VoluService.DataBean) item;
        Map<String, Object> map = new HashMap<>();
        map.put("_title", title);
        map.put("_url", bean.getUrl());
        openActivity(WebViewActivity_.class, map);
    }

    @Override
    protected void onDestroy() {
        // Cancels queued or running loadData tasks with this id, allowing a running one to be
        // interrupted.
        BackgroundExecutor.cancelAll("MoreVoluInfoActivity_loadData", true);
        super.onDestroy();
    }
}
