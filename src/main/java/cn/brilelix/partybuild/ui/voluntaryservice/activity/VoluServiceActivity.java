/*
 * Shows the volunteer-service home screen as three sections built from one server response and
 * routes taps on entries to other screens. loadData fetches the index off the UI thread with no
 * page fields, and parseMessages, on the UI thread, splits the data object into three lists. Each
 * list is wrapped in a VoluServiceContainer with type 1, 2 or 3, in that order, inside
 * mVoluntaryServiceContainers, which the adapter reads. onAdapterItemClickListen picks a
 * destination screen by the tapped entry's title.
 */
package cn.brilelix.partybuild.ui.voluntaryservice.activity;

import android.text.TextUtils;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.ui.base.activity.XrecycleviewActivity;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.microservice.activity.ApplyVoluActivity_;
import cn.brilelix.partybuild.ui.microwish.activity.ReleaseMicroAspirationActivity_;
import cn.brilelix.partybuild.ui.voluntaryservice.activity.action.MicroActionActivity_;
import cn.brilelix.partybuild.ui.voluntaryservice.activity.love.LoveListActivity_;
import cn.brilelix.partybuild.ui.voluntaryservice.activity.wish.MicroWishActivity_;
import cn.brilelix.partybuild.ui.voluntaryservice.adapter.VoluServiceContainerAdapter;
import cn.brilelix.partybuild.ui.voluntaryservice.data.VoluService;
import cn.brilelix.partybuild.ui.voluntaryservice.data.VoluServiceContainer;
import cn.brilelix.partybuild.util.Loger;
import cn.brilelix.partybuild.util.MSaveList;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.api.BackgroundExecutor;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 志愿者服务界面
 */
@EActivity(R.layout.activity_xrecycleview)
public class VoluServiceActivity extends XrecycleviewActivity {

    /**
     * Filled from the "_title" extra and shown as the toolbar title.
     */
    @Extra
    String _title;

    /**
     * Holds exactly three containers after a successful parse; the adapter keeps this list, so it
     * is changed in place.
     */
    List<VoluServiceContainer> mVoluntaryServiceContainers = new MSaveList<>();

    /**
     * The containers hold these lists, and parseMessages clears and refills them before rebuilding
     * the containers.
     */
    List<VoluService> volActivityList = new MSaveList<>();
    List<VoluService> volActionList = new MSaveList<>();
    List<VoluService> topNumsList = new MSaveList<>();

    @Override
    protected void setUpViews() {
        // Base setup runs first; the background and footer are then applied to the list view it
        // prepared.
        super.setUpViews();
        setBarTitle(_title, 17);
        xrecycleview.setBackgroundResource(R.color.colorEaeaea);
        setNoMoreFooter();
    }


    @Override
    protected BaseAdapter setBaAdapter() {
        return new VoluServiceContainerAdapter(this, mVoluntaryServiceContainers);
    }

    @Override
    @Background(id = "VoluServiceActivity_loadData")
    protected void loadData() {
        String servData = NetHelper.getNoField("http://api.example/mobile/volIndex/getVolIndex", getRetrofit());
        if (checkListException(servData)) return;
        parseMessages(servData);
    }

    @UiThread
    void parseMessages(String servData) {
        try {
            JSONObject json = new JSONObject(servData);
            // optInt gives 0 for a missing status, so a response without one is toasted as a
            // failure.
            if (!"0".equals(json.optInt("status") + "")) {
                String data = json.optString("data");
                // optString gives an empty string for a missing key, which the JSONObject
                // constructor rejects; the catch then leaves the lists as they were.
                if (data != null) {
                    JSONObject jsonData = new JSONObject(data);
                    topNumsList.clear();
                    // Each section key is read, trimmed and parsed; a missing key yields an empty
                    // section, and the third key starts with a capital letter.
                    topNumsList.addAll(parseVoluntaryService(jsonData.optString("topNums").trim()));
                    volActionList.clear();
                    volActionList.addAll(parseVoluntaryService(jsonData.optString("volAction").trim()));
                    volActivityList.clear();
                    volActivityList.addAll(parseVoluntaryService(jsonData.optString("VolActivityList").trim()));
                    // Rebuilt in a fixed order: type 1 for topNums, 2 for volAction, 3 for
                    // VolActivityList.
                    mVoluntaryServiceContainers.clear();
                    mVoluntaryServiceContainers.add(new VoluServiceContainer(topNumsList, 1));
                    mVoluntaryServiceContainers.add(new VoluServiceContainer(volActionList,2));
                    mVoluntaryServiceContainers.add(new VoluServiceContainer(volActivityList,3));
                }
            } else{
                showToastInUI(json.optString("desc"));
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }
        // Runs in all cases, including a failed status or a parse error, so the view shows
        // whatever data is held.
        refreshView();
    }

    /**
     * Always returns a new non-null list: empty for empty input, for JSON Gson cannot parse
     * (logged), or when Gson yields null, as for the text "null".
     */
    private List<VoluService> parseVoluntaryService(String dataJson) {
        List<VoluService> dataBeans = new ArrayList<>();
        if (TextUtils.isEmpty(dataJson)) {
            return dataBeans;
        }
        List<VoluService> parsed;
        try {
            parsed = new Gson().fromJson(dataJson, new TypeToken<List<VoluService>>() {
            }.getType());
        } catch (JsonParseException e) {
            Loger.e("json parse error-->>" + e.getMessage());
            return dataBeans;
        }
        if (parsed != null) {
            dataBeans.addAll(parsed);
        }
        return dataBeans;
    }

    /**
     * Switching on a String throws NullPointerException when the title is null; titles that match
     * none of the fixed strings, and one that matches with no action, do nothing.
     */
    @Override
    public void onAdapterItemClickListen(Object item) {
        super.onAdapterItemClickListen(item);
        VoluService voluntaryService = (VoluService) item;
        switch (voluntaryService.getTitle()){
            case "\u7533\u8bf7\u6210\u4e3a\u5fd7\u613f\u8005":
                openActivity(ApplyVoluActivity_.class);
                break;
            case "\u53d1\u5e03\u5fc3\u613f":
                openActivity(ReleaseMicroAspirationActivity_.class);
                break;
            case "\u6ce8\u518c\u5fd7\u613f\u8005":
                break;
            case "\u6536\u5230\u7684\u5fae\u5fc3\u613f":
                openActivity(MicroWishActivity_.class);
                break;
            case "\u7231\u5fc3\u699c":
                openActivity(LoveListActivity_.class);
                break;
            case "\u53d1\u8d77\u5fd7\u613f\u6d3b\u52a8":
                openActivity(MicroActionActivity_.class);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels queued or running loads under this id, allowing a running one to be interrupted.
        BackgroundExecutor.cancelAll("VoluServiceActivity_loadData", true);
        super.onDestroy();
    }
}
