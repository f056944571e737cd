/*
 * Shows a paged list of one year's service records. loadData runs off the main thread and sends
 * the page index, page size and year, which is the extra or else the current year. parseMessages
 * runs on the main thread and reads pageCount plus the array nested under data.data. It replaces
 * mList when the page index is 0 and appends to it for later pages, then refreshes the view.
 * Tapping a row opens AddServiceActivity_ filled with that record's fields.
 */
package cn.brilelix.partybuild.ui.visitcontact.activity;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.ui.base.activity.XrecycleviewActivity;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.pub.data.server.UserServer;
import cn.brilelix.partybuild.ui.visitcontact.adapter.ServiceListAdapter;
import cn.brilelix.partybuild.ui.visitcontact.data.ServiceData;
import cn.brilelix.partybuild.util.Loger;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Calendar;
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
public class ServiceListActivity extends XrecycleviewActivity {

    /**
     * Zero, the default when no extra is passed, makes loadData send the current calendar year.
     */
    @Extra
    int year;
    long userId;
    long partyMemberId;
    /**
     * Shared by reference with the adapter in setBaAdapter; parseMessages is its only writer.
     */
    List<ServiceData> mList = new ArrayList<>();
    UserServer mUserServer = new UserServer();

    @Override
    protected void setUpViews() {
        userId = mUserServer.queryUserFromRealm().getUserId();
        partyMemberId = mUserServer.queryUserFromRealm().getPartyMemberId();
        setBarTitle("双报到双服务记录", 17);
        super.setUpViews();
    }

    @Override
    protected BaseAdapter setBaAdapter() {
        return new ServiceListAdapter(this, mList);
    }

    @Override
    @Background(id = "ServiceDataActivity_loadData")
    protected void loadData() {
        Map<String, Object> params = new HashMap<>();
        // mPageManager belongs to the base class; index 0 is the first page, as the
        // replace-or-append test below shows.
        params.put("pageIndex", mPageManager.getPageIndex());
        params.put("pageSize", mPageManager.getPageSize());
        if (year != 0) {
            params.put("year", year);
        } else {
            params.put("year", Calendar.getInstance().get(Calendar.YEAR));
        }
        String data = NetHelper.getByFieldMap("http://api.server.example/mobile/visit/getWmcjPage?module=SBDSFW", getRetrofit(), params);
        // On an exception, the method returns before parseMessages, so mList and the page count
        // stay as they were.
        if (checkListException(data)) {
            return;
        }
        parseMessages(data);
    }

    @UiThread
    void parseMessages(String data) {
        List<ServiceData> list = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(data);
            int status = jsonObject.optInt("status");
            // Status 0, which also covers a missing or non-numeric status because of optInt, shows
            // desc and adds nothing to the list.
            if ("0".equals(status + "")) {
                String msg = jsonObject.optString("desc");
                showToastInUI(msg);
            } else {
                JSONObject obj = jsonObject.optJSONObject("data");
                // Reads pageCount from the top-level object, not from data; a missing key sets it
                // to 0.
                mPageManager.setPageCount(jsonObject.optInt("pageCount"));
                // obj is null if "data" is missing or is not an object, and objData is then left
                // null.
                String objData = obj == null ? null : obj.optString("data");
                if (objData != null) {
                    Gson mGson = new Gson();
                    List<ServiceData> arrList = mGson.fromJson(objData, new TypeToken<List<ServiceData>>() {
                    }.getType());
                    if (arrList != null) {
                        list.addAll(arrList);
                    }
                }
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }
        // For example, page 0 replaces the list, while page 2 appends to pages 0 and 1. A failed
        // parse on page 0 leaves the list empty.
        if (mPageManager.getPageIndex() == 0) {
            mList.clear();
        }
        mList.addAll(list);
        refreshView();
    }

    @Override
    public void onAdapterItemClickListen(Object item) {
        super.onAdapterItemClickListen(item);
        // The cast relies on the adapter's rows being ServiceData items from mList.
        ServiceData data = (ServiceData) item;
        Map<String, Object> map = new HashMap<>();
        // Passes the record's id, date, place, content and title under these keys.
        map.put("id", data.getId());
        map.put("_date", data.getDate());
        map.put("_address", data.getPlace());
        map.put("_record", data.getContent());
        map.put("_name", data.getTitle());
        openActivity(AddServiceActivity_.class, map);
    }

    @Override
    protected void onDestroy() {
        // Matches the @Background id on loadData; true also interrupts a request that is already
        // running.
        BackgroundExecutor.cancelAll("ServiceDataActivity_loadData", true);
        super.onDestroy();
    }
}
