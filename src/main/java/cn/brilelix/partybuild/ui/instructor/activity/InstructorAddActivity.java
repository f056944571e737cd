/*
 * Screen for recording a guidance visit to an enterprise. It fills the date with today, takes the
 * enterprise name from an extra or from a selection stored in Realm, tracks the device location,
 * and submits the form fields. submit checks the text fields and copies them into member fields.
 * addOtherData adds those fields to the map it receives, posts it to the save endpoint and passes
 * the reply to parseVisitRecord. Once an enterprise name is set, tapping the name no longer opens
 * the contact picker.
 */
package cn.brilelix.partybuild.ui.instructor.activity;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.ui.base.activity.BasePicVideoWithMapActivity;
import cn.brilelix.partybuild.ui.instructor.data.InstrCompany;
import cn.brilelix.partybuild.ui.pub.data.server.InstrCompanyServer;
import cn.brilelix.partybuild.ui.pub.data.server.UserServer;
import cn.brilelix.partybuild.ui.visitcontact.activity.ContactActivity_;
import cn.brilelix.partybuild.util.Loger;
import cn.brilelix.partybuild.view.ViewDateTimePickDialog;

import com.amap.api.location.AMapLocation;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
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

@EActivity(R.layout.activity_add_instructor)
public class InstructorAddActivity extends BasePicVideoWithMapActivity {
    @ViewById
    TextView name;
    @ViewById
    TextView time;
    @ViewById
    TextView address;
    @ViewById
    EditText subject;
    @ViewById(R.id.question_detail)
    EditText questionDetail;
    @ViewById(R.id.has_finish)
    RadioButton hasFinish;

    /**
     * Injected from the launch intent; onResume can overwrite guideObjectId and
     * accreditEnterpriseName from a selection stored in Realm.
     */
    @Extra
    long guideObjectId;
    @Extra
    int year;
    @Extra
    String accreditEnterpriseName;

    /**
     * Updated by each location callback and sent as xPoint and yPoint; both stay 0.0 until the
     * first fix arrives.
     */
    private double latitude;
    private double longitude;
    private long partyMemberId;
    private String guideDate;
    private String guideTitle;
    private String location;
    /**
     * 1 when the finished radio button is checked, otherwise 0; null until submit runs.
     */
    private Integer isFinished;
    private String guideDetail;

    private InstrCompanyServer mInstrCompanyServer;
    private UserServer mUserServer;


    @AfterViews
    @Override
    protected void setViews() {
        setBarTitle("添加指导记录", 17);
        super.setViews();
        setMyLocationEnabled(true, false);
        mInstrCompanyServer = new InstrCompanyServer();
        mUserServer = new UserServer();
        // Reads the party member id of the user stored in Realm once; it is sent with every
        // submit.
        this.partyMemberId = mUserServer.queryUserFromRealm().getPartyMemberId();

        initTime();
       // An enterprise name from the extra replaces the name view's text at setup.
       if(!TextUtils.isEmpty(accreditEnterpriseName))
            name.setText(accreditEnterpriseName);
    }

    private void initTime() {
        // Today's date as zero-padded year-month-day becomes the default visit date.
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        time.setText(sdf.format(calendar.getTime()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Created here if setViews has not done so yet.
        if (mInstrCompanyServer == null)
            mInstrCompanyServer = new InstrCompanyServer();
        // Only the first stored company is used, and the stored records are then cleared, so a
        // selection is applied once; an empty list leaves the current name and id as they were.
        List<InstrCompany> list = mInstrCompanyServer.queryInstrCompanysFromRealm();
        if (list.size() > 0) {
            name.setText(list.get(0).getAccreditEnterpriseName());
            accreditEnterpriseName = list.get(0).getAccreditEnterpriseName();
            guideObjectId = list.get(0).getId();
        }
        mInstrCompanyServer.deleInstrCompanyFromRealm();
    }

    @Override
    protected void onDestroy() {
        // 关闭relam
        mInstrCompanyServer.closeRealm();
        super.onDestroy();
    }

    @Click(R.id.name)
    void name() {
        // A name from the extra or from an earlier selection locks the field, so the picker opens
        // only while the name is empty.
        if(!TextUtils.isEmpty(accreditEnterpriseName))
            return;

        openActivity(ContactActivity_.class, "year", year);
    }


    @Click(R.id.time)
    void time() {
        // The dialog starts from the date currently shown and receives the time view as its
        // target.
        ViewDateTimePickDialog pickerDialog = new ViewDateTimePickDialog(this, true, false, time.getText().toString().trim());
        pickerDialog.dateTimePicKDialog(time);
    }


    @Click
    void submit() {

        // Detail is checked before subject, so with both empty only the detail prompt appears.
        if (TextUtils.isEmpty(questionDetail.getText().toString().trim())) {
            showToastInUI("请填写指导详情！");
            return;
        }
        if (TextUtils.isEmpty(subject.getText().toString().trim())) {
            showToastInUI("请填写指导主题！");
            return;
        }
        location = address.getText().toString().trim();
        guideTitle = subject.getText().toString().trim();
        guideDetail = questionDetail.getText().toString().trim();
        guideDate = time.getText().toString().trim();
        isFinished = hasFinish.isChecked() ? 1 : 0;

        subDataToServe();
    }

    @Override
    public String[] getReceiveType() {
        return new String[]{"PartyGuide"};
    }

    @Override
    protected void addOtherData(Map<String, Object> data) {
        data.put("partyMemberId", partyMemberId);
        data.put("guideObjectId", guideObjectId);
        data.put("guideDate", guideDate);
        data.put("guideTitle", guideTitle);
        data.put("location", location);
        data.put("xPoint", latitude);
        data.put("yPoint", longitude);
        data.put("isFinished", isFinished);
        data.put("accreditEnterpriseName", accreditEnterpriseName);
        data.put("guideDetail", guideDetail);


        // Posts the map and returns the reply; when checkException returns true the method stops
        // and parseVisitRecord is not reached.
        String returnUrl = NetHelper.postByFieldMap("http://server.example/mobile/partyGuide/save", getRetrofit(),
                data);
        if (checkException(returnUrl))
            return;
        parseVisitRecord(returnUrl);
    }

    @UiThread
    void parseVisitRecord(String servData) {
        // Dismissed before parsing, so the progress dialog closes on every outcome, including a
        // JSON error.
        dismissProgressDialog();
        try {
            JSONObject jsonObject = new JSONObject(servData);

            // The status is turned into a string and compared with "0": a non-zero status such as
            // 1 shows the success toast and closes the screen, while 0, which is also what a
            // missing status reads as, shows the server's desc text.
            if (!"0".equals("" + jsonObject.optInt("status"))) {
                showToastInUI("提交成功！");
                finish();
            }else{
                showToastInUI(jsonObject.optString("desc"));
            }

        } catch (JSONException e) {
            // On malformed JSON the user is told the submit failed.
            Loger.e("json parse error-->>" + e.getMessage());
            showToastInUI("提交失败！");
        }

    }

    @Override
    protected void handleLocationListenerEvent(final AMapLocation bdLocation) {
        super.handleLocationListenerEvent(bdLocation);
        // Coordinates and the address text change on the UI thread; the address view is looked up
        // again if it is still null.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (address == null) {
                    address = (TextView) findViewById(R.id.address);
                }
                latitude = bdLocation.getLatitude();
                longitude = bdLocation.getLongitude();
                address.setText(bdLocation.getAddress());
            }
        });
    }
}
