/*
 * Shows a paged list of promise records that can be filtered by review status and completion
 * status. setUpViews fills two maps from display label to status code. Each filter popup stores
 * the chosen code, relabels its header button and calls reload. loadData runs in the background:
 * it sends the page, type, an optional id and both codes. parseMessages then turns the JSON reply
 * into PromiseListModel rows in mList, which backs PromiseListAdapter. Tapping a row opens
 * PromiseDetailBranchActivity_ with that row's id and type. onDestroy cancels pending loads and
 * closes the Realm.
 */
package cn.brilelix.partybuild.ui.promise.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.ui.base.activity.XrecycleviewActivity;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.organlife.adapter.OrganLifeConditionAdapter;
import cn.brilelix.partybuild.ui.promise.adapter.PromiseListAdapter;
import cn.brilelix.partybuild.ui.promise.data.PromiseListModel;
import cn.brilelix.partybuild.ui.pub.data.User;
import cn.brilelix.partybuild.ui.pub.data.server.UserServer;
import cn.brilelix.partybuild.util.Loger;
import cn.brilelix.partybuild.util.StringUtil;
import cn.brilelix.partybuild.view.MyDividerItemDecoration;
import cn.brilelix.partybuild.view.ViewPopupWindow;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_promise_list)
public class PromiseListActivity extends XrecycleviewActivity {
    @ViewById
    SimpleDraweeView head_pic;
    @ViewById
    TextView userName;
    @ViewById
    TextView checkState;
    @ViewById
    TextView claimState;
    @ViewById
    TextView completeState;
    @Extra
    long id;
    @Extra
    String type;

    @ViewById
    View blank;

    /**
     * Maps review-status labels to the verifyStatus value sent to the server. The "全部" entry maps
     * to an empty string, which sends no filter. Because this is a HashMap, the popup lists labels
     * in no fixed order.
     */
    Map<String, String> typesCheck = new HashMap<>();
    /**
     * Starts empty, so the first load is unfiltered by review status.
     */
    String typeCheck = "";

    /**
     * Same scheme for completion status, sent as implStatus.
     */
    Map<String, String> typesComplete = new HashMap<>();
    String typeComplete = "";

    User user;
    private List<PromiseListModel> mList = new ArrayList<>();

    ViewPopupWindow mPop;
    UserServer mUserServer = new UserServer();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Read before super.onCreate so user is set before the base class builds the screen.
        // mUserServer's Realm is closed in onDestroy.
        user = mUserServer.queryUserFromRealm();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setUpViews() {
        super.setUpViews();
        xrecycleview.setBackgroundColor(ContextCompat.getColor(this, R.color.colorEeeef3));
        setBarTitle("承诺践诺", 17);
        // Filled during setup, which comes before any popup can open. Both popups read these keys.
        typesCheck.put("未审核", "notVef");
        typesCheck.put("已通过", "success");
        typesCheck.put("未通过", "failed");
        typesCheck.put("全部", "");

        typesComplete.put("已完成", "finish");
        typesComplete.put("未完成", "notFinish");
        typesComplete.put("全部", "");
    }

    @Override
    protected BaseAdapter setBaAdapter() {
        return new PromiseListAdapter(this, mList);
    }

    @Background(id = "PromiseListActivity_loadData")
    @Override
    protected void loadData() {
        Map<String, Object> parames = new HashMap<>();
        // Paging comes from mPageManager. parseMessages later updates its pageCount from the
        // reply.
        parames.put("pageSize", mPageManager.getPageSize());
        parames.put("pageIndex", mPageManager.getPageIndex());
        parames.put("type", type);
        // The id is sent only when it is positive, so a default extra of 0 adds no id parameter.
        if (id > 0) {
            parames.put("id", id);
        }

        // Both filters are always sent, as an empty string when "全部" is selected.
        parames.put("implStatus", typeComplete);
        parames.put("verifyStatus", typeCheck);

        String servData = NetHelper.getByFieldMap("http://partybuild.example/mobile/promise/getMyData", getRetrofit(), parames);
        // When checkListException reports a problem, the method returns before parsing or
        // refreshing.
        if (checkListException(servData)) {
            return;
        }
        // parseMessages is a UiThread method, so this call hands the reply to the main thread.
        parseMessages(servData);
        refreshView();
    }

