/*
 * Shows the organization-life categories for one queryType as a list whose rows each hold up to
 * three entries. loadData fetches counts grouped by type off the main thread and hands the raw
 * response to parseMessages. parseMessages runs on the UI thread: it decodes the entries, attaches
 * an image resource to each by its name, regroups them three at a time into mOrganGroups, and
 * refreshes the view. mOrganGroups is the list given to the adapter, so it is cleared and refilled
 * in place. Tapping an entry opens a detail page for that entry's module and type.
 */
package cn.brilelix.partybuild.ui.organlife.fragment;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.LinearLayout;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.ui.base.activity.BaseActivity;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.base.fragment.BaseRecycleFragment;
import cn.brilelix.partybuild.ui.organlife.activity.OrganLifePageActivity_;
import cn.brilelix.partybuild.ui.organlife.adapter.OrganLifeAdapter;
import cn.brilelix.partybuild.ui.organlife.data.OrganGroup;
import cn.brilelix.partybuild.ui.organlife.data.OrganType;
import cn.brilelix.partybuild.ui.pub.data.ColumnsManger;
import cn.brilelix.partybuild.util.Loger;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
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
 * @title 组织生活
 */
@EFragment(R.layout.xrecycleview)
public class OrganLifeFragment extends BaseRecycleFragment {
    /*标题*/
    @FragmentArg
    String title;
    @FragmentArg
    String queryType;
    /***组织生活子类成员组的集合*/
    private List<OrganGroup> mOrganGroups = new ArrayList<>();

    @Override
    protected void setUpViews() {
        super.setUpViews();
        xrecycleview.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorEeeef3));
        xrecycleview.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The cast requires the recycler view's parent to be a LinearLayout; the margins of 10 are
        // raw pixels, not dp.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) xrecycleview.getLayoutParams();
        layoutParams.setMargins(10, 10, 10, 10);
    }

    @Override
    protected BaseAdapter setBaAdapter() {
        return new OrganLifeAdapter(getActivity(), mOrganGroups);
    }

    /**
     * The id must match the one cancelled in onDestroy, so a pending or running fetch stops when
     * the fragment goes away.
     */
    @Background(id = "OrganLifeFragment_loadData")
    @Override
    protected void loadData() {
        // Skips the request entirely once the host activity is gone, since the request needs that
        // activity's Retrofit instance.
        if (checkActvityIsDestroy()) return;
        Map<String, Object> map = new HashMap<>();
        map.put("queryType", queryType);
        String serveData = NetHelper.getByFieldMap("http://partybuild.example/mobile/organLife/getCountGroupByType", ((BaseActivity) getActivity()).getRetrofit(), map);
        // When checkListException reports a problem, parsing is skipped and mOrganGroups keeps its
        // previous contents.
        if (checkListException(serveData))
            return;
        parseMessages(serveData);

    }

    @UiThread
    void parseMessages(String servData) {
        List<OrganType> organTypes = new ArrayList<>();
        try {
            JSONObject result = new JSONObject(servData);
            // Status 0 means failure: the server's desc text is shown and organTypes stays empty,
            // so the list below is cleared.
            if ("0".equals("" + result.optInt("status"))) {
                showToastInUI(getActivity(), result.optString("desc"));
            } else {
                String data = result.optString("data");
                Gson gson = new Gson();
                Type type = new TypeToken<List<OrganType>>() {
                }.getType();
                List<OrganType> messageList = gson.fromJson(data, type);
                if (messageList != null) {
                    organTypes.addAll(messageList);
                }
            }
        } catch (final JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }
        // Each entry gets its icon from its display name, so two entries with the same name share
        // an image.
        for (OrganType organType : organTypes) {
            organType.setResId(ColumnsManger.getInstance().getOrganLifeImage(getContext(), organType.getName()));
        }
        mOrganGroups.clear();
        int count;
        // Row count is the ceiling of size / 3; for 7 entries, 7 % 3 = 1, so count = 7 / 3 + 1 =
        // 3, giving rows [0,1,2], [3,4,5], [6]. With no entries count is 0 and the list ends up
        // empty.
        if (organTypes.size() % 3 != 0) {
            count = organTypes.size() / 3 + 1;
        } else {
            count = organTypes.size() / 3;
        }
        for (int i = 0; i < count; i++) {
            List<OrganType> group = new ArrayList<>();
            //最后一组可能不足三个
            if (organTypes.get(i * 3) != null) {
                group.add(organTypes.get(i * 3));
            }
            // The bounds checks guard only the second and third slots, because the first index i *
            // 3 is always below size while i < count.
            if (i * 3 + 1 < organTypes.size() && organTypes.get(i * 3 + 1) != null) {
                group.add(organTypes.get(i * 3 + 1));
            }
            if (i * 3 + 2 < organTypes.size() && organTypes.get(i * 3 + 2) != null) {
                group.add(organTypes.get(i * 3 + 2));
            }
            mOrganGroups.add(new OrganGroup(group));
        }
        refreshView();
    }

    /**
     * Both messages are ignored; any call simply restarts loading through reload().
     */
    public void reloadData(String msg1, String msg2) {
        reload();
    }

    @Override
    public void onAdapterItemClickListen(Object o) {
        super.onAdapterItemClickListen(o);
        OrganType labelData = (OrganType) o;
        Map<String, Object> params = new HashMap<>();
        params.put("module", labelData.getModule());
        params.put("type", labelData.getType());
        params.put("queryType", queryType);
        params.put("title", labelData.getName());
        openActivity(OrganLifePageActivity_.class, getActivity(), params);
    }

    @Override
    public void onDestroy() {
        BackgroundExecutor.cancelAll("OrganLifeFragment_loadData", true);
        super.onDestroy();
    }
}
