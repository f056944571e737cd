/*
 * Shows the approved wish list page by page under a header for the stored user: photo, name and
 * the claimed-wish count returned by the server. loadData runs off the main thread with isApprove
 * fixed at 1 and an optional wishStatus from the popup filter. parseMessages, queued to the main
 * thread, then updates the claimed count and merges the page into mMicroWishs, which the adapter
 * displays, before refreshView runs. Buttons open the publish screen, the user's own wishes and
 * the sort screen, and a row tap opens the wish's URI in a web view.
 */
package cn.brilelix.partybuild.ui.microwish.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.ui.base.activity.XrecycleviewActivity;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.microservice.data.MicroWish;
import cn.brilelix.partybuild.ui.microwish.adapter.MicroWishNewAdapter;
import cn.brilelix.partybuild.ui.organlife.adapter.OrganLifeConditionAdapter;
import cn.brilelix.partybuild.ui.pub.activity.WebViewActivity_;
import cn.brilelix.partybuild.ui.pub.data.User;
import cn.brilelix.partybuild.ui.pub.data.server.UserServer;
import cn.brilelix.partybuild.util.DensityUtil;
import cn.brilelix.partybuild.util.FitStateUI;
import cn.brilelix.partybuild.util.Loger;
import cn.brilelix.partybuild.util.StringUtil;
import cn.brilelix.partybuild.view.MyDividerItemDecoration;
import cn.brilelix.partybuild.view.ViewPopupWindow;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_micro_wish)
public class MicroWishNewActivity extends XrecycleviewActivity {

    @ViewById
    RelativeLayout bar;
    @ViewById
    SimpleDraweeView head_pic;
    @ViewById
    TextView userName,claimState;
    @ViewById
    View blank;

    private List<MicroWish> mMicroWishs = new ArrayList<>();
    /**
     * Maps each filter label to a wishStatus code. It is a HashMap, so the popup's label order
     * follows hashing rather than the order the entries are put. The label mapped to an empty code
     * removes the filter.
     */
    Map<String, String> types = new HashMap<>();
    /**
     * Holds the current wishStatus code; while it is empty, the query leaves wishStatus out.
     */
    String type = "";

    User user;
    UserServer mUserServer = new UserServer();

    ViewPopupWindow mPop;
    /**
     * Starts at 0, so the header shows 0 until a response carries claimNum.
     */
    private int claimNum;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        FitStateUI.setImmersionStateMode(this);

        // The user is read before super.onCreate because setUpViews dereferences it without a null
        // check, so a stored user must exist.
        user = mUserServer.queryUserFromRealm();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setUpViews() {
        super.setUpViews();

        // On API 19 and above, except 21, the bar gets 10dp on the sides and bottom and 35dp on
        // top; on other levels the layout's padding stays. Example: on API 23 the top padding
        // becomes 35dp, converted to pixels by DensityUtil.
        if (Build.VERSION.SDK_INT >= 19 && Build.VERSION.SDK_INT != 21) {
            bar.setPadding(
                    DensityUtil.dip2px(this, 10),
                    DensityUtil.dip2px(this, 35),
                    DensityUtil.dip2px(this, 10),
                    DensityUtil.dip2px(this, 10));
        }

        xrecycleview.setBackgroundColor(ContextCompat.getColor(this, R.color.colorEeeef3));

        types.put("全部", "");
        types.put("未认领", "UnClaim");
        types.put("已认领", "Claim");
        types.put("已完成", "Finish");

        // Builds the header as HTML: the caption and unit are white, and the count between them is
        // yellow and enlarged. parseMessages rebuilds the same markup when claimNum arrives.
        claimState.setText(Html.fromHtml("<font color=#ffffff>已认领心愿</font> <font color=#ffdd00><big>" + claimNum + "</big></font><font color=#ffffff>个</font>"));


        // Photo and name are set only when present; otherwise the layout's defaults stay.
        if (StringUtil.isNotEmpty(user.getPhotoUri())) {
            showPic(user.getPhotoUri(), head_pic);
        }

        if (StringUtil.isNotEmpty(user.getPersonName())) {
            userName.setText(user.getPersonName());
        }
    }

    @Override
    protected BaseAdapter setBaAdapter() {
        return new MicroWishNewAdapter(this, mMicroWishs);
    }

