/*
 * Shows a paged, filterable list of volunteer activities and opens a tapped one in a web view.
 * loadData runs off the UI thread: it builds the page and filter parameters, fetches a page, then
 * queues parseMessages and refreshView on the UI thread, in that order. Tapping one of three
 * filter labels loads the condition lists once, then shows them in a drop-down popup. Picking an
 * entry stores its code in recState, actState or actType, relabels the tapped view and reloads, so
 * the next request carries the new filter. onDestroy cancels both background tasks by the ids
 * named in their @Background annotations.
 */
package cn.brilelix.partybuild.ui.voluntaryservice.activity.action;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.ui.base.activity.XrecycleviewActivity;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.microservice.activity.MyActionActivity_;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.api.BackgroundExecutor;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_micro_action)
@OptionsMenu(R.menu.myact_menu)
public class MicroActionActivity extends XrecycleviewActivity {

    /**
     * Backing list handed to the adapter in setBaAdapter and filled only by parseMessages on the
     * UI thread; it is replaced on page index 0 and appended to otherwise.
     */
    private List<MicroAction> mMicroActions = new ArrayList<>();
    /**
     * Caches the condition lists under the server's field names ("type", "recStatus",
     * "actiStatus", "volSearchCodeApprove"). An empty map means they have not loaded yet, and
     * conditionQuery uses that to decide whether to fetch.
     */
    Map<String,List<ActionConditon>> mStringListMap = new HashMap<>();

    /**招募状态*/
    private String recState;
    /**活动状态*/
    private String actState;
    /**活动类型*/
    private String actType;


    /**
     * Holds the most recently shown popup so the item listener can dismiss it; each filter tap
     * creates a new one and overwrites this field.
     */
    private ViewPopupWindow mPop;
    @Override
    protected void setUpViews() {
        super.setUpViews();
        setBarTitle("微活动",17);
    }
    @Override
    protected BaseAdapter setBaAdapter() {
        // The adapter gets the same list instance that parseMessages later clears and fills.
        return new MicroActionAdapter(this,mMicroActions);
    }

    @Background(id = "MicroActionActivity_loadData")
    @Override
    protected void loadData() {
        // Paging values come from mPageManager, so the caller must set the page index before this
        // runs.
        Map<String,Object> map = new HashMap<>();
        map.put("pageIndex",mPageManager.getPageIndex());
        map.put("pageSize",mPageManager.getPageSize());
        // A filter is sent only when its code is non-empty; TextUtils.isEmpty is true for both
        // null and "", so choosing an entry with no code drops that filter from the request.
        if (!TextUtils.isEmpty(recState)){
            map.put("recStatus",recState);
        }
        if (!TextUtils.isEmpty(actState)){
            map.put("actiStatus",actState);
        }
        if (!TextUtils.isEmpty(actType)){
            map.put("serviceType1",actType);
        }
        String data = NetHelper.getByFieldMap("http://service.example/mobile/volActivity/getVolActivityPage",mRetrofit,map);
        // On a failed or erroneous response the method stops here, and neither parsing nor a
        // refresh is queued.
        if (checkListException(data)){
            return;
        }
        // Both calls are posted to the UI thread from this one background thread, so the list is
        // updated before refreshView redraws it.
        parseMessages(data);
        refreshView();
    }

