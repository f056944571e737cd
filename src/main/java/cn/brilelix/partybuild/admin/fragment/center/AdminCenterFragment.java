/*
 * Admin home screen for a party organisation. Setup reads the stored user and starts one
 * background request for three pending counts and seven background requests for this year's
 * scores. Results are rendered on the UI thread. Each score request adds one value to mList, and
 * only when all seven have arrived is their sum shown as text and as a star rating. Logout calls
 * the server, then deletes the stored user and opens login. onDestroy cancels every background
 * task by id and closes the user store.
 */
package cn.brilelix.partybuild.admin.fragment.center;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.admin.activity.center.RecognizeInfoActivity_;
import cn.brilelix.partybuild.admin.activity.organinfo.ExaminationActivity_;
import cn.brilelix.partybuild.admin.activity.organinfo.OrganInfoActivity_;
import cn.brilelix.partybuild.admin.activity.volun.VolunerActivity_;
import cn.brilelix.partybuild.admin.activity.wish.SysMicroWishActivity_;
import cn.brilelix.partybuild.net.RetrofitUtil;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.ui.base.activity.BaseActivity;
import cn.brilelix.partybuild.ui.base.fragment.BaseFragment;
import cn.brilelix.partybuild.ui.login.LoginActivity_;
import cn.brilelix.partybuild.ui.personal.activity.SettingActivity_;
import cn.brilelix.partybuild.ui.pub.data.User;
import cn.brilelix.partybuild.ui.pub.data.server.UserServer;
import cn.brilelix.partybuild.util.Loger;
import cn.brilelix.partybuild.view.MyRatingBar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@EFragment(R.layout.fragment_admin_center)
public class AdminCenterFragment extends BaseFragment {

    public static final String TAG= AdminCenterFragment.class.getCanonicalName();

    @ViewById
    TextView title;
    @ViewById
    TextView score;
    @ViewById
    MyRatingBar ratingBar;
    @ViewById(R.id.organ_name)
    TextView organName;

    @ViewById(R.id.check_wish_count)
    TextView checkWishCount;
    @ViewById(R.id.wish_fin_count)
    TextView wishFinCount;
    @ViewById(R.id.check_volun_count)
    TextView checkVolunCount;

    UserServer mUserServer=new UserServer();

    /**
     * Copied from the stored user in setViews and sent with every score request, so it must be set
     * before those tasks start.
     */
    long organId;

    String parentLinkIds;

    private long memberId;

    //七项统计的得分，全部返回后累加为总分
    private List<Double> mList=new ArrayList<>();
    /**
     * Reset to 0 in setViews. It only grows when the seventh score arrives, so it then holds the
     * sum of exactly those seven.
     */
    private double totalScore;

    @AfterViews
    void setViews(){
        title.setText("党组织管理员中心");
        // Requires a stored user. Its fields are read before any request is started because
        // loadStatisData sends organId and parentLinkIds.
        User user =mUserServer.queryUserFromRealm();
        organId=user.getOrganId();
        parentLinkIds =user.getParentLinkIds();
        memberId=user.getPartyMemberId();
        organName.setText(user.getShortName());
        // Clearing here lets a recreated view count seven scores from zero. Otherwise mList would
        // pass size 7 and the sum would never be recomputed, or the old total would be added to.
        mList.clear();
        totalScore=0;
        // Each of these calls returns at once and runs as its own background task, so responses
        // can come back in any order.
        loadData();
        getRewardStatis();
        getRecognizeStatis();
        getTeamStatis();
        getEducationStatis();
        getFeeStatis();
        getLifeStatis();
        getServeStatis();
    }

    /**
     * The seven score wrappers differ only in scope (0 to 6) and task id. Each id is cancelled in
     * onDestroy, so a new wrapper needs a matching cancelAll there.
     */
    @Background(id = "AdminCenterFragment_reward")
    void getRewardStatis(){
        loadStatisData(0);
    }

    @Background(id = "AdminCenterFragment_recognize")
    void getRecognizeStatis(){
        loadStatisData(1);
    }

    @Background(id = "AdminCenterFragment_team")
    void getTeamStatis(){
        loadStatisData(2);
    }

    @Background(id = "AdminCenterFragment_education")
    void getEducationStatis(){
        loadStatisData(3);
    }

