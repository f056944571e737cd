/*
 * Shows the online exam list with a header of points, exam count and today's banner. loadData
 * requests the exam center page off the UI thread and passes the reply to parseMessages. On the UI
 * thread, parseMessages fills the header from pointAndSortVO, refills mList from examinationPage
 * and then calls refreshView. Tapping an item opens a different path for each exam status. The
 * user is read from Realm in onCreate; onDestroy cancels a pending load and closes that Realm.
 */
package cn.brilelix.partybuild.ui.education.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.ui.base.activity.XrecycleviewActivity;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.education.adapter.ExamOnlineAdapter;
import cn.brilelix.partybuild.ui.education.data.ExamOnlineModel;
import cn.brilelix.partybuild.ui.pub.activity.WebViewActivity_;
import cn.brilelix.partybuild.ui.pub.data.User;
import cn.brilelix.partybuild.ui.pub.data.server.UserServer;
import cn.brilelix.partybuild.util.DensityUtil;
import cn.brilelix.partybuild.util.FitStateUI;
import cn.brilelix.partybuild.util.Loger;
import cn.brilelix.partybuild.util.StringUtil;

import com.example.gaodemap.util.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_exam_online)
public class ExamOnlineListActivity extends XrecycleviewActivity {

    /**
     * The same list instance goes to the adapter and is refilled in place by parseMessages rather
     * than being replaced.
     */
    private List<ExamOnlineModel> mList = new ArrayList<>();

    @ViewById
    View blank;
    @ViewById
    RelativeLayout bar;
    @ViewById
    TextView examCount;
    @ViewById
    TextView examScore;
    @ViewById
    TextView upName;
    @ViewById
    TextView upDetail;
    @ViewById
    LinearLayout layoutUp;

