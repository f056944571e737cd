/*
 * Lists micro wishes for review, loaded page by page from the _url endpoint, and lets an
 * administrator approve or reject one. Tapping a row opens its uri in a web view. The adapter's
 * operate callback opens a centered popup with the applicant's details and pass, no-pass and close
 * buttons. A decision posts the wish id with isApprove 1 or 2 on a background thread, and
 * parseResult reports the result on the UI thread and reloads the list on success. mPop holds the
 * current popup so that onDestroy can dismiss it.
 */
package cn.brilelix.partybuild.admin.fragment.wish;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.admin.adapter.wish.SysMicroWishCheckAdapter;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.ui.base.activity.BaseActivity;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.base.fragment.BaseRecycleFragment;
import cn.brilelix.partybuild.ui.microservice.data.MicroWish;
import cn.brilelix.partybuild.ui.pub.activity.WebViewActivity_;
import cn.brilelix.partybuild.util.Loger;
import cn.brilelix.partybuild.view.ViewPopupWindow;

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

@EFragment(R.layout.xrecycleview)
public class SysMicroWishCheckFragment extends BaseRecycleFragment implements SysMicroWishCheckAdapter.OperInterface{
    /**
     * Endpoint for the list request; it is read from the fragment arguments.
     */
    @FragmentArg
    String _url;

    /**
     * List that the adapter also holds; page 0 replaces its contents and later pages append.
     */
    private List<MicroWish> mMicroWishs = new ArrayList<>();

    /**
     * The most recent popup from operate; each call replaces it.
     */
    private ViewPopupWindow mPop;

    @Override
    protected void setUpViews() {
        super.setUpViews();
        getView().setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorWhite));
    }

    @Override
    protected BaseAdapter setBaAdapter() {
        // Passing this registers the fragment as the adapter's OperInterface, so tapping a row's
        // operate control calls operate here.
        return new SysMicroWishCheckAdapter(getActivity(), mMicroWishs, this);
    }


    @Background(id = "SysMicroWishCheckFragment_loadData")
    @Override
    protected void loadData() {
        if (checkActvityIsDestroy()) return;
        // Sends only the page size and index; unlike the all-wishes list, this request carries no
        // filter fields.
        String servData = NetHelper.getNoFieldPages(_url, ((BaseActivity) getActivity()).getRetrofit(), mPageManager.getPageSize(), mPageManager.getPageIndex());
        if (checkListException(servData)) return;
        parseMessages(servData);
        refreshView();
    }

    @UiThread
    void parseMessages(String servData) {
        List<MicroWish> hots = new ArrayList<>();
        try {
            JSONObject root = new JSONObject(servData);
            // Only a status of 0, which includes a missing status read through optInt, counts as
            // failure and shows desc.
            if (!"0".equals(root.optInt("status") + "")) {
                JSONObject data = root.optJSONObject("data");
                if (null != data) {
                    mPageManager.setPageCount(data.optInt("pageCount"));
                    String mlis = data.optString("data");
                    Gson gson = new Gson();
                    List<MicroWish> hot = gson.fromJson(mlis, new TypeToken<List<MicroWish>>() {
                    }.getType());
                    if (null != hot) hots.addAll(hot);
                }
            } else {
                showToastInUI(getActivity(),root.optString("desc"));
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }
        // On page 0 the list is cleared before appending. On any later page the parsed items are
        // added after the existing ones.
        if (0 == mPageManager.getPageIndex()) mMicroWishs.clear();
        mMicroWishs.addAll(hots);
        Loger.d(mMicroWishs);
    }

    @Override
    public void onAdapterItemClickListen(Object item) {
        super.onAdapterItemClickListen(item);
        MicroWish microWish = (MicroWish) item;
        Map<String, Object> map = new HashMap<>();
        map.put("_title", "微心愿");
        map.put("_url", microWish.getUri());
        openActivity(WebViewActivity_.class, getActivity(), map);
    }

    /**
     * Fills the popup from the chosen wish and shows it centered over the fragment at full width.
     * Pass and no-pass each send a decision and then close the popup; blank and close only dismiss
     * it.
     */
    @Override
    public void operate(final MicroWish microWish) {
        View operPopuView = getActivity().getLayoutInflater().inflate(R.layout.popup_wish_check_operate, null);
        TextView name = (TextView) operPopuView.findViewById(R.id.pop_name);
        TextView branch = (TextView) operPopuView.findViewById(R.id.pop_branch);
        TextView phone = (TextView) operPopuView.findViewById(R.id.pop_phone);
        TextView expertise = (TextView) operPopuView.findViewById(R.id.pop_expertise);
        TextView time = (TextView) operPopuView.findViewById(R.id.pop_time);
        name.setText("许愿人：" + microWish.getApplyMemname());
        branch.setText(microWish.getWishTitle());
        phone.setText("联系电话：" + microWish.getApplyPhone());
        expertise.setText("地址：" + microWish.getApplyMemAddress());
        time.setText("提交时间：" + microWish.getApplyDate());
        mPop = new ViewPopupWindow(operPopuView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPop.showAtLocation(getView(), Gravity.CENTER, 0, 0);
        operPopuView.findViewById(R.id.blank).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPop.dismiss();
            }
        });

        operPopuView.findViewById(R.id.pass).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 1 is the isApprove value sent for a pass.
                approveMicroWish(microWish.getWishId(), 1);
                mPop.dismiss();
            }
        });
        operPopuView.findViewById(R.id.no_pass).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 2 is the isApprove value sent for a rejection.
                approveMicroWish(microWish.getWishId(), 2);
                mPop.dismiss();
            }
        });
        operPopuView.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPop.dismiss();
            }
        });

    }

    @Override
    public void onDestroy() {
        // Cancels a pending approval by its task id and dismisses an open popup so neither
        // outlives the fragment.
        BackgroundExecutor.cancelAll("SysMicroWishCheckFragment_approveMicroWish", true);
        if (null != mPop) {
            mPop.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Posts the decision from a background thread. An "interrupted" reply returns silently, an
     * empty reply goes to loadError, and only a non-empty body reaches parseResult.
     */
    @Background(id = "SysMicroWishCheckFragment_approveMicroWish")
    void approveMicroWish(long wishId, int isApprove) {
        if (checkActvityIsDestroy()) return;
        Map<String, Object> map = new HashMap<>();
        map.put("wishId", wishId);
        map.put("isApprove", isApprove);
        String servData = NetHelper.postByFieldMap("http://app.example/mobile/microWish/approveMicroWish", ((BaseActivity) getActivity()).getRetrofit(), map);
        if ("interrupted".equals(servData)) return;
        if (TextUtils.isEmpty(servData)) {
            loadError();
            return;
        }
        parseResult(servData);
    }

    @UiThread
    void parseResult(String servData) {
        ((BaseActivity) getActivity()).dismissProgressDialog();
        try {
            JSONObject root = new JSONObject(servData);
            // A status of 0 means the server refused: its desc is shown and the list is not
            // reloaded.
            if ("0".equals(root.optInt("status") + "")) {
                showToastInUI(getActivity(),root.optString("desc"));
                return;
            }
            showToastInUI(getActivity(), "修改成功！");
            // After a success, onRefresh reloads from the first page so the list reflects the
            // decision.
            onRefresh();
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }
    }
}
