/*
 * Shows the admin home screen as a recycler list of HomeData sections built from one server
 * response. setViews reads the party member id from the stored user and makes sure a local
 * ArticleServer exists. loadData then fetches the index for that member id on a background task
 * and hands the raw text to parseMessages on the UI thread, which refills mHomeDataList in place
 * for the HomeAdapter. Column entries are merged with the stored articles with loginType 2 and
 * split across the static selected and unselected lists on Article. A click opens either a screen
 * mapped to the article's title or a web view, and onDestroy closes both stores and cancels the
 * pending load by its task id.
 */
package cn.brilelix.partybuild.admin.fragment.home;

import android.text.TextUtils;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.ui.base.activity.BaseActivity;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.base.fragment.BaseRecycleFragment;
import cn.brilelix.partybuild.ui.home.adapter.HomeAdapter;
import cn.brilelix.partybuild.ui.home.data.Article;
import cn.brilelix.partybuild.ui.home.data.HomeData;
import cn.brilelix.partybuild.ui.pub.activity.MainActivity;
import cn.brilelix.partybuild.ui.pub.activity.WebViewActivity_;
import cn.brilelix.partybuild.ui.pub.data.ColumnsManger;
import cn.brilelix.partybuild.ui.pub.data.server.ArticleServer;
import cn.brilelix.partybuild.ui.pub.data.server.UserServer;
import cn.brilelix.partybuild.util.Loger;
import cn.brilelix.partybuild.util.StringUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;
import org.json.JSONException;
import org.json.JSONObject;

@EFragment(R.layout.fragment_sys_home)
public class SysHomeFragment extends BaseRecycleFragment {

    public static final String TAG = SysHomeFragment.class.getName();
    /**
     * Store for the signed-in user; setViews reads the member id from it, and onDestroy closes it.
     */
    UserServer mUserServer = new UserServer();
    /**
     * Member id added to the index request; it stays 0 until setViews has run.
     */
    long partyMemberId;
    /**
     * List handed to HomeAdapter; parseMessages clears and refills this same instance instead of
     * replacing it, so the adapter keeps seeing its contents.
     */
    List<HomeData> mHomeDataList = new ArrayList<>();

    @ViewById
    TextView title;

    /**
     * Runs once the views are bound. It sets the header text, caches the member id that loadData
     * puts into the request, and creates mArticleServer when there is none so that onDestroy has
     * one to close.
     */
    @AfterViews
    void setViews(){
        Loger.d("SysHomeFragment");
        title.setText("主页");

        // A stored user must exist here, or the chained getPartyMemberId call fails.
        partyMemberId = mUserServer.queryUserFromRealm().getPartyMemberId();

        setNoMoreFooter();

        if (mArticleServer == null) mArticleServer = new ArticleServer();
    }

    @Override
    protected BaseAdapter setBaAdapter() {
        return new HomeAdapter(getActivity(), mHomeDataList);
    }

    /**
     * The task id must match the string cancelled in onDestroy. The load returns early if the
     * activity is gone, and also when checkListException rejects the response, which leaves the
     * current list as it was.
     */
    @Background(id = "SysHomeFragment_loadData")
    @Override
    protected void loadData() {
        if (checkActvityIsDestroy()) return;
        // The activity must be a BaseActivity because its Retrofit instance makes the request; the
        // member id goes in as a query parameter.
        String result = NetHelper.getNoField("http://partybuild.example/mobile/frontIndex/getAppIndex?partyMemberId="+partyMemberId,((BaseActivity)getActivity()).getRetrofit());
        if (checkListException(result)) {
            return;
        }
        // Through the overrides in SysHomeFragment_, this call and refreshView are each posted to
        // the UI thread, one after the other, instead of running inline.
        parseMessages(result);
        refreshView();
    }

