/*
 * Shows a paged list of online exams and reacts to taps on them. loadData fetches one page on a
 * background thread, using the page size and index held by mPageManager. parseMessages turns the
 * JSON reply into ExamOnlineModel rows on the main thread, and refreshView redraws the adapter
 * built over mList. Page index 0 replaces the list, while any other index appends to it. A tap
 * checks the exam's status to show a toast, open the result screen or open the exam in a web view.
 */
package cn.brilelix.partybuild.ui.education.fragment;

import android.support.v4.content.ContextCompat;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.ui.base.activity.BaseActivity;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.base.fragment.BaseRecycleFragment;
import cn.brilelix.partybuild.ui.education.activity.EducationExamResultActivity_;
import cn.brilelix.partybuild.ui.education.adapter.ExamOnlineAdapter;
import cn.brilelix.partybuild.ui.education.adapter.TestingCentreAdapter;
import cn.brilelix.partybuild.ui.education.data.ExamOnlineModel;
import cn.brilelix.partybuild.ui.education.data.TestingCentre;
import cn.brilelix.partybuild.ui.pub.activity.WebViewActivity_;
import cn.brilelix.partybuild.util.Loger;
import cn.brilelix.partybuild.util.StringUtil;

import com.example.gaodemap.util.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.UiThread;
import org.json.JSONException;
import org.json.JSONObject;

@EFragment(R.layout.xrecycleview)
public class TestingCentreFragment extends BaseRecycleFragment implements TestingCentreAdapter.HandleClickListener {

    /**
     * Endpoint used for every page request, filled from the _url fragment argument.
     */
    @FragmentArg
    String _url;

    /**
     * The list instance given to the adapter. In the shown code it is only cleared and filled in
     * place, never reassigned.
     */
    private List<ExamOnlineModel> mList =new ArrayList<>();

    @Override
    protected void setUpViews() {
        super.setUpViews();
        xrecycleview.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorF5));
    }

    @Override
    protected BaseAdapter setBaAdapter() {
        // Passes the same mList instance that parseMessages later clears and fills before calling
        // refreshView.
        return new ExamOnlineAdapter(getActivity(),mList);
    }


    @Override
    @Background(id = "TestingCentreFragment_loadData")
    protected void loadData() {
        // Stops when the host activity is gone, because the request below needs that activity's
        // Retrofit instance.
        if (checkActvityIsDestroy())
            return;
        // Assumes the host is a BaseActivity; any other host makes this cast throw
        // ClassCastException.
        String json = NetHelper.getNoFieldPages(_url, ((BaseActivity) getActivity()).getRetrofit(), mPageManager.getPageSize(), mPageManager.getPageIndex());
        // When checkListException flags the reply, nothing is parsed and mList stays as it was.
        if (checkListException(json)) {
            return;
        }
        parseMessages(json);
    }

    @UiThread
    void parseMessages(String servData) {
        List<ExamOnlineModel> newList = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(servData);
            // The status is compared as text. Any non-zero status counts as a good reply, while 0
            // shows the server's desc as a toast and adds no rows.
            if (!"0".equals("" + jsonObject.optInt("status"))) {
                JSONObject data = jsonObject.optJSONObject("data");
                if (data != null) {
                    // optInt gives 0 when pageCount is absent, so such a reply records a page
                    // count of 0.
                    mPageManager.setPageCount(data.optInt("pageCount"));
                    // The rows arrive as a JSON string nested under data.data and are decoded by
                    // Gson into a list of ExamOnlineModel.
                    String json = data.optString("data");
                    Gson gson = new Gson();
                    List<ExamOnlineModel> tempList = gson.fromJson(json, new TypeToken<List<ExamOnlineModel>>() {
                    }.getType());
                    // A missing inner data string makes Gson return null here, so no rows are
                    // added in that case.
                    if (tempList != null) {
                        newList.addAll(tempList);
                    }
                }
            } else {
                showToastInUI(getActivity(), jsonObject.optString("desc"));
            }
        } catch (JSONException e) {
            // A malformed reply is only logged. The steps below still run, so on page 0 the list
            // is left empty.
            Loger.e("json parse error-->>" + e.getMessage());
        }

        // Page index 0 means a fresh load, so old rows go. For example, index 0 with 10 new rows
        // leaves 10 rows, and a following page with 10 more leaves 20.
        if (mPageManager.getPageIndex() == 0) {
            mList.clear();
        }

        mList.addAll(newList);
        Loger.d(mList);
        // Runs even when nothing was added, so the view also shows a cleared or unchanged list.
        refreshView();
    }

    @Override
    public void onAdapterItemClickListen(Object object) {
        super.onAdapterItemClickListen(object);
        // Assumes every item reported by the adapter is an ExamOnlineModel.
        ExamOnlineModel examOnlineModel= (ExamOnlineModel) object;

        if(examOnlineModel.getStatus()==-1){ //未到考试时间
            ToastUtil.show(getActivity(),"未到考试时间！");
        }else if(examOnlineModel.getStatus()==1||examOnlineModel.getStatus()==2){
            if(StringUtil.isNotNull(examOnlineModel.getResultUrl())){
                // Most extras are made into strings with "" + value, but id and _status are passed
                // with their own types.
                Map<String, Object> mapData = new HashMap<String, Object>();
                mapData.put("id", examOnlineModel.getId());
                mapData.put("_score",""+examOnlineModel.getScore());
                mapData.put("_correctRate",""+examOnlineModel.getCorrectRate());
                mapData.put("_sort",""+examOnlineModel.getSort());
                mapData.put("_integralNum",""+examOnlineModel.getIntegralNum());
                mapData.put("_analysisUrl",""+examOnlineModel.getResultUrl());
                mapData.put("_againExamUrl",""+examOnlineModel.getExamUrl());
                mapData.put("_status",examOnlineModel.getStatus());
                openActivity(EducationExamResultActivity_.class, getActivity(), mapData);
            }
        }else if(examOnlineModel.getStatus()==3){
            ToastUtil.show(getActivity(),"考试时间已结束！");
        }else if(examOnlineModel.getStatus()==0){
            // Status 0 opens the exam page itself in the web view, with a fixed title and the exam
            // URL.
            Map<String, Object> mapData = new HashMap<String, Object>();
            mapData.put("_title", "在线考试");
            mapData.put("_url", examOnlineModel.getExamUrl());
            openActivity(WebViewActivity_.class, getActivity(), mapData);
        }
    }

    @Override
    public void onHandleClickListener(TestingCentre centre) {

    }
}
