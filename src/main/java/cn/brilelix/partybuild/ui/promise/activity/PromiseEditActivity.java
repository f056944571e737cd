/*
 * Screen for writing or editing a party member's public promise: a header holding the member's
 * name, duty and title, a list of promise items, and a footer that adds a new item. When the id
 * extra is greater than zero, loadData fetches the saved promise in the background and
 * parseMessages fills the model and the list on the UI thread; otherwise the form starts from the
 * user read from Realm. Results from the add and edit screens arrive in onActivityResult and
 * change itemModelList, the same list the adapter draws, which is refreshed after each change. The
 * toolbar's right text saves through postDataClick and addFromSever, and a delete either drops the
 * item locally or asks the server first.
 */
package cn.brilelix.partybuild.ui.promise.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.ui.base.activity.ToolBarBaseActivity;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.promise.adapter.PromiseEditAdapter;
import cn.brilelix.partybuild.ui.promise.data.PromiseDetailModel;
import cn.brilelix.partybuild.ui.promise.data.PromiseItemModel;
import cn.brilelix.partybuild.ui.pub.data.User;
import cn.brilelix.partybuild.ui.pub.data.server.UserServer;
import cn.brilelix.partybuild.util.Loger;
import cn.brilelix.partybuild.util.StringUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.CustomFooterViewCallBack;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements DelActionListener so the adapter can report the row position to delete back to
 * onDelActionListener.
 */
@EActivity(R.layout.activity_promise_edit)
public class PromiseEditActivity extends ToolBarBaseActivity implements BaseAdapter.DelActionListener{

    @ViewById
    XRecyclerView xrecycleview;

    /**
     * Optional query type; loadData sends it only when it is non-empty.
     */
    @Extra
    String type;
    /**
     * Id of the promise being edited; 0, the value when the extra is absent, marks a new promise,
     * which skips loading, sends no id on save and deletes items only locally.
     */
    @Extra
    long id;

    private LinearLayout footView;
    private LinearLayout topView;
    private TextView curUser;
    private TextView jobResponsibilities;
    private TextView promiseTheme;

    /**
     * The adapter is built over itemModelList itself, so any change to that list shows only after
     * notifyDataSetChanged.
     */
    PromiseEditAdapter adapter;
    private List<PromiseItemModel> itemModelList = new ArrayList<>();
    User user;

    /**
     * Owns the Realm access used for the user; onDestroy closes it.
     */
    UserServer mUserServer = new UserServer();

    /**
     * Request codes that let onActivityResult tell which child screen returned; the four must stay
     * distinct.
     */
    private int reponsCode = 101;
    private int themCode = 102;
    private int itemCodeEdit = 103;
    private int itemCodeAdd = 104;

    /**
     * Holds the last loaded detail; its item list is cleared and refilled on each load.
     */
    PromiseDetailModel model = new PromiseDetailModel();

