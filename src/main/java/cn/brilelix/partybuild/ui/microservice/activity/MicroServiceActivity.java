/*
 * Shows a paged, filterable list of micro-service actions together with the user's volunteer
 * status. setUpViews fills the header from the stored user and builds the label-to-status filter
 * map. loadData runs in the background, requests one page with the current filter, and passes the
 * reply to parseMessages on the UI thread. parseMessages switches the volunteer panel by
 * isVolunteer, stores the user's service specialties for the update screen, and adds the parsed
 * page to mMicroActions, replacing its contents on page 0. layoutSelect opens a popup of filter
 * labels whose choice updates type and reloads; the other click handlers open related screens.
 */
package cn.brilelix.partybuild.ui.microservice.activity;

import android.app.ActionBar;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.ui.base.activity.XrecycleviewActivity;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.microservice.adapter.MicroServiceAdapter;
import cn.brilelix.partybuild.ui.organlife.adapter.OrganLifeConditionAdapter;
import cn.brilelix.partybuild.ui.pub.activity.WebViewActivity_;
import cn.brilelix.partybuild.ui.pub.data.User;
import cn.brilelix.partybuild.ui.pub.data.server.UserServer;
import cn.brilelix.partybuild.ui.voluntaryservice.data.MicroAction;
import cn.brilelix.partybuild.ui.voluntaryservice.data.ServiceExpertise;
import cn.brilelix.partybuild.util.DensityUtil;
import cn.brilelix.partybuild.util.FitStateUI;
import cn.brilelix.partybuild.util.Loger;
import cn.brilelix.partybuild.util.StringUtil;
import cn.brilelix.partybuild.view.MyDividerItemDecoration;
import cn.brilelix.partybuild.view.ViewPopupWindow;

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
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_micro_service)
public class MicroServiceActivity extends XrecycleviewActivity {

    @ViewById
    View blank, hasConntainer, notConntainer;
    @ViewById
    Button applyVolu, applyling;

    ViewPopupWindow mPop;
    /**
     * Backing list handed to the adapter in setBaAdapter; parseMessages changes it in place.
     */
    private List<MicroAction> mMicroActions = new ArrayList<>();
    /**
     * Maps each filter label to the actiStatus value sent to the server.
     */
    Map<String, String> types = new HashMap<>();
    /**
     * Current actiStatus filter; an empty value means no filter parameter is sent.
     */
    String type = "";

    @ViewById
    TextView userName, serveType;
    @ViewById
    SimpleDraweeView head_pic;
    @ViewById
    RelativeLayout bar;
    UserServer mUserServer = new UserServer();
    /**
     * Specialties of a user who is already a volunteer, filled by parseMessages and passed to the
     * update screen.
     */
    private List<ServiceExpertise> serviceExpertises = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        FitStateUI.setImmersionStateMode(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setUpViews() {
        super.setUpViews();
        // On KitKat and newer, except Lollipop (API 21), the bar gets a larger top padding than
        // its sides and bottom, converted from dp to pixels.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && Build.VERSION.SDK_INT != Build.VERSION_CODES.LOLLIPOP) {
            bar.setPadding(DensityUtil.dip2px(this, 10), DensityUtil.dip2px(this, 35),
                    DensityUtil.dip2px(this, 10), DensityUtil.dip2px(this, 10));
        }
        setBarTitle("微服务", 17);
        // User name and photo are applied only when present, leaving the layout defaults
        // otherwise.
        User user = mUserServer.queryUserFromRealm();
        String personName = user.getPersonName();
        if (StringUtil.isNotEmpty(personName)) {
            userName.setText(personName);
        }
        String photo = user.getPhotoUri();
        if (StringUtil.isNotEmpty(photo)) {
            showPic(photo, head_pic);
        }
        xrecycleview.setBackgroundColor(ContextCompat.getColor(this, R.color.colorEeeef3));
        // The 全部 label maps to an empty string, which loadData treats as no actiStatus parameter.
        types.put("全部", "");
        types.put("活动中", "Starting");
        types.put("未开始", "NotStart");
        types.put("已结束", "Finish");
    }

    @Override
    protected BaseAdapter setBaAdapter() {
        return new MicroServiceAdapter(MicroServiceActivity.this, mMicroActions);
    }

    @Background(id = "MicroActionActivity_loadData")
    @Override
    protected void loadData() {
        String url = "http://api.example/mobile/miniMicroService/getServiceList";


        Map<String, Object> objectMap = new HashMap<>();
        // pageIndex and pageSize come from the page manager, so each call fetches the page it
        // currently points at.
        objectMap.put("pageIndex", mPageManager.getPageIndex());
        objectMap.put("pageSize", mPageManager.getPageSize());
        if (!TextUtils.isEmpty(type)) {
            objectMap.put("actiStatus", type);
        }

        String s = NetHelper.getByFieldMap(url, mRetrofit, objectMap);

        // A reply flagged by checkListException skips both parsing and the view refresh.
        if (checkListException(s)) return;
        parseMessages(s);
        refreshView();
    }

