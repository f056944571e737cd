/*
 * Loads the volunteer-time ranking from _url into a recycler view through LoveVolTimeAdapter.
 * loadData fetches the JSON off the UI thread. parseMessages rebuilds mTopThree from the first
 * three entries and mLoveVolTimes from a TOP_THREE_ID marker row plus every later entry.
 * refreshView then redraws. Both lists are shared with the adapter by reference, so they are
 * cleared and refilled rather than replaced.
 */
package cn.brilelix.partybuild.ui.voluntaryservice.fragment;

import android.support.v4.content.ContextCompat;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.ui.base.activity.BaseActivity;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.base.fragment.BaseRecycleFragment;
import cn.brilelix.partybuild.ui.voluntaryservice.adapter.love.LoveVolTimeAdapter;
import cn.brilelix.partybuild.ui.voluntaryservice.data.LoveVolTime;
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
 * 类描述 : 志愿时长排行榜<br/>
 */
@EFragment(R.layout.xrecycleview)
public class LoveVolTimeFragment extends BaseRecycleFragment {
    private List<LoveVolTime> mTopThree = new ArrayList<>();
    private List<LoveVolTime> mLoveVolTimes = new ArrayList<>();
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
        return new LoveVolTimeAdapter(getActivity(), mLoveVolTimes, mTopThree);
    }

    @Override
    @Background(id = "LoveVolTimeFragment_loadData")
    protected void loadData() {
        // Returns early, leaving both lists as they are, if the activity is reported destroyed or
        // if checkListException flags the reply.
        if (checkActvityIsDestroy()) return;
        String json = NetHelper.getNoField(_url, ((BaseActivity) getActivity()).getRetrofit());
        if (checkListException(json)) return;
        // Both calls are queued on the UI thread in this order, so refreshView sees the rebuilt
        // lists.
        parseMessages(json);
        refreshView();
    }

    @UiThread
    void parseMessages(String servData) {
        List<LoveVolTime> list = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(servData);
            // A missing or non-numeric status reads as 0 here, so it is treated as a failure and
            // shows desc, or an empty string when desc is absent.
            boolean status = !"0".equals("" + jsonObject.optInt("status"));
            if (status) {
                String data = jsonObject.optString("data");
                List<LoveVolTime> parsed = new Gson().fromJson(data, new TypeToken<List<LoveVolTime>>() {
                }.getType());
                // Gson returns null for an empty data string. Invalid JSON goes to the catch and
                // leaves list empty.
                if (parsed != null)
                    list.addAll(parsed);
            } else {
                showToastInUI(getActivity(), jsonObject.optString("desc"));
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }
        // Runs after failures too, so an error reply clears the ranking.
        mLoveVolTimes.clear();
        // placeholder row where the adapter shows the top three
        if (!list.isEmpty())
            mLoveVolTimes.add(new LoveVolTime(LoveVolTime.TOP_THREE_ID));
        mTopThree.clear();
        // Example: entries A, B, C, D, E give mTopThree = B, A, C, since B goes in at index 0
        // ahead of A, and mLoveVolTimes = marker, D, E. Fewer than four entries leave only the
        // marker in mLoveVolTimes.
        for (int ii = 0; ii < list.size(); ii++) {
            if (ii < 3) {
                if (ii != 1) {
                    mTopThree.add(list.get(ii));
                } else {
                    mTopThree.add(0, list.get(ii));
                }
            } else {
                mLoveVolTimes.add(list.get(ii));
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
        // Must match the @Background id on loadData, or the pending load is not cancelled. Passing
        // true allows a running load to be interrupted.
        BackgroundExecutor.cancelAll("LoveVolTimeFragment_loadData", true);
        super.onDestroy();
    }
}
