/*
 * Shows a paged list of micro-activities that the user can narrow with three condition filters
 * picked from drop-down popups. loadData sends page index, page size and any non-empty filter
 * codes, and parseMessages turns the response into MicroAction items, replacing the list on page 0
 * and appending otherwise. Condition lists are fetched on a filter click while the cache is empty,
 * stored in mStringListMap and reused by showViewPopupWindow. Picking an entry stores its code in
 * the matching filter field, relabels the clicked view and reloads. Tapping a list item opens a
 * web view with that item's URL.
 */
package cn.brilelix.partybuild.admin.activity.volun;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.ui.base.activity.XrecycleviewActivity;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.pub.activity.WebViewActivity_;
import cn.brilelix.partybuild.ui.voluntaryservice.adapter.action.MicroActionAdapter;
import cn.brilelix.partybuild.ui.voluntaryservice.adapter.action.MicroActionConditionAdapter;
import cn.brilelix.partybuild.ui.voluntaryservice.data.ActionConditon;
import cn.brilelix.partybuild.ui.voluntaryservice.data.MicroAction;
import cn.brilelix.partybuild.util.Loger;
import cn.brilelix.partybuild.view.MyDividerItemDecoration;
import cn.brilelix.partybuild.view.ViewPopupWindow;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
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

@EActivity(R.layout.activity_micro_action)
public class SysMicroActionActivity extends XrecycleviewActivity {
    /**
     * Backing list handed to the adapter in setBaAdapter; parseMessages changes it in place, so
     * the adapter sees new items without being recreated.
     */
    private List<MicroAction> mMicroActions = new ArrayList<>();
    /**
     * Holds the latest popup so its item listener and onDestroy can dismiss it; every popup that
     * opens replaces this reference.
     */
    private ViewPopupWindow mPop;
    /**
     * Overlay shown while a condition popup is open and hidden again when the popup is dismissed.
     */
    @ViewById
    View blank;
    @Override
    protected void setUpViews() {
        super.setUpViews();
        xrecycleview.setBackgroundColor(ContextCompat.getColor(this, R.color.colorF5));
        setBarTitle("微活动",17);
    }

    @Override
    protected BaseAdapter setBaAdapter() {
        return new MicroActionAdapter(this, mMicroActions);
    }

    /**
     * Filter codes chosen in the popups; a null or empty code leaves that filter out of the
     * request.
     */
    private String recState,actState,actType;
    @Override
    @Background(id = "SysMicroActionActivity_loadData")
    protected void loadData() {
        Map<String, Object> pp = new HashMap<>();
        // Paging comes from mPageManager, so a reload and a next-page load differ only in the
        // index it holds.
        pp.put("pageIndex", mPageManager.getPageIndex());
        pp.put("pageSize", mPageManager.getPageSize());
        // A filter is sent only when it has a code, so an empty or null code makes the request
        // cover every value for that filter.
        if(!TextUtils.isEmpty(recState)) pp.put("recStatus",recState);
        if(!TextUtils.isEmpty(actState)) pp.put("actiStatus",actState);
        if(!TextUtils.isEmpty(actType)) pp.put("serviceType1",actType);
        String str = NetHelper.getByFieldMap("http://api.example/mobile/volActivity/getVolActivityPage",mRetrofit,pp);
        // checkListException deals with the failure case itself; returning here skips parsing.
        if (checkListException(str)) {
            return;
        }
        parseMessages(str);
    }

    @UiThread
    void parseMessages(String data) {
        List<MicroAction> quantities = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(data);
            // Status is compared as text, e.g. 0 becomes "0" and matches, so the server's desc is
            // shown as a toast. A missing status also reads as 0 through optInt and takes this
            // path.
            if ("0".equals(jsonObject.optInt("status") + "")) {
                String tdata = jsonObject.optString("desc");
                showToastInUI(tdata);
            } else {
                JSONObject jo = jsonObject.optJSONObject("data");
                if(jo!=null) {
                    // Stores the response's total page count in mPageManager.
                    mPageManager.setPageCount(jo.optInt("pageCount"));
                    String dd = jo.optString("data");
                    Gson gson = new Gson();
                    Type type1 = new TypeToken<List<MicroAction>>() {}.getType();
                    // Gson returns null for the empty string optString gives when "data" is
                    // missing, and the null check below covers that case.
                    List<MicroAction> list = gson.fromJson(dd, type1);
                    if(list != null) quantities.addAll(list);
                }
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }
        // Page 0 clears old items first, so a reload replaces the list and later pages append. An
        // error response on page 0 therefore leaves the list empty, because quantities stays
        // empty.
        if (mPageManager.getPageIndex() == 0) {
            mMicroActions.clear();
        }
        mMicroActions.addAll(quantities);
        refreshView();
    }
    /**
     * One handler serves all three filter views; while the cache is empty it loads conditions and
     * the popup opens after parsing, otherwise it opens the popup at once.
     */
    @Click({R.id.type, R.id.rec_state, R.id.act_state})
    void conditionQuery(final TextView view){
        // Only cache emptiness is checked, so if a load stores nothing, the next click fetches
        // again.
        if(mStringListMap.isEmpty()){
            loadConditionData(view);
            return;
        }
        showViewPopupWindow(view);

    }

