/*
 * Shows the sent-mail list page by page and deletes entries. loadData runs on a background task,
 * fetches page pageIndex of size pageSize from _url, and passes the response to parseMessages on
 * the UI thread, which toasts desc or merges SendEmailInfo items into mSendEmailInfos, the
 * adapter's list. A delete tap runs delFromSever in the background and parseRes on the UI thread.
 * On success parseRes drops the row. Item ids come from getId(), and onDestroy cancels the two
 * task ids used here.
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
import cn.brilelix.partybuild.ui.email.adapter.SendEmailAdapter;
import cn.brilelix.partybuild.ui.email.data.SendEmailInfo;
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
 * 发件箱
 */
@EFragment(R.layout.xrecycleview)
public class SendEmailFragment extends BaseRecycleFragment implements BaseAdapter.DelActionListener{

    /**
     * List endpoint taken from the fragment arguments under the "_url" key.
     */
    @FragmentArg
    String _url;
    /**
     * The adapter reads this same list object, so it must only be changed on the UI thread, as
     * parseMessages and parseRes do.
     */
    private List<SendEmailInfo> mSendEmailInfos = new ArrayList<>();
    private SendEmailAdapter mSendEmailAdapter;
    @Override
    protected void setUpViews() {
        super.setUpViews();
        // xrecycleview is bound before setUpViews is called, so it is non-null here.
        xrecycleview.setBackgroundColor(ContextCompat.getColor(getActivity(),R.color.colorEeeef3));
    }

    @Override
    protected cn.brilelix.partybuild.ui.base.adapter.BaseAdapter setBaAdapter() {
        // Stored so parseRes can notify the adapter after a removal.
        mSendEmailAdapter=new SendEmailAdapter(getActivity(),mSendEmailInfos,this);
        return mSendEmailAdapter;
    }

    @Override
    @Background(id = "SendEmailFragment_loadData")
    protected void loadData() {
        // Stops if the host activity is gone, since the activity is cast to BaseActivity below.
        if (checkActvityIsDestroy()) return;
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("pageSize", mPageManager.getPageSize());
        map.put("pageIndex", mPageManager.getPageIndex());
        String servData = NetHelper.getByFieldMap(_url, ((BaseActivity) getActivity()).getRetrofit(), map);
        if(checkListException(servData)){
            return;
        }
        parseMessages(servData);
    }

    @UiThread
    void parseMessages(String servData) {
        List<SendEmailInfo> mData=new ArrayList<>();
        JSONObject jj;
        try {
            jj = new JSONObject(servData);
            // A missing or non-numeric status reads as 0 and only toasts desc; any nonzero status
            // parses the page. On page 0 the list is still cleared afterwards.
            if ("0".equals("" + jj.optInt("status"))) {
                showToastInUI(getActivity(),jj.optString("desc"));
            }else{
                JSONObject obj = jj.optJSONObject("data");
                if(obj!=null){
                    mPageManager.setPageCount(obj.optInt("pageCount"));
                    // If the inner "data" entry is an array, optString gives its JSON text; if it
                    // is absent, the empty string makes Gson return null, which the check below
                    // skips.
                    String jsonStr = obj.optString("data");
                    Gson gson = new Gson();
                    List<SendEmailInfo> list = gson.fromJson(jsonStr, new TypeToken<List<SendEmailInfo>>(){}.getType());
                    if(list!=null){
                        mData.addAll(list);
                    }
                }
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
            // Parse failures leave the list as it was and run the base error handling.
            loadError();
            return;
        }
        // Page 0 replaces the list contents, and any later page appends to them.
        if(mPageManager.getPageIndex()==0){
            mSendEmailInfos.clear();
        }
        mSendEmailInfos.addAll(mData);
        refreshView();
    }

    @Override
    public void onAdapterItemClickListen(Object o) {
        super.onAdapterItemClickListen(o);
        SendEmailInfo info=(SendEmailInfo)o;
        Loger.d(info);
        Map<String, Object> map=new HashMap<>();
        // Sent items carry their id in getId(), while received ones use getEmailId(); both go
        // under the same "emailId" key.
        map.put("emailId",info.getId());
        // The "send" flag tells the detail screen that the id belongs to the sent box.
        map.put("flag","send");
        openActivity(EmailDetailActivity_.class,getActivity(),map);
    }

    @Override
    public void onDestroy() {
        // These ids match the @Background annotations in this class, and true also interrupts
        // tasks already running.
        BackgroundExecutor.cancelAll("EmailDetailActivity_delFromSever",true);
        BackgroundExecutor.cancelAll("SendEmailFragment_loadData" , true);
        super.onDestroy();
    }

    @Override
    public void onDelActionListener(int position) {
        delFromSever(position);
    }

    @Background(id = "EmailDetailActivity_delFromSever")
    void delFromSever(int position) {
        if (checkActvityIsDestroy()) return;
        Map<String, Object> map = new HashMap<String, Object>();
        // The position from the adapter indexes mSendEmailInfos here and again in parseRes.
        map.put("emailId", mSendEmailInfos.get(position).getId());
        String servData = NetHelper.getByFieldMap("http://partyapp.example/mobile/email/delEmail", ((BaseActivity) getActivity()).getRetrofit(), map);
        // A response of exactly "interrupted" returns silently, and a null or empty one calls
        // loadError; only other text reaches parseRes.
        if ("interrupted".equals(servData)) {
            return;
        } else if (TextUtils.isEmpty(servData)) {
            loadError();
            return;
        }
        parseRes(servData,position);
    }

    @UiThread
    void parseRes(String servData,int pos) {
        JSONObject jj;
        try {
            jj = new JSONObject(servData);
            // A status of 0 toasts the server's desc; any other status toasts success and removes
            // the row.
            if ("0".equals("" + jj.optInt("status"))) {
                showToastInUI(getActivity(),jj.optString("desc"));
            }else{
                showToastInUI(getActivity(),"删除成功！");
                // Removing by index shifts later rows, and notifyDataSetChanged rebinds all rows
                // so their captured positions are renewed.
                mSendEmailInfos.remove(pos);
                if(mSendEmailAdapter!=null){
                    mSendEmailAdapter.notifyDataSetChanged();
                }
            }
        } catch (JSONException e) {
            // Unparseable text is reported as a failed delete, and the list stays unchanged.
            showToastInUI(getActivity(),"删除失败！");
            Loger.e("json parse error-->>" + e.getMessage());
        }

    }
}