    /**
     * Form snapshot that postDataClick fills on the UI thread and addFromSever reads on the
     * background thread, so it must be filled before the save task starts.
     */
    private long memId;
    private String memDuty;
    private String memName;
    private String orgName;
    private long orgId;
    private String promiseTitle;
    private String promiseItems;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The user is loaded here because the subclass sets the layout, and so runs setViews, only
        // after onCreate returns; setViews then sees the loaded user or null.
        user = mUserServer.queryUserFromRealm();
        super.onCreate(savedInstanceState);
    }

    @AfterViews
    void setViews() {
        setBarTitle("承诺践诺", 17);
        setRightText("完成");

        // Pull-to-refresh is off; the list is refilled only by loadData and local edits.
        xrecycleview.setPullRefreshEnabled(false);
        xrecycleview.setBackgroundColor(ContextCompat.getColor(this, R.color.colorEeeef3));

        topView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.activity_promise_edit_top, null);
        curUser = (TextView) topView.findViewById(R.id.curUser);
        jobResponsibilities = (TextView) topView.findViewById(R.id.jobResponsibilities);
        promiseTheme = (TextView) topView.findViewById(R.id.promiseTheme);

        footView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.activity_promise_edit_bottom, null);
        // The footer was inflated without a parent, so the layout attributes of its XML root are
        // dropped; explicit full-width params stand in for them.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        footView.setLayoutParams(params);

        xrecycleview.addHeaderView(topView);
        // The callbacks are empty because the footer acts as a fixed add button, not a load-more
        // indicator.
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

        // Name and default title are set only for a non-empty name; a loaded promise later
        // overwrites both in setData.
        if (user != null && StringUtil.isNotEmpty(user.getPersonName())) {
            curUser.setText(user.getPersonName());
            promiseTheme.setText(user.getPersonName() + "公开承诺践诺书");
        }

        // This activity serves both as the context and as the delete listener.
        adapter = new PromiseEditAdapter(this, itemModelList, this);
        xrecycleview.setAdapter(adapter);

        footView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // promiseId is the current id, 0 for a new promise; the new item comes back under
                // itemCodeAdd.
                Map<String, Object> map = new HashMap<>();
                map.put("promiseId", id);
                map.put("requestCode", itemCodeAdd);
                openActivityForResult(PromiseAddMatterActivity_.class, itemCodeAdd, map);
            }
        });

        //岗位职责
        jobResponsibilities.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Object> map = new HashMap<>();
                map.put("strTitle", "岗位职责：");
                openActivityForResult(PromiseWriteDutyActivity_.class, reponsCode, map);
            }
        });

        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postDataClick();
            }
        });

        // loadData returns at once because it runs in the background, so the dialog shown after it
        // is still up when parseMessages dismisses it.
        if (id > 0) {
            loadData();
            showProgressDialog(R.string.please_wait, R.string.loding);
        }
    }

    /**
     * Checks the duty and the user, copies the form into fields, and starts the save; a blank duty
     * or a user without a party member id stops with a toast.
     */
    public void postDataClick() {
        memDuty = jobResponsibilities.getText().toString();
        if (!StringUtil.isNotEmpty(memDuty)) {
            showToastInUI("请填写岗位职责！");
            return;
        }
        if (user == null || user.getPartyMemberId() == 0) {
            showToastInUI("登录人异常，请重新登录！");
            return;
        }
        memId = user.getPartyMemberId();
        memName = user.getPersonName();
        orgName = user.getOrganName();
        orgId = user.getOrganId();
        promiseTitle = promiseTheme.getText().toString();
        // itemModelList is serialised with Gson, then the text "id":0, and "promiseId":0, is
        // removed, so unsaved items go out without those keys; for example
        // {"id":0,"promiseId":0,"promiseItem":"a"} becomes {"promiseItem":"a"}. A zero field with
        // no comma after it is left in place.
        promiseItems = new Gson().toJson(itemModelList);
        promiseItems = promiseItems.replaceAll("\"id\":0,", "").replaceAll("\"promiseId\":0,", "");
        if (!StringUtil.isNotEmpty(memDuty)) {
            showToastInUI("请填写岗位职责！");
        }
        addFromSever();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with null data are ignored for every request code. The duty and theme screens
        // return a single "value" extra that replaces the header text.
        if (data != null && requestCode == reponsCode) {
            String value = data.getExtras().getString("value");
            jobResponsibilities.setText(value);
        } else if (data != null && requestCode == themCode) {
            String value = data.getExtras().getString("value");
            promiseTheme.setText(value);
        } else if (data != null && requestCode == itemCodeAdd) {
            long _id = data.getLongExtra("id", 0);
            long promiseId = data.getLongExtra("promiseId", 0);
            String promiseItem = data.getStringExtra("promiseItem");
            String promiseCategory = data.getStringExtra("promiseCategory");
            String promiseClassify = data.getStringExtra("promiseClassify");
            String categoryStr = data.getStringExtra("categoryStr");
            String classificationStr = data.getStringExtra("classificationStr");
            String finishDate = data.getStringExtra("finishDate");
            String performWay = data.getStringExtra("performWay");
            String promiseType = data.getStringExtra("promiseType");
            // A new item is appended at the end with no id set, so it counts as unsaved; creator
            // and updater come from the current user.
            PromiseItemModel itemModel = new PromiseItemModel();
            itemModel.setPromiseItem(promiseItem);
            itemModel.setPromiseCategory(promiseCategory);//一级分类
            itemModel.setPromiseClassify(promiseClassify);//二级分类
            itemModel.setFinishDate(finishDate);//完成节点
            itemModel.setPerformWay(performWay);
            itemModel.setPromiseType(promiseType);
            itemModel.setPromiseCategoryStr(categoryStr);
            itemModel.setPromiseClassifyStr(classificationStr);
            itemModel.setPromiseId(promiseId);
            itemModel.setCreateOrganId(user.getOrganId());
            itemModel.setCreateUserId(user.getUserId());
            itemModel.setUpdateUserId(user.getUserId());
            itemModelList.add(itemModel);
            adapter.notifyDataSetChanged();
        } else if (data != null && requestCode == itemCodeEdit) {
            long _id = data.getLongExtra("id", 0);
            long promiseId = data.getLongExtra("promiseId", 0);
            String promiseItem = data.getStringExtra("promiseItem");
            String promiseCategory = data.getStringExtra("promiseCategory");
            String promiseClassify = data.getStringExtra("promiseClassify");
            String categoryStr = data.getStringExtra("categoryStr");
            String classificationStr = data.getStringExtra("classificationStr");
            String finishDate = data.getStringExtra("finishDate");
            String performWay = data.getStringExtra("performWay");
            String promiseType = data.getStringExtra("promiseType");

            // Items are matched by id. Unsaved items all have id 0, so one of them is matched by
            // the position its row sent.
            int position = data.getIntExtra("position", -1);
            for (int i = 0; i < itemModelList.size(); i++) {
                // Example: item ids [0, 0, 7] and a result with id 0 and position 1 update only
                // index 1; id 7 updates index 2 whatever the position; id 0 with no position (-1)
                // updates nothing.
                if (_id == itemModelList.get(i).getId() && (_id != 0 || i == position)) {
                    itemModelList.get(i).setPromiseItem(promiseItem);
                    itemModelList.get(i).setPromiseCategory(promiseCategory);
                    itemModelList.get(i).setPromiseClassify(promiseClassify);
                    itemModelList.get(i).setFinishDate(finishDate);
                    itemModelList.get(i).setPerformWay(performWay);
                    itemModelList.get(i).setPromiseType(promiseType);
                    itemModelList.get(i).setPromiseCategoryStr(categoryStr);
                    itemModelList.get(i).setPromiseClassifyStr(classificationStr);
                    itemModelList.get(i).setUpdateUserId(user.getUserId());
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Runs as a background task whose id matches the one cancelled in onDestroy. The id is sent
     * only when it is above 0, so 0 creates a new promise; promiseItems is left out when it is
     * null.
     */
    @Background(id = "PromiseEditActivity_addFromSever")
    void addFromSever() {
        Map<String, Object> params = new HashMap<>();
        if (id > 0) params.put("id", id);
        params.put("memId", memId);
        params.put("memDuty", memDuty);
        params.put("memName", memName);
        params.put("promiseTitle", promiseTitle);
        if (StringUtil.isNotNull(promiseItems)) params.put("promiseItems", promiseItems);
        params.put("orgName", orgName);
        params.put("orgId", orgId);
        Loger.d(params);
        String res = NetHelper.postByFieldMap("http://api.example/mobile/promise/saveOrUpdate4Mem", getRetrofit(), params);
        // When checkException reports a problem, nothing is parsed and the screen stays open.
        if (checkException(res)) {
            return;
        }
        parseResAdd(res);
    }

    /**
     * Any status other than 0 counts as success and closes the screen; a missing status reads as 0
     * through optInt and shows desc; malformed JSON shows the failure toast.
     */
    @UiThread
    void parseResAdd(String res) {
        try {
            JSONObject jb = new JSONObject(res);
            if (!"0".equals("" + jb.optInt("status"))) {
                showToastInUI("保存成功！");
                finish();
            } else {
                showToastInUI(jb.optString("desc"));
            }

        } catch (JSONException e) {
            showToastInUI("保存失败！");
            Loger.e("json parse error-->>" + e.getMessage());
        }
    }

    @Override
    public void onDelActionListener(int pos) {
        // For an unsaved promise the item is removed at once; otherwise it stays in the list until
        // the server confirms in parseRes.
        if (id <= 0) {
            itemModelList.remove(pos);
            adapter.notifyDataSetChanged();
            return;
        }
        delFromSever(pos);
    }

    /**
     * Reads the item id at pos on the background thread and passes the same pos on to parseRes,
     * which removes that index.
     */
    @Background(id = "PromiseEditActivity_delFromSever")
    void delFromSever(int pos) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", itemModelList.get(pos).getId());
        String res = NetHelper.getByFieldMap("http://api.example/mobile/promise/deleteItems", getRetrofit(), params);
        if (checkException(res)) {
            return;
        }
        parseRes(res, pos);
    }

    @UiThread
    void parseRes(String res, int pos) {
        try {
            JSONObject jb = new JSONObject(res);
            // Same status rule as parseResAdd: any value but 0 means the item was deleted.
            if (!"0".equals("" + jb.optInt("status"))) {
                showToastInUI("删除成功！");
                itemModelList.remove(pos);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            } else {
                showToastInUI(jb.optString("desc"));
            }

        } catch (JSONException e) {
            showToastInUI("删除失败！");
            Loger.e("json parse error-->>" + e.getMessage());
        }
    }

    @Override
    public void onDestroy() {
        // The concatenated names equal the @Background ids, so these calls cancel the three tasks;
        // true also interrupts a task that is already running.
        BackgroundExecutor.cancelAll("PromiseEditActivity_" + "loadData", true);
        BackgroundExecutor.cancelAll("PromiseEditActivity_" + "delFromSever", true);
        BackgroundExecutor.cancelAll("PromiseEditActivity_" + "addFromSever", true);
        mUserServer.closeRealm();
        super.onDestroy();
    }

    /**
     * Fetches the promise detail for the current id; the response is handed to parseMessages on
     * the UI thread.
     */
    @Background(id = "PromiseEditActivity_loadData")
    protected void loadData() {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        if (StringUtil.isNotEmpty(type)) params.put("type", type);
        String res = NetHelper.getByFieldMap("http://api.example/mobile/promise/getDetail", getRetrofit(), params);
        if (checkException(res)) {
            return;
        }
        parseMessages(res);
    }

    @UiThread
    void parseMessages(String res) {
        // The dialog is dismissed first so that it closes on every path, error toasts and parse
        // failures included.
        dismissProgressDialog();
        List<PromiseItemModel> itemModels = new ArrayList<>();
        try {
            JSONObject jb = new JSONObject(res);
            if (!"0".equals("" + jb.optInt("status"))) {
                JSONObject dataOjc = jb.optJSONObject("data");
                if (dataOjc.has("id")) model.setId(dataOjc.getLong("id"));
                if (dataOjc.has("memDuty")) model.setMemDuty(dataOjc.getString("memDuty"));
                if (dataOjc.has("promiseTitle")) model.setPromiseTitle(dataOjc.getString("promiseTitle"));
                if (dataOjc.has("memSex")) model.setMemSex(dataOjc.getInt("memSex"));
                if (dataOjc.has("promiseDate")) model.setPromiseDate(dataOjc.getString("promiseDate"));
                if (dataOjc.has("joinPartyDate")) model.setJoinPartyDate(dataOjc.getString("joinPartyDate"));
                if (dataOjc.has("orgName")) model.setOrgName(dataOjc.getString("orgName"));
                if (dataOjc.has("verifyStatus")) model.setVerifyStatus(dataOjc.getString("verifyStatus"));
                if (dataOjc.has("implStatus")) model.setImplStatus(dataOjc.getString("implStatus"));
                if (dataOjc.has("implCount")) model.setImplCount(dataOjc.getLong("implCount"));
                if (dataOjc.has("memName")) model.setMemName(dataOjc.getString("memName"));
                // itemList is read as a JSON string and turned into PromiseItemModel objects by
                // Gson through a TypeToken for the generic list type.
                if (dataOjc.has("itemList")) {
                    String itemListStr = dataOjc.optString("itemList");
                    if (StringUtil.isNotNull(itemListStr)) {
                        itemModels.addAll(new Gson().fromJson(itemListStr, new TypeToken<List<PromiseItemModel>>() {
                        }.getType()));
                    }
                }

            } else {
                showToastInUI(jb.optString("desc"));
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }
        // The model's list always takes the parsed items, empty after an error; setData copies
        // them only when there is at least one.
        model.getPromiseItemList().clear();
        model.getPromiseItemList().addAll(itemModels);
        if (model != null) setData();
    }

    public void setData() {
        if (model == null)
            return;
        // An empty loaded list leaves itemModelList as it was instead of clearing it.
        if (model.getPromiseItemList() != null && model.getPromiseItemList().size() > 0) {
            itemModelList.clear();
            itemModelList.addAll(model.getPromiseItemList());
        }

        // Header texts are replaced by the loaded name, duty and title, overriding the defaults
        // set in setViews.
        setTextValueWithCheckNotNull(curUser, model.getMemName());
        setTextValueWithCheckNotNull(jobResponsibilities, model.getMemDuty());
        setTextValueWithCheckNotNull(promiseTheme, model.getPromiseTitle());
        
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

    }

}
