/*
 * Shows a route on the map from the device's position to the organisation passed in as markOrgan,
 * by transit or by car, and lets the user swap start and end. Every location fix recomputes both
 * coordinates, reapplies any swap and reruns the search for the checked mode; the radio group and
 * the swap button rerun it too. Transit searches show a list of bus paths filled by
 * handleBusRouteSearchedResult, and tapping one opens the detail screen; driving hides the list.
 * Both searches refuse to run until a located address exists.
 */
package cn.brilelix.partybuild.ui.gaode.activity;

import android.content.Intent;
import android.support.annotation.IdRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.gaode.adapter.BusRouteAdapter;
import cn.brilelix.partybuild.ui.gaode.base.MyAMMapActivity;
import cn.brilelix.partybuild.ui.gaode.data.MarkOrgan;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusRouteResult;
import com.example.gaodemap.route.BusRouteDetailActivity;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 驾车或者公交路线
 */
@EActivity(R.layout.activity_traffic_map2)
public class TrafficMapActivity extends MyAMMapActivity implements BaseAdapter.AdapterItemClickListen{

    @ViewById
    RecyclerView recy;
    @ViewById(R.id.end_point)
    TextView endPoint;       //终点
    @Extra
    MarkOrgan markOrgan;
    @ViewById(R.id.start_point)
    TextView startPoint;     //起点
    @ViewById(R.id.traffic_method)
    RadioGroup trafficMethod;  //切换交通方式

    private String locCity;       //定位城市
    private String locAddress;    //定位的地址
    private LatLng startLatlng;   //起点坐标
    private LatLng endLatlng;     //终点坐标
    private BusRouteResult mBusRouteResult; //路线查询结果
    private List<BusPath> mBusPaths = new ArrayList<>();
    private BusRouteAdapter busRouteAdapter;
    private boolean addressSwitched;  //起终点是否已切换

    /**
     * Runs after the views are bound; with no markOrgan both ends read as the current position,
     * and once located both coordinates are the same point.
     */
    @AfterViews
    void setViews(){

        setBarTitle("党建地图", 17);
        setMyLocationEnabled(true, true);

        //设置终点
        if(markOrgan != null){
            endPoint.setText(markOrgan.getAddress());
        }else{
            endPoint.setText("我的位置");
        }

        //设置起点
        startPoint.setText("我的位置");

        //切换交通方式
        trafficMethod.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Any checked button other than transit triggers a drive search.
                if(checkedId == R.id.transit){
                    transitSearch();
                }else{
                    driveSearch();
                }
            }
        });

        // The adapter receives mBusPaths itself, so results are later written into this same list
        // rather than a new one.
        busRouteAdapter = new BusRouteAdapter(this, mBusPaths);
        busRouteAdapter.setAdapterItemClickListen(this);
        recy.setLayoutManager(new LinearLayoutManager(this));
        recy.setAdapter(busRouteAdapter);

    }

    /**
     * 切换起终点
     */
    @Click(R.id.switch_address)
    void switchAddress(){
        // Swaps the shown texts and the coordinates together; the flag records the swap so the
        // next location fix, which rebuilds both coordinates from scratch, swaps them again.
        String s = startPoint.getText().toString().trim();
        startPoint.setText(endPoint.getText().toString().trim());
        endPoint.setText(s);
        LatLng latLng = startLatlng;
        startLatlng = endLatlng;
        endLatlng = latLng;
        addressSwitched = !addressSwitched;
        routeSearch();
    }

    private void routeSearch(){
        int checkedId = trafficMethod.getCheckedRadioButtonId();
        // NO_ID means no button is checked yet, and that case is treated as transit.
        if(checkedId == View.NO_ID || checkedId == R.id.transit){
            transitSearch();
        }else{
            driveSearch();
        }
    }



    @Override
    protected void handleLocationListenerEvent(AMapLocation amapLocation) {
        super.handleLocationListenerEvent(amapLocation);
        // Each location fix refreshes the current position, keeps any earlier swap and reruns the
        // search for the selected mode.
        locCity = amapLocation.getCity();          //设置定位城市
        locAddress = amapLocation.getAddress();    //设置定位地址
        startLatlng = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
        if(markOrgan != null){
            // Latitude comes from getYPosition and longitude from getXPosition; both are parsed
            // with Double.valueOf, so a null or non-numeric value throws here and is not caught.
            endLatlng = new LatLng(Double.valueOf(markOrgan.getYPosition()), Double.valueOf(markOrgan.getXPosition()));
        }else{
            // Without an organisation the end equals the start, so the search runs from the
            // current position to itself.
            endLatlng = startLatlng;
        }
        if(addressSwitched){
            LatLng latLng = startLatlng;
            startLatlng = endLatlng;
            endLatlng = latLng;
        }
        routeSearch();
    }

    /**
     * 驾车路线搜索
     */
    private void driveSearch(){
        // locAddress stays null until the first location fix, so a search started from the radio
        // group or the swap button before then only shows the error toast.
        if (TextUtils.isEmpty(locAddress)) {
            showToastInUI("定位出现错误！");
            return;
        }
        // Driving results are not listed, so the bus path list is hidden; in TrafficMapActivity_
        // this visibility change is queued to the main thread.
        showView(recy, View.GONE);
        setStartPoint(startLatlng);
        setEndPoint(endLatlng);
        setRouteSearch();
        onDriveSearch();
    }

    /**
     * 公交路线查询，无终点或起始地点定位的错误提示
     **/
    protected void transitSearch(){
        if (TextUtils.isEmpty(locAddress)) {
            showToastInUI("定位出现错误！");
            return;
        }
        // Transit results go into the list, so it is shown before the search starts.
        showView(recy, View.VISIBLE);
        setStartPoint(startLatlng);
        setEndPoint(endLatlng);
        setRouteSearch();
        onBusSearch();
    }

    @Override
    protected void handleBusRouteSearchedResult(BusRouteResult busRouteResult) {
        mBusRouteResult = busRouteResult;
        // Clears and refills the list in place; a result with null paths leaves it empty, and
        // notifyDataSetChanged redraws it either way.
        mBusPaths.clear();
        if (mBusRouteResult.getPaths() != null) {
            mBusPaths.addAll(mBusRouteResult.getPaths());
        }
        busRouteAdapter.notifyDataSetChanged();
    }

    @Override
    public void onAdapterItemClickListen(Object obj) {
        // Any item that is not a BusPath throws ClassCastException here.
        BusPath busPath = (BusPath) obj;
        Intent intent = new Intent(getApplicationContext(),
                BusRouteDetailActivity.class);
        intent.putExtra("bus_path", busPath);
        // The whole route result goes along with the chosen path, so the detail screen receives
        // both.
        intent.putExtra("bus_result", mBusRouteResult);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // While the bus list is visible, the first back press only hides it; the next press leaves
        // the screen.
        if(recy.getVisibility() == View.VISIBLE){
            showView(recy, View.GONE);
            return;
        }
        super.onBackPressed();
    }
}