    @Background(id = "AdminCenterFragment_fee")
    void getFeeStatis(){
        loadStatisData(4);
    }

    @Background(id = "AdminCenterFragment_life")
    void getLifeStatis(){
        loadStatisData(5);
    }

    @Background(id = "serve")
    void getServeStatis(){
        loadStatisData(6);
    }

    void loadStatisData(int scope){
        Map<String,Object> map=new HashMap<>();
        map.put("scope",scope);
        map.put("organId",organId);
        // Scores are requested for the current calendar year of the device clock.
        map.put("year",Calendar.getInstance().get(Calendar.YEAR));
        map.put("parentLinkIds", parentLinkIds);
        RetrofitUtil util=((BaseActivity)getActivity()).getRetrofitUtil();
        if(util==null) return;
        // Both timeouts are 600000 ms, that is ten minutes, because this runs off the UI thread.
        util.setConnectTimeout(600000).setReadTimeout(600000);
        String servData= NetHelper.getByFieldMap("http://server.example/mobile/partyorgan/statis/getTotalStatis",util.setRetrofit(),map);
        // A result of "interrupted" ends the task quietly. An empty result calls loadError and
        // adds no score, so the total is not shown for this setup run.
        if("interrupted".equals(servData)) return;
        if(TextUtils.isEmpty(servData)){
            loadError();
            return;
        }
        parseStatis(servData,scope);
    }

    @UiThread
    void parseStatis(String servData,int scope){
        try{
            JSONObject json=new JSONObject(servData);
            // Status is compared as a string. Any value other than 0 is treated as success, and 0
            // shows the server's desc text.
            String status=json.optInt("status")+"";
            if(!"0".equals(status)){
                JSONObject data=json.getJSONObject("data");
                // This runs on the UI thread, so the seven adds never race. The total is computed
                // exactly when the size reaches 7; if any scope failed, the size stops at 6 and
                // nothing is displayed.
                mList.add(data.getDouble("totalScore"));
                if(mList.size()==7){
                    for(Double item:mList){
                        totalScore+=item;
                    }
                    if(score!=null) score.setText(totalScore+"");
                    if(ratingBar!=null) {
                        // Worked example: totalScore 80 gives starNum 0.8, then setSelNum(4.0). A
                        // total of 100 maps to five stars.
                        double starNum=totalScore/100;
                        ratingBar.setSelNum((float) (starNum*5));
                    }
                }
            }else{
                showToastInUI(getActivity(),json.optString("desc"));
            }
        }catch (JSONException e){
            Loger.e("json parse error-->>"+e.getMessage());
        }
    }

    @Background(id = "getVolNums4System")
    void loadData(){
        HashMap<String,Object> map=new HashMap<>();
        BaseActivity activity=(BaseActivity)getActivity();
        if(activity==null||activity.getRetrofit()==null) return;
        String servData= NetHelper.getByFieldMap("http://server.example/mobile/volIndex/getVolNums4System",activity.getRetrofit(),map);
        if("interrupted".equals(servData)) return;
        if(TextUtils.isEmpty(servData)){
            loadError();
            return;
        }
        parseMessages(servData);
    }

    @UiThread
    void parseMessages(String servData){
        Loger.d("servData---->" + servData);
        try{
            JSONObject json=new JSONObject(servData);
            String status=json.optInt("status")+"";
            if(!"0".equals(status)){
                JSONArray data=json.optJSONArray("data");
                Loger.d(data.length());
                // The array is read by position: 0 is pending wishes, 1 finished wishes, 2 pending
                // volunteers. Fewer than three entries throws JSONException, which is logged
                // below.
                int checkWishNum=data.getJSONObject(0).getInt("nums");
                int wishFinNum=data.getJSONObject(1).getInt("nums");
                int checkVolunNum=data.getJSONObject(2).getInt("nums");
                // The views are null-checked because onDestroyView clears them while a response
                // may still be on its way.
                if(checkWishCount!=null){
                    // Badges cap at two digits: 99 shows "99", while 100 or 120 shows "99+".
                    if(checkWishNum<100){
                        checkWishCount.setText(checkWishNum+"");
                    }else{
                        checkWishCount.setText("99+");
                    }
                    checkWishCount.setVisibility(View.VISIBLE);
                }
                if(wishFinCount!=null) {
                    if(wishFinNum<100){
                        wishFinCount.setText(wishFinNum+"");
                    }else{
                        wishFinCount.setText("99+");
                    }
                    wishFinCount.setVisibility(View.VISIBLE);
                }

                if(checkVolunCount!=null) {
                    if(checkVolunNum<100){
                        checkVolunCount.setText(checkVolunNum+"");
                    }else{
                        checkVolunCount.setText("99+");
                    }
                    checkVolunCount.setVisibility(View.VISIBLE);
                }

            }else{
                showToastInUI(getActivity(),json.optString("desc"));
            }
        }catch (JSONException e){
            Loger.e("json parse error-->>"+e.getMessage());
        }
    }

