/*
 * Screen for adding or editing one help record. It fills the form from launch extras, from the
 * server when helpRecordId is nonzero, from the first Helpor stored in Realm on each resume, and
 * from a map picker. It then checks the form and posts it. setViews runs once the views are bound
 * and starts the detail load. loadDetailData runs off the main thread and passes the response to
 * parseDetails on the UI thread. submit copies the form into the helpAddress, helpDetail, helpDate
 * and isFinished fields, and addOtherData reads those same fields into the post, so submit has to
 * set them first.
 */
package cn.brilelix.partybuild.ui.help.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.picture.data.PicItem;
import cn.brilelix.partybuild.ui.base.activity.BasePicVideoActivity;
import cn.brilelix.partybuild.ui.gaode.activity.SelectPointMapActivity_;
import cn.brilelix.partybuild.ui.help.data.Helpor;
import cn.brilelix.partybuild.ui.pub.data.server.HelporServer;
import cn.brilelix.partybuild.util.Loger;
import cn.brilelix.partybuild.util.StringUtil;
import cn.brilelix.partybuild.view.ViewDateTimePickDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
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
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_add_help)
public class AddHelpActivity extends BasePicVideoActivity {
    @ViewById
    EditText address;
    @ViewById
    TextView name, time;

    @ViewById(R.id.has_finish)
    RadioButton hasFinish;
    @ViewById(R.id.not_finish)
    RadioButton notFinish;
    @ViewById(R.id.question_detail)
    EditText questionDetail;

    /**
     * When non-empty, shown as the help object's name, and tapping the name no longer opens the
     * picker.
     */
    @Extra
    String helpObjectName;

    /**
     * Sent as partyHelpId; onResume replaces it with the id of the first stored Helpor, if there
     * is one.
     */
    @Extra
    long partyHelpId;
    /**
     * Passed on as the "year" extra when the picker screen is opened.
     */
    @Extra
    int year;
    /**
     * Zero means a new record. Nonzero switches the title, starts the detail load and adds "id" to
     * the posted fields.
     */
    @Extra
    long helpRecordId;

    private HelporServer mHelporServer;
    /**
     * Copies of the form taken by submit, so the post sends the values checked at submit time.
     */
    private String helpAddress;
    private String helpDetail;
    private String helpDate;
    /**
     * 1 when the finished button is checked, otherwise 0.
     */
    private int isFinished;

    /**
     * Request code for the map picker, matched again in onActivityResult.
     */
    public static final int MAP_POINT = 1021;

    @Override
    @AfterViews
    protected void setViews() {
        setBarTitle(helpRecordId != 0 ? "更新帮扶记录" : "添加帮扶记录", 17);
        super.setViews();
        // Defaults to finished; parseDetails checks the not-finished button when the record's
        // isFinished is 0.
        hasFinish.setChecked(true);
        mHelporServer = new HelporServer();
        // Shows today's date as the default; parseDetails may replace it with the record's
        // helpDate.
        initTime();
        if (!TextUtils.isEmpty(helpObjectName)) name.setText(helpObjectName);
        if (helpRecordId != 0) {
            // parseDetails dismisses this dialog when it runs.
            showProgressDialog(R.string.please_wait, R.string.loding);
            loadDetailData();
        }
    }

    /**
     * This id must match the one given to cancelAll in onDestroy so that the task is cancelled.
     */
    @Background(id = "AddHelpActivity_loadDetailData")
    void loadDetailData() {
        Map<String, Object> fieldMap = new HashMap<>();
        fieldMap.put("helpRecordId", helpRecordId);
        String messages = NetHelper.getByFieldMap("http://partybuild.example/mobile/help/getHelpRecordById", getRetrofit(), fieldMap);
        // On an error response it returns without calling parseDetails.
        if (checkException(messages)) return;
        parseDetails(messages);
    }

