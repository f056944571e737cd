/*
 * Shows the policy-rules screen as tabs, one for each child column fetched from a fixed server
 * URL. setUpViews titles the bar, builds a tab set that starts empty and calls loadData. loadData
 * fetches off the UI thread and passes the reply to parseMessages on the UI thread. parseMessages
 * replaces mPolicyRulesTabs with the parsed columns, and setTabFragment rebuilds the pager from
 * that list. Each tab gets a PolicyRulesFragment whose arguments carry the column URL and the
 * screen title.
 */
package cn.brilelix.partybuild.ui.tool.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.ui.base.activity.BaseTabActivity;
import cn.brilelix.partybuild.ui.tool.data.PolicyRulesTab;
import cn.brilelix.partybuild.ui.tool.fragment.PolicyRulesFragment;
import cn.brilelix.partybuild.ui.tool.fragment.PolicyRulesFragment_;
import cn.brilelix.partybuild.util.Loger;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 政策法规
 */
@EActivity(R.layout.activity_policy_rules)
public class PolicyRulesActivity extends BaseTabActivity {
    private TabLayout.Tab mTab;
    /**
     * Current columns. parseMessages fills this list and setTabFragment builds one tab from each
     * entry.
     */
    List<PolicyRulesTab> mPolicyRulesTabs = new ArrayList<>();
    @Extra
    String _title;     //栏目标题
    String _url;

    @Override
    protected void setUpViews() {
        super.setUpViews();
        // _title stays null when the launching intent has no "_title" extra, so the screen falls
        // back to the default heading.
        if (_title == null) {
            _title = "政策法规";
        }
        setBarTitle(_title, 17);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);

        setUpIndicatorWidth(20);
        // This runs before any reply arrives, while the list is still empty, so it adds no tabs
        // yet.
        setTabFragment();
        loadData();
    }

    @Background
    void loadData() {
        _url = "http://partybuild.example/mobile/cms/special/getChildColumn/CMS_TSLM_ZCFG";
        String str = NetHelper.getNoField(_url, getRetrofit());
        // When checkException reports a failed request, parsing is skipped and the tabs are not
        // rebuilt.
        if (checkException(str)) {
            return;
        }
        parseMessages(str);
    }

    @UiThread
    void parseMessages(String servData) {
        try {
            JSONObject jsonObject = new JSONObject(servData);
            // optInt yields 0 for a missing status, so both an explicit 0 and an absent status
            // take the toast branch. Any other number is treated as success.
            if (!"0".equals("" + jsonObject.optInt("status"))) {
                String data = jsonObject.optString("data");
                // Absent data adds no tab; data that is not a JSON array throws a
                // JsonParseException, caught below with JSONException.
                List<PolicyRulesTab> somethingList = new Gson().fromJson(data, new TypeToken<List<PolicyRulesTab>>() {
                }.getType());
                mPolicyRulesTabs.clear();
                if (somethingList != null) mPolicyRulesTabs.addAll(somethingList);
            } else {
                showToastInUI(jsonObject.optString("desc"));
            }
        } catch (JSONException | JsonParseException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }
        // This runs after success, a status of 0 and a parse error alike, so the pager is always
        // rebuilt from whatever the list holds.
        setTabFragment();
    }


    private void setTabFragment() {
        if (mTabPageAdapter != null) {
            // The adapter is emptied only when there are columns to show. A reply with an empty
            // array therefore leaves the existing tabs in place.
            if (mPolicyRulesTabs.size() > 0) {
                mTabPageAdapter.clear();
            }
            for (PolicyRulesTab tab : mPolicyRulesTabs) {
                PolicyRulesFragment fragment = new PolicyRulesFragment_();
                Bundle bundle = new Bundle();
                bundle.putString("_url", tab.getUrl());
                bundle.putString("_title", _title);
                fragment.setArguments(bundle);
                mTabPageAdapter.addFragment(fragment, tab.getName());
            }
            mTabPageAdapter.notifyDataSetChanged();
        }
    }
}
