/*
 * Lets the user pick a location from a list built around the current position and hands the choice
 * back to the caller. Each location fix from MyAMMapActivity records the coordinates and city and
 * seeds the list with the 不显示位置 entry, the city and any preselected locationData. It then installs
 * a LocationAdapter and calls doSearchQuery. handlePoiSearchedReseult adds each page of POI
 * results to that same list. A search mode, toggled by the menu item and the back key, reuses the
 * list for keyword results while saving the nearby list and page for later restoration. Tapping an
 * item returns it with RESULT_OK.
 */
package cn.brilelix.partybuild.ui.gaode.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.gaode.adapter.LocationAdapter;
import cn.brilelix.partybuild.ui.gaode.base.MyAMMapActivity;
import cn.brilelix.partybuild.ui.gaode.data.LocationData;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.PoiItem;
import com.example.gaodemap.util.AMapUtil;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.EditorAction;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.OptionsMenuItem;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_select_location_map)
@OptionsMenu(R.menu.search_menu)
public class LocationActivity extends MyAMMapActivity implements XRecyclerView.LoadingListener, BaseAdapter.AdapterItemClickListen{

    @ViewById
    XRecyclerView xrecycleview ;

    @ViewById(R.id.search_root)
    View searchRoot;

    @OptionsMenuItem
    MenuItem search;

    @ViewById
    EditText keywords;

    @ViewById(R.id.del_keywords)
    ImageView delKeywords;

    @Extra
    LocationData locationData;

    /**
     * Backing list shared with mLocationAdapter. It is cleared and refilled in place, never
     * replaced, so the adapter always sees the same list object.
     */
    List<LocationData> mLocationDatas = new ArrayList<>();

    /**
     * Snapshot of the nearby list taken on entering search mode and copied back on leaving it.
     */
    List<LocationData> mNearByLocationDatas = new ArrayList<>();

    /**
     * Keyword passed to every doSearchQuery call. It stays empty until text is typed in search
     * mode, and is emptied again on leaving search mode.
     */
    private String keyord = "";

    private int currentPage = 1;

    /**
     * Page of the nearby list, saved while search mode uses currentPage.
     */
    private int oldCurrentPage = currentPage;

    /**
     * Total page count reported by the last search. onLoadMore stops requesting once currentPage
     * reaches it.
     */
    private int pageCount;

    LocationAdapter mLocationAdapter;

