/*
 * Screen that lists party members' promises under a header showing the current user and their
 * party organisation. onCreate reads the user from Realm before the view setup, so setUpViews can
 * fill the header from it. loadData sends the search keyword, page settings and the user's
 * organisation id to the home-data endpoint on a background thread. It then hands the reply to
 * parseMessages on the main thread, which updates the shared list, the organisation count and the
 * first organisation promise id. Those two values decide whether the organisation entry shows and
 * where tapping it leads.
 */
package cn.brilelix.partybuild.ui.promise.activity;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.ui.base.activity.XrecycleviewActivity;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.promise.adapter.PromiseAdapter;
import cn.brilelix.partybuild.ui.promise.data.PromiseModel;
import cn.brilelix.partybuild.ui.pub.data.User;
import cn.brilelix.partybuild.ui.pub.data.server.UserServer;
import cn.brilelix.partybuild.util.DateUtil;
import cn.brilelix.partybuild.util.DensityUtil;
import cn.brilelix.partybuild.util.FitStateUI;
import cn.brilelix.partybuild.util.Loger;
import cn.brilelix.partybuild.util.StringUtil;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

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
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_promise)
public class PromiseActivity extends XrecycleviewActivity {
    @ViewById RelativeLayout bar;
    @ViewById EditText edit;
    @ViewById SimpleDraweeView head_pic;
    @ViewById TextView userName;
    @ViewById TextView userJoinTime;
    @ViewById TextView partyName;
    @ViewById TextView partyPromise;
    @ViewById RelativeLayout topView;
    @ViewById View layoutParty;
    @ViewById View blank;

    /**
     * The adapter built in setBaAdapter holds this same list, so parseMessages clears and appends
     * to it in place rather than replacing it.
     */
    private List<PromiseModel> mList = new ArrayList<>();
    /**
     * Search text copied from edit in reload; sent as "name" only when not empty.
     */
    private String keywords;
    private long partyOrganId;
    User user;
    UserServer mUserServer = new UserServer();
    /**
     * Id of the first organisation promise in the last reply; used to open its detail directly
     * when partyCount is exactly 1.
     */
    private long partyPromiseId = 0;

