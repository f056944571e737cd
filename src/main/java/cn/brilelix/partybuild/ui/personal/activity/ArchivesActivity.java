/*
 * Shows the signed-in member's profile. After the views are bound, setUpView sets the title, reads
 * the party member id from the locally stored user, shows a progress dialog and starts loadData on
 * a background thread. loadData requests the profile by that id and passes the response to
 * parseMessages on the main thread. parseMessages closes the dialog and fills the text views,
 * leaving a view unchanged when its value is empty or the text "null". onDestroy cancels the
 * request still running under its id, then closes the Realm used by mUserServer.
 */
package cn.brilelix.partybuild.ui.personal.activity;

import android.text.TextUtils;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.ui.base.activity.ToolBarBaseActivity;
import cn.brilelix.partybuild.ui.pub.data.server.UserServer;
import cn.brilelix.partybuild.util.Loger;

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

@EActivity(R.layout.activity_archives)
public class ArchivesActivity extends ToolBarBaseActivity {

    /**
     * Each field here is bound to the view whose id matches its name; the fields below name their
     * ids explicitly.
     */
    @ViewById
    TextView name, sex, nation, telephone, post, birthday, occupation;
    @ViewById(R.id.native_place)
    TextView nativePlace;
    @ViewById(R.id.postal_address)
    TextView postalAddress;
    @ViewById(R.id.marital_status)
    TextView maritalStatus;
    @ViewById(R.id.present_address)
    TextView presentAddress;
    @ViewById(R.id.graduation_school)
    TextView graduationSchool;
    @ViewById(R.id.professional_name)
    TextView professionalName;
    @ViewById(R.id.working_hours)
    TextView workingHours;
    @ViewById(R.id.id_number)
    TextView idNumber;
    @ViewById(R.id.working_unit)
    TextView workingUnit;
    @ViewById(R.id.operating_post)
    TextView operatingPost;
    @ViewById(R.id.party_branch)
    TextView partyBranch;
    @ViewById(R.id.party_classification)
    TextView partyClassification;
    @ViewById(R.id.party_membership_time)
    TextView partyMembershipTime;
    @ViewById(R.id.mobile_party_members)
    TextView mobilePartyMembers;
    @ViewById(R.id.party_membership)
    TextView partyMembership;
    @ViewById(R.id.members_type)
    TextView membersType;
    @ViewById(R.id.difficult_member)
    TextView difficultMember;
    @ViewById(R.id.party_instructor)
    TextView partyInstructor;
    @ViewById(R.id.reporting_community)
    TextView reportingCommunity;
    @ViewById(R.id.graduation_time)
    TextView graduationTime;
    @ViewById(R.id.party_representative)
    TextView partyRepresentative;
    @ViewById(R.id.education_name)
    TextView educationName;
    @ViewById(R.id.degree_name)
    TextView degreeName;

    /**
     * Read once in setUpView and sent as the userId parameter in loadData.
     */
    private long partyMemberId;
    /**
     * Used for the whole life of the screen and closed in onDestroy.
     */
    UserServer mUserServer = new UserServer();

    @AfterViews
    void setUpView() {
        setBarTitle("档案", 17);
        // Expects a stored user to exist; its party member id identifies whose profile is fetched.
        partyMemberId = mUserServer.queryUserFromRealm().getPartyMemberId();
        showProgressDialog(R.string.please_wait, R.string.loding);
        // Returns at once, because loadData runs in the background and the dialog stays up until
        // parseMessages runs.
        loadData();
    }

    /**
     * The id lets onDestroy cancel this task when the screen closes.
     */
    @Background(id = "ArchivesActivity_loadData")
    void loadData() {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", partyMemberId);
        // A blocking network call, which is why this method runs on a background thread.
        String response = NetHelper.getByFieldMap(
                "http://partybuild.example/mobile/partyMember/getUserInfo", getRetrofit(), params);
        // When checkException returns true, parseMessages is never reached, so its
        // dismissProgressDialog does not run on this path.
        if (checkException(response)) return;
        parseMessages(response);
    }

