/*
 * Searches dynamic articles by title and keeps a panel of hot words and search history. The search
 * box and button set the shared `keyword` field and call reload; loadData reads that field on a
 * background thread, and parseMessages fills the paged result list on the UI thread. A second
 * RecyclerView shows two keyword groups: hot words fetched from the server, and history rows kept
 * in Realm. Searching or tapping a keyword writes it to history, hides the panel and reloads.
 * onDestroy cancels both background tasks by their ids.
 */
package cn.brilelix.partybuild.ui.gardedynamics.activity;

import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.ui.base.activity.XrecycleviewActivity;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.gardedynamics.adapter.GardeDynamicsAdapter;
import cn.brilelix.partybuild.ui.gardedynamics.adapter.KeywordGroupAdapter;
import cn.brilelix.partybuild.ui.gardedynamics.data.GardeDynamics;
import cn.brilelix.partybuild.ui.gardedynamics.data.KeyWord;
import cn.brilelix.partybuild.ui.gardedynamics.data.KeyWordGroup;
import cn.brilelix.partybuild.ui.pub.activity.WebViewActivity_;
import cn.brilelix.partybuild.ui.pub.data.server.base.BaseServer;
import cn.brilelix.partybuild.util.Loger;
import cn.brilelix.partybuild.util.StringUtil;

import com.blankj.utilcode.util.TimeUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.realm.ImportFlag;
import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_search_top)
public class SearchGradeDynamicsActivity extends XrecycleviewActivity implements TagFlowLayout.OnTagClickListener {

    /**
     * Holds the hot-word and history groups; hidden while results show and shown again when the
     * search text is cleared.
     */
    @ViewById
    RecyclerView hotwordsAndHistory;
    @ViewById
    ImageView back;//返回按钮
    @ViewById
    EditText searchData;//搜索文本框
    @ViewById
    ImageView searchBtn;//搜索按钮
    /**
     * Empty-state label; setNull shows it whenever the result list is empty.
     */
    @ViewById
    TextView blank;
    /**
     * Last text typed or keyword picked; null until the first edit or pick, and read by loadData
     * off the main thread.
     */
    private String keyword;
    /**
     * Backing list handed to the result adapter; parseMessages clears it on the first page and
     * appends on later pages.
     */
    List<GardeDynamics> mGardeDynamics = new ArrayList<>();
    /**
     * Shared by reference with the first keyword group, so parseHotKeyWords refills it in place
     * rather than replacing it.
     */
    List<KeyWord> mHotWords = new ArrayList<>();

    BaseServer baseServer;

    KeywordGroupAdapter keywordGroupAdapter;

    /**
     * Builds the hot-word group first and the history group second from a Realm query of every
     * KeyWord row. It must run after the views are bound because it installs the adapter on
     * hotwordsAndHistory.
     */
    void initKeyWords() {
        baseServer = new BaseServer();
        try (Realm realm = Realm.getDefaultInstance()) {
            RealmResults<KeyWord> words = realm.where(KeyWord.class).findAll();
            //realmResults是动态的，数据发生变化后，此处自动得到通知
            words.addChangeListener(results -> {
                keywordGroupAdapter.notifyDataSetChanged();
            });
            List<KeyWordGroup> keyWordGroups = new ArrayList<>();
            keyWordGroups.add(new KeyWordGroup("热词", mHotWords));
            keyWordGroups.add(new KeyWordGroup("搜索记录", words));
            keywordGroupAdapter = new KeywordGroupAdapter(this, keyWordGroups);
            hotwordsAndHistory.setAdapter(keywordGroupAdapter);
            // Started only after keywordGroupAdapter is assigned, because parseHotKeyWords calls
            // notifyDataSetChanged on it.
            loadHotKeyWords();
        }
    }

