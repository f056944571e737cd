/*
 * Shows the user's operation records for a date range in a paged list with section headers.
 * setViews sets the range from the first of January of the current year to today, displays both
 * dates, and adds a decoration that labels rows by each record's show date. loadData fetches one
 * page off the main thread using the page values and the dates. parseMessages then turns the reply
 * into MyLog items in mMyLogs, the list shared with the adapter from setBaAdapter. Picking a new
 * start or end date in either dialog updates the range and calls reload.
 */
package cn.brilelix.partybuild.ui.personal.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.ui.base.activity.XrecycleviewActivity;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.personal.adapter.MyLogAdapter;
import cn.brilelix.partybuild.ui.personal.data.MyLog;
import cn.brilelix.partybuild.util.DateUtil;
import cn.brilelix.partybuild.util.Loger;
import cn.brilelix.partybuild.util.StringUtil;
import cn.brilelix.partybuild.view.SectionDecoration;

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

/**
 * 操作纪录列表
 *
 */
@EActivity(R.layout.activity_operation_history)
public class MyLogActivity extends XrecycleviewActivity {

    @ViewById
    TextView txtTimeStart;
    @ViewById
    TextView txtTimeEnd;
    /**
     * These are the current range bounds, and the dialogs change them in place. startDate and
     * endDate hold their yyyy-MM-dd text, which is sent as query parameters.
     */
    Calendar calendarStart;
    private String startDate;
    Calendar calendarEnd;
    private String endDate;
    /**
     * Backing list shared with MyLogAdapter and read by the section decoration. parseMessages
     * either replaces its contents or extends them.
     */
    List<MyLog> mMyLogs = new ArrayList<>();

    @AfterViews
    void setViews() {
        setBarTitle("我的足迹", 17);

        calendarEnd = Calendar.getInstance();
        calendarStart = Calendar.getInstance();
        // Calendar is lenient by default and its months are 0-based, so month index 12 of year Y-1
        // rolls over to January of year Y. With day 1, the start becomes the first of January of
        // the current year.
        calendarStart.set(Calendar.YEAR, calendarEnd.get(Calendar.YEAR)-1);
        calendarStart.set(Calendar.MONTH, 12);
        calendarStart.set(Calendar.DAY_OF_MONTH, 1);

        startDate = DateUtil.clanderTodatetime(calendarStart, "yyyy-MM-dd");
        txtTimeStart.setText(startDate);
        endDate = DateUtil.clanderTodatetime(calendarEnd, "yyyy-MM-dd");
        txtTimeEnd.setText(endDate);

        xrecycleview.addItemDecoration(new SectionDecoration(this, new SectionDecoration.DecorationCallback() {
            @Override
            public String getData(int position) {
                // Adapter position p maps to mMyLogs[p-1]. For example, position 1 gives the first
                // record's date, while position 0 and any position past the list size give null.
                if( position>0&& position<=mMyLogs.size()){
                    return mMyLogs.get(position-1).getShowDate();
                }else{
                    return null;
                }
            }
        }));
    }

    @Override
    protected BaseAdapter setBaAdapter() {
        return new MyLogAdapter(this, mMyLogs);
    }

    @Background(id = "MyLogActivity_loadData")
    @Override
    protected void loadData() {
        Map<String, Object> param = new HashMap<>();
        // Page size and page index come from mPageManager. Each date is added only when it is
        // non-empty.
        param.put("pageSize", mPageManager.getPageSize());
        param.put("pageIndex", mPageManager.getPageIndex());
        if (StringUtil.isNotEmpty(startDate)) {
            param.put("startDate", startDate);
        }
        if (StringUtil.isNotEmpty(endDate)) {
            param.put("endDate", endDate);
        }

        String response = NetHelper.getByFieldMap("http://server.example/mobile/log/getPage", getRetrofit(), param);
        // When checkListException reports an unusable reply, parsing is skipped and the list is
        // left untouched.
        if (checkListException(response)) {
            return;
        }
        parseMessages(response);
    }

