/*
 * Shows the itemised amounts owed by a member between two dates in a recycler list. setUpViews
 * reads the user ids, sets the title and shows a progress dialog before the parent setup runs.
 * loadData fetches the amounts on a background thread and hands the response to parseMessages on
 * the UI thread. parseMessages rebuilds the shared list and refreshes the display.
 */
package cn.brilelix.partybuild.ui.partyfee.activity;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.ui.base.activity.XrecycleviewActivity;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.partyfee.adapter.PartyFeePayDetailAdapter;
import cn.brilelix.partybuild.ui.partyfee.data.ShouldPayMoneySearch;
import cn.brilelix.partybuild.ui.pub.data.server.UserServer;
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

@EActivity(R.layout.activity_partyfee_detail)
public class PartyFeePayDetailActivity extends XrecycleviewActivity {

    @Extra
    String startDate;
    @Extra
    String endDate;
    @Extra
    long memId;

    /**
     * Same list object is given to the adapter in setBaAdapter; parseMessages clears and refills
     * it in place.
     */
    List<ShouldPayMoneySearch> list = new ArrayList<>();
    UserServer mUserServer = new UserServer();
    long userId;
    long partyMemberId;

    @Override
    protected void setUpViews() {
        userId = mUserServer.queryUserFromRealm().getUserId();
        partyMemberId = mUserServer.queryUserFromRealm().getPartyMemberId();
        setBarTitle("金额明细", 17);
        showProgressDialog(R.string.please_wait, R.string.loding);
        super.setUpViews();
    }

    @Override
    protected BaseAdapter setBaAdapter() {
        return new PartyFeePayDetailAdapter(this, list);
    }

    @Override
    @Background(id = "PartyFeePayDetailActivity_loadData")
    protected void loadData() {
        Map<String, Object> map = new HashMap<>();
        map.put("startDate", startDate);
        map.put("endDate", endDate);
        // memId stays 0 when the intent carried no memId extra, and 0 is then sent.
        map.put("memId", memId);
        String result = NetHelper.getByFieldMap("http://partyfee.example/mobile/partyFee/getShouldPayMoney", getRetrofit(), map);
        // When checkListException reports a failure the method stops, so parseMessages and
        // refreshView run only for a usable response.
        if (checkListException(result)) {
            return;
        }
        parseMessages(result);
        // In the subclass both parseMessages and refreshView are posted to the UI thread, so this
        // refresh is queued behind the parse.
        refreshView();
    }

    @UiThread
    void parseMessages(String servData) {
        dismissProgressDialog();
        list.clear();
        try {
            JSONObject object = new JSONObject(servData);
            // Any non-zero status counts as success. A missing status reads as 0 through optInt
            // and takes the toast branch; for example, status 1 parses data while status 0 shows
            // desc.
            if (!"0".equals("" + object.optInt("status"))) {
                JSONObject sub= object.optJSONObject("data");

                // The total, when present, becomes the first row, ahead of the detail entries.
                if(sub != null && sub.has("unPayTotal")){
                    ShouldPayMoneySearch shouldPay=new ShouldPayMoneySearch();
                    shouldPay.setTotal(sub.getString("unPayTotal"));
                    list.add(shouldPay);
                }

                if (sub != null) {
                    String subValue=sub.optString("detailInfo");
                    // If detailInfo is absent, optString returns "". Gson then yields null, and
                    // nothing is added.
                    List<ShouldPayMoneySearch> result=new Gson().fromJson(subValue,new TypeToken<List<ShouldPayMoneySearch>>(){}.getType());
                    if (result != null) {
                        list.addAll(result);
                    }
                }
            } else {
                showToastInUI(object.optString("desc"));
            }
        } catch (JSONException e) {
            // Whatever was added before a parse error stays in the list, and the refresh below
            // still runs.
            Loger.e("json parse error-->>" + e.getMessage());
        }
        refreshView();
    }

    @Override
    protected void onDestroy() {
        // This id must match the one the subclass gives the loadData task, or the cancel misses
        // it; true allows interrupting a running fetch.
        BackgroundExecutor.cancelAll("PartyFeePayDetailActivity_loadData", true);
        super.onDestroy();
    }
}
