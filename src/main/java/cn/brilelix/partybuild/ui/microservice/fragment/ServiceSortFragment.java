/*
 * Shows a paged ranking list together with a header card for the current user. loadData runs on a
 * background thread: it sends the page index, page size and an optional time flag to the
 * configured url, then hands the raw response to parseMessages. parseMessages runs on the UI
 * thread. It reads the page count, the current user's entry and the page of ranked entries, and
 * appends them to mSortInfoList, the same list the MicroServiceSortAdapter renders. It then
 * refreshes the list and fills the header through setCurUser.
 */
package cn.brilelix.partybuild.ui.microservice.fragment;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.ui.base.activity.BaseActivity;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.base.fragment.BaseRecycleFragment;
import cn.brilelix.partybuild.ui.microservice.adapter.MicroServiceSortAdapter;
import cn.brilelix.partybuild.ui.microservice.data.MicroServiceSort;
import cn.brilelix.partybuild.util.Loger;
import cn.brilelix.partybuild.util.StringUtil;
import cn.brilelix.partybuild.view.MyDividerItemDecoration;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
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
 *微服务排行
 */
@EFragment(R.layout.fragment_sortlist)
public class ServiceSortFragment extends BaseRecycleFragment {
    public static final String TAG = ServiceSortFragment.class.getName();

    /**
     * Passed to the adapter and used in the header as the suffix after each score value.
     */
    @FragmentArg
    String showType;//比如小时或分钟
    @FragmentArg
    boolean isShowTitle;
    /**
     * The endpoint requested by loadData. It is set only through the fragment arguments.
     */
    @FragmentArg
    String url;//接口
    /**
     * Only the exact value time adds isVolTime=1 to the request. Any other value, or none, leaves
     * it out.
     */
    @FragmentArg
    String queryType;
    @ViewById
    View headView;
    @ViewById
    TextView name;//用户名字
    @ViewById
    TextView score;//用户指标
    @ViewById
    TextView organ;//机构
    @ViewById
    TextView other;//与上一名差距提示
    @ViewById
    SimpleDraweeView head_pic;//头像
    @ViewById
    TextView sortNum;//当前用户排名
    @ViewById
    ImageView sortImage;
    /**
     * The adapter receives this very instance, so clearing or appending to it and then calling
     * refreshView is what updates the visible rows.
     */
    List<MicroServiceSort> mSortInfoList = new ArrayList<>();
    /**
     * Overwritten only when a response contains curData. If a later page omits it, the earlier
     * entry remains and is shown again.
     */
    private MicroServiceSort curSort;//当前用户信息

    @AfterViews
    void setViews() {
        MyDividerItemDecoration myDividerItemDecoration = new MyDividerItemDecoration(getActivity(),
                StaggeredGridLayoutManager.VERTICAL);
        // Draws a 2-unit divider in colour Eaeaea between rows, starting from position 0.
        myDividerItemDecoration.setSpace(2).setStepPosition(0).setDividerColor(ContextCompat.getColor(getActivity(),R.color.colorEaeaea));
        xrecycleview.addItemDecoration(myDividerItemDecoration);
    }

    @Override
    protected BaseAdapter setBaAdapter() {
        return new MicroServiceSortAdapter(getActivity(), mSortInfoList,showType);
    }


    /**
     * 网络请求数据
     */
    @Override
    @Background(id = "ServiceSortFragment_loadData")
    protected void loadData() {
        // Stops before any network work once the hosting activity is gone.
        if (checkActvityIsDestroy()) return;
        Map<String, Object> params = new HashMap<>();
        params.put("pageIndex", mPageManager.getPageIndex());
        params.put("pageSize", mPageManager.getPageSize());
        if(StringUtil.isNotEmpty(queryType) && queryType.equals("time")){
            params.put("isVolTime",1);
        }
        // A blocking request. It is acceptable here only because this method runs on the
        // background executor.
        String servData = NetHelper.getByFieldMap(url, ((BaseActivity) getActivity()).getRetrofit(), params);
        // Loading ends here without parsing whenever checkListException reports true for the
        // response.
        if(checkListException(servData)){
            return;
        }
        // The subclass reroutes this call to the UI thread, so the background task returns at once
        // and parsing happens later.
        parseMessages(servData);
    }

