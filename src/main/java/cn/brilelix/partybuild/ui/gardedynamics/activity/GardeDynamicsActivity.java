/*
 * Shows a paged list of news items with an image slider header, built on the shared
 * XrecycleviewActivity list screen. loadData fetches one page on a background thread, then
 * parseMessages switches to the UI thread and splits the response into slider items (imgData) and
 * list items (pageList) before refreshView redraws. The two lists are shared with the adapter made
 * in setBaAdapter, so they are changed in place rather than replaced. Tapping a list item or a
 * slider image opens a web view with that item's URL, and pending loads are cancelled by task id
 * on destroy.
 */
package cn.brilelix.partybuild.ui.gardedynamics.activity;

import android.view.Gravity;
import android.widget.ImageView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.ui.base.activity.XrecycleviewActivity;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.gardedynamics.adapter.GardeDynamicsAdapter;
import cn.brilelix.partybuild.ui.gardedynamics.data.GardeDynamics;
import cn.brilelix.partybuild.ui.pub.activity.WebViewActivity_;
import cn.brilelix.partybuild.util.Loger;

import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;
import org.json.JSONException;
import org.json.JSONObject;

//先锋动态
@EActivity(R.layout.activity_xrecycleview)
public class GardeDynamicsActivity extends XrecycleviewActivity implements BaseSliderView.OnSliderClickListener {

    @ViewById
    ImageView rightImage;

    List<GardeDynamics> mGardeDynamics = new ArrayList<>();
    List<GardeDynamics> sliderGardeDynamics = new ArrayList<>();

    @Override
    protected void setUpViews() {
        setBarTitle("先锋动态",Gravity.CENTER);
        rightImage.setImageResource(R.drawable.search_white);
        // The search icon opens the dynamics search screen.
        rightImage.setOnClickListener(v -> openActivity(SearchGradeDynamicsActivity_.class));
        super.setUpViews();
    }

    @Override
    protected BaseAdapter setBaAdapter() {
        // The adapter keeps these same list instances, which is why the parse methods clear and
        // refill them instead of assigning new lists.
        GardeDynamicsAdapter adapter = new GardeDynamicsAdapter(this, mGardeDynamics,
                sliderGardeDynamics);
        adapter.setOnSliderClickListener(this);
        return adapter;
    }

    @Override
    @Background(id = "GardeDynamicsActivity_loadData")
    protected void loadData() {
        String json = NetHelper.getNoFieldPages("http://api.partybuild.example/mobile/cms/special/index/CMS_TSLM_XFDT", getRetrofit(),
            mPageManager.getPageSize(),mPageManager.getPageIndex());
        // Stops here when checkListException reports the response as unusable, so parsing is never
        // queued.
        if (checkListException(json)) return;
        parseMessages(json);
    }

    @UiThread
    void parseMessages(String json) {
        try {
            JSONObject object = new JSONObject(json);
            // The int status is compared as text. Any nonzero status is treated as data, while 0,
            // which optInt also returns when status is absent, shows the desc text as a toast.
            if (!"0".equals(object.optInt("status") + "")) {
                JSONObject info = object.optJSONObject("data");
                if (info.has("imgData")) {
                    String header = info.optString("imgData");
                    parseHeader(header);
                }
                if (info.has("pageList")) {
                    String content = info.optString("pageList");
                    parseContent(content);
                }
            } else {
                showToastInUI(object.optString("desc"));
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }
        // This runs after a parse error or a status-0 reply as well, so the list is redrawn with
        // whatever it already holds.
        refreshView();
    }


    /**
     * Replaces the whole slider list on every page load. A null string leaves the slider empty.
     */
    private void parseHeader(String json) {
        List<GardeDynamics> list = new ArrayList<>();
        if (json != null) {
            list.addAll(new Gson().fromJson(json, new TypeToken<List<GardeDynamics>>() {}.getType()));
        }
        sliderGardeDynamics.clear();
        sliderGardeDynamics.addAll(list);
    }

    private void parseContent(String json) {
        List<GardeDynamics> list = new ArrayList<>();
        try {
            JSONObject object = new JSONObject(json);
            // An absent pageCount is stored as 0.
            mPageManager.setPageCount(object.optInt("pageCount"));
            String jsonInfo = object.optString("data");
            if (jsonInfo != null) {
                List<GardeDynamics> infos = new Gson().fromJson(jsonInfo,
                        new TypeToken<List<GardeDynamics>>() {}.getType());
                if (infos != null) {
                    list.addAll(infos);
                    Loger.d("infos--->" + infos.size());
                }
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }

        // Page index 0 starts the list over, and later pages append. With 3 slider images and 10
        // items on page 0, the list holds 11 entries, and entry 0 is the null the adapter uses for
        // the header.
        if (mPageManager.getPageIndex() == 0) {
            mGardeDynamics.clear();
            //添加空数据 使列表显示头部信息
            if (!sliderGardeDynamics.isEmpty()) {
                mGardeDynamics.add(0, null);
            }
        }
        mGardeDynamics.addAll(list);
    }

    @Override
    public void onAdapterItemClickListen(Object item) {
        super.onAdapterItemClickListen(item);
        // The item must be a GardeDynamics. A header placeholder or any other type would fail
        // here.
        GardeDynamics gardeDynamics = (GardeDynamics) item;
        Map<String, Object> map = new HashMap<>();
        map.put("_title", "先锋动态");
        map.put("_url", gardeDynamics.getUrl());
        openActivity(WebViewActivity_.class, map);
    }

    @Override
    protected void onDestroy() {
        // The id matches the @Background id on loadData, and true interrupts a task that is
        // already running.
        BackgroundExecutor.cancelAll("GardeDynamicsActivity_loadData", true);
        super.onDestroy();
    }

    @Override
    public void onSliderClick(BaseSliderView slider) {
        String desc = slider.getDescription();
        int j = 0;
        // Picks the last slider item whose title equals the slide description, and falls back to
        // index 0 when none match. For titles A, B, A and description A, j ends at 2.
        for (int i = 0; i < sliderGardeDynamics.size(); i++) {
            if (desc.equals(sliderGardeDynamics.get(i).getTitle())) {
                j = i;
            }
        }
        Map<String, Object> map = new HashMap<>();
        map.put("_title", "先锋动态");
        map.put("_url", sliderGardeDynamics.get(j).getUrl());
        openActivity(WebViewActivity_.class, map);
    }
}
