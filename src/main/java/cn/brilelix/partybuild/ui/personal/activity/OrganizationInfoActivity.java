/*
 * Shows the current user's party organization. The organization id comes from the locally stored
 * user, the organization is fetched on a background thread, and the name, type, member-count and
 * summary labels are filled on the main thread. The threading depends on the subclass wrappers
 * that move loadData to the background and parseMessages to the UI thread.
 */
package cn.brilelix.partybuild.ui.personal.activity;

import android.os.Build;
import android.text.Html;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.ui.base.activity.ToolBarBaseActivity;
import cn.brilelix.partybuild.ui.pub.data.User;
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
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 组织信息
 */
@EActivity(R.layout.activity_organization_info)
public class OrganizationInfoActivity extends ToolBarBaseActivity{
    @ViewById TextView name;
    @ViewById TextView type;
    @ViewById TextView countInfo;
    @ViewById TextView summary;
    /**
     * Organization to query; stays 0 when no user is stored.
     */
    long organId;

    UserServer mUserServer = new UserServer();

    @AfterViews
    void setViews(){
        setBarTitle("组织信息", 17);
        User user = mUserServer.queryUserFromRealm();
        if(user != null){
            organId = user.getOrganId();
        }
        // Called only after organId is set, because loadData sends it as a request parameter.
        loadData();
    }

    @Background
    void loadData() {
        Map<String, Object> params = new HashMap<>();
        params.put("organId", organId);
        String servData = NetHelper.getByFieldMap("http://org-portal.example/mobile/partyOrgan/getOrgan",getRetrofit(),params);
        // 网络问题
        if (checkException(servData)) return;
        // When checkException returns true, the method returns before this line, so parseMessages
        // never receives that response.
        parseMessages(servData);
    }

    @UiThread
    void parseMessages(String servData) {
        JSONObject json;
        try {
            json = new JSONObject(servData);
            // Any non-zero status counts as success. Status 0, or a missing status that optInt
            // reads as 0, shows the server's desc as a toast instead.
            if(!"0".equals("" + json.optInt("status"))){
                JSONObject data = json.optJSONObject("data");
                // An empty field leaves the label's existing text unchanged.
                if(StringUtil.isNotEmpty(data.optString("name"))){
                    name.setText(data.optString("name"));
                }

                if(StringUtil.isNotEmpty(data.optString("typeName"))){
                    type.setText("组织类型为"+data.optString("typeName"));
                }
                int man = data.optInt("manMemberCount");
                int woman = data.optInt("womanMemberCount");

                // Each count is wrapped in a red font tag. For example, man 3 and woman 4 render
                // the total 7, then 3 and 4, highlighted.
                String str = "总计党员<font color=\"#FF0000\">"+(man+woman)+"</font>人，";
                str += "男党员<font color=\"#FF0000\">"+man+"</font>人，";
                str += "女党员<font color=\"#FF0000\">"+woman+"</font>人。";
                // The flag-taking fromHtml overload exists only from API 24, so older devices use
                // the single-argument form.
                if (Build.VERSION.SDK_INT >= 24) {
                    countInfo.setText(Html.fromHtml(str,Html.FROM_HTML_MODE_COMPACT));
                } else {
                    countInfo.setText(Html.fromHtml(str));
                }

                if(StringUtil.isNotEmpty(data.optString("summary"))){
                    summary.setText(data.optString("summary"));
                }

            }else{
                showToastInUI(json.optString("desc"));
            }
        } catch (JSONException e) {
            // Malformed JSON is only logged, and every label keeps what it showed before.
            Loger.e("json parse error-->>" + e.getMessage());
        }

    }
}
