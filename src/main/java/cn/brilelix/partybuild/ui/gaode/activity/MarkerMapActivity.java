/*
 * Fetches the organ list from the server on a background task, then parses it on the main thread.
 * Each organ's position is passed through BD2GDConvert.bd2gd before the organs are drawn as map
 * markers. Once views are bound, setView starts the load, and loadData hands the reply to
 * handleData, which fills the full list and copies it into the shown list. search narrows the
 * shown list and redraws, and a marker tap finds its organ in the shown list to open the detail
 * screen. onDestroy cancels the load by the id it runs under.
 */
package cn.brilelix.partybuild.ui.gaode.activity;

import android.text.TextUtils;
import android.widget.EditText;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.ui.gaode.base.MyAMMapActivity;
import cn.brilelix.partybuild.ui.gaode.data.MarkOrgan;
import cn.brilelix.partybuild.util.Loger;
import cn.brilelix.partybuild.util.StringUtil;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.example.gaodemap.BD2GDConvert;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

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
 * 地图上显示标注点
 */
@SuppressWarnings("All")
@EActivity(R.layout.activity_map2)
public class MarkerMapActivity extends MyAMMapActivity {

    /**
     * Every organ from the last parse, positions already converted; search filters from this list
     * and never changes it.
     */
    List<MarkOrgan> mMarkOrganList = new ArrayList<>();
    /**
     * Organs now drawn on the map, a subset of mMarkOrganList; marker taps are resolved against
     * this list.
     */
    List<MarkOrgan> mShowMarkOrganList = new ArrayList<>();
    @ViewById(R.id.name)
    EditText name;
    @Extra
    String _title;

    @Override
    protected void setView() {
        super.setView();
        setBarTitle(_title, 17);
        setMyLocationEnabled(true, true);
        setMarkerResId(R.drawable.ic_map_point_small);
        // The dialog is dismissed in handleData, or in loadData on an empty reply; an interrupted
        // load leaves it, as the screen is going away.
        showProgressDialog(R.string.please_wait, R.string.loding);
        loadData();
    }

    @Background(id = "MarkerMapActivity_loadData")
    void loadData() {
        // The reply is taken as raw text; null or empty text counts as a server error below.
        String servData = NetHelper.getNoField("http://partymap.example/mobile/partyMap/getMarkOrganList", getRetrofit());
        if ("interrupted".equals(servData)) {
            return;
        }
        if (TextUtils.isEmpty(servData)) {
            dismissProgressDialog();
            this.showToastInUI(R.string.server_error);
            return;
        }
        handleData(servData);
    }

    @UiThread
    void handleData(String servData) {
        dismissProgressDialog();

        List<MarkOrgan> markOrganList = new ArrayList<MarkOrgan>();
        try {
            JSONObject jsonObject = new JSONObject(servData);
            // optInt gives 0 when statu is missing or not a number, so such a reply also takes the
            // success branch.
            String statu = "" + jsonObject.optInt("statu");
            if ("0".equals(statu)) {// 成功
                String dataJson = jsonObject.optString("data");
                Gson gson = new Gson();
                // Absent data adds nothing; data that is not a JSON array throws a
                // JsonParseException, caught below with JSONException.
                List<MarkOrgan> parsed = gson.fromJson(dataJson, new TypeToken<List<MarkOrgan>>() {
                }.getType());
                if (parsed != null) markOrganList.addAll(parsed);
            } else {
                showToastInUI(jsonObject.optString("msg"));
            }
        } catch (JSONException | JsonParseException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }


        for (MarkOrgan markOrgan : markOrganList) {
            // An organ without both positions is left as it is, and addMarkers skips it.
            if (StringUtil.isNotEmpty(markOrgan.getXPosition()) && StringUtil.isNotEmpty(markOrgan.getYPosition())) {
                // Y is the latitude and X the longitude: Y "39.9" with X "116.4" gives
                // LatLng(39.9, 116.4). Non-numeric text throws NumberFormatException here, and
                // this loop sits outside the try above.
                LatLng latLngBefore = new LatLng(Double.valueOf(markOrgan.getYPosition()), Double.valueOf(markOrgan.getXPosition()));
                LatLng latLngAfter = BD2GDConvert.bd2gd(getApplicationContext(), latLngBefore);
                // The converted position is written back as text, so the organ carries the
                // converted coordinates from here on, including into the detail screen.
                markOrgan.setXPosition("" + latLngAfter.longitude);
                markOrgan.setYPosition("" + latLngAfter.latitude);
            }
        }

        // Both lists are replaced wholesale, so a repeated load adds no duplicates, and a failed
        // parse leaves both lists empty.
        mMarkOrganList.clear();
        mMarkOrganList.addAll(markOrganList);
        mShowMarkOrganList.clear();
        mShowMarkOrganList.addAll(mMarkOrganList);
        addMarkers();
    }

    private void addMarkers() {
        addMarkersToMap(mShowMarkOrganList);
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        MarkOrgan markOrgan = null;
        for (MarkOrgan organ : mShowMarkOrganList) {
            if (organ.getName().equals(marker.getTitle())) {
                markOrgan = organ;
                break;
            }
        }
        if (markOrgan != null) {
            openActivity(PartyOrganDetailsActivity_.class, "markOrgan", markOrgan);
        }
    }

    @Click
    void search() {

        // An empty search word matches every organ, since contains("") is true, so searching with
        // a cleared box shows the full list again.
        String searchWord = name.getText().toString().trim();
        mShowMarkOrganList.clear();
        for (MarkOrgan organ : mMarkOrganList) {
            // The match is case-sensitive and checks name or address.
            if (organ.getName().contains(searchWord) || organ.getAddress().contains(searchWord)) {
                mShowMarkOrganList.add(organ);
            }
        }
        addMarkers();

    }


    /**
     * The true flag lets a running load be interrupted; cancelling comes before super.onDestroy so
     * the task stops while the activity is torn down.
     */
    @Override
    protected void onDestroy() {
        //call BackgroundExecutor.cancelAll with id used for above annotations
        BackgroundExecutor.cancelAll("MarkerMapActivity_loadData", true);
        super.onDestroy();
    }
}
