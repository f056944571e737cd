/*
 * Screen where the signed-in user publishes a wish with a subject, title and content. setViews
 * loads the stored user's type and ids. submit checks the three fields and shows a progress
 * dialog, then submitToServer posts the fields and those user values off the main thread, and
 * parseMessages reports the reply on the UI thread. The right toolbar text and a reported success
 * both open ClaimedWishOfMineActivity_.
 */
package cn.brilelix.partybuild.ui.microwish.activity;

import android.text.TextUtils;
import android.view.Gravity;
import android.widget.EditText;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.ui.base.activity.ToolBarBaseActivity;
import cn.brilelix.partybuild.ui.pub.data.User;
import cn.brilelix.partybuild.ui.pub.data.server.UserServer;
import cn.brilelix.partybuild.util.Loger;

import java.util.HashMap;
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

/**
 * 描述：发布微心愿
 */

@EActivity(R.layout.activity_release_micro_aspiration)
public class ReleaseMicroAspirationActivity extends ToolBarBaseActivity {

    @ViewById
    EditText title,body,content;

    UserServer mUserServer = new UserServer();

    private String userType,parentLinkIds;

    private long partyMemberId,userId,organId;


    @AfterViews
    void setViews() {
        setBarTitle("发布微心愿", Gravity.CENTER);

        // Values are copied into fields here, and submitToServer later reads these fields rather
        // than the store.
        User user = mUserServer.queryUserFromRealm();
        userType = user.getUserType();
        partyMemberId = user.getPartyMemberId();
        userId = user.getUserId();
        parentLinkIds = user.getParentLinkIds();
        organId = user.getOrganId();

        setRightText("已发布心愿");
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Clears title and content each time the screen returns to the foreground; body keeps its
        // text.
        title.setText("");
        content.setText("");
    }

    @Click
    void rightText(){
        openActivity(ClaimedWishOfMineActivity_.class);
    }

    @Click
    void submit() {
        // Checks run in the order body, title, content, and the first one empty after trimming
        // stops submission; body "  " shows the subject prompt.
        if (TextUtils.isEmpty(body.getText().toString().trim())){
            showToastInUI("请输入主体!");
            return;
        }

        if (TextUtils.isEmpty(title.getText().toString().trim())){
            showToastInUI("请输入标题!");
            return;
        }

        if (TextUtils.isEmpty(content.getText().toString().trim())){
            showToastInUI("请输入内容!");
            return;
        }

        // When hasOperOnceTime returns true, submission ends here, before the dialog or request.
        if (hasOperOnceTime())return;

        showProgressDialog(R.string.please_wait, R.string.submiting);

        // body is passed untrimmed while title and content are trimmed: " a " as body is sent as "
        // a ", as title it is sent as "a".
        submitToServer(body.getText().toString(),title.getText().toString().trim(),content.getText().toString().trim());
    }

    @Background(id = "ReleaseMicroAspirationActivity_submitToServer")
    void submitToServer(String mainBody,String wishTitle,String wishContent) {
        Map<String,Object> postParam = new HashMap<>();
        postParam.put("mainBody",mainBody);
        postParam.put("wishTitle",wishTitle);
        postParam.put("wishContent",wishContent);
        postParam.put("userType",userType);
        postParam.put("partyMemberId",partyMemberId);
        postParam.put("userId",userId);
        postParam.put("parentLinkIds",parentLinkIds);
        postParam.put("organId",organId);


        // Posts the map as form fields through NetHelper; when checkException returns true the
        // reply is never parsed.
        String servData = NetHelper.postByFieldMap("http://partybuild.example/mobile/miniMicroWish/saveMicroWish", getRetrofit(),postParam);

        if (checkException(servData)) {
            return;
        }

        parseMessages(servData);
    }

    @UiThread
    void parseMessages(String servData) {
        try {
            JSONObject object = new JSONObject(servData);
            // optInt gives 0 for a missing or non-numeric status, so {"status":1} takes the
            // success branch while {} shows desc, which optString turns into an empty string when
            // absent.
            if (!"0".equals("" + object.optInt("status"))) {
                showToastInUI("发布成功");

                openActivity(ClaimedWishOfMineActivity_.class);

            }else {
                showToastInUI(object.optString("desc"));
            }
        } catch (JSONException e) {
            // A malformed reply is only logged; no toast is shown.
            Loger.e("json parse error-->>" + e.getMessage());
        }
    }



    @Override
    protected void onDestroy() {
        // Cancels a pending or running submit by its id, allowing interruption, before the user
        // store is closed.
        BackgroundExecutor.cancelAll("ReleaseMicroAspirationActivity_submitToServer", true);
        mUserServer.closeRealm();
        super.onDestroy();
    }
}
