/*
 * Shows the received-mail list page by page and deletes entries on request. loadData runs on a
 * background task, asks _url for page pageIndex of size pageSize, and passes the raw response to
 * parseMessages on the UI thread. parseMessages either toasts the server's desc or merges the
 * decoded items into mReceiveEmailInfos, the list the adapter reads. A delete tap goes through
 * delFromSever in the background, then parseRes on the UI thread removes the row on success.
 * onDestroy cancels both background task ids.
 */
package cn.brilelix.partybuild.ui.email.fragment;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.ui.base.activity.BaseActivity;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.base.fragment.BaseRecycleFragment;
import cn.brilelix.partybuild.ui.email.activity.EmailDetailActivity_;
import cn.brilelix.partybuild.ui.email.adapter.ReceiveEmailAdapter;
import cn.brilelix.partybuild.ui.email.data.ReceiveEmailInfo;
import cn.brilelix.partybuild.util.Loger;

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
import org.androidannotations.api.BackgroundExecutor;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收件箱
 */
@EFragment(R.layout.xrecycleview)
public class ReceiveEmailFragment extends BaseRecycleFragment implements BaseAdapter.DelActionListener{

    /**
     * List endpoint, filled from the fragment arguments under "_url" before onCreate runs.
     */
    @FragmentArg
    String _url;
    /**
     * Shared by reference with the adapter, so every clear, add and remove here is what the list
     * displays. It is changed only in the UI-thread methods parseMessages and parseRes.
     */
    private List<ReceiveEmailInfo> mReceiveEmailInfos=new ArrayList<>();
    private ReceiveEmailAdapter mReceiveEmailAdapter;
    @Override
    protected void setUpViews() {
        super.setUpViews();
        // setUpViews runs after the layout views are bound, so xrecycleview is non-null here.
        xrecycleview.setBackgroundColor(ContextCompat.getColor(getActivity(),R.color.colorEeeef3));
    }

    @Override
    protected cn.brilelix.partybuild.ui.base.adapter.BaseAdapter setBaAdapter() {
        // Kept in a field so parseRes can notify the adapter after removing a row.
        mReceiveEmailAdapter=new ReceiveEmailAdapter(getActivity(),mReceiveEmailInfos,this);
        return mReceiveEmailAdapter;
    }

    @Override
    @Background(id = "EmailFragment_loadData")
    protected void loadData() {
        // Returns early when the host activity is gone, since getActivity() is cast and used
        // below.
        if (checkActvityIsDestroy()) return;
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("pageSize", mPageManager.getPageSize());
        map.put("pageIndex", mPageManager.getPageIndex());
        String servData = NetHelper.getByFieldMap(_url, ((BaseActivity) getActivity()).getRetrofit(), map);
        // Stops here when the base class's check flags the response, so parseMessages only sees
        // other responses.
        if(checkListException(servData)){
            return;
        }
        parseMessages(servData);
    }

    @UiThread
    void parseMessages(String servData) {
        List<ReceiveEmailInfo> mData=new ArrayList<>();
        JSONObject jj;
        try {
            jj = new JSONObject(servData);
            // status is read as an int and compared as text, so a missing or non-numeric status
            // also counts as 0 and only desc is toasted. For example, {"status":1,"data":{…}}
            // proceeds. On this branch mData stays empty, so page 0 still ends with a cleared
            // list.
            if ("0".equals("" + jj.optInt("status"))) {
                showToastInUI(getActivity(),jj.optString("desc"));
            }else{
                JSONObject obj = jj.optJSONObject("data");
                if(obj!=null){
                    // The page count comes from the inner object. Its "data" entry may be a JSON
                    // array, which optString returns as JSON text for Gson to parse.
                    mPageManager.setPageCount(obj.optInt("pageCount"));
                    String jsonStr = obj.optString("data");
                    Gson gson = new Gson();
                    // If the inner "data" key is absent, optString yields an empty string, for
                    // which Gson returns null; the null check below covers that.
                    List<ReceiveEmailInfo> list = gson.fromJson(jsonStr, new TypeToken<List<ReceiveEmailInfo>>(){}.getType());
                    if(list!=null){
                        mData.addAll(list);
                    }
                }
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
            // Unparseable text leaves the current list unchanged and hands off to the base error
            // handling instead of refreshing.
            loadError();
            return;
        }
        // Page 0 replaces the list; later pages append.
        if(mPageManager.getPageIndex()==0){
            mReceiveEmailInfos.clear();
        }
        mReceiveEmailInfos.addAll(mData);
        refreshView();
    }

    @Override
    public void onAdapterItemClickListen(Object o) {
        super.onAdapterItemClickListen(o);
        // The cast holds because the adapter passes its own list entries, which are
        // ReceiveEmailInfo.
        ReceiveEmailInfo info=(ReceiveEmailInfo)o;
        Loger.d(info);
        Map<String, Object> map=new HashMap<>();
        map.put("emailId",info.getEmailId());
        // The "receive" flag together with emailId tells the detail screen which mailbox the id
        // belongs to.
        map.put("flag","receive");
        openActivity(EmailDetailActivity_.class,getActivity(),map);
    }

    @Override
    public void onDestroy() {
        // The true argument also interrupts tasks already running. Both ids match the @Background
        // annotations in this class.
        BackgroundExecutor.cancelAll("ReceiveEmailFragment_delFromSever",true);
        BackgroundExecutor.cancelAll("EmailFragment_loadData" , true);
        super.onDestroy();
    }

    @Override
    public void onDelActionListener(int position) {
        // Only forwards the adapter's position; the network call happens on the background task.
        delFromSever(position);
    }

    @Background(id = "ReceiveEmailFragment_delFromSever")
    void delFromSever(int position) {
        if (checkActvityIsDestroy()) return;
        Map<String, Object> map = new HashMap<String, Object>();
        // Indexes mReceiveEmailInfos with the adapter-supplied position while on the background
        // thread.
        map.put("emailId", mReceiveEmailInfos.get(position).getEmailId());
        String servData = NetHelper.getByFieldMap("http://partyapp.example/mobile/email/delEmail", ((BaseActivity) getActivity()).getRetrofit(), map);
        // A response of exactly "interrupted" ends the task silently, while a null or empty one
        // goes to loadError; only other text reaches parseRes.
        if ("interrupted".equals(servData)) {
            return;
        } else if (TextUtils.isEmpty(servData)) {
            loadError();
            return;
        }
        parseRes(servData,position);
    }

    @UiThread
    void parseRes(String servData, int pos) {
        JSONObject jj;
        try {
            jj = new JSONObject(servData);
            // Uses the same status rule as parseMessages: status 0 toasts the server's desc, and
            // any other status counts as a successful delete.
            if ("0".equals("" + jj.optInt("status"))) {
                showToastInUI(getActivity(),jj.optString("desc"));
            }else{
                showToastInUI(getActivity(),"删除成功！");
                // remove(int) deletes by index and shifts later items down. notifyDataSetChanged
                // rebinds every row, so each click listener captures its new position.
                mReceiveEmailInfos.remove(pos);
                if(mReceiveEmailAdapter!=null){
                    mReceiveEmailAdapter.notifyDataSetChanged();
                }
            }
        } catch (JSONException e) {
            // Unparseable text is reported as a failed delete, and the row stays in the list.
            showToastInUI(getActivity(),"删除失败！");
            Loger.e("json parse error-->>" + e.getMessage());
        }

    }

}
