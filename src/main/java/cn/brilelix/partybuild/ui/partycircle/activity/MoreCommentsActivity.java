/*
 * Loads a single PartyCircleDynamic for the infoId extra and shows it through the base class's
 * list. setUpViews hides the content, sets the footer and title, and starts loadData on a
 * background task. parseMessages then replaces the shared mList with the parsed item and
 * refreshes. Each child action on the item sets updateDynamic before delegating, and deleting the
 * dynamic closes the screen.
 */
package cn.brilelix.partybuild.ui.partycircle.activity;

import android.view.View;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.partycircle.adapter.PartyCircleDynamicAdapter;
import cn.brilelix.partybuild.ui.partycircle.base.BasePartyCircleDynamicActivity;
import cn.brilelix.partybuild.ui.partycircle.data.PartyCircleDynamic;
import cn.brilelix.partybuild.util.Loger;
import cn.brilelix.partybuild.util.StringUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 所有评论活动
 */
@EActivity(R.layout.activity_branch_dynamic)
public class MoreCommentsActivity extends BasePartyCircleDynamicActivity {


    @Extra
    long infoId;

    @ViewById(R.id.content_root)
    View contentRoot;

    @Override
    protected void setUpViews() {
        showView(contentRoot, View.GONE);
        setNoMoreFooter();
        setBarTitle("详情", 17);
        loadData();
    }

    @Override
    protected BaseAdapter setBaAdapter() {
        // The adapter shares mList, so parseMessages only has to change that list and call
        // refreshView. This activity is also passed into the adapter and set as its head-click
        // handler.
        PartyCircleDynamicAdapter adapter = new PartyCircleDynamicAdapter(this, mList, this, partyMemberId, false);
        adapter.setHideMoreComments(true);
        adapter.setOnceShowAllLines(true);
        adapter.setIHeadClick(this);
        return adapter;
    }

    @Override
    @Background(id = "MoreCommentsActivity_loadData")
    protected void loadData() {
        Map<String, Object> map = new HashMap<>();
        map.put("infoId", infoId);
        String servData = NetHelper.getByFieldMap("http://partybuild.example/mobile/space/comment/getMoreCommentList", getRetrofit(), map);
        if (checkListException(servData)) {
            return;
        }
        parseMessages(servData);
    }

    @UiThread
    void parseMessages(String servData) {
        List<PartyCircleDynamic> mmList = new ArrayList<>();
        try {
            JSONObject object = new JSONObject(servData);
            String status = "" + object.optInt("status");
            // Status 0, or a missing status read as 0 by optInt, toasts desc, and anything else is
            // success. The data string is parsed as one object, not an array, so the list holds at
            // most one item.
            if (!"0".equals(status)) {
                String dataStr = object.optString("data");
                if (dataStr != null && StringUtil.isNotNull(dataStr)) {
                    Gson gson = new Gson();
                    Type partyType = new TypeToken<PartyCircleDynamic>() {
                    }.getType();
                    PartyCircleDynamic dynamic = gson.fromJson(dataStr, partyType);
                    mmList.add(dynamic);
                }
            } else {
                String desc = object.optString("desc");
                showToastInUI(desc);
            }
        } catch (JSONException e1) {
            Loger.e("json parse error-->>" + e1.getMessage());
        }

        // The list is replaced on every path, so an error status or a JSONException leaves it
        // empty before refreshView.
        mList.clear();
        mList.addAll(mmList);
        refreshView();
    }


    @Override
    protected void onDestroy() {
        BackgroundExecutor.cancelAll("MoreCommentsActivity_loadData", true);
        super.onDestroy();
    }

    @Override
    protected boolean onChildExecuteDelDynamic() {
        updateDynamic = true;
        finish();
        return true;
    }

    @Override
    protected boolean onChildDelComment() {
        updateDynamic = true;
        return super.onChildDelComment();
    }

    @Override
    protected boolean onChildExecuteComment() {
        updateDynamic = true;
        return super.onChildExecuteComment();
    }

    @Override
    protected boolean onChildExecutePrise() {
        updateDynamic = true;
        return super.onChildExecutePrise();
    }
}
