/*
 * Shows a wish achievement rate in WishAchievementRateView and three counts in text views, all
 * read from the response at _url. setViews sets the rate to 0 and starts loadData, which fetches
 * in the background and hands the text to parseMessages on the UI thread. Responses that are empty
 * are fetched again, and "interrupted" ends the load. onDestroy cancels the pending fetch by its
 * background id.
 */
package cn.brilelix.partybuild.ui.voluntaryservice.fragment;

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

@EFragment(R.layout.fragment_love_wish_finish)
public class LoveWishFinishFragment
        extends BaseFragment {

    @FragmentArg
    String _url;

    @ViewById(R.id.rate)
    WishAchievementRateView mWishAchievementRateView;

    @ViewById(R.id.claim_count)
    TextView claimCount;

    @ViewById(R.id.banjie_count)
    TextView banjieCount;

    @ViewById(R.id.wish_count)
    TextView wishCount;


    @AfterViews
    void setViews() {
        // The gauge shows 0 until a response sets a rate.
        mWishAchievementRateView.setRate(0);
        loadData();
    }

    @Background(id = "LoveWishFinishFragment_loadData")
    void loadData() {
        BaseActivity activity = (BaseActivity) getActivity();
        // A null activity means the fragment is detached and has no Retrofit to use, so the fetch
        // is dropped.
        if (activity == null) return;
        String res = NetHelper.getNoField(_url, activity.getRetrofit());
        // The "interrupted" response ends the load with no retry and no parse.
        if ("interrupted".equals(res)) {
            return;
        }
        // an empty response is retried
        if (TextUtils.isEmpty(res)) {
            // The subclass overrides loadData, so this call queues a new background task with the
            // same id rather than recursing on this thread.
            loadData();
            return;
        }
        parseMessages(res);
    }

    @UiThread
    void parseMessages(String servData) {
        try {
            JSONObject jsonObject = new JSONObject(servData);
            // optInt gives 0 when status is absent; any other value counts as success, and 0 shows
            // desc as a toast.
            if (!"0".equals("" + jsonObject.optInt("status"))) {
                JSONObject data = jsonObject.getJSONObject("data");
                // If "data" is missing, getJSONObject throws a JSONException, which the catch below
                // logs.
                String rate = data.optString("rate");
                // For a rate of "85%" the last character is dropped and 85.0 is set; an empty rate
                // leaves the gauge as it was.
                if (!TextUtils.isEmpty(rate)) {
                    // the rate comes with a trailing unit character, e.g. a percent sign
                    if (mWishAchievementRateView != null)
                        mWishAchievementRateView.setRate(Float.valueOf(rate.substring(0, rate.length() - 1)));
                }
                // optInt gives 0 for a missing count, so that text shows "0".
                setTextValueWithCheckNotNull(claimCount, ("" + data.optInt("claimTotalNums")));
                setTextValueWithCheckNotNull(banjieCount, ("" + data.optInt("finishTotalNums")));
                setTextValueWithCheckNotNull(wishCount, ("" + data.optInt("wishTotalNums")));
            } else {
                showToastInUI(getActivity(), jsonObject.optString("desc"));
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }

    }

    @Override
    public void onDestroy() {
        // Cancels by the @Background id and interrupts a running fetch, which also covers retries
        // queued under the same id.
        BackgroundExecutor.cancelAll("LoveWishFinishFragment_loadData", true);
        super.onDestroy();
    }
}