    /**
     * Read before super.onCreate, so it is set by the time parseMessages passes a positive count
     * to setUpLayout, which reads the person's name.
     */
    User user;
    /**
     * Opens the Realm behind user; onDestroy closes it after cancelling the pending load.
     */
    UserServer mUserServer = new UserServer();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Immersive status-bar mode is set before super.onCreate and before any layout is applied.
        FitStateUI.setImmersionStateMode(this);
        user = mUserServer.queryUserFromRealm();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setUpViews() {
        super.setUpViews();
        // On API 19 and later, except API 21, the bar gets 10dp padding on the sides and bottom
        // and 35dp on top; on API 21 or below 19 the layout's own padding is kept.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT != Build.VERSION_CODES.LOLLIPOP) {
            bar.setPadding(DensityUtil.dip2px(this, 10), DensityUtil.dip2px(this, 35), DensityUtil.dip2px(this, 10), DensityUtil.dip2px(this, 10));
        }
        xrecycleview.setBackgroundColor(ContextCompat.getColor(this, R.color.colorEeeef3));
        // A zero count hides the banner until a reply reports a positive one.
        setUpLayout(0);//第一次默认是以0作为标志
        setNoMoreFooter();
    }

    /**
     * Only a positive count shows the banner; for hasJoin 2 it shows the user's name and a line
     * containing 2. Zero or a negative count hides it. layoutUp is null-checked, but user is read
     * directly, so it must be loaded before a positive count arrives.
     */
    public void setUpLayout(int hasJoin) {
        if (hasJoin > 0) {
            if (layoutUp != null) layoutUp.setVisibility(View.VISIBLE);
            setTextValueWithCheckNotNull(upName, "棒！ ", user.getPersonName());
            setTextValueWithCheckNotNull(upDetail, "今日已参加" + hasJoin + "个任务，希望再接再厉哦!");
        } else {
            if (layoutUp != null) layoutUp.setVisibility(View.GONE);
        }
    }

    @Override
    protected BaseAdapter setBaAdapter() {
        return new ExamOnlineAdapter(ExamOnlineListActivity.this, mList);
    }

    @Override
    @Background(id = "ExamOnlineListActivity_loadData")
    protected void loadData() {
        HashMap<String, Object> mMap = new HashMap<>();
        String backMesg = NetHelper.getByFieldMap("http://partybuild.example/mobile/studyExam/getExamCenterPage", getRetrofit(), mMap);
        // When checkListException returns true, parsing is skipped and mList keeps its current
        // rows.
        if (checkListException(backMesg)) {
            return;
        }
        parseMessages(backMesg);
    }

    @UiThread
    void parseMessages(String servData) {
        List<ExamOnlineModel> list = new ArrayList<>();
        try {
            JSONObject root = new JSONObject(servData);
            // The status is compared as text. Any value other than 0 is read as a reply carrying
            // data, while 0 shows the desc field as a toast. A missing status also reads as 0
            // through optInt.
            if (!"0".equals(root.optInt("status") + "")) {
                // data is required; a success reply lacking data raises JSONException, which the
                // catch below handles.
                JSONObject data = root.getJSONObject("data");
                //排名，积分，已参加考试数
                if (data.has("pointAndSortVO")) {
                    JSONObject pointAndSortVO = data.optJSONObject("pointAndSortVO");
                    // Each counter is applied only if its key exists. getInt throws JSONException
                    // for a value that is not a number, which skips everything after it, the exam
                    // list included.
                    if (pointAndSortVO.has("todayHasJoinNum"))
                        setUpLayout(pointAndSortVO.getInt("todayHasJoinNum"));
                    if (pointAndSortVO.has("point"))
                        setTextValueWithCheckNotNull(examScore, String.valueOf(pointAndSortVO.getInt("point")));
                    if (pointAndSortVO.has("hasJoinNum"))
                        setTextValueWithCheckNotNull(examCount, String.valueOf(pointAndSortVO.getInt("hasJoinNum")));
                }
                //考试页面
                JSONObject examinationPage = data.optJSONObject("examinationPage");
                // optString returns the JSON text of the data field, whether it holds a string or
                // an array, and Gson decodes that text into ExamOnlineModel objects.
                if (examinationPage != null) {
                    String dataJson = examinationPage.optString("data");
                    Gson gson = new Gson();
                    Type type = new TypeToken<List<ExamOnlineModel>>() {
                    }.getType();
                    // If the data string is empty, Gson returns null and nothing is added; a
                    // string that is not a JSON array may still throw.
                    List<ExamOnlineModel> mListTemp = gson.fromJson(dataJson, type);
                    if (mListTemp != null) list.addAll(mListTemp);
                }
            } else {
                showToastInUI(root.optString("desc"));
            }
        } catch (JSONException e) {
            // The exams are added to list as the last step of the try, so a JSONException leaves
            // list empty; the code below still runs, and the screen then shows no rows.
            Loger.e("json parse error-->>" + e.getMessage());
        }
        // The rows are replaced in place. refreshView is posted to the UI thread by the subclass.
        mList.clear();
        mList.addAll(list);
        refreshView();
    }

    @Override
    public void onAdapterItemClickListen(Object object) {
        super.onAdapterItemClickListen(object);
        ExamOnlineModel mModel = (ExamOnlineModel) object;
        if (mModel.getStatus() == -1) {
            ToastUtil.show(this, "未到考试时间！");
            return;
        }
        // The score, rate, rank, points and URLs go in as strings built by concatenation, while id
        // and _status go in with their own types.
        if (mModel.getStatus() == 1 || mModel.getStatus() == 2) {
            if (StringUtil.isNotNull(mModel.getResultUrl())) {
                Map<String, Object> mMap = new HashMap<>();
                mMap.put("id", mModel.getId());
                mMap.put("_score", "" + mModel.getScore());
                mMap.put("_correctRate", "" + mModel.getCorrectRate());
                mMap.put("_sort", "" + mModel.getSort());
                mMap.put("_integralNum", "" + mModel.getIntegralNum());
                mMap.put("_analysisUrl", "" + mModel.getResultUrl());
                mMap.put("_againExamUrl", "" + mModel.getExamUrl());
                mMap.put("_status", mModel.getStatus());
                openActivity(EducationExamResultActivity_.class, mMap);
            }
            return;
        }
        if (mModel.getStatus() == 3) {
            ToastUtil.show(this, "考试时间已结束！");
            return;
        }
        if (mModel.getStatus() == 0) {
            Map<String, Object> map = new HashMap<>();
            map.put("_title", "在线考试");
            map.put("_url", mModel.getExamUrl()); //考试跳转路径
            openActivity(WebViewActivity_.class, map);
        }
    }

    @Override
    public void onDestroy() {
        // Uses the same id as the background annotation to cancel a load still in flight, and does
        // so before the Realm is closed.
        BackgroundExecutor.cancelAll("ExamOnlineListActivity_loadData", true);
        mUserServer.closeRealm();
        super.onDestroy();
    }

    @Click
    public void back() {
        finish();
    }

    @Click
    public void imgRight() {
        openActivity(ExamOnlineSortActivity_.class);
    }

    @Click
    public void layoutSelect(View view) {
        openActivity(TestingCentreActivity_.class);
    }

}
