/*
 * Screen where the user writes how a wish was completed, optionally with pictures, and sends it to
 * the server. setViews copies the signed-in user's fields from Realm. The submit button checks the
 * text and then starts the base class's subDataToServe, while addOtherData passes the trimmed text
 * and the form map to submitToServer. That method runs in the background, adds the wish and user
 * fields to the map, and posts them. parseMessages then closes the screen on success.
 */
package cn.brilelix.partybuild.ui.voluntaryservice.activity.wish;

import android.text.TextUtils;
import android.widget.EditText;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.picture.data.PicItem;
import cn.brilelix.partybuild.ui.base.activity.BasePicConfigerBuilder;
import cn.brilelix.partybuild.ui.base.activity.BasePicVideoActivity;
import cn.brilelix.partybuild.ui.pub.data.User;
import cn.brilelix.partybuild.ui.pub.data.server.UserServer;
import cn.brilelix.partybuild.util.Loger;

import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 完成心愿页面
 */
@EActivity(R.layout.activity_finish_wish)
public class FinishWishActivity extends BasePicVideoActivity {

    @Extra
    long wishId;

    @ViewById
    EditText content;

    /**
     * submitToServer reads these copies from its background thread rather than the Realm user.
     */
    private String userType;

    private long partyMemberId;

    private long userId;

    private String parentLinkIds;

    private long organId;

    UserServer mUserServer = new UserServer();

    @AfterViews
    @Override
    protected void setViews() {
        setBasePicConfigerBuilder(new BasePicConfigerBuilder().setHideAddPicMenu(false));
        super.setViews();
        setBarTitle("完成心愿", 17);
        // Reads through mUserServer, whose Realm is closed in onDestroy.
        User user = mUserServer.queryUserFromRealm();
        userType = user.getUserType();
        partyMemberId = user.getPartyMemberId();
        userId = user.getUserId();
        parentLinkIds = user.getParentLinkIds();
        organId = user.getOrganId();
    }

    @Override
    protected void addOtherData(Map<String, Object> map) {
        // The text is trimmed again at this point, so what is sent is whatever the box holds when
        // the hook runs.
        submitToServer(content.getText().toString().trim(), map);
    }

    @Override
    public String[] getReceiveType() {
        return  new String[]{"MicroWish"};
    }

    @Click
    void submit() {
        // Whitespace-only text counts as empty and shows the prompt instead of sending.
        if (TextUtils.isEmpty(content.getText().toString().trim())) {
            showToastInUI("请填写完成情况");
        } else {
            subDataToServe();
        }
    }

    /**
     * 提交数据(心愿完成情况)
     */
    @Background(id = "FinishWishActivity_submitToServer")
    void submitToServer(String content, Map<String, Object> map) {
        // Adds to whatever the map already holds; wishStatus is always Finish here.
        map.put("wishId", wishId);
        map.put("wishStatus", "Finish");
        map.put("finishContent", content);
        map.put("userType", userType);
        map.put("partyMemberId", partyMemberId);
        map.put("userId", userId);
        map.put("parentLinkIds", parentLinkIds);
        map.put("organId", organId);
        String data = NetHelper.postByFieldMap("http://party-service.example/mobile/miniMicroWish/updateMicroWish", getRetrofit(), map);
        // When checkException reports a problem, no reply is parsed and the screen stays open.
        if (checkException(data))
            return;
        parseMessages(data);
    }

    @UiThread
    void parseMessages(String servData) {
        JSONObject obj;
        try {
            obj = new JSONObject(servData);
            String flag = obj.optInt("status") + "";
            // A status other than 0 shows the success toast and closes the screen; 0 keeps it open
            // with desc shown, and malformed JSON goes to loadError.
            if (!"0".equals(flag)) {
                showToastInUI("提交成功");
                finish();
            } else {
                showToastInUI(obj.optString("desc"));
            }
        } catch (JSONException ex) {
            Loger.e("json parse error-->>" + ex.getMessage());
            loadError();
        }
    }

    @Override
    protected void onDestroy() {
        // The submit task is cancelled and the Realm closed before the parent's teardown runs.
        BackgroundExecutor.cancelAll("FinishWishActivity_submitToServer", true);
        mUserServer.closeRealm();
        super.onDestroy();
    }

    /**
     * 添加图片
     */
    @Click
    void addPic(){
        // Sends the button through the base class's onAdapterItemClickListen with an item carrying
        // this fixed name.
        PicItem item = new PicItem();
        item.setName("default_selector010");
        onAdapterItemClickListen(item);
    }
}
