/*
 * Shows the guidance records of one guidance object chosen on the record list, with its enterprise
 * name as the heading. Tapping a record opens its detail page in a web view. The list screen
 * passes guideObjectId, objectYearGuides and accreditEnterpriseName as extras. loadData fetches
 * records by guideObjectId off the main thread. parseMessages then replaces mGuideInfoList on the
 * UI thread and records the page count, after which refreshView updates the adapter.
 */
package cn.brilelix.partybuild.ui.instructor.activity;

import org.androidannotations.annotations.UiThread;
import android.view.Gravity;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.ui.base.activity.XrecycleviewActivity;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.instructor.adapter.GuideInfoAdapter;
import cn.brilelix.partybuild.ui.instructor.data.GuideInfo;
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
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_instructor_record_info)
public class InstructorRecordInfoActivity extends XrecycleviewActivity {
    @ViewById
    TextView companyName;
    /**
     * Key for the record query; it stays 0 if the extra was not passed.
     */
    @Extra
    long guideObjectId;
    @Extra
    int objectYearGuides;
    @Extra
    String accreditEnterpriseName;

    UserServer mUserServer = new UserServer();
    List<GuideInfo> mGuideInfoList = new ArrayList<>();
    private long partyMemberId;

    @Override
    protected void setUpViews() {
        setBarTitle("指导记录", Gravity.CENTER);
        companyName.setText(accreditEnterpriseName);
        partyMemberId = mUserServer.queryUserFromRealm().getPartyMemberId();

        setNoMoreFooter();
        super.setUpViews();

    }

    @Override
    protected BaseAdapter setBaAdapter() {
        return new GuideInfoAdapter(this, mGuideInfoList);
    }

    //Things you want to do in the thread
    @Override
    @Background(id = "InstructorRecordInfoActivity_loadData")
    protected void loadData() {
        Map<String, Object> map = new HashMap<>();
        // Only guideObjectId is sent; no page number is added to this request.
        map.put("guideObjectId", guideObjectId);
        String s = NetHelper.getByFieldMap("http://app.example/mobile/partyGuide/getPartyGuideRecordPage",
                getRetrofit(), map);
        if (checkListException(s)) {
            return;
        }
        parseMessages(s);
        refreshView();
    }

    @UiThread
    void parseMessages(String result) {
        List<GuideInfo> temp = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(result);
            // Success means a nonzero status, as on the list screen. For example, status 1 parses
            // data, while a missing status shows desc.
            if (!"0".equals("" + jsonObject.optInt("status"))) {
                // Unlike the list screen, data here is an object wrapping pageCount and an inner
                // data array. If data is not an object, temp stays empty and the page count is
                // left unchanged.
                JSONObject d = jsonObject.optJSONObject("data");
                if (d != null) {
                    mPageManager.setPageCount(d.optInt("pageCount"));
                    String s = d.optString("data");
                    List<GuideInfo> list = new Gson().fromJson(s, new TypeToken<List<GuideInfo>>() {
                    }.getType());
                    if (list != null) {
                        temp.addAll(list);
                    }
                }
            } else {
                showToastInUI(jsonObject.optString("desc"));
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }
        // The list is replaced, not appended to, so each load shows only the records of the latest
        // response. A parse failure empties it.
        mGuideInfoList.clear();
        mGuideInfoList.addAll(temp);
    }


    @SuppressWarnings("all")
    @Override
    public void onAdapterItemClickListen(Object obj) {
        super.onAdapterItemClickListen(obj);
        GuideInfo gi = (GuideInfo) obj;
        Map<String, Object> map = new HashMap<>();
        map.put("_title", "指导记录");
        // The detail page is addressed by the record's id, appended as a query parameter. _title
        // and _url are the keys passed to the web view screen.
        map.put("_url", "http://app.example/mobile/partyGuide/partyGuideDetail?id=" + gi.getId());
        openActivity(WebViewActivity_.class, map);
    }

    @Override
    public void onDestroy() {
        // UserServer is closed first, then the pending load is cancelled under the same id that
        // the background task uses.
        mUserServer.closeRealm();
        //Cancel pending tasks
        BackgroundExecutor.cancelAll("InstructorRecordInfoActivity_loadData", true);
        super.onDestroy();
    }
}
