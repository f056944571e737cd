/*
 * Shows administrators a paged, filterable list of micro wishes and opens a tapped wish's uri in a
 * web view. Each request sends the current page index and size, the text in the name field, and a
 * status chosen from a dropdown popup to the _url endpoint. loadData runs off the UI thread and
 * passes the reply to parseMessages, then calls refreshView; both of those run on the UI thread.
 * The search button and every popup choice restart from the first page through onRefresh, and the
 * state field keeps the chosen status between requests.
 */
package cn.brilelix.partybuild.admin.fragment.wish;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.ui.base.activity.BaseActivity;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.base.fragment.BaseRecycleFragment;
import cn.brilelix.partybuild.ui.microservice.data.MicroWish;
import cn.brilelix.partybuild.ui.organlife.adapter.OrganLifeConditionAdapter;
import cn.brilelix.partybuild.ui.pub.activity.WebViewActivity_;
import cn.brilelix.partybuild.ui.voluntaryservice.adapter.wish.MicroWishAdapter;
import cn.brilelix.partybuild.util.Loger;
import cn.brilelix.partybuild.view.MyDividerItemDecoration;
import cn.brilelix.partybuild.view.ViewPopupWindow;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;
import org.json.JSONException;
import org.json.JSONObject;

@EFragment(R.layout.fragment_sys_micro_wish_all)
public class SysMicroWishAllFragment extends BaseRecycleFragment {
    public static final String TAG = SysMicroWishAllFragment.class.getSimpleName();

    /**
     * Endpoint that loadData queries; it is read from the fragment arguments.
     */
    @FragmentArg
    String _url;

    /**
     * Backing list that MicroWishAdapter also holds; parseMessages replaces its contents on page 0
     * and appends to it on later pages.
     */
    private List<MicroWish> mMicroWishs = new ArrayList<>();

    @ViewById
    EditText name;
    @ViewById
    TextView type;
    @ViewById
    View blank;

    ViewPopupWindow mPop;
    /**
     * When this equals "wishFin", initState preselects the Finish status, so the first load is
     * already filtered.
     */
    @FragmentArg
    String flag;

    // 筛选项显示名到心愿状态参数的映射
    private Map<String, String> types;
    /**
     * Status sent as wishStatus. It stays null, and is sent as null, unless flag preselects it or
     * a popup choice sets it.
     */
    private String state;

    @Override
    protected void setUpViews() {
        super.setUpViews();
        // initState writes to the type view, so it must run after the views are bound.
        initState();
        getView().setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorWhite));
    }

    private void initState() {
        // A LinkedHashMap keeps insertion order, so the popup lists the labels in the order they
        // are added here, with the all entry first.
        types = new LinkedHashMap<>();
        // The all entry maps to an empty string, so choosing it sends an empty wishStatus.
        types.put("全    部", "");
        types.put("已完成", "Finish");
        types.put("已认领", "Claim");
        types.put("未认领", "UnClaim");
        if ("wishFin".equals(flag)) {
            state = "Finish";
            type.setText("已完成");
        }
    }



    @Override
    protected BaseAdapter setBaAdapter() {
        return new MicroWishAdapter(getActivity(), mMicroWishs);
    }

    @Background(id = "SysMicroWishAllFragment_loadData")
    @Override
    protected void loadData() {
        // Returns without a request when the host activity is gone, because the Retrofit instance
        // comes from that activity.
        if (checkActvityIsDestroy()) return;
        Map<String, Object> map = new HashMap<>();
        map.put("pageIndex", mPageManager.getPageIndex());
        map.put("pageSize", mPageManager.getPageSize());
        map.put("wishStatus", state);
        map.put("wishTitle", name.getText().toString());
        String servData = NetHelper.getByFieldMap(_url, ((BaseActivity) getActivity()).getRetrofit(), map);
        // checkListException handles an error or interrupted reply, and this method stops here
        // when it returns true.
        if (checkListException(servData)) return;
        // parseMessages is queued to the UI thread ahead of refreshView, so the list is filled
        // before the view redraws.
        parseMessages(servData);
        refreshView();
    }

    @UiThread
    void parseMessages(String servData) {
        List<MicroWish> hots = new ArrayList<>();
        try {
            JSONObject root = new JSONObject(servData);
            // Any status other than 0 counts as success. A missing status also reads as 0 through
            // optInt, so it shows the desc toast instead.
            if (!"0".equals(root.optInt("status") + "")) {
                JSONObject data = root.optJSONObject("data");
                if (null != data) {
                    mPageManager.setPageCount(data.optInt("pageCount"));
                    // The item array sits under a second nested data key and is read as a string
                    // so that Gson can turn it into MicroWish objects.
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
        // Page index 0 means a fresh load, so the old items are dropped to avoid duplicates. On
        // page 2, for example, the new items are only appended, even when parsing failed and hots
        // is empty.
        if (0 == mPageManager.getPageIndex()) mMicroWishs.clear();
        mMicroWishs.addAll(hots);
    }

    @Override
    public void onAdapterItemClickListen(Object item) {
        super.onAdapterItemClickListen(item);
        // The adapter supplies a MicroWish here; its uri and a fixed title are passed on to the
        // web view.
        MicroWish microWish = (MicroWish) item;
        Map<String, Object> map = new HashMap<>();
        map.put("_title", "微心愿");
        map.put("_url", microWish.getUri());
        openActivity(WebViewActivity_.class, getActivity(), map);
    }


    /**
     * Builds a new dropdown on each tap that lists the labels from types, and shows the blank view
     * until the popup is dismissed. Picking a label stores its mapped status, shows the label in
     * the type view, closes the popup and reloads from page one.
     */
    @Click(R.id.type)
    void type(View v) {
        final TextView type = (TextView) v;
        View contentView = getActivity().getLayoutInflater().inflate(R.layout.popup_action, null);
        mPop = new ViewPopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPop.showAsDropDown(v, 0, 0);
        mPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                showView(blank, View.GONE);
            }
        });
        RecyclerView recycleview = (RecyclerView) contentView.findViewById(R.id.recycleview);
        recycleview.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycleview.addItemDecoration(new MyDividerItemDecoration(getActivity(), 1)
                .setSpace(1).setDividerColor(ContextCompat.getColor(getActivity(), R.color.colorEee)));
        // A copy of the keys in map order. A clicked item is one of these labels, so
        // types.get(item) finds its status value.
        final List<String> list = new ArrayList<>(types.keySet());
        OrganLifeConditionAdapter adapter = new OrganLifeConditionAdapter(getActivity(), list, "type");
        recycleview.setAdapter(adapter);
        adapter.setAdapterItemClickListen(new BaseAdapter.AdapterItemClickListen() {
            @Override
            public void onAdapterItemClickListen(Object item) {
                state = types.get(item);
                type.setText((String)item);
                mPop.dismiss();
                onRefresh();
            }
        });
        adapter.notifyDataSetChanged();
        showView(blank, View.VISIBLE);
    }


    /**
     * Reloads from the first page with the current name text and state.
     */
    @Click
    void search (View search) {
        onRefresh();
    }

    @Override
    public void onDestroy() {
        // Cancels the loadData task with this id, interrupting it if it is running, so it cannot
        // update a destroyed fragment.
        BackgroundExecutor.cancelAll("SysMicroWishAllFragment_loadData", true);
        super.onDestroy();
    }


}