    @UiThread
    void parseMessages(String message) {
        // Closed before parsing, so the dialog goes away even if the JSON cannot be read.
        dismissProgressDialog();
        try {
            JSONObject response = new JSONObject(message);
            //如果status=0说明错误
            int status = response.optInt("status");
            // The int is compared through its text form, so this is the same as status != 0; a
            // missing status reads as 0 and takes the error branch, while status 1 fills the
            // fields.
            if (!"0".equals(status + "")) {
                // A response with a non-zero status is expected to carry a data object, and the
                // catch below handles only JSONException.
                JSONObject data =response.optJSONObject("data");
                // Each text field is set only when checkIsNull is false, so a missing key (empty
                // string) or the text "null" leaves the layout's own text in place.
                if (!checkIsNull(data.optString("name"))) {
                    name.setText(data.optString("name"));
                }
                // Only sex 1 shows 女; any other value, including a missing key read as 0, shows 男.
                sex.setText(1 == data.optInt("sex") ? "女" : "男");
                if (!checkIsNull(data.optString("nation"))) {
                    nation.setText(data.optString("nation"));
                }
                if (!checkIsNull(data.optString("placeOfOrigin"))) {
                    nativePlace.setText(data.optString("placeOfOrigin"));
                }
                if (!checkIsNull(data.optString("maritalStatus"))) {
                    maritalStatus.setText(data.optString("maritalStatus"));
                }
                if (!checkIsNull(data.optString("phone"))) {
                    telephone.setText(data.optString("phone"));
                }
                if (!checkIsNull(data.optString("idCard"))) {
                    idNumber.setText(data.optString("idCard"));
                }
                if (!checkIsNull(data.optString("birthday"))) {
                    birthday.setText(data.optString("birthday"));
                }
                if (!checkIsNull(data.optString("postalAddress"))) {
                    postalAddress.setText(data.optString("postalAddress"));
                }
                if (!checkIsNull(data.optString("residence"))) {
                    presentAddress.setText(data.optString("residence"));
                }
                if (!checkIsNull(data.optString("college"))) {
                    graduationSchool.setText(data.optString("college"));
                }
                if (!checkIsNull(data.optString("education"))) {
                    educationName.setText(data.optString("education"));
                }
                if (!checkIsNull(data.optString("degree"))) {
                    degreeName.setText(data.optString("degree"));
                }
                if (!checkIsNull(data.optString("majorName"))) {
                    professionalName.setText(data.optString("majorName"));
                }
                if (!checkIsNull(data.optString("graduationTime"))) {
                    graduationTime.setText(data.optString("graduationTime"));
                }
                if (!checkIsNull(data.optString("occupation"))) {
                    occupation.setText(data.optString("occupation"));
                }
                if (!checkIsNull(data.optString("post"))) {
                    post.setText(data.optString("post"));
                }
                if (!checkIsNull(data.optString("workTime"))) {
                    workingHours.setText(data.optString("workTime"));
                }
                if (!checkIsNull(data.optString("workUnit"))) {
                    workingUnit.setText(data.optString("workUnit"));
                }
                if (!checkIsNull(data.optString("workPost"))) {
                    operatingPost.setText(data.optString("workPost"));
                }
                if (!checkIsNull(data.optString("organName"))) {
                    partyBranch.setText(data.optString("organName"));
                }
                if (!checkIsNull(data.optString("joinTime"))) {
                    partyMembershipTime.setText(data.optString("joinTime"));
                }
                if (!checkIsNull(data.optString("memberCategory"))) {
                    partyClassification.setText(data.optString("memberCategory"));
                }
                if (!checkIsNull(data.optString("floatingMember"))) {
                    mobilePartyMembers.setText(data.optString("floatingMember"));
                }
                if (!checkIsNull(data.optString("partyState"))) {
                    partyMembership.setText(data.optString("partyState"));
                }
                if (!checkIsNull(data.optString("memberType"))) {
                    membersType.setText(data.optString("memberType"));
                }
                if (!checkIsNull(data.optString("instrucator"))) {
                    partyInstructor.setText(data.optString("instrucator"));
                }
                if (!checkIsNull(data.optString("registerCommunity"))) {
                    reportingCommunity.setText(data.optString("registerCommunity"));
                }
                // These two flags show 是 only for the value 1; any other value, including a
                // missing key, shows 否.
                partyRepresentative.setText(1 == data.optInt("isRepresentaive") ? "是" : "否");
                difficultMember.setText(1 == data.optInt("isDifficult")? "是" : "否");
            } else {
                // On error the server's desc text is shown as a toast and no field is changed.
                showToastInUI(response.optString("desc"));
            }
        } catch (JSONException e) {
            // A parse failure is only logged, so the views keep their layout defaults and the
            // dialog is already closed.
            Loger.e("json parse error-->>" + e.getMessage());
        }
    }

    /**
     * Counts both an empty string and the literal text "null" as no value.
     */
    private boolean checkIsNull(String s) {
        return TextUtils.isEmpty(s) || "null".equals(s);
    }

    @Override
    protected void onDestroy() {
        // Passing true interrupts the request if it is still running, so parseMessages is not
        // reached for a closed screen, and this happens before the Realm is closed.
        BackgroundExecutor.cancelAll("ArchivesActivity_loadData", true);
        mUserServer.closeRealm();
        super.onDestroy();
    }
}
