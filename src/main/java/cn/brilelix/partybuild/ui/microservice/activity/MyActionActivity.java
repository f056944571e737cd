/*
 * Paged list of the activities the current party member has joined, with status and review filters
 * and a title search. loadData runs in the background: it builds a query map from the page
 * manager, memId and the current filters, fetches the JSON, and hands it to parseMessages on the
 * UI thread. parseMessages fills mMicroActions, replacing it on the first page and appending on
 * later pages. The popup filters and search store a new filter value and call reload, and tapping
 * an item opens its url in WebViewActivity_.
 */
package cn.brilelix.partybuild.ui.microservice.activity;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.ui.base.activity.XrecycleviewActivity;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.pub.activity.WebViewActivity_;
import cn.brilelix.partybuild.ui.pub.data.server.UserServer;
import cn.brilelix.partybuild.ui.voluntaryservice.adapter.action.MicroActionConditionAdapter;
import cn.brilelix.partybuild.ui.voluntaryservice.adapter.action.MyActionAdapter;
import cn.brilelix.partybuild.ui.voluntaryservice.data.ActionConditon;
import cn.brilelix.partybuild.ui.voluntaryservice.data.MicroAction;
import cn.brilelix.partybuild.util.Loger;
import cn.brilelix.partybuild.view.MyDividerItemDecoration;
import cn.brilelix.partybuild.view.ViewPopupWindow;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_myaction)
public class MyActionActivity extends XrecycleviewActivity {

    /**
     * Filter label that opens the status popup; its text is replaced with the chosen option's
     * name.
     */
    @ViewById
    TextView state;
    @ViewById
    EditText edit;
    /**
     * Overlay shown while the filter popup is open and hidden again when the popup closes.
     */
    @ViewById
    View blank;

    /**
     * Filter fields read by loadData: actState and checkState hold option codes from the popup,
     * and actiTitle holds the trimmed search text.
     */
    private String actState;
    private String actiTitle;
    private String checkState;

    /**
     * Set in setUpViews from the stored user, and sent as memId with every page request.
     */
    long memId;

    private List<MicroAction> mMicroActions = new ArrayList<>();

    UserServer mUserServer = new UserServer();

    @Override
    protected void setUpViews() {
        // queryUserFromRealm must return a user here, and memId is set before super.setUpViews
        // runs.
        memId = mUserServer.queryUserFromRealm().getPartyMemberId();
        super.setUpViews();
        setBarTitle("我参加的活动", 17);
    }

    @Override
    protected BaseAdapter setBaAdapter() {
        // The adapter is given mMicroActions itself, so parseMessages changes what the list shows
        // by changing this list.
        return new MyActionAdapter(this, mMicroActions);
    }

    /**
     * This id matches the cancelAll call in onDestroy, so a running load is cancelled when the
     * screen closes.
     */
    @Background(id = "MyActionActivity_loadData")
    @Override
    protected void loadData() {
        Map<String, Object> map = new HashMap<>();
        // actiTitle is always put, even when null or empty, while the status and review filters
        // are added only when set; for example, actState "Starting" is sent as
        // actiStatus=Starting.
        map.put("pageIndex", mPageManager.getPageIndex());
        map.put("pageSize", mPageManager.getPageSize());
        map.put("memId", memId);
        map.put("actiTitle", actiTitle);
        if (!TextUtils.isEmpty(actState))
            map.put("actiStatus", actState);
        if (!TextUtils.isEmpty(checkState))
            map.put("isRecruit", checkState);//报名状态

        //获取Json字符串(通过传入的参数)
        String serverData = NetHelper.getByFieldMap("http://server.example/mobile/volActivity/getVolActivityPage", mRetrofit, map);
        // When checkListException reports a problem, the method returns before parsing, so the
        // list keeps its previous contents.
        if (checkListException(serverData))
            return;

        parseMessages(serverData);
        refreshView();
    }

    //加载完成
    @Override
    protected void refreshView() {

        super.refreshView();
        if (mMicroActions.isEmpty())
            return;
    }

