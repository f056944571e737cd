/*
 * Shows the party class list and lets the user claim a class or open a claimed one. loadData
 * fetches the class page on a background thread. parseMessages then fills the daily summary, the
 * finished count and mList on the main thread, and refreshes the list. Claiming goes through
 * onHandleClickListener, then receiveServ in the background, then parseReceiveServ on the main
 * thread, which reloads the list on success. onDestroy cancels both background tasks by id and
 * closes the Realm session used to read the current user.
 */
package cn.brilelix.partybuild.ui.education.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.ui.base.activity.XrecycleviewActivity;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.education.adapter.MicroPartyClassAdapter;
import cn.brilelix.partybuild.ui.education.data.PartyClassModel;
import cn.brilelix.partybuild.ui.microwish.activity.MicroWishSortActivity_;
import cn.brilelix.partybuild.ui.pub.activity.WebViewActivity_;
import cn.brilelix.partybuild.ui.pub.data.User;
import cn.brilelix.partybuild.ui.pub.data.server.UserServer;
import cn.brilelix.partybuild.util.DensityUtil;
import cn.brilelix.partybuild.util.FitStateUI;
import cn.brilelix.partybuild.util.Loger;
import cn.brilelix.partybuild.util.StringUtil;

import com.example.gaodemap.util.ToastUtil;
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

/**
 * @Description 微党课
 */
@EActivity(R.layout.activity_micro_party)
public class MicroPartyClassActivity extends XrecycleviewActivity implements MicroPartyClassAdapter.HandleClickListener {

    @ViewById
    RelativeLayout bar;
    @ViewById
    TextView upName, upDetail, studyCount;
    @ViewById
    LinearLayout layoutUp;

    /**
     * The adapter gets this same list instance, so parseMessages edits it in place rather than
     * replacing it.
     */
    private List<PartyClassModel> mList = new ArrayList<>();
    User user;
    UserServer mUserServer = new UserServer();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        FitStateUI.setImmersionStateMode(this);
        // The user is read before super.onCreate, so it is set before the base activity's setup
        // and before setUpLayout later reads the person name.
        user = mUserServer.queryUserFromRealm();

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setUpViews() {
        super.setUpViews();
        // On API 19 and later, except API 21, the bar gets 10dp side and bottom padding and 35dp
        // top padding; other versions keep the layout's padding.
        if (Build.VERSION.SDK_INT >= 19 && Build.VERSION.SDK_INT != 21) {
            bar.setPadding(DensityUtil.dip2px(this, 10), DensityUtil.dip2px(this, 35), DensityUtil.dip2px(this, 10), DensityUtil.dip2px(this, 10));
        }

        xrecycleview.setBackgroundColor(ContextCompat.getColor(this, R.color.colorEeeef3));

        // Count 0 hides the summary row until data arrives.
        setUpLayout(0);

    }

    @Override
    public void onHandleClickListener(PartyClassModel model) {
        showProgressDialog(R.string.please_wait,R.string.loding);
        Map<String, Object> params = new HashMap<>();
        // An id of 0 is left out, so only classId is sent; a nonzero id is sent with it.
        if(model.getId()!=0) {
            params.put("id", model.getId());
        }
        params.put("classId", model.getClassId());

        // receiveServ runs on a background thread, and the progress dialog shown above is
        // dismissed in parseReceiveServ.
        receiveServ("http://service.example/mobile/onlineClass/changeStatus", params);
    }

    @Background(id = "MicroPartyClassActivity_receiveServ")
    void receiveServ(String url, Map<String, Object> params) {
        String result = NetHelper.getByFieldMap(url, getRetrofit(), params);
        // When checkException reports a failure, the method stops here and parseReceiveServ is not
        // called.
        if (checkException(result)) {
            return;
        }
        parseReceiveServ(result);
    }

    @UiThread
    void parseReceiveServ(String result) {
        dismissProgressDialog();
        // The dialog is dismissed first, so a closed screen stops without touching its views.
        if(isDestroy) {
            return;
        }
        try {
            JSONObject joMain = new JSONObject(result);
            // Compares the status as text; for example {"status":1} gives "1" and takes the
            // success branch, while a missing status reads as 0 and shows desc.
            if ("0".equals(joMain.optInt("status") + "")) {
                showToastInUI(joMain.optString("desc"));
            } else {
                showToastInUI(R.string.get_success);
                // Reloads the list so the claimed class shows its new status.
                onRefresh();
            }

        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }
    }

