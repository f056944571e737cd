/*
 * Admin screen for volunteer applications. loadData fetches a page from _url on a background
 * thread, parseMenus turns the JSON into SysVoluner items in mSysVoluners on the UI thread, and
 * refreshView is then called. When VolunerCheckAdapter calls operate for an item, a popup shows
 * the applicant's details with pass and fail buttons. These call approveMobileVol in the
 * background, and its reply goes to parseResult, which toasts the outcome and calls onRefresh on
 * success. onDestroy cancels both background task ids and dismisses the last popup.
 */
package cn.brilelix.partybuild.admin.fragment.volun;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.admin.adapter.volun.VolunerCheckAdapter;
import cn.brilelix.partybuild.admin.adapter.volun.VolunerPopAdapter;
import cn.brilelix.partybuild.admin.data.SysVoluner;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.ui.base.activity.BaseActivity;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.base.fragment.BaseRecycleFragment;
import cn.brilelix.partybuild.util.Loger;
import cn.brilelix.partybuild.view.ViewPopupWindow;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.api.BackgroundExecutor;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 志愿者（管理员端）
 */
@EFragment(R.layout.xrecycleview)
public class VolunerCheckFragment extends BaseRecycleFragment implements VolunerCheckAdapter.OperInterface {

    /**
     * Filled from the "_url" fragment argument by the subclass during onCreate; loadData requests
     * this address.
     */
    @FragmentArg
    String _url;// 地址

