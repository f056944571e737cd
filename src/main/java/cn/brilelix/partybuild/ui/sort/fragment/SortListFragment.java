/*
 * Loads a paged member score ranking into a list and can show a header with the current user's own
 * ranking. setViews reads the user's organ id and picks the URL. loadData then builds the page
 * request on a background thread, and parseMessages turns the reply into curSort and rows on the
 * UI thread. The rows go into mSortInfoList, the same list the adapter from setBaAdapter displays.
 * A first-page load clears that list in place, and later pages append to it. setCurUser then fills
 * the header and looks up the rank just above the user among the loaded rows.
 */
package cn.brilelix.partybuild.ui.sort.fragment;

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
import cn.brilelix.partybuild.ui.education.adapter.OnlineSortAdapter;
import cn.brilelix.partybuild.ui.education.data.OnlineSort;
import cn.brilelix.partybuild.ui.pub.data.User;
import cn.brilelix.partybuild.ui.pub.data.server.UserServer;
import cn.brilelix.partybuild.util.Loger;
import cn.brilelix.partybuild.util.StringUtil;
import cn.brilelix.partybuild.view.MyDividerItemDecoration;
import cn.brilelix.partybuild.view.MyRatingBar;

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
 * 党员综合积分排名: 上方为当前用户的排名, 积分和星级, 下方为分页的排名列表.
 * queryType 为 "my" 时只排本支部, 其他为全部.
 * 服务器返回 data.memberPointSort (当前用户) 与 data.scoreSortPage {pageCount, data}.
 */
@EFragment(R.layout.fragment_sortlist)
public class SortListFragment extends BaseRecycleFragment {
    public static final String TAG = SortListFragment.class.getName();

    /** 只排本支部 */
    public static final String QUERY_MY = "my";
    /** 全部党员 */
    public static final String QUERY_ALL = "all";
    /** 默认的排名接口 */
    public static final String SORT_URL = "http://partybuild.example/mobile/memberStaticsScore/getScoreSortList";
    /** 满分, 星级按积分占满分的比例 */
    private static final float FULL_POINT = 100f;

    /**
     * Defaults to false when the argument is absent, and then setCurUser hides the header after
     * every load.
     */
    @FragmentArg
    boolean isShowTitle;
    @FragmentArg
    String queryType;
    @FragmentArg
    String url;

    @ViewById
    TextView other, score, organ, name;
    @ViewById
    MyRatingBar ratingBar;
    @ViewById
    SimpleDraweeView head_pic;
    @ViewById
    TextView sortNum;
    @ViewById
    ImageView sortImage;

    /** 与适配器共用, 只能原地修改 */
    List<OnlineSort> mSortInfoList = new ArrayList<>();
    UserServer mUserServer = new UserServer();
    /** 当前用户的排名 */
    private OnlineSort curSort;
    /**
     * Stays 0 when no user is stored, and it is sent with the request only for the "my" query
     * type.
     */
    private long organId;

    @AfterViews
    void setViews() {
        User user = mUserServer.queryUserFromRealm();
        if (user != null) {
            organId = user.getOrganId();
        }
        // A null or empty url argument falls back to SORT_URL.
        if (!StringUtil.isNotEmpty(url)) {
            url = SORT_URL;
        }
        MyDividerItemDecoration decoration = new MyDividerItemDecoration(getActivity(), 1).setSpace(2)
                .setStepPosition(0).setDividerColor(ContextCompat.getColor(getActivity(), R.color.colorEaeaea));
        xrecycleview.addItemDecoration(decoration);
        // The header views stay hidden until a response supplies the current user's ranking.
        showHeader(false);
    }

    @Override
    protected BaseAdapter setBaAdapter() {
        // The adapter gets mSortInfoList itself, which is why parseMessages only clears and
        // appends to that list and never replaces it.
        return new OnlineSortAdapter(getActivity(), mSortInfoList);
    }

    @Override
    @Background(id = "SortFragment_loadData")
    protected void loadData() {
        // Stops before building the request when checkActvityIsDestroy returns true.
        if (checkActvityIsDestroy()) return;
        Map<String, Object> params = new HashMap<>();
        // The page index sent here also decides in parseMessages whether the rows replace the list
        // or extend it.
        params.put("pageIndex", mPageManager.getPageIndex());
        params.put("pageSize", mPageManager.getPageSize());
        if (QUERY_MY.equals(queryType)) {
            params.put("organId", organId);
        }
        // getActivity() is cast to BaseActivity for its Retrofit instance, so the host must be
        // one; a reply that checkListException flags ends the load here.
        String servData = NetHelper.getByFieldMap(url, ((BaseActivity) getActivity()).getRetrofit(), params);
        if (checkListException(servData)) {
            return;
        }
        parseMessages(servData);
    }