    @Background(id = "SysMicroActionActivity_loadConditionData")
    void loadConditionData(final TextView view){
        // A single request returns every condition list at once.
        String str = NetHelper.getNoField("http://api.example/mobile/volActivity/getVolSearchCode",mRetrofit);
        if (checkException(str)) {
            return;
        }
        parseCondition(str,view);
    }
    /**
     * Condition lists keyed by the response field names; showViewPopupWindow reads only "type",
     * "recStatus" and "actiStatus".
     */
    Map<String, List<ActionConditon>> mStringListMap = new HashMap<>();
    @UiThread
    void parseCondition(String data,final TextView view){
        try {
            JSONObject jsonObject = new JSONObject(data);
            if ("0".equals(jsonObject.optInt("status") + "")) {
                String tdata = jsonObject.optString("desc");
                showToastInUI(tdata);
            } else {
                JSONObject jo = jsonObject.optJSONObject("data");
                if(jo!=null) {
                    Gson gson = new Gson();
                    Type type1 = new TypeToken<List<ActionConditon>>() {}.getType();
                    // This list is stored without the extra leading entry the next three get, and
                    // no popup here reads it.
                    List<ActionConditon> list = gson.fromJson(jo.optString("volSearchCodeApprove"), type1);
                    mStringListMap.put("volSearchCodeApprove",list);

                    list = gson.fromJson(jo.optString("actiStatus"), type1);
                    // Inserts a fixed entry at position 0, so the popup shows it ahead of the
                    // server's values.
                    list.add(0,new ActionConditon("全部"));
                    mStringListMap.put("actiStatus",list);

                    list = gson.fromJson(jo.optString("type"), type1);
                    list.add(0,new ActionConditon("全部"));
                    mStringListMap.put("type",list);

                    list = gson.fromJson(jo.optString("recStatus"), type1);
                    list.add(0,new ActionConditon("全部"));
                    mStringListMap.put("recStatus",list);
                }
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }
        // The popup opens even after an error status or a parse failure; the list for the clicked
        // view is then empty.
        showViewPopupWindow(view);
    }

    private void showViewPopupWindow(final TextView view){
        // A new popup, adapter and list are built on every call rather than reused.
        View conditonListView = getLayoutInflater().inflate(R.layout.popup_action, null);
        mPop = new ViewPopupWindow(conditonListView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Drops the popup below the clicked view, shifted 10 pixels to the right.
        mPop.showAsDropDown(view, 10, 0);
        mPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                showView(blank, View.GONE);
            }
        });
        RecyclerView conditonListRecycleView = (RecyclerView) conditonListView.findViewById(R.id.recycleview);
        conditonListRecycleView.setLayoutManager(new LinearLayoutManager(this));
        conditonListRecycleView.addItemDecoration(new MyDividerItemDecoration(this, 1).setSpace(1).setDividerColor(ContextCompat.getColor(this, R.color.colorEee)));
        // The adapter holds this same list, so filling it after setAdapter and then calling
        // notifyDataSetChanged displays the entries.
        List<ActionConditon> mProductTypes = new ArrayList<>();
        final MicroActionConditionAdapter mNewsTMAdapter = new MicroActionConditionAdapter(this, mProductTypes);
        conditonListRecycleView.setAdapter(mNewsTMAdapter);
        //清空
        mProductTypes.clear();
        // Maps the clicked view's id to its cache key; an id not listed here leaves the popup
        // empty.
        if(view.getId() == R.id.type){
            if(mStringListMap.get("type") != null) mProductTypes.addAll(mStringListMap.get("type"));
        }else if(view.getId() == R.id.rec_state) {
            if(mStringListMap.get("recStatus") != null) mProductTypes.addAll(mStringListMap.get("recStatus"));
        }else if(view.getId() == R.id.act_state) {
            if(mStringListMap.get("actiStatus") != null) mProductTypes.addAll(mStringListMap.get("actiStatus"));
        }
        mNewsTMAdapter.setAdapterItemClickListen(new BaseAdapter.AdapterItemClickListen() {
            @Override
            public void onAdapterItemClickListen(Object o) {
                // The same id mapping picks which filter takes the chosen code, e.g. a pick from
                // the type view sets actType and leaves recState and actState as they were.
                if(view.getId() == R.id.type){
                    actType = ((ActionConditon) o).getCode();
                }else if(view.getId() == R.id.rec_state) {
                    recState = ((ActionConditon) o).getCode();
                }else if(view.getId() == R.id.act_state) {
                    actState = ((ActionConditon) o).getCode();
                }
                view.setText(((ActionConditon) o).getName());
                // reload runs after the filter and label are updated, so the new query already
                // uses the chosen code.
                reload();
                mPop.dismiss();
            }
        });
        mNewsTMAdapter.notifyDataSetChanged();
        // Shows the overlay last; dismissing the popup hides it again through the listener set
        // above.
        showView(blank, View.VISIBLE);
    }

    @Override
    public void onAdapterItemClickListen(Object o) {
        super.onAdapterItemClickListen(o);
        // Items come from mMicroActions, so the cast to MicroAction matches this adapter's item
        // type.
        MicroAction microAction = (MicroAction)o;
        Map<String, Object> values = new HashMap<>();
        // These keys name the values passed through openActivity to WebViewActivity_: a fixed
        // title and the item's URL.
        values.put("_title", "微活动");
        values.put("_url", microAction.getUrl());
        openActivity(WebViewActivity_.class, values);
    }

    @Override
    protected void onDestroy() {
        // Cancels both background tasks by id and dismisses any open popup before the activity is
        // torn down.
        BackgroundExecutor.cancelAll("SysMicroActionActivity_loadConditionData", true);
        BackgroundExecutor.cancelAll("SysMicroActionActivity_loadData", true);
        if (mPop != null) {
            mPop.dismiss();
        }
        BackgroundExecutor.cancelAll("SysMicroActionActivity_loadData", true);
        BackgroundExecutor.cancelAll("SysMicroActionActivity_loadConditionData", true);
        super.onDestroy();
    }
}
