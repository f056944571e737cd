/*
 * Shows a tabbed mailbox screen whose inbox and outbox tab titles carry counts fetched from the
 * server. setUpViews configures the bar and tab strip and registers the still-empty tab list. It
 * then starts loadData, which fetches the counts off the UI thread and hands the response to
 * parseMessages on the UI thread. parseMessages appends one Type per tab to mTypes, and
 * setTabFragment rebuilds the pager adapter from that shared list, giving each fragment the page
 * URL it should load. The top-right image opens the compose screen.
 */
package cn.brilelix.partybuild.ui.email.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.Gravity;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.ui.base.activity.BaseTabActivity;
import cn.brilelix.partybuild.ui.email.fragment.ReceiveEmailFragment_;
import cn.brilelix.partybuild.ui.email.fragment.SendEmailFragment_;
import cn.brilelix.partybuild.util.Loger;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_email_layout)
public class EmailActivity extends BaseTabActivity {
    /**
     * Tabs in display order; filled only by parseMessages and read by setTabFragment, so it stays
     * empty until the count request succeeds.
     */
    List<Type> mTypes = new ArrayList<>();

    @Override
    protected void setUpViews() {
        super.setUpViews();
        setBarTitle("邮箱", Gravity.CENTER);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // Runs while mTypes is still empty, so the adapter gets no pages yet; the real tabs arrive
        // after loadData completes.
        setTabFragment();
        setUpIndicatorWidth(10.0F);
        setRightImage(R.mipmap.icon_write);
        loadData();
    }

    @Background
    void loadData() {
        String serData = NetHelper.getNoField("http://portal.example/mobile/email/getCount", getRetrofit());
        // When checkException returns true for the response, parsing is skipped and no tabs are
        // added.
        if (checkException(serData)) return;
        parseMessages(serData);
    }

    @UiThread
    void parseMessages(String servData) {
        try {
            JSONObject jo = new JSONObject(servData);
            // optInt yields 0 for a missing or non-numeric status, so only a non-zero status
            // counts as success; e.g. status 1 with receiveCount 3 gives the title "收件箱 (3)".
            if (!"0".equals("" + jo.optInt("status"))) {
                String data = jo.optString("data");
                JSONObject jsonData = new JSONObject(data);
                mTypes.add(new Type("收件箱 (" + jsonData.optInt("receiveCount") + ")", "inbox", new ReceiveEmailFragment_()));
                mTypes.add(new Type("发件箱(" + jsonData.optInt("sendCount") + ")", "outbox", new SendEmailFragment_()));
            } else {
                showToastInUI(jo.optString("desc"));
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }
        // Called even after a failed or unparsable response; with mTypes still empty the adapter
        // keeps whatever pages it already had.
        setTabFragment();
    }

    private void setTabFragment() {
        if (mTabPageAdapter != null) {
            // Clears only when there is something to replace, so an empty list never wipes
            // existing pages.
            if (mTypes.size() > 0) {
                mTabPageAdapter.clear();
            }
            for (Type type : mTypes) {
                Bundle bundle = new Bundle();
                // Any query type other than "inbox" falls through to the send-page URL.
                if (type.getQueryType().equals("inbox")) {
                    bundle.putString("_url", "http://portal.example/mobile/email/getReceivePage");
                } else {
                    bundle.putString("_url", "http://portal.example/mobile/email/getSendPage");
                }
                type.getmFragment().setArguments(bundle);
                mTabPageAdapter.addFragment(type.getmFragment(), type.getName());
            }
            mTabPageAdapter.notifyDataSetChanged();
        }
    }

    @Click
    public void rightImage() {
        openActivity(EmailAddActivity_.class);
    }

    /**
     * Pairs a tab title with the key that selects its page URL and the fragment shown in that tab.
     */
    class Type {

        private String name;
        private String queryType;
        private Fragment mFragment;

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

        public Fragment getmFragment() {
            return mFragment;
        }

        public void setmFragment(Fragment mFragment) {
            this.mFragment = mFragment;
        }

        public Type(String name, String queryType, Fragment mFragment) {
            this.name = name;
            this.queryType = queryType;
            this.mFragment = mFragment;
        }
    }
}
