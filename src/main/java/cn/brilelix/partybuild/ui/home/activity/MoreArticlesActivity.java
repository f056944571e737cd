/*
 * Shows a paged list of articles fetched from the url extra. setUpViews caches the user's ids and
 * sets the bar title from the title extra. loadData fetches the current page on a background
 * thread and hands the raw text to parseMessages on the main thread. parseMessages rebuilds the
 * list on page 0, appends on later pages, and refreshes the view. A click opens the article in a
 * web view, and onDestroy cancels pending loads by their task id.
 */
package cn.brilelix.partybuild.ui.home.activity;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.ui.base.activity.XrecycleviewActivity;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.home.adapter.HomeActicleAdapter;
import cn.brilelix.partybuild.ui.home.data.Article;
import cn.brilelix.partybuild.ui.pub.activity.WebViewActivity_;
import cn.brilelix.partybuild.ui.pub.data.server.UserServer;
import cn.brilelix.partybuild.util.Loger;
import cn.brilelix.partybuild.util.MSaveList;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.api.BackgroundExecutor;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <i>更多文章</i>
 *
 */
@EActivity(R.layout.activity_xrecycleview)
public class MoreArticlesActivity extends XrecycleviewActivity {
    /**
     * This same list instance is handed to the adapter in setBaAdapter. parseMessages edits it in
     * place, so the adapter sees new rows after refreshView.
     */
    List<Article> mArticles = new MSaveList<>();

    @Extra
    String title;

    @Extra
    String url;

    //相关服务
    UserServer mUserServer = new UserServer();

    long userId;
    long partyMemberId;

    @Override
    protected void setUpViews() {
        userId = mUserServer.queryUserFromRealm().getUserId();
        partyMemberId = mUserServer.queryUserFromRealm().getPartyMemberId();
        // The title must be set before super.setUpViews, which continues the base setup.
        setBarTitle(title, 17);
        super.setUpViews();
    }

    @Override
    protected BaseAdapter setBaAdapter() {
        return new HomeActicleAdapter(this, mArticles);
    }

    @Background(id = "MoreArticlesActivity_loadData")
    @Override
    protected void loadData() {
        Loger.d(mPageManager.getPageIndex());
        // When checkListException flags the response, parsing is skipped and the list is left as
        // it was.
        String reString = NetHelper.getNoFieldPages(url, getRetrofit(), mPageManager.getPageSize(), mPageManager.getPageIndex());
        if(checkListException(reString)){return;}
        parseMessages(reString);
    }

    @UiThread
    void parseMessages(String servData) {
        List<Article> messageList = new ArrayList<>();
        try {
            JSONObject object = new JSONObject(servData);
            // optInt yields 0 when status is missing or not numeric, so any non-zero status counts
            // as success. For example, {"status":1,"data":{"pageCount":3,"data":[...]}} loads rows
            // and sets 3 pages, while a missing status shows the desc toast.
            if (!"0".equals(object.optInt("status") + "")) {
                JSONObject data = object.optJSONObject("data");
                if (data != null) {
                    mPageManager.setPageCount(data.optInt("pageCount"));
                    // optString on a nested JSON array returns the array's JSON text, which Gson
                    // then parses into Article objects.
                    String messageJson = data.optString("data");
                    Gson gson = new Gson();
                    List<Article> arrays = gson.fromJson(messageJson, new TypeToken<List<Article>>() {
                    }.getType());
                    if (arrays != null) {
                        messageList.addAll(arrays);
                    }
                }
            } else {
                showToastInUI(object.optString("desc"));
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }

        // Page 0 is cleared even when the request failed or parsing threw. A failed refresh
        // therefore empties the list, while a failed later page leaves the earlier rows in place.
        if (mPageManager.getPageIndex() == 0) {
            mArticles.clear();
        }
        mArticles.addAll(messageList);
        refreshView();


    }

    @Override
    public void onAdapterItemClickListen(Object data) {
        super.onAdapterItemClickListen(data);
        Article article = (Article) data;
        Map<String, Object> map = new HashMap<>();
        // The web view is titled with this list's title, not with the article's own title.
        map.put("_title", title);
        map.put("_url", article.getUrl());
        openActivity(WebViewActivity_.class, map);
    }

    @Override
    protected void onDestroy() {
        // The id matches the @Background id on loadData. Passing true also interrupts a task that
        // is already running.
        BackgroundExecutor.cancelAll("MoreArticlesActivity_loadData", true);
        super.onDestroy();
    }
}
