/*
 * Admin service screen that fetches a volunteer-service index from the server and shows it as
 * three sections in a recycler list. loadData runs in the background, requests the index and
 * passes the JSON to parseMessages on the main thread. parseMessages refills three item lists,
 * rebuilds the container list that the adapter displays, then refreshes the view. Tapping an item
 * opens a screen chosen by the item's title, and onDestroy cancels a pending load by the id given
 * in loadData's @Background annotation.
 */
package cn.brilelix.partybuild.admin.fragment.volun;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.admin.activity.volun.SysMicroActionActivity_;
import cn.brilelix.partybuild.admin.activity.volun.VolunerActivity_;
import cn.brilelix.partybuild.admin.activity.wish.SysAllMicroWishActivity_;
import cn.brilelix.partybuild.admin.activity.wish.SysMicroWishActivity_;
import cn.brilelix.partybuild.admin.activity.wish.SysPublishWishActivity_;
import cn.brilelix.partybuild.admin.adapter.volun.SysVoluServiceContainerAdapter;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.ui.base.activity.BaseActivity;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.base.fragment.BaseRecycleFragment;
import cn.brilelix.partybuild.ui.microservice.activity.ApplyVoluActivity_;
import cn.brilelix.partybuild.ui.microwish.activity.ReleaseMicroAspirationActivity_;
import cn.brilelix.partybuild.ui.voluntaryservice.activity.love.LoveListActivity_;
import cn.brilelix.partybuild.ui.voluntaryservice.data.VoluService;
import cn.brilelix.partybuild.ui.voluntaryservice.data.VoluServiceContainer;
import cn.brilelix.partybuild.util.Loger;
import cn.brilelix.partybuild.util.MSaveList;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;
import org.json.JSONException;
import org.json.JSONObject;

@EFragment(R.layout.toolbar_xrecycleview)
public class SysVoluServFragment extends BaseRecycleFragment {

    @ViewById
    LinearLayout toolbar;

    @ViewById
    TextView title;

    /**
     * When true, setUpViews hides the toolbar.
     */
    @FragmentArg
    boolean isHide;

    public static final String TAG = SysVoluServFragment.class.getName();


    /**
     * Adapter data; each successful parse rebuilds it as exactly three containers, of types 1, 2
     * and 3 in that order.
     */
    List<VoluServiceContainer> mVoluntaryServiceContainers = new MSaveList<>();

    /**
     * Filled from the VolActivityList key; like volActionList (volAction) and topNumsList
     * (topNums), it is cleared and refilled in place on each successful parse.
     */
    List<VoluService> volActivityList = new MSaveList<>();

    List<VoluService> volActionList = new MSaveList<>();

    List<VoluService> topNumsList = new MSaveList<>();

    @Override
    protected void setUpViews() {
        super.setUpViews();
        title.setText("服务");
        // true gives GONE, so the toolbar takes no space; false shows it.
        toolbar.setVisibility(isHide?View.GONE:View.VISIBLE);
        xrecycleview.setBackgroundResource(R.color.colorEaeaea);
        setNoMoreFooter();
    }

    @Override
    protected BaseAdapter setBaAdapter() {
        // The adapter gets the fragment itself along with the container list, which it shares with
        // parseMessages.
        return new SysVoluServiceContainerAdapter(getActivity(),mVoluntaryServiceContainers,this);
    }

    @Override
    @Background(id = "SysVoluServFragment_loadData")
    protected void loadData() {
        BaseActivity activity = (BaseActivity)getActivity();
        // Without an activity or a Retrofit instance no request is made, and the load ends without
        // calling refreshView.
        if(activity==null||activity.getRetrofit()==null){
            return;
        }
        String json = NetHelper.getNoField("http://api.partybuild.example/mobile/volIndex/getVolIndex",activity.getRetrofit());
        // When checkListException reports true, the response is not parsed.
        if(checkListException(json))return;

        parseMessages(json);
    }

