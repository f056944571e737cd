/*
 * Form screen for a service record. After the views are bound it fills in the user's details from
 * local storage and sets the date to today; when a nonzero id extra is given, it also fills the
 * form from the passed values for editing. On submit it checks three fields, copies the trimmed
 * input into fields, posts it in the background, and then parses the reply on the UI thread,
 * showing a toast and closing on success.
 */
package cn.brilelix.partybuild.ui.visitcontact.activity;

import android.text.TextUtils;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.ui.base.activity.ToolBarBaseActivity;
import cn.brilelix.partybuild.ui.pub.data.User;
import cn.brilelix.partybuild.ui.pub.data.server.UserServer;
import cn.brilelix.partybuild.util.Loger;
import cn.brilelix.partybuild.util.StringUtil;
import cn.brilelix.partybuild.view.ViewDateTimePickDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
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

@EActivity(R.layout.activity_add_service)
public class AddServiceActivity extends ToolBarBaseActivity {

    @ViewById
    TextView userName;
    @ViewById
    TextView community;
    @ViewById
    TextView committee;
    @ViewById
    TextView group;
    @ViewById(R.id.action_name)
    EditText actionName;
    @ViewById(R.id.action_time)
    TextView time;
    @ViewById(R.id.action_address)
    EditText actionAddress;
    @ViewById(R.id.action_record)
    EditText actionRecord;

    private String name;
    private String date;
    private String address;
    private String record;

    /**
     * Zero means a new record, in which case the id is left out of the posted map. A nonzero id
     * switches setViews to prefill mode.
     */
    @Extra
    long id;//双报到的ID
    @Extra
    String _name;
    @Extra
    String _date;
    @Extra
    String _address;
    @Extra
    String _record;

    UserServer mUserServer = new UserServer();

    @AfterViews
    protected void setViews() {
        int size = Long.compare(id, 0);
        String title = "双报到双服务";
        setBarTitle(title, Gravity.CENTER);

        User user = mUserServer.queryUserFromRealm();
        // Each user field falls back to an empty string when StringUtil.isNotNull rejects the
        // value.
        userName.setText(StringUtil.isNotNull(user.getName()) ? user.getName() : "");
        community.setText(StringUtil.isNotNull(user.getCommunity()) ? user.getCommunity() : "");
        committee.setText(StringUtil.isNotNull(user.getDdw()) ? user.getDdw() : "");
        group.setText(StringUtil.isNotNull(user.getVolTeam()) ? user.getVolTeam() : "");

        // initTime runs first so that in edit mode the passed _date replaces today's date. If
        // _date is null, the field ends up empty instead of keeping today.
        initTime();

        if (this.id != 0) {
            actionName.setText(StringUtil.isNotNull(_name) ? _name : "");
            actionAddress.setText(StringUtil.isNotNull(_address) ? _address : "");
            actionRecord.setText(StringUtil.isNotNull(_record) ? _record : "");
            time.setText(StringUtil.isNotNull(_date) ? _date : "");
        }
    }

    private void initTime() {
        Calendar calendar = Calendar.getInstance();
        // Produces zero-padded year-month-day text, which is the same text later sent as dateStr.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",Locale.CHINA);
        time.setText(sdf.format(calendar.getTime()));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the pending or running subData task by its id, interrupting it if it has
        // started.
        BackgroundExecutor.cancelAll("AddServiceActivity_subData", true);

        if (mUserServer != null) {
            mUserServer.closeRealm();
        }
    }

    @Click(R.id.time)
    void time() {
        // 日期选择器
        ViewDateTimePickDialog chooseTimeDialog = new ViewDateTimePickDialog(this, true, false, time.getText().toString().trim());
        chooseTimeDialog.dateTimePicKDialog(time);
    }

    @Click
    void submit() {
        // Fields are checked in this order and only the first failure is reported. The date is not
        // checked because initTime always sets one.
        if (TextUtils.isEmpty(actionName.getText().toString().trim())) {
            showToastInUI("请选择活动标题！");
            return;
        }
        if (TextUtils.isEmpty(actionAddress.getText().toString().trim())) {
            showToastInUI("请填写服务地点！");
            return;
        }
        if (TextUtils.isEmpty(actionRecord.getText().toString().trim())) {
            showToastInUI("请填写服务详情！");
            return;
        }

        // Values are copied on the UI thread so that subData, which runs in the background, never
        // reads the widgets.
        address = actionAddress.getText().toString().trim();
        record = actionRecord.getText().toString().trim();
        name = actionName.getText().toString().trim();
        date = time.getText().toString().trim();

        subData();
    }

    @Background(id = "AddServiceActivity_subData")
    void subData() {
        Map<String, Object> map = new HashMap<>();
        if (id != 0) {
            map.put("id", id);
        }
        map.put("title", name);
        map.put("content", record);
        map.put("module", "SBDSFW");
        map.put("dateStr", date);
        map.put("place", address);

        String servData = NetHelper.postByFieldMap("http://partybuild.example/mobile/visit/saveSbdsfw", getRetrofit(), map);

        // If checkException returns true, the task stops without parsing the reply.
        if (checkException(servData)) {
            return;
        }

        parseVisitRecord(servData);
    }

    @UiThread
    void parseVisitRecord(String servData) {
        // The dialog is dismissed before parsing, so it closes whatever the outcome.
        dismissProgressDialog();
        try {
            JSONObject fromObject = new JSONObject(servData);
            // A status of 0 means failure and shows the server's desc. A missing status is also
            // read as 0 by optInt, so it is treated as a failure too.
            if ("0".equals("" + fromObject.optInt("status"))) {
                showToastInUI(fromObject.optString("desc"));
            } else {
                showToastInUI("提交成功！");
                finish();
            }
        } catch (JSONException e) {
            // On malformed JSON the activity stays open and a failure toast is shown.
            Loger.e("json parse error-->>" + e.getMessage());
            showToastInUI("提交失败！");
        }
    }

}
