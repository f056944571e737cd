/*
 * Shows a paged list of help records for one help target and lets the user open or delete a
 * record. loadData fetches a page on a background thread using the current page index, page size
 * and partyHelpId. parseMessages then turns the reply into HelpRecord objects on the main thread
 * and merges them into mHelpRecords, which the adapter displays. Deleting asks for confirmation,
 * calls the server in the background and calls reload() on success. onDestroy cancels both
 * background task ids.
 */
package cn.brilelix.partybuild.ui.help.activity;

import android.support.v7.app.AlertDialog;
import android.view.Gravity;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.ui.base.activity.XrecycleviewActivity;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.help.adapter.HelpRecordsAdapter;
import cn.brilelix.partybuild.ui.help.data.HelpRecord;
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
import org.androidannotations.annotations.UiThread;
import org.androidannotations.api.BackgroundExecutor;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 帮扶记录
 */
@EActivity(R.layout.activity_xrecycleview)
public class HelpRecordsActivity extends XrecycleviewActivity implements HelpRecordsAdapter.DelClickListener {

    /**
     * Filled from intent extras before setUpViews runs. helpObjectName appears in the bar title,
     * and both values are forwarded when a record is opened.
     */
    @Extra
    String helpObjectName;
    @Extra
    long partyHelpId;

    /**
     * The same list instance is handed to the adapter, which sees changes made in place. It is
     * modified only in parseMessages, on the main thread.
     */
    private List<HelpRecord> mHelpRecords = new ArrayList<>();

    @Override
    protected void setUpViews() {
        super.setUpViews();
        setBarTitle("帮扶对象：" + helpObjectName, Gravity.CENTER);
    }

    @Override
    protected BaseAdapter setBaAdapter() {
        return new HelpRecordsAdapter(this, mHelpRecords, this);
    }

    @Background(id = "HelpRecordsActivity_loadData")
    @Override
    protected void loadData() {
        Map<String, Object> map = new HashMap<>();
        map.put("pageIndex", mPageManager.getPageIndex());
        map.put("pageSize", mPageManager.getPageSize());
        map.put("partyHelpId", partyHelpId);
        final String url = "http://partybuild.example/mobile/help/getHelpRecordPage";
        // checkListException decides whether the reply is usable. When it returns true, nothing is
        // parsed or refreshed.
        String netWork = NetHelper.getByFieldMap(url, mRetrofit, map);
        if (checkListException(netWork)) {
            return;
        }
        // Both calls are posted to the main thread in this order, so the list is updated before
        // the view refreshes.
        parseMessages(netWork);
        refreshView();
    }

    @UiThread
    void parseMessages(String netWork) {
        List<HelpRecord> helpRecords = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(netWork);
            // optInt returns 0 when status is missing or not numeric, and any status other than 0
            // takes the data branch. For example, status 1 parses data, while status 0 shows the
            // desc text.
            if (!"0".equals("" + jsonObject.optInt("status"))) {
                JSONObject data = jsonObject.optJSONObject("data");
                if (data != null) {
                    // The page count is stored in the page manager; a missing value becomes 0.
                    mPageManager.setPageCount(data.optInt("pageCount"));
                    String str = data.optString("data");
                    Gson gson = new Gson();
                    // If the inner "data" string is empty or "null", Gson returns null and nothing
                    // is added.
                    List<HelpRecord> parsed = gson.<List<HelpRecord>>fromJson(str, new TypeToken<List<HelpRecord>>() {
                    }.getType());
                    if (parsed != null) {
                        helpRecords.addAll(parsed);
                    }
                }
            } else {
                showToastInUI(jsonObject.optString("desc"));
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }
        // Page index 0 replaces the list and later pages append to it. For example, a first page
        // of 10 records replaces whatever was shown, and page 1 adds its records after them. A
        // JSON error on page 0 still clears the list.
        if (mPageManager.getPageIndex() == 0) {
            mHelpRecords.clear();
        }
        mHelpRecords.addAll(helpRecords);
    }

    @Override
    public void onAdapterItemClickListen(Object item) {
        super.onAdapterItemClickListen(item);
        // The cast requires the adapter to pass HelpRecord instances.
        HelpRecord helpRecord = (HelpRecord) item;
        Map<String, Object> map = new HashMap<>();
        map.put("helpRecordId", helpRecord.getId());
        map.put("helpObjectName", helpObjectName);
        map.put("partyHelpId", partyHelpId);
        // Opens AddHelpActivity_ with the record's id plus this screen's helpObjectName and
        // partyHelpId.
        openActivity(AddHelpActivity_.class, map);
    }

    @Override
    public void onDelClickListener(final HelpRecord helpRecord) {
        // Deletion starts only from the positive button; the negative button just closes the
        // dialog.
        new AlertDialog.Builder(this)
                .setMessage("确定删除吗？")
                .setPositiveButton("确定", (dialog, which) -> {
                    dialog.dismiss();
                    delFromSever(helpRecord.getId());
                })
                .setNegativeButton("取消", (dialog, which) -> {
                    dialog.dismiss();
                })
                .show();
    }

    @Background(id = "HelpRecordsActivity_delFromSever")
    void delFromSever(long recordId) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", recordId);
        String url = "http://partybuild.example/mobile/help/delHelpRecord";
        String netWork = NetHelper.getByFieldMap(url, mRetrofit, map);
        // checkException stops the flow when it reports a problem, so parseRes runs only for
        // replies it accepts.
        if(checkException(netWork)){
            return;
        }
        parseRes(netWork);
    }

    @UiThread
    void parseRes(String netWork) {
        try {
            JSONObject jsonObject = new JSONObject(netWork);
            // Uses the same status rule as parseMessages. On success, reload() is called so the
            // list is fetched again.
            if (!"0".equals("" + jsonObject.optInt("status"))) {
                showToastInUI("删除成功！");
                reload();
            } else {
                showToastInUI(jsonObject.optString("desc"));
            }
        } catch (JSONException e) {
            showToastInUI("删除失败！");
            Loger.e("json parse error-->>" + e.getMessage());
        }
    }

    @Override
    protected void onDestroy() {
        // Passing true lets running tasks be interrupted as well as dropping queued ones, for both
        // the load and the delete ids.
        BackgroundExecutor.cancelAll("HelpRecordsActivity_loadData", true);
        BackgroundExecutor.cancelAll("HelpRecordsActivity_delFromSever", true);
        super.onDestroy();
    }


}
