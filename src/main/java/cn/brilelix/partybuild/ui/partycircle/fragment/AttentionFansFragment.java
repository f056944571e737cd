/*
 * Shows one member's paged follow list or fans list and lets the user follow or unfollow from a
 * row. loadData runs in the background, requests one page and hands the raw reply to parseMessages
 * on the UI thread. parseMessages parses the rows into AttentionFans and merges them into
 * mAttentionFans, the list the adapter was built on. A status tap from the adapter goes through
 * onStatusClick to updateStatus in the background, then to parseUpdateStatus on the UI thread.
 * That method updates or removes the row and marks the hosting AttentionFansActivity so dynamics
 * get refreshed.
 */
package cn.brilelix.partybuild.ui.partycircle.fragment;

import android.text.TextUtils;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.ui.base.activity.BaseActivity;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.base.fragment.BaseRecycleFragment;
import cn.brilelix.partybuild.ui.partycircle.activity.AttentionFansActivity;
import cn.brilelix.partybuild.ui.partycircle.adapter.AttentionFansAdapter;
import cn.brilelix.partybuild.ui.partycircle.data.AttentionFans;
import cn.brilelix.partybuild.ui.pub.data.User;
import cn.brilelix.partybuild.ui.pub.data.server.UserServer;
import cn.brilelix.partybuild.util.Loger;
import cn.brilelix.partybuild.util.StringUtil;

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
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关注、粉丝
 */

@EFragment(R.layout.xrecycleview)
public class AttentionFansFragment extends BaseRecycleFragment implements AttentionFansAdapter.OnStatusClickListener {

    /**
     * Equal to "attention" for the follow list; any other value, null included, queries the fans
     * list.
     */
    @FragmentArg
    String _flag;
    /**
     * 0 means no id was passed, and setUpViews then substitutes the signed-in user's id.
     */
    @FragmentArg
    long partyMemberId;
    @FragmentArg
    String otherName;
    /**
     * Handed to the adapter by reference, so it is only cleared and appended in place and never
     * reassigned.
     */
    private List<AttentionFans> mAttentionFans = new ArrayList<>();
    UserServer mUserServer = new UserServer();
    long myPartyMemberId;

    @Override
    protected void setUpViews() {
        // Reads the stored user through the Realm that onDestroy closes; both ids are set before
        // super.setUpViews, and setBaAdapter passes them to the adapter.
        User user = mUserServer.queryUserFromRealm();
        if (partyMemberId == 0)
            partyMemberId = user.getPartyMemberId();
        myPartyMemberId = user.getPartyMemberId();
        super.setUpViews();
    }

    @Override
    protected BaseAdapter setBaAdapter() {
        return new AttentionFansAdapter(getActivity(), mAttentionFans, _flag, this, partyMemberId, myPartyMemberId);
    }

    @Override
    @Background(id = "loadData")
    protected void loadData() {
        if (checkActvityIsDestroy()) return;
        Map<String, Object> params = new HashMap<>();
        params.put("pageIndex", mPageManager.getPageIndex());
        params.put("pageSize", mPageManager.getPageSize());
        // The same id is sent as partyMemberId for the follow list and as toPartyMemberId for the
        // fans list.
        if ("attention".equals(_flag)) {
            params.put("partyMemberId", partyMemberId);
        } else {
            params.put("toPartyMemberId", partyMemberId);
        }
        String servData = NetHelper.getByFieldMap("http://partybuild.example/mobile/space/attention/getMyAttention", ((BaseActivity) getActivity()).getRetrofit(), params);
        // Returns early when checkListException reports a failed reply, so parseMessages runs only
        // for a usable response.
        if (checkListException(servData))
            return;
        parseMessages(servData);
    }