    /**
     * Sections collect in a local list and are copied into mHomeDataList only at the end. A JSON
     * error part way through therefore still replaces the list with whatever sections were built
     * before it, possibly none.
     */
    @UiThread
    void parseMessages(String result) {
        List datas = new ArrayList();
        try {
            JSONObject jsonObject = new JSONObject(result);
            // A status of 0 shows the server's desc text and builds no sections, so the list ends
            // up empty; optInt also gives 0 when status is missing.
            if ("0".equals(jsonObject.optInt("status") + "")) {
                showToastInUI(getActivity(), jsonObject.optString("desc"));
            } else {
                String data = jsonObject.optString("data");
                if (data != null) {
                    JSONObject jsonObject1 = new JSONObject(data);
                    Gson gson = new Gson();
                    // One element type serves both the appNav and appPicture arrays, since both
                    // parse as Article lists.
                    Type listType = new TypeToken<List<Article>>() {
                    }.getType();
                    /*
                    appNav -> 切割后多添加一个全部
                    appPicture -> 轮播图
                    infoListByColumn -> 其他按照分类加载的信息
                     */
                    String s = jsonObject1.optString("appNav").trim();
                    // When appNav is blank, no type 1 nav section is added at all.
                    if (StringUtil.isNotNull(s)){
                        // Server items get an icon from their title and login type 2, the same key
                        // the store queries below use.
                        List<Article> articles = gson.fromJson(s, listType);
                        for (Article a : articles) {
                            a.setImgRes(getImgRes(a.getTitle()));
                            a.setLoginType(2);
                        }
                        // Filter for stored articles with loginType 2; the count, update and
                        // re-read below all reuse it.
                        Map map = new HashMap();
                        map.put("loginType",2);
                        //添加到realm
                        if ( ((MainActivity)getActivity()).getArticleServer().queryArticlesCount(map)== 0) {//说明数据库没数据，就直接添加，这个加的不是选定集合
                            ((MainActivity)getActivity()).getArticleServer().addArticlesToRealms(articles);
                        }else {//更新数据库数据，要注意更新完成之后，会被选中的要添加到选定集合里;未被选中的要添加的未选集合里
                            ((MainActivity)getActivity()).getArticleServer().updateRealmData(articles, map);
                        }
                        // Re-reads the store after the insert or update so the checked flags come
                        // from the stored rows; icons are set again on these stored copies.
                        List<Article> articlesFromRealm = ((MainActivity) getActivity()).getArticleServer().queryArticlesFromRealm(map);
                        List<Article> pl = new ArrayList<>();
                        for (Article a : articlesFromRealm) {
                            a.setImgRes(getImgRes(a.getTitle()));
                            // Checked articles fill the static selected list up to 7 entries. For
                            // example, with 7 already selected, an eighth checked article is
                            // unchecked in the store by title and loginType and goes to the
                            // unselected list instead. isInList keeps repeated loads from adding
                            // an article twice.
                            if (a.isChecked()) {
                                if (!ArticleServer.isInList(Article.selectedArticleListSys, a)) {
                                    if (Article.selectedArticleListSys.size() < 7) {
                                        Article.selectedArticleListSys.add(a);
                                    } else {
                                        if (!ArticleServer.isInList(Article.unselectedArticleListSys, a)) {
                                            Map map1 = new HashMap();
                                            map1.put("title", a.getTitle());
                                            map1.put("loginType", 2);
                                            ((MainActivity) getActivity()).getArticleServer().updateArticle("setChecked", false, boolean.class, map1);
                                            Article.unselectedArticleListSys.add(a);
                                        }
                                    }
                                }
                            }else {
                                // Unchecked articles are added to the unselected list once.
                                if (!ArticleServer.isInList(Article.unselectedArticleListSys, a)) {
                                    Article.unselectedArticleListSys.add(a);
                                }
                            }
                        }
                        // The nav row lists the selected articles in list order, and the fixed 全部
                        // entry is appended after them.
                        for (Article entry : Article.selectedArticleListSys) {
                            pl.add(entry);
                        }
                        Article article = new Article("全部", R.drawable.ic_all);
                        pl.add(article);
                        // Section order is nav row (type 1), then pictures (type 2), then the rows
                        // parsed from infoListByColumn.
                        datas.add(new HomeData(pl, 1));
                    }
                    // Gson returns null for an empty string, so the null check also covers a
                    // missing appPicture key.
                    List<Article> dataList = gson.fromJson(jsonObject1.optString("appPicture").trim(), listType);
                    if (dataList != null && !dataList.isEmpty()) {
                        datas.add(new HomeData(dataList,2));
                    }
                    List<HomeData> infoArray = gson.fromJson(jsonObject1.optString("infoListByColumn").trim(), new TypeToken<List<HomeData>>(){}.getType());
                    if (infoArray != null && !infoArray.isEmpty()) {
                        datas.addAll(infoArray);
                    }
                }
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }
        // Runs on the UI thread and refills the list the adapter holds.
        mHomeDataList.clear();
        mHomeDataList.addAll(datas);
        Loger.d(mHomeDataList);
    }

    /**
     * Icon resource id that ColumnsManger gives for this title in the current activity.
     */
    private int getImgRes(String title){
        return ColumnsManger.getInstance().getImage(getActivity(), title);
    }

    /**
     * Each click carries an Article. A title that ColumnsManger maps to a screen class opens that
     * screen with the title as _title. Any other article opens the web view with its title, url,
     * image and date, and one with an empty url does nothing.
     */
    @Override
    public void onAdapterItemClickListen(Object rootData) {
        super.onAdapterItemClickListen(rootData);
        Article data = (Article) rootData;
        Class clas = ColumnsManger.getInstance().getClass(data.getTitle(),true);
        if (clas!=null){
           openActivity(clas,getActivity(),"_title",data.getTitle());
        }  else {
            Loger.d("点击主页跳转");
            if (TextUtils.isEmpty(data.getUrl()))return;
            Map<String,Object> obj = new HashMap<>();
            obj.put("_title",data.getTitle());
            obj.put("_url",data.getUrl());
            obj.put("_img",data.getImg());
            obj.put("_date",data.getDate());
            openActivity(WebViewActivity_.class,getActivity(),obj);
        }
    }

    /**
     * Set in setViews and nulled in onDestroy; parsing uses MainActivity's ArticleServer, not this
     * one.
     */
    private ArticleServer mArticleServer;

    /**
     * Closes both stores and cancels the background load under its annotation id, with
     * interruption, before the base teardown runs.
     */
    @Override
    public void onDestroy() {
        mUserServer.closeRealm();
        mArticleServer.closeRealm();
        mArticleServer = null;
        BackgroundExecutor.cancelAll("SysHomeFragment_loadData", true);
        super.onDestroy();
    }
}
