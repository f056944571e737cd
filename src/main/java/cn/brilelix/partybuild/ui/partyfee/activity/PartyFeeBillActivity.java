/*
 * Lists one party member's fee payments for a chosen year as month header rows followed by order
 * rows, with a year bar pinned above the list. loadData runs on a background thread, posts year
 * and member id, and passes the JSON to parseMessages on the UI thread. parseMessages rebuilds the
 * month models and calls resetShowData, which flattens them into viewList, the list given to the
 * adapter. A scroll listener fills the pinned bar from the first visible row's month, and tapping
 * a month header or the bar opens a year picker that stores the year in calendar and reloads.
 */
package cn.brilelix.partybuild.ui.partyfee.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.ui.base.activity.XrecycleviewActivity;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.partyfee.adapter.PartyFeeBillAdapter;
import cn.brilelix.partybuild.ui.partyfee.data.PartyFeeBillModel;
import cn.brilelix.partybuild.ui.partyfee.data.PartyFeeBillView;
import cn.brilelix.partybuild.ui.pub.data.server.UserServer;
import cn.brilelix.partybuild.util.DateUtil;
import cn.brilelix.partybuild.util.Loger;
import cn.brilelix.partybuild.util.StringUtil;
import cn.brilelix.partybuild.view.YearPickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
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
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_partyfee_bill)
public class PartyFeeBillActivity extends XrecycleviewActivity {
    @Extra
    long memberId;
    /**
     * Selected year; created in setUpViews and read by loadData, setTopView and both pickers.
     */
    Calendar calendar;
    /**
     * Months from the last successful response; mShowPartyFeeBillModels is the copy that gets
     * flattened for display.
     */
    List<PartyFeeBillModel> mPartyFeeBillModels = new ArrayList<>();
    List<PartyFeeBillModel> mShowPartyFeeBillModels = new ArrayList<>();
    private PartyFeeBillAdapter mPartyFeeBillAdapter;

    /**
     * Rows for the adapter: type 0 is a month header, type 1 an order, and each order row also
     * carries its month's totals and date.
     */
    List<PartyFeeBillView> viewList = new ArrayList<>();
    UserServer mUserServer = new UserServer();
    @ViewById
    LinearLayout layoutTop;

    @Override
    protected BaseAdapter setBaAdapter() {
        // resetShowData later clears and refills this same list object, then calls
        // notifyDataSetChanged.
        mPartyFeeBillAdapter = new PartyFeeBillAdapter(this, viewList);
        return mPartyFeeBillAdapter;
    }

    /**
     * The id lets onDestroy cancel this task. The year is added only when calendar exists;
     * otherwise the request carries memberId alone.
     */
    @Background(id="PartyFeeBillActivity_loadData")
    @Override
    protected void loadData() {
        Map<String, Object> map = new HashMap<>();
        if(calendar != null)
            map.put("year",String.valueOf(calendar.get(Calendar.YEAR)));
        map.put("memberId",memberId);

        String data = NetHelper.postByFieldMap("http://partybuild.example/mobile/partyFee/getOrderInfoList",getRetrofit(),map);
        // When checkListException(data) returns true, parsing and refreshView are skipped.
        if(checkListException(data)){
            return;
        }
        // Called from this background thread, the generated subclass queues parseMessages on the
        // UI thread instead of running it inline.
        parseMessages(data);
        refreshView();
    }

