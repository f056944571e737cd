/*
 * Shows the task-record home screen: a background load fetches at most five records, parses the
 * JSON reply on the UI thread into two list entries (a statistics block and a task list), then
 * refreshes the list. The entries live in mTaskRecordContainers, which the adapter reads directly,
 * so parsing replaces its contents in place. Destroying the screen cancels a pending load by its
 * id.
 */
package cn.brilelix.partybuild.ui.taskrecord.activity;

import android.view.View;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.ui.base.activity.XrecycleviewActivity;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.pub.activity.WebViewActivity_;
import cn.brilelix.partybuild.ui.taskrecord.adapter.TaskRecordAdapter;
import cn.brilelix.partybuild.ui.taskrecord.data.Task;
import cn.brilelix.partybuild.ui.taskrecord.data.TaskRecordContainer;
import cn.brilelix.partybuild.util.Loger;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 任务纪实主页
 * */
@EActivity(R.layout.activity_task_record)
public class TaskRecordActivity extends XrecycleviewActivity {

    @ViewById
    View blank;

    /**
     * Shared with the adapter made in setBaAdapter; only parseMessages changes it, by clearing and
     * refilling, so the adapter keeps the same list object.
     */
    List<TaskRecordContainer> mTaskRecordContainers = new ArrayList<>();

    /**
     * Must equal the id the load is queued under, or onDestroy cannot cancel it.
     */
    private static final String LoadDataId = "TaskRecordActivity_loadData";


    @AfterViews
    void setViews() {
        setBarTitle("任务纪实", 17);
        setNoMoreFooter();
    }


    @Override
    protected BaseAdapter setBaAdapter() {
        return new TaskRecordAdapter(this, mTaskRecordContainers);
    }

    @Background(id = LoadDataId)
    @Override
    protected void loadData() {
        String serverData = NetHelper.getNoField("http://partybuild.example/mobile/taskRecord/getTaskRecordIndex?limit=5", getRetrofit());
        if (checkListException(serverData)) {
            return;
        }
        // Both calls are handed to the UI thread in this order, so the list is refilled before the
        // refresh runs.
        parseMessages(serverData);
        refreshView();
    }

    @Override
    protected void refreshView() {
        if (mTaskRecordContainers.isEmpty()) {
            showView(blank, View.GONE);
        } else {
            showView(blank, View.VISIBLE);
        }
        super.refreshView();
    }

    @UiThread
    void parseMessages(String serverData) {
        List<TaskRecordContainer> containers = new ArrayList<>();
        try {
            JSONObject ob = new JSONObject(serverData);
            // A status other than 0 is taken as success and its data parsed; status 0, or an
            // absent status, which optInt reads as 0, shows desc as a toast.
            if (!"0".equals("" + ob.optInt("status"))) {
                String data = ob.optString("data");
                if (data != null) {
                    JSONObject object = new JSONObject(data);
                    // showType 0 makes this the statistics row; for example finishedRate 0.75,
                    // unFinishedCount 2 and hasFinishedCount 6 show as rate 0.75 with counts 2 and
                    // 6.
                    TaskRecordContainer record = new TaskRecordContainer(0, "",
                            (float) object.optDouble("finishedRate"),
                            object.optInt("unFinishedCount"),
                            object.optInt("hasFinishedCount"));
                    containers.add(record);
                    Gson gson = new Gson();
                    String taskListStr = object.optString("taskRecordList");
                    Type taskType = new TypeToken<List<Task>>() {
                    }.getType();
                    List<Task> tasks = gson.fromJson(taskListStr, taskType);
                    TaskRecordContainer taskRecord = new TaskRecordContainer(1, "");
                    taskRecord.setTaskRecords(tasks);
                    containers.add(taskRecord);
                }
            } else {
                showToastInUI(ob.optString("desc"));
            }
        } catch (JSONException e) {
            // Entries added before the failure are still published below, so the list can hold
            // only the statistics entry, or nothing.
            Loger.e("json parse error-->>" + e.getMessage());
        }
        mTaskRecordContainers.clear();
        mTaskRecordContainers.addAll(containers);
    }

    @Override
    public void onAdapterItemClickListen(Object obj) {
        super.onAdapterItemClickListen(obj);
        Loger.d(obj);
        // Clicks are expected from the nested task rows, so obj must be a Task or this cast fails.
        Task task = (Task) obj;
        Map<String, Object> map = new HashMap<>();
        map.put("_title", "任务纪实");
        map.put("_url", task.getDetailUrl());
        openActivity(WebViewActivity_.class, map);
    }

    @Override
    public void onDestroy() {
        // 当Activity销毁时，停止后台任务
        BackgroundExecutor.cancelAll(LoadDataId, true);
        super.onDestroy();
    }
}
