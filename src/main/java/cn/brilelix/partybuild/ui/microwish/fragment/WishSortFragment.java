/*
 * A paged ranking screen built on BaseRecycleFragment. loadData runs off the main thread: it
 * builds the page index, page size and an optional status filter, fetches the getWishNums endpoint
 * through NetHelper with the host activity's Retrofit, and passes the raw text to parseMessages.
 * parseMessages runs on the main thread. It reads the page count, the ranked entries and the
 * current user's own entry, then merges the entries into mSortInfoList, refreshes the adapter and
 * redraws the header with setCurUser. mSortInfoList is the same list instance the adapter reads,
 * and curSort holds the header's data between loads.
 */
package cn.brilelix.partybuild.ui.microwish.fragment;

import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.ui.base.activity.BaseActivity;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.base.fragment.BaseRecycleFragment;
import cn.brilelix.partybuild.ui.microservice.data.MicroWishSort;
import cn.brilelix.partybuild.ui.microwish.adapter.WishSortAdapter;
import cn.brilelix.partybuild.util.Loger;
import cn.brilelix.partybuild.util.StringUtil;
import cn.brilelix.partybuild.view.MyDividerItemDecoration;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微心愿服务总榜
 */
@EFragment(R.layout.fragment_sortlist)
public class WishSortFragment extends BaseRecycleFragment {
    public static final String TAG = WishSortFragment.class.getName();

    /**
     * Filled from the fragment arguments before onCreate, if present.
     */
    @FragmentArg
    boolean isShowTitle;

    /**
     * When non-empty, it is sent to the server as the "status" parameter.
     */
    @FragmentArg
    String queryType;

    /**
     * These belong to the header that shows the current user's own rank.
     */
    @ViewById
    TextView other, score, organ, name, sortNum;
    @ViewById
    SimpleDraweeView head_pic;
    @ViewById
    ImageView sortImage;

    @ViewById
    View headView;
    /**
     * This instance is handed to WishSortAdapter and is only ever cleared and appended to, never
     * reassigned, so the adapter always sees the current data.
     */
    List<MicroWishSort> mSortInfoList = new ArrayList<>();

    @AfterViews
    void setViews() {
        // Adds a thin divider coloured colorEaeaea between the recycler's rows.
        MyDividerItemDecoration decoration = new MyDividerItemDecoration(getActivity(), 1).setSpace(2).
            setStepPosition(0).setDividerColor(ContextCompat.getColor(getActivity(), R.color.colorEaeaea));
        xrecycleview.addItemDecoration(decoration);
    }

    @Override
    protected BaseAdapter setBaAdapter() {
        return new WishSortAdapter(getActivity(), mSortInfoList);
    }

    @Override
    @Background(id = "WishSortFragment_loadData")
    protected void loadData() {
        // Returns before any request if the host activity is already finishing or gone.
        if (checkActvityIsDestroy()) return;
        Map<String, Object> listParams = new HashMap<String, Object>();
        listParams.put("pageIndex", mPageManager.getPageIndex());
        listParams.put("pageSize", mPageManager.getPageSize());
        if (StringUtil.isNotEmpty(queryType))
            listParams.put("status", queryType);

        // The call blocks, which is acceptable only because this method runs on a background
        // thread.
        String serv = NetHelper.getByFieldMap("http://api.example/mobile/miniMicroWish/getWishNums",
            ((BaseActivity) getActivity()).getRetrofit(), listParams);
        // If checkListException reports a failed response, parsing is skipped.
        if (checkListException(serv)) return;
        parseMessages(serv);
    }

    @UiThread
    void parseMessages(String servData) {
        List<MicroWishSort> dataList = new ArrayList<>();
        try {
            JSONObject root = new JSONObject(servData);
            // optInt returns 0 when "status" is missing or not a number, so a missing status takes
            // the error branch and shows "desc" as a toast. Any non-zero status is treated as
            // success.
            if (!"0".equals("" + root.optInt("status"))) {
                JSONObject data = root.optJSONObject("data");
                if (data != null) {
                    mPageManager.setPageCount(data.optInt("pageCount"));
                    // The key is read as it stands. Gson returns null for a JSON "null" value,
                    // hence the null check before addAll.
                    if(data.has("wishNumsListishList")) {
                        String result = data.optString("wishNumsListishList");
                        Gson gson = new Gson();
                        List<MicroWishSort> parsed = gson.fromJson(result, new TypeToken<List<MicroWishSort>>() {
                        }.getType());
                        if (parsed != null) dataList.addAll(parsed);
                    }
                    // curSort is replaced only when "curData" is present. Otherwise the previous
                    // user entry stays and is shown again.
                    if(data.has("curData")){
                        String curData=data.optString("curData");
                        Gson curGson=new Gson();
                        curSort=curGson.fromJson(curData,new TypeToken<MicroWishSort>(){}.getType());
                    }
                }
            } else
                showToastInUI(getActivity(), root.optString("desc"));
        } catch (JSONException e) {
            // After a parse error the method still carries on and merges whatever was collected,
            // which may be nothing.
            Loger.e("json parse error-->>" + e.getMessage());
        }
        // Page index 0 means a fresh first page, so old rows are dropped. A later page, such as
        // index 2, appends to the rows already shown.
        if (mPageManager.getPageIndex() == 0)
            mSortInfoList.clear();
        mSortInfoList.addAll(dataList);
        refreshView();
        // The header is redrawn after the list, from whatever curSort now holds.
        setCurUser();
    }

    private MicroWishSort curSort;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing true interrupts a load that is already running, as well as dropping queued ones.
        BackgroundExecutor.cancelAll("WishSortFragment_loadData", true);
    }

    /**
     * Public entry point that lets a host trigger the base class's reload.
     */
    public void reloadData() {
        reload();

    }

    /**
     * Shows the header only when a current-user entry exists. Otherwise the header is hidden.
     */
    public void setCurUser() {
        if (curSort != null) {
            sortImage.setVisibility(View.VISIBLE);
            sortNum.setVisibility(View.VISIBLE);
            // The rank comes from the server's entry, unlike the list rows, which use their
            // position.
            sortNum.setText(String.valueOf(curSort.getRank()));
            // Name, organ and photo are set only when non-empty, so in that case the header keeps
            // its earlier values.
            if (StringUtil.isNotEmpty(curSort.getName())) {
                name.setText(curSort.getName());
            }
            if (StringUtil.isNotEmpty(curSort.getOrganName())) {
                organ.setText(curSort.getOrganName());
            }
            score.setText(curSort.getNums() + "个");
            if (StringUtil.isNotEmpty(curSort.getMemPhotoUri())) {
                showPic(curSort.getMemPhotoUri(),head_pic);
            }
            // Any rank other than 1 shows the gap to the next rank up (getReleaseNum) in red. Rank
            // 1 shows the congratulation text instead.
            if (curSort.getRank() != 1) {
                other.setText(Html.fromHtml("<font color=#666666>距离上一名还差</font> <font color=#ce1724>" + curSort.getReleaseNum() + "</font><font color=#666666>分 再接再厉</font>"));
            } else {
                other.setText(Html.fromHtml("<font color=#666666>恭喜你当前排名</font> <font color=#ce1724>第一</font><font color=#666666>继续保持</font>"));
            }
            showView(headView, View.VISIBLE);
        } else {
            showView(headView, View.GONE);
        }
    }
}
