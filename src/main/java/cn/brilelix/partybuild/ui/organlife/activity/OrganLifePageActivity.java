/*
 * Lists organ-life records one page at a time for the queryType, module and type passed in as
 * extras. loadData is marked @Background under the id OrganLifeActivity_loadData and sends the
 * page size, page index and filters to the page endpoint; parseMessages, marked @UiThread, turns
 * the reply into OrganLifeInfo items in mOrganLifeInfos, which the OrganLifePageAdapter from
 * setBaAdapter displays. Tapping a row opens its view URL in WebViewActivity_, and onDestroy
 * cancels pending loads by the same id.
 */
package cn.brilelix.partybuild.ui.organlife.activity;

import android.support.v4.content.ContextCompat;
import android.view.Gravity;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.ui.base.activity.XrecycleviewActivity;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.organlife.adapter.OrganLifePageAdapter;
import cn.brilelix.partybuild.ui.organlife.data.OrganLifeInfo;
import cn.brilelix.partybuild.ui.pub.activity.WebViewActivity_;
import cn.brilelix.partybuild.util.Loger;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.api.BackgroundExecutor;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 组织生活待参加，已参加，缺席的列表
 */
@EActivity(R.layout.activity_xrecycleview)
public class OrganLifePageActivity extends XrecycleviewActivity {

    @Extra
    String title;
    @Extra
    String queryType;
    @Extra
    String module;
    @Extra
    String type;

    /**
     * The same list instance is handed to the adapter in setBaAdapter; parseMessages changes it in
     * place and then calls refreshView.
     */
    private List<OrganLifeInfo> mOrganLifeInfos = new ArrayList<>();

    @Override
    protected void setUpViews() {
        super.setUpViews();
        Loger.d("----");
        setBarTitle(title, Gravity.CENTER);
        xrecycleview.setBackgroundColor(ContextCompat.getColor(this, R.color.colorEeeef3));

    }

    @Override
    protected BaseAdapter setBaAdapter() {
        return new OrganLifePageAdapter(this, mOrganLifeInfos);
    }

    @Override
    @Background(id = "OrganLifeActivity_loadData")
    protected void loadData() {
        Map<String, Object> map = new HashMap<>();
        map.put("pageSize", mPageManager.getPageSize());
        map.put("pageIndex", mPageManager.getPageIndex());
        map.put("queryType", queryType);
        map.put("module", module);
        map.put("type", type);
        String json = NetHelper.getByFieldMap("http://partybuild.example/mobile/organLife/getOrganLifePage", getRetrofit(), map);
        // When checkListException returns true the current list is left as it was and
        // parseMessages is not called.
        if (checkListException(json)) {
            return;
        }
        parseMessages(json);
    }

    @UiThread
    void parseMessages(String servData) {
        List<OrganLifeInfo> _infos = new ArrayList<>();
        try {
            JSONObject json = new JSONObject(servData);
            // A missing or 0 status counts as failure and only shows desc; e.g. status 1 goes on
            // to read data.
            if (!"0".equals("" + json.optInt("status"))) {
                JSONObject dataJson = json.optJSONObject("data");
                if (dataJson != null) {
                    mPageManager.setPageCount(dataJson.optInt("pageCount"));
                    // The nested data field is parsed by Gson as a list of OrganLifeInfo; a null
                    // result adds nothing.
                    String dataString = dataJson.optString("data");
                    List<OrganLifeInfo> _list = new Gson().fromJson(dataString, new TypeToken<List<OrganLifeInfo>>() {
                    }.getType());
                    if (_list != null) {
                        _infos.addAll(_list);
                    }
                }
            } else {
                String desc = json.optString("desc");
                showToastInUI(desc);
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }
        for (OrganLifeInfo _info : _infos) {
            _info.setType(title);
        }
        // Page index 0 means a fresh load: index 0 replaces the list with the new items, while
        // index 2 appends them. This also runs after a failure or parse error, with an empty
        // _infos.
        if (mPageManager.getPageIndex() == 0) {
            mOrganLifeInfos.clear();
        }
        mOrganLifeInfos.addAll(_infos);
        refreshView();
    }

    @Override
    public void onAdapterItemClickListen(Object info) {
        super.onAdapterItemClickListen(info);
        OrganLifeInfo organLifeInfo = (OrganLifeInfo) info;
        Map<String, Object> map = new HashMap<>();
        map.put("_title",title);
        map.put("_url", organLifeInfo.getViewUrl());
        // The scan menu flag is true only for a record whose status is exactly WaitJoin.
        map.put("_showScanMenu","WaitJoin".equals(organLifeInfo.getStatus()));
        openActivity(WebViewActivity_.class, map);
    }

    @Override
    public void onDestroy() {
        // The id must match the @Background id on loadData; true lets a load that is already
        // running be interrupted.
        BackgroundExecutor.cancelAll("OrganLifeActivity_loadData", true);
        super.onDestroy();
    }
}
