/*
 * Shows a paged list of Memorabilia through ToDayAdapter, loaded from the URL passed in as the url
 * extra. loadData fetches each page in the background, parseMessages reads data.todayAllData for
 * the page count and records, and refreshView redraws the list.
 */
package cn.brilelix.partybuild.ui.memorabilia.activity;

import android.view.Gravity;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.ui.base.activity.XrecycleviewActivity;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.memorabilia.adapter.ToDayAdapter;
import cn.brilelix.partybuild.ui.memorabilia.data.Memorabilia;
import cn.brilelix.partybuild.util.Loger;
import cn.brilelix.partybuild.util.MSaveList;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.api.BackgroundExecutor;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_xrecycleview)
public class MemorabiliaMoreToDayActivity extends XrecycleviewActivity {
    /**
     * Shared with the adapter; parseMessages replaces its contents on page 0 and appends on later
     * pages.
     */
    List<Memorabilia> mMemorabilia = new MSaveList();

    /**
     * Full endpoint for every page request; MemorabiliaActivity passes the header record's moreUrl
     * under this name.
     */
    @Extra
    String url;

    @Override
    protected void setUpViews() {
        super.setUpViews();
        setBarTitle("历史大事记",Gravity.CENTER);
    }

    @Override
    protected BaseAdapter setBaAdapter() {
        return new ToDayAdapter(this, mMemorabilia);
    }

    /**
     * Uses the page manager's size and index like the main list; the id must match the one
     * cancelled in onDestroy.
     */
    @Background(id = "MemorabiliaMoreToDayActivity_loadData")
    @Override
    protected void loadData() {

        String servData = NetHelper.getNoFieldPages(url,getRetrofit(),mPageManager.getPageSize(),mPageManager.getPageIndex());

        if (checkListException(servData)) {
            return;
        }
        parseMessages(servData);
        refreshView();
    }

    /**
     * Any status other than 0 is success, and 0 shows desc as a toast. Records are read only when
     * data, todayAllData and its data field are all present; otherwise the page adds nothing.
     */
    @UiThread
    void parseMessages(String servData) {
        List<Memorabilia> list = new ArrayList();
        try {
            JSONObject jb = new JSONObject(servData);
            if (!"0".equals("" + jb.optInt("status"))) {
                JSONObject data = jb.optJSONObject("data");
                // A success status may come with no "data" object, so data is checked before use.
                if(data != null && data.has("todayAllData")){
                    JSONObject jo = data.optJSONObject("todayAllData");
                    if (jo != null) {
                        if (jo.has("data")) {
                            mPageManager.setPageCount(jo.optInt("pageCount"));
                            String dataStr = jo.optString("data");
                            Gson gson = new Gson();
                            List<Memorabilia> temp = gson.fromJson(dataStr, new TypeToken<List<Memorabilia>>() {
                            }.getType());
                            if (temp != null) list.addAll(temp);
                        }
                    }
                }
            } else {
                showToastInUI(jb.optString("desc"));
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }
        // Runs even after a parse error, so a failed first page still empties the list.
        if (mPageManager.getPageIndex() == 0) {
            mMemorabilia.clear();
        }
        mMemorabilia.addAll(list);
    }

    @Override
    protected void onDestroy() {
        BackgroundExecutor.cancelAll("MemorabiliaMoreToDayActivity_loadData", true);
        super.onDestroy();
    }
}