    @UiThread
    void parseMessages(String servData) {
        List<MyLog> list = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(servData);
            // optInt returns 0 when status is missing or not numeric, so such replies also take
            // the toast path and add no rows.
            if("0".equals("" + jsonObject.optInt("status"))){
                showToastInUI(jsonObject.optString("desc"));
            }else{
                JSONObject data = jsonObject.optJSONObject("data");
                // pageCount is read from the top-level object. The records sit as a JSON string
                // under data.data, and Gson parses that string into MyLog items.
                mPageManager.setPageCount(jsonObject.optInt("pageCount"));
                String dataList = data.optString("data");
                List<MyLog> parsed = new Gson().fromJson(dataList, new TypeToken<List<MyLog>>() {
                }.getType());
                if (parsed != null) {
                    list.addAll(parsed);
                }
            }

        } catch (JSONException e) {
            // A parse error is only logged. The code below still clears the list for page 0 and
            // refreshes it, just with no new rows.
            Loger.e("json parse error-->>" + e.getMessage());
        }
        // Page index 0 means a fresh load, so earlier rows are dropped. Any later page is appended
        // to what is already there.
        if (mPageManager.getPageIndex() == 0) {
            mMyLogs.clear();
        }
        mMyLogs.addAll(list);
        refreshView();
    }

    @Override
    protected void refreshView() {
        super.refreshView();
    }

    @Click
    public void selectTimeStart() {
        // Ignores clicks that arrive before setViews has created the calendars.
        if (calendarStart == null) {
            return;
        }
        DatePickerDialog dialog = new DatePickerDialog(MyLogActivity.this,
                DatePickerDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar mCalendar = Calendar.getInstance();
                mCalendar.set(Calendar.YEAR, year);
                mCalendar.set(Calendar.MONTH, monthOfYear);
                mCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                // The picked day is compared with calendarEnd as full Calendar instants. A start
                // later than the end is refused with a toast, and nothing else changes.
                if (mCalendar.after(calendarEnd)) {
                    showToastInUI("选择时间有误");
                    return;
                }
                // calendarStart is updated in place rather than replaced, and the end-date dialog
                // checks against this same object.
                calendarStart.set(Calendar.YEAR, year);
                calendarStart.set(Calendar.MONTH, monthOfYear);
                calendarStart.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                startDate = DateUtil.clanderTodatetime(calendarStart, "yyyy-MM-dd");
                txtTimeStart.setText(startDate);
                // reload runs after startDate is updated, so the new request uses the new range.
                reload();
            }
        }, calendarStart.get(Calendar.YEAR), calendarStart.get(Calendar.MONTH),
                calendarStart.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }

    @Click
    public void selectTimeEnd() {
        if (calendarEnd == null) {
            return;
        }
        DatePickerDialog dialog = new DatePickerDialog(MyLogActivity.this,
                DatePickerDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar mCalendar = Calendar.getInstance();
                mCalendar.set(Calendar.YEAR, year);
                mCalendar.set(Calendar.MONTH, monthOfYear);
                mCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                // Mirrors the start check: an end date earlier than calendarStart is refused with
                // a toast and the range stays as it was.
                if (mCalendar.before(calendarStart)) {
                    showToastInUI("选择时间有误");
                    return;
                }
                calendarEnd.set(Calendar.YEAR, year);
                calendarEnd.set(Calendar.MONTH, monthOfYear);
                calendarEnd.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                endDate = DateUtil.clanderTodatetime(calendarEnd, "yyyy-MM-dd");
                txtTimeEnd.setText(endDate);
                reload();
            }
        }, calendarEnd.get(Calendar.YEAR), calendarEnd.get(Calendar.MONTH),
                calendarEnd.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }

    @Override
    public void onDestroy() {
        // Cancels any pending or running load with this id, interrupting it if needed, so no reply
        // is handled after the screen is destroyed.
        BackgroundExecutor.cancelAll("MyLogActivity_loadData", true);
        super.onDestroy();
    }

}
