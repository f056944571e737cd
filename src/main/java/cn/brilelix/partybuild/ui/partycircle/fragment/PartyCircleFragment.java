/*
 * Shows one paged feed of party-circle posts, either for the user's own branch or for the other
 * branches, chosen by the type argument. loadData runs off the UI thread: it joins the selected
 * labels into a tag list, requests one page and hands the raw response to parseMessages on the UI
 * thread. parseMessages fills mList and refreshes it, and when the server reports new posts it
 * asks the parent set through setLastFragment to show a banner. onResume reads and clears a
 * per-tab flag in PartyCircleActivity that decides whether the inherited resume reload runs.
 */
package cn.brilelix.partybuild.ui.partycircle.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.ui.base.activity.BaseActivity;
import cn.brilelix.partybuild.ui.partycircle.activity.PartyCircleActivity;
import cn.brilelix.partybuild.ui.partycircle.base.BasePartyCircleDynamicFragment;
import cn.brilelix.partybuild.ui.partycircle.data.Label;
import cn.brilelix.partybuild.ui.partycircle.data.PartyCircleDynamic;
import cn.brilelix.partybuild.util.Loger;
import cn.brilelix.partybuild.util.StringUtil;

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
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支部Frgament
 */
@EFragment(R.layout.fragment_party_branch)
public class PartyCircleFragment extends BasePartyCircleDynamicFragment {
    public static final String TAG = cn.brilelix.partybuild.ui.partycircle.fragment.PartyCircleFragment.class.getName();
    @FragmentArg
    String type;
    @ViewById
    TextView remind;
    private PartyCircleSegmentFragment lastFragment;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showAttention = true;
    }

    @Override
    public void onResume() {
        // resume flag index: 0 for the own branch, 1 for the other branches
        if (((PartyCircleActivity) getActivity()).isHasExcuteResume(PartyCircleSegmentFragment.Type.MY_BRANCH_TYEP.equals(type) ? 0 : 1))
            setCancelLoadDataOnResume(false);
        else
            setCancelLoadDataOnResume(true);
        ((PartyCircleActivity) getActivity()).setHasExcuteResume(PartyCircleSegmentFragment.Type.MY_BRANCH_TYEP.equals(type) ? 0 : 1, false);
        // The activity flag for this tab has now been read and cleared, so a later resume cancels
        // the base reload unless the activity sets it again. resetTags runs before super.onResume,
        // so whatever the base class does on resume sees the tags already reset.
        resetTags();
        super.onResume();
    }

    @Override
    protected void setUpViews() {
        super.setUpViews();
    }

    /**
     * Runs on a background executor under this id. onDestroy cancels tasks by the same string, so
     * the two must stay identical.
     */
    @Background(id = "PartyCircleFragment_loadData")
    @Override
    protected void loadData() {
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity == null) return;
        StringBuilder sb = new StringBuilder();
        // Example: labels with values a and b build "a,b,". The trailing comma is removed below,
        // and tagArr is sent only when at least one label is selected.
        for (Label label : getSelArrayList()) {
            sb.append(label.getQuestionBean().getValue());
            sb.append(",");
        }
        Map<String, Object> map = new HashMap<>();
        map.put("pageIndex", mPageManager.getPageIndex());
        map.put("pageSize", mPageManager.getPageSize());
        // spaceType 1 is sent only for the own-branch type; any other type, including null, sends
        // 3.
        map.put("spaceType", PartyCircleSegmentFragment.Type.MY_BRANCH_TYEP.equals(type) ? 1 : 3);
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
            map.put("tagArr", sb.toString());
        }
        String servData = NetHelper.getByFieldMap("http://server.example/mobile/space/index", activity.getRetrofit(), map);
        // When checkListException reports the response unusable, parsing is skipped entirely.
        if (checkListException(servData))
            return;
        parseMessages(servData);
    }

    @UiThread
    void parseMessages(String servData) {
        String newInfoCount = "";
        List<PartyCircleDynamic> list = new ArrayList<>();
        try {
            JSONObject object = new JSONObject(servData);
            String msg_status = object.optInt("status") + "";
            // Any status other than 0 is handled as success. Status 0 only shows the server's desc
            // as a toast, and the list is still reset and refreshed below with no new items.
            if (!"0".equals(msg_status)) {
                JSONObject jsonObject = object.optJSONObject("data");
                if (jsonObject.has("newInfoCount")) {
                    newInfoCount = jsonObject.optString("newInfoCount");
                }
                JSONObject jsonObject1 = jsonObject.optJSONObject("infoPage");
                if (jsonObject1 != null) {
                    mPageManager.setPageCount(object.optInt("totalPages"));
                    String data = jsonObject1.optString("content");
                    if (data != null)
                        list.addAll(new Gson().fromJson(data, new TypeToken<List<PartyCircleDynamic>>() {
                        }.getType()));
                }
            } else {
                showToastInUI(getActivity(), object.optString("desc"));
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }
        // Page 0 is a fresh load, so old items are discarded, while later pages append. After a
        // JSON error the same path runs with an empty list.
        if (mPageManager.getPageIndex() == 0)
            mList.clear();
        mList.addAll(list);
        refreshView();
        // The banner needs a count other than empty or "0", an attached parent, and this tab being
        // the visible one; the parent further limits it to once per tab.
        if (StringUtil.isNotEmpty(newInfoCount) && !"0".equals(newInfoCount) && null != lastFragment && getUserVisibleHint()) {
            lastFragment.setRemind((PartyCircleSegmentFragment.Type.MY_BRANCH_TYEP.equals(type) ? "本支部" : "其他支部") + "有" + newInfoCount + "条新动态");
        }
    }

    @Override
    public void onDestroy() {
        // Passing true interrupts a running loadData as well as dropping queued ones, so no page
        // result is delivered to a destroyed fragment.
        BackgroundExecutor.cancelAll("PartyCircleFragment_loadData", true);
        super.onDestroy();
    }

    /**
     * Called by PartyCircleSegmentFragment when it builds the tabs; until then no new-post banner
     * can be shown.
     */
    public void setLastFragment(PartyCircleSegmentFragment lastFragment) {
        this.lastFragment = lastFragment;
    }
}
