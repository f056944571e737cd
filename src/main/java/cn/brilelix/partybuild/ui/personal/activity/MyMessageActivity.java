/*
 * Shows the user's messages as a paged list and opens a message's url in a web view when it is
 * tapped. setUpViews reads the stored user's ids before running the inherited setup. loadData
 * fetches one page off the main thread, and parseMessages fills mList, the list shared with
 * MyMessageAdapter.
 */
package cn.brilelix.partybuild.ui.personal.activity;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.ui.base.activity.XrecycleviewActivity;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.personal.adapter.MyMessageAdapter;
import cn.brilelix.partybuild.ui.personal.data.MyMessage;
import cn.brilelix.partybuild.ui.pub.activity.WebViewActivity_;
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
import org.androidannotations.annotations.UiThread;
import org.androidannotations.api.BackgroundExecutor;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_xrecycleview)
public class MyMessageActivity extends XrecycleviewActivity{
    List<MyMessage> mList = new ArrayList<>();
    UserServer mUserServer = new UserServer();
    /**
     * Both ids are filled in setUpViews from the user record stored in Realm.
     */
    long userId, partyMemberId;

    @Override
    protected void setUpViews() {
        // Each id comes from its own queryUserFromRealm call, and both are set before
        // super.setUpViews runs.
        userId = mUserServer.queryUserFromRealm().getUserId();
        partyMemberId = mUserServer.queryUserFromRealm().getPartyMemberId();
        setBarTitle("消息中心", 17);
        super.setUpViews();
    }

    @Override
    protected BaseAdapter setBaAdapter() {
        return new MyMessageAdapter(this, mList);
    }

    @Background(id = "MyMessageActivity_loadData")
    @Override
    protected void loadData() {
        // Only page size and page index are sent. Replies that checkListException rejects are not
        // parsed.
        String response = NetHelper.getNoFieldPages(
                "http://server.example/mobile/message/getPage",
                getRetrofit(), mPageManager.getPageSize(),
                mPageManager.getPageIndex());
        if (checkListException(response)) {
            return;
        }
        parseMessages(response);
    }

    @UiThread
    void parseMessages(String servData) {
        List<MyMessage> list = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(servData);
            // A status of 0, which is also what optInt gives when status is absent, shows desc as
            // a toast and adds no rows.
            if("0".equals("" + jsonObject.optInt("status"))){
                showToastInUI(jsonObject.optString("desc"));
            }else{
                JSONObject data = jsonObject.optJSONObject("data");
                mPageManager.setPageCount(jsonObject.optInt("pageCount"));
                String dataList = data.optString("data");
                if (dataList != null) {
                    List<MyMessage> parsed = new Gson().fromJson(dataList, new TypeToken<List<MyMessage>>() {
                    }.getType());
                    if (parsed != null) {
                        list.addAll(parsed);
                    }
                }
            }

        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }
        // Page 0 replaces the list contents; later pages are appended.
        if (mPageManager.getPageIndex() == 0) {
            mList.clear();
        }
        mList.addAll(list);
        refreshView();
    }

    @Override
    public void onAdapterItemClickListen(Object object) {
        super.onAdapterItemClickListen(object);
        // Items are cast to MyMessage, so the adapter must pass that type. The web view receives a
        // fixed title and the message's url.
        MyMessage message = (MyMessage) object;
        Map<String, Object> mapParam = new HashMap<>();
        mapParam.put("_title", "消息中心");
        mapParam.put("_url", message.getUrl());
        openActivity(WebViewActivity_.class, mapParam);
    }

    @Override
    protected void onDestroy() {
        // Cancels pending or running loads under this id so no reply is parsed after the activity
        // is destroyed.
        BackgroundExecutor.cancelAll("MyMessageActivity_loadData", true);
        super.onDestroy();
    }

}
