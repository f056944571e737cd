/*
 * Shows one year's guidance figures for the logged-in member: two ring charts, a finish rate, an
 * optional guide level and a requirement text. After the views are bound, setViews zeroes the
 * charts and reads the user from mUserServer for the member id and name. It then starts loadData
 * on a background thread, which sends the member id and year to the server. parseMessages runs on
 * the UI thread and fills the views from the JSON reply. The two click handlers open record
 * screens for the same year, and onDestroy closes the user store and cancels the load.
 */
package cn.brilelix.partybuild.ui.instructor.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.ui.base.activity.BaseActivity;
import cn.brilelix.partybuild.ui.base.fragment.BaseFragment;
import cn.brilelix.partybuild.ui.instructor.activity.InstrCompanyActivity_;
import cn.brilelix.partybuild.ui.instructor.activity.InstructorRecordActivity_;
import cn.brilelix.partybuild.ui.pub.data.User;
import cn.brilelix.partybuild.ui.pub.data.server.UserServer;
import cn.brilelix.partybuild.util.Loger;
import cn.brilelix.partybuild.view.CircularStatisticsView;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;
import org.json.JSONException;
import org.json.JSONObject;

@EFragment(R.layout.fragment_instructor_info)
public class InstructorInfoFragment extends BaseFragment {

    public static final String TAG = InstructorInfoFragment.class.getName();

    /**
     * Set from the "year" argument that the tab parent supplies; stays 0 if that argument is
     * absent.
     */
    @FragmentArg
    int year;

    @ViewById
    TextView member;

    @ViewById
    TextView guideLevel;

    @ViewById
    TextView desc;

    @ViewById(R.id.finish_rate)
    TextView finishRate;

    @ViewById(R.id.circular_statistics)
    CircularStatisticsView mCircularStatisticsView;

    @ViewById(R.id.circular_statistics2)
    CircularStatisticsView mCircularStatisticsView2;

    UserServer mUserServer = new UserServer();
    /**
     * Must be set in setViews before loadData sends it.
     */
    private long partyMemberId;

    @AfterViews
    void setViews() {

        // Both charts show 0 of 0 until the server answers.
        mCircularStatisticsView.setVal(new CircularStatisticsView.Val(0, 0));
        mCircularStatisticsView.setLabel(new String[]{"应指导", "已指导"});
        mCircularStatisticsView2.setVal(new CircularStatisticsView.Val(0, 0));
        mCircularStatisticsView2.setLabel(new String[]{"应指导", "已指导"});

        User currentUser = mUserServer.queryUserFromRealm();
        partyMemberId = currentUser.getPartyMemberId();
        member.setText("党员" + currentUser.getPersonName());
        // Hidden until a reply supplies a level.
        guideLevel.setVisibility(View.GONE);

        loadData();
    }

    @Background(id = "InstructorInfoFragment_loadData")
    void loadData() {
        BaseActivity activity = (BaseActivity) getActivity();
        // The fragment may be detached by the time the task runs; in that case no request is made.
        if (activity == null) return;

        Map<String, Object> map = new HashMap<>();
        map.put("partyMemberId", partyMemberId);
        map.put("year", year);

        String url = "http://api.example/mobile/partyGuide/getPartyGuidePage";
        String result = NetHelper.getByFieldMap(url, activity.getRetrofit(), map);

        // An "interrupted" result ends quietly; any other empty result shows the load error.
        if ("interrupted".equals(result)) {
            return;
        }

        if (TextUtils.isEmpty(result)) {
            loadError();
            return;
        }

        parseMessages(result);

    }

    @UiThread
    void parseMessages(String servData) {
        try {
            JSONObject js = new JSONObject(servData);
            // Status is compared as text. Status 0 takes the else branch and toasts the reply's
            // desc, and so does a missing status, since optInt gives 0.
            if (!"0".equals(js.optInt("status") + "")) {
                JSONObject json = js.optJSONObject("data");
                //本周已指导次数
                int weekShouldGuides = json.optInt("weekEffectGuides");
                //本月应指导次数
                int monthShouldGuides = json.optInt("monthShouldGuides");
                //本年度已指导次数
                int yearEffectGuides = json.optInt("yearEffectGuides");
                //本年度应指导次数
                int yearShouldGuides = json.optInt("yearShouldGuides");

                String partyGuideLevel = json.optString("partyGuideLevel");
                // View fields may be null once the view is destroyed, since this runs later from a
                // post; the text "null" counts as no level.
                if (guideLevel != null && !TextUtils.isEmpty(partyGuideLevel) && !"null".equals(partyGuideLevel)) {
                    guideLevel.setVisibility(View.VISIBLE);
                    guideLevel.setText(partyGuideLevel);
                }

                // A rate of "85" shows as "85%"; an empty rate or "null" shows 0%.
                if (!TextUtils.isEmpty(json.optString("yearFinishRate")) && !"null".equals(json.optString("yearFinishRate"))) {
                    if (finishRate != null) {
                        finishRate.setText(json.optString("yearFinishRate") + "%");
                    }
                } else {
                    if (finishRate != null) {
                        finishRate.setText("0%");
                    }
                }

                if (mCircularStatisticsView != null) {
                    // The arc angle is the done count over the due count times 360, in float: 3 of
                    // 12 gives 90 degrees. The done count here is read from weekEffectGuides.
                    mCircularStatisticsView.setVal(new CircularStatisticsView.Val(monthShouldGuides, weekShouldGuides, (weekShouldGuides / (float) monthShouldGuides * 360)));
                }

                if (mCircularStatisticsView2 != null) {
                    // Same rule for the year: 6 of 24 gives 90 degrees.
                    mCircularStatisticsView2.setVal(new CircularStatisticsView.Val(yearShouldGuides, yearEffectGuides, (yearEffectGuides / (float) yearShouldGuides * 360)));
                }


                // Two-line requirement text built from four counts in the reply; optInt gives 0
                // for any missing one.
                String descStr = "1.专职党建指导员要求指导" + (json.optInt("zzGuideEnterpriseNum")) + "家企业（社会组织），每月至少指导" + (json.optInt("zzWeekGuideTimes")) +
                        "次\n" +
                        "2.兼职党建指导员要求指导" + (json.optInt("jzGuideEnterpriseNum")) + "家企业（社会组织），每月至少指导" + (json.optInt("jzWeekGuideTimes")) +
                        "次";
                if (desc != null) {
                    desc.setText(descStr);
                }
            } else {

                showToastInUI(getActivity(), js.optString("desc"));

            }

        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }
    }

    @Click(R.id.add_record)
    void addRecord() {
        Map<String, Object> map = new HashMap<>();
        // Passes this class's simple name as flag, together with the year.
        map.put("flag", InstructorInfoFragment.class.getSimpleName());
        map.put("year", year);
        openActivity(InstrCompanyActivity_.class, getActivity(), map);
    }

    @Click(R.id.look_record)
    void lookRecord() {
        openActivity(InstructorRecordActivity_.class, getActivity(), "year", year);
    }

    @Override
    public void onDestroy() {
        // Releases the user store, then cancels the load by the id used in its annotation.
        mUserServer.closeRealm();
        BackgroundExecutor.cancelAll("InstructorInfoFragment_loadData", true);
        super.onDestroy();
    }
}
