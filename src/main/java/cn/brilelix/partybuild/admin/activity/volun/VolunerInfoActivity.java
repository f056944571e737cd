/*
 * Shows one volunteer's details, looked up by the volId extra. After the views are bound,
 * setUpView sets the bar title, shows a progress dialog and starts loadData in the background.
 * loadData sends volId as a field map to the info endpoint and returns early if checkException
 * reports a problem. Otherwise it hands the JSON to parseMessages on the UI thread, which
 * dismisses the dialog and fills each text view from the "data" object, and onDestroy cancels any
 * background task still pending.
 */
package cn.brilelix.partybuild.admin.activity.volun;

import android.text.TextUtils;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.ui.base.activity.ToolBarBaseActivity;
import cn.brilelix.partybuild.util.Loger;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_voluner_info)
public class VolunerInfoActivity extends ToolBarBaseActivity {

    /**
     * A primitive long, so if the caller never set it the request is sent with 0.
     */
    @Extra
    long volId;
    @ViewById
    TextView name;
    @ViewById
    TextView sex;
    @ViewById
    TextView nation;
    @ViewById(R.id.native_place)
    TextView nativePlace;
    @ViewById(R.id.marital_status)
    TextView maritalStatus;
    @ViewById
    TextView telephone;
    @ViewById(R.id.id_number)
    TextView idNumber;
    @ViewById
    TextView birthday;
    @ViewById(R.id.postal_address)
    TextView postalAddress;
    @ViewById(R.id.present_address)
    TextView presentAddress;
    @ViewById
    TextView occupation;
    @ViewById(R.id.working_unit)
    TextView workingUnit;
    @ViewById(R.id.party_branch)
    TextView partyBranch;
    @ViewById(R.id.party_membership_time)
    TextView partyMembershipTime;
    @ViewById(R.id.political_visage)
    TextView politicalVisage;
    @ViewById(R.id.party_member_status)
    TextView partyMemberStatus;
    @ViewById(R.id.become_volunteers)
    TextView becomeVolunteers;
    @ViewById(R.id.service_time)
    TextView serviceTime;
    @ViewById(R.id.service_expertise)
    TextView serviceExpertise;

    @AfterViews
    void setUpView() {
        setBarTitle("志愿者信息", 17);
        showProgressDialog(R.string.please_wait, R.string.loding);
        loadData();
    }

    @Background(id = "VolunerInfoActivity_loadData")
    void loadData() {
        Map<String, Object> map = new HashMap<>();
        map.put("volId", volId);
        String json = NetHelper.getByFieldMap("http://partybuild.example/mobile/volunteer/getVolunteerInfo",
                getRetrofit(), map);
        // Returning here means parseMessages is never called, so the dialog is not dismissed on
        // this path.
        if (checkException(json)) return;
        parseMessages(json);
    }

    @UiThread
    void parseMessages(String json) {
        dismissProgressDialog();
        try {
            JSONObject jsonObj = new JSONObject(json);
            // The status is compared as text; a missing status reads as optInt's 0, so it takes
            // the same toast branch as an explicit 0. Example: {"status":1} gives "1" and the
            // fields are filled in.
            String result = "" + jsonObj.optInt("status");
            if ("0".equals(result)) {
                showToastInUI(jsonObj.optString("desc"));
            } else {
                JSONObject data = jsonObj.optJSONObject("data");
                // The keys are the server's field names and must stay as spelled even where they
                // differ from the view, as with nation from "familyName" and postalAddress from
                // "postalAddrss"; optString returns "" for a missing key.
                setTextValueWithCheckNotNull(name, data.optString("volName"));
                setTextValueWithCheckNotNull(sex, data.optString("volSex"));
                setTextValueWithCheckNotNull(nation, data.optString("familyName"));
                setTextValueWithCheckNotNull(nativePlace, data.optString("nativePlace"));
                setTextValueWithCheckNotNull(maritalStatus, data.optString("maritalStatus"));
                setTextValueWithCheckNotNull(telephone, data.optString("phonenum"));
                setTextValueWithCheckNotNull(idNumber, data.optString("idCard"));
                setTextValueWithCheckNotNull(birthday, data.optString("birthday"));
                setTextValueWithCheckNotNull(postalAddress, data.optString("postalAddrss"));
                setTextValueWithCheckNotNull(presentAddress, data.optString("residence"));
                setTextValueWithCheckNotNull(occupation, data.optString("occupation"));
                setTextValueWithCheckNotNull(workingUnit, data.optString("workUnit"));
                setTextValueWithCheckNotNull(partyBranch, data.optString("orgName"));
                setTextValueWithCheckNotNull(partyMembershipTime, data.optString("joinPartyDate"));
                setTextValueWithCheckNotNull(politicalVisage, data.optString("politicalStatus"));
                setTextValueWithCheckNotNull(partyMemberStatus, data.optString("partyMemStatus"));
                // Only the integer 1 shows the first label; any other value, and a missing key,
                // shows the second.
                setTextValueWithCheckNotNull(becomeVolunteers, 1 == data.optInt("applyToVol") ? "是" : "否");
                setTextValueWithCheckNotNull(serviceTime, data.optString("volTime"));
                setTextValueWithCheckNotNull(serviceExpertise, data.optString("volServiceSpeName"));
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }
    }

    /**
     * True for null, for an empty string, and for the literal text "null".
     */
    private boolean checkIsNull(String isNull) {
        return TextUtils.isEmpty(isNull) || "null".equals(isNull);
    }

    @Override
    protected void onDestroy() {
        // Must match the @Background id on loadData, or a request still running could call
        // parseMessages after the activity is destroyed.
        BackgroundExecutor.cancelAll("VolunerInfoActivity_loadData", true);
        super.onDestroy();
    }
}
