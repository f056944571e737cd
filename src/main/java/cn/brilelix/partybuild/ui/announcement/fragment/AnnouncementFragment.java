/*
 * Shows a paged list of notices that can be refreshed, and opens the chosen one in a web page.
 * After the views are bound, setUpViews reads the stored user and sets the header. loadData then
 * runs on a background thread, fetches one page using the page manager's size and index, hands the
 * raw JSON to parseMessages and asks for a refresh. parseMessages and refreshView are both queued
 * to the UI thread in that order, so mList, which the adapter shares, changes on the UI thread
 * before the list is redrawn.
 */
package cn.brilelix.partybuild.ui.announcement.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.ui.announcement.adapter.AnnouncementAdapter;
import cn.brilelix.partybuild.ui.announcement.data.Announcement;
import cn.brilelix.partybuild.ui.base.activity.BaseActivity;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.base.fragment.BaseRecycleFragment;
import cn.brilelix.partybuild.ui.pub.activity.WebViewActivity_;
import cn.brilelix.partybuild.ui.pub.data.server.UserServer;
import cn.brilelix.partybuild.util.Loger;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 介绍：通知公告列表
 */
@EFragment(R.layout.fragment_announcement)
public class AnnouncementFragment extends BaseRecycleFragment {

    public static final String TAG = AnnouncementFragment.class.getName();

    List<Announcement> mList = new ArrayList<>();
    UserServer mUserServer = new UserServer();
    long userId, partyMemberId;

    @FragmentArg String flag;
    @ViewById TextView title;
    @ViewById LinearLayout toolbar;

    @Override
    protected void setUpViews() {
        // getUserId is called on the query result, so a locally stored user is required before the
        // views are set up.
        userId = mUserServer.queryUserFromRealm().getUserId();
        partyMemberId = mUserServer.queryUserFromRealm().getPartyMemberId();

        title.setText("通知公告");

        // Any non-empty flag argument hides the toolbar; when no flag was passed, the toolbar
        // stays visible.
        if (!TextUtils.isEmpty(flag))
            toolbar.setVisibility(View.GONE);

        super.setUpViews();
    }

    @Override
    protected BaseAdapter setBaAdapter() {
        return new AnnouncementAdapter(getActivity(), mList);
    }

    @Background(id = "AnnouncementFragment_loadData")
    @Override
    protected void loadData() {
        // Stops before the network call if the host activity is already gone, because getActivity
        // is used just below.
        if (checkActvityIsDestroy()) return;
        String servData = null;

        servData = NetHelper.getNoFieldPages("http://partybuild.example/mobile/cms/special/getPage/CMS_TSLM_TZGG",
                ((BaseActivity) getActivity()).getRetrofit(), mPageManager.getPageSize(), mPageManager.getPageIndex());

        // Returns without parsing or refreshing when checkListException reports the response as
        // unusable.
        if (checkListException(servData)) return;
        parseMessages(servData);
        refreshView();
    }

    @UiThread
    void parseMessages(String servData) {
        List<Announcement> list = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(servData);
            // optInt gives 0 when status is absent, so a missing status is handled like status 0
            // and goes to the toast branch; any other value, for example 1, reads the page count
            // and the items.
            String status = "" + jsonObject.optInt("status");
            if (!"0".equals(status)) {                                      //操作成功
                JSONObject data = jsonObject.optJSONObject("data");
                mPageManager.setPageCount(jsonObject.optInt("pageCount"));
                servData = data.optString("data");

                if (servData != null) {
                    Gson mGson = new Gson();
                    Type type = new TypeToken<List<Announcement>>() {
                    }.getType();
                    // The inner data field is a JSON array string parsed into announcements; an
                    // empty one gives null, which adds nothing.
                    List<Announcement> parsed = mGson.fromJson(servData, type);
                    if (parsed != null) list.addAll(parsed);
                }
            } else {                                                        //操作失败
                showToastInUI(getActivity(), jsonObject.optString("desc"));
            }

        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }
        // Page index 0 is a refresh, so old items are dropped before this page is added; later
        // pages, for example index 2, are appended to what is already shown.
        if (mPageManager.getPageIndex() == 0) {                             //刷新清除数据
            mList.clear();
        }

        mList.addAll(list);
    }

    @Override
    public void onAdapterItemClickListen(Object item) {
        super.onAdapterItemClickListen(item);
        Announcement announcement = (Announcement) item;
        Map<String, Object> map = new HashMap<>();
        map.put("_title", "通知公告");
        map.put("_url", announcement.getUrl());
        openActivity(WebViewActivity_.class, getActivity(), map);
    }

    @Override
    public void onDestroy() {
        // Uses the same id as the @Background annotation on loadData, so a queued or running load
        // is cancelled, with interruption, when the fragment is destroyed.
        BackgroundExecutor.cancelAll("AnnouncementFragment_loadData", true);
        super.onDestroy();
    }

}
