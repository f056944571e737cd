/*
 * Loads a ranking of LoveVolActiNums from _url and shows it in a recycler view. loadData fetches
 * the JSON off the UI thread. parseMessages then refills the two lists that LoveVolActiNumsAdapter
 * shares by reference: mTopThree gets the first three entries, and mLoveVolActiNumss gets a marker
 * row followed by the rest. refreshView then redraws, and onDestroy cancels a pending load by its
 * background id.
 */
package cn.brilelix.partybuild.ui.voluntaryservice.fragment;

import android.support.v4.content.ContextCompat;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.ui.base.activity.BaseActivity;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.base.fragment.BaseRecycleFragment;
import cn.brilelix.partybuild.ui.voluntaryservice.adapter.love.LoveVolActiNumsAdapter;
import cn.brilelix.partybuild.ui.voluntaryservice.data.LoveVolActiNums;
import cn.brilelix.partybuild.util.Loger;
import cn.brilelix.partybuild.view.MyDividerItemDecoration;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.api.BackgroundExecutor;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述 : 志愿活动排行榜<br/>
 */
@EFragment(R.layout.xrecycleview)
public class LoveVolActiNumsFragment extends BaseRecycleFragment {
    /**
     * These lists are only cleared and refilled, never reassigned, because the adapter keeps these
     * same list objects.
     */
    private List<LoveVolActiNums> mTopThree = new ArrayList<>();
    private List<LoveVolActiNums> mLoveVolActiNumss = new ArrayList<>();
    @FragmentArg
    String _url;

    @AfterViews
    void setViews() {
        setNoMoreFooter();
        MyDividerItemDecoration itemDecoration = new MyDividerItemDecoration(getActivity(), 1)
                .setSpace(2)
                .setStepPosition(0, 1)
                .setDividerColor(ContextCompat.getColor(getActivity(), R.color.colorEaeaea));
        xrecycleview.addItemDecoration(itemDecoration);
    }

    @Override
    protected BaseAdapter setBaAdapter() {
        return new LoveVolActiNumsAdapter(getActivity(), mLoveVolActiNumss, mTopThree);
    }

    @Override
    @Background(id = "LoveVolActiNumsFragment_loadData")
    protected void loadData() {
        // Returns before the request if checkActvityIsDestroy reports the activity gone. The lists
        // are also left unchanged when checkListException flags the reply.
        if (checkActvityIsDestroy()) return;
        String json = NetHelper.getNoField(_url, ((BaseActivity) getActivity()).getRetrofit());
        if (checkListException(json)) return;
        // Both calls run on the UI thread and are queued in this order, so the lists are rebuilt
        // before refreshView redraws.
        parseMessages(json);
        refreshView();
    }

    @UiThread
    void parseMessages(String servData) {
        List<LoveVolActiNums> list = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(servData);
            // optInt yields 0 for a missing or non-numeric status, so such a reply counts as a
            // failure. Its toast shows an empty string when desc is absent.
            boolean status = !"0".equals("" + jsonObject.optInt("status"));
            if (status) {
                String data = jsonObject.optString("data");
                if (data != null) {
                    List<LoveVolActiNums> parsed = new Gson().fromJson(data, new TypeToken<List<LoveVolActiNums>>() {
                    }.getType());
                    // Gson returns null for empty input, hence this check. Invalid JSON jumps to
                    // the catch with list still empty.
                    if (parsed != null)
                        list.addAll(parsed);
                }
            } else {
                showToastInUI(getActivity(), jsonObject.optString("desc"));
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }
        // This point is reached after errors too, so a failed reply empties the ranking. The
        // marker id below has the same value as LoveVolTime.TOP_THREE_ID.
        mLoveVolActiNumss.clear();
        // placeholder row where the adapter shows the top three
        if (!list.isEmpty())
            mLoveVolActiNumss.add(new LoveVolActiNums(-1092L));
        mTopThree.clear();
        // Example: entries A, B, C, D, E give mTopThree = B, A, C, because B is inserted at index
        // 0 ahead of A, and mLoveVolActiNumss = marker, D, E. Two entries give mTopThree = B, A,
        // and one entry gives A.
        for (int ii = 0; ii < list.size(); ii++) {
            if (ii < 3) {
                if (ii != 1) {
                    mTopThree.add(list.get(ii));
                } else {
                    mTopThree.add(0, list.get(ii));
                }
            } else {
                mLoveVolActiNumss.add(list.get(ii));
            }
        }
    }

    @Override
    public void onAdapterItemClickListen(Object bean) {
        super.onAdapterItemClickListen(bean);
        Loger.d(bean);
    }

    @Override
    public void onDestroy() {
        // This id must equal the @Background id on loadData, or cancelAll misses the task. Passing
        // true lets a running load be interrupted.
        BackgroundExecutor.cancelAll("LoveVolActiNumsFragment_loadData", true);
        super.onDestroy();
    }
}
