/*
 * Builds a study-centre page from one server response. loadData fetches the response on a
 * background task and passes it to parseMessages, which runs on the UI thread. parseMessages
 * rebuilds mEducationContainerList as up to three EducationContainer items of type 1, 2 and 3,
 * which the EducationAdapter from setBaAdapter renders. setViews must run before parsing, because
 * it reads the stored user whose photo, name and organisation fill the type 1 header. onDestroy
 * cancels the background task by the same id that loadData is annotated with, and closes the user
 * store.
 */
package cn.brilelix.partybuild.ui.education.fragment;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.ui.base.activity.BaseActivity;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.base.fragment.BaseRecycleFragment;
import cn.brilelix.partybuild.ui.education.adapter.EducationAdapter;
import cn.brilelix.partybuild.ui.education.data.EducationContainer;
import cn.brilelix.partybuild.ui.education.data.EducationHeader;
import cn.brilelix.partybuild.ui.education.data.LearningTasks;
import cn.brilelix.partybuild.ui.education.data.TestingCentre;
import cn.brilelix.partybuild.ui.pub.data.User;
import cn.brilelix.partybuild.ui.pub.data.server.UserServer;
import cn.brilelix.partybuild.util.Loger;
import cn.brilelix.partybuild.util.StringUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;
import org.json.JSONException;
import org.json.JSONObject;

@EFragment(R.layout.toolbar_xrecycleview)
public class EducationFragment extends BaseRecycleFragment {
    public static final String TAG = EducationFragment.class.getName();
    @FragmentArg
    boolean isShowTitle;

    @ViewById
    LinearLayout toolbar;
    @ViewById
    TextView title;

    /**
     * The adapter is built on this same list object, so the clear-and-refill in parseMessages
     * followed by refreshView is what changes the rows on screen.
     */
    List<EducationContainer> mEducationContainerList = new ArrayList<EducationContainer>();

    /**
     * Copied from the stored user in setViews and read later by parseEducation1, so a header built
     * before setViews ran would have null fields.
     */
    private String organName, userName, imgUrl;

    private UserServer mUserServer;

    @AfterViews
    void setViews() {
        // setViews runs again whenever a new view is created, so an earlier store is closed first
        // and only the newest one stays open.
        if (mUserServer != null) {
            mUserServer.closeRealm();
        }
        mUserServer = new UserServer();
        User user = mUserServer.queryUserFromRealm();
        imgUrl = user.getImgUrl();
        organName = user.getOrganName();
        userName = user.getPersonName();
        xrecycleview.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorF5));

        setNoMoreFooter();
        // isShowTitle comes from the fragment arguments; the toolbar is shown with its fixed title
        // only when it is true, and it is removed from layout otherwise.
        if (isShowTitle) {
            title.setText("学习中心");
            toolbar.setVisibility(View.VISIBLE);
        } else {
            toolbar.setVisibility(View.GONE);
        }
    }

    @Override
    protected BaseAdapter setBaAdapter() {
        return new EducationAdapter(getActivity(), mEducationContainerList);
    }

    @Override
    @Background(id = "EducationFragment_loadData")
    protected void loadData() {
        // Returns before any network call once the host activity is gone.
        if (checkActvityIsDestroy()) return;
        // The cast requires the host activity to be a BaseActivity, whose Retrofit instance
        // performs the request.
        String response = NetHelper.getNoField("http://service.example/mobile/onlineClass/getStudyCenterPage",
                ((BaseActivity) getActivity()).getRetrofit());
        // Stops here when the base class flags the response as an error, so parseMessages only
        // sees responses that passed that check.
        if (checkListException(response)) return;
        parseMessages(response);
    }

    @UiThread(id = "parseDelMessages")
    void parseMessages(String response) {
        try {
            JSONObject object = new JSONObject(response);
            // optInt yields 0 for a missing or non-numeric status, so a reply without a status is
            // also treated as a failure and only its desc is shown as a toast.
            if ("0".equals(object.optInt("status") + ""))
                showToastInUI(getActivity(), object.optString("desc"));
            else {
                String data = object.optString("data");
                if (StringUtil.isNotNull(data)) {
                    // The list is cleared only once a non-empty data field is present, so a failed
                    // reply leaves the previous sections on screen.
                    mEducationContainerList.clear();
                    JSONObject jo = new JSONObject(data);
                    String type1 = jo.optString("pointAndSort");
                    String type2 = jo.optString("onlineClassMemberPage");
                    String type3 = jo.optString("examinationPage");
                    // The order of these calls fixes the order of the sections: header, then
                    // learning tasks, then exams; a missing key simply leaves out its section.
                    if (StringUtil.isNotNull(type1))
                        parseEducation1(type1);
                    if (StringUtil.isNotNull(type2))
                        parseEducation2(type2);
                    if (StringUtil.isNotNull(type3))
                        parseEducation3(type3);
                }
            }
        } catch (JSONException e) {
            // After a parse error the sections added so far are kept and the refresh below still
            // runs.
            Loger.e("json parse error-->>" + e.getMessage());
        }

        // Reached on every path, including the failure toast and parse errors, so the list view is
        // always refreshed after a response.
        refreshView();
    }

    /**
     * Combines the user fields read in setViews with the point and sort strings of this block;
     * optString gives an empty string when a field is missing.
     */
    private void parseEducation1(String response) {
        try {
            JSONObject jo = new JSONObject(response);
            EducationContainer educationContainer = new EducationContainer(1);
            EducationHeader mEducationHeader = new EducationHeader(imgUrl, userName, organName);
            mEducationHeader.setPoint(jo.optString("point"));
            mEducationHeader.setSort(jo.optString("sort"));
            educationContainer.setEducationHeader(mEducationHeader);
            mEducationContainerList.add(educationContainer);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void parseEducation2(String response) {
        if (!StringUtil.isNotNull(response))
            return;
        try {
            JSONObject o = new JSONObject(response);
            String data = o.optString("data");
            // Each page object keeps its rows as a JSON array under "data"; Gson maps that array
            // to the element type below.
            if (!StringUtil.isNotNull(data)) return ;
            EducationContainer educationContainer2 = new EducationContainer(2);
            List<LearningTasks> learningTaskses =
                    new Gson().fromJson(data, new TypeToken<List<LearningTasks>>() {
            }.getType());
            // A null or empty task list adds no container, so the learning-task section disappears
            // instead of showing empty.
            if (learningTaskses == null || learningTaskses.isEmpty()) return ;
            educationContainer2.setLearningTaskss(learningTaskses);
            mEducationContainerList.add(educationContainer2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same steps as parseEducation2, but the array becomes TestingCentre rows in a type 3
     * container.
     */
    private void parseEducation3(String response) {
        if (!StringUtil.isNotNull(response))
            return;
        try {
            JSONObject o = new JSONObject(response);
            String data = o.optString("data");
            if (!StringUtil.isNotNull(data)) return ;
            EducationContainer educationContainer3 = new EducationContainer(3);
            List<TestingCentre> tcs =
                    new Gson().fromJson(data, new TypeToken<List<TestingCentre>>() {
            }.getType());
            if (tcs == null || tcs.isEmpty()) return ;
            educationContainer3.setTestingCentres(tcs);
            mEducationContainerList.add(educationContainer3);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Uses the same id as the annotation on loadData; true interrupts a load that is already
        // running.
        BackgroundExecutor.cancelAll("EducationFragment_loadData", true);
        // Closes the user store opened in setViews.
        mUserServer.closeRealm();
    }
}