    @UiThread
    void parseMessages(String servData) {
        List<PromiseListModel> list = new ArrayList<>();
        try {
            JSONObject json = new JSONObject(servData);
            // Any nonzero status counts as success. optInt yields 0 for a missing status, which is
            // treated as an error and shows desc. Example:
            // {"status":1,"data":{"pageCount":3,"data":"[...]"}} sets pageCount to 3 and parses
            // the inner string into rows. An empty inner value or the text "null" adds no rows.
            if (!"0".equals("" + json.optInt("status"))) {
                JSONObject json1 = json.optJSONObject("data");
                if (json1 != null) {
                    mPageManager.setPageCount(json1.optInt("pageCount"));
                    String mes = json1.optString("data");
                    if (StringUtil.isNotEmpty(mes) && !mes.equals("null")) {
                        list.addAll(new Gson().fromJson(mes, new TypeToken<List<PromiseListModel>>() {
                        }.getType()));
                    }
                }
            } else {
                showToastInUI(json.optString("desc"));
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
            showToastInUI("数据解析失败");
            return;
        }
        // Page index 0 means a fresh load, so old rows are cleared; later pages are appended. A
        // parse error returns before this, so the existing rows are kept.
        if (mPageManager.getPageIndex() == 0) mList.clear();
        mList.addAll(list);
    }

    @Override
    public void onAdapterItemClickListen(Object obj) {
        super.onAdapterItemClickListen(obj);
        // The cast assumes the adapter passes PromiseListModel rows.
        PromiseListModel promiseListModel = (PromiseListModel) obj;
        Map<String, Object> map = new HashMap<>();
        map.put("id", promiseListModel.getId());
        map.put("type", type);
        openActivity(PromiseDetailBranchActivity_.class, map);
    }

    @Override
    public void onDestroy() {
        // The id matches the @Background id on loadData. The true flag also interrupts a load that
        // is already running.
        BackgroundExecutor.cancelAll("PromiseListActivity_loadData", true);
        mUserServer.closeRealm();
        super.onDestroy();
    }

    @Click
    public void back() {
        finish();
    }


    @Click
    public void checkState(final View view) {
        // A new popup is built on each click and replaces mPop, which the item listener then
        // dismisses.
        final View contentView = getLayoutInflater().inflate(R.layout.popup_action, null);
        mPop = new ViewPopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPop.showAsDropDown(view, 0, 0);
        mPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // The blank overlay is shown when the popup opens and hidden when it is dismissed
                // by any means.
                showView(blank, View.GONE);
            }
        });

        RecyclerView recycleview = (RecyclerView) contentView.findViewById(R.id.recycleview);
        recycleview.setLayoutManager(new LinearLayoutManager(this));
        recycleview.addItemDecoration(new MyDividerItemDecoration(this, 1)
                .setSpace(1).setDividerColor(ContextCompat.getColor(this, R.color.colorEee)));
        List<String> list = new ArrayList<>(typesCheck.keySet());
        OrganLifeConditionAdapter adapter = new OrganLifeConditionAdapter(this, list);
        recycleview.setAdapter(adapter);
        adapter.setAdapterItemClickListen(new BaseAdapter.AdapterItemClickListen() {
            @Override
            public void onAdapterItemClickListen(Object obj) {
                // Looks up the code for the chosen label. An empty code, from "全部", restores the
                // default button title. Otherwise the button shows the label itself.
                typeCheck = typesCheck.get(obj);
                if (!StringUtil.isNotEmpty(typeCheck)) {
                    ((TextView) view).setText("审核状态");
                } else {
                    ((TextView) view).setText((CharSequence) obj);
                }
                mPop.dismiss();
                // Reloads so the list is fetched again with the new typeCheck.
                reload();
            }
        });
        adapter.notifyDataSetChanged();
        showView(blank, View.VISIBLE);
    }

    @Click
    public void completeState(final View view) {
        final View contentView = getLayoutInflater().inflate(R.layout.popup_action, null);
        mPop = new ViewPopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPop.showAsDropDown(view, 0, 0);
        mPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                showView(blank, View.GONE);
            }
        });

        RecyclerView recycleview = (RecyclerView) contentView.findViewById(R.id.recycleview);
        recycleview.setLayoutManager(new LinearLayoutManager(this));
        recycleview.addItemDecoration(new MyDividerItemDecoration(this, 1)
                .setSpace(1).setDividerColor(ContextCompat.getColor(this, R.color.colorEee)));
        List<String> list = new ArrayList<>(typesComplete.keySet());
        OrganLifeConditionAdapter adapter = new OrganLifeConditionAdapter(this, list);
        recycleview.setAdapter(adapter);
        adapter.setAdapterItemClickListen(new BaseAdapter.AdapterItemClickListen() {
            @Override
            public void onAdapterItemClickListen(Object obj) {
                // Same flow as the review filter, with the branches in the opposite order. An
                // empty code restores the default title.
                typeComplete = typesComplete.get(obj);
                if (StringUtil.isNotEmpty(typeComplete)) {
                    ((TextView) view).setText((CharSequence) obj);
                } else {
                    ((TextView) view).setText("完成状态");
                }
                mPop.dismiss();
                // Reloads so the list is fetched again with the new typeComplete.
                reload();
            }
        });
        adapter.notifyDataSetChanged();
        showView(blank, View.VISIBLE);
    }

    @Override
    protected void reload() {
        super.reload();
    }
}
