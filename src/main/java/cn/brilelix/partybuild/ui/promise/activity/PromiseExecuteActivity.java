/*
 * Shows the execution records of one promise in a list, loading them from the server on a
 * background thread and rebuilding the list on the UI thread. setView wires the recycler view, its
 * footer that opens the add screen with the promise id, title and type, and the adapter that
 * shares mList. loadData is called from setView and again from each onResume, so coming back from
 * the add screen refreshes the list. A delete goes through onDelActionListener, which files the
 * tapped record in mDelTargets under a running request number; delFromSever sends the request off
 * the UI thread, and parseRes removes the row by record id once the server replies with a nonzero
 * status.
 */
package cn.brilelix.partybuild.ui.promise.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.ui.base.activity.ToolBarBaseActivity;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.promise.adapter.PromiseExecuteAdapter;
import cn.brilelix.partybuild.ui.promise.data.PromiseFileModel;
import cn.brilelix.partybuild.ui.promise.data.PromiseImplModel;
import cn.brilelix.partybuild.util.Loger;
import cn.brilelix.partybuild.util.StringUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.CustomFooterViewCallBack;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_promise_execute_list)
public class PromiseExecuteActivity extends ToolBarBaseActivity implements BaseAdapter.DelActionListener {
    /**
     * Promise id from the intent; sent with every detail request and passed to the add screen.
     * When it is zero or negative, a delete only drops the row locally and makes no server call.
     */
    @Extra
    long id;
    @Extra
    String promiseTitle;
    /**
     * Optional filter: sent as "type" only when not empty, and handed to the add screen as
     * implType.
     */
    @Extra
    String type;

    @ViewById
    TextView title;
    @ViewById
    XRecyclerView xrecycleview;
    PromiseExecuteAdapter adapter;
    TextView addTitle;

    /**
     * The adapter holds this same list object, so parseMessages clears and refills it instead of
     * replacing it.
     */
    private List<PromiseImplModel> mList = new ArrayList<PromiseImplModel>();
    // Records being deleted, keyed by the request number passed to delFromSever.
    private final Map<Integer, PromiseImplModel> mDelTargets = new ConcurrentHashMap<Integer, PromiseImplModel>();
    /**
     * Next request number for a server delete; it is only advanced after use, so quick taps get
     * keys 0, then 1, and so on, and never overwrite each other in mDelTargets.
     */
    private int mDelSeq;
    private LinearLayout footView;

    @Override
    protected void onResume() {
        loadData();
        super.onResume();
    }

    /**
     * Runs once the views are bound. loadData returns at once because it runs in the background,
     * so the dialog opened right after it is closed later by parseMessages.
     */
    @AfterViews
    void setView() {
        setBarTitle("执行情况", 17);
        //禁用下拉刷新
        xrecycleview.setPullRefreshEnabled(false);

        loadData();
        showProgressDialog(R.string.please_wait, R.string.loding);

        // Inflated with no parent, so the footer has no layout params until they are set by hand
        // below.
        footView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.activity_promise_edit_bottom, null);
        LinearLayout.LayoutParams headerLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        footView.setLayoutParams(headerLayoutParams);
        addTitle = (TextView) footView.findViewById(R.id.addTitle);

        addTitle.setText("添加执行情况");

        if (StringUtil.isNotNull(promiseTitle))
            title.setText(promiseTitle);

        xrecycleview.setFootView(footView, new CustomFooterViewCallBack() {
            @Override
            public void onLoadingMore(View yourFooterView) {
            }

            @Override
            public void onLoadMoreComplete(View yourFooterView) {
            }

            @Override
            public void onSetNoMore(View yourFooterView, boolean noMore) {
            }
        });

        // The adapter gets this activity as its delete listener, which routes taps to
        // onDelActionListener.
        adapter = new PromiseExecuteAdapter(this, mList, this);
        xrecycleview.setAdapter(adapter);

