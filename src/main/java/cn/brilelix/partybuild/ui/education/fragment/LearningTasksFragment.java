/*
 * Lists paged learning tasks and lets the user claim one. loadData fetches the current page from
 * _url on a background thread. parseMessages, on the UI thread, records the page count, replaces
 * or extends mList depending on whether page 0 was loaded, and then refreshView redraws. A claim
 * button in the adapter calls onHandleClickListener, which posts the task's id and classId through
 * receiveServ and calls onRefresh on success. Tapping a row opens the task's page only when its
 * status is "HasReceive", and onDestroy cancels pending claim requests.
 */
package cn.brilelix.partybuild.ui.education.fragment;

import android.support.v4.content.ContextCompat;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.ui.base.activity.BaseActivity;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.base.fragment.BaseRecycleFragment;
import cn.brilelix.partybuild.ui.education.adapter.MicroPartyClassAdapter;
import cn.brilelix.partybuild.ui.education.data.PartyClassModel;
import cn.brilelix.partybuild.ui.pub.activity.WebViewActivity_;
import cn.brilelix.partybuild.util.Loger;
import cn.brilelix.partybuild.util.StringUtil;

import com.example.gaodemap.util.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.api.BackgroundExecutor;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 学习任务
 */
@EFragment(R.layout.xrecycleview)
public class LearningTasksFragment extends BaseRecycleFragment implements MicroPartyClassAdapter.HandleClickListener {
    @FragmentArg
    String _url;

    /**
     * Shared by reference with MicroPartyClassAdapter, so it is only cleared and appended to.
     */
    private List<PartyClassModel> mList = new ArrayList<>();

    @Override
    protected void setUpViews() {
        super.setUpViews();
        // setUpViews runs from onViewChanged after the views are bound, so xrecycleview is already
        // assigned here.
        xrecycleview.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorF5));
    }

    @Override
    protected BaseAdapter setBaAdapter() {
        return new MicroPartyClassAdapter(getActivity(), mList, this);
    }

    @Override
    @Background(id = "LearningTasksFragment_loadData")
    protected void loadData() {
        if (checkActvityIsDestroy()) {
            return;
        }
        // Page size and index come from mPageManager, so the paging state decides which slice of
        // the list is requested.
        String servData = NetHelper.getNoFieldPages(_url,
                ((BaseActivity) getActivity()).getRetrofit(), mPageManager.getPageSize(), mPageManager.getPageIndex());
        if (checkListException(servData)) {
            return;
        }
        parseMessages(servData);
    }

    @UiThread
    void parseMessages(String servData) {
        List<PartyClassModel> listTem = new ArrayList<>();
        try {
            JSONObject rootObject = new JSONObject(servData);
            // optInt gives 0 for a missing status, so a response without one is handled like
            // status 0 and shows desc.
            if (!"0".equals(rootObject.optInt("status") + "")) {
                JSONObject object = rootObject.optJSONObject("data");
                if (object != null) {
                    // pageCount is stored before the nested list is parsed, so the page manager
                    // keeps the total even when Gson then throws on "data".
                    mPageManager.setPageCount(object.optInt("pageCount"));

                    String data = object.optString("data");
                    Gson gson = new Gson();
                    List<PartyClassModel> classModels = gson.fromJson(data, new TypeToken<List<PartyClassModel>>() {
                    }.getType());

                    if (classModels != null) {
                        listTem.addAll(classModels);
                    }
                }
            } else {
                showToastInUI(getActivity(), rootObject.optString("desc"));
            }
        } catch (JSONException | JsonParseException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }

        // Page 0 replaces the list and later pages append to it: loading index 0 with 10 items and
        // then index 1 with 10 leaves 20 items. After a parse error listTem is empty, so page 0
        // clears the list and later pages add nothing.
        if (mPageManager.getPageIndex() == 0) {
            mList.clear();
        }
        mList.addAll(listTem);

        refreshView();
    }

    @Override
    public void onAdapterItemClickListen(Object o) {
        super.onAdapterItemClickListen(o);

        PartyClassModel model = (PartyClassModel) o;
        // Status "HasReceive" opens the item's url in WebViewActivity_ under a fixed caption.
        // "NoReceive" only shows a toast asking the user to claim first, and any other status does
        // nothing.
        if (StringUtil.isNotEmpty(model.getStatus()) && model.getStatus().equals("HasReceive")) {
            Map<String, Object> mp = new HashMap<>();
            mp.put("_title", "微党课");
            mp.put("_url", model.getUrl());
            openActivity(WebViewActivity_.class, getActivity(), mp);
        } else if (StringUtil.isNotNull(model.getStatus()) && model.getStatus().equals("NoReceive")) {
            ToastUtil.show(getActivity(), "请先领取学习任务！");
        }
    }

    @Override
    public void onDestroy() {
        BackgroundExecutor.cancelAll("LearningTasksFragment_receiveServ", true);//中断操作
        super.onDestroy();
    }

    @Override
    public void onHandleClickListener(PartyClassModel model) {
        // The dialog opened here is dismissed in parseReceiveServ.
        showProgressDialog(getActivity(), R.string.please_wait, R.string.loding);
        Map<String, Object> mp = new HashMap<>();
        mp.put("id", model.getId());
        mp.put("classId", model.getClassId());
        receiveServ("http://server.example/mobile/onlineClass/changeStatus", mp);
    }

    /**
     * Runs under the id that onDestroy cancels, so a claim still in flight is interrupted when the
     * fragment is destroyed.
     */
    @Background(id = "LearningTasksFragment_receiveServ")
    void receiveServ(String url, Map<String, Object> mp) {
        if (checkActvityIsDestroy()) return;
        String servData = NetHelper.getByFieldMap(url, ((BaseActivity) getActivity()).getRetrofit(), mp);
        if (checkException(servData, getActivity())) {
            return;
        }
        parseReceiveServ(servData);
    }

    @UiThread
    void parseReceiveServ(String servData) {
        // Dismissed before the isDestroy check, so the dialog is removed even when the fragment is
        // already gone.
        dismissProgressDialog(getActivity());
        if (isDestroy) {
            return;
        }
        try {
            JSONObject rootObject = new JSONObject(servData);
            if (!"0".equals(rootObject.optInt("status") + "")) {
                showToastInUI(getActivity(), R.string.get_success);
                // After a successful claim the list is reloaded through onRefresh, so the item's
                // new status shows.
                onRefresh();
            } else {
                showToastInUI(getActivity(), rootObject.optString("desc"));
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }
    }
}
