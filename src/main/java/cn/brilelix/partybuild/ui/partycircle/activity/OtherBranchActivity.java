/*
 * Lists party-circle posts from other branches, filtered by the labels the user has chosen.
 * setUpViews fixes the branch title and hides the publish and statistics controls before the first
 * load. loadData builds the request on a background thread, and parseMessages on the UI thread
 * replaces mList on page 0 or appends to it, then shows a new-posts reminder. Buttons open the
 * user's own page, MyBranchActivity_ or the label chooser.
 */
package cn.brilelix.partybuild.ui.partycircle.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.ui.partycircle.base.BasePartyCircleDynamicActivity;
import cn.brilelix.partybuild.ui.partycircle.data.Label;
import cn.brilelix.partybuild.ui.partycircle.data.PartyCircleDynamic;
import cn.brilelix.partybuild.util.Loger;
import cn.brilelix.partybuild.util.StringUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_branch_dynamic)
public class OtherBranchActivity extends BasePartyCircleDynamicActivity {

    @ViewById(R.id.branch_name)
    TextView branchName;

    @ViewById
    View publish;

    @ViewById
    View statics;

    @ViewById
    TextView remind;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showAttention = true;
        setCancelLoadDataOnResume(true);
    }

    @Override
    protected void setUpViews() {
        setBarTitle("其他支部", Gravity.CENTER);
        branchName.setText("本支部");
        showView(publish, View.GONE);
        showView(statics, View.GONE);
        refreshData();
        super.setUpViews();
    }

    @UiThread
    void parseMessages(String info) {
        List<PartyCircleDynamic> temp = new ArrayList<>();
        // Stays empty unless data carries newInfoCount, so no reminder appears when the field is
        // missing.
        String newInfoCount = "";
        try {
            JSONObject jsonObject = new JSONObject(info);
            String status = "" + jsonObject.optInt("status");
            if (!"0".equals(status)) {
                JSONObject data = jsonObject.optJSONObject("data");


                if (data.has("newInfoCount")) {
                    newInfoCount = data.optString("newInfoCount");
                }
                JSONObject infoPage = data.optJSONObject("infoPage");
                if (infoPage != null) {
                    mPageManager.setPageCount(jsonObject.optInt("totalPages"));
                    String content = infoPage.optString("content");
                    if (content != null) {
                        Gson gson = new Gson();
                        List<PartyCircleDynamic> ds = gson.fromJson(content, new TypeToken
                                <List<PartyCircleDynamic>>() {
                        }.getType());
                        temp.addAll(ds);
                    }
                }
            } else {
                showToastInUI(jsonObject.optString("desc"));
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }

        // Page 0 replaces the list; later pages append to it, and JSON errors still reach this
        // step.
        if (mPageManager.getPageIndex() == 0) {
            mList.clear();
        }
        mList.addAll(temp);
        refreshView();
        // The reminder is shown only for a non-empty count other than "0"; a newInfoCount of 5
        // puts 5 into the message.
        if(StringUtil.isNotEmpty(newInfoCount) && !"0".equals(newInfoCount)){
            setRemind(remind,"其他部门有" + newInfoCount + "条新动态");
        }
    }

    @Override
    @Background(id = "OtherBranchActivity_loadData")
    protected void loadData() {
        // Selected label values are joined with commas: values a and b give "a,b," and the
        // trailing comma is then removed, sending "a,b". With no labels selected, tagArr is left
        // out of the request.
        StringBuilder sb = new StringBuilder();
        for (Label label : getSelArrayList()) {
            sb.append(label.getQuestionBean().getValue());
            sb.append(",");
        }
        Map<String, Object> params = new HashMap<>();
        params.put("pageIndex", mPageManager.getPageIndex());
        params.put("pageSize", mPageManager.getPageSize());
        // Same endpoint as MyDynamicActivity, but with spaceType 3 where that class sends 2.
        params.put("spaceType", 3);
        if (sb.length() > 0) {
            // drop the trailing comma
            sb.deleteCharAt(sb.length() - 1);
            params.put("tagArr", sb.toString());
        }
        String servData = NetHelper.getByFieldMap("http://partybuild.example/mobile/space/index", getRetrofit(), params);
        if (checkListException(servData)) {
            return;
        }
        parseMessages(servData);
    }

    /**
     * Both screens open with request code 857, the code the dynamic screens also use for their
     * child screens.
     */
    @Click
    void my() {
        openActivityForResult(MyDynamicActivity_.class, 857);
    }

    @Click
    void switcher() {
        openActivityForResult(MyBranchActivity_.class, 857);
    }

    @Click
    void select() {
        // Opens the label chooser; its choices feed getSelArrayList on the next loadData.
        setShowLabel();
    }

    @Override
    protected void onDestroy() {
        // Cancels with the same id as the @Background annotation, so a page load still running
        // stops before the screen is torn down.
        BackgroundExecutor.cancelAll("OtherBranchActivity_loadData", true);
        super.onDestroy();
    }
}