    @Override
    @Background(id = "MicroWishFragment_loadData")
    protected void loadData() {

        // Every request asks for isApprove=1, and wishStatus is added only when a filter code is
        // set. Example: the label mapped to "Claim" on page 2 sends pageSize, pageIndex=2,
        // isApprove=1 and wishStatus=Claim.
        final Map<String, Object> maps = new HashMap<>();
        maps.put("pageSize", mPageManager.getPageSize());
        maps.put("pageIndex", mPageManager.getPageIndex());
        maps.put("isApprove", "1");


        if (StringUtil.isNotEmpty(type)) {
            maps.put("wishStatus", this.type);
        }

        final String url = "http://wish.example/mobile/miniMicroWish/getWishList";
        String result = NetHelper.getByFieldMap(url, getRetrofit(), maps);

        // When checkListException returns true, the page is neither parsed nor refreshed.
        if (checkListException(result)) return;

        // Both calls are queued to the main thread in this order, so the list and the claimed
        // count are updated before the refresh.
        parseMessages(result);
        refreshView();
    }

    @Click
    void publishWish() {
        openActivity(ReleaseMicroAspirationActivity_.class);
    }

    @Click
    void claimWish(){
        openActivity(MyWishActivity_.class);
    }

    @UiThread
    void parseMessages(String servData) {

        List<MicroWish> _mMicroWishs = new ArrayList<>();

        try {
            JSONObject jsonObject = new JSONObject(servData);
            // A non-zero status is parsed as data. Status 0, which is also the value for a missing
            // status, shows desc as a toast.
            if (!"0".equals(jsonObject.optInt("status") + "")) {

                // getJSONObject throws JSONException for a success response without data, so
                // such a page lists nothing.
                JSONObject data = jsonObject.getJSONObject("data");
                // claimNum is optional; without it the header keeps its last count.
                if (data.has("claimNum")){
                    claimNum = data.getInt("claimNum");
                    claimState.setText(Html.fromHtml("<font color=#ffffff>已认领心愿</font> <font color=#ffdd00><big>" + claimNum + "</big></font><font color=#ffffff>个</font>"));
                }
                JSONObject pageList = data.optJSONObject("pageList");
                if (pageList != null) {
                    mPageManager.setPageCount(pageList.optInt("pageCount"));
                    String info = pageList.optString("data");

                    Gson gson = new Gson();
                    // This local type is the Gson list type and hides the filter field of the same
                    // name inside this block.
                    Type type = new TypeToken<List<MicroWish>>() {
                    }.getType();
                    List<MicroWish> parsed = gson.fromJson(info, type);
                    if (parsed != null) {
                        _mMicroWishs.addAll(parsed);
                    }
                }
            } else {
                showToastInUI(jsonObject.optString("desc"));
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }

        // Page 0 replaces the list and later pages append. A failed parse on page 0 still clears
        // it, which leaves the list empty.
        if (mPageManager.getPageIndex() == 0) {
            mMicroWishs.clear();
        }

        mMicroWishs.addAll(_mMicroWishs);
        Loger.d(mMicroWishs);
    }

    @Override
    public void onAdapterItemClickListen(Object o) {
        super.onAdapterItemClickListen(o);

        final MicroWish mw = (MicroWish) o;
        Map<String, Object> maps = new HashMap<>();
        maps.put("_title", "微心愿");
        maps.put("_url", mw.getUri());
        openActivity(WebViewActivity_.class, maps);
    }

    @Override
    public void onDestroy() {
        // The id must match loadData's @Background id, so a queued or running load is cancelled
        // before the Realm is closed.
        BackgroundExecutor.cancelAll("MicroWishFragment_loadData", true);
        mUserServer.closeRealm();
        super.onDestroy();
    }

    @Click
    public void back() {
        finish();
    }

    @Click
    public void imgRight() {
        openActivity(MicroWishSortActivity_.class);
    }

    @Click
    public void layoutSelect(View v) {

        // Builds a new popup on each tap from the labels of types. blank is shown while the popup
        // is open and hidden by the dismiss listener.
        View contentView = getLayoutInflater().inflate(R.layout.popup_action, null);

        mPop = new ViewPopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mPop.showAsDropDown(v, 0, 0);


        mPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                showView(blank, View.GONE);
            }
        });

        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.recycleview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new MyDividerItemDecoration(
                this, LinearLayoutManager.VERTICAL).setSpace(1)
                .setDividerColor(ContextCompat.getColor(this, R.color.colorEee)));


        List<String> strings = new ArrayList<>(types.keySet());
        final OrganLifeConditionAdapter mAdapter = new OrganLifeConditionAdapter(this, strings);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setAdapterItemClickListen(new BaseAdapter.AdapterItemClickListen() {
            @Override
            public void onAdapterItemClickListen(Object o) {
                // Stores the chosen label's code as the wishStatus filter, shows the label on the
                // tapped view (which must be a TextView), then dismisses and reloads.
                type = types.get(o);
                ((TextView) v).setText((String) o);
                mPop.dismiss();
                reload();
            }
        });
        mAdapter.notifyDataSetChanged();

        showView(blank, View.VISIBLE);
    }

}
