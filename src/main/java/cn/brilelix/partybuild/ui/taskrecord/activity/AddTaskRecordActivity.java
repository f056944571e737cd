/*
 * Screen for reporting how a task was handled. It shows the task name it was given, fills the
 * reporter from the locally stored user and the time field with the current minute, and validates
 * the form in submit. Submit copies the checked values into fields, and addOtherData later puts
 * them into the base class's request map and posts it. The reply then either closes the screen or
 * shows the server's message.
 */
package cn.brilelix.partybuild.ui.taskrecord.activity;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.ui.base.activity.BasePicVideoActivity;
import cn.brilelix.partybuild.ui.pub.data.server.UserServer;
import cn.brilelix.partybuild.util.Loger;
import cn.brilelix.partybuild.util.StringUtil;
import cn.brilelix.partybuild.view.ViewDateTimePickDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功    能：任务上报
 */
@EActivity(R.layout.activity_add_task_record)
public class AddTaskRecordActivity extends BasePicVideoActivity {

    @ViewById TextView name, time;
    @Extra long id;
    @Extra String taskName;
    @ViewById(R.id.text) EditText text;
    @ViewById EditText person;
    UserServer mUserServer = new UserServer();
    /**
     * Only submit sets these, after both checks pass, and addOtherData reads them, so they carry
     * nothing until a submit has been validated.
     */
    private String reportDate,handleSituation,applicant;

    @AfterViews
    @Override
    protected void setViews() {
        setBarTitle("办理情况", 17);
        // The person name is copied into the reporter field only when it is non-empty; otherwise
        // the field keeps its layout value and the user must fill it.
        String personName = mUserServer.queryUserFromRealm().getPersonName();
        if (StringUtil.isNotNull(personName)) {
            person.setText(personName);
        }
        name.setText(taskName);
        initTime();
        super.setViews();
    }

    private void initTime() {
        Calendar instance = Calendar.getInstance();
        // The pattern stops at minutes, so seconds are dropped, and this text is later sent
        // unchanged as reportDate.
        SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        time.setText(s.format(instance.getTime()));
    }

    @Click()
    void submit() {
        // The checks run in order, reporter first and then content, and the first empty one stops
        // the submit; trim makes whitespace-only input count as empty.
        if (TextUtils.isEmpty(person.getText().toString().trim())) {
            showToastInUI("请填写上报人！");
            return;
        }
        if (TextUtils.isEmpty(text.getText().toString().trim())) {
            showToastInUI("请填写处理情况！");
            return;
        }
        // reportDate comes from the label rather than the clock, so a time chosen in the picker is
        // the one sent.
        reportDate = time.getText().toString().trim();
        handleSituation = text.getText().toString().trim();
        applicant=person.getText().toString().trim();
        subDataToServe();
    }

    @Override
    public String[] getReceiveType() {
        return new String[]{"TaskRecord"};
    }

    @Click(R.id.time)
    void time() {
        // The dialog is seeded with the label's current text so it opens at the value already
        // shown.
        ViewDateTimePickDialog dateTimePickDialog = new ViewDateTimePickDialog(AddTaskRecordActivity.this,
                true, true, time.getText().toString().trim());
        dateTimePickDialog.dateTimePicKDialog(time);
    }

    @Override
    protected void addOtherData(Map<String, Object> map) {
        map.put("id",id);
        map.put("handleSituation",handleSituation);
        map.put("applicant",applicant);
        map.put("reportDate",reportDate);
        // The request map arrives already filled by the caller, and these four keys are added to
        // it before the post; the reply comes back as a string.
        String result = NetHelper.postByFieldMap("http://server.example/mobile/taskRecord/save", getRetrofit(), map);
        // When checkException flags the reply, nothing is parsed here.
        if (super.checkException(result)) {
            return;
        }
        parseHelpRecord(result);
    }

    @UiThread
    void parseHelpRecord(String servData) {
        dismissProgressDialog();
        try {
            JSONObject jsonObject = new JSONObject(servData);
            // optInt yields 0 when status is missing or not a number, so such replies take the
            // same branch as a status of 0.
            if (!("0".equals("" + jsonObject.optInt("status")))) {
                showToastInUI("提交成功！");
                finish();
            } else {
                showToastInUI(jsonObject.optString("desc"));
            }
        } catch (JSONException e) {
            // A reply that is not JSON keeps the screen open with a failure message.
            Loger.e("json parse error-->>" + e.getMessage());
            showToastInUI("提交失败！");
        }
    }
}
