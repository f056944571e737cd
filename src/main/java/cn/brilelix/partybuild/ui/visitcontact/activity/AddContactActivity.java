/*
 * Screen for adding a cadre household-visit record, or editing one when visitRecordId is non-zero.
 * setViews fills in the current user's details, sets today's date and starts background loads: the
 * problem-type dictionary always, and the existing record only in edit mode. Each JSON result is
 * parsed on the UI thread into the form and the picture list. onResume takes the first contact in
 * the ContactorServer store as the visit target and then clears that store. submit checks the form
 * and copies its values into fields, which addOtherData posts to the server; a successful response
 * closes the screen.
 */
package cn.brilelix.partybuild.ui.visitcontact.activity;

import android.content.Intent;
import android.support.annotation.IdRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.picture.data.PicItem;
import cn.brilelix.partybuild.ui.base.activity.BasePicVideoWithMapActivity;
import cn.brilelix.partybuild.ui.gaode.activity.SelectPointMapActivity_;
import cn.brilelix.partybuild.ui.pub.data.QuestionBean;
import cn.brilelix.partybuild.ui.pub.data.User;
import cn.brilelix.partybuild.ui.pub.data.server.ContactorServer;
import cn.brilelix.partybuild.ui.pub.data.server.UserServer;
import cn.brilelix.partybuild.ui.visitcontact.data.Contactor;
import cn.brilelix.partybuild.util.Loger;
import cn.brilelix.partybuild.util.StringUtil;
import cn.brilelix.partybuild.view.ViewDateTimePickDialog;

import com.amap.api.location.AMapLocation;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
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

/**
 * 描述：添加干部联户信息
 */
@EActivity(R.layout.activity_add_contact)
public class AddContactActivity extends BasePicVideoWithMapActivity {
    /**
     * Container of the problem-type section. It is visible only while the "question handling"
     * subject is checked.
     */
    @ViewById(R.id.question_ly)
    LinearLayout questionLy;
    /**
     * Passed on to ContactActivity_ when the user opens the contact list from the name field.
     */
    @Extra
    int year;
    @ViewById
    TextView name, time, question, community, committee, group, userName;
    @ViewById
    RadioGroup subject;
    @ViewById
    EditText address;
    @ViewById(R.id.question_handle)
    RadioButton questionHandle;
    @ViewById(R.id.civilization_propaganda)
    RadioButton civilizationPropaganda;
    @ViewById(R.id.question_detail)
    EditText questionDetail;
    @ViewById(R.id.has_finish)
    RadioButton hasFinish;
    @ViewById
    EditText toOther;

    @Extra
    String visitObjectName;
    /**
     * A non-zero value means edit mode. It triggers loadDetailData, is posted as "id", and stops
     * location updates from overwriting the address.
     */
    @Extra
    long visitRecordId;//走访记录id
    /**
     * Can be replaced in onResume by the id of a contact read from the local store. It is always
     * posted as partyVisitId.
     */
    @Extra
    long partyVisitId;
    /**
     * 走访问题列表
     */
    List<QuestionBean> mQuestionBeens = new ArrayList<>();

    private ContactorServer mContactorServer;
    UserServer mUserServer = new UserServer();

    /**
     * Set from the loaded record or from the picker. It is sent only when subjectType is 0, so a
     * record edited without re-picking still keeps its type.
     */
    private String problemType;     //问题类型（字典值）
    /**
     * 0 means question handling and 1 means any other subject. It starts at 0 as the int default,
     * so submit's problem-type check applies until the listener sets 1.
     */
    private int subjectType;        //走访主题

    private String visitAddress;  //走访地点
    private String problemDetail;   //走访详情
    private String visitDate;       //走访日期
    /**
     * Sent as 1 when hasFinish is checked and 0 otherwise.
     */
    private int isFinished;         //是否完成
    private String entruster;      //代他人走访

    //点击地址定位时返回的点Code
    public static final int MAP_POINT = 1021;

