/*
 * Fetches wish-claim entries from _url in the background and splits them into a top-three list and
 * a list of the rest, both of which LoveWishClaimAdapter also holds. loadData stops early if the
 * activity is gone or the response is flagged, and otherwise calls parseMessages and then
 * refreshView. Both run as UI-thread posts in that order, so the lists are refilled before the
 * refresh. setViews adds a divider once the views are bound, and onDestroy cancels the pending
 * fetch.
 */
package cn.brilelix.partybuild.ui.voluntaryservice.fragment;

import android.support.v4.content.ContextCompat;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.ui.base.activity.BaseActivity;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.base.fragment.BaseRecycleFragment;
import cn.brilelix.partybuild.ui.voluntaryservice.adapter.love.LoveWishClaimAdapter;
import cn.brilelix.partybuild.ui.voluntaryservice.data.LoveWishClaim;
import cn.brilelix.partybuild.util.Loger;
import cn.brilelix.partybuild.view.MyDividerItemDecoration;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.api.BackgroundExecutor;
import org.json.JSONException;
import org.json.JSONObject;

@EFragment(R.layout.xrecycleview)
public class LoveWishClaimFragment
        extends BaseRecycleFragment {

    @FragmentArg
    String _url;

    /**
     * Holds at most three items, with the second parsed item moved to the front; the adapter keeps
     * this same instance, so it is cleared and refilled, never replaced.
     */
    private List<LoveWishClaim> mTopThree = new ArrayList<>();
    /**
     * Shared with the adapter; refilled with a marker entry and then the items from the fourth one
     * on.
     */
    private List<LoveWishClaim> mLoveWishClaims = new ArrayList<>();

    @AfterViews
    void setViews() {
        setNoMoreFooter();
        MyDividerItemDecoration smallDividerItem = new MyDividerItemDecoration(getActivity(), 1)
                .setSpace(2)
                .setStepPosition(0, 1)
                .setDividerColor(ContextCompat.getColor(getActivity(), R.color.colorEaeaea));
        xrecycleview.addItemDecoration(smallDividerItem);
    }

    @Override
    protected BaseAdapter setBaAdapter() {
        return new LoveWishClaimAdapter(getActivity(), mLoveWishClaims, mTopThree);
    }

    @Override
    @Background(id = "LoveWishClaimFragment_loadData")
    protected void loadData() {
        // Returns before the network call when checkActvityIsDestroy reports true, since the
        // BaseActivity cast below needs a live activity.
        if (checkActvityIsDestroy()) return;
        String res = NetHelper.getNoField(_url, ((BaseActivity) getActivity()).getRetrofit());
        // A flagged response leaves the lists and views as they were.
        if (checkListException(res)) {
            return;
        }
        parseMessages(res);
        refreshView();
    }

    @UiThread
    void parseMessages(String servData) {
        List<LoveWishClaim> dataList = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(servData);
            // optInt gives 0 when status is absent or not numeric; any other value counts as
            // success, and 0 shows desc as a toast.
            if (!"0".equals("" + jsonObject.optInt("status"))) {
                String data = jsonObject.optString("data");
                if (data != null) {
                    Gson gson = new Gson();
                    // A missing data field gives an empty string, for which Gson returns null; the
                    // check below skips that case.
                    List<LoveWishClaim> parsed = gson.fromJson(data, new TypeToken<List<LoveWishClaim>>() {
                    }.getType());
                    if (parsed != null)
                        dataList.addAll(parsed);
                }
            } else {
                showToastInUI(getActivity(), jsonObject.optString("desc"));
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }

        // Reached even after a JSON error, so a failed parse or an empty list leaves both lists
        // empty with no marker.
        mLoveWishClaims.clear();
        // placeholder entry ahead of the remaining items
        if (!dataList.isEmpty())
            mLoveWishClaims.add(new LoveWishClaim(-1092L));
        mTopThree.clear();
        // For A, B, C, D, E: A is appended, B is inserted at 0 giving [B, A], and C is appended
        // giving [B, A, C]; D and E follow the marker in mLoveWishClaims.
        for (int i = 0; i < dataList.size(); i++) {
            if (i < 3) {
                if (i == 1)
                    mTopThree.add(0, dataList.get(i));
                else
                    mTopThree.add(dataList.get(i));
            } else {
                mLoveWishClaims.add(dataList.get(i));
            }
        }

    }

    @Override
    public void onAdapterItemClickListen(Object data) {
        super.onAdapterItemClickListen(data);
        Loger.d(data);

    }

    @Override
    public void onDestroy() {
        // Uses the same id as the @Background task and interrupts it if it is running.
        BackgroundExecutor.cancelAll("LoveWishClaimFragment_loadData", true);
        super.onDestroy();
    }
}