    @UiThread
    void parseMessages(String servData) {
        List<MicroAction> microActions = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(servData);
            // optInt gives 0 for a missing or non-numeric status, so such replies only toast desc
            // and add no items.
            if ("0".equals(jsonObject.optInt("status") + "")) {
                showToastInUI(jsonObject.optString("desc"));
            } else {
                JSONObject jsonObjectData = jsonObject.optJSONObject("data");
                if (jsonObjectData != null) {
                    // isVolunteer 1 shows the volunteer panel. 0, which is also what optInt
                    // returns when the key is missing, shows the apply button. Any other value
                    // shows the in-progress button instead.
                    if (jsonObjectData.optInt("isVolunteer") == 1) {//已经是志愿者
                        hasConntainer.setVisibility(View.VISIBLE);
                        notConntainer.setVisibility(View.GONE);

                        serveType.setText(jsonObjectData.optString("volServiceSpeName"));
                        String volServiceSpeJson = jsonObjectData.optString("volServiceSpe");
                        Gson gson = new Gson();
                        // volServiceSpe is read as a JSON object of string pairs, and each
                        // key/value pair becomes one ServiceExpertise; Gson returns null for an
                        // empty string, which leaves the list empty.
                        HashMap<String, String> hashMap = gson.fromJson(volServiceSpeJson, new TypeToken<HashMap<String, String>>() {
                        }.getType());
                        serviceExpertises.clear();
                        if (hashMap != null) {
                            for (Map.Entry entry : hashMap.entrySet()) {
                                serviceExpertises.add(new ServiceExpertise((String) entry.getKey(), (String) entry.getValue()));
                            }
                        }
                    } else if (jsonObjectData.optInt("isVolunteer") == 0) {//不是志愿者
                        hasConntainer.setVisibility(View.GONE);
                        notConntainer.setVisibility(View.VISIBLE);
                        showView(applyVolu, View.VISIBLE);
                        showView(applyling, View.GONE);

                    } else {
                        hasConntainer.setVisibility(View.GONE);
                        notConntainer.setVisibility(View.VISIBLE);
                        showView(applyVolu, View.GONE);
                        showView(applyling, View.VISIBLE);

                    }
                }

                if (jsonObjectData != null) {
                    JSONObject jsonObjectPageList = jsonObjectData.optJSONObject("pageList");

                    if (jsonObjectPageList != null) {

                        mPageManager.setPageCount(jsonObjectPageList.optInt("pageCount"));
                        String data = jsonObjectPageList.optString("data");
                        Gson gson = new Gson();
                        List<MicroAction> parsed = gson.fromJson(data, new TypeToken<List<MicroAction>>() {
                        }.getType());
                        // A missing data field gives an empty string from optString, for which
                        // Gson returns null, so the page adds nothing.
                        if (parsed != null) {
                            microActions.addAll(parsed);
                        }

                    }
                }
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }
        // Page 0 replaces the list and later pages append. This also runs after a parse error, so
        // a failed first page empties the list. Example: page 0 with 10 items leaves 10, then page
        // 1 with 10 more leaves 20.
        if (mPageManager.getPageIndex() == 0) {
            mMicroActions.clear();
        }
        mMicroActions.addAll(microActions);
    }

    @Click
    void layoutSelect(final TextView textView) {
        // A new popup is built on every tap; mPop holds the latest one, which the item handler
        // dismisses.
        View popView = getLayoutInflater().inflate(R.layout.popup_action, null);
        mPop = new ViewPopupWindow(popView, ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT);
        mPop.showAsDropDown(textView, 0, 0);
        mPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // blank is shown when the popup opens and hidden here on any dismissal, including
                // one caused by choosing an item.
                showView(blank, View.GONE);
            }
        });
        RecyclerView recyclerView = (RecyclerView) popView.findViewById(R.id.recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new MyDividerItemDecoration(this, LinearLayoutManager.VERTICAL).setSpace(1)
                .setDividerColor(ContextCompat.getColor(this, R.color.colorEee)));
        // Labels follow HashMap iteration order, which need not match the order they were put in
        // setUpViews.
        ArrayList<String> objects = new ArrayList<>(types.keySet());
        OrganLifeConditionAdapter adapter = new OrganLifeConditionAdapter(this, objects);
        recyclerView.setAdapter(adapter);
        adapter.setAdapterItemClickListen(new BaseAdapter.AdapterItemClickListen() {
            @Override
            public void onAdapterItemClickListen(Object object) {
                // The chosen label is mapped to its actiStatus value and shown on the tapped view;
                // loadData reads type, so the request after reload() carries the new filter.
                type = types.get(object);
                textView.setText((String) object);
                mPop.dismiss();
                reload();
            }
        });
        adapter.notifyDataSetChanged();
        showView(blank, View.VISIBLE);
    }

    @Click
    void back() {
        finish();
    }

    @Click
    void myAction() {
        openActivity(MyActionActivity_.class);
    }

    @Click
    void imgRight() {
        openActivity(MicroServiceSortActivity_.class);
    }

    @Click(R.id.update_server)
    void updateServer() {
        // Passes the specialties parsed from the last reply; before any reply the list is empty.
        openActivity(ServiceExpertiseActivity_.class, "serviceExpertises", serviceExpertises);
    }

    @Click
    void applyVolu() {
        openActivity(ApplyVoluActivity_.class);
    }

    @Override
    public void onAdapterItemClickListen(Object object) {
        super.onAdapterItemClickListen(object);

        // Opens the clicked action's URL in a web view titled 微服务.
        MicroAction microAction = (MicroAction) object;
        Map<String, Object> objectMap = new HashMap<>();
        objectMap.put("_title", "微服务");
        objectMap.put("_url", microAction.getUrl());
        openActivity(WebViewActivity_.class, objectMap);
    }


    @OptionsItem(R.id.my_action)
    boolean myWish() {
        openActivity(MyActionActivity_.class);
        // Returns false after opening the screen, so the menu selection is reported as not
        // consumed.
        return false;
    }

    @Override
    protected void onDestroy() {
        // Both ids are cancelled with interruption; the second matches the @Background id on
        // loadData.
        BackgroundExecutor.cancelAll("MicroActionActivity_loadConditionData", true);
        BackgroundExecutor.cancelAll("MicroActionActivity_loadData", true);
        super.onDestroy();
    }
}
