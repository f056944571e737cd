/*
 * Shows a paged list of articles for one information category and opens a tapped article in a web
 * view. loadData fetches the category's URL on a worker thread. parseMenus then fills, on the main
 * thread, the list shared with the adapter, and refreshView follows.
 */
package cn.brilelix.partybuild.ui.infomation.fragment;

import android.support.v4.content.ContextCompat;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.ui.base.activity.BaseActivity;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.base.fragment.BaseRecycleFragment;
import cn.brilelix.partybuild.ui.home.adapter.HomeActicleAdapter;
import cn.brilelix.partybuild.ui.home.data.Article;
import cn.brilelix.partybuild.ui.pub.activity.WebViewActivity_;
import cn.brilelix.partybuild.util.Loger;

import com.google.gson.Gson;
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

@EFragment(R.layout.xrecycleview)
public class InformationListFragment extends BaseRecycleFragment {

    /**
     * The same list instance is given to the adapter, so parseMenus changes what the adapter shows
     * without handing it a new list.
     */
    private List<Article> mArticles = new ArrayList<>();

    @FragmentArg
    String _url;

    @FragmentArg
    String _title;

    @AfterViews
    void setViews() {
        // Only the bottom padding is set, 8 pixels, and the other edges are set to zero.
        xrecycleview.setPadding(0, 0, 0, 8);
        getView().setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorF3f1f4));
    }

    @Override
    protected BaseAdapter setBaAdapter() {
        return new HomeActicleAdapter(getActivity(), mArticles);
    }

    @Background(id = "InformationListFragment_loadData")
    @Override
    protected void loadData() {
        // Stops before the request when checkActvityIsDestroy reports true, and after it when
        // checkListException rejects the reply, so parseMenus only sees replies that passed both
        // checks.
        if (checkActvityIsDestroy()) return;
        String json = NetHelper.getNoField(_url, ((BaseActivity)getActivity()).getRetrofit());
        if (checkListException(json)) {
            return;
        }
        parseMenus(json);
        refreshView();
    }

    @UiThread
    void parseMenus(String json) {
        List<Article> articles = new ArrayList<>();
        try {
            JSONObject jObj = new JSONObject(json);
            // optInt gives 0 for a missing status, so such replies show the desc toast; other
            // statuses read pageCount and the nested data array.
            if (!"0".equals(jObj.optInt("status") + "")) {
                JSONObject jsonObj = jObj.optJSONObject("data");
                mPageManager.setPageCount(jsonObj.optInt("pageCount"));
                //data夹的json
                String articlesJson = jsonObj.optString("data");
                Gson gson = new Gson();
                //java species中的相应的泛型。
                java.lang.reflect.Type type = new TypeToken<List<Article>>() {}.getType();
                List<Article> newArticles = gson.fromJson(articlesJson, type);
                //读取出来的文章信息对象集合
                if (newArticles != null) {
                    articles.addAll(newArticles);
                }
            } else {
                showToastInUI(getActivity(), jObj.optString("desc"));
            }
        } catch (JSONException exception) {
            Loger.e("json parse error-->>" + exception.getMessage());
        }
        // Page index 0 replaces the list while later pages append; for example page 0 with 10
        // articles and then page 1 with 10 leaves 20.
        if (mPageManager.getPageIndex() == 0) {
            this.mArticles.clear();
        }
        this.mArticles.addAll(articles);
    }

    //item跳转
    @Override
    public void onAdapterItemClickListen(Object item) {
        super.onAdapterItemClickListen(item);
        Loger.d(item);
        Article article = (Article) item;
        Map<String, Object> bundle = new HashMap<>();
        // The tab's title, not the article's, is passed as _title, together with the article's
        // url, image and date.
        bundle.put("_title", _title);
        bundle.put("_url", article.getUrl());
        bundle.put("_img", article.getImg());
        bundle.put("_date", article.getDate());
        openActivity(WebViewActivity_.class, getActivity(), bundle);
    }

    @Override
    public void onDestroy() {
        // Cancels unfinished loads tagged with the id used on loadData and interrupts their
        // thread.
        BackgroundExecutor.cancelAll("InformationListFragment_loadData", true);
        super.onDestroy();
    }

}
