/*
 * Shows three tabs (待参加, 已参加, 缺席), each backed by its own OrganLifeFragment_ whose arguments carry
 * a shared page URL, the tab label and a queryType key. setUpViews sets the title and fixed tab
 * mode, then loadData fills mTypes and setTabFragment pushes every entry into mTabPageAdapter.
 * parseMessages, marked @UiThread, can append count-labelled entries from a server reply and
 * rebuild the tabs the same way, so mTypes is the list both paths share.
 */
package cn.brilelix.partybuild.ui.organlife.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.Gravity;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.base.activity.BaseTabActivity;
import cn.brilelix.partybuild.ui.organlife.fragment.OrganLifeFragment;
import cn.brilelix.partybuild.ui.organlife.fragment.OrganLifeFragment_;
import cn.brilelix.partybuild.util.Loger;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 组织生活
 */
@EActivity(R.layout.activity_organ_life)
public class OrganLifeActivity extends BaseTabActivity {

    private String time;
    private TabLayout.Tab mTab;
    List<Type> mTypes = new ArrayList<>();

    @Override
    protected void setUpViews() {
        super.setUpViews();
        setBarTitle("组织生活", Gravity.CENTER);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // mTypes is still empty here, so this call only notifies the adapter, or returns early if
        // it is null; the tabs appear once loadData fills the list.
        setTabFragment();
        setUpIndicatorWidth(10F);

        loadData();
    }

    void loadData() {
        // The first argument is both the tab label and the fragment's title argument; the second
        // is the queryType handed to that fragment.
        mTypes.add(new Type("待参加", "WaitJoin", new OrganLifeFragment_()));
        mTypes.add(new Type("已参加", "Joined", new OrganLifeFragment_()));
        mTypes.add(new Type("缺席", "UnJoin", new OrganLifeFragment_()));
        setTabFragment();
    }

    @UiThread
    void parseMessages(String servData) {
        try {
            JSONObject json = new JSONObject(servData);
            // A status of 0, or a missing status (optInt yields 0), takes the else branch; any
            // other value is success, e.g. status 1 gives "1", which is not "0".
            if (!"0".equals("" + json.optInt("status"))) {
                String dataString = json.optString("data");
                JSONObject dataJson = new JSONObject(dataString);
                // Counts come from keys WaitJoin, joined and unJoin, spelled exactly so; a missing
                // key yields 0, giving a label such as 待参加(0). Entries are appended after any
                // already in mTypes.
                mTypes.add(new Type("待参加(" + dataJson.optInt("WaitJoin") + ")", "WaitJoin", new OrganLifeFragment_()));
                mTypes.add(new Type("已参加(" + dataJson.optInt("joined") + ")", "Joined", new OrganLifeFragment_()));
                mTypes.add(new Type("缺席(" + dataJson.optInt("unJoin") + ")", "UnJoin", new OrganLifeFragment_()));
            } else {
                String desc = json.optString("desc");
                showToastInUI(desc);
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }
        // Runs even after a parse error or a failure status, so the tabs are rebuilt from whatever
        // mTypes holds.
        setTabFragment();
    }

    /**
     * Pairs a tab label with the queryType sent to its fragment and the fragment instance itself.
     */
    class Type {
        private String name;
        private String queryType;
        private OrganLifeFragment mOrganLifeFragment;

        public Type(String name, String queryType, OrganLifeFragment organLifeFragment) {
            this.name = name;
            this.queryType = queryType;
            mOrganLifeFragment = organLifeFragment;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public OrganLifeFragment getOrganLifeFragment() {
            return mOrganLifeFragment;
        }

        public void setOrganLifeFragment(OrganLifeFragment organLifeFragment) {
            mOrganLifeFragment = organLifeFragment;
        }

        public String getQueryType() {
            return queryType;
        }

        public void setQueryType(String queryType) {
            this.queryType = queryType;
        }
    }

    private void setTabFragment() {
        if (mTabPageAdapter == null) {
            return;
        }
        // The adapter is cleared only when there are entries to replace its pages with, so an
        // empty list leaves the existing tabs in place.
        if (mTypes.size() > 0) {
            mTabPageAdapter.clear();
        }
        for (Type type : mTypes) {
            Bundle bundle = new Bundle();
            bundle.putString("_url", "http://partybuild.example/mobile/organLife/getOrganLifePage");
            bundle.putString("title", type.getName());
            bundle.putString("queryType", type.getQueryType());
            type.getOrganLifeFragment().setArguments(bundle);
            mTabPageAdapter.addFragment(type.getOrganLifeFragment(), type.getName());
        }
        mTabPageAdapter.notifyDataSetChanged();
    }

}