    @UiThread
    void parseMessages(String data){
        List<MicroAction> list = new ArrayList<>();

        try {
            JSONObject json = new JSONObject(data);
            // optInt gives 0 when "status" is missing or not numeric, so a reply without a status
            // takes the toast branch and adds no items.
            if (!"0".equals(""+json.optInt("status"))){
                JSONObject optJson = json.optJSONObject("data");
                if (optJson != null){
                    // The page count is stored before the items so the pager knows whether more
                    // pages follow.
                    mPageManager.setPageCount(optJson.optInt("pageCount"));
                    String ctipsStr = optJson.optString("data");
                    Gson gson = new Gson();
                    List<MicroAction> gsonList = gson.fromJson(ctipsStr, new TypeToken<List<MicroAction>>(){}.getType());
                    if (gsonList != null){
                        list.addAll(gsonList);
                    }
                }
            }else {
                showToastInUI(json.optString("desc"));
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }
        // Page index 0 means a first load or reload, so old rows are dropped. For example, after a
        // filter change page 0 replaces the list, while page 2 appends to pages 0 and 1.
        if (mPageManager.getPageIndex() == 0){
            mMicroActions.clear();
        }
        mMicroActions.addAll(list);
    }

    @Click(value = {R.id.type,R.id.rec_state,R.id.act_state})
    void conditionQuery(TextView tv){
        if (mStringListMap.isEmpty()){
            loadConditionData(tv);
        }else {
            showViewPopupWindow(tv);
        }
    }
    @Background(id = "MicroActionActivity_loadConditionData")
    void loadConditionData(TextView tv){
        String url = "http://service.example/mobile/volActivity/getVolSearchCode";
        String data = NetHelper.getNoField(url,mRetrofit);
        if (checkException(data)){
            return;
        }
        parseCondition(data,tv);
    }
    @UiThread
    void parseCondition(String data,TextView tv){
        try {
            JSONObject json = new JSONObject(data);
            if (!"0".equals(""+json.optInt("status"))){
                JSONObject optJson = json.optJSONObject("data");
                if (optJson != null){
                    Gson gson = new Gson();
                    // Stored as returned, without the leading extra entry the three lists below
                    // receive.
                    List<ActionConditon> codeList = gson.fromJson(optJson.optString("volSearchCodeApprove"), new TypeToken<List<ActionConditon>>(){}.getType());
                    mStringListMap.put("volSearchCodeApprove",codeList);
                    List<ActionConditon> statusList = gson.fromJson(optJson.optString("actiStatus"), new TypeToken<List<ActionConditon>>(){}.getType());
                    // Puts a fixed extra entry at index 0 of each filter list so it appears first
                    // in the popup.
                    statusList.add(0,new ActionConditon("全部"));
                    mStringListMap.put("actiStatus",statusList);
                    List<ActionConditon> typeList = gson.fromJson(optJson.optString("type"), new TypeToken<List<ActionConditon>>(){}.getType());
                    typeList.add(0,new ActionConditon("全部"));
                    mStringListMap.put("type",typeList);
                    List<ActionConditon> recList = gson.fromJson(optJson.optString("recStatus"), new TypeToken<List<ActionConditon>>(){}.getType());
                    recList.add(0,new ActionConditon("全部"));
                    mStringListMap.put("recStatus",recList);
                }
            }else {
                showToastInUI(json.optString("desc"));
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }
        // the condition lists are missing when the request failed
        if (!mStringListMap.isEmpty()){
            showViewPopupWindow(tv);
        }
    }
    private void showViewPopupWindow(final TextView tv) {
        // Builds a fresh popup under the tapped label, offset 10 px to the right, listing the
        // conditions cached for that label's view id.
        View view = getLayoutInflater().inflate(R.layout.popup_action, null);
        mPop = new ViewPopupWindow(view, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mPop.showAsDropDown(tv,10,0);
        RecyclerView recycler = (RecyclerView) view.findViewById(R.id.recycleview);

        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.addItemDecoration(new MyDividerItemDecoration(this, LinearLayoutManager.VERTICAL).setSpace(1).setDividerColor(ContextCompat.getColor(this,R.color.colorEee)));
        List<ActionConditon> list = new ArrayList<>();
        final MicroActionConditionAdapter adapter = new MicroActionConditionAdapter(this,list);
        recycler.setAdapter(adapter);
        list.clear();
        // The view id selects the list: type → "type", rec_state → "recStatus", act_state →
        // "actiStatus".
        if (tv.getId() == R.id.type){
            list.addAll(mStringListMap.get("type"));
        }else if (tv.getId() == R.id.rec_state){
            list.addAll(mStringListMap.get("recStatus"));
        }else if (tv.getId() == R.id.act_state){
            list.addAll(mStringListMap.get("actiStatus"));
        }

        adapter.setAdapterItemClickListen(new BaseAdapter.AdapterItemClickListen() {
            @Override
            public void onAdapterItemClickListen(Object o) {
                // The same id test as above routes the chosen code to the matching filter field
                // that loadData reads.
                if (tv.getId() == R.id.type){
                    actType = ((ActionConditon)o).getCode();
                }else if (tv.getId() == R.id.rec_state){
                    recState = ((ActionConditon)o).getCode();
                }else if (tv.getId() == R.id.act_state){
                    actState = ((ActionConditon)o).getCode();
                }
                tv.setText(((ActionConditon)o).getName());
                // The filter field must be set before reload so the new request includes it.
                reload();
                mPop.dismiss();
            }
        });
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onAdapterItemClickListen(Object o) {
        super.onAdapterItemClickListen(o);
        MicroAction microAction = (MicroAction) o;
        Map<String,Object> map = new HashMap<>();
        map.put("_title","微活动");
        map.put("_url",microAction.getUrl());
        openActivity(WebViewActivity_.class,map);
    }

    @OptionsItem(R.id.my_action)
    boolean myWish(){
        openActivity(MyActionActivity_.class);
        // Returning false reports the menu event as not consumed, even though the activity has
        // already been started.
        return false;
    }

    @Override
    protected void onDestroy() {
        // The ids must match the @Background ids exactly; passing true also interrupts a task that
        // is already running.
        BackgroundExecutor.cancelAll("MicroActionActivity_loadConditionData",true);
        BackgroundExecutor.cancelAll("MicroActionActivity_loadData",true);
        super.onDestroy();
    }
}