    @UiThread
    void parseDetails(String messages) {
        dismissProgressDialog();
        try {
            JSONObject jsonObject = new JSONObject(messages);
            // A missing or non-numeric status reads as 0, so it takes the error-toast branch.
            String status = jsonObject.optInt("status") + "";
            if ("0".equals(status)) showToastInUI(jsonObject.optString("desc"));
            else {
                JSONObject jobj = jsonObject.optJSONObject("data");
                setTextValueWithCheckNotNull(time, jobj.optString("helpDate"));
                setTextValueWithCheckNotNull(questionDetail, jobj.optString("helpStep"));
                setTextValueWithCheckNotNull(address, jobj.optString("helpAddress"));
                int finish = jobj.optInt("isFinished");
                // Any nonzero value counts as finished; a missing isFinished reads as 0 and checks
                // the not-finished button.
                if (finish != 0) {
                    if (hasFinish != null) hasFinish.setChecked(true);
                } else {
                    if (notFinish != null) notFinish.setChecked(true);
                }
                JSONArray jsonArray = jobj.optJSONArray("files");
                // Without a files array the current picture list is left as it is.
                if (jsonArray != null) {
                    ArrayList<PicItem> picItemList = new ArrayList<>();
                    PicItem picItem;
                    String url = "http://partybuild.example/";
                    for (int i = 0; i < jsonArray.length(); i++) {
                        String uri = jsonArray.getJSONObject(i).optString("uri");
                        if (StringUtil.isNotEmpty(uri)) {
                            // Relative URIs get the base URL in front, so "upload/a.jpg" becomes
                            // the base plus "upload/a.jpg". Empty URIs stay empty.
                            if (!uri.startsWith(url)) uri = url + uri;
                        }
                        String filename = jsonArray.getJSONObject(i).optString("fileName");
                        long fileId = jsonArray.getJSONObject(i).optLong("fileId");
                        picItem = new PicItem(filename, uri);
                        picItem.setFileId(fileId);
                        picItemList.add(picItem);
                    }
                    // Replaces the whole picture list with the entries from the server, each
                    // keeping its fileId.
                    resetPicItems(picItemList);
                }
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }
    }

    private void initTime() {
        Calendar calendar = Calendar.getInstance();
        // Formats the current date as a four-digit year, then two-digit month and day, joined by
        // dashes.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        time.setText(simpleDateFormat.format(calendar.getTime()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Creates the helper here too if it is not set yet, so the Realm calls below have an
        // instance to use.
        if (mHelporServer == null) mHelporServer = new HelporServer();
        List<Helpor> list = mHelporServer.queryHelporsFromRealm();
        // Runs on every resume, so the first stored Helpor overrides the launch extras for the
        // name and partyHelpId. deleHelporFromRealm is called after the read.
        if (list.size() > 0) {
            name.setText(list.get(0).getHelpObjectName());
            partyHelpId = list.get(0).getId();
        }
        mHelporServer.deleHelporFromRealm();
    }

    @Override
    protected void onDestroy() {
        // Closes the helper's Realm, then cancels any pending detail load by its task id.
        mHelporServer.closeRealm();
        BackgroundExecutor.cancelAll("AddHelpActivity_loadDetailData", true);
        super.onDestroy();
    }

    @Click(R.id.name)
    void name() {
        // The name is fixed when it came in through the launch extras.
        if (!TextUtils.isEmpty(helpObjectName)) return;
        openActivity(HelporActivity_.class, "year", year);
    }

    @Click(R.id.time)
    void time() {
        // Opens the date dialog with the currently shown date and hands it the time view.
        ViewDateTimePickDialog dateTimePickDialog = new ViewDateTimePickDialog(this, true, false, time.getText().toString().trim());
        dateTimePickDialog.dateTimePicKDialog(time);
    }

    @Click(R.id.position)
    void position() {
        startActivityForResult(new Intent(this, SelectPointMapActivity_.class), MAP_POINT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the map picker sets the address, taken from its "address" extra.
        if (resultCode == RESULT_OK && requestCode == MAP_POINT) {
            address.setText(data.getStringExtra("address"));
        }
    }

    @Click
    void submit() {
        // Checks the address first, then the measures; text made of only whitespace counts as
        // empty, and each failure shows its own toast.
        if (TextUtils.isEmpty(address.getText().toString().trim())) {
            showToastInUI("请填写帮扶地点！");
            return;
        }
        if (TextUtils.isEmpty(questionDetail.getText().toString().trim())) {
            showToastInUI("请填写帮扶措施！");
            return;
        }
        helpAddress = address.getText().toString().trim();
        helpDetail = questionDetail.getText().toString().trim();
        helpDate = time.getText().toString().trim();
        // 1 means finished and 0 means not finished, matching the values parseDetails reads back.
        isFinished = hasFinish.isChecked() ? 1 : 0;
        // Hands off to the inherited submit flow.
        subDataToServe();
    }

    @Override
    public String[] getReceiveType() {
        // The single receive type "PartyHelp" is reported to the base class.
        return new String[]{"PartyHelp"};
    }

    @Override
    protected void addOtherData(Map<String, Object> fieldMap) {
        // "id" is added only when editing, so a new record is posted without it.
        if (helpRecordId != 0) fieldMap.put("id", helpRecordId);
        fieldMap.put("partyHelpId", partyHelpId);
        fieldMap.put("helpDate", helpDate);
        fieldMap.put("helpAddress", helpAddress);
        fieldMap.put("isFinished", isFinished);
        fieldMap.put("helpStep", helpDetail);
        // The response body comes back as the result, so this call waits on the network. Errors
        // stop at checkException, and anything else goes to parseHelpRecord.
        String messages = NetHelper.postByFieldMap("http://partybuild.example/mobile/help/updateHelpRecord", getRetrofit(), fieldMap);
        if (checkException(messages)) return;
        parseHelpRecord(messages);
    }

    @UiThread
    void parseHelpRecord(String messages) {
        dismissProgressDialog();
        try {
            JSONObject jsonObject = new JSONObject(messages);
            String status = jsonObject.optInt("status") + "";
            // A status of 0 shows the server's desc. Any other status shows a success toast and
            // closes the screen.
            if ("0".equals(status)) showToastInUI(jsonObject.optString("desc"));
            else {
                showToastInUI("提交成功！");
                finish();
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
            // A response that cannot be parsed is logged and reported to the user as a failed
            // submit.
            showToastInUI("提交失败！");
        }
    }
}
