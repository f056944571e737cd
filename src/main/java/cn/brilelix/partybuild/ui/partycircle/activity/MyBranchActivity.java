/*
 * Shows this branch's feed of party-circle posts, filtered by the labels the user has selected.
 * loadData runs off the main thread. It sends the page index and size, a fixed spaceType of 1 and
 * the joined label values to the server, then passes the raw reply to parseMessages on the UI
 * thread. parseMessages fills the shared mList and refreshes the list. mPageManager, mList and the
 * label selection are state held by the base class, and the buttons open related screens.
 */
package cn.brilelix.partybuild.ui.partycircle.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.ui.partycircle.base.BasePartyCircleDynamicActivity;
import cn.brilelix.partybuild.ui.partycircle.data.Label;
import cn.brilelix.partybuild.ui.partycircle.data.PartyCircleDynamic;
import cn.brilelix.partybuild.ui.pub.activity.MainActivity_;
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
public class MyBranchActivity extends BasePartyCircleDynamicActivity {
    @ViewById(R.id.branch_name)
    TextView branchName;
    @ViewById
    TextView remind;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set only after super.onCreate has returned, so base-class code that runs during onCreate
        // still sees the earlier value.
        showAttention = true;
    }

    @Override
    protected void onResume() {
        // Tags are reset before the base onResume runs, so whatever the base does on resume sees
        // the cleared selection.
        resetTags();
        super.onResume();
    }

    @Override
    protected void setUpViews() {
        setBarTitle("本支部", 17);
        // The branch_name label gets this fixed text before the base setup runs; views are bound
        // by the time setUpViews is called.
        branchName.setText("其他支部");
        super.setUpViews();
    }

    @Override
    @Background(id = "MyBranchActivity_loadData")
    protected void loadData() {
        // Each selected label's value is followed by a comma. For example, values 12 and 15 give
        // "12,15,", and the trim below turns that into "12,15".
        StringBuilder sbLabelTags = new StringBuilder();
        for (Label mLabel : getSelArrayList()) {
            sbLabelTags.append(mLabel.getQuestionBean().getValue());
            sbLabelTags.append(",");
        }

        Map<String, Object> data = new HashMap<>();
        data.put("pageIndex", mPageManager.getPageIndex());
        data.put("pageSize", mPageManager.getPageSize());
        data.put("spaceType", 1);
        // tagArr is sent only when at least one label is selected. With none selected, the request
        // carries no tag filter.
        if (sbLabelTags.length() > 0) {
            sbLabelTags.deleteCharAt(sbLabelTags.length() - 1);
            data.put("tagArr", sbLabelTags.toString());
        }

        String url = "http://partybuild.example/mobile/space/index";
        String servData = NetHelper.getByFieldMap(url, getRetrofit(), data);
        // When checkListException returns true the load ends here and parseMessages is not called
        // for that reply.
        if (checkListException(servData)) return;
        parseMessages(servData);
    }

    /**
     * Runs on the main thread. The call from loadData's background thread is queued and returns at
     * once.
     */
    @UiThread
    void parseMessages(String servData) {
        List<PartyCircleDynamic> rootList = new ArrayList<>();
        String newInfoCount = "";
        try {
            // optInt yields 0 when status is missing or not numeric, so such replies take the
            // toast branch and show desc.
            JSONObject jsonObject = new JSONObject(servData);

            // A non-zero status carries the page data; status 0 only carries a message
            if (!"0".equals(jsonObject.optInt("status") + "")) {
                JSONObject data = jsonObject.optJSONObject("data");
                if (data.has("newInfoCount")) {
                    newInfoCount = data.optString("newInfoCount");
                }
                JSONObject infoPage = data.optJSONObject("infoPage");
                if (infoPage != null) {
                    mPageManager.setPageCount(jsonObject.optInt("totalPages"));
                    // The content field is read as a string and parsed by Gson into
                    // PartyCircleDynamic items, which are appended to rootList.
                    String strContent = infoPage.optString("content");
                    if (strContent != null) {
                        List<PartyCircleDynamic> temp = new Gson().fromJson(strContent, new TypeToken<List<PartyCircleDynamic>>() {
                        }.getType());
                        if (temp != null) rootList.addAll(temp);
                    }

                }
            } else {
                showToastInUI(jsonObject.optString("desc"));
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }

        // Page 0 replaces the list and later pages append to it. This step also runs after a
        // status-0 reply or a JSONException, so a failed first page leaves the list empty.
        if (mPageManager.getPageIndex() == 0) mList.clear();
        mList.addAll(rootList);
        refreshView();

        // The remind banner is set only for a non-empty count other than "0". A remind shown
        // earlier is not cleared by this method.
        if (StringUtil.isNotEmpty(newInfoCount) && !"0".equals(newInfoCount)) {
            setRemind(remind, "本部门有" + newInfoCount + "条新动态");
        }
    }

    @Click
    void my() {
        openActivityForResult(MyDynamicActivity_.class, 857);
    }

    @Click
    void publish() {
        openActivityForResult(AddDynamicActivity_.class, 102);
    }

    @Click
    void switcher() {
        openActivity(OtherBranchActivity_.class);
    }

    @Click
    void statics() {
        openActivity(DynamicStaicsActivity_.class);
    }

    @Click
    void select() {
        setShowLabel();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The base back handling runs first, and then MainActivity_ is started on every back
        // press.
        openActivity(MainActivity_.class);
    }

    @Override
    protected void onDestroy() {
        // Cancels queued or running loadData tasks by the same id given on the @Background
        // annotation; true lets a running task be interrupted. Tasks queued under other ids keep
        // running.
        BackgroundExecutor.cancelAll("MyBranchActivity_loadData", true);
        super.onDestroy();
    }
}
