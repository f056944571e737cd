/*
 * Collects a service time slot and a set of service specialties from the user and submits them as
 * a volunteer application. setViews copies the user's identity fields from the local Realm store
 * once the views exist. service opens the specialty picker, and onActivityResult rebuilds the
 * comma-joined names and codes from the returned entries. submit checks both inputs, then
 * submitToServer posts them with the cached identity fields on a background thread and hands the
 * reply to parseMessages on the UI thread. names and codes are shared between the picker result
 * and the request, so a request sends the latest OK picker selection.
 */
package cn.brilelix.partybuild.ui.microservice.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.ui.base.activity.ToolBarBaseActivity;
import cn.brilelix.partybuild.ui.pub.data.User;
import cn.brilelix.partybuild.ui.pub.data.server.UserServer;
import cn.brilelix.partybuild.ui.voluntaryservice.adapter.ServiceExpertiseAdapter;
import cn.brilelix.partybuild.ui.voluntaryservice.data.ServiceExpertise;
import cn.brilelix.partybuild.util.Loger;
import cn.brilelix.partybuild.util.StringUtil;

import java.util.ArrayList;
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

@EActivity(R.layout.activity_apply_volu)
public class ApplyVoluActivity extends ToolBarBaseActivity {

    /**
     * Comma-joined specialty names, shown in the service view and sent as volServiceSpeName;
     * rebuilt on each OK picker result.
     */
    StringBuilder names = new StringBuilder();
    /**
     * Comma-joined specialty codes in the same order as names; its length is the only check in
     * submit that a specialty was chosen.
     */
    StringBuilder codes = new StringBuilder();

    UserServer mUserServer = new UserServer();
    /**
     * Current selection; service() hands it to the picker under the key serviceExpertises.
     */
    List<ServiceExpertise> mServiceExpertises = new ArrayList<>();

    private String userType;
    private long partyMemberId,userId,organId;
    private String parentLinkIds;

    @ViewById
    EditText time;
    @ViewById
    TextView service;

    @AfterViews
    void setViews() {
        setBarTitle("申请成为志愿者", 17);
        // Identity fields are copied once here and reused by every submission; later changes to
        // the stored user are not picked up.
        User user = mUserServer.queryUserFromRealm();
        userType = user.getUserType();
        partyMemberId = user.getPartyMemberId();
        userId = user.getUserId();
        parentLinkIds = user.getParentLinkIds();
        organId = user.getOrganId();
    }

    @Click
    void service() {
        Map<String, Object> objectMap = new HashMap<>();
        objectMap.put("serviceExpertises", mServiceExpertises);
        objectMap.put("flag", "apply");
        // Request code 1; onActivityResult checks only the result code, not the request code.
        openActivityForResult(ServiceExpertiseActivity_.class, 1, objectMap);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On OK the previous selection is discarded first, so an empty returned list clears it.
        if (resultCode == RESULT_OK) {
            names.delete(0, names.length());
            codes.delete(0, codes.length());
            mServiceExpertises.clear();
            ArrayList<ServiceExpertiseAdapter.Entry> arrayList = data.getParcelableArrayListExtra("data");
            // A missing data extra leaves the selection empty instead of failing.
            if (arrayList != null)
                for (ServiceExpertiseAdapter.Entry entry : data.<ServiceExpertiseAdapter.Entry>getParcelableArrayListExtra("data")) {
                    mServiceExpertises.add(entry.getValue());
                }
            if (mServiceExpertises.size() > 0) {
                for (ServiceExpertise serviceExpertise : mServiceExpertises) {
                    names.append(serviceExpertise.getName() + ",");
                    codes.append(serviceExpertise.getCode() + ",");
                }
            }
            // Example: entries named A and B with codes a and b give names "A,B," and codes
            // "a,b,"; the trailing comma is removed from each, giving "A,B" and "a,b". With
            // nothing selected the placeholder label is restored.
            if (names.length() > 0) {
                names.deleteCharAt(names.length() - 1);
                service.setText(names.toString());
            } else {
                service.setText("服务专长");
            }
            if (codes.length() > 0) {
                codes.deleteCharAt(codes.length() - 1);
            }
        } else {
            // A cancelled picker keeps the earlier selection and its label.
            service.setText(names.length() > 0 ? names.toString() : "服务专长");
        }


    }

    @Click
    void submit() {
        // The time slot is trimmed, so a value of only spaces counts as empty.
        if(TextUtils.isEmpty(time.getText().toString().trim())){
            showToastInUI("请输入服务时段!");
            return;
        }
        // codes stays empty until an OK picker result returns at least one entry.
        if(codes.length()<1){
            showToastInUI("请选择服务专长!");
            return;
        }
        submitToServer(time.getText().toString().trim());
    }

    @Background(id = "ApplyVoluActivity_submitToServer")
    void submitToServer(String volTime) {
        String url = "http://api.example/mobile/miniMicroService/saveMobileVolApply";

        Map<String, Object> objectMap = new HashMap<>();
        //服务专长code
        objectMap.put("volServiceSpeCode", codes.toString());
        //服务专长名称
        objectMap.put("volServiceSpeName", names.toString());
        //志愿者服务时段
        objectMap.put("volTime", volTime);

        objectMap.put("userType", userType);
        objectMap.put("partyMemberId", partyMemberId);
        objectMap.put("userId", userId);
        objectMap.put("parentLinkIds", parentLinkIds);
        objectMap.put("organId", organId);

        // Runs off the UI thread; a reply that checkException flags ends the task without parsing.
        String s = NetHelper.postByFieldMap(url, getRetrofit(), objectMap);
        if (checkException(s)) return;
        parseMessages(s);
    }

    @UiThread
    void parseMessages(String servData) {
        try {
            JSONObject jsonObject = new JSONObject(servData);
            // optInt yields 0 when status is absent or not numeric, so such replies take the first
            // branch, which toasts desc only when it is non-empty. Any other status counts as
            // success and closes the screen.
            if ("0".equals(jsonObject.optInt("status") + "")) {
                if (jsonObject.has("desc") && StringUtil.isNotNull(jsonObject.optString("desc"))) {
                    showToastInUI(jsonObject.optString("desc"));
                    return;
                }
            } else {
                showToastInUI("申请成功");
                finish();
            }

        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels the submission by the id given on submitToServer, interrupting it if it has
        // started, before the Realm handle is closed.
        BackgroundExecutor.cancelAll("ApplyVoluActivity_submitToServer", true);
        mUserServer.closeRealm();
        super.onDestroy();
    }
}
