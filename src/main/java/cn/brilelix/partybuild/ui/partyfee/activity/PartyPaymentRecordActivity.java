/*
 * Shows a 12-cell pay-record grid for one year for the member id passed in as an extra. setViews
 * sets up the grid and header for the current year and starts the first fetch. loadDictData sends
 * year and memberId in the background and passes the body to parseMessages on the UI thread, which
 * refills the shared list and notifies the adapter. The year picker changes calendar and fetches
 * again, and onDestroy cancels pending fetches by task id.
 */
package cn.brilelix.partybuild.ui.partyfee.activity;

import android.app.DatePickerDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.ui.base.activity.ToolBarBaseActivity;
import cn.brilelix.partybuild.ui.partyfee.adapter.PartyFeeRecordAdapter;
import cn.brilelix.partybuild.ui.partyfee.data.PartyFeeRecord;
import cn.brilelix.partybuild.ui.pub.data.User;
import cn.brilelix.partybuild.ui.pub.data.server.UserServer;
import cn.brilelix.partybuild.util.Loger;
import cn.brilelix.partybuild.view.YearPickerDialog;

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
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_partypayment_record)
public class PartyPaymentRecordActivity extends ToolBarBaseActivity {


    /**
     * A String id, matching what the payment screen sends from its model. If the extra is absent
     * it stays null, and null goes into the request map.
     */
    @Extra
    String memberId;

    @ViewById
    RecyclerView recyclerMoth;
    @ViewById
    LinearLayout selectYear;
    @ViewById
    TextView txtBill;

    Calendar calendar;

    @ViewById
    TextView textTime;
    PartyFeeRecordAdapter adapter;

    User user;
    UserServer mUserServer = new UserServer();

    /**
     * Same instance the adapter receives; parseMessages clears and refills it in place.
     */
    List<PartyFeeRecord> list = new ArrayList<>();

    @AfterViews
    void setViews() {


        setBarTitle("缴费记录", 17);

        user = mUserServer.queryUserFromRealm();

        GridLayoutManager manager = new GridLayoutManager(this, 4, LinearLayoutManager.VERTICAL, false);
        recyclerMoth.setLayoutManager(manager);

        adapter = new PartyFeeRecordAdapter(this, list);
        recyclerMoth.setAdapter(adapter);

        calendar = Calendar.getInstance();
        textTime.setText(calendar.get(Calendar.YEAR) + "年");
        // The first fetch starts from view setup, so it runs once per creation; later refreshes
        // come only from the year picker.
        loadDictData();

    }

    /**
     * The id must match the one onDestroy cancels.
     */
    @Background(id = "PartyPaymentRecordActivity_loadDictData")
    void loadDictData() {
        Map<String, Object> map = new HashMap<>();
        map.put("year", calendar.get(Calendar.YEAR));
        map.put("memberId", memberId);
        // Sent with postByFieldMap, using the year currently held in calendar.
        String s = NetHelper.postByFieldMap("http://partyfee.example/mobile/partyFee/getPayRecordList",
                getRetrofit(),
                map);
        // When checkException flags the response, the list keeps its previous contents.
        if (checkException(s)) return;
        parseMessages(s);
    }

    @UiThread
    void parseMessages(String s) {
        // Cleared first, so an error status or bad JSON leaves an empty grid after the notify
        // below.
        list.clear();
        try {
            JSONObject jsonObject = new JSONObject(s);
            // A missing or non-numeric status reads as 0 and takes the toast branch.
            String status = "" + jsonObject.optInt("status");
            if ("0".equals(status)) {
                String msg = jsonObject.optString("desc");
                showToastInUI(msg);
            } else {
                String data = jsonObject.optString("data");
                if (data != null) {
                    Gson gson = new Gson();
                    List<PartyFeeRecord> bookList = gson.fromJson(data, new TypeToken<List<PartyFeeRecord>>() {
                    }.getType());

                    if (bookList != null) {
                        list.addAll(bookList);
                    }

                    // fill the remaining months up to 12 with placeholder records
                    for (int i = 0; i < 12; i++) {
                        // Pads in month order to 12 cells. For example, with 0 records every month
                        // from 1 to 12 gets a placeholder; with 9 records only months 10–12 do.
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
                // Month is kept, but only the year goes into the request.
                calendar.set(Calendar.MONTH, month);

                textTime.setText(year + "年");
                // Fetches again for the picked year without a progress dialog.
                loadDictData();
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar
                .get(Calendar.DAY_OF_MONTH)).show();

    }

    @Click
    public void txtBill() {
        // Forwards the String id this screen received as an extra.
        openActivity(PartyFeeBillActivity_.class, "memberId", memberId);
    }


    @Override
    public void onDestroy() {
        // Passing true lets a running fetch be interrupted as the screen is destroyed.
        BackgroundExecutor.cancelAll("PartyPaymentRecordActivity_loadDictData", true);
        super.onDestroy();
    }
}
