/*
 * Shows the signed-in member's party fee summary and a 12-cell month grid for one chosen year.
 * setViews fills in local user data and sets up the grid. Each onResume shows a progress dialog
 * and starts two background fetches. loadData passes its response to parseMessages, which copies
 * summary fields into the shared model and then calls setUserData. loadDictData passes its
 * response to parseMessagesDic, which refills the list that backs the adapter. The calendar field
 * holds the chosen year: the year picker changes it, and the grid request and header text read it.
 */
package cn.brilelix.partybuild.ui.partyfee.activity;

import android.app.DatePickerDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.ui.base.activity.ToolBarBaseActivity;
import cn.brilelix.partybuild.ui.partyfee.adapter.PartyFeeRecordAdapter;
import cn.brilelix.partybuild.ui.partyfee.data.PartyFeeIndexModel;
import cn.brilelix.partybuild.ui.partyfee.data.PartyFeeRecord;
import cn.brilelix.partybuild.ui.pub.data.User;
import cn.brilelix.partybuild.ui.pub.data.server.UserServer;
import cn.brilelix.partybuild.util.Loger;
import cn.brilelix.partybuild.view.YearPickerDialog;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_partyfee_payment)
public class PartyFeePaymentActivity extends ToolBarBaseActivity {

    /**
     * Zero-based month index from Calendar, so January is 0.
     */
    private int thisMonth;
    /**
     * Taken from the locally stored user. It stays 0 when no user is stored, and it is sent with
     * the grid request and to the bill screen.
     */
    long memberId;
    /**
     * Chosen year for the grid. It is created in setViews, which runs during onCreate, so it
     * exists before onResume starts the first fetch.
     */
    Calendar calendar;
    User user;
    @ViewById
    SimpleDraweeView head_pic;
    @ViewById
    TextView userName;
    @ViewById
    TextView organName;
    @ViewById
    TextView payMonth;
    @ViewById
    TextView unPayMonthCount;
    @ViewById
    RecyclerView recyclerMoth;
    @ViewById
    LinearLayout selectYear;
    @ViewById
    TextView txtBill;
    @ViewById
    TextView textTime;
    @ViewById
    TextView rightText;
    PartyFeeRecordAdapter adapter;

    /**
     * Handed to the adapter in setViews. parseMessagesDic clears and refills this same instance
     * instead of replacing it, then calls notifyDataSetChanged.
     */
    List<PartyFeeRecord> list = new ArrayList<>();

    UserServer mUserServer = new UserServer();
    /**
     * Summary values from the index response. A field is overwritten only when a response contains
     * its key, so values from an earlier response remain when a later one omits them.
     */
    PartyFeeIndexModel model = new PartyFeeIndexModel();

    @AfterViews
    void setViews() {

        setBarTitle("党费缴纳", 17);
        thisMonth = Calendar.getInstance().get(Calendar.MONTH);
        user = mUserServer.queryUserFromRealm();
        if (user !=null) {
            memberId = user.getPartyMemberId();
        }
        if (user != null && !TextUtils.isEmpty(user.getPersonName())){
            userName.setText(user.getPersonName());
        }
        rightText.setText("缴费记录");
        // Four columns, so the 12 month cells form three rows.
        GridLayoutManager manager = new GridLayoutManager(this, 4, LinearLayoutManager.VERTICAL, false);
        recyclerMoth.setLayoutManager(manager);

        adapter = new PartyFeeRecordAdapter(this, list);
        recyclerMoth.setAdapter(adapter);

        calendar = Calendar.getInstance();
        textTime.setText(calendar.get(Calendar.YEAR) + "年");
    }

    /**
     * The id must match the one onDestroy cancels.
     */
    @Background(id = "PartyFeePaymentActivity_loadData")
    protected void loadData() {
        // The index request carries no parameters.
        Map<String, Object> map = new HashMap<>();
        String s = NetHelper.getByFieldMap("http://partyfee.example/mobile/partyFee/partyFeeIndex",
                getRetrofit(),
                map);
        // When checkException flags the response, parsing is skipped.
        if (checkException(s)) return;
        parseMessages(s);
    }

