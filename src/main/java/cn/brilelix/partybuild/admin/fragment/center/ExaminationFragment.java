/*
 * Shows an organisation's yearly check-up screen: a combined score with a star rating, plus a
 * detail popup per category. Setup reads organId and parentLinkIds from the stored user, then
 * starts seven background requests to one statistics endpoint, one per scope 0 to 6. Each answer's
 * totalScore is added to mList on the UI thread, and once all seven are in, their sum fills the
 * score text and rating bar. Tapping a category shows a progress dialog and runs getStatis for
 * that scope, whose answer operate turns into a popup shown by showPop. cancelRequest, set when
 * that dialog is dismissed, is checked at each step; onDestroy cancels the background ids and
 * closes the popup.
 */
package cn.brilelix.partybuild.admin.fragment.center;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.net.RetrofitUtil;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.ui.base.activity.BaseActivity;
import cn.brilelix.partybuild.ui.base.fragment.BaseFragment;
import cn.brilelix.partybuild.ui.pub.data.User;
import cn.brilelix.partybuild.ui.pub.data.server.UserServer;
import cn.brilelix.partybuild.util.Loger;
import cn.brilelix.partybuild.view.MyRatingBar;
import cn.brilelix.partybuild.view.ViewPopupWindow;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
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

@EFragment(R.layout.fragment_examination)
public class ExaminationFragment extends BaseFragment {

    public static final String TAG = "cn.brilelix.partybuild.admin.fragment.center.ExaminationFragment";

    @ViewById
    TextView label, branch, name, title;
    /**
     * Fragment argument: true shows the toolbar with a fixed title, false hides it.
     */
    @FragmentArg
    boolean isShowTitle;
    @ViewById
    LinearLayout toolbar;
    @ViewById
    MyRatingBar ratingBar;
    @ViewById
    TextView score;

    /**
     * Taken from the stored user in setViews and sent with every statistics request together with
     * parentLinkIds, so both must be set before any request starts.
     */
    long organId;
    String parentLinkIds;
    /**
     * The activity's progress dialog, fetched after showProgressDialog so a dismiss listener can
     * be attached to it.
     */
    private ProgressDialog progressDialog;
    /**
     * The currently open detail popup; showPop dismisses it before replacing it, and onDestroy
     * dismisses it.
     */
    private ViewPopupWindow mPop;
    UserServer mUserServer = new UserServer();
    /**
     * Sum of the seven per-scope scores, reset to 0 in setViews and filled only once mList holds
     * seven entries.
     */
    private double totalScore;
    /**
     * Per-scope totalScore values in arrival order; only parseStatisScore adds to it, and that
     * runs on the UI thread, so the concurrent background answers never add at the same moment.
     */
    private List<Double> mList = new ArrayList<>();
    /**
     * Set true when the progress dialog is dismissed and cleared on each category tap; getStatis,
     * parseStatis, operate and showPop return early while it is true.
     */
    private boolean cancelRequest;

    @AfterViews
    void setViews() {

        // The user read here supplies organId and parentLinkIds, which every request below sends,
        // so they are assigned before any request starts.
        User user = mUserServer.queryUserFromRealm();
        organId = user.getOrganId();
        parentLinkIds = user.getParentLinkIds();

        // The heading uses the current calendar year, the same year each request sends.
        label.setText(Calendar.getInstance().get(Calendar.YEAR) + "年度政治体检情况");
        branch.setText(user.getShortName());
        if (isShowTitle) {
            title.setText("政治体检中心");
            toolbar.setVisibility(View.VISIBLE);
        } else {
            toolbar.setVisibility(View.GONE);
        }

        // Clearing first matters because parseStatisScore sums only when mList holds exactly seven
        // values; leftovers from an earlier run would push the count past seven and the score
        // would never be shown.
        mList.clear();
        totalScore = 0;
        // Each call returns at once and runs under its own background id, so the seven requests
        // may finish in any order; order does not matter because only their sum is used.
        getRewardStatis();
        getRecognizeStatis();
        getTeamStatis();
        getEducationStatis();
        getFeeStatis();
        getLifeStatis();
        getServeStatis();
    }

    @Background(id = "ExaminationFragment_reward")
    void getRewardStatis() {
        // Each of these wrappers only binds one scope to loadStatisData under a separate
        // background id, which onDestroy uses to cancel it.
        loadStatisData(0);
    }

