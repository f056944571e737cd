/*
 * Screen showing one member's help statistics for a single year. On each resume it reads the
 * current user from Realm, saves the party member id, and starts loadData on a background thread,
 * which requests the base info for that member and year. The reply goes to parseMessages on the UI
 * thread, which fills the finish-rate text and the second circular chart. setViews sets both
 * charts to zero once views are bound, the two buttons open other screens with the same year, and
 * onDestroy closes Realm and cancels any pending load by its task id.
 */
package cn.brilelix.partybuild.ui.help.fragment;

import android.text.TextUtils;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.ui.base.activity.BaseActivity;
import cn.brilelix.partybuild.ui.base.fragment.BaseFragment;
import cn.brilelix.partybuild.ui.help.activity.HelporActivity_;
import cn.brilelix.partybuild.ui.help.activity.RecordHelpActivity_;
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

@EFragment(R.layout.fragment_help)
public class HelpFragment extends BaseFragment {
    public static final String TAG = "cn.brilelix.partybuild.ui.help.fragment.HelpFragment";
    @ViewById(R.id.circular_statistics)
    CircularStatisticsView mCircularStatisticsView;
    @ViewById(R.id.circular_statistics2)
    CircularStatisticsView mCircularStatisticsView2;
    @ViewById
    TextView member;
    @ViewById(R.id.finish_rate)
    TextView finishRate;

    /**
     * Holds the Realm access used to read the current user; it is closed in onDestroy.
     */
    UserServer mUserServer = new UserServer();

    /**
     * Filled from the "year" argument; stays 0 when the argument is missing.
     */
    @FragmentArg
    int year;

    @AfterViews
    void setViews(){
        // Both charts start at zero so nothing stale shows before the network reply arrives.
        mCircularStatisticsView.setVal(new CircularStatisticsView.Val(0, 0));
        mCircularStatisticsView2.setVal(new CircularStatisticsView.Val(0, 0));
        mCircularStatisticsView2.setLabel(new String[] {"实际帮扶", "应帮扶"});
    }

    /**
     * Written on the UI thread in onResume and read by loadData on the background thread.
     */
    private long partyMemberId;

    @Override
    public void onResume() {
        User mUser = mUserServer.queryUserFromRealm();
        // partyMemberId has to be set before loadData starts, since the request reads it when
        // building its parameters.
        partyMemberId = mUser.getPartyMemberId();
        loadData();
        member.setText("党员"+ mUser.getPersonName());
        super.onResume();
    }

    /**
     * This id matches the one cancelled in onDestroy, so leaving the screen stops a pending
     * request.
     */
    @Background(id = "HelpFragment_loadData")
    void loadData() {
        BaseActivity activity = (BaseActivity) getActivity();
        // A detached fragment has no activity and so no Retrofit instance, so the load ends
        // quietly.
        if (activity == null) return;
        Map<String, Object> params = new HashMap<>();
        params.put("memberId", partyMemberId);
        params.put("year", year);
        String data = NetHelper.getByFieldMap("http://help-api.example/mobile/help/getMobileHelpBaseInfo", activity.getRetrofit(), params);
        // A reply equal to "interrupted" ends the load with neither an error view nor parsing;
        // only an empty reply shows loadError.
        if("interrupted".equals(data)){
            return;
        }
        if (TextUtils.isEmpty(data)) {
            loadError();
            return;
        }
        parseMessages(data);
    }

    @UiThread
    void parseMessages(String servData) {
        try {
            JSONObject mJsonObject = new JSONObject(servData);
            // optInt gives 0 when status is missing or not a number, so a reply without a status
            // is treated like status 0 and its desc is shown as a toast.
            String status = ""+mJsonObject.optInt("status");
            if("0".equals(status)){
                showToastInUI(getActivity(), mJsonObject.optString("desc"));
            }else{
                JSONObject data = mJsonObject.optJSONObject("data");
                // optString returns the text "null" for a JSON null, so both empty and "null" fall
                // back to "0%"; for example, rate "85.5" is shown as "85.5%".
                if(!TextUtils.isEmpty(data.optString("rate")) && !"null".equals(data.optString("rate"))){
                    // The view can already be null when this runs late, because view references
                    // are cleared when the view is destroyed.
                    if(finishRate != null)
                    finishRate.setText(data.optString("rate")+"%");
                }else{
                    if(finishRate != null)
                        finishRate.setText("0%");
                }
                int shouldHelp = data.optInt("shouldHelp");
                int finishedHelpObject = data.optInt("finishedHelpObject");
                // The sweep angle is the finished share of 360 degrees; for example, 3 finished
                // out of 4 gives 3 / 4 * 360 = 270.
                if(mCircularStatisticsView2 != null)
                    mCircularStatisticsView2.setVal(new CircularStatisticsView.Val(finishedHelpObject, shouldHelp, (float) finishedHelpObject / shouldHelp * 360f));
            }
        } catch (JSONException e) {
            // A parse failure is only logged, so the views keep whatever values they already
            // showed.
            Loger.e("json parse error-->>"+e.getMessage());
        }
    }

    @Click(R.id.add_record)
    void addRecord(){
        Map<String, Object> args = new HashMap<>();
        // The flag carries this class's simple name, "HelpFragment", so the opened screen can tell
        // where it was opened from.
        args.put("flag", HelpFragment.class.getSimpleName());
        args.put("year", year);
        openActivity(HelporActivity_.class, getActivity(), args);
    }

    @Click(R.id.look_record)
    void lookRecord(){
        openActivity(RecordHelpActivity_.class,getActivity(),"year",year);
    }

    @Override
    public void onDestroy() {
        mUserServer.closeRealm();
        // Passing true also interrupts a load that is already running, not just one still queued.
        BackgroundExecutor.cancelAll("HelpFragment_loadData",true);
        super.onDestroy();
    }
}
