/*
 * Shows task completion counts and a completion-rate view. Once the views are bound, setViews
 * resets the rate to 0 and starts loadData. loadData fetches the counts on a background thread and
 * hands the response text to parseMessages on the UI thread. parseMessages fills the two count
 * views and sets the rate as finished over total. onDestroy cancels the loading task by its id.
 */
package cn.brilelix.partybuild.ui.education.fragment;

import android.text.TextUtils;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.ui.base.activity.BaseActivity;
import cn.brilelix.partybuild.ui.base.fragment.BaseFragment;
import cn.brilelix.partybuild.util.Loger;
import cn.brilelix.partybuild.view.WishAchievementRateView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 任务实效班fragment
 */
@EFragment(R.layout.fragment_mission_effective)
public class MissionEffectiveFragment extends BaseFragment {
    @FragmentArg
    String _url;

    @ViewById(R.id.rate)
    WishAchievementRateView mWishAchievementRateView;

    @ViewById(R.id.rest_count)
    TextView restCount;
    @ViewById(R.id.finish_count)
    TextView finishCount;

    @AfterViews
    void setViews() {
        mWishAchievementRateView.setRate(0.0f);
        mWishAchievementRateView.setTextLabel("任务完成率");
        loadData();
    }

    @Background(id = "MissionEffectiveFragment_loadData")
    void loadData() {
        BaseActivity activity = (BaseActivity) getActivity();
        // getActivity returns null when the fragment is not attached, so nothing is requested in
        // that case.
        if (activity == null) return;
        String servData = NetHelper.getNoField("http://server.example/mobile/onlineClass/getOnlineClassCount", activity.getRetrofit());
        // An "interrupted" response ends this attempt without retrying or parsing.
        if("interrupted".equals(servData)) {
           return;
        }
        // empty response: request again
        if(TextUtils.isEmpty(servData)) {
            // Calls loadData again, so an empty response repeats the request until a non-empty
            // one, an "interrupted" one or a missing activity stops it.
            loadData();
        } else {
            parseMessages(servData);
        }

    }

    @UiThread
    void parseMessages(String servData) {
        try {
            JSONObject rootObject = new JSONObject(servData);

            if (!"0".equals(rootObject.optInt("status") + "")) {
                JSONObject object = rootObject.optJSONObject("data");
                if (object == null)
                    return;
                // Missing keys read as 0. The key for finished tasks is spelled "finishiCount" in
                // the response.
                int totalCount = object.optInt("totalCount");
                int finishCountInt = object.optInt("finishiCount");
                // restCount shows totalCount as given, not total minus finished.
                setTextValueWithCheckNotNull(restCount, totalCount+"");
                setTextValueWithCheckNotNull(finishCount, finishCountInt+"");
                // A total of 0 keeps the rate at 0 instead of computing 0/0 in float, which would
                // give NaN. For example, 3 finished out of 4 gives 0.75.
                if(totalCount == 0) {
                    if(null != mWishAchievementRateView)
                        mWishAchievementRateView.setRate(0.0f);
                }else {
                    if(null != mWishAchievementRateView)
                        mWishAchievementRateView.setRate(((finishCountInt*1.0f)/totalCount));
                }
            } else {
                showToastInUI(getActivity(), rootObject.optString("desc"));
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }
    }

    @Override
    public void onDestroy() {
        // Cancels loadData tasks by the same id as the @Background annotation and interrupts one
        // that is running.
        BackgroundExecutor.cancelAll("MissionEffectiveFragment_loadData",true);//中断操作
        super.onDestroy();
    }
}