    @Override
    @AfterViews
    protected void setViews() {
        int r = visitRecordId > 0 ? 1 : -1;
        r = visitRecordId == 0 ? 0 : r;
        setBarTitle("干部联户同创", 0x0011);
        super.setViews();

        // Each user field shows empty text when StringUtil.isNotNull rejects the stored value.
        User user = mUserServer.queryUserFromRealm();
        userName.setText((StringUtil.isNotNull(user.getName())) ? user.getName() : "");
        community.setText((StringUtil.isNotNull(user.getCommunity())) ? user.getCommunity() : "");
        committee.setText((StringUtil.isNotNull(user.getDdw())) ? user.getDdw() : "");
        group.setText((StringUtil.isNotNull(user.getVolTeam())) ? user.getVolTeam() : "");

        setMyLocationEnabled(true, false);

        mContactorServer = new ContactorServer();
        initTime();

        // A passed-in name fixes the visit target; name() then refuses to open the contact list.
        if (!TextUtils.isEmpty(visitObjectName)) {
            name.setText(visitObjectName);
        }

        // Runs in the background; the dictionary list arrives later through parseMessages.
        loadDictData();
        if (visitRecordId != 0){
            showProgressDialog(R.string.please_wait, R.string.loding);
            loadDetailData();
        }

        // Only question_handle maps to subjectType 0; any other checked id gives 1 and hides the
        // problem section. parseDetails checks a radio button, which fires this listener, so
        // subjectType follows the loaded record.
        subject.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                if (i == R.id.question_handle) {
                    showView(questionLy, View.VISIBLE);
                    subjectType = 0;
                } else {
                    showView(questionLy, View.GONE);
                    subjectType = 1;
                }
            }
        });
    }

    /**
     * 加载详情信息
     */
    @Background(id = "AddContactActivity_loadDetailData")
    void loadDetailData() {
        Map<String, Object> params = new HashMap<>();
        params.put("visitRecordId", visitRecordId);

        // A GET keyed by visitRecordId. When checkException returns true, parsing is skipped. The
        // @Background id lets onDestroy cancel this task.
        String paramstring = NetHelper.getByFieldMap("http://service.example/mobile/visit/getVisitRecordById", getRetrofit(), params);
        if (checkException(paramstring)) return;
        parseDetails(paramstring);
    }

    @UiThread
    void parseDetails(String message) {
        dismissProgressDialog();
        try {
            JSONObject json = new JSONObject(message);
            int status = json.optInt("status");
            // Status 0 is treated as failure and shows "desc"; any other value, such as 1, fills
            // the form from "data".
            if (!"0".equals("" + status)) {
                JSONObject data = json.optJSONObject("data");

                setTextValueWithCheckNotNull(time, data.optString("visitDate"));
                setTextValueWithCheckNotNull(question, data.optString("problemTypeName"));
                problemType = data.optString("problemType");

                setTextValueWithCheckNotNull(questionDetail, data.optString("problemDetail"));
                setTextValueWithCheckNotNull(toOther, data.optString("entruster"));
                setTextValueWithCheckNotNull(address, data.optString("visitAddress"));
                // "0" checks question handling. Any other value, including the "" that optString
                // returns for a missing key, checks civilization propaganda.
                if ("0".equals(data.optString("visitTitleType"))) {
                    if (questionHandle != null) {
                        questionHandle.setChecked(true);
                    }
                } else {
                    if (civilizationPropaganda != null) {
                        civilizationPropaganda.setChecked(true);
                    }
                }

                // 图片显示
                JSONArray pictures = data.optJSONArray("files");
                // Pictures are restored only when the photo list is visible.
                if(null != pictures && photoRecy.getVisibility() == View.VISIBLE){
                    ArrayList<PicItem> picItems = new ArrayList<>();
                    for(int i = 0; i < pictures.length(); i++){
                        String pictureUrl;
                        long pictureId;
                        String pictureName;

                        pictureName = pictures.getJSONObject(i).optString("fileName");
                        pictureUrl = pictures.getJSONObject(i).optString("uri");
                        // A relative uri gets the service base prefix, a uri that already has it
                        // is kept, and an empty uri stays empty.
                        if(StringUtil.isNotEmpty(pictureUrl) && !pictureUrl.startsWith("http://service.example/")){
                            pictureUrl = "http://service.example/" + pictureUrl;
                        }
                        // The fileId is kept on each PicItem so that server-side files stay
                        // identifiable; optLong yields 0 when the key is missing.
                        pictureId = pictures.getJSONObject(i).optLong("fileId");
                        PicItem pic = new PicItem(pictureName, pictureUrl);
                        pic.setFileId(pictureId);
                        picItems.add(pic);
                    }
                    // Replaces the whole picture list with the files of the loaded record.
                    resetPicItems(picItems);
                }

            } else showToastInUI(json.optString("desc"));
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }
    }

    /**
     * 加载走访问题数据（字典表中的数据）
     */
    @Background(id = "AddContactActivity_loadDictData")
    void loadDictData() {
        // Fetches the dictionary entries for code WTLB, which serve as the problem-type options.
        String paramstring = NetHelper.getNoField("http://service.example/mobile/datadict/getDictData?code=WTLB", getRetrofit());
        if (checkException(paramstring)) return;
        parseMessages(paramstring);
    }

    /**
     * 解析走访问题数据
     * @param message
     */
    @UiThread
    void parseMessages(String message) {
        List<QuestionBean> questionBeens = new ArrayList<>();
        try {
            JSONObject json = new JSONObject(message);
            int status = json.optInt("status");
            // Uses the same status rule as parseDetails: 0 is failure and anything else is
            // success.
            if (!"0".equals("" + status)) {
                String jsonValue = json.optString("data");
                if (jsonValue != null) {
                    //转换为对象列表
                    Type listType = new TypeToken<List<QuestionBean>>() {
                    }.getType();
                    Gson gson = new Gson();
                    // Gson turns the "data" array text into QuestionBean objects, whose
                    // getPickerViewText and getValue feed the picker.
                    List<QuestionBean> temp = gson.fromJson(jsonValue, listType);
                    questionBeens.addAll(temp);
                }
            } else showToastInUI(json.optString("desc"));
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }
        // The list is cleared before refilling so that retries from question() don't duplicate
        // entries. After a failure it ends up empty, which makes question() retry.
        mQuestionBeens.clear();
        mQuestionBeens.addAll(questionBeens);
    }

    private void initTime() {
        Calendar calendar = Calendar.getInstance();
        // Today's date as year-month-day text; submit sends this text unchanged as visitDate.
        java.text.SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        time.setText(sdf.format(calendar.getTime()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Recreated here in case onResume runs without setViews having created it.
        if (mContactorServer == null) {
            mContactorServer = new ContactorServer();
        }

        // Only the first stored contact is used; its name and id become the visit target.
        List<Contactor> contacters = mContactorServer.queryContactorsFromRealm();
        if (contacters.size() > 0) {
            name.setText(contacters.get(0).getVisitObjectName());
            partyVisitId = contacters.get(0).getId();
        }
        // Stored contacts are deleted after reading, so a later resume does not apply the same
        // contact again.
        mContactorServer.deleContactorFromRealm();
    }

    @Override
    protected void onDestroy() {
        // The ids match the @Background ids above; true also interrupts tasks that are already
        // running.
        BackgroundExecutor.cancelAll("AddContactActivity_loadDictData", true);
        BackgroundExecutor.cancelAll("AddContactActivity_loadDetailData", true);
        super.onDestroy();
        if (mUserServer != null) {
            mUserServer.closeRealm();
        }
        if (mContactorServer != null) {
            mContactorServer.closeRealm();
        }
    }

    @Click(R.id.name)
    void name() {
        // A name passed as an extra cannot be changed here.
        if (!TextUtils.isEmpty(visitObjectName)) return;
        openActivity(ContactActivity_.class, "year", year);
    }

    @Click(R.id.time)
    void time() {
        // The dialog starts from the date currently shown and writes the chosen date back into the
        // time view.
        ViewDateTimePickDialog dateTimePickDialo = new ViewDateTimePickDialog(AddContactActivity.this, true, false, time.getText().toString().trim());
        dateTimePickDialo.dateTimePicKDialog(time);
    }

    @Click(R.id.question)
    void question() {
        // An empty list means the dictionary load failed or has not finished, so it is reloaded
        // and this tap does nothing more.
        if (mQuestionBeens.isEmpty()) {
            showToastInUI("获取数据失败");
            loadDictData();
            return;
        }
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View view) {
                //返回的分别是三个级别的选中位置
                String tx = mQuestionBeens.get(options1).getPickerViewText();
                //value根据字典类中取到的内容
                problemType = mQuestionBeens.get(options1).getValue();
                question.setText(tx);
            }
        }).build();

        pvOptions.setPicker(mQuestionBeens);
        pvOptions.show();
    }

    @Click(R.id.position)
    void position(){
        Intent intent = new Intent(this, SelectPointMapActivity_.class);
        // The result comes back in onActivityResult under the MAP_POINT request code.
        startActivityForResult(intent, MAP_POINT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks are needed: a cancelled map screen leaves the address as it was, and other
        // request codes are ignored here.
        if(resultCode == RESULT_OK && requestCode == MAP_POINT) {
            address.setText(data.getStringExtra("address"));
        }
    }

    @Click
    void submit() {
        // 以下是对提交数据的校验!
        if (TextUtils.isEmpty(question.getText().toString().trim()) && subjectType == 0) {
            showToastInUI("请选择问题类型！");
            return;
        }
        if (TextUtils.isEmpty(address.getText().toString().trim())) {
            showToastInUI("请填写走访地点！");
            return;
        }
        if (TextUtils.isEmpty(questionDetail.getText().toString().trim())) {
            showToastInUI("请填写走访详情！");
            return;
        }

        // Values are copied into fields because addOtherData reads the fields, not the views.
        visitAddress = address.getText().toString().trim();
        entruster = toOther.getText().toString().trim();
        problemDetail = questionDetail.getText().toString().trim();
        visitDate = time.getText().toString().trim();

        boolean finsh = hasFinish.isChecked();
        isFinished = finsh ? 1 : 0;
        // Inherited submission step; the form values themselves are added to the request in
        // addOtherData.
        subDataToServe();
    }

    @Override
    public String[] getReceiveType() {
        return new String[]{"PartyVisit"};
    }

    /**
     * 直接添加或者修改数据
     * 添加
     * 修改时visitRecordId不为0，作为id参数提交
     */
    @Override
    protected void addOtherData(Map<String, Object> params) {
        // With no id the server receives a new record; with an id it receives an update to that
        // record.
        if(visitRecordId != 0){
            params.put("id", visitRecordId);
        }

        params.put("visitTitleType",subjectType);
        // problemType is omitted for other subjects, even when an earlier selection left it set.
        if(subjectType == 0) {
            params.put("problemType",problemType);
        }
        params.put("problemDetail",problemDetail);

        params.put("partyVisitId",partyVisitId);
        params.put("visitDate",visitDate);
        params.put("visitAddress",visitAddress);
        params.put("isFinished",isFinished);
        params.put("entruster",entruster);

        // Posted together with the parameters the caller already placed in the map; checkException
        // can stop handling before parsing.
        String paramstring = NetHelper.postByFieldMap("http://service.example/mobile/visit/updateMobileVisitRecord", getRetrofit(),params);
        if (checkException(paramstring)) return;
        parseVisitRecord(paramstring);
    }

    @UiThread
    void parseVisitRecord(String message){
        dismissProgressDialog();
        try {
            JSONObject json = new JSONObject(message);
            int status = json.optInt("status");
            // Any non-zero status counts as saved and closes the screen; status 0 shows the
            // server's "desc".
            if (!"0".equals("" + status)) {
                //数据提交成功后，关闭当前Activity，返回上一界面
                showToastInUI("提交成功！");
                finish();
            } else showToastInUI(json.optString("desc"));
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
            showToastInUI("提交失败！");
        }
    }

    @Override
    protected void handleLocationListenerEvent(final AMapLocation bdLocation) {
        super.handleLocationListenerEvent(bdLocation);
        //对于修改的，不进行对地址的定位！
        if(visitRecordId != 0){
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Falls back to findViewById when the injected field is still null at the moment a
                // location event arrives.
                if (address == null) {
                    address = (EditText) findViewById(R.id.address);
                }
                address.setText(bdLocation.getAddress());
            }
        });
    }
}