    @AfterViews
    void setViews() {
        // setPadding replaces all four sides, leaving only 8 pixels of bottom padding on the list.
        xrecycleview.setPadding(0, 0, 0, 8);
        getView().setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorWhite));
    }

    /**
     * Handed to the adapter in setBaAdapter; parseMenus clears and appends to this same instance
     * rather than replacing it.
     */
    private List<SysVoluner> mSysVoluners = new ArrayList<>();

    @Override
    protected BaseAdapter setBaAdapter() {
        return new VolunerCheckAdapter(getActivity(), mSysVoluners, this);
    }

    @Override
    @Background(id = "VolunerCheckFragment_loadData")
    protected void loadData() {
        // Returns before getActivity() is cast and used if checkActvityIsDestroy reports true.
        if (checkActvityIsDestroy()) return;
        String res = NetHelper.getNoField(_url, ((BaseActivity) getActivity()).getRetrofit());
        // 检查返回结果
        if (checkListException(res))
            return;
        // parseMenus and refreshView each hand their work to the UI thread, so this background
        // method never touches views itself.
        parseMenus(res);
        refreshView();
    }

    @UiThread
    void parseMenus(String servData) {
        List<SysVoluner> list = new ArrayList<>();
        try {
            JSONObject backObj = new JSONObject(servData);
            // optInt gives 0 both for a status of 0 and for a missing or non-numeric status, so
            // either case toasts desc and adds no items.
            if ("0".equals("" + backObj.optInt("status"))) {
                showToastInUI(getActivity(), backObj.optString("desc"));
            } else {
                JSONObject dataObj = backObj.optJSONObject("data");
                // 页数
                int pageCount = dataObj.optInt("pageCount");
                // Stores the page count, e.g. {"data":{"pageCount":3,...}} sets 3 for
                // mPageManager.
                mPageManager.setPageCount(pageCount);

                String data = dataObj.optString("data");
                // The inner "data" is a string holding a JSON array; Gson returns null for an
                // empty string, and then nothing is added.
                List<SysVoluner> t = new Gson().fromJson(data, new TypeToken<List<SysVoluner>>() {
                }.getType());
                if (t != null)
                    list.addAll(t);
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        } catch (JsonParseException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }
        // 清除list
        if (mPageManager.getPageIndex() == 0)
            mSysVoluners.clear();
        mSysVoluners.addAll(list);
    }

    /**
     * Holds only the most recent popup; each operate call replaces it, and onDestroy dismisses
     * this one.
     */
    private ViewPopupWindow mPop;

    @Override
    public void operate(final SysVoluner sysVoluner) {
        // Inflated with no parent because the view becomes the popup content, which is full width,
        // wrap height and centred over the fragment's view.
        View content = getActivity().getLayoutInflater().inflate(R.layout.popup_voluner_all_operate, null);
        mPop = new ViewPopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPop.showAtLocation(getView(), Gravity.CENTER, 0, 0);
        RecyclerView recycler = (RecyclerView) content.findViewById(R.id.pop_recy);
        TextView name = (TextView) content.findViewById(R.id.pop_name);
        TextView branch = (TextView) content.findViewById(R.id.pop_branch);
        TextView time = (TextView) content.findViewById(R.id.pop_time);
        // set data
        if (!TextUtils.isEmpty(sysVoluner.getPersonName())) name.setText(sysVoluner.getPersonName());
        if (!TextUtils.isEmpty(sysVoluner.getOrganName())) branch.setText(sysVoluner.getOrganName());
        if (!TextUtils.isEmpty(sysVoluner.getApplyDate())) time.setText(sysVoluner.getApplyDate());
        recycler.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        List<String> tags = new ArrayList<>();
        String specialty = sysVoluner.getVolServiceSpeName();
        if (!TextUtils.isEmpty(specialty)) {
            // Specialties come as one comma-separated string; e.g. "a,b,c" gives three tags, which
            // fill one row of the 3-column grid. Parts are not trimmed, so "a, b" yields " b" with
            // its space.
            String[] split = specialty.split(",");
            for (String aSplit : split) {
                tags.add(aSplit);
            }
        }
        VolunerPopAdapter tAdapter = new VolunerPopAdapter(getActivity(), tags);
        recycler.setAdapter(tAdapter);
        content.findViewById(R.id.blank).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPop.dismiss();
            }
        });
        // 通过
        content.findViewById(R.id.pass).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The second argument is sent as isApprove: 1 for pass here, 2 for the not-passed
                // button below.
                approveMobileVol(sysVoluner.getVolId(), 1);
                mPop.dismiss();
            }
        });
        // 未通过
        content.findViewById(R.id.no_pass).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                approveMobileVol(sysVoluner.getVolId(), 2);
                mPop.dismiss();
            }
        });
        content.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPop.dismiss();
            }
        });
    }

    @Override
    public void onDestroy() {
        // 取消tasks
        BackgroundExecutor.cancelAll("VolunerCheckFragment_approveMobileVol", true);
        BackgroundExecutor.cancelAll("VolunerCheckFragment_loadData", true);
        // close pop
        if (null != mPop) {
            mPop.dismiss();
        }
        BackgroundExecutor.cancelAll("VolunerCheckFragment_loadData", true);
        super.onDestroy();
    }

    @Background(id = "VolunerCheckFragment_approveMobileVol")
    void approveMobileVol(long volId, int isApprove) {
        if (checkActvityIsDestroy()) return;
        Map<String, Object> data = new HashMap<>();
        // Sent as the form fields volId and isApprove.
        data.put("volId", volId);
        data.put("isApprove", isApprove);
        String rec = NetHelper.postByFieldMap("http://volunteer-app.example/mobile/volunteer/approveMobileVol", ((BaseActivity) getActivity()).getRetrofit(), data);
        // A reply of "interrupted" is dropped without any feedback, while an empty reply goes to
        // loadError.
        if ("interrupted".equals(rec))
            return;
        // 无返回数据
        if (TextUtils.isEmpty(rec)) {
            loadError();
            return;
        }
        parseResult(rec);
    }

    @UiThread
    void parseResult(String servData) {
        ((BaseActivity) getActivity()).dismissProgressDialog();
        try {
            JSONObject backObj = new JSONObject(servData);
            // Same status rule as parseMenus: 0 or missing toasts desc, and any other value counts
            // as success and calls onRefresh so the list reflects the change.
            if ("0".equals("" + backObj.optInt("status"))) {
                showToastInUI(getActivity(), backObj.optString("desc"));
            } else {
                showToastInUI(getActivity(), "修改成功！");
                onRefresh();
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }
    }
}
