/*
 * Paged list of the visit records for one visit, keyed by partyVisitId, where each row can be
 * opened or deleted. loadData runs in the background and requests one page using the page
 * manager's index and size. It then hands the response to parseMessages and refreshView.
 * parseMessages decodes the nested data into VisitRecord objects and either replaces or extends
 * mVisitRecords, the list the adapter shares. Deleting asks for confirmation, calls the delete
 * endpoint in the background, and reloads the list on success.
 */
package cn.brilelix.partybuild.ui.visitcontact.activity;

import android.support.v7.app.AlertDialog;
import android.view.Gravity;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.ui.base.activity.XrecycleviewActivity;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.visitcontact.adapter.VisitRecordsAdapter;
import cn.brilelix.partybuild.ui.visitcontact.data.VisitRecord;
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
 * Describe:走访记录
 */
@EActivity(R.layout.activity_xrecycleview)
public class VisitRecordsActivity extends XrecycleviewActivity
        implements VisitRecordsAdapter.DelClickListener {
    /**
     * The same list instance is given to the adapter in setBaAdapter and is only changed in place,
     * so the adapter sees every change.
     */
    private List<VisitRecord> mVisitRecords = new ArrayList<>();
    @Extra
    long partyVisitId;//走访主id
    @Extra
    String visitObjectName;//走访对象名称

    @Override
    protected void setUpViews() {
        super.setUpViews();
        // If visitObjectName is null, string concatenation shows the text "null" in the title.
        setBarTitle("走访对象：" + visitObjectName, Gravity.CENTER);
    }

    @Override
    protected BaseAdapter setBaAdapter() {
        return new VisitRecordsAdapter(this, mVisitRecords, this);
    }

    @Background(id = "VisitRecordsActivity_loadData")
    @Override
    protected void loadData() {
        Map<String, Object> parmas = new HashMap<>();
        // Paging comes from mPageManager, so reload and load-more differ only in the index sent.
        parmas.put("pageIndex", mPageManager.getPageIndex());
        parmas.put("pageSize", mPageManager.getPageSize());
        parmas.put("partyVisitId", partyVisitId);

        String res = NetHelper.getByFieldMap("http://partybuild.example/mobile/visit/getVisitRecordPage", mRetrofit, parmas);
        // When checkListException reports a failed response, parsing and refresh are both skipped.
        if (checkListException(res)) return;
        parseMessages(res);
        refreshView();
    }

    @UiThread
    void parseMessages(String servData) {
        List<VisitRecord> messages = new ArrayList<>();
        JSONObject json;
        try {
            json = new JSONObject(servData);
            // optInt yields 0 for a missing status, which takes the branch that shows desc; rows
            // are parsed only when status is nonzero.
            String status = "" + json.optInt("status");
            if (!"0".equals(status)) {// 成功
                // Expected shape: a data object that holds pageCount and an inner data value
                // holding the record array.
                json=json.optJSONObject("data");
                if(null!=json) {
                    mPageManager.setPageCount(json.optInt("pageCount"));
                    servData = json.optString("data");
                    List<VisitRecord> parsed = new Gson().fromJson(servData, new TypeToken<List<VisitRecord>>() {
                    }.getType());
                    // optString gives an empty string for a missing key, and Gson returns null for
                    // empty input, so this guard keeps messages empty.
                    if (parsed != null) messages.addAll(parsed);
                }
            } else {
                // 返回错误信息
                showToastInUI(json.optString("desc"));
            }
        } catch (JSONException e) {
            // On malformed JSON, messages stays empty but the code below still runs, so page 0
            // still clears the list.
            Loger.e("json parse error-->>" + e.getMessage());
        }

        // Page index 0 replaces the list; any later page appends to it.
        if (mPageManager.getPageIndex() == 0) {//第一页时清空旧数据
            mVisitRecords.clear();
        }
        mVisitRecords.addAll(messages);
    }

    @Override
    public void onAdapterItemClickListen(Object item) {
        super.onAdapterItemClickListen(item);
        // The cast assumes the adapter passes VisitRecord items.
        VisitRecord visitRecord = (VisitRecord) item;
        Map<String, Object> parmas = new HashMap<>();
        // Passes the record id, the name and the visit id to openActivity for AddContactActivity_.
        parmas.put("visitRecordId", visitRecord.getId());
        parmas.put("visitObjectName", visitObjectName);
        parmas.put("partyVisitId", partyVisitId);//传递走访主id
        openActivity(AddContactActivity_.class, parmas);
    }

    @Override
    public void onDelClickListener(VisitRecord visitRecord) {
        // Deletion runs only after the user confirms; cancelling just dismisses the dialog.
        new AlertDialog.Builder(VisitRecordsActivity.this).setMessage("确定删除吗？").setPositiveButton("确定", (dialog, which) -> {
            dialog.dismiss();
            delFromSever(visitRecord.getId());
        }).setNegativeButton("取消", (dialog, which) -> {
            dialog.dismiss();
        }).show();
    }

    /**
     * 删除数据
     */
    @Background(id = "VisitRecordsActivity_delFromSever")
    void delFromSever(long id) {
        Map<String, Object> parmas = new HashMap<>();
        parmas.put("id", id);
        String res = NetHelper.getByFieldMap("http://partybuild.example/mobile/visit/delVisitRecord", mRetrofit, parmas);
        // When checkException reports a failure, no toast or reload follows.
        if (checkException(res)) return;
        parseRes(res);
    }

    @UiThread
    void parseRes(String servData) {
        JSONObject json;
        try {
            json = new JSONObject(servData);
            String status = "" + json.optInt("status");
            // Uses the same status rule as parseMessages: a nonzero status counts as success and
            // triggers a reload.
            if (!"0".equals(status)) {// 成功
                showToastInUI("删除成功！");
                reload();
            } else {
                // 返回错误信息
                showToastInUI(json.optString("desc"));
            }
        } catch (JSONException e) {
            // A response that is not valid JSON shows the failure toast.
            showToastInUI("删除失败！");
            Loger.e("json parse error-->>" + e.getMessage());
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels both background tasks by their annotation ids, allowing interruption, before the
        // base teardown.
        BackgroundExecutor.cancelAll("VisitRecordsActivity_delFromSever", true);
        BackgroundExecutor.cancelAll("VisitRecordsActivity_loadData", true);
        super.onDestroy();
    }
}
