/*
 * Fetches a list of information categories and shows each one as a list page in a tab layout.
 * setUpViews styles the tabs and starts loadData on a worker thread. loadData hands the reply to
 * parseMenus and then refreshView on the main thread, and refreshView rebuilds the pages from the
 * shared types list. An empty reply goes to loadError, and onDestroy cancels any unfinished load.
 */
package cn.brilelix.partybuild.ui.infomation.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.ui.base.activity.BaseActivity;
import cn.brilelix.partybuild.ui.base.fragment.BaseTabFragment;
import cn.brilelix.partybuild.ui.infomation.data.InfoType;
import cn.brilelix.partybuild.util.Loger;
import cn.brilelix.partybuild.util.MSaveList;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;
import org.json.JSONException;
import org.json.JSONObject;

@EFragment(R.layout.fragment_information)
public class InformationFragment extends BaseTabFragment {

    public static final String TAG = "InformationFragment";

    @ViewById
    TextView title;

    @ViewById
    LinearLayout toolbar;

    @ViewById
    View segmentation;

    @FragmentArg
    String flag;

    /**
     * Filled by parseMenus and read by setTabFragment and refreshView; each parse replaces its
     * whole content.
     */
    List<InfoType> types = new MSaveList<>();

    @Override
    protected void setUpViews() {
        super.setUpViews();
        title.setText("资讯");
        // Any non-empty flag hides this fragment's own title bar; the value itself is not checked.
        if (!TextUtils.isEmpty(flag)) {
            toolbar.setVisibility(View.GONE);
        }
        tabLayout.setPadding(0, 0, 0, 0);
        tabLayout.setSelectedTabIndicatorHeight(2);
        segmentation.setVisibility(View.VISIBLE);
        segmentation.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorE0));
        // loadData only queues background work, so setTabFragment below builds pages from whatever
        // types already holds.
        loadData();
        // The tab strip is taken to be the TabLayout's first child, a LinearLayout, so dividers
        // and vertical padding are set on it.
        LinearLayout linearLayout = (LinearLayout) tabLayout.getChildAt(0);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        linearLayout.setPadding(0, 10, 0, 10);
        linearLayout.setDividerDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.layout_divider_vertical));
        setTabFragment();
    }

    @Background(id = "InformationFragment_loadData")
    void loadData() {
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity == null) return;
        String json = NetHelper.getNoField("http://cms.example/mobile/cms/getNavigationByColumn?pid=9828717", activity.getRetrofit());
        // The literal reply "interrupted" ends the load without showing an error; only an empty
        // reply calls loadError.
        if ("interrupted".equals(json)) {
            return;
        }
        if (TextUtils.isEmpty(json)) {
            loadError();
            return;
        }
        parseMenus(json);
        refreshView();
    }

    @UiThread
    void parseMenus(String json) {
        List<InfoType> infoTypes = new ArrayList<>();
        try {
            JSONObject jObj = new JSONObject(json);
            // optInt yields 0 for a missing or non-numeric status, so such a reply shows the desc
            // toast; any other status, such as 1, parses the data array.
            if (!"0".equals(jObj.optInt("status") + "")) {
                //data夹的json
                String articlesJson = jObj.optString("data");
                Gson gson = new Gson();
                //java species中的相应的泛型。
                java.lang.reflect.Type type = new TypeToken<List<InfoType>>() {}.getType();
                List<InfoType> newTypes = gson.fromJson(articlesJson, type);
                if (newTypes != null) {
                    infoTypes.addAll(newTypes);
                }
            } else {
                showToastInUI(getActivity(), jObj.optString("desc"));
            }
        } catch (JSONException exception) {
            Loger.e("json parse error-->>" + exception.getMessage());
        }
        // types is replaced even when parsing fails or status is 0, so those cases leave it empty.
        types.clear();
        types.addAll(infoTypes);
    }

    private void setTabFragment() {
        if (mTabPageAdapter != null) {
            // The adapter is cleared only when there are new types, so an empty result keeps the
            // current pages, though notifyDataSetChanged still runs.
            if (types.size() > 0) {
                mTabPageAdapter.clear();
            }
            for (InfoType type : types) {
                InformationListFragment fragment = new InformationListFragment_();
                Bundle bundle = new Bundle();
                bundle.putString("_url", type.getUrl());
                bundle.putString("_title", type.getTitle());
                fragment.setArguments(bundle);
                mTabPageAdapter.addFragment(fragment, type.getTitle());
            }
            mTabPageAdapter.notifyDataSetChanged();
        }
    }

    @UiThread
    protected void refreshView() {
        // tabLayout is null after the view is destroyed, so a late refresh does nothing.
        if (tabLayout == null) {
            return;
        }
        // Four or fewer categories switch the tabs to fixed mode; for example 3 types give fixed
        // tabs, while 6 leave the mode as it was.
        if (types.size() <= 4) {
            Loger.d("" + types.size());
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
        }
        setTabFragment();
    }

    @Override
    public void onDestroy() {
        // The id matches the one on loadData, so an unfinished fetch is cancelled, with its thread
        // interrupted, before the fragment goes away.
        BackgroundExecutor.cancelAll("InformationFragment_loadData", true);
        super.onDestroy();
    }

}