    @Background(id = "ExaminationFragment_recognize")
    void getRecognizeStatis() {
        loadStatisData(1);
    }

    @Background(id = "ExaminationFragment_team")
    void getTeamStatis() {
        loadStatisData(2);
    }

    @Background(id = "ExaminationFragment_education")
    void getEducationStatis() {
        loadStatisData(3);
    }

    @Background(id = "ExaminationFragment_fee")
    void getFeeStatis() {
        loadStatisData(4);
    }

    @Background(id = "ExaminationFragment_life")
    void getLifeStatis() {
        loadStatisData(5);
    }

    @Background(id = "serve")
    void getServeStatis() {
        // Its background id is serve, unlike the other six; onDestroy cancels serve in its second
        // block.
        loadStatisData(6);
    }

    void loadStatisData(final int scope) {
        // Runs on a background thread and fetches one scope's totals for the score header; scope
        // picks the category, organId and parentLinkIds pick the organisation, year is the current
        // calendar year.
        Map<String, Object> fieldMap = new HashMap<>();
        fieldMap.put("scope", scope);
        fieldMap.put("organId", organId);
        fieldMap.put("year", Calendar.getInstance().get(Calendar.YEAR));
        fieldMap.put("parentLinkIds", parentLinkIds);

        RetrofitUtil retrofitUtil = ((BaseActivity) getActivity()).getRetrofitUtil();
        // With no RetrofitUtil this scope adds nothing to mList, so the count never reaches seven
        // and the combined score stays unshown.
        if (retrofitUtil == null) {
            return;
        }

        // Both timeouts become 600 * 1000 on the activity's RetrofitUtil before setRetrofit() is
        // handed to the request.
        retrofitUtil.setConnectTimeout(600 * 1000).setReadTimeout(600 * 1000);

        String result = NetHelper.getByFieldMap("http://partybuild.example/mobile/partyorgan/statis/getTotalStatis", retrofitUtil.setRetrofit(), fieldMap);
        //中断请求
        if ("interrupted".equals(result)) {
            // An interrupted call ends here with no error shown and no score added.
            return;
        }

        // An empty or null result is reported through loadError; any other text goes to the UI
        // thread for parsing.
        if (TextUtils.isEmpty(result)) {
            loadError();
        } else {
            parseStatisScore(result, scope);
        }
    }

    @UiThread
    void parseStatisScore(String result, final int scope) {
        // A status other than 0 counts as success; 0, or a missing status that optInt reads as 0,
        // shows the desc text as a toast. For example, scores 10, 12, 15, 8, 20, 9 and 6 sum to
        // 80, shown as 80.0 with a rating of 80 / 100 * 5 = 4 stars.
        try {
            JSONObject object = new JSONObject(result);
            String status = "" + object.optInt("status");
            if (!"0".equals(status)) {
                JSONObject dataObject = object.optJSONObject("data");
                // This local totalScore shadows the field, hence this.totalScore below; getDouble
                // throws when the key is missing, so such an answer is only logged and never
                // added.
                double totalScore = dataObject.getDouble("totalScore");
                mList.add(totalScore);
                //只有完成七个接口请求，才处理逻辑
                if (mList.size() == 7) {
                    // The sum is taken once over the full list, so the field holds the total of
                    // all seven values rather than a running count.
                    for (Double score : mList) {
                        this.totalScore += score;
                    }
                    if (score != null) {
                        score.setText("" + this.totalScore);
                    }
                    if (ratingBar != null) {
                        // The total is scaled as if out of 100 onto a 0 to 5 star range, e.g. 64
                        // gives 3.2.
                        ratingBar.setSelNum((float) ((this.totalScore / 100f) * 5));
                    }

                }
            } else {
                showToastInUI(getActivity(), object.optString("desc"));
            }
        } catch (JSONException e) {
            // A body that cannot be parsed is only logged, so that scope never counts toward the
            // seven.
            Loger.e("json parse error-->>" + e.getMessage());
        }
    }

