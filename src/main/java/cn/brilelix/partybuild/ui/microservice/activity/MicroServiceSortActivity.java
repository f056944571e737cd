/*
 * Ranking screen with two fixed tabs, each backed by its own ServiceSortFragment_. setUpViews
 * first fills mTypes through loadData, then setTabFragment gives each fragment a Bundle with the
 * ranking url, the queryType and a showType label, and adds it to the tab adapter under the type's
 * name. Tab labels double as keys: getCurType finds a Type by the tab's text, and setRefresh uses
 * that lookup to reload the fragment for the stored tab.
 */
package cn.brilelix.partybuild.ui.microservice.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.base.activity.BaseTabActivity;
import cn.brilelix.partybuild.ui.microservice.fragment.ServiceSortFragment;
import cn.brilelix.partybuild.ui.microservice.fragment.ServiceSortFragment_;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EActivity;

/**
 * 排行
 */
@EActivity(R.layout.activity_email_layout)
public class MicroServiceSortActivity extends BaseTabActivity {

    private TabLayout.Tab mTab;

    @Override
    protected void setUpViews() {
        super.setUpViews();
        // loadData must run before setTabFragment, or the adapter would receive no fragments.
        setBarTitle("微服务排行",17);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        loadData();
        setTabFragment();
        setUpIndicatorWidth(10);
    }

    /**
     * Pairs a tab label with the queryType sent to the server and the fragment that shows it;
     * getCurType matches on the label.
     */
    class Type {
        private String name;
        private String queryType;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getQueryType() {
            return queryType;
        }

        public void setQueryType(String queryType) {
            this.queryType = queryType;
        }

        private ServiceSortFragment mFragment;

        public ServiceSortFragment getmFragment() {
            return mFragment;
        }

        public void setmFragment(ServiceSortFragment mFragment) {
            this.mFragment = mFragment;
        }

        public Type(String name, String queryType, ServiceSortFragment mFragment) {
            super();
            this.name = name;
            this.queryType = queryType;
            this.mFragment = mFragment;
        }
    }

    /**
     * Filled only by loadData, which appends two entries each time it runs.
     */
    List<Type> mTypes = new ArrayList();

    private void loadData() {
        mTypes.add(new Type("志愿时间","time" , new ServiceSortFragment_()));
        mTypes.add(new Type("志愿活动","action" , new ServiceSortFragment_()));
    }

    private void setTabFragment() {
        if (mTabPageAdapter != null) {
            if(mTypes.size() > 0){
                // The adapter is cleared only when there are types to add, so an empty mTypes
                // leaves the current tabs in place.
                mTabPageAdapter.clear();
            }
            for(Type t : mTypes){
                Bundle bundle = new Bundle();
                // A queryType of "time" gets one showType label and every other type gets the
                // second; for example, "action" takes the else branch.
                if(t.queryType.equals("time")){
                    bundle.putString("showType","小时");
                }else{
                    bundle.putString("showType","个");
                }
                bundle.putString("url", "http://server.example/mobile/miniMicroService/getServiceRanking");
                bundle.putString("queryType", t.queryType);
                // Arguments are set before the fragment is handed to the adapter, so they are in
                // place when the fragment is created on screen.
                t.getmFragment().setArguments(bundle);
                mTabPageAdapter.addFragment(t.getmFragment(), t.getName());
            }
            mTabPageAdapter.notifyDataSetChanged();
        }
    }

    private void setRefresh() {
        // This relies on onTabSelected having stored mTab; a tab text that matches no type gives
        // null, and nothing is reloaded.
        Type t = getCurType((String) mTab.getText());
        if (t != null) {
            t.getmFragment().reloadData();
        }
    }
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The selected tab is kept so setRefresh can later find which fragment to reload.
        mTab = tab;
        getCurType((String) tab.getText());
    }
    /**
     * Linear search by label that returns the first match or null; typeName must be non-null
     * because equals is called on it.
     */
    private Type getCurType(String typeName) {
        for(Type t: mTypes){
            if(typeName.equals(t.getName())){
                return t;
            }
        }
        return null;
    }
}
