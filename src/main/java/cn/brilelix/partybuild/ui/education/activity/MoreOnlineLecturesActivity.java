/*
 * Shows a paged list of online lectures fetched from the url passed in as an extra, under the
 * title that is also passed in. loadData fetches a page in the background and hands the JSON to
 * parseMessages on the UI thread. parseMessages updates the page count, replaces or extends
 * mOnlineLectures depending on the page index, and refreshes the list. Tapping an item opens its
 * detail page in a web view. The background task id ties loadData to the cancel call in onDestroy.
 */
package cn.brilelix.partybuild.ui.education.activity;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.ui.base.activity.XrecycleviewActivity;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.education.adapter.OnlineLecturesAdapter;
import cn.brilelix.partybuild.ui.education.data.OnlineLectures;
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
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.api.BackgroundExecutor;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 在线微党课更多
 */
@EActivity(R.layout.activity_xrecycleview)
public class MoreOnlineLecturesActivity extends XrecycleviewActivity {

    @Extra
    String title;
    @Extra
    String url;
    /**
     * Taken from the locally stored user when the views are set up.
     */
    long userId;
    long partyMemberId;
    /**
     * Backing list handed to the adapter, so changes made here appear after refreshView.
     */
    List<OnlineLectures> mOnlineLectures = new MSaveList<>();
    UserServer mUserServer = new UserServer();

    @Override
    protected void setUpViews() {

        // getUserId is called directly on the query result, so a stored user has to exist before
        // this screen opens.
        userId = mUserServer.queryUserFromRealm().getUserId();
        partyMemberId = mUserServer.queryUserFromRealm().getPartyMemberId();
        setBarTitle(title, 17);
        super.setUpViews();
    }

    @Override
    protected BaseAdapter setBaAdapter() {
        return new OnlineLecturesAdapter(this, mOnlineLectures, 2);
    }

    @Background(id = "MoreOnlineLecturesActivity_loadData")
    protected void loadData() {

        // Requests the page given by mPageManager's current page size and index, so the index must
        // be set before loadData runs.
        String data = NetHelper.getNoFieldPages(url, getRetrofit(), mPageManager.getPageSize(), mPageManager.getPageIndex());

        // Returns early when checkListException flags the response, so neither parsing nor the
        // list update happens.
        if (checkListException(data)) return;
        parseMessages(data);
    }

    @UiThread
    void parseMessages(String data) {
        List list = new ArrayList();
        JSONObject jsObj;
        try {
            jsObj = new JSONObject(data);
            // Any non-zero status counts as success: status 1 parses the page, while status 0, or
            // a missing status that optInt reads as 0, shows the desc text as a toast instead.
            if(!"0".equals(jsObj.optInt("status")+""))
            {
                jsObj = jsObj.optJSONObject("data");
                if(jsObj!=null)
                {
                    // The page count comes from the nested data object, and the lecture array sits
                    // one level deeper under its own data key, read as a string for Gson.
                    mPageManager.setPageCount(jsObj.optInt("pageCount"));
                    data = jsObj.optString("data");
                    Gson gson = new Gson();
                    // Gson yields null for a null or "null" string, which is skipped;
                    // an empty array adds nothing.
                    List parsed = gson.fromJson(data, new TypeToken<List<OnlineLectures>>() { }.getType());
                    if (parsed != null) list.addAll(parsed);
                }
            }else {
                showToastInUI(jsObj.optString("desc"));
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }
        // Page index 0 means a fresh load, so earlier items are dropped, while later pages append.
        // This also runs after a JSON error, so a failed first page leaves the list empty.
        if (mPageManager.getPageIndex() == 0) mOnlineLectures.clear();
        mOnlineLectures.addAll(list);
        refreshView();
    }

    @Override
    public void onAdapterItemClickListen(Object obj) {
        super.onAdapterItemClickListen(obj);
        OnlineLectures o = (OnlineLectures) obj;
        Map map = new HashMap();
        map.put("_title", o.getTitle());
        // The detail address carries both the lecture id and its class id as query parameters.
        map.put("_url", "http://app.example/mobile/onlineClass/onlineClassDetail?id="+o.getId()+"&classId="+o.getClassId());
        openActivity(WebViewActivity_.class, map);
    }

    @Override
    protected void onDestroy() {
        // Cancels queued or running loadData tasks by the same id, interrupting a running one,
        // before the activity is torn down.
        BackgroundExecutor.cancelAll("MoreOnlineLecturesActivity_loadData", true);
        super.onDestroy();
    }


}