    @Override
    protected void setView() {
        super.setView();
        setBarTitle("所在位置", 17);
        // Makes sure nearby mode is showing. showNearbyOrSearch does nothing if searchRoot is
        // already gone.
        showNearbyOrSearch(true);
        setMyLocationEnabled(true, true);
        xrecycleview.setLayoutManager(new LinearLayoutManager(this));
        xrecycleview.setLoadingListener(this);
        keywords.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit that leaves text in the box starts a page-1 search with the whole text.
                // An edit that leaves the box empty hides the clear button and empties the list.
                showView(delKeywords, s.length() > 0 ? View.VISIBLE : View.GONE);
                if (s.length() > 0) {
                    keyord = s.toString();
                    onRefresh();
                } else {
                    mLocationDatas.clear();
                    if (null != mLocationAdapter)
                        mLocationAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initLocationDatas() {

        // In search mode the list holds only search results, so the leading entries are not added.
        if (searchRoot.getVisibility() == View.VISIBLE)
            return;

        // Leading entries follow a fixed order: 不显示位置, then the city, then a preselected
        // locationData. When the preselected entry is the placeholder or the city itself, it takes
        // that slot instead of appearing twice. The city is added separately only when it is
        // non-empty.
        if (locationData != null) {

            if ("不显示位置".equals(locationData.getTitle())) {

                mLocationDatas.add(locationData);
                if (!TextUtils.isEmpty(curCity)) {
                    mLocationDatas.add(new LocationData(curCity, AMapUtil.convertToLatLonPoint(mLatLng), false));
                }

            } else if (curCity.equals(locationData.getTitle())) {

                mLocationDatas.add(new LocationData("不显示位置", AMapUtil.convertToLatLonPoint(mLatLng), false));
                mLocationDatas.add(locationData);
            } else {
                mLocationDatas.add(new LocationData("不显示位置", AMapUtil.convertToLatLonPoint(mLatLng), false));
                if (!TextUtils.isEmpty(curCity)) {
                    mLocationDatas.add(new LocationData(curCity, AMapUtil.convertToLatLonPoint(mLatLng), false));
                }
                mLocationDatas.add(locationData);
            }
        } else {

            mLocationDatas.add(new LocationData("不显示位置", AMapUtil.convertToLatLonPoint(mLatLng), false));
            if (!TextUtils.isEmpty(curCity)) {
                mLocationDatas.add(new LocationData(curCity, AMapUtil.convertToLatLonPoint(mLatLng), false));
            }
        }
    }


    private String curCity;
    private LatLng mLatLng;

    @Override
    protected void handleLocationListenerEvent(AMapLocation aMapLocation) {
        super.handleLocationListenerEvent(aMapLocation);
        // Every fix overwrites the coordinates and city, rebuilds mLocationDatas, installs a fresh
        // adapter over it, and searches from page 1.
        mLatLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
        curCity = aMapLocation.getCity();
        currentPage = 1;
        mLocationDatas.clear();
        initLocationDatas();
        mLocationAdapter = new LocationAdapter(this, mLocationDatas);
        mLocationAdapter.setAdapterItemClickListen(this);
        xrecycleview.setAdapter(mLocationAdapter);

        doSearchQuery(keyord, AMapUtil.convertToLatLonPoint(mLatLng), currentPage);
    }


    @Override
    protected void handlePoiSearchedReseult(ArrayList<PoiItem> poiItems, int pageCount) {
        super.handlePoiSearchedReseult(poiItems, pageCount);
        this.pageCount = pageCount;

        // Page 1 rebuilds the list from the leading entries; later pages append to it.
        if (currentPage == 1) {
            mLocationDatas.clear();
            initLocationDatas();
        }

        for (PoiItem item : poiItems) {

            // Skips a result whose title matches the preselected item's, because that entry is
            // already among the leading entries.
            if (locationData != null && locationData.getItem() != null && locationData.getItem().getTitle().equals(item.getTitle()))
                continue;

            mLocationDatas.add(new LocationData(item));
        }

        mLocationAdapter.notifyDataSetChanged();

        // Ends the XRecyclerView animation that started this query: pull-to-refresh for page 1,
        // load-more for any later page.
        if (currentPage == 1) {

            if (xrecycleview != null)
            xrecycleview.refreshComplete();

        } else {

            if (xrecycleview != null)
            xrecycleview.loadMoreComplete();
        }

    }

    @Override
    public void onRefresh() {
        // In search mode with an empty box there is nothing to query, so the current list stays as
        // it is.
        if (searchRoot.getVisibility() == View.VISIBLE && keywords.getText().toString().length() == 0) {
            return;
        }
        xrecycleview.reset();
        currentPage = 1;
        doSearchQuery(keyord, AMapUtil.convertToLatLonPoint(mLatLng), currentPage);
    }

    @Override
    public void onLoadMore() {

        // Example: with pageCount 3 and currentPage 1, the next two calls request pages 2 and 3,
        // and the third call marks the list as having no more.
        if (currentPage >= pageCount) {
            xrecycleview.setNoMore(true);
        } else {
            currentPage++;
            doSearchQuery(keyord, AMapUtil.convertToLatLonPoint(mLatLng), currentPage);
        }
    }

    @Override
    public void onAdapterItemClickListen(Object o) {
        LocationData data = (LocationData)o;
        Intent intent = new Intent();
        intent.putExtra(LOCATION_DATA, data);
        // The chosen entry goes back to the caller under LOCATION_DATA with RESULT_OK.
        setResult(RESULT_OK, intent);
        finish();
    }


    @OptionsItem(R.id.search)
    boolean search() {
        showNearbyOrSearch(false);
        // Returns false, so the selection is reported as not consumed after switching to search
        // mode.
        return false;
    }


    private void showNearbyOrSearch(boolean isNearby) {

        // These guards make the call a no-op when the requested mode is already showing, so the
        // saved nearby list is never overwritten with search results.
        if (isNearby && searchRoot.getVisibility() == View.GONE)
            return;

        if (!isNearby && searchRoot.getVisibility() == View.VISIBLE)
            return;

        if (search != null) {
            // The search menu item is visible only in nearby mode.
            search.setVisible(isNearby);
        }

        if (isNearby) {

            // Leaving search mode restores the nearby list and its page and clears the keyword.
            keyord = "";
            currentPage = oldCurrentPage;
            mLocationDatas.clear();
            mLocationDatas.addAll(mNearByLocationDatas);
            showView(searchRoot, View.GONE);
            if (null != mLocationAdapter)
                mLocationAdapter.notifyDataSetChanged();

        } else {

            // Entering search mode snapshots the nearby list and page. Clearing the keyword box
            // then fires the TextWatcher with count 0, which empties the list.
            mNearByLocationDatas.clear();
            mNearByLocationDatas.addAll(mLocationDatas);
            oldCurrentPage = currentPage;

            showView(searchRoot, View.VISIBLE);
            keywords.setText("");
        }


    }

    @Click(R.id.del_keywords)
    void delKeywords(){
        keywords.setText("");
    }

    @EditorAction(R.id.keywords)
    void onEditorActionsOnHelloTextView(TextView textView, int actionId, KeyEvent event) {
        // Only the keyboard's search action starts a page-1 search with the current keyword.
        if(actionId == EditorInfo.IME_ACTION_SEARCH){
            onRefresh();
        }
    }


    public static final String LOCATION_DATA = "locationData";

    @Override
    public void onBackPressed() {
        // Back first leaves search mode; it closes the screen only from nearby mode.
        if (searchRoot.getVisibility() == View.VISIBLE) {
            showNearbyOrSearch(true);
        } else {
            super.onBackPressed();
        }
    }
}
