/*
 * Pages through task records from the server and lists them in a recycler view, opening a record's
 * detail page in a web view when it is tapped. The generated subclass runs loadData on a
 * background task and posts parseMenus and refreshView to the main thread. loadData builds the
 * page request, and parseMenus fills mTasks, the list the adapter also shows. The optional _state
 * argument narrows the request by handling state. onDestroy cancels any load still running.
 */
package cn.brilelix.partybuild.ui.taskrecord.fragment;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.ui.base.activity.BaseActivity;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.base.fragment.BaseRecycleFragment;
import cn.brilelix.partybuild.ui.pub.activity.WebViewActivity_;
import cn.brilelix.partybuild.ui.taskrecord.adapter.RecordTaskAdapter;
import cn.brilelix.partybuild.ui.taskrecord.data.Task;
import cn.brilelix.partybuild.util.Loger;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.api.BackgroundExecutor;
import org.json.JSONException;
import org.json.JSONObject;

@EFragment(R.layout.xrecycleview)
public class RecordTaskFragment extends BaseRecycleFragment{

    /**
     * Filled from the "_state" fragment argument; when null or empty, no handleFlag filter is
     * sent.
     */
    @FragmentArg
    String _state;

    /**
     * The same list instance is handed to the adapter, so the adapter sees changes made here once
     * refreshView runs.
     */
    private List<Task> mTasks = new ArrayList<>();

    @AfterViews
    void setViews() {

        // Adds 8 pixels of bottom padding only.
        xrecycleview.setPadding(0, 0, 0, 8);
        getView().setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorWhite));

    }


    @Override
    protected BaseAdapter setBaAdapter() {
        return new RecordTaskAdapter(getActivity(), mTasks);
    }

    @Background(id = "RecordTaskFragment_loadData")
    @Override
    protected void loadData() {
        // Stops before any network call if the host activity is already gone.
        if (checkActvityIsDestroy()) return;
        Map<String, Object> params = new HashMap<>();
        // Page index and size come from the shared page manager, so paging forward or refreshing
        // changes what this request asks for.
        params.put("pageIndex", mPageManager.getPageIndex());
        params.put("pageSize", mPageManager.getPageSize());
        if (!TextUtils.isEmpty(_state)) {
            params.put("handleFlag", _state);
        }

        // Blocking call; this runs on a background thread, and the host activity must be a
        // BaseActivity for the cast to hold.
        String servData = NetHelper.getByFieldMap("http://partybuild.example/mobile/taskRecord/getHandlePage",((BaseActivity) getActivity()).getRetrofit(), params);


        // A network or list error ends the load here, so neither parseMenus nor refreshView runs.
        if(checkListException(servData)) return;

        parseMenus(servData);

        // The generated subclass posts parseMenus and then refreshView to the main thread in that
        // order, so the view is refreshed after mTasks has changed.
        refreshView();
    }

    @UiThread
    void parseMenus(String servData) {

        List<Task> news = new ArrayList<>();

        try {
            JSONObject json = new JSONObject(servData);

            // A missing "status" reads as 0 and is handled as a failure, showing "desc" as a
            // toast.
            String status = "" + json.optInt("status");
            if (!"0".equals(status)) {
                // A success response without a "data" object throws a JSONException, which the
                // catch below logs, so such a page lists nothing.
                JSONObject jsonObject = json.getJSONObject("data");
                // Stores the server's page count so the page manager can tell whether more pages
                // follow.
                mPageManager.setPageCount(jsonObject.optInt("pageCount"));
                String dataListJson = jsonObject.optString("data");
                Gson gson = new Gson();
                // Gson returns null for an empty "data" string, which the next check turns into an
                // empty page.
                List<Task> newsd = gson.fromJson(dataListJson, new TypeToken<List<Task>>() {}.getType());
                if (newsd != null) {
                    news.addAll(newsd);
                }
            } else {
                showToastInUI(getActivity(), json.optString("desc"));
            }

        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }

        // Page 0 replaces the list and later pages append: page 0 with 10 items leaves 10, and
        // page 1 with 10 more leaves 20. A failed page 0 still clears the list.
        if (mPageManager.getPageIndex() == 0) mTasks.clear();
        mTasks.addAll(news);
    }

    @Override
    public void onAdapterItemClickListen(Object item) {
        super.onAdapterItemClickListen(item);
        Loger.d(item);
        // Items are assumed to be Task objects from this adapter; any other type throws
        // ClassCastException.
        Task task = (Task) item;
        Map<String, Object> params = new HashMap<>();
        params.put("_title", "任务纪实");
        params.put("_url",task.getDetailUrl());
        openActivity(WebViewActivity_.class, getActivity(),params);
    }

    @Override
    public void onDestroy() {
        // Cancels the running load by its task id, interrupting it, before the fragment is torn
        // down.
        BackgroundExecutor.cancelAll("RecordTaskFragment_loadData",true);
        super.onDestroy();
    }
}
