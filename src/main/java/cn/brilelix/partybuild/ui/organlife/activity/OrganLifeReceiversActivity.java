/*
 * Shows a paged, searchable list of the people attached to an organisational-life case, filtered
 * by sign status. loadData runs on a background thread and sends the search name, page size, page
 * index, caseId and signStatus to the server. It hands the raw reply to parseMessages on the UI
 * thread, which stores the page count and either replaces mList (page 0) or appends to it before
 * refreshing. The search button and reload read the edit box into keywords first, and tapping a
 * receiver opens the contact detail screen with that member's fields.
 */
package cn.brilelix.partybuild.ui.organlife.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.ui.addressbook.activity.ContactDetailActivity_;
import cn.brilelix.partybuild.ui.base.activity.XrecycleviewActivity;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.organlife.adapter.OrganLifeReceiversAdapter;
import cn.brilelix.partybuild.ui.organlife.data.OrganReceiver;
import cn.brilelix.partybuild.util.Loger;
import cn.brilelix.partybuild.util.StringUtil;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description :组织生活参会人员页面
 */
@EActivity(R.layout.activity_organlife_receivers)
public class OrganLifeReceiversActivity extends XrecycleviewActivity {

    /**
     * Filled from the launch intent's "caseId" extra and sent with every page request.
     */
    @Extra
    String caseId;
    /**
     * Sent to the server as is; "Signed" in any letter case gives the attended title, while any
     * other value, including null, gives the pending title.
     */
    @Extra
    String signStatus;

    @ViewById
    RelativeLayout bar;
    @ViewById
    EditText edit;
    /**
     * Set only in reload from the edit box, and null when the box is empty, so loadData then sends
     * no name filter.
     */
    private String keywords;
    @ViewById
    View blank;

    @Click
    void search() {
        // Goes through reload so the current text in the edit box becomes the filter before
        // loading.
        reload();
    }


    /**
     * Shared with the adapter, which shows it; only parseMessages changes it, on the UI thread.
     */
    private List<OrganReceiver> mList = new ArrayList<>();

    @Override
    protected void setUpViews() {
        super.setUpViews();
        setBarTitle("组织生活",17);
        // The generic title set just before is always replaced by one of these two.
        if(!TextUtils.isEmpty(signStatus)&&signStatus.equalsIgnoreCase("Signed")){
            setBarTitle("已参会人员",17);
        }else{
            setBarTitle("待参会人员",17);
        }
    }


    @Override
    protected BaseAdapter setBaAdapter() {
        return new OrganLifeReceiversAdapter(this, mList);
    }

    /**
     * This id matches the one cancelled in onDestroy, so leaving the screen stops a request still
     * running.
     */
    @Background(id = "OrganLifeReceiversActivity_loadData")
    @Override
    protected void loadData() {
        Map<String, Object> map = new HashMap<>();
        // The name filter is added only for a non-empty search; otherwise the server gets no name
        // key.
        if(StringUtil.isNotEmpty(keywords)){
            map.put("name", keywords);
        }
        map.put("pageSize", mPageManager.getPageSize());
        map.put("pageIndex", mPageManager.getPageIndex());
        map.put("caseId", caseId);
        map.put("signStatus", signStatus);
        String servData = NetHelper.getByFieldMap("http://app.example/mobile/organLife/getReceiversPage", getRetrofit(),map);
        // When checkListException returns true the reply is not parsed, so mList keeps its current
        // rows.
        if (checkListException(servData)) return;
        parseMessages(servData);
    }

    @UiThread
    void parseMessages(String servData) {
        // Holds only this page's rows; it stays empty on a failed status, a JSON error or missing
        // data.
        List<OrganReceiver> list = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(servData);
            // a status other than 0 means the request succeeded
            if (!"0".equals("" + jsonObject.optInt("status"))) {
                JSONObject object = jsonObject.optJSONObject("data");
                if(object != null) {
                    mPageManager.setPageCount(object.optInt("pageCount"));
                    // The inner "data" is read as text and parsed by Gson; a null result adds
                    // nothing.
                    String data = object.optString("data");
                    List<OrganReceiver> data2 = new Gson().fromJson(data, new TypeToken<List<OrganReceiver>>() {
                    }.getType());
                    if (data2 != null) {
                        list.addAll(data2);
                    }
                }
            } else {
                showToastInUI(jsonObject.optString("desc"));
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }
        // Page 0 replaces the list and later pages append: 10 rows on page 0 then 10 on page 1
        // shows 20.
        if (mPageManager.getPageIndex() == 0) {
            mList.clear();
        }
        mList.addAll(list);
        refreshView();
    }

    @Override
    public void onAdapterItemClickListen(Object clickView) {
        super.onAdapterItemClickListen(clickView);
        // Relies on the adapter passing the clicked OrganReceiver item.
        OrganReceiver msg = (OrganReceiver)clickView;
        OrganReceiver.MemberInfoBean memberInfo = msg.getMemberInfo();
        if (memberInfo!=null){
            // These keys carry the member's fields to ContactDetailActivity_ through openActivity.
            Map<String, Object> param = new HashMap<>();
            param.put("photoUrl",memberInfo.getPhotoUri());
            param.put("phone",memberInfo.getPhone());
            param.put("name",memberInfo.getName());
            param.put("organ",memberInfo.getOrganName());
            param.put("id",memberInfo.getId());
            param.put("wx",memberInfo.getWeixinNum());
            param.put("qq",memberInfo.getQqNum());
            openActivity(ContactDetailActivity_.class, param);
        }else {
            ToastUtils.showShort("未获取用户详细信息，请联系管理员");
        }
    }

    @Override
    public void onDestroy() {
        // Passing true also interrupts a load already running, and doing this before super keeps
        // it from finishing after teardown.
        BackgroundExecutor.cancelAll("OrganLifeReceiversActivity_loadData", true);
        super.onDestroy();
    }

    @Click
    public void back() {
        finish();
    }

    @Override
    protected void reload() {
        // Whitespace-free checks aside, any non-empty text becomes the filter, and a cleared box
        // resets it to null.
        if(edit.getText()!=null&&StringUtil.isNotEmpty(edit.getText().toString())){
            keywords = edit.getText().toString();
        }else{
            keywords = null;
        }
        super.reload();
    }
}