    /**
     * 奖励表彰:0
     * 组织设置:1
     * 队伍建设:2
     * 教育培训:3
     * 党员发展：4
     * 服务群众:5
     * 组织生活:6
     *
     * @param view
     */
    @Click({R.id.reward, R.id.recognize, R.id.team, R.id.education, R.id.fee, R.id.life, R.id.serve})
    void reward(View view) {
        // Each tap re-arms the request: cancelRequest is cleared so the new answer is not dropped,
        // and the progress dialog is shown before getStatis starts.
        cancelRequest = false;
        showProgressDialog(getActivity(), R.string.please_wait, R.string.loding);
        // If the activity has no dialog, no listener is attached and nothing can cancel the
        // request this way.
        progressDialog = ((BaseActivity) getActivity()).getProgressDialog();
        if (progressDialog != null) {
            progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Marking the request cancelled and interrupting the getStatis task means a
                    // late answer neither opens a popup nor reports an error.
                    cancelRequest = true;
                    //取消异步请求网络的线程
                    BackgroundExecutor.cancelAll("getStatis", true);
                }
            });
        }
        // View ids map to scopes per the list above; life sends 6 and serve sends 5, matching
        // operate's cases for 组织生活 and 服务群众.
        switch (view.getId()) {

            case R.id.reward:
                getStatis(0);
                break;
            case R.id.recognize:
                getStatis(1);
                break;
            case R.id.team:
                getStatis(2);
                break;
            case R.id.education:
                getStatis(3);
                break;
            case R.id.fee:
                getStatis(4);
                break;
            case R.id.life:
                getStatis(6);
                break;
            case R.id.serve:
                getStatis(5);
                break;
            default:
                // Any other id starts no request, so the dialog is closed here.
                dismissProgressDialog(getActivity());
                break;
        }
    }

    /**
     * 奖励表彰:0
     * 组织设置:1
     * 队伍建设:2
     * 教育培训:3
     * 党员发展：4
     * 服务群众:5
     * 组织生活:6
     *
     * @param scope
     */
    @Background(id = "getStatis")
    void getStatis(final int scope) {
        // Fetches one scope under the getStatis background id so the dialog's dismiss listener can
        // cancel it; unlike loadStatisData it uses the activity's Retrofit as is, without changing
        // timeouts.
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity == null) return;
        Map<String, Object> fieldMap = new HashMap<>();
        fieldMap.put("scope", scope);
        fieldMap.put("organId", organId);
        fieldMap.put("year", Calendar.getInstance().get(Calendar.YEAR));
        fieldMap.put("parentLinkIds", parentLinkIds);
        if (activity.getRetrofit() == null) {
            return;
        }

        // Same endpoint and query fields as loadStatisData; only the handling of the answer
        // differs.
        String result = NetHelper.getByFieldMap("http://partybuild.example/mobile/partyorgan/statis/getTotalStatis", activity.getRetrofit(), fieldMap);
        //中断请求
        if ("interrupted".equals(result)) {
            return;
        }

        if (TextUtils.isEmpty(result)) {
            // An empty answer is reported only if the user has not already dismissed the dialog.
            if (!cancelRequest)
                loadError();
            return;
        }
        // A dismissal during the call drops the answer here, before it reaches the UI thread.
        if (cancelRequest)
            return;
        parseStatis(result, scope);
    }

    @UiThread
    void parseStatis(String result, final int scope) {
        // Checked again on the UI thread, since the dialog may have been dismissed between the
        // background call and this run.
        if (cancelRequest)
            return;
        // The dialog is closed before parsing, so a parse error or a failed status still clears
        // it.
        dismissProgressDialog(getActivity());
        try {
            JSONObject object = new JSONObject(result);
            String status = "" + object.optInt("status");
            // Same status rule as parseStatisScore: any value but 0 passes the data object on to
            // operate.
            if (!"0".equals(status)) {
                JSONObject dataObject = object.optJSONObject("data");
                operate(dataObject, scope);
            } else {
                showToastInUI(getActivity(), object.optString("desc"));
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }
    }

    /**
     * Fills one popup layout from the data object for the given scope and hands it to showPop;
     * each case reads its own nested object, such as organCite, organSet, teamBuild, education,
     * partyDevelopFee, serveMass or organLife.
     */
    private void operate(JSONObject dataObject, int scope) {
        if (cancelRequest)
            return;
        // Rates print with two decimals, e.g. 87.5 becomes 87.50; a rate not above 0 prints as 0,
        // which also covers a missing key, since optDouble then gives NaN and NaN > 0 is false.
        DecimalFormat format = new DecimalFormat("0.00");
        switch (scope) {
            case 0:

                JSONObject reward = dataObject;

                // Only scope 0 uses the reward layout; its five rows are counts by level, and
                // optInt turns a missing count into 0.
                View rewardView = getActivity().getLayoutInflater().inflate(R.layout.popup_examination_reward, null);
                TextView title_reward = (TextView) rewardView.findViewById(R.id.pop_title);
                TextView pop_reward_1 = (TextView) rewardView.findViewById(R.id.pop_1);
                TextView pop_reward_2 = (TextView) rewardView.findViewById(R.id.pop_2);
                TextView pop_reward_3 = (TextView) rewardView.findViewById(R.id.pop_3);
                TextView pop_reward_4 = (TextView) rewardView.findViewById(R.id.pop_4);
                TextView pop_reward_5 = (TextView) rewardView.findViewById(R.id.pop_5);
                title_reward.setText("奖励表彰");

                JSONObject organCite = reward.optJSONObject("organCite");
                pop_reward_1.setText(organCite.optInt("zhongyang") + "名国家级表彰");
                pop_reward_2.setText(organCite.optInt("shengji") + "名省级表彰");
                pop_reward_3.setText(organCite.optInt("shiji") + "名市级表彰");
                pop_reward_4.setText(organCite.optInt("qu") + "名区级表彰");
                pop_reward_5.setText(organCite.optInt("zhenjie") + "名街级表彰");

                showPop(rewardView);
                break;

            case 1: {

                JSONObject organSet = dataObject;

                // The shared layout has five rows; cases that need fewer set the rest to empty
                // text.
                View organSetView = getActivity().getLayoutInflater().inflate(R.layout.popup_examination_other, null);
                TextView title_organSet = (TextView) organSetView.findViewById(R.id.pop_title);
                TextView pop_organSet_1 = (TextView) organSetView.findViewById(R.id.pop_1);
                TextView pop_organSet_2 = (TextView) organSetView.findViewById(R.id.pop_2);
                TextView pop_organSet_3 = (TextView) organSetView.findViewById(R.id.pop_3);
                TextView pop_organSet_4 = (TextView) organSetView.findViewById(R.id.pop_4);
                TextView pop_organSet_5 = (TextView) organSetView.findViewById(R.id.pop_5);
                title_organSet.setText("组织设置");

                JSONObject organSetObject = organSet.optJSONObject("organSet");
                //本级是否合理，1：合理
                int isOk = organSetObject.optInt("isOk");
                // Any isOk other than 1, including a missing value read as 0, shows the
                // not-reasonable text.
                if (isOk == 1) {
                    pop_organSet_1.setText("本级合理");
                } else {
                    pop_organSet_1.setText("本级不合理");
                }
                //所属党组织数量合理
                int subIsOk = organSetObject.optInt("subIsOk");
                pop_organSet_2.setText("所属党组织" + subIsOk + "个合理");
                //所属党组织数量不合理
                int subIsNotOk = organSetObject.optInt("subIsNotOk");
                pop_organSet_3.setText("所属党组织" + subIsNotOk + "个不合理");
                pop_organSet_4.setText("");
                pop_organSet_5.setText("");

                showPop(organSetView);
                break;
            }

            case 2: {

                JSONObject team = dataObject;

                View teamView = getActivity().getLayoutInflater().inflate(R.layout.popup_examination_other, null);
                TextView title_team = (TextView) teamView.findViewById(R.id.pop_title);
                TextView pop_team_1 = (TextView) teamView.findViewById(R.id.pop_1);
                TextView pop_team_2 = (TextView) teamView.findViewById(R.id.pop_2);
                TextView pop_team_3 = (TextView) teamView.findViewById(R.id.pop_3);
                TextView pop_team_4 = (TextView) teamView.findViewById(R.id.pop_4);
                TextView pop_team_5 = (TextView) teamView.findViewById(R.id.pop_5);
                title_team.setText("队伍建设");

                // Same fields and texts as scope 1, read from teamBuild instead of organSet.
                JSONObject teamObject = team.optJSONObject("teamBuild");
                //本级是否合理，1：合理
                int isOk = teamObject.optInt("isOk");
                if (isOk == 1) {
                    pop_team_1.setText("本级合理");
                } else {
                    pop_team_1.setText("本级不合理");
                }
                //所属党组织数量合理
                int subIsOk = teamObject.optInt("subIsOk");
                pop_team_2.setText("所属党组织" + subIsOk + "个合理");
                //所属党组织数量不合理
                int subIsNotOk = teamObject.optInt("subIsNotOk");
                pop_team_3.setText("所属党组织" + subIsNotOk + "个不合理");
                pop_team_4.setText("");
                pop_team_5.setText("");

                showPop(teamView);
                break;
            }

            case 3:

                JSONObject education = dataObject.optJSONObject("education");

                View educationView = getActivity().getLayoutInflater().inflate(R.layout.popup_examination_other, null);
                TextView title_education = (TextView) educationView.findViewById(R.id.pop_title);
                TextView pop_education_1 = (TextView) educationView.findViewById(R.id.pop_1);
                TextView pop_education_2 = (TextView) educationView.findViewById(R.id.pop_2);
                TextView pop_education_3 = (TextView) educationView.findViewById(R.id.pop_3);
                TextView pop_education_4 = (TextView) educationView.findViewById(R.id.pop_4);
                TextView pop_education_5 = (TextView) educationView.findViewById(R.id.pop_5);
                title_education.setText("教育培训");

                // Education rates come through optInt as whole numbers, so they skip the
                // two-decimal format.
                pop_education_1.setText("中心组理论学习按时参加率" + education.optInt("zxll") + "%");
                pop_education_2.setText("党务工作者集中培训按时参加率" + education.optInt("jzpx") + "%");
                pop_education_3.setText("党务集中参加学习按时率" + education.optInt("jzxx") + "%");
                pop_education_4.setText("");
                pop_education_5.setText("");

                showPop(educationView);
                break;

            case 4:

                View feeView = getActivity().getLayoutInflater().inflate(R.layout.popup_examination_other, null);
                TextView title_fee = (TextView) feeView.findViewById(R.id.pop_title);
                TextView pop_fee_1 = (TextView) feeView.findViewById(R.id.pop_1);
                TextView pop_fee_2 = (TextView) feeView.findViewById(R.id.pop_2);
                TextView pop_fee_3 = (TextView) feeView.findViewById(R.id.pop_3);
                TextView pop_fee_4 = (TextView) feeView.findViewById(R.id.pop_4);
                TextView pop_fee_5 = (TextView) feeView.findViewById(R.id.pop_5);

                title_fee.setText("党员发展与党费情况");

                JSONObject partyDevelopFee = dataObject.optJSONObject("partyDevelopFee");

                double partyDevelopRate = partyDevelopFee.optDouble("partyDevelopRate");
                // For example partyDevelopRate 92.346 prints as 92.35%.
                pop_fee_1.setText("发展党员情况合理率为" + (partyDevelopRate > 0 ? format.format(partyDevelopRate) : "0") + "%");
                double partyFeeRate = partyDevelopFee.optDouble("partyFeeRate");
                pop_fee_2.setText("所属党组织党费按时缴纳率为" + (partyFeeRate > 0 ? format.format(partyFeeRate) : "0") + "%");

                pop_fee_3.setText("");
                pop_fee_4.setText("");
                pop_fee_5.setText("");

                showPop(feeView);
                break;

            case 5:

                View serveView = getActivity().getLayoutInflater().inflate(R.layout.popup_examination_other, null);
                TextView title_serve = (TextView) serveView.findViewById(R.id.pop_title);
                TextView pop_serve_1 = (TextView) serveView.findViewById(R.id.pop_1);
                TextView pop_serve_2 = (TextView) serveView.findViewById(R.id.pop_2);
                TextView pop_serve_3 = (TextView) serveView.findViewById(R.id.pop_3);
                TextView pop_serve_4 = (TextView) serveView.findViewById(R.id.pop_4);
                TextView pop_serve_5 = (TextView) serveView.findViewById(R.id.pop_5);

                title_serve.setText("服务群众");

                // Three rates follow the two-decimal rule; the two wish counts come through optInt
                // and default to 0.
                JSONObject serveMass = dataObject.optJSONObject("serveMass");

                double partyGuideRate = serveMass.optDouble("partyGuideRate");
                pop_serve_1.setText("所属党组织党建指导员完成率" + (partyGuideRate > 0 ? format.format(partyGuideRate) : "0") + "%");
                double visitRate = serveMass.optDouble("visitRate");
                pop_serve_2.setText("走访联系完成率" + (visitRate > 0 ? format.format(visitRate) : "0") + "%");
                double helpRate = serveMass.optDouble("helpRate");
                pop_serve_3.setText("结对帮扶完成率" + (helpRate > 0 ? format.format(helpRate) : "0") + "%");
                pop_serve_4.setText("认领微心愿" + serveMass.optInt("acceptWish") + "个");
                pop_serve_5.setText("完成微心愿" + serveMass.optInt("finishWish") + "个");

                showPop(serveView);
                break;

            case 6:

                View lifeView = getActivity().getLayoutInflater().inflate(R.layout.popup_examination_other, null);
                TextView title_life = (TextView) lifeView.findViewById(R.id.pop_title);
                TextView pop_life_1 = (TextView) lifeView.findViewById(R.id.pop_1);
                TextView pop_life_2 = (TextView) lifeView.findViewById(R.id.pop_2);
                TextView pop_life_3 = (TextView) lifeView.findViewById(R.id.pop_3);
                TextView pop_life_4 = (TextView) lifeView.findViewById(R.id.pop_4);
                TextView pop_life_5 = (TextView) lifeView.findViewById(R.id.pop_5);
                title_life.setText("组织生活");

                JSONObject organLife = dataObject.optJSONObject("organLife");

                // All five rows here are rates, so this case fills every row of the shared layout.
                double shykRate = organLife.optDouble("shykRate");
                pop_life_1.setText("三会一课按时完成率" + (shykRate > 0 ? format.format(shykRate) : "0") + "%");
                double zzshhRate = organLife.optDouble("zzshhRate");
                pop_life_2.setText("组织生活会按时完成率" + (zzshhRate > 0 ? format.format(zzshhRate) : "0") + "%");
                double mzshhRate = organLife.optDouble("mzshhRate");
                pop_life_3.setText("民主生活会按时完成率" + (mzshhRate > 0 ? format.format(mzshhRate) : "0") + "%");
                double ztdrRate = organLife.optDouble("ztdrRate");
                pop_life_4.setText("主题党日按时完成率" + (ztdrRate > 0 ? format.format(ztdrRate) : "0") + "%");
                double dgwhyRate = organLife.optDouble("dgwhyRate");
                pop_life_5.setText("党工会/党组会议按时完成率" + (dgwhyRate > 0 ? format.format(dgwhyRate) : "0") + "%");


                showPop(lifeView);
                break;

            default:
                // A scope outside 0 to 6 opens no popup and only closes the progress dialog.
                dismissProgressDialog(getActivity());
                break;
        }
    }

    /**
     * Shows the view centred over the fragment's root view in a full-width popup, closing any open
     * one first so only one is visible; nothing opens while cancelRequest is set.
     */
    public void showPop(View view) {
        if (cancelRequest)
            return;
        if (mPop != null)
            mPop.dismiss();

        mPop = new ViewPopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPop.showAtLocation(getView(), Gravity.CENTER, 0, 0);
        // The blank area and the close view both dismiss whichever popup mPop refers to at tap
        // time.
        view.findViewById(R.id.blank).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPop.dismiss();
            }
        });
        view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPop.dismiss();
            }
        });

    }

    /**
     * Cancels the background ids this class uses, including getStatis and serve, dismisses the
     * popup and closes mUserServer's Realm before super.onDestroy runs.
     */
    @Override
    public void onDestroy() {
        BackgroundExecutor.cancelAll("ExaminationFragment_life", true);
        BackgroundExecutor.cancelAll("ExaminationFragment_fee", true);
        BackgroundExecutor.cancelAll("ExaminationFragment_education", true);
        BackgroundExecutor.cancelAll("ExaminationFragment_team", true);
        BackgroundExecutor.cancelAll("ExaminationFragment_recognize", true);
        BackgroundExecutor.cancelAll("ExaminationFragment_reward", true);
        // mUserServer was used in setViews to read the user, and is closed only after the score
        // requests are cancelled.
        mUserServer.closeRealm();
        if (mPop != null)
            mPop.dismiss();

        BackgroundExecutor.cancelAll("getStatis", true);
        BackgroundExecutor.cancelAll("ExaminationFragment_reward", true);
        BackgroundExecutor.cancelAll("ExaminationFragment_recognize", true);
        BackgroundExecutor.cancelAll("ExaminationFragment_team", true);
        BackgroundExecutor.cancelAll("ExaminationFragment_education", true);
        BackgroundExecutor.cancelAll("ExaminationFragment_fee", true);
        BackgroundExecutor.cancelAll("ExaminationFragment_life", true);
        BackgroundExecutor.cancelAll("serve", true);
        super.onDestroy();
    }

}