    @UiThread
    void parseMessages(String s) {
        // The dialog is dismissed before parsing, so a JSON failure below still closes it.
        dismissProgressDialog();
        try {
            JSONObject jsonObject = new JSONObject(s);
            // optInt yields 0 when status is missing or not numeric, so such responses take the
            // error branch and toast desc.
            String status = "" + jsonObject.optInt("status");
            if ("0".equals(status)) {
                String msg = jsonObject.optString("desc");
                showToastInUI(msg);
            } else {
                JSONObject data = jsonObject.optJSONObject("data");
                if (data !=null) {
                    if (data.has("memberId")) model.setMemberId(data.getString("memberId"));
                    if (data.has("organName")) model.setOrganName(data.getString("organName"));
                    if (data.has("payMonth")) model.setPayMonth(data.getString("payMonth"));
                    if (data.has("unPayTotal")) model.setUnPayTotal(data.getString("unPayTotal"));
                    if (data.has("photoUri")) model.setPhotoUri(data.getString("photoUri"));
                    // The unpaid-count field is filled from the same unPayTotal key as the line
                    // above; setUserData shows it with a 元 suffix.
                    if (data.has("unPayTotal")) model.setUnPayMonthCount(data.getString("unPayTotal"));
                }
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }
        // Runs after errors and parse failures too, redrawing whatever the model currently holds.
        setUserData();
    }

    @Background(id = "PartyFeePaymentActivity_loadDictData")
    void loadDictData() {
        Map<String, Object> map = new HashMap<>();
        // The year is read from calendar at run time, so a year picked in the dialog is used by
        // the next request.
        map.put("year", calendar.get(Calendar.YEAR));
        map.put("memberId", memberId);
        String s = NetHelper.getByFieldMap("http://partyfee.example/mobile/partyFee/getPayRecordList",
                getRetrofit(),
                map);
        if (checkException(s)) return;
        parseMessagesDic(s);
    }

    @UiThread
    void parseMessagesDic(String s) {
        // The list is cleared first, so an error status or bad JSON leaves an empty grid once the
        // adapter is notified.
        list.clear();
        try {
            JSONObject jsonObject = new JSONObject(s);
            String status = "" + jsonObject.optInt("status");
            if ("0".equals(status)) {
                String msg = jsonObject.optString("desc");
                showToastInUI(msg);
            } else {
                // optString returns an empty string, not null, when data is missing.
                String data = jsonObject.optString("data");
                if (data != null) {
                    Gson gson = new Gson();
                    List<PartyFeeRecord> bookList = gson.fromJson(data, new TypeToken<List<PartyFeeRecord>>() {
                    }.getType());

                    if (bookList != null) list.addAll(bookList);

                    // fill the remaining months up to 12 with placeholder records
                    for (int i = 0; i < 12; i++) {
                        // Pads the list to 12 in month order. For example, with 5 records size is
                        // 5 at i=5, so month 6 is added, then 7 and so on up to 12. With 0
                        // records, months 1–12 are all placeholders. With 12 or more, nothing is
                        // added.
                        if (list.size() == i) {
                            PartyFeeRecord p = new PartyFeeRecord();
                            p.setPayMonth(String.valueOf(i + 1));
                            p.setPayType("WDDATE");
                            list.add(p);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }
        adapter.notifyDataSetChanged();
    }

    @Click
    public void selectYear() {
        new YearPickerDialog(this, 3, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                calendar.set(Calendar.YEAR, year);
                // Month is stored too, but the grid request uses only the year.
                calendar.set(Calendar.MONTH, month);
                textTime.setText(year + "年");
                // Refetches only the grid, not the summary, and shows no progress dialog.
                loadDictData();
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar
                .get(Calendar.DAY_OF_MONTH)).show();
    }

    @Click
    public void txtBill() {
        // Passes the long id from the local user, not the id from the server model.
        openActivity(PartyFeeBillActivity_.class, "memberId", memberId);
    }

    @Click
    public void rightText() {
        // Passes the String id from the server model; it is null until parseMessages has set it.
        openActivity(PartyPaymentRecordActivity_.class, "memberId", model.getMemberId());
    }

    @Click
    public void payButton(){
        openActivity(PartyFeePayActivity_.class, "id", model.getMemberId());
    }

    @Override
    public void onDestroy() {
        // Cancels queued or running fetches by id. Passing true lets a running task be
        // interrupted.
        BackgroundExecutor.cancelAll("PartyFeePaymentActivity_loadDictData", true);
        BackgroundExecutor.cancelAll("PartyFeePaymentActivity_loadData", true);
        super.onDestroy();
    }

    @UiThread
    public void setUserData() {
        if (model != null) {
            if (!TextUtils.isEmpty(model.getOrganName()))
                organName.setText(model.getOrganName());

            if (!TextUtils.isEmpty(model.getPayMonth()))
                payMonth.setText(model.getPayMonth());

            if (!TextUtils.isEmpty(model.getPhotoUri()))
                showPic(model.getPhotoUri(), head_pic);

            // Displays the unpaid value with a 元 suffix.
            if (!TextUtils.isEmpty(model.getUnPayMonthCount()))
                unPayMonthCount.setText(model.getUnPayMonthCount() + "元");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both fetches rerun on every resume, so coming back from the pay or record screens
        // refreshes the data.
        showProgressDialog(R.string.please_wait, R.string.loding);
        loadData();
        loadDictData();
    }
}
