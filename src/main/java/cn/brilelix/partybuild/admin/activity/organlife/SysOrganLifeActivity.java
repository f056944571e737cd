/*
 * Lists organisational-life records page by page for the organisation of the user stored in Realm.
 * The list is filtered by a type code and an optional date. setUpViews reads the user, fills the
 * label-to-code map and picks a default code before the base list setup. loadData runs in the
 * background, builds the query from the page manager and the filters, and passes the reply to
 * parseMessages on the UI thread. parseMessages updates the page count and detail URL and appends
 * or replaces rows in the list it shares with the adapter. The type popup and the date dialog
 * change the filters and call reload; the add popup opens a new-meeting screen, and tapping a row
 * opens its detail page in a web view.
 */
package cn.brilelix.partybuild.admin.activity.organlife;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.ui.base.activity.XrecycleviewActivity;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.organlife.adapter.OrganLifeConditionAdapter;
import cn.brilelix.partybuild.ui.organlife.adapter.SysOrganLifeAdapter;
import cn.brilelix.partybuild.ui.organlife.data.OrganLife;
import cn.brilelix.partybuild.ui.pub.activity.WebViewActivity_;
import cn.brilelix.partybuild.ui.pub.data.User;
import cn.brilelix.partybuild.ui.pub.data.server.UserServer;
import cn.brilelix.partybuild.util.Loger;
import cn.brilelix.partybuild.util.MSaveList;
import cn.brilelix.partybuild.view.MyDividerItemDecoration;
import cn.brilelix.partybuild.view.ViewDateTimePickDialog;
import cn.brilelix.partybuild.view.ViewPopupWindow;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 组织生活列表，可按类型和时间筛选
 */
@EActivity(R.layout.activity_sys_organ_life)
public class SysOrganLifeActivity extends XrecycleviewActivity {

    @ViewById
    View blank;
    @ViewById(R.id.type)
    TextView tvType;
    @ViewById(R.id.time)
    TextView tvTime;
    @ViewById(R.id.top_title)
    TextView tvTopTitle;

    @Extra
    String _title;

    SysOrganLifeAdapter mOrganLifeAdapter;
    /**
     * The same list instance is handed to the adapter in setBaAdapter, so parseMessages only has
     * to change it and call refreshView.
     */
    List<OrganLife> mOrganLifes = new MSaveList<>();
    UserServer mUserServer = new UserServer();
    String topTitle, topUrl;

    String time;
    String type;
    /**
     * Maps a display label to a type code; LinkedHashMap keeps insertion order, so both popups
     * list the labels in the order setUpViews puts them.
     */
    Map<String, String> types = new LinkedHashMap<>();

    ViewPopupWindow mPop;
    /**
     * userId and organId stay 0, and parentLinkIds stays null, when no user is stored, and they
     * are still sent with every request.
     */
    long userId;
    long organId;
    String parentLinkIds;

    @Override
    protected void setUpViews() {
        User user = mUserServer.queryUserFromRealm();
        if (user != null) {
            userId = user.getUserId();
            organId = user.getOrganId();
            parentLinkIds = user.getParentLinkIds();
            topTitle = user.getShortName();
        }
        setBarTitle(_title, 17);
        types.put("三会一课", "SHYK");
        types.put("组织生活会", "ZZSHH");
        types.put("民主生活会", "MZSHH");
        types.put("民主评议党员", "MZPYDY");
        types.put("主题党日", "DYHDR");
        types.put("党工委/党组会议", "DGW");
        // The default filter is the code of the first label put into the map.
        type = "SHYK";

        // type is set before super.setUpViews, so any load it starts already has a type filter.
        super.setUpViews();
    }

    @Override
    protected BaseAdapter setBaAdapter() {
        mOrganLifeAdapter = new SysOrganLifeAdapter(this, mOrganLifes);
        return mOrganLifeAdapter;
    }