    //解析Json
    @UiThread
    void parseMessages(String servData) {
        List<MicroAction> microActions = new ArrayList<>();
        try {
            JSONObject data = new JSONObject(servData);
            // The status is compared as text, so any value other than 0 goes on to parsing, while
            // 0 (also the result when status is missing) shows desc as a toast.
            if (!"0".equals("" + data.optInt("status"))) {
                JSONObject dataObj = data.optJSONObject("data");
                if (dataObj != null) {
                    // pageCount is stored so the page manager knows how many pages the server has.
                    mPageManager.setPageCount(dataObj.optInt("pageCount"));
                    // The inner data field is a JSON array in string form; a missing field gives
                    // an empty string, which Gson turns into null, hence the check below.
                    String json = dataObj.optString("data");
                    Gson gson = new Gson();
                    List<MicroAction> parsed = gson.fromJson(json, new TypeToken<List<MicroAction>>() {
                    }.getType());
                    if (parsed != null)
                        microActions.addAll(parsed);
                }
            } else {
                showToastInUI(data.optString("desc"));
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }

        // Page index 0 means a fresh load, so the list is replaced; later pages append, for
        // example page 2 adds its rows after pages 0 and 1.
        if (mPageManager.getPageIndex() == 0) {
            mMicroActions.clear();
        }
        mMicroActions.addAll(microActions);
    }

    /**
     * Both the review label and the status label open the same popup, and the clicked view's id
     * picks the option set.
     */
    @Click({R.id.ck_state, R.id.state})
    void condition(TextView view) {
        showViewPopupWindow(view);
    }

    /*
   条件选择弹窗
    */
    private ViewPopupWindow mPop;

    /**
     * 显示并处理窗口(搜索条件窗口)
     */
    private void showViewPopupWindow(final TextView view) {
        // 一个自定义的布局，作为显示的内容
        View contentView = getLayoutInflater().inflate(R.layout.popup_action, null);

        // A new popup is built on each click, and mPop is overwritten so the item listener
        // dismisses the current one.
        mPop = new ViewPopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPop.showAsDropDown(view, 10, 0);

        // Dismissal hides the blank overlay that is shown at the end of this method.
        mPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                showView(blank, View.GONE);
            }
        });

        RecyclerView recycleview = (RecyclerView) contentView.findViewById(R.id.recycleview);
        recycleview.setLayoutManager(new LinearLayoutManager(this));
        recycleview.addItemDecoration(new MyDividerItemDecoration(this, LinearLayoutManager.VERTICAL)
                .setSpace(1)
                .setDividerColor(ContextCompat.getColor(this, R.color.colorEee)));
        List<ActionConditon> microActionConditons = new ArrayList<>();
        final MicroActionConditionAdapter adapter = new MicroActionConditionAdapter(this, microActionConditons);
        recycleview.setAdapter(adapter);
        microActionConditons.clear();
        // The first entry has only a name, and the rest pair a display name with the code sent to
        // the server.
        if (view.getId() == R.id.state) {
            microActionConditons.add(new ActionConditon("活动状态"));
            microActionConditons.add(new ActionConditon("未开始", "NotStart"));
            microActionConditons.add(new ActionConditon("活动中", "Starting"));
            microActionConditons.add(new ActionConditon("已结束", "Finish"));
        } else if (view.getId() == R.id.ck_state) {
            microActionConditons.add(new ActionConditon("报名审核"));
            microActionConditons.add(new ActionConditon("未通过", "0"));
            microActionConditons.add(new ActionConditon("已通过", "1"));
        }
        adapter.setAdapterItemClickListen(new BaseAdapter.AdapterItemClickListen() {
            @Override
            public void onAdapterItemClickListen(Object o) {
                // The clicked view's id decides which filter field receives the code, then the
                // label shows the option name, the list reloads and the popup closes.
                if (view.getId() == R.id.state) {
                    actState = ((ActionConditon) o).getCode();
                } else if (view.getId() == R.id.ck_state) {
                    checkState = ((ActionConditon) o).getCode();
                }
                view.setText(((ActionConditon) o).getName());
                reload();
                mPop.dismiss();
            }
        });
        adapter.notifyDataSetChanged();

        // The overlay is shown only after the popup and its list are set up.
        showView(blank, View.VISIBLE);
    }

    @Click
    void search() {
        // The text is trimmed, so whitespace-only input is sent as an empty title.
        actiTitle = edit.getText().toString().trim();
        reload();
    }

    @Override
    public void onAdapterItemClickListen(Object o) {
        super.onAdapterItemClickListen(o);
        // Each list item is a MicroAction; its url and a fixed title are passed to
        // WebViewActivity_ as _url and _title.
        MicroAction microAction = (MicroAction) o;
        Map<String, Object> map = new HashMap<>();
        map.put("_title", "微服务");
        map.put("_url", microAction.getUrl());
        openActivity(WebViewActivity_.class, map);
    }

    @Override
    protected void onDestroy() {
        // Passing true interrupts a load that is already running, and the Realm is closed only
        // after super.onDestroy returns.
        BackgroundExecutor.cancelAll("MyActionActivity_loadData", true);
        super.onDestroy();
        mUserServer.closeRealm();
    }
}