    @UiThread
    void parseMessages(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // optInt yields 0 for a missing or non-numeric status, so such a response takes the
            // failure branch and shows desc as a toast; any other value counts as success.
            String state = "" + jsonObject.optInt("status");
            if (!"0".equals(state)) {
                String data = jsonObject.optString("data");
                if (data != null) {
                    // If data is not a JSON object this throws JSONException before any list is
                    // cleared, so the previous lists stay as they were.
                    JSONObject jsonObjectData = new JSONObject(data);

                    topNumsList.clear();
                    // Each key is parsed on its own, so a missing or malformed section becomes an
                    // empty list without affecting the other two.
                    topNumsList.addAll(parseVoluntaryService(jsonObjectData.optString("topNums").trim()));

                    volActionList.clear();
                    volActionList.addAll(parseVoluntaryService(jsonObjectData.optString("volAction").trim()));

                    volActivityList.clear();
                    volActivityList.addAll(parseVoluntaryService(jsonObjectData.optString("VolActivityList").trim()));

                    // The containers wrap the same three list objects each time, giving the
                    // section order top numbers, actions, activities.
                    mVoluntaryServiceContainers.clear();
                    mVoluntaryServiceContainers.add(new VoluServiceContainer(topNumsList,1));
                    mVoluntaryServiceContainers.add(new VoluServiceContainer(volActionList,2));
                    mVoluntaryServiceContainers.add(new VoluServiceContainer(volActivityList,3));
                }
            } else {
                showToastInUI(getActivity(),jsonObject.optString("desc"));
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }

        // refreshView runs in every case, failures included, so the list redraws from whatever
        // data it holds.
        refreshView();

    }

    /**
     * Blank input gives an empty list. Input that is null or not a JSON array also gives an
     * empty list.
     */
    private List<VoluService> parseVoluntaryService(String json) {
        List<VoluService> articleList = new ArrayList<>();
        if (TextUtils.isEmpty(json)) return articleList;

        // The anonymous TypeToken subclass captures List<VoluService> so Gson builds typed
        // elements; malformed text throws JsonSyntaxException, a JsonParseException, which is
        // logged.
        Gson gson = new Gson();
        Type _type = new TypeToken<List<VoluService>>() {
        }.getType();
        try {
            List<VoluService> parsed = gson.fromJson(json, _type);
            if (parsed != null) articleList.addAll(parsed);
        } catch (JsonParseException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }
        return articleList;
    }


    @Override
    public void onAdapterItemClickListen(Object object) {
        super.onAdapterItemClickListen(object);
        VoluService voluService  = (VoluService)object;
        // Titles must match exactly; 注册志愿者 and any unlisted title open nothing.
        switch (voluService.getTitle()){
            case "注册志愿者":
                break;
            case "待审核志愿者":
                openActivity(VolunerActivity_.class,getActivity());
                break;
            case "申请成为志愿者":
                openActivity(ApplyVoluActivity_.class,getActivity());
                break;
            case "发起志愿活动":
                openActivity(SysMicroActionActivity_.class,getActivity());
                break;
            case "爱心榜":
                openActivity(LoveListActivity_.class,getActivity());
                break;
            case "发布心愿":
                openActivity(ReleaseMicroAspirationActivity_.class,getActivity());
                break;
            case "发布微心愿":
                openActivity(SysPublishWishActivity_.class,getActivity());
                break;
            case "待审核微心愿":
                openActivity(SysMicroWishActivity_.class,getActivity());
                break;
            case "收到的微心愿":
                openActivity(SysAllMicroWishActivity_.class,getActivity());
                break;

        }
    }

    @Override
    public void onDestroy() {
        // The id matches loadData's @Background id, so an in-flight load is cancelled, with
        // interruption allowed, before teardown.
        BackgroundExecutor.cancelAll("SysVoluServFragment_loadData",true);
        super.onDestroy();
    }
}