        footView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These keys must match the extras of the add screen: promiseId, promiseTitle and
                // implType.
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("promiseId", id);
                map.put("promiseTitle", promiseTitle);
                map.put("implType", type);
                openActivity(cn.brilelix.partybuild.ui.promise.activity.PromiseExecuteAddActivity_.class, map);
            }
        });
    }

    @Background(id = "PromiseExecuteActivity_loadData")
    protected void loadData() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("id", id);
        if (StringUtil.isNotEmpty(type))
            map.put("type", type);

        // Blocking network call; it is safe here only because the method runs on a background
        // thread. When checkException reports a problem, parseMessages is never called.
        String servData = NetHelper.getByFieldMap("http://api.example/mobile/promise/getDetail", getRetrofit(), map);
        if (checkException(servData))
            return;
        parseMessages(servData);
    }

    /**
     * Status 0 means an error, and its desc is shown. Otherwise each entry of data.implList
     * becomes a model. Required fields are read with getLong and getString, so a missing key
     * throws JSONException and ends the loop, but the entries parsed before it are still shown.
     */
    @UiThread
    void parseMessages(String servData) {
        dismissProgressDialog();
        List<PromiseFileModel> fileList = new ArrayList<>();
        List<PromiseImplModel> list = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(servData);
            String status = "" + jsonObject.optInt("status");
            if ("0".equals(status)) {
                showToastInUI(jsonObject.optString("desc"));
            } else {
                JSONObject object = jsonObject.optJSONObject("data");
                if (object.has("implList") && StringUtil.isNotNull(object.getString("implList"))) {
                    JSONArray jsonArray = object.optJSONArray("implList");
                    if (jsonArray != null && jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            PromiseImplModel dataModel = new PromiseImplModel();
                            JSONObject objectInner = jsonArray.getJSONObject(i);
                            dataModel.setId(objectInner.getLong("id"));
                            dataModel.setImplMemId(objectInner.getLong("implMemId"));
                            dataModel.setPromiseId(objectInner.getLong("promiseId"));
                            dataModel.setImplContent(objectInner.getString("implContent"));
                            dataModel.setImplDate(objectInner.getString("implDate"));
                            dataModel.setImplMemName(objectInner.getString("implMemName"));
                            dataModel.setImplStatus(objectInner.getString("implStatus"));
                            dataModel.setImplType(objectInner.getString("implType"));
                            dataModel.setPromiseTitle(objectInner.getString("promiseTitle"));

                            // fileList is reused for every entry, so it is cleared here and copied
                            // into the model's own list; the entries never share one list.
                            fileList.clear();
                            if(objectInner.has("files") && StringUtil.isNotNull(objectInner.getString("files"))) {
                                String fileStr = objectInner.optString("files");
                                Gson gson = new Gson();
                                // A TypeToken keeps the generic element type so Gson builds
                                // PromiseFileModel objects rather than maps.
                                Type listType = new TypeToken<List<PromiseFileModel>>() {
                                }.getType();
                                List<PromiseFileModel> list1 = gson.fromJson(fileStr, listType);
                                fileList.addAll(list1);
                            }
                            dataModel.getFileList().clear();
                            dataModel.getFileList().addAll(fileList);
                            list.add(dataModel);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }

        // mList is cleared even after an error status or a parse failure, so the list shows only
        // what this response gave, which may be nothing.
        mList.clear();
        if (list.size() > 0) {
            mList.addAll(list);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * pos indexes mList. The record is looked up now, on the UI thread, because the list may
     * change before the background request runs.
     */
    @Override
    public void onDelActionListener(int pos) {
        if (id <= 0) {
            mList.remove(pos);
            adapter.notifyDataSetChanged();
        } else {
            mDelTargets.put(mDelSeq, mList.get(pos));
            delFromSever(mDelSeq++);
        }
    }

    @Background(id = "PromiseEditActivity_delFromSever")
    void delFromSever(int pos) {
        Map<String, Object> map = new HashMap<String, Object>();
        // pos is the request number from onDelActionListener; the record was taken from the list
        // on the UI thread when the user tapped delete.
        PromiseImplModel model = mDelTargets.get(pos);
        map.put("id", model.getId());

        String servData = NetHelper.getByFieldMap("http://api.example/mobile/promise/delImpl", getRetrofit(), map);
        if (checkException(servData))
            return;
        parseRes(servData, pos);
    }

    @UiThread
    void parseRes(String servData, int pos) {
        // The entry is taken out of the map before parsing, so each request number is used once,
        // whatever the server answers.
        PromiseImplModel model = mDelTargets.remove(pos);
        try {
            JSONObject jsonObject = new JSONObject(servData);
            String status = "" + jsonObject.optInt("status");
            if ("0".equals(status)) {
                showToastInUI(jsonObject.optString("desc"));
            } else {
                showToastInUI("删除成功！");
                // The row is removed by record id after the server confirms, since a reload may
                // have moved it.
                long delId = model.getId();
                for (int i = 0; i < mList.size(); i++) {
                    if (mList.get(i).getId() == delId) {
                        mList.remove(i);
                        break;
                    }
                }
                if (adapter != null)
                    adapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            showToastInUI("删除失败！");
            Loger.e("json parse error-->>" + e.getMessage());
        }
    }

    /**
     * Only loads are cancelled; delete tasks run under a different id and are left to finish.
     */
    @Override
    public void onDestroy() {
        BackgroundExecutor.cancelAll("PromiseExecuteActivity_loadData", true);
        super.onDestroy();
    }
}
