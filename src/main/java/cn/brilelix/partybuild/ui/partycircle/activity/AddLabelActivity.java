/*
 * Screen for choosing labels. It shows the chosen labels in one four-column grid and every label
 * fetched from the server in another, and returns the chosen set to the caller. Labels passed in
 * as JSON through the SELECT extra start out selected. The full list is loaded on a background
 * thread and parsed on the UI thread, after which any label whose dictId matches a chosen one is
 * flagged. Clicking a label adds it once, deleting it from the chosen grid clears its flag, and
 * the finish button sends the chosen list back as JSON.
 */
package cn.brilelix.partybuild.ui.partycircle.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.ui.base.activity.BaseActivity;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.partycircle.adapter.LabelAdapter;
import cn.brilelix.partybuild.ui.partycircle.adapter.LabelDeleteAdapter;
import cn.brilelix.partybuild.ui.partycircle.data.Label;
import cn.brilelix.partybuild.ui.pub.data.QuestionBean;
import cn.brilelix.partybuild.util.Loger;
import cn.brilelix.partybuild.util.StringUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_circle_add_label)
public class AddLabelActivity extends BaseActivity implements BaseAdapter.AdapterItemClickListen, BaseAdapter.DelActionListener {
    @ViewById
    TextView leftTxt;
    @ViewById
    TextView title;
    @ViewById
    TextView rightTxt;
    @ViewById
    TextView stateSelect;
    @ViewById
    RecyclerView recyclerSelect, recyclerAll;

    private LabelAdapter adapterAll;
    private LabelDeleteAdapter adapterSelect;
    /**
     * allData backs recyclerAll and selectData backs recyclerSelect. Both lists are handed to the
     * adapters, so they are changed in place and the adapters notified, never replaced.
     */
    private List<Label> allData = new ArrayList<>();
    private List<Label> selectData = new ArrayList<>();

    /**
     * JSON array of Label in the same form rightTxt returns under the same key, so a caller can
     * pass an earlier result back in.
     */
    @Extra
    String SELECT;

    @AfterViews
    void setViews() {
        // The wait dialog shown here is dismissed in parseLabelMessages.
        showProgressDialog(R.string.please_wait, R.string.loding);
        leftTxt.setText("取消");
        title.setText("添加标签");
        rightTxt.setText("完成");
        selectData.clear();
        // initData runs before the server list arrives, so its updateData finds allData empty. The
        // matching is repeated in parseLabelMessages.
        initData();
        // loadLabelData only starts a background task. Its result is posted to the UI thread,
        // which is busy running this method, so parseLabelMessages cannot run before the adapters
        // below are created.
        loadLabelData();
        GridLayoutManager mGridLayoutManager2 = new GridLayoutManager(this, 4);
        GridLayoutManager mGridLayoutManager3 = new GridLayoutManager(this, 4);
        recyclerSelect.setLayoutManager(mGridLayoutManager2);
        recyclerAll.setLayoutManager(mGridLayoutManager3);
        adapterAll = new LabelAdapter(this, allData);
        adapterSelect = new LabelDeleteAdapter(this, selectData, this);
        recyclerSelect.setAdapter(adapterSelect);
        recyclerAll.setAdapter(adapterAll);
        adapterSelect.setAdapterItemClickListen(this);
        adapterAll.setAdapterItemClickListen(this);
    }

    public void initData() {
        if (StringUtil.isNotEmpty(SELECT)) {
            Gson gson = new Gson();
            // The TypeToken keeps the generic element type, so Gson builds Label objects instead
            // of maps.
            Type listType = new TypeToken<List<Label>>() {
            }.getType();
            List<Label> list = gson.fromJson(SELECT, listType);
            selectData.addAll(list);
        }
        // Every passed-in label is flagged as selected, so clicking it in the chosen grid does
        // nothing.
        for (int i = 0; i < selectData.size(); i++) {
            selectData.get(i).setSelect(true);
        }
        updateData();
        setStateSelect();
    }