    /**
     * With no rows, shows the bar with zero totals and the selected year, so the year can still be
     * changed by tapping it. With rows, hides it until the scroll listener shows it. Needs
     * calendar to be set.
     */
    public void setTopView(){
        if(viewList == null || viewList.size() == 0){
            layoutTop.setVisibility(View.VISIBLE);
            out.setText("总支出：¥0.00");
            time.setText(calendar.get(Calendar.YEAR) + "年");
            pay.setText("代缴：¥0.00");
        }else{
            layoutTop.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels queued or running loadData tasks with that id, interrupting one already running.
        BackgroundExecutor.cancelAll("PartyFeeBillActivity_loadData", true);
        super.onDestroy();
    }

    @UiThread
    void parseMessages(String data) {
        mPartyFeeBillModels.clear();
        // Closes the loading dialog from setUpViews or a year pick whatever the response holds.
        dismissProgressDialog();
        try {
            JSONObject jb = new JSONObject(data);
            // Any status other than 0 counts as success; a missing status reads as 0 through
            // optInt, so desc is shown as a toast instead.
            if(!"0".equals(jb.optInt("status") + "")){
                JSONArray ja = jb.optJSONArray("data");
                JSONObject j;
                PartyFeeBillModel orderInfoListBean;
                // Each element is one month: totals, date and that month's orders; fields missing
                // from the JSON keep the model's defaults.
                for(int i = 0; i< ja.length();i++){
                    j = ja.getJSONObject(i);
                    orderInfoListBean = new PartyFeeBillModel();
                    if(j.has("amountTotal")) orderInfoListBean.setAmountTotal(j.getDouble("amountTotal"));
                    if(j.has("orderDate")) orderInfoListBean.setOrderDate(j.getString("orderDate"));
                    if(j.has("payOtherTotal")) orderInfoListBean.setPayOtherTotal(j.getDouble("payOtherTotal"));
                    PartyFeeBillModel.OrderInfoListBean orderListInfo = null;
                    if(j.has("orderInfoList")) {
                        JSONArray przr = j.getJSONArray("orderInfoList");
                        for (int k = 0; k < przr.length(); k++) {
                            JSONObject jp = przr.getJSONObject(k);
                            orderListInfo = new PartyFeeBillModel.OrderInfoListBean();
                            if (jp.has("id"))
                                orderListInfo.setId(jp.getLong("id"));
                            if (jp.has("amountTotal"))
                                orderListInfo.setAmountTotal(jp.getDouble("amountTotal"));
                            if (jp.has("payOtherTotal"))
                                orderListInfo.setPayOtherTotal(jp.getDouble("payOtherTotal"));
                            if (jp.has("amount"))
                                orderListInfo.setAmount(jp.getDouble("amount"));
                            if (jp.has("payTime"))
                                orderListInfo.setPayTime(jp.getString("payTime"));
                            if (jp.has("payType"))
                                orderListInfo.setPayType(jp.getString("payType"));
                            if (jp.has("recName"))
                                orderListInfo.setRecName(jp.getString("recName"));
                            if (jp.has("recPartyMemberId"))
                                orderListInfo.setRecPartyMemberId(jp.getLong("recPartyMemberId"));
                            if (jp.has("recPhotoUri"))
                                orderListInfo.setRecPhotoUri(jp.getString("recPhotoUri"));
                            if (jp.has("orderStatus"))
                                orderListInfo.setOrderStatus(jp.getString("orderStatus"));
                            orderInfoListBean.getOrderInfoList().add(orderListInfo);
                        }
                    }
                    mPartyFeeBillModels.add(orderInfoListBean);
                }

                // The display copy is refilled only here, so an error response keeps the previous
                // year's rows.
                mShowPartyFeeBillModels.clear();
                mShowPartyFeeBillModels.addAll(mPartyFeeBillModels);
                resetShowData();
            }else{
                showToastInUI(jb.optString("desc"));
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }
    }

    /**
     * Flattens months in order, one header row then one row per order: two months with 2 and 0
     * orders give header, order, order, header.
     */
    private void resetShowData(){
        viewList.clear();
        if(mShowPartyFeeBillModels != null && mShowPartyFeeBillModels.size() > 0){
            for(int i = 0 ; i < mShowPartyFeeBillModels.size() ; i ++ ){
                PartyFeeBillModel mPartyFeeBillModels = mShowPartyFeeBillModels.get(i);
                PartyFeeBillView partyFeeBillView = new PartyFeeBillView();
                partyFeeBillView.setType(0);
                partyFeeBillView.setAmountTotalMonth(mPartyFeeBillModels.getAmountTotal());
                partyFeeBillView.setOrderDateMonth(mPartyFeeBillModels.getOrderDate());
                partyFeeBillView.setPayOtherTotalMonth(mPartyFeeBillModels.getPayOtherTotal());
                viewList.add(partyFeeBillView);
                if(mPartyFeeBillModels.getOrderInfoList() != null && mPartyFeeBillModels.getOrderInfoList().size() > 0){
                    for(int k = 0 ; k < mPartyFeeBillModels.getOrderInfoList().size(); k ++){
                        PartyFeeBillView partyFeeBillView1 = new PartyFeeBillView();
                        partyFeeBillView1.setType(1);
                        partyFeeBillView1.setPayOtherTotal(String.valueOf(mPartyFeeBillModels.getOrderInfoList().get(k).getPayOtherTotal()));
                        partyFeeBillView1.setAmountTotal(mPartyFeeBillModels.getOrderInfoList().get(k).getAmountTotal());
                        partyFeeBillView1.setAmount(mPartyFeeBillModels.getOrderInfoList().get(k).getAmount());
                        partyFeeBillView1.setId(mPartyFeeBillModels.getOrderInfoList().get(k).getId());
                        partyFeeBillView1.setPayTime(mPartyFeeBillModels.getOrderInfoList().get(k).getPayTime());
                        partyFeeBillView1.setOrderStatus(mPartyFeeBillModels.getOrderInfoList().get(k).getOrderStatus());
                        partyFeeBillView1.setRecName(mPartyFeeBillModels.getOrderInfoList().get(k).getRecName());
                        partyFeeBillView1.setRecPartyMemberId(mPartyFeeBillModels.getOrderInfoList().get(k).getRecPartyMemberId());
                        partyFeeBillView1.setRecPhotoUri(mPartyFeeBillModels.getOrderInfoList().get(k).getRecPhotoUri());
                        partyFeeBillView1.setPayType(mPartyFeeBillModels.getOrderInfoList().get(k).getPayType());
                        //为了在上拉列表的时候，显示年月，顶部年月显示使用的是这个
                        partyFeeBillView1.setAmountTotalMonth(mPartyFeeBillModels.getAmountTotal());
                        partyFeeBillView1.setOrderDateMonth(mPartyFeeBillModels.getOrderDate());
                        partyFeeBillView1.setPayOtherTotalMonth(mPartyFeeBillModels.getPayOtherTotal());
                        viewList.add(partyFeeBillView1);
                    }
                }
            }
        }

        // The adapter is refreshed before setTopView, which checks viewList to decide whether the
        // bar shows.
        mPartyFeeBillAdapter.notifyDataSetChanged();
        setTopView();
    }


    @ViewById
    TextView out;
    @ViewById
    TextView pay;
    @ViewById
    TextView time;

    @Override
    protected void setUpViews() {
        super.setUpViews();
        // Replaces any memberId passed in the intent extra with the party member id of the user
        // read from Realm through UserServer.
        memberId = mUserServer.queryUserFromRealm().getPartyMemberId();
        setBarTitle("缴纳记录", 17);
        // Starts at today, so the first load and the empty-list bar use the current year.
        calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        String yeart = String.valueOf(calendar.get(Calendar.YEAR));
        if(StringUtil.isNotNull(yeart))
            time.setText(yeart + "年");
        // Hidden until scrolling past the first rows, or until setTopView finds no rows.
        layoutTop.setVisibility(View.GONE);
        xrecycleview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager layoutManager = null;
                RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
                // Other layout managers leave the bar as it is.
                if (lm instanceof LinearLayoutManager) {
                    layoutManager = (LinearLayoutManager) recyclerView
                            .getLayoutManager();
                } else {
                    return;
                }
                //获取最后一个可见的itemPosition
                int lastItemPosition = layoutManager.findLastVisibleItemPosition();
                //获取第一个可见的itemPosition
                int fristItemPosition = layoutManager.findFirstVisibleItemPosition();
                // The first visible position is used directly as a viewList index. The bar appears
                // only above position 1, and the month total double is concatenated unformatted,
                // so 12.5 shows as ¥12.5.
                if(fristItemPosition > 1){
                    layoutTop.setVisibility(View.VISIBLE);
                    out.setText("总支出：¥" + viewList.get(fristItemPosition).getAmountTotalMonth());
                    time.setText(viewList.get(fristItemPosition).getOrderDateMonth());
                    pay.setText("代缴：¥" + viewList.get(fristItemPosition).getPayOtherTotalMonth());
                }else{
                    layoutTop.setVisibility(View.GONE);
                }
                System.out.println(lastItemPosition + "   " + fristItemPosition);
            }
        });
        setTopView();
        // Stays up until parseMessages dismisses it.
        showProgressDialog(R.string.please_wait, R.string.loding);
    }

    /**
     * Any clicked row sets calendar's year from its month date, so the picker opens at that year;
     * only month headers (type 0) open it.
     */
    @Override
    public void onAdapterItemClickListen(Object bean) {
        super.onAdapterItemClickListen(bean);
        PartyFeeBillView mPartyFeeBillView = (PartyFeeBillView) bean;
        calendar.set(Calendar.YEAR,DateUtil.getYearInt(mPartyFeeBillView.getOrderDateMonth()));
        if(mPartyFeeBillView != null && mPartyFeeBillView.getType() == 0){
            YearPickerDialog pickerDialog = new YearPickerDialog(PartyFeeBillActivity.this,   AlertDialog.THEME_HOLO_LIGHT,new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                            Loger.d("qyn" + monthOfYear);
                            calendar.set(Calendar.YEAR, year);
                            time.setText(calendar.get(Calendar.YEAR) + "年");
                            showProgressDialog(R.string.please_wait, R.string.loding);
                            // The generated subclass overrides loadData, so this call from the UI
                            // thread still runs in the background under the same id.
                            loadData();
                        }
                    },
                    // 设置初始日期
                    calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH));
            // setMaxDate on the DatePicker limits the picker to today, so no future year can be
            // picked.
            pickerDialog.getDatePicker().setMaxDate(new Date().getTime());
            pickerDialog.show();
        }
    }

    @Click
    void layoutTop() {
        YearPickerDialog pickerDialog = new YearPickerDialog(PartyFeeBillActivity.this,   AlertDialog.THEME_HOLO_LIGHT,new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Loger.d("qyn" + monthOfYear);
                calendar.set(Calendar.YEAR, year);
                time.setText(calendar.get(Calendar.YEAR) + "年");
                showProgressDialog(R.string.please_wait, R.string.loding);
                loadData();
            }
        },
                // 设置初始日期
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));

        pickerDialog.getDatePicker().setMaxDate(new Date().getTime());
        pickerDialog.show();
    }

}
