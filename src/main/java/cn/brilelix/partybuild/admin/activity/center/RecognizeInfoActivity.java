/*
 * Shows the details of the signed-in user's party organisation. Once the views are bound, setViews
 * reads the organisation id from the locally stored user and calls loadData, which fetches the
 * organisation record in the background. parseMessages then runs on the UI thread, dismisses the
 * progress dialog and fills each TextView from the response's data object. onDestroy closes the
 * user store and cancels the background request, using the same id that loadData is registered
 * under.
 */
package cn.brilelix.partybuild.admin.activity.center;

import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.ui.base.activity.ToolBarBaseActivity;
import cn.brilelix.partybuild.ui.pub.data.server.UserServer;
import cn.brilelix.partybuild.util.Loger;
import cn.brilelix.partybuild.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_recognize_info)
public class RecognizeInfoActivity extends ToolBarBaseActivity {

    @ViewById(R.id.superior_branch_ly)
    LinearLayout superiorBranchLy;

    @ViewById(R.id.superior_branch)
    TextView superiorBranch;
    @ViewById(R.id.code)
    TextView code;

    @ViewById(R.id.number)
    TextView number;

    @ViewById(R.id.full_name)
    TextView fullName;

    @ViewById(R.id.abbreviation)
    TextView abbreviation;

    @ViewById(R.id.category)
    TextView category;

    @ViewById(R.id.type)
    TextView type;

    @ViewById(R.id.establishment_date)
    TextView establishmentDate;

    @ViewById(R.id.election_date)
    TextView electionDate;

    @ViewById(R.id.present_address)
    TextView presentAddress;

    @ViewById(R.id.expiry_date)
    TextView expiryDate;

    @ViewById(R.id.code_number)
    TextView codeNumber;

    @ViewById(R.id.members_count)
    TextView membersCount;

    @ViewById(R.id.subordinate_branch_count)
    TextView subordinateBranchCount;

    @ViewById(R.id.address)
    TextView address;

    @ViewById(R.id.contact_information)
    TextView contactInformation;

    @ViewById(R.id.activity_outlay)
    TextView activityOutlay;

    @ViewById(R.id.activity_site)
    TextView activitySite;

    @ViewById(R.id.territorial_relations)
    TextView territorialRelations;

    @ViewById(R.id.administrative_division)
    TextView administrativeDivision;

    @ViewById(R.id.name_of_unit)
    TextView nameOfUnit;

    @ViewById(R.id.brief_introduction)
    TextView briefIntroduction;

    /**
     * Set once in setViews before loadData runs, and sent as the organId parameter of the request.
     */
    private long organId;
    UserServer mUserServer = new UserServer();

    @AfterViews
    void setViews() {
        setBarTitle("组织信息管理", Gravity.CENTER);
        showProgressDialog(R.string.please_wait, R.string.loding);
        // This has to come before loadData, because the background request reads organId.
        organId = mUserServer.queryUserFromRealm().getOrganId();
        loadData();
    }

    /**
     * This id must match the one cancelled in onDestroy; otherwise leaving the screen would not
     * stop a pending request.
     */
    @Background(id = "RecognizeInfoActivity_loadData")
    void loadData() {
        Map<String, Object> param = new HashMap<>();
        param.put("organId", organId);
        String servData = NetHelper.getByFieldMap("http://api.example/mobile/partyOrgan/getOrgan", getRetrofit(), param);
        if (checkException(servData))
            return;
        parseMessages(servData);
    }

    @UiThread
    void parseMessages(String servData) {
        dismissProgressDialog();
        try {
            JSONObject json = new JSONObject(servData);
            // optInt yields 0 for a missing or non-numeric status, so a response without a status
            // is handled like an explicit failure: its desc is toasted and no field is filled.
            if ("0".equals(json.optInt("status") + "")) {
                showToastInUI(json.optString("desc"));
                return;
            }
            // When data is missing or not an object, every field keeps its layout text.
            JSONObject object = json.optJSONObject("data");
            if (object == null)
                return;
            // When parentName is absent, the row gets the colorF5 background instead of text; the
            // null check covers a layout without that row.
            if (StringUtil.isNotNull(object.optString("parentName"))) {
                setTextValueWithCheckNotNull(superiorBranch, object.optString("parentName"));
            } else {
                if (superiorBranchLy != null)
                    superiorBranchLy.setBackgroundColor(ContextCompat.getColor(this, R.color.colorF5));

            }
            // Numeric fields go through optInt, so absent values display as 0 rather than blank.
            setTextValueWithCheckNotNull(number, object.optInt("sortNum") + "");
            setTextValueWithCheckNotNull(code, object.optString("code"));
            setTextValueWithCheckNotNull(fullName, object.optString("name"));
            setTextValueWithCheckNotNull(abbreviation, object.optString("shortName"));
            setTextValueWithCheckNotNull(category, object.optString("category"));
            setTextValueWithCheckNotNull(type, object.optString("type"));
            setTextValueWithCheckNotNull(establishmentDate, object.optString("approveCreateDate"));
            setTextValueWithCheckNotNull(presentAddress, object.optInt("changeCycle") + "");
            // The election and expiry dates are filled only when an election date is present;
            // otherwise both keep their layout text.
            if (StringUtil.isNotNull(object.optString("leaderElectDate"))) {
                String electionDateStr = object.optString("leaderElectDate");
                setTextValueWithCheckNotNull(electionDate, electionDateStr);
                // 届满日期 = 选举年份 + 换届周期
                int expiryDateYear = Integer.valueOf(electionDateStr.substring(0, 4)) + object.optInt("changeCycle");
                setTextValueWithCheckNotNull(expiryDate, expiryDateYear + electionDateStr.substring(4));
            }
            setTextValueWithCheckNotNull(codeNumber, object.optString("approveCreateDocNum"));
            setTextValueWithCheckNotNull(membersCount, object.optInt("partyPersonNum") + "");
            setTextValueWithCheckNotNull(subordinateBranchCount, object.optInt("subOrganNum") + "");
            setTextValueWithCheckNotNull(address, object.optString("address"));
            setTextValueWithCheckNotNull(contactInformation, object.optString("phone"));
            setTextValueWithCheckNotNull(activityOutlay, object.optInt("workFunds") + "");
            setTextValueWithCheckNotNull(activitySite, object.optInt("workFieldSize") + "");
            setTextValueWithCheckNotNull(territorialRelations, object.optString("dependRelation"));
            setTextValueWithCheckNotNull(administrativeDivision, object.optString("govRegion"));
            setTextValueWithCheckNotNull(nameOfUnit, object.optString("unitNames"));
            setTextValueWithCheckNotNull(briefIntroduction, object.optString("summary"));
        } catch (JSONException e) {
            // Parse failures are only logged; the dialog was already dismissed at the top, so the
            // screen just stays unfilled.
            Loger.e("json parse error-->>" + e.getMessage());
        }
    }


    @Override
    protected void onDestroy() {
        // Closes the store used for the user lookup and cancels any in-flight loadData; passing
        // true allows a task that is already running to be interrupted.
        mUserServer.closeRealm();
        BackgroundExecutor.cancelAll("RecognizeInfoActivity_loadData", true);
        super.onDestroy();
    }
}