    @Click(R.id.check_wish)
    void checkWish(){
        // The same wish activity serves both badges; the "flag" extra, checkWish or wishFin, tells
        // it which list is wanted.
        openActivity(SysMicroWishActivity_.class,getActivity(),"flag","checkWish");
    }

    @Click(R.id.wish_fin)
    void wishFin(){
        openActivity(SysMicroWishActivity_.class,getActivity(),"flag","wishFin");
    }

    @Click(R.id.check_volun)
    void checkVolun(){
        openActivity(VolunerActivity_.class,getActivity(),"flag","personal");
    }

    @Click(R.id.organ_name)
    void organInfo(){
        openActivity(OrganInfoActivity_.class,getActivity());
    }

    @Click
    void archives(){
        openActivity(RecognizeInfoActivity_.class,getActivity());
    }

    @Click
    void examination(){
        openActivity(ExaminationActivity_.class,getActivity());
    }

    @Click
    void setting(){
        openActivity(SettingActivity_.class,getActivity());
    }

    @Click
    void logout(){
        // The dialog is shown before the logoff task starts. It is dismissed either in logoff on
        // an empty response or in handleData.
        showProgressDialog(getActivity(), R.string.please_wait,R.string.logoffing);
        logoff();
    }

    @Override
    public void onDestroy() {
        mUserServer.closeRealm();
        // Each id must match a @Background id exactly or that task keeps running. Passing true
        // allows an already running task to be interrupted.
        BackgroundExecutor.cancelAll("getVolNums4System",true);
        BackgroundExecutor.cancelAll("AdminCenterFragment_reward",true);
        BackgroundExecutor.cancelAll("AdminCenterFragment_recognize",true);
        BackgroundExecutor.cancelAll("AdminCenterFragment_team",true);
        BackgroundExecutor.cancelAll("AdminCenterFragment_education",true);
        BackgroundExecutor.cancelAll("AdminCenterFragment_fee",true);
        BackgroundExecutor.cancelAll("AdminCenterFragment_life",true);
        BackgroundExecutor.cancelAll("serve",true);
        BackgroundExecutor.cancelAll("logoff", true);
        super.onDestroy();
    }

    @Background(id = "logoff")
    void logoff() {
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity == null) return;
        String servData = NetHelper.getNoField("http://server.example/mobile/uc/logOut", activity.getRetrofit());
        if ("interrupted".equals(servData)) return;
        if (TextUtils.isEmpty(servData)) {
            dismissProgressDialog(getActivity());
            showToastInUI(getActivity(),R.string.server_error);
            return;
        }
        handleData(servData);
    }

    @UiThread
    void handleData(String servData) {
        Loger.d(servData);
        dismissProgressDialog(getActivity());
        // The dialog is dismissed before this check so it closes even when the fragment is gone.
        // The check then stops navigation on a destroyed fragment.
        if (isDestroy) return;
        try {
            JSONObject json = new JSONObject(servData);
            String status=json.optInt("status")+"";
            // Status 0 means the logout was refused. The stored user is kept and the server's
            // message is shown.
            if("0".equals(status)){
                showToastInUI(getActivity(),json.optString("desc"));
                return;
            }
            // The stored user is deleted only after a non-zero status, then login is opened and
            // the hosting activity finished.
            mUserServer.deleUserFromRealm();
            openActivity(LoginActivity_.class, getActivity());
            getActivity().finish();
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }
    }
}
