/*
 * Shows one party member's visit figures for a given year: a completion rate and two circular
 * charts of finished against expected visits. setViews puts both charts at zero, reads the stored
 * user from Realm for the member id and name, then starts loadData on a background thread.
 * loadData sends the member id and year to the server and hands the raw reply to parseMessages,
 * which runs on the UI thread and fills in the rate text and charts. The four buttons open related
 * screens and pass along the same year. onDestroy closes the Realm handle and cancels the
 * background task through the id string it shares with loadData.
 */
package cn.brilelix.partybuild.ui.visitcontact.fragment;

import android.text.TextUtils;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.ui.base.activity.BaseActivity;
import cn.brilelix.partybuild.ui.base.fragment.BaseFragment;
import cn.brilelix.partybuild.ui.pub.data.User;
import cn.brilelix.partybuild.ui.pub.data.server.UserServer;
import cn.brilelix.partybuild.ui.visitcontact.activity.AddServiceActivity_;
import cn.brilelix.partybuild.ui.visitcontact.activity.ContactActivity_;
import cn.brilelix.partybuild.ui.visitcontact.activity.RecordContactActivity_;
import cn.brilelix.partybuild.ui.visitcontact.activity.ServiceListActivity_;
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

/**
 * 走访联系Fragment
 */

@EFragment(R.layout.fragment_visit_contact)
public class VisitContactFragment extends BaseFragment {

    public static final String TAG = VisitContactFragment.class.getName();
    @ViewById(R.id.circular_statistics)
    CircularStatisticsView mCircularStatisticsView;
    @ViewById
    TextView member;
    @FragmentArg
    int year;
    /**
     * Owns a Realm handle that is opened for the user lookup and closed in onDestroy.
     */
    UserServer mUserServer = new UserServer();
    @ViewById(R.id.finish_rate)
    TextView finishRate;
    @ViewById(R.id.circular_statistics2)
    CircularStatisticsView mCircularStatisticsView2;
    /**
     * Filled in setViews and read by loadData on the background thread, so setViews must run
     * first.
     */
    private long partyMemberId;

    @AfterViews
    void setViews() {
        // Zero values make the charts draw empty until the server reply arrives.
        mCircularStatisticsView.setVal(new CircularStatisticsView.Val(0,0));
        mCircularStatisticsView2.setVal(new CircularStatisticsView.Val(0, 0));
        mCircularStatisticsView.setLabel(new String[]{"实际走访", "应走访"});
        mCircularStatisticsView2.setLabel(new String[]{"实际走访", "应走访"});
        // Relies on a logged-in user record already being stored in Realm.
        User user = mUserServer.queryUserFromRealm();
        partyMemberId = user.getPartyMemberId();
        member.setText("党员" + user.getPersonName());
        loadData();
    }

    @Background(id = "VisitContactFragment_loadData")
    void loadData() {
        BaseActivity activity = (BaseActivity) getActivity();
        // A null activity means the fragment is detached; the request needs the activity's
        // Retrofit instance, so it is skipped.
        if (activity == null) return;
        Map<String, Object> param = new HashMap<>();
        param.put("partyMemberId", partyMemberId);
        param.put("year", year);
        String servData = NetHelper.getByFieldMap("http://party.example/mobile/visit/getMobileVisitBaseInfo", activity.getRetrofit(), param);
        // This reply is treated as a cancelled request and dropped without showing an error.
        if ("interrupted".equals(servData)) {
            return;
        }
        if (TextUtils.isEmpty(servData)) {
            loadError();
            return;
        }
        parseMessages(servData);
    }

    @UiThread
    void parseMessages(String servData) {
        try {
            JSONObject json = new JSONObject(servData);
            // optInt gives 0 when "status" is missing, so a reply without a status is also handled
            // as a failure and its "desc" is shown as a toast.
            if ("0".equals(json.optInt("status") + "")) {
                showToastInUI(getActivity(), json.optString("desc"));
            } else {
                JSONObject data = json.optJSONObject("data");
                // optString returns "" when "rate" is absent and the text "null" when it is JSON
                // null; both show as "0%". A rate of 85.5 shows as "85.5%".
                if (TextUtils.isEmpty(data.optString("rate")) || "null".equals(data.optString("rate"))) {
                    // View fields can be null here, because the UI task may run after the views
                    // have been released in onDestroyView.
                    if (finishRate != null)
                        finishRate.setText("0%");
                } else {
                    if (finishRate != null)
                        finishRate.setText(data.optString("rate") + "%");
                }
                int finishedVisits = data.optInt("finishedVisits");
                int shouldVisits = data.optInt("shouldVisits");
                if(mCircularStatisticsView != null)
                    mCircularStatisticsView.setVal(
                            new CircularStatisticsView.Val(finishedVisits,shouldVisits));
                int sbdsfwShouldVisits = data.optInt("sbdsfwShouldVisits");
                int sbdsfwFinishedVisits = data.optInt("sbdsfwFinishedVisits");
                // The second chart gets an explicit angle: 3 finished out of 4 expected gives 0.75
                // × 360 = 270 degrees. The float division does not throw when the expected count
                // is 0; 0 out of 0 gives NaN.
                if(mCircularStatisticsView2 != null)
                    mCircularStatisticsView2.setVal(
                            new CircularStatisticsView.Val(sbdsfwFinishedVisits, sbdsfwShouldVisits,
                                    ((float)sbdsfwFinishedVisits / (float)sbdsfwShouldVisits) * 360));
            }
        } catch (JSONException e) {
            // Thrown only when the reply is not valid JSON; the charts keep their previous values.
            Loger.e("json parse error-->>" + e.getMessage());
        }
    }

    @Click(R.id.add_record)
    void addRecord() {
        Map<String, Object> param = new HashMap<>();
        // The simple name of this class is sent under "flag", together with the year.
        param.put("flag", VisitContactFragment.class.getSimpleName());
        param.put("year", year);
        openActivity(ContactActivity_.class, getActivity(), param);
    }

    @Click(R.id.add_service)
    void addService() {
        openActivity(AddServiceActivity_.class, getActivity());
    }

    @Click(R.id.look_record)
    void lookRecord() {
        openActivity(RecordContactActivity_.class, getActivity(), "year", year);
    }

    @Click(R.id.look_record2)
    void lookRecord2() {
        openActivity(ServiceListActivity_.class, getActivity(), "year", year);
    }

    @Override
    public void onDestroy() {
        mUserServer.closeRealm();
        // The true argument also interrupts a request that is already running; the id must match
        // the one on loadData.
        BackgroundExecutor.cancelAll("VisitContactFragment_loadData", true);
        super.onDestroy();
    }

}