    /**
     * This background id is the one onDestroy passes to cancelAll.
     */
    @Background(id = "SysOrganLifeActivity_loadData")
    @Override
    protected void loadData() {
        Map<String, Object> maps = new HashMap<>();
        maps.put("pageIndex", mPageManager.getPageIndex());
        maps.put("pageSize", mPageManager.getPageSize());
        if (!TextUtils.isEmpty(type)) {
            maps.put("type", type);
        }
        // "时间" is the placeholder text shown when no date is chosen, so a null, empty or
        // placeholder value adds no time filter.
        if (!TextUtils.isEmpty(time) && !"时间".equals(time)) {
            maps.put("time", time);
        }
        maps.put("userId", userId);
        maps.put("organId", organId);
        maps.put("parentLinkIds", parentLinkIds);
        String data = NetHelper.getByFieldMap("http://server.example/mobile/organLife/getMobilePage2", getRetrofit(), maps);
        if (checkListException(data)) return;
        parseMessages(data);
    }

    @UiThread
    void parseMessages(String data) {
        List<OrganLife> mData = new ArrayList<>();
        try {
            JSONObject jo = new JSONObject(data);
            // A nonzero status means success; optInt gives 0 for a missing status, which shows
            // desc instead.
            if (!"0".equals("" + jo.optInt("status"))) {
                JSONObject data2 = jo.optJSONObject("data");
                topUrl = data2.optString("url");
                JSONObject page = data2.optJSONObject("page");
                mPageManager.setPageCount(page.optInt("pageCount"));
                // page.data arrives as a JSON string; optString gives "" when it is absent, Gson
                // then returns null for the empty input, and the null check below absorbs that.
                String jo2 = page.optString("data");
                List<OrganLife> parsed = new Gson().fromJson(jo2, new TypeToken<List<OrganLife>>() {
                }.getType());
                if (parsed != null) mData.addAll(parsed);
            } else {
                showToastInUI(jo.optString("desc"));
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }
        // The clear runs even after a failed or unparseable reply, so a failed first page empties
        // the list: page index 0 with status 0 clears every row and adds none, while page index 2
        // with the same reply leaves the list unchanged.
        if (mPageManager.getPageIndex() == 0) {
            mOrganLifes.clear();
        }
        mOrganLifes.addAll(mData);
        refreshView();
    }

    @Override
    protected void refreshView() {
        super.refreshView();
        // The top title is set again on every refresh, from the user's short name read in
        // setUpViews.
        tvTopTitle.setText(topTitle);
    }

    @Override
    public void onAdapterItemClickListen(Object obj) {
        super.onAdapterItemClickListen(obj);
        OrganLife organLife = (OrganLife) obj;
        Map<String, Object> map = new HashMap<>();
        map.put("_title", _title);
        // The detail URL is the url from the latest reply plus the row id, so a url ending in
        // "/detail" with id 7 gives ".../detail?id=7".
        map.put("_url", topUrl + "?id=" + organLife.getId());
        // typeName is the label shown in the type view and typeCode is its matching code from the
        // map.
        map.put("typeName", tvType.getText().toString().trim());
        map.put("typeCode", type);
        openActivity(WebViewActivity_.class, map);
    }

    @Override
    protected void onDestroy() {
        // Passing true lets cancelAll interrupt a loadData that is already running as well as drop
        // pending ones, before Realm is closed.
        BackgroundExecutor.cancelAll("SysOrganLifeActivity_loadData", true);
        mUserServer.closeRealm();
        // mPop holds only the most recent popup from type() or add(), so only that one is
        // dismissed here.
        if (mPop != null) {
            mPop.dismiss();
        }
        BackgroundExecutor.cancelAll("SysOrganLifeActivity_loadData", true);
        super.onDestroy();
    }

    @Click(R.id.type)
    void type(View view) {
        View popuView = getLayoutInflater().inflate(R.layout.popup_action, null);
        mPop = new ViewPopupWindow(popuView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Drops the list below the type view with a 2 pixel vertical offset; the blank overlay is
        // shown while it is open and hidden again by the dismiss listener.
        mPop.showAsDropDown(view, 0, 2);
        mPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                showView(blank, View.GONE);
            }
        });
        RecyclerView recycleview = (RecyclerView) popuView.findViewById(R.id.recycleview);
        recycleview.setLayoutManager(new LinearLayoutManager(this));
        MyDividerItemDecoration decoration = new MyDividerItemDecoration(this, LinearLayoutManager.VERTICAL).setSpace(1).setDividerColor(ContextCompat.getColor(this, R.color.colorEee));
        recycleview.addItemDecoration(decoration);
        List<String> data = new ArrayList<>(types.keySet());
        OrganLifeConditionAdapter adapter = new OrganLifeConditionAdapter(this, data, "type");
        recycleview.setAdapter(adapter);
        adapter.setAdapterItemClickListen(new BaseAdapter.AdapterItemClickListen() {
            @Override
            public void onAdapterItemClickListen(Object obj) {
                // The clicked label is looked up in types to get the code that loadData sends, the
                // label is shown, and reload fetches again with the new filter.
                type = types.get(obj);
                tvType.setText((String) obj);
                mPop.dismiss();
                mOrganLifeAdapter.setDefaultTypes((String) obj);
                reload();
            }
        });
        adapter.notifyDataSetChanged();
        showView(blank, View.VISIBLE);
    }

    @Click(R.id.add)
    void add(View view) {
        View popuView = getLayoutInflater().inflate(R.layout.popup_sys_organ_seltype, null);
        // Full-screen popup centred on the decor view; tapping its blank area dismisses it without
        // choosing a type.
        mPop = new ViewPopupWindow(popuView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mPop.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        RecyclerView recycleview = (RecyclerView) popuView.findViewById(R.id.recycleview);
        recycleview.setLayoutManager(new LinearLayoutManager(this));
        List<String> data = new ArrayList<>(types.keySet());
        OrganLifeConditionAdapter adapter = new OrganLifeConditionAdapter(this, data, "add");
        recycleview.setAdapter(adapter);
        adapter.setAdapterItemClickListen(new BaseAdapter.AdapterItemClickListen() {
            @Override
            public void onAdapterItemClickListen(Object obj) {
                Map<String, Object> map = new HashMap<>();
                map.put("typeName", obj);
                map.put("organId", organId);
                map.put("typeCode", types.get(obj));
                // Only the "民主评议党员" label opens NewMeeting2Activity_; every other label opens
                // NewMeetingActivity_, each with organId and the label's code.
                if ("民主评议党员".equals(obj)) {
                    openActivity(NewMeeting2Activity_.class, map);
                } else {
                    openActivity(NewMeetingActivity_.class, map);
                }
                mPop.dismiss();
            }
        });
        popuView.findViewById(R.id.blank).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPop.dismiss();
            }
        });
    }

    @Click(R.id.time)
    void time(View view) {
        ViewDateTimePickDialog dateTimePicKDialog;
        // With no date chosen, the dialog starts on today's date formatted as yyyy-MM-dd;
        // otherwise it starts on the date already shown.
        if ("时间".equals(tvTime.getText().toString().trim())) {
            Calendar c = Calendar.getInstance();
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            dateTimePicKDialog = new ViewDateTimePickDialog(this, true, false, f.format(c.getTime()));
            dateTimePicKDialog.dateTimePicKDialog(tvTime);
        } else {
            dateTimePicKDialog = new ViewDateTimePickDialog(this, true, false, tvTime.getText().toString().trim());
            dateTimePicKDialog.dateTimePicKDialog(tvTime);
        }
        dateTimePicKDialog.setClickListener(new ViewDateTimePickDialog.ConfirmClickListener() {
            @Override
            public void onConfirmClickListener(String time, int position) {
                // A position other than 0 keeps the chosen date as the filter; position 0 restores
                // the placeholder, which loadData then leaves out of the query, and reload runs in
                // both cases.
                if (position != 0) {
                    SysOrganLifeActivity.this.time = time;
                } else {
                    tvTime.setText("时间");
                    SysOrganLifeActivity.this.time = "时间";
                }
                reload();
            }
        });
    }

}