    @UiThread
    void parseMessages(String servData) {
        List<MicroServiceSort> list = new ArrayList<>();
        JSONObject json;
        try {
            json = new JSONObject(servData);
            // optInt yields 0 when status is absent. So a status of 0 or a missing status shows
            // the desc toast, and any other value is treated as success.
            if (!"0".equals("" + json.optInt("status"))) {
                JSONObject data = json.optJSONObject("data");
                if (data != null) {
                    mPageManager.setPageCount(data.optInt("pageCount"));

                    if (data.has("curData")) {//当前用户信息
                        String dataStr = data.optString("curData");
                        Type type = new TypeToken<MicroServiceSort>() {}.getType();
                        // A missing or empty curData leaves curSort as Gson returns it, which
                        // setCurUser treats as no data when null.
                        curSort = new Gson().fromJson(dataStr, type);
                    }

                    if (data.has("volTime")) {
                        String dataStr = data.optString("volTime");
                        Type type = new TypeToken<List<MicroServiceSort>>() {}.getType();
                        List<MicroServiceSort> parsed = new Gson().fromJson(dataStr, type);
                        // Gson can return null for a null or empty array string. The guard keeps
                        // addAll from failing in that case.
                        if (parsed != null) list.addAll(parsed);
                    }
                }
            } else {
                showToastInUI(getActivity(), json.optString("desc"));
            }
        } catch (JSONException e) {
            // After a parse error the list for this page stays empty, but the list is still
            // refreshed and the header redrawn below.
            Loger.e("json parse error-->>" + e.getMessage());
        }
        // Page 0 replaces the whole list. Any later page is appended, which is how load-more
        // extends the ranking.
        if (mPageManager.getPageIndex() == 0) {
            mSortInfoList.clear();
        }
        mSortInfoList.addAll(list);
        refreshView();
        setCurUser();//当前用户页面显示赋值
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels a pending or running load by the same id used for loadData's background task,
        // and interrupts it, so no response arrives after destruction.
        BackgroundExecutor.cancelAll("ServiceSortFragment_loadData", true);
    }

    /**
     * 重新加载数据
     */
    public void reloadData() {
        reload();
    }

    public void setCurUser(){
        // With no current-user entry, the whole header is hidden.
        if(curSort!=null){//有数据才显示
            sortImage.setVisibility(View.VISIBLE);
            sortNum.setVisibility(View.VISIBLE);
            // The header shows the server-supplied rank as a number. The row adapter, by contrast,
            // derives rank from position.
            sortNum.setText(String.valueOf(curSort.getRank()));
            // Name, organisation and avatar are written only when non-empty. Otherwise the header
            // keeps whatever it showed before.
            if(StringUtil.isNotEmpty(curSort.getVolName())){
                name.setText(curSort.getVolName());
            }

            if(StringUtil.isNotEmpty(curSort.getOrganName())){
                organ.setText(curSort.getOrganName());
            }

            if(StringUtil.isNotEmpty(curSort.getPhotoUri())){
                showPic(curSort.getPhotoUri(), head_pic);
            }

            if(StringUtil.isNotEmpty(showType)){
                score.setText(curSort.getVolTime()+showType);//当前用户指标
            }else{
                score.setText(curSort.getVolTime());
            }

            // Any rank other than 1 shows the gap to the next place using releaseNum. Rank 1 shows
            // the congratulation text instead.
            if(curSort.getRank()!=1){
                other.setText(Html.fromHtml("<font color=#666666>距离上一名还差</font> <font color=#ce1724>"
                        +curSort.getReleaseNum()+"</font><font color=#666666>分 再接再厉</font>"));
            }else{
                other.setText(Html.fromHtml("<font color=#666666>恭喜你当前排名</font> <font color=#ce1724>第一</font><font color=#666666>继续保持</font>"));
            }

            showView(headView,View.VISIBLE);

        }else{
            showView(headView,View.GONE);
        }
    }
}
