/*
 * Tests the map screens under Robolectric using the map SDK's own classes. openPartyMap opens 党建地图
 * through ColumnsManger and waits for the organ markers, which organMarkers picks out by a title
 * containing 党支部. From there the tests follow info windows to organ details and bus routes, search
 * by address, and check converted coordinates. The location and point pickers are started directly
 * and return their choice as the activity result. The point-picker test sets a system property for
 * the address it expects back and clears it afterwards.
 */
package cn.brilelix.partybuild.ui.gaode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.brilelix.partybuild.AppTestBase;
import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.Views;
import cn.brilelix.partybuild.ui.gaode.activity.LocationActivity;
import cn.brilelix.partybuild.ui.gaode.activity.LocationActivity_;
import cn.brilelix.partybuild.ui.gaode.activity.MarkerMapActivity_;
import cn.brilelix.partybuild.ui.gaode.activity.SelectPointMapActivity_;
import cn.brilelix.partybuild.ui.gaode.adapter.LocationAdapter;
import cn.brilelix.partybuild.ui.gaode.activity.PartyOrganDetailsActivity_;
import cn.brilelix.partybuild.ui.gaode.activity.TrafficMapActivity_;
import cn.brilelix.partybuild.ui.pub.data.ColumnsManger;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.example.gaodemap.route.BusRouteDetailActivity;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MapTest extends AppTestBase {

    @Override
    protected String dataName() {
        return "mapvisit";
    }

    private static Intent partyMap() {
        // Builds the same intent the home menu would: the class is looked up by title, and the
        // title is passed as "_title".
        Class<?> screen = ColumnsManger.getInstance().getClass("党建地图", false);
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("_title", "党建地图");
    }

    private MarkerMapActivity_ openPartyMap() throws Exception {
        storeLogin("member");
        MarkerMapActivity_ map = (MarkerMapActivity_) start(partyMap());
        AMap aMap = ((MapView) map.findViewById(R.id.mapView)).getMap();
        // the third organ has no Y position, so it gets no marker
        waitFor(() -> organMarkers(aMap).size() == 2);
        // Returns only after exactly two organ markers are on the map, so callers can index them.
        return map;
    }

    private static List<Marker> organMarkers(AMap aMap) {
        List<Marker> markers = aMap.getMapScreenMarkers();
        // removeIf changes the returned list in place. Markers with no title or a title without
        // 党支部 are dropped.
        markers.removeIf(m -> m.getTitle() == null || !m.getTitle().contains("党支部"));
        return markers;
    }

    @Test
    public void partyMapShowsConvertedOrganMarkersThatOpenDetails() throws Exception {
        MarkerMapActivity_ map = openPartyMap();
        AMap aMap = ((MapView) map.findViewById(R.id.mapView)).getMap();
        // The first organ marker is the one whose converted position is checked.
        Marker first = organMarkers(aMap).get(0);
        // Baidu (39.915, 116.404) is (39.90866, 116.39763) on AMap's coordinates
        assertEquals(39.90866, first.getPosition().latitude, 1e-4);
        assertEquals(116.39763, first.getPosition().longitude, 1e-4);
        // onInfoWindowClick is called directly with the marker, as tapping its info window would,
        // to open the organ's details.
        map.onInfoWindowClick(first);
        PartyOrganDetailsActivity_ details = follow(map);
        assertEquals("第一党支部", ((TextView) details.findViewById(R.id.name)).getText().toString());
    }

    /** Without an answer the waiting dialog closes; an answer whose data is no list shows no organ. */
    @Test
    public void partyMapErrorsCloseDialogAndShowNoOrgan() throws Exception {
        storeLogin("member");
        // Stopping the server makes the request fail, which must toast server_error and close the
        // waiting dialog.
        server.stop();
        Activity map = start(partyMap());
        waitFor(() -> ShadowToast.showedToast(map.getString(R.string.server_error)));
        idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // The next start gets the "nolist" answer. The dialog still closes, and no organ marker is
        // added.
        serveFirst("nolist");
        Activity noList = start(partyMap());
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(organMarkers(((MapView) noList.findViewById(R.id.mapView)).getMap()).isEmpty());
    }

    @Test
    public void detailsOfferBusRoutesThatOpenTheirDetail() throws Exception {
        MarkerMapActivity_ map = openPartyMap();
        map.onInfoWindowClick(organMarkers(((MapView) map.findViewById(R.id.mapView)).getMap()).get(0));
        PartyOrganDetailsActivity_ details = follow(map);
        details.findViewById(R.id.address).performClick();
        TrafficMapActivity_ traffic = follow(details);
        RecyclerView recy = traffic.findViewById(R.id.recy);
        waitFor(() -> recy.getAdapter().getItemCount() == 1);
        recy.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        // Measured and laid out by hand so the route row exists as a child whose description can
        // be read and clicked.
        recy.layout(0, 0, 1080, 1920);
        String des = ((TextView) recy.getChildAt(0).findViewById(R.id.bus_path_des)).getText().toString();
        // Either distance unit passes, and the text itself is the failure message.
        assertTrue(des, des.contains("公里") || des.contains("米"));
        recy.getChildAt(0).performClick();
        // Clicking a route opens the bus route detail activity.
        assertTrue(follow(traffic) instanceof BusRouteDetailActivity);
    }

    @Test
    public void locationPickerPagesNearbyPlacesAndReturnsTheChosenOne() throws Exception {
        storeLogin("member");
        LocationActivity_ picker = (LocationActivity_) start(new Intent(RuntimeEnvironment.getApplication(), LocationActivity_.class));
        XRecyclerView list = picker.findViewById(R.id.xrecycleview);
        // "不显示位置", the city, then the first page of nearby places
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 12);
        picker.onLoadMore();
        // Loading one more page adds ten places, taking the list from 12 to 22 items.
        waitFor(() -> list.getAdapter().getItemCount() == 22);
        LocationAdapter adapter = (LocationAdapter) list.getAdapter();
        Object chosen = adapter.getList().get(5);
        // Index 5 lies past the two fixed rows, so it is a nearby place. The click handler is
        // called directly with it.
        picker.onAdapterItemClickListen(chosen);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The chosen place comes back in the result under LOCATION_DATA.
        assertTrue(shadowOf(picker).getResultIntent().hasExtra(LocationActivity.LOCATION_DATA));
    }

    @Test
    public void pointPickerReturnsTheLocatedAddress() throws Exception {
        System.setProperty("partybuild.location.address", "示例市示例路9号");
        try {
            storeLogin("member");
            SelectPointMapActivity_ picker = (SelectPointMapActivity_) start(new Intent(RuntimeEnvironment.getApplication(), SelectPointMapActivity_.class));
            MapView mapView = picker.findViewById(R.id.mapView);
            // A marker appears once the point is placed. The confirm text is then found by its
            // text among the map's views.
            waitFor(() -> !mapView.getMap().getMapScreenMarkers().isEmpty());
            TextView confirm = Views.findText(mapView, "点击确定");
            confirm.performClick();
            assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
            assertEquals("示例市示例路9号", shadowOf(picker).getResultIntent().getStringExtra("address"));
        } finally {
            // Cleared in finally so that a failed assertion does not leave the address set for
            // later tests.
            System.clearProperty("partybuild.location.address");
        }
    }

    @Test
    public void searchKeepsTheMatchingOrgans() throws Exception {
        MarkerMapActivity_ map = openPartyMap();
        ((EditText) map.findViewById(R.id.name)).setText("示例路2号");
        // Searching 示例路2号 keeps only the matching organ, so one marker, 第二党支部, remains.
        map.findViewById(R.id.search).performClick();
        AMap aMap = ((MapView) map.findViewById(R.id.mapView)).getMap();
        List<Marker> shown = organMarkers(aMap);
        assertEquals(1, shown.size());
        assertEquals("第二党支部", shown.get(0).getTitle());
    }
}
