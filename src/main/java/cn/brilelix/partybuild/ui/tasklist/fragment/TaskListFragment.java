/*
 * Fetches the task groups from _url on a background thread, parses the JSON reply into TaskList
 * objects on the UI thread, and shows them through TaskListAdapter in the base class's
 * XRecyclerView. Each parse replaces the whole list and resets expansion: every group is expanded
 * when the title is "当月" and collapsed otherwise. As HandleGoOper, it opens the screen matching a
 * task's code when its status is "前往". The thread switching is done by the TaskListFragment_
 * subclass, which also injects _title and _url.
 */
package cn.brilelix.partybuild.ui.tasklist.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.SparseBooleanArray;
import android.view.View;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.ui.base.activity.BaseActivity;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.base.fragment.BaseRecycleFragment;
import cn.brilelix.partybuild.ui.education.activity.ExamOnlineListActivity_;
import cn.brilelix.partybuild.ui.education.activity.MicroPartyClassActivity_;
import cn.brilelix.partybuild.ui.help.activity.HelpActivity_;
import cn.brilelix.partybuild.ui.instructor.activity.InstructorActivity_;
import cn.brilelix.partybuild.ui.microservice.activity.MicroServiceActivity_;
import cn.brilelix.partybuild.ui.microwish.activity.MicroWishNewActivity_;
import cn.brilelix.partybuild.ui.organlife.activity.OrganLifeActivity_;
import cn.brilelix.partybuild.ui.partyfee.activity.PartyFeePaymentActivity_;
import cn.brilelix.partybuild.ui.promise.activity.PromiseActivity_;
import cn.brilelix.partybuild.ui.tasklist.adapter.TaskListAdapter;
import cn.brilelix.partybuild.ui.tasklist.adapter.TaskListItemAdapter;
import cn.brilelix.partybuild.ui.tasklist.data.TaskList;
import cn.brilelix.partybuild.ui.visitcontact.activity.VisitContactActivity_;
import cn.brilelix.partybuild.util.Loger;
import cn.brilelix.partybuild.util.StringUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.UiThread;
import org.json.JSONException;
import org.json.JSONObject;

@EFragment(R.layout.xrecycleview)
public class TaskListFragment extends BaseRecycleFragment implements TaskListItemAdapter.HandleGoOper {
    /**
     * Created in setBaAdapter; ininOldSelState needs it to exist before a parse finishes.
     */
    TaskListAdapter mTaskListAdapter;