    /**
     * 更新数据
     */
    public void updateData() {
        // Compares every chosen label with every loaded one by dictId and only ever sets flags to
        // true. Clearing is done in onDelActionListener.
        for (int i = 0; i < selectData.size(); i++) {
            for (int j = 0; j < allData.size(); j++) {
                if (allData.get(j).getQuestionBean().getDictId() == selectData.get(i).getQuestionBean().getDictId()) {
                    allData.get(j).setSelect(true);
                }
            }
        }
    }

    /**
     * 从服务端获取所有标签
     */
    @Background(id = "AddLabelActivity_loadLabelData")
    void loadLabelData() {
        String categoryPath = "http://api.example/mobile/datadict/list/WDQTAG";
        String servData = NetHelper.getNoField(categoryPath, mRetrofit);
        // When checkException reports a failed request, returns without parsing and leaves allData
        // as it was.
        if (checkException(servData)) {
            return;
        }
        parseLabelMessages(servData);
    }

    /**
     * 解析标签返回的信息
     */
    @UiThread
    void parseLabelMessages(String servData) {
        dismissProgressDialog();
        List<QuestionBean> list = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(servData);
            // Any status other than 0 is read as success, with the label list in data. Status 0
            // shows desc as a toast and leaves the list empty.
            String status = "" + jsonObject.optInt("status");
            if (!"0".equals(status)) {
                String data = jsonObject.optString("data");
                Gson gson = new Gson();
                Type listType = new TypeToken<List<QuestionBean>>() {
                }.getType();
                List<QuestionBean> lst = gson.fromJson(data, listType);
                if (lst != null) {
                    list.addAll(lst);
                }
            } else {
                String toastMessage = jsonObject.optString("desc");
                showToastInUI(toastMessage);
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }
        // allData is rebuilt even when parsing failed or status was 0, so in those cases the
        // all-labels grid is emptied.
        allData.clear();
        for (QuestionBean dict : list) {
            allData.add(new Label(dict));
        }
        updateData();
        adapterAll.notifyDataSetChanged();
    }

    @Override
    public void onAdapterItemClickListen(Object data) {
        Label label = (Label) data;
        // A label already flagged is ignored, so the same label is not added to the chosen list
        // twice.
        if (!label.isSelect()) {
            for (int i = 0; i < allData.size(); i++) {
                if (allData.get(i).getQuestionBean().getDictId() == label.getQuestionBean().getDictId()) {
                    allData.get(i).setSelect(true);
                }
            }
            selectData.add(label);
            adapterSelect.notifyDataSetChanged();
            adapterAll.notifyDataSetChanged();
            setStateSelect();
        }
    }

    @Override
    public void onDelActionListener(int pos) {
        // Flags are cleared before the remove, because pos indexes selectData and would point at
        // another entry after the removal.
        for (int j = 0; j < allData.size(); j++) {
            if (allData.get(j).getQuestionBean().getDictId() == selectData.get(pos).getQuestionBean().getDictId()) {
                allData.get(j).setSelect(false);
            }
        }
        selectData.remove(pos);
        adapterSelect.notifyDataSetChanged();
        adapterAll.notifyDataSetChanged();
        setStateSelect();
    }

    @Click
    void leftTxt() {
        finish();
    }

    @Click
    void rightTxt() {
        Intent intent = new Intent();
        Gson gson = new Gson();
        intent.putExtra("SELECT", gson.toJson(selectData));
        // Sends result code 1 with the chosen list as JSON under SELECT. leftTxt finishes without
        // setting a result.
        setResult(1, intent);
        finish();
    }

    @Override
    public void onDestroy() {
        // Cancels the load by the same id given in @Background, interrupting it if it is running.
        BackgroundExecutor.cancelAll("AddLabelActivity_loadLabelData", true);
        super.onDestroy();
    }

    /**
     * 设置选择状态提示
     */
    void setStateSelect() {
        if (selectData != null && selectData.size() > 0) {
            stateSelect.setText("已选");
        } else {
            stateSelect.setText("未选择任何标签");
        }
    }
}