    /**
     * Runs on the UI thread, so mSortInfoList, which the adapter shares, is only changed on that
     * thread.
     */
    @UiThread
    void parseMessages(String servData) {
        List<OnlineSort> list = new ArrayList<>();
        try {
            JSONObject json = new JSONObject(servData);
            // optInt also gives 0 for a missing or non-numeric status, so those replies show desc
            // as a toast and add no rows.
            if ("0".equals("" + json.optInt("status"))) {
                showToastInUI(getActivity(), json.optString("desc"));
            } else {
                JSONObject data = json.optJSONObject("data");
                if (data != null) {
                    Gson gson = new Gson();
                    // curSort is replaced only when the reply has memberPointSort; otherwise the
                    // previous value is kept and shown again.
                    if (data.has("memberPointSort")) {
                        curSort = gson.fromJson(data.optString("memberPointSort"), OnlineSort.class);
                    }
                    JSONObject page = data.optJSONObject("scoreSortPage");
                    if (page != null) {
                        mPageManager.setPageCount(page.optInt("pageCount"));
                        List<OnlineSort> rows = gson.fromJson(page.optString("data"),
                                new TypeToken<List<OnlineSort>>() {
                                }.getType());
                        // Gson returns null for the empty string that optString gives when data is
                        // absent, so nothing is added in that case.
                        if (rows != null) {
                            list.addAll(rows);
                        }
                    }
                }
            }
        } catch (JSONException | RuntimeException e) {
            // Gson syntax errors are RuntimeExceptions, so they are caught together with JSON
            // errors, and the list update below still runs with whatever was parsed.
            Loger.e("json parse error-->>" + e.getMessage());
        }
        // Index 0 means a fresh first page: a reload of 20 rows replaces the old ones, while index
        // 1 appends its 20 rows to make 40.
        if (mPageManager.getPageIndex() == 0) {
            mSortInfoList.clear();
        }
        mSortInfoList.addAll(list);
        refreshView();
        // Runs after the rows are added, because the gap to the rank above is looked up in them.
        setCurUser();
    }

    /**
     * 重新加载数据
     */
    public void reloadData() {
        reload();
    }

    /**
     * 显示当前用户的排名; 没有数据或 isShowTitle 为 false 时隐藏
     */
    public void setCurUser() {
        if (curSort == null || !isShowTitle) {
            showHeader(false);
            return;
        }
        showHeader(true);
        setTextValueWithCheckNotNull(name, curSort.getPartyMemberName());
        setTextValueWithCheckNotNull(organ, curSort.getPartyOrganName());
        if (score != null) {
            score.setText(curSort.getPoint() + "分");
        }
        // Only an OnlineSortAdapter with both views bound draws the rank; otherwise the plain rank
        // number goes into sortNum.
        if (mBaseAdapter instanceof OnlineSortAdapter && sortImage != null && sortNum != null) {
            // 前三名显示奖牌, 其余显示名次数字
            ((OnlineSortAdapter) mBaseAdapter).setCurUserSort(sortImage, sortNum, curSort);
        } else if (sortNum != null) {
            sortNum.setText(String.valueOf(curSort.getSort()));
        }
        if (head_pic != null && StringUtil.isNotEmpty(curSort.getPhotoUri())) {
            showPic(curSort.getPhotoUri(), head_pic);
        }
        if (ratingBar != null) {
            // Stars are the point share of FULL_POINT, clamped to 0..1 and scaled to 5: 82 points
            // give 0.82 × 5 = 4.1, 130 points give 5, and negative points give 0.
            ratingBar.setSelNum(Math.max(0f, Math.min(1f, curSort.getPoint() / FULL_POINT)) * 5);
        }
        if (other != null) {
            if (curSort.getSort() == 1) {
                other.setText(Html.fromHtml("<font color=#666666>恭喜你当前排名</font> <font color=#ce1724>第一</font><font color=#666666>继续保持</font>"));
            } else {
                // The rank above is sort - 1 and is found only if that row is already loaded;
                // otherwise the plain rank text is used. For rank 5 at 86 points with rank 4 at
                // 90, the text shows 4 points.
                OnlineSort previous = findBySort(curSort.getSort() - 1);
                if (previous != null) {
                    other.setText(Html.fromHtml("<font color=#666666>距离上一名还差</font> <font color=#ce1724>"
                            + (previous.getPoint() - curSort.getPoint()) + "</font><font color=#666666>分 再接再厉</font>"));
                } else {
                    other.setText(Html.fromHtml("<font color=#666666>当前排名</font> <font color=#ce1724>第"
                            + curSort.getSort() + "名</font><font color=#666666> 再接再厉</font>"));
                }
            }
        }
    }

    /** 已加载的列表中名次为 sort 的一项 */
    private OnlineSort findBySort(int sort) {
        // Linear scan that returns the first loaded row with that rank, or null when none matches.
        for (OnlineSort item : mSortInfoList) {
            if (item.getSort() == sort) {
                return item;
            }
        }
        return null;
    }

    private void showHeader(boolean show) {
        int visibility = show ? View.VISIBLE : View.GONE;
        // Null entries are skipped, so showing or hiding works even when a view was not bound.
        View[] views = {other, score, organ, name, ratingBar, head_pic, sortNum, sortImage};
        for (View view : views) {
            if (view != null) {
                view.setVisibility(visibility);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels queued and running loadData tasks by their id, interrupting one that is running.
        BackgroundExecutor.cancelAll("SortFragment_loadData", true);
    }
}
