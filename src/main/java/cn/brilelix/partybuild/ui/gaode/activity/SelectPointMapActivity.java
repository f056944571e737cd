/*
 * Lets the user pick the current located position: each location update is kept and marked on the
 * map, and the marker's info window shows that location's address with a confirm text. Tapping the
 * confirm text returns the address as the "address" extra with RESULT_OK and closes the screen.
 */
package cn.brilelix.partybuild.ui.gaode.activity;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.gaode.base.MyAMMapActivity;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.activity_select_point_map2)
public class SelectPointMapActivity extends MyAMMapActivity {

    /**
     * Latest location from handleLocationListenerEvent; the info window and the returned result
     * both read it.
     */
    private AMapLocation mAMapLocation;
    @Override
    protected void setView() {
        super.setView();
        setBarTitle("选择位置", 17);
        setMyLocationEnabled(true,false);
        setDefineInfoWindow();
    }

    @Override
    protected void handleLocationListenerEvent(AMapLocation aMapLocation) {
        // Each update runs the base handler, replaces the stored fix and adds a marker at its
        // latitude and longitude.
        super.handleLocationListenerEvent(aMapLocation);
        mAMapLocation = aMapLocation;
        addMarkerToMap(new LatLng(aMapLocation.getLatitude(),aMapLocation.getLongitude()));
    }

    @Override
    protected View renderInfoWindow(Marker marker) {

        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.colorEaeaea));
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        TextView textView = new TextView(this);
        textView.setPadding(10, 10, 10, 10);
        textView.setTextSize(16);
        textView.setText(mAMapLocation.getAddress());
        linearLayout.addView(textView);

        TextView selectText = new TextView(this);
        selectText.setText("点击确定");
        selectText.setTextSize(16);
        selectText.setGravity(Gravity.CENTER);
        selectText.setPadding(10, 10, 10, 10);
        selectText.setTextColor(ContextCompat.getColor(this, R.color.blue_color_primary));

        selectText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The address is read at tap time, so if a newer fix arrived after the window was
                // built, that newer address is the one returned.
                Intent intent = new Intent();
                intent.putExtra("address", mAMapLocation.getAddress());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        linearLayout.addView(selectText);
        return linearLayout;
    }
}