    /**
     * The same list instance is handed to the adapter, so parseMessages changes its contents in
     * place and never reassigns it.
     */
    private List<TaskList> mTaskLists = new ArrayList<>();
    /**
     * Filled from fragment arguments by TaskListFragment_ before super.onCreate runs. Without them
     * both stay null.
     */
    @FragmentArg
    String _title,_url;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelLoadDataOnResume(true);
    }

    @Override
    protected void setUpViews() {
      super.setUpViews();
        // Reached from TaskListFragment_.onViewChanged once the views are bound. It shows the
        // buffer view and then starts the first load.
        setNoMoreFooter();
        xrecycleview.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorEeeef3));
        showView(buffer, View.VISIBLE);
        loadData();
    }

    @Override
    protected BaseAdapter setBaAdapter() {
        mTaskListAdapter = new TaskListAdapter(getActivity(), mTaskLists, this,_title);
        return mTaskListAdapter;
    }

    @Override
    protected void setAdapter() {
        // Sets the adapter on xrecycleview only when it has none yet, so a repeated call does not
        // reattach it.
        mBaseAdapter = setBaAdapter();
        xrecycleview.setLoadingListener(this);
        mBaseAdapter.setAdapterItemClickListen(this);
        if (mBaseAdapter != null && xrecycleview.getAdapter() == null) {
            xrecycleview.setAdapter(mBaseAdapter);
        }
    }

    /**
     * Runs on a background thread through TaskListFragment_.loadData, so the blocking network call
     * stays off the UI thread.
     */
    @Background(id = "TaskListFragment_loadData")
    @Override
    protected void loadData() {
        // Stops early if the host activity is gone, since the network call needs it for the
        // Retrofit instance.
        if (checkActvityIsDestroy()) return;
        String data = NetHelper.getNoField(_url, ((BaseActivity)getActivity()).getRetrofit());
        // If checkListException reports true, nothing is parsed and the list keeps its old
        // contents.
        if (checkListException(data)) {
            return;
        }
        parseMessages(data);
    }

    /**
     * Writes one entry per group index. For example, 3 groups under "当月" give {0:true, 1:true,
     * 2:true}; any other title gives all false. setIsSelected then rebinds the rows.
     */
    private void ininOldSelState(){
        SparseBooleanArray sparseBooleanArray=new SparseBooleanArray();
        for( int i=0;i<mTaskLists.size();i++){
            sparseBooleanArray.put(i,"当月".equals(_title));
        }
        mTaskListAdapter.setIsSelected(sparseBooleanArray);
    }
    @UiThread
    void parseMessages(String res) {
        // This local list shadows the field. It is filled first and then copied in, so any failure
        // path leaves the shown list empty.
        List<TaskList> mTaskLists = new ArrayList<>();

        try {
            JSONObject object = new JSONObject(res);
            // optInt returns 0 when "status" is missing or not a number. Status 0 shows "desc" as
            // a toast, and any other value is parsed.
            if(!"0".equals(""+object.optInt("status"))){
                String data = object.optString("data");
                if (StringUtil.isNotEmpty(data)) {
                    Gson gson = new Gson();
                    // The TypeToken keeps the generic List<TaskList> type, which Gson needs to
                    // build TaskList elements.
                    TypeToken<?> type = new TypeToken<List<TaskList>>() {
                    };
                    List<TaskList> list = gson.fromJson(data, type.getType());
                    // If data decodes to JSON null, list is null and nothing is added.
                    if (list != null) {
                        mTaskLists.addAll(list);
                    }
                }
            }else{
                showToastInUI(getActivity(), object.optString("desc"));
            }
        } catch (JSONException e) {
            // A malformed reply is only logged; the code below still runs and clears the shown
            // list.
            Loger.e("json parse error-->>" + e.getMessage());
        }
        // Clearing and refilling the field keeps the adapter's list reference valid.
        this.mTaskLists.clear();
        this.mTaskLists.addAll(mTaskLists);
        // Resets expansion before refreshView so rows rebind with the new per-index state.
        ininOldSelState();
        refreshView();
    }

    /**
     * Fragment销毁
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void goOper(TaskList.TaskListItem li) {
        // Only status "前往" acts; taps on any other status do nothing.
        if ("前往".equals(li.getTaskStatus())) {
            String code = li.getTaskCode();
            // Codes are checked in order and the first match wins. Any code with no match opens
            // nothing.
            if ("partyFee".equals(code)) {
                openActivity(PartyFeePaymentActivity_.class, getActivity());
            }
            else if(li.getTaskCode().contains("organLife")){
                openActivity(OrganLifeActivity_.class, getActivity());
            }
            else if("partyVisit".equals(li.getTaskCode())){
                openActivity(VisitContactActivity_.class, getActivity());
            }
            else if("partyHelp".equals(li.getTaskCode())){
                openActivity(HelpActivity_.class, getActivity());
            }
            else if("partyGuide".equals(li.getTaskCode())){
                openActivity(InstructorActivity_.class, getActivity());
            }
            else if("onlineClass".equals(li.getTaskCode())){
                openActivity(MicroPartyClassActivity_.class, getActivity());
            }
            else if("exam".equals(li.getTaskCode())){
                openActivity(ExamOnlineListActivity_.class, getActivity());
            }
            else if("microWish".equals(li.getTaskCode())){
                openActivity(MicroWishNewActivity_.class, getActivity());
            }
            else if("volActivity".equals(li.getTaskCode())){
                openActivity(MicroServiceActivity_.class, getActivity());
            }
            else if("promise".equals(li.getTaskCode())){
                openActivity(PromiseActivity_.class, getActivity());
            }
        }
    }
}
