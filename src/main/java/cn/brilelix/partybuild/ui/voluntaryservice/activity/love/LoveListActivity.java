/*
 * Shows a tab screen of volunteer ranking lists whose tabs come from the server. setUpViews styles
 * the tabs and starts loadData. loadData fetches the list off the main thread, then hands the
 * reply to parseMenus and afterwards to refreshView; both run on the main thread in that order, so
 * types is filled before setTabFragment rebuilds the pager. Each entry's classify value picks one
 * of four fragment classes, and its url travels to that fragment in the arguments. refreshData
 * repeats the load, and onDestroy cancels a load still pending by its task id.
 */
package cn.brilelix.partybuild.ui.voluntaryservice.activity.love;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.View;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.ui.base.activity.BaseTabActivity;
import cn.brilelix.partybuild.ui.voluntaryservice.data.VolLoveType;
import cn.brilelix.partybuild.ui.voluntaryservice.fragment.LoveVolActiNumsFragment_;
import cn.brilelix.partybuild.ui.voluntaryservice.fragment.LoveVolTimeFragment_;
import cn.brilelix.partybuild.ui.voluntaryservice.fragment.LoveWishClaimFragment_;
import cn.brilelix.partybuild.ui.voluntaryservice.fragment.LoveWishFinishFragment_;
import cn.brilelix.partybuild.util.Loger;
import cn.brilelix.partybuild.util.MSaveList;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 爱心榜
 */
@EActivity(R.layout.activity_tab_layout)
public class LoveListActivity extends BaseTabActivity {

    @ViewById
    View segmentation;

    /**
     * Holds the tab entries from the last parse; parseMenus replaces its contents wholesale and
     * setTabFragment reads it.
     */
    List<VolLoveType> types = new MSaveList<>();

    @Override
    protected void setUpViews() {
        super.setUpViews();
        setBarTitle("爱心榜",17);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        segmentation.setVisibility(View.VISIBLE);
        tabLayout.setTabTextColors(ContextCompat.getColor(this,R.color.color999), ContextCompat.getColor(this,R.color.colorRed));
        // The fetch runs in the background, so the setTabFragment call that follows sees whatever
        // types already held; the tabs for the new reply are built later by refreshView.
        loadData();
        setTabFragment();
    }

    /**
     * 加载数据
     */
    @Background(id = "LoveListActivity_loadData")
    void loadData(){
        String data = NetHelper.getNoField("http://party-service.example/mobile/volunteer/getVolLoveList",mRetrofit);
        // When checkException reports a problem the load stops here, and neither types nor the
        // tabs change.
        if(checkException(data))
            return;
        parseMenus(data);
        refreshView();
    }

    /**
     * 解析菜单
     */
    @UiThread
    void parseMenus(String servData) {
        List<VolLoveType> news = new ArrayList<>();
        try {
            JSONObject obj = new JSONObject(servData);
            // Any status other than 0 counts as success, and a reply with no status reads as 0.
            // For example, {"status":1,"data":[...]} is parsed, while {"status":0,"desc":"..."}
            // only shows desc.
            String flag = obj.optInt("status") + "";
            if (!"0".equals(flag)) {
                String data = obj.optString("data");
                List<VolLoveType> parsed = new Gson().fromJson(data,new TypeToken<List<VolLoveType>>(){}.getType());
                // Gson returns null for the empty string that optString gives when data is
                // missing, so the check leaves news empty instead of failing on addAll.
                if (parsed != null) news.addAll(parsed);
            } else {
                showToastInUI(obj.optString("desc"));
            }
        } catch (JSONException ex) {
            Loger.e("json parse error-->>" + ex.getMessage());
        }
        // Also reached after a failure status or a JSON error, and in those cases types ends up
        // empty.
        types.clear();
        types.addAll(news);
    }

    private void setTabFragment() {
        if(mTabPageAdapter!=null){
            // Old tabs are dropped only when there are entries to replace them, so an empty or
            // failed load keeps the current tabs on screen.
            if(types.size()>0)
                mTabPageAdapter.clear();
            for (VolLoveType type : types) {
                Fragment fragment = null;
                // A classify value other than these four leaves fragment null, and that entry gets
                // no tab.
                switch (type.getClassify()){
                    case "VolTime":
                        fragment = new LoveVolTimeFragment_();
                        break;
                    case "VolActiNums":
                        fragment = new LoveVolActiNumsFragment_();
                        break;
                    case "WishClaim":
                        fragment = new LoveWishClaimFragment_();
                        break;
                    case "WishFinish":
                        fragment = new LoveWishFinishFragment_();
                        break;
                }
                Bundle bundle = new Bundle();
                // Each fragment receives its own list address under the _url key.
                bundle.putString("_url",type.getUrl());
                if(fragment!=null){
                    fragment.setArguments(bundle);
                    mTabPageAdapter.addFragment(fragment, type.getTitle());
                }
            }
            mTabPageAdapter.notifyDataSetChanged();
        }

    }

    @UiThread
    protected void refreshView() {
        setTabFragment();
    }

    @Override
    protected void refreshData() {
        loadData();
        setTabFragment();
    }

    @Override
    protected void onDestroy() {
        // Uses the same id given in @Background on loadData, and true lets a running load be
        // interrupted.
        BackgroundExecutor.cancelAll("LoveListActivity_loadData", true);
        super.onDestroy();
    }
}
