/*
 * Paged, searchable list of volunteers fetched from an endpoint given as a fragment argument.
 * loadData runs in the background and sends the page index and page size. When the name box has
 * text it also sends the Base64-encoded name, then hands the JSON to parseMenus on the main
 * thread, which records the page count and replaces or extends the list. The search button
 * restarts loading through onRefresh, and tapping a volunteer opens its detail screen by id.
 */
package cn.brilelix.partybuild.admin.fragment.volun;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.admin.activity.volun.VolunerInfoActivity_;
import cn.brilelix.partybuild.admin.adapter.volun.VolunerAllAdapter;
import cn.brilelix.partybuild.admin.data.SysVoluner;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.ui.base.activity.BaseActivity;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.base.fragment.BaseRecycleFragment;
import cn.brilelix.partybuild.util.Loger;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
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

@EFragment(R.layout.fragment_voluner_all)
public class VolunerAllFragment extends BaseRecycleFragment {

    /**
     * Request URL for loadData, set by whoever creates the fragment.
     */
    @FragmentArg
    String _url;

    private List<SysVoluner> mSysVoluners = new ArrayList<>();
    @ViewById
    EditText name;

    @AfterViews
    void setViews() {
        // Leaves 8 pixels of padding below the list.
        xrecycleview.setPadding(0,0,0,8);
        getView().setBackgroundColor(ContextCompat.getColor(getActivity(),R.color.colorWhite));
    }

    @Override
    protected BaseAdapter setBaAdapter() {
        return new VolunerAllAdapter(getActivity(),mSysVoluners);
    }

    @Override
    @Background(id = "VolunerAllFragment_loadData")
    protected void loadData() {
        if (checkActvityIsDestroy()) return;
        Map<String, Object> fields = new HashMap<>();
        fields.put("pageIndex", mPageManager.getPageIndex());
        fields.put("pageSize", mPageManager.getPageSize());
        if(!TextUtils.isEmpty(name.getText().toString())){
            // The name is encoded from its platform-default-charset bytes and sent only when
            // non-empty, so a blank box sends no volName field.
            fields.put("volName", Base64.encodeToString(name.getText().toString().getBytes(), Base64.DEFAULT));
        }
        String json = NetHelper.getByFieldMap(_url,((BaseActivity)getActivity()).getRetrofit(),fields);
        if(checkListException(json)){
            return;
        }

        parseMenus(json);
    }

    @UiThread
    void parseMenus(String json) {
        List<SysVoluner> contacts = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            String state = "" + jsonObject.optInt("status");
            // A status of 0, or a missing status that optInt reads as 0, shows desc and adds
            // nothing.
            if (!"0".equals(state)) {
                JSONObject data = jsonObject.optJSONObject("data");
                // Stores the server's page count in mPageManager.
                mPageManager.setPageCount(data.optInt("pageCount"));
                String items = data.optString("data");
                List<SysVoluner> parsed = new Gson().fromJson(items, new TypeToken<List<SysVoluner>>() {
                }.getType());
                if (parsed != null) contacts.addAll(parsed);
            } else {
                showToastInUI(getActivity(),jsonObject.optString("desc"));
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }

        // Page 0 replaces the list and later pages append: index 0 with 10 results leaves 10
        // items, then index 1 with 10 more leaves 20. The clear happens even if parsing failed, so
        // a failed first page empties the list.
        if(mPageManager.getPageIndex()==0){
            mSysVoluners.clear();
        }
        mSysVoluners.addAll(contacts);
        refreshView();
    }

    @Click
    void search(View view){
        // Reloads through onRefresh, so the next loadData reads the current name text.
        onRefresh();
    }

    @Override
    public void onAdapterItemClickListen(Object object) {
        SysVoluner sysVoluner = (SysVoluner)object;
        // Passes the volunteer's id under volId as a Long.
        openActivity(VolunerInfoActivity_.class,getActivity(),
                "volId",Long.valueOf(sysVoluner.getVolId()));
    }

    @Override
    public void onDestroy() {
        // Cancels the background load, with interruption allowed, by the id on loadData's
        // @Background annotation.
        BackgroundExecutor.cancelAll("VolunerAllFragment_loadData",true);
        super.onDestroy();
    }
}