    @UiThread
    void parseMessages(String servData) {
        List<AttentionFans> attentionFans = new ArrayList<>();

        try {
            JSONObject objects = new JSONObject(servData);
            int status = objects.optInt("status");
            // Any nonzero status counts as success; a missing status reads as 0 through optInt and
            // shows the server's desc as a toast instead.
            if (!"0".equals(status + "")) {
                JSONObject data = objects.optJSONObject("data");
                if (data != null) {
                    mPageManager.setPageCount(data.optInt("pageCount"));
                    // The inner data holds the rows as a JSON array string that Gson turns into
                    // AttentionFans, while pageCount goes to the page manager for paging.
                    String dataJson = data.optString("data");
                    if (StringUtil.isNotNull(dataJson)) {
                        attentionFans.addAll(new Gson().fromJson(dataJson, new TypeToken<List<AttentionFans>>() {
                        }.getType()));
                    }
                }
            } else {
                showToastInUI(getActivity(), objects.optString("desc"));
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }

        // Page 0 replaces the list and later pages append; this also runs after a failed or
        // unparsable reply, so page 0 then leaves an empty list.
        if (mPageManager.getPageIndex() == 0) {
            mAttentionFans.clear();
        }
        mAttentionFans.addAll(attentionFans);
        refreshView();
    }

    @Override
    public void onDestroy() {
        // Closes the Realm that queryUserFromRealm used in setUpViews.
        if (mUserServer != null) {
            mUserServer.closeRealm();
        }
        super.onDestroy();
    }

    @Override
    public void onStatusClick(long targetPartyMemberId, int attentionType, int position, boolean isSelf) {
        // Only forwards to updateStatus, so the network call runs off the UI thread.
        updateStatus(targetPartyMemberId, attentionType, position, isSelf);
    }

    @Background(id = "AttentionFansFragment_updateStatus")
    protected void updateStatus(long targetPartyMemberId, int attetionType, int position, boolean isSelf) {
        if (checkActvityIsDestroy()) return;
        Map<String, Object> params = new HashMap<>();
        params.put("toPartyMemberId", targetPartyMemberId);
        String url;
        // A row already followed (type 2), any row in the user's own follow list, or a row the
        // viewer follows in another member's list (type 1), gets unfollowed; otherwise a follow
        // is sent.
        if (("attention".equals(_flag) && isSelf) || attetionType == 2 || (!isSelf && attetionType == 1)) {
            url = "http://partybuild.example/mobile/space/attention/cancelAttention";
        } else {
            url = "http://partybuild.example/mobile/space/attention/addAttention";
        }
        String servData = NetHelper.postByFieldMap(url, ((BaseActivity) getActivity()).getRetrofit(), params);
        // An interrupted call ends silently, while an empty reply shows the load error state and
        // skips parsing.
        if ("interrupted".equals(servData)) return;
        if (TextUtils.isEmpty(servData)) {
            loadError();
            return;
        }
        parseUpdateStatus(servData, position, isSelf);
    }

    @UiThread
    protected void parseUpdateStatus(String servData, int position, boolean isSelf) {
        dismissProgressDialog(getActivity());
        try {
            JSONObject objects = new JSONObject(servData);
            int status = objects.optInt("status");
            if (!"0".equals(status + "")) {
                JSONObject data = objects.optJSONObject("data");
                // In one's own follow list the row is removed, since every tap there cancels the
                // follow; in one's own fans list the row takes the new attentionType; with isSelf
                // false it takes the new withOtherAttentionType. Rows that stay are redrawn one at
                // a time.
                if (isSelf) {
                    if ("attention".equals(_flag)) {
                        if (mAttentionFans != null) {
                            mAttentionFans.remove(position);
                        }
                        if (mAttentionFans != null && xrecycleview != null) {
                            xrecycleview.notifyItemRemoved(mAttentionFans, position);
                        }
                    } else {
                        mAttentionFans.get(position).setAttentionType(data.optInt("attentionType"));
                        xrecycleview.notifyItemChanged(position, "update");
                    }
                } else {
                    mAttentionFans.get(position).setWithOtherAttentionType(data.optInt("withOtherAttentionType"));
                    xrecycleview.notifyItemChanged(position, "update");
                }
                // 有关注、取消关注操作的话就需要刷新动态
                ((AttentionFansActivity) getActivity()).setUpdateDynamic(true);
            } else {
                showToastInUI(getActivity(), objects.optString("desc"));
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (mBaseAdapter != null && isVisibleToUser) {
            setCancelLoadDataOnResume(false);
            super.onResume();
        } else {
            setCancelLoadDataOnResume(!isVisibleToUser);
        }
    }
}