    public void setUpLayout(int count) {
        if (count > 0) {
            if(layoutUp != null) {
                layoutUp.setVisibility(View.VISIBLE);
            }
            // user comes from Realm in onCreate; this branch reads its name for the greeting.
            setTextValueWithCheckNotNull(upName, "棒！ ", user.getPersonName());
            setTextValueWithCheckNotNull(upDetail, "今日已完成" + count + "个学习任务，希望再接再厉哦!");
        } else {
            if(layoutUp != null) {
                layoutUp.setVisibility(View.GONE);
            }
        }

    }

    @Override
    protected BaseAdapter setBaAdapter() {
        return new MicroPartyClassAdapter(this, mList,this);
    }

    /**
     * Runs off the main thread under an id that onDestroy uses to cancel it.
     */
    @Background(id = "MicroPartyClassActivity_loadData")
    @Override
    protected void loadData() {
        HashMap<String, Object> params = new HashMap<>();
        String result = NetHelper.getByFieldMap("http://service.example/mobile/onlineClass/getOnlineClassCenterPage", getRetrofit(), params);
        if (checkListException(result)) {
            return;
        }
        parseMessages(result);
    }

    @UiThread
    void parseMessages(String result) {
        List<PartyClassModel> list = new ArrayList<>();
        try {
            JSONObject joMain = new JSONObject(result);
            if ("0".equals(joMain.optInt("status") + "")) {
                showToastInUI(joMain.optString("desc"));
            } else {
                JSONObject joData = joMain.getJSONObject("data");

                // Reads the key only when it is present and non-empty; optInt then gives 0 for
                // text that is not a number, and 0 hides the summary.
                if(joData.has("todayFinishedCount")&& StringUtil.isNotNull(joData.getString("todayFinishedCount"))) {
                    int count = joData.optInt("todayFinishedCount");
                    setUpLayout(count);
                }
                if(joData.has("finishedCount")&& StringUtil.isNotNull(joData.getString("finishedCount"))) {
                    int count = joData.optInt("finishedCount");
                    setTextValueWithCheckNotNull(studyCount, String.valueOf(count));
                }

                JSONObject joPage = joData.optJSONObject("onlineClassMemberPage");
                if(joPage != null){
                    // The page's "data" array is read as text and parsed by Gson; a missing page
                    // or an empty string adds nothing.
                    String modelJsonString = joPage.optString("data");

                    List<PartyClassModel> model = new Gson().fromJson(modelJsonString, new TypeToken<List<PartyClassModel>>() {
                    }.getType());
                    if (model != null) list.addAll(model);
                }


            }

        } catch (JSONException e) {
            // On a parse error, or on status 0, list stays empty and the code below empties mList
            // and the view.
            Loger.e("json parse error-->>" + e.getMessage());
        }

        mList.clear();
        mList.addAll(list);

        refreshView();
    }

    @Override
    public void onAdapterItemClickListen(Object obj) {
        super.onAdapterItemClickListen(obj);
        // The click payload must be a PartyClassModel, or this cast throws.
        PartyClassModel model = (PartyClassModel)obj;
        // Only a claimed class opens its URL in the web view; an unclaimed one shows a toast
        // asking the user to claim it first; any other status does nothing.
        if(StringUtil.isNotEmpty(model.getStatus()) && model.getStatus().equals("HasReceive")) {
            Map<String, Object> params = new HashMap<>();
            params.put("_title", "微党课");
            params.put("_url", model.getUrl());
            openActivity(WebViewActivity_.class, params);
        }else if(StringUtil.isNotNull(model.getStatus()) && model.getStatus().equals("NoReceive")){
            ToastUtil.show(this, "请先领取学习任务！");
        }
    }

    @Override
    public void onDestroy() {
        // The true flag interrupts tasks already running, so no result is delivered after
        // teardown.
        BackgroundExecutor.cancelAll("MicroPartyClassActivity_receiveServ", true);
        BackgroundExecutor.cancelAll("MicroPartyClassActivity_loadData", true);
        // The Realm session is closed after the tasks are cancelled, so no cancelled task still
        // reads through it.
        mUserServer.closeRealm();
        super.onDestroy();
    }

    @Click
    public void back() {
        finish();
    }

    @Click
    public void imgRight() {
        openActivity(MicroWishSortActivity_.class);
    }

    @Click
    public void layoutSelect(View v)
    {
        // Opens the claimed and unclaimed task tabs.
        openActivity(LearningTasksActivity_.class);
    }
}
