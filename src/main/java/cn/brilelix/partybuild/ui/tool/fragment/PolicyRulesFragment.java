/*
 * Shows a paged list of policy announcements fetched from the URL given as a fragment argument,
 * and opens a tapped entry in a web view. loadData runs off the UI thread and requests the current
 * page using the page manager's size and index. parseMessages then runs on the UI thread, merges
 * the entries into the list shared with the adapter and refreshes the view.
 */
package cn.brilelix.partybuild.ui.tool.fragment;

import android.support.v4.content.ContextCompat;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.ui.announcement.data.Announcement;
import cn.brilelix.partybuild.ui.base.activity.BaseActivity;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.base.fragment.BaseRecycleFragment;
import cn.brilelix.partybuild.ui.pub.activity.WebViewActivity_;
import cn.brilelix.partybuild.ui.tool.adapter.PolicyRulesAdapter;
import cn.brilelix.partybuild.util.Loger;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.api.BackgroundExecutor;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 政策法规
 */
@EFragment(R.layout.xrecycleview)
public class PolicyRulesFragment extends BaseRecycleFragment {
    @FragmentArg
    String _url;
    @FragmentArg
    String _title;

    private List<Announcement> mAnnouncements = new ArrayList<>();

    @Override
    protected void setUpViews() {
        super.setUpViews();
        xrecycleview.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorEeeef3));
    }

    @Override
    protected BaseAdapter setBaAdapter() {
        PolicyRulesAdapter adapter = new PolicyRulesAdapter(getActivity(), mAnnouncements);
        // Entry times are shown only when no title argument was supplied; any non-null _title
        // hides them.
        adapter.setShowTime(_title != null ? false : true);
        return adapter;
    }

    @Background(id = "PolicyRulesFragment_loadData")
    @Override
    protected void loadData() {
        // Stops early if the host activity is gone, because the request below casts getActivity()
        // to BaseActivity to get its Retrofit instance.
        if (checkActvityIsDestroy()) return;
        Map<String, Object> map = new HashMap<>();
        map.put("pageSize", mPageManager.getPageSize());
        map.put("pageIndex", mPageManager.getPageIndex());
        String servData = NetHelper.getByFieldMap(_url, ((BaseActivity) getActivity()).getRetrofit(), map);
        if (checkListException(servData)) return;
        parseMessages(servData);
    }

    @UiThread
    void parseMessages(String servData) {

        List<Announcement> announcements = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(servData);
            // A non-zero status is handled as success and its data block is read; status 0 instead
            // shows the server's desc message as a toast.
            if (!"0".equals(jsonObject.optInt("status") + "")) {
                jsonObject = jsonObject.optJSONObject("data");
                if (jsonObject != null) {
                    mPageManager.setPageCount(jsonObject.optInt("pageCount"));
                    String data = jsonObject.optString("data");
                    Gson gson = new Gson();
                    // If "data" is missing, optString returns an empty string and Gson may yield
                    // null, in which case no entries are added.
                    List<Announcement> parsed = gson.fromJson(data, new TypeToken<List<Announcement>>() {
                    }.getType());
                    if (parsed != null) {
                        announcements.addAll(parsed);
                    }
                }
            } else {
                showToastInUI(getActivity(), jsonObject.optString("desc"));
            }
        } catch (JSONException e) {
            // A parse failure is only logged; the code below still runs with an empty batch, so on
            // page 0 the list is emptied and refreshed.
            Loger.e("json parse error-->>" + e.getMessage());
        }

        // Page 0 replaces the list and later pages append to it: with ten items per page, loading
        // page 0 and then page 1 leaves twenty entries.
        if (mPageManager.getPageIndex() == 0) {
            mAnnouncements.clear();
        }
        mAnnouncements.addAll(announcements);
        refreshView();
    }

    public void reloadData() {
        reload();
    }

    @Override
    public void onAdapterItemClickListen(Object o) {
        super.onAdapterItemClickListen(o);
        Announcement msg = (Announcement) o;
        Map<String, Object> map = new HashMap<>();
        map.put("_title", _title);
        map.put("_url", msg.getUrl());
        openActivity(WebViewActivity_.class, getActivity(), map);
    }

    @Override
    public void onDestroy() {
        // The id matches the @Background id on loadData, so a pending or running load is
        // cancelled, with interruption, before the fragment is destroyed.
        BackgroundExecutor.cancelAll("PolicyRulesFragment_loadData", true);
        super.onDestroy();
    }
}