    /**
     * Organisation promise count from the last successful reply; 0 hides layoutParty and shortens
     * the header.
     */
    private int partyCount;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        FitStateUI.setImmersionStateMode(this);
        // Loaded here, ahead of the view setup, because setUpViews and loadData read user and
        // partyOrganId.
        user = mUserServer.queryUserFromRealm();
        partyOrganId = user.getOrganId();
        super.onCreate(savedInstanceState);
    }

    @Click
    void add() {
        openActivity(PromiseEditActivity_.class);
    }

    @Click
    void search() {
        // Re-runs the query; reload picks up the current search text first.
        reload();
    }

    @Click
    void layoutParty() {
        // More than one organisation promise opens the list, exactly one opens its detail straight
        // away by partyPromiseId, and 0 does nothing, since layoutParty is hidden then.
        if (partyCount > 1) {
            Map<String, Object> map = new HashMap<>();
            map.put("type", "partyOrg");
            openActivity(PromiseListActivity_.class, map);
        }
        else if (partyCount == 1) {
            Map<String, Object> map = new HashMap<>();
            map.put("id", partyPromiseId);
            map.put("type", "partyOrg");
            openActivity(PromiseDetailBranchActivity_.class, map);
        }
    }

    @Click
    void layoutPersonal() {
        Map<String, Object> map = new HashMap<>();
        // Opens the list with id 0 and type partyMem, whereas layoutParty passes partyOrg.
        map.put("id", 0);
        map.put("type", "partyMem");
        openActivity(PromiseListActivity_.class, map);
    }

    @Override
    protected void setUpViews() {
        super.setUpViews();
        // Applies the 10/35/10/10 dp padding on API 19 and above, excluding only API 21; API 22
        // and later get it again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && Build.VERSION.SDK_INT != Build.VERSION_CODES.LOLLIPOP) {
            bar.setPadding(DensityUtil.dip2px(this,10), DensityUtil.dip2px(this,35),
                    DensityUtil.dip2px(this,10), DensityUtil.dip2px(this,10));
        }
        xrecycleview.setBackgroundColor(ContextCompat.getColor(this, R.color.colorEeeef3));

        // Each header field is set only when the user and that value are present; otherwise the
        // layout's own text stays.
        if (user != null && StringUtil.isNotEmpty(user.getImgUrl()) && !TextUtils.isEmpty(user.getImgUrl())) {
            head_pic.setImageURI(Uri.parse(user.getImgUrl()));
        }
        if (user != null && StringUtil.isNotEmpty(user.getPersonName())) {
            userName.setText(user.getPersonName());
        }
        if (user != null && StringUtil.isNotEmpty(user.getOrganName())) {
            partyName.setText(user.getOrganName());
            // The title is the organisation name followed by a fixed suffix.
            partyPromise.setText(user.getOrganName() + "承诺践诺书");
        }
        if (user != null && StringUtil.isNotEmpty(user.getJoinTime())) {
            // DateUtil reduces the join time to year-month-day, followed by a fixed suffix.
            userJoinTime.setText(DateUtil.getYMD(user.getJoinTime()) + "入党");
        }
    }

    @Override
    protected BaseAdapter setBaAdapter() {
        return new PromiseAdapter(this,mList);
    }

    @Override
    @Background(id="PromiseActivity_loadData")
    protected void loadData() {
        Map<String,Object> map = new HashMap<>();
        if (StringUtil.isNotEmpty(keywords)) {
            map.put("name", keywords);
        }
        // Paging values come from mPageManager; pageIndex 0 is the first page, which parseMessages
        // treats as a fresh list.
        map.put("pageSize", mPageManager.getPageSize());
        map.put("pageIndex", mPageManager.getPageIndex());
        map.put("partyOrganId", partyOrganId);


        String servData = NetHelper.getByFieldMap("http://api.example/mobile/promise/getHomeData",
                getRetrofit(),map);
        // When checkListException reports a problem, the method stops here and parseMessages is
        // not called.
        if(checkListException(servData)){
            return;
        }
        parseMessages(servData);
    }

    @UiThread
    void parseMessages(String servData){
        // Rows are collected in a local list first, so a JSON error adds nothing, although page 0
        // still clears mList below.
        List list = new ArrayList();
        try {
            JSONObject object = new JSONObject(servData);
            // Any non-zero status counts as success; status 0 shows the server's desc as a toast
            // and leaves partyCount and partyPromiseId as they were.
            if(!"0".equals("" + object.optInt("status"))){
                JSONObject data = object.optJSONObject("data");
                if (data.has("count")) {
                    // If the key is absent, the count from an earlier reply is kept.
                    partyCount = data.getInt("count");
                }
                if (data.has("partyOrganPage")) {
                    JSONObject partyObj = data.optJSONObject("partyOrganPage");
                    JSONArray array = partyObj.optJSONArray("data");
                    // Only the first organisation entry's id is kept.
                    if (array.length() > 0) {
                        JSONObject object1 = array.getJSONObject(0);
                        if (object1 != null && object1.has("id")) {
                            partyPromiseId = object1.getLong("id");
                        }
                    }
                }

                JSONObject jsonObject = data.optJSONObject("partyMemberPage");
                if(jsonObject != null){
                    // The page count from partyMemberPage feeds the pager, and Gson reads its data
                    // array as PromiseModel rows.
                    mPageManager.setPageCount(jsonObject.optInt("pageCount"));
                    String js = jsonObject.optString("data");
                    list.addAll(new Gson().fromJson(js, new TypeToken<List<PromiseModel>>() {}.getType()));
                }
            }else{
                showToastInUI(object.optString("desc"));
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>"+e.getMessage());
        }
        // Page 0 replaces the list and later pages append; for example, 10 rows on page 0 and then
        // 10 on page 1 leave 20.
        if(mPageManager.getPageIndex() == 0){
            mList.clear();
        }
        mList.addAll(list);

        // With any organisation promise the header is 345 dp tall and shows layoutParty; with none
        // it drops to 240 dp and hides it.
        if (partyCount > 0) {
            if (layoutParty != null) {
                layoutParty.setVisibility(View.VISIBLE);
            }
            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(PromiseActivity.this,345));
            if (topView != null) {
                topView.setLayoutParams(layoutParams1);
            }
        }
        else {
            if (layoutParty != null) {
                layoutParty.setVisibility(View.GONE);
            }
            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(PromiseActivity.this,240));
            if (topView != null) {
                topView.setLayoutParams(layoutParams1);
            }
        }

        refreshView();
    }

    @Override
    public void onAdapterItemClickListen(Object object) {
        super.onAdapterItemClickListen(object);
        // Adapter items are PromiseModel rows, opened in the detail screen as member promises by
        // their id.
        PromiseModel model = (PromiseModel) object;
        Map<String, Object> map = new HashMap<>();
        map.put("id", model.getId());
        map.put("type", "partyMem");
        openActivity(PromiseDetailBranchActivity_.class, map);
    }

    @Override
    public void onDestroy() {
        // Cancels pending and running loads under the same id as loadData, allowing interruption,
        // before the Realm is closed.
        BackgroundExecutor.cancelAll("PromiseActivity_loadData", true);
        mUserServer.closeRealm();
        super.onDestroy();
    }

    @Click
    public void back(){
        finish();
    }

    @Override
    protected void reload() {
        // An empty search box clears the keyword, so clearing the text drops the filter.
        if (edit.getText() != null) {
            // If getText returns null, the previous keyword is kept.
            String str = edit.getText().toString();
            keywords = str;
        }
        super.reload();
    }
}