    @Override
    protected void setUpViews() {
        super.setUpViews();
        setCancelLoadDataOnResume(true);
        searchData.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            // Every edit updates `keyword`. Only an empty box changes visibility, bringing the
            // panel back; non-empty text leaves the panel as it is until a search runs.
            @Override
            public void afterTextChanged(Editable editable) {
                Loger.d("s = " + editable.toString());
                keyword = editable.toString();
                if (TextUtils.isEmpty(keyword)) {
                    setHotwordsAndHistory(View.VISIBLE);
                }
            }
        });

        // Runs last so that the views and base setup exist before the adapters are attached.
        initKeyWords();
    }

    /**
     * The task id matches the one cancelled in onDestroy. It asks the server for 8 hot words and
     * stops early when checkListException flags the response.
     */
    @Background(id = "SearchGradeDynamicsActivity_loadHotKeyWords")
    protected void loadHotKeyWords() {
        Map<String, Object> map = new HashMap<>();
        map.put("num", 8);
        String result = NetHelper.getByFieldMap("http://partybuild.example/mobile/search/keywords/getKeyWords", getRetrofit(), map);
        if (checkListException(result))
            return;
        parseHotKeyWords(result);
    }


    /**
     * A status of 0, including a missing status, since optInt defaults to 0, shows the server's
     * desc as a toast. Otherwise the "data" array is parsed with Gson. For example,
     * {"status":1,"data":[a,b]} yields two words that replace mHotWords.
     */
    @UiThread
    void parseHotKeyWords(String result) {
        List<KeyWord> wordList = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(result);

            String status = jsonObject.optInt("status") + "";
            if ("0".equals(status)) {//请求数据失败
                showToastInUI(jsonObject.optString("desc"));
            } else {
                String stringJson = jsonObject.optString("data");
                List<KeyWord> infos = new Gson().fromJson(stringJson, new TypeToken<List<KeyWord>>() {
                }.getType());
                wordList.addAll(infos);
                Loger.d("wordList--->" + infos.size());
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }

        // An empty or failed fetch keeps the hot words already shown.
        if (wordList.size() > 0) {
            mHotWords.clear();
            mHotWords.addAll(wordList);
            keywordGroupAdapter.notifyDataSetChanged();
        } else
            Loger.d("未获取到热词");
    }

    /**
     * Records the current keyword in history with the current time in both time fields, hides the
     * panel, then reloads results.
     */
    @Click
    void searchBtn() {
        addKeyWordToHistory(new KeyWord(keyword, TimeUtils.getNowString(), TimeUtils.getNowString(), 1, 1));
        setHotwordsAndHistory(View.INVISIBLE);
        reload();
    }

    @Click
    void back() {
        finish();
    }

    @Override
    protected BaseAdapter setBaAdapter() {
        GardeDynamicsAdapter messageAdapter = new GardeDynamicsAdapter(this, mGardeDynamics);
        return messageAdapter;
    }

    /**
     * Queries only when a keyword is set, sending the page index and page size from mPageManager
     * plus the keyword as title. With no keyword, it ends the refresh state and updates the empty
     * label.
     */
    @Override
    @Background(id = "SearchGradeDynamicsActivity_loadData")
    protected void loadData() {
        if (StringUtil.isNotEmpty(keyword)) {
            String URL_HEAD = "http://partybuild.example/mobile/cms/special/getPage/CMS_TSLM_XFDT";

            Map<String, Object> map = new HashMap<>();
            map.put("pageIndex", mPageManager.getPageIndex());
            map.put("pageSize", mPageManager.getPageSize());
            map.put("title", keyword);

            String result = NetHelper.getByFieldMap(URL_HEAD, getRetrofit(), map);
            if (checkListException(result))
                return;

            parseMessages(result);
        } else {
            refreshView();//记得取消刷新状态
            // setNull touches views, so it must run on the main thread
            runOnUiThread(this::setNull);
        }
    }

    /**
     * Shows the blank label for a null or empty list and hides it otherwise.
     */
    public void setNull() {
        if (mGardeDynamics == null || mGardeDynamics.size() < 1)
            blank.setVisibility(View.VISIBLE);
        else
            blank.setVisibility(View.GONE);
    }

    @UiThread
    public void setHotwordsAndHistory(int visibility) {
        if (hotwordsAndHistory != null) {
            hotwordsAndHistory.setVisibility(visibility);
        }
    }

    /**
     * pageCount is read from the top level, while items come from data.data. On page index 0 the
     * list is cleared even when the status is 0 or parsing fails, so a failed new search shows the
     * blank label instead of stale results.
     */
    @UiThread
    void parseMessages(String result) {
        List<GardeDynamics> infos = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(result);

            String status = jsonObject.optInt("status") + "";
            if ("0".equals(status)) {//请求数据失败
                showToastInUI(jsonObject.optString("desc"));
            } else {
                JSONObject jsonObject1 = jsonObject.optJSONObject("data");
                mPageManager.setPageCount(jsonObject.optInt("pageCount"));
                if (jsonObject1 != null && jsonObject1.has("data")) {
                    String stringJson = jsonObject1.optString("data");
                    if (stringJson != null) {
                        List<GardeDynamics> infos1 = new Gson().fromJson(stringJson, new TypeToken<List<GardeDynamics>>() {
                        }.getType());
                        if (infos1 != null) {
                            infos.addAll(infos1);
                            Loger.d("infos--->" + infos1.size());
                        }
                    }
                }
            }

        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }
        if (mPageManager.getPageIndex() == 0) {
            mGardeDynamics.clear();
        }

        mGardeDynamics.addAll(infos);
        refreshView();

        setNull();
    }

    /**
     * copyToRealmOrUpdate updates a row with the same primary key instead of adding a duplicate.
     * CHECK_SAME_VALUES_BEFORE_SET writes only the fields whose values differ.
     */
    void addKeyWordToHistory(KeyWord keyword) {
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.beginTransaction();
            realm.copyToRealmOrUpdate(keyword, ImportFlag.CHECK_SAME_VALUES_BEFORE_SET);
            realm.commitTransaction();
        }
        keywordGroupAdapter.notifyDataSetChanged();
    }

    /**
     * Handles two item kinds. An article opens WebViewActivity_ with a fixed title and the
     * article's url. A keyword is re-recorded in history, copied into the box, and searched.
     */
    @Override
    public void onAdapterItemClickListen(Object object) {
        super.onAdapterItemClickListen(object);

        Loger.d(object.toString());
        if (object instanceof GardeDynamics) {//前往文章
            GardeDynamics gardeDynamics = (GardeDynamics) object;
            Map<String, Object> map = new HashMap<>();
            map.put("_title", "先锋动态");//webview 标题
            map.put("_url", gardeDynamics.getUrl());//webview 加载的链接
            openActivity(WebViewActivity_.class, map);
        }

        if (object instanceof KeyWord) {
            KeyWord keyWord = (KeyWord) object;
            addKeyWordToHistory(keyWord);//更新搜索记录
            keyword = keyWord.getKeyWord();
            // setText fires afterTextChanged, which sets `keyword` to the same value again.
            searchData.setText(keyword);
            setHotwordsAndHistory(View.INVISIBLE);
            reload();
        }
    }

    /**
     * The position indexes mHotWords, so the tags are taken to be the hot-word group. Returning
     * true marks the tap as handled.
     */
    @Override
    public boolean onTagClick(View view, int position, FlowLayout parent) {
        onAdapterItemClickListen(mHotWords.get(position));
        setHotwordsAndHistory(View.INVISIBLE);
        return true;
    }

    /**
     * Passing true lets running tasks be interrupted as well as queued ones dropped.
     */
    @Override
    protected void onDestroy() {
        BackgroundExecutor.cancelAll("SearchGradeDynamicsActivity_loadData", true);
        BackgroundExecutor.cancelAll("SearchGradeDynamicsActivity_loadHotKeyWords", true);
        baseServer.closeRealm();
        super.onDestroy();
    }
}
