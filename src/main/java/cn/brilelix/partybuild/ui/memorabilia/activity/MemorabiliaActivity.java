/*
 * Shows a paged, searchable list of Memorabilia records with a header for one featured record.
 * loadData runs in the background and fetches a page from the bigEvent endpoint, adding a title
 * filter when there is search text. parseMessages then fills the shared mMemorabilia list and sets
 * curMemorabilia. refreshView redraws the list, and on the first page only, setCurMemorabilia
 * fills the header. Taps on the header, the more-info link or a list item open other activities
 * using URLs from the parsed records.
 */
package cn.brilelix.partybuild.ui.memorabilia.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.ui.base.activity.XrecycleviewActivity;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.memorabilia.adapter.MemorabiliaAdapter;
import cn.brilelix.partybuild.ui.memorabilia.data.Memorabilia;
import cn.brilelix.partybuild.ui.pub.activity.WebViewActivity_;
import cn.brilelix.partybuild.ui.pub.data.server.UserServer;
import cn.brilelix.partybuild.util.Loger;
import cn.brilelix.partybuild.util.MSaveList;
import cn.brilelix.partybuild.util.StringUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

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

@EActivity(R.layout.activity_memorabilia)
public class MemorabiliaActivity extends XrecycleviewActivity {

    /**
     * Shared with the adapter created in setBaAdapter, so what parseMessages puts here is what the
     * list shows; in this class it is only changed in parseMessages, which runs on the UI thread.
     */
    List<Memorabilia> mMemorabilia = new MSaveList();

    @ViewById
    TextView content;
    @ViewById
    TextView title;
    @ViewById
    EditText searchData;
    @ViewById
    TextView moreInfo;
    @ViewById
    TextView monthDay, year;
    @ViewById
    View layoutTop;

    /**
     * Header record taken from the response's todayData; while it is null, setCurMemorabilia hides
     * the header and the more-info link.
     */
    Memorabilia curMemorabilia;
    UserServer mUserServer = new UserServer();
    long userId, partyMemberId;
    /**
     * Mirrors the search box on every edit; loadData sends it as the title filter only when it is
     * non-empty.
     */
    private String searchTitle = "";

    @Override
    protected void setUpViews() {
        userId = mUserServer.queryUserFromRealm().getUserId();
        partyMemberId = mUserServer.queryUserFromRealm().getPartyMemberId();
        setBarTitle("大事记", Gravity.CENTER);

        searchData.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                searchTitle = s.toString();
            }
        });
        // The search key reloads only for non-empty text, but the action is consumed either way,
        // so an empty search does nothing; other actions return false and fall through.
        searchData.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (StringUtil.isNotEmpty(searchTitle)) {
                        reload();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @Click
    public void back() {
        finish();
    }

    /**
     * Opens the detail list only when the header record has a moreUrl; the "url" key matches the
     * name of the url extra field in MemorabiliaMoreToDayActivity.
     */
    @Click
    public void moreInfo(){
        if(curMemorabilia!=null && StringUtil.isNotEmpty(curMemorabilia.getMoreUrl())){
            Map<String, Object> map = new HashMap<>();
            map.put("url", curMemorabilia.getMoreUrl());
            openActivity(MemorabiliaMoreToDayActivity_.class,map);
        }
    }

    @Click
    public void searchBtn(){
        if(StringUtil.isNotEmpty(searchTitle)){
            reload();
        }
    }

    /**
     * Opens the header record's toUrl in the web view under the same title used for list items; an
     * empty toUrl makes the tap do nothing.
     */
    @Click
    public void layoutTop(){
        if(StringUtil.isNotEmpty(curMemorabilia.getToUrl())){
            Map<String, Object> map = new HashMap<>();
            map.put("_title", "大事记");
            map.put("_url", curMemorabilia.getToUrl());
            openActivity(WebViewActivity_.class, map);
        }
    }

    @Override
    protected BaseAdapter setBaAdapter() {
        return new MemorabiliaAdapter(this, mMemorabilia);
    }

    /**
     * The id must equal the string cancelled in onDestroy; the request takes size and index from
     * the page manager, so one method serves the first load and later pages.
     */
    @Background(id = "MemorabiliaActivity_loadData")
    @Override
    protected void loadData() {

            Map<String, Object> map= new HashMap<>();
            map.put("pageSize", mPageManager.getPageSize());
            map.put("pageIndex", mPageManager.getPageIndex());
            if(searchTitle!=null && searchTitle.length()>0){
                map.put("title", searchTitle);
            }
            String servData  = NetHelper.getByFieldMap("http://server.example/mobile/bigEvent/getBigEventPage",getRetrofit(),map);

            // On a reported problem the method returns before parsing, so mMemorabilia and
            // curMemorabilia are not touched here.
            if (checkListException(servData)) {
                return;
            }
            // parseMessages, refreshView and setCurMemorabilia are each queued to the UI thread in
            // call order, so the list is filled before it is redrawn and curMemorabilia is set
            // before the header reads it.
            parseMessages(servData);
            refreshView();
            // Only the first page updates the header views; later pages may still replace
            // curMemorabilia in parseMessages without redrawing it.
            if(mPageManager.getPageIndex() == 0){
                setCurMemorabilia();
            }
}

    /**
     * Any status other than 0 counts as success; status 0, or a missing status since optInt then
     * gives 0, shows desc as a toast instead. On success, data may carry pageList (pageCount and
     * the page's records) and todayData (the header record).
     */
    @UiThread
    void parseMessages(String servData) {
        List<Memorabilia> list = new ArrayList();
        try {
            JSONObject jb = new JSONObject(servData);
            if (!"0".equals("" + jb.optInt("status"))) {
                JSONObject jo = jb.optJSONObject("data");
                if(jo!=null){
                    if(jo.has("pageList")){
                        JSONObject pageList = jo.optJSONObject("pageList");
                        mPageManager.setPageCount(pageList.optInt("pageCount"));
                        String dataStr = pageList.optString("data");
                        Gson gson = new Gson();
                        List<Memorabilia> temp = gson.fromJson(dataStr, new TypeToken<List<Memorabilia>>() {
                        }.getType());
                        // A "data" value that is missing or JSON null makes Gson return null, and
                        // then nothing is added.
                        if (temp != null) {
                            list.addAll(temp);
                        }
                    }
                    if(jo.has("todayData")){
                        String dataStr = jo.optString("todayData");
                        Gson gson = new Gson();
                        curMemorabilia =  gson.fromJson(dataStr, new TypeToken<Memorabilia>() {
                        }.getType());

                    }
                }
            } else {
                showToastInUI(jb.optString("desc"));
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }
        // Page 0 replaces the list and later pages append; because this runs after the try block,
        // a failed parse of page 0 still empties the list.
        if (mPageManager.getPageIndex() == 0) {
            mMemorabilia.clear();
        }
        mMemorabilia.addAll(list);
    }


    @Override
    public void onAdapterItemClickListen(Object object) {
        super.onAdapterItemClickListen(object);
        Memorabilia data = (Memorabilia) object;
        Map<String, Object> map = new HashMap<>();
        map.put("_title", "大事记");
        map.put("_url", data.getToUrl());
        openActivity(WebViewActivity_.class, map);
    }

    @Override
    protected void onDestroy() {
        // Passing true allows interrupting a running load, so a request still queued or running is
        // stopped when the activity goes away.
        BackgroundExecutor.cancelAll("MemorabiliaActivity_loadData", true);
        super.onDestroy();
    }

    /**
     * Text fields are written only when the value is non-empty, so an empty content, year or date
     * keeps the text already shown. The year gets the 年 suffix, so "1921" shows as "1921年". An
     * empty title hides the whole header, and an empty moreUrl hides the more-info link.
     */
    @UiThread
    public void setCurMemorabilia(){
        if(curMemorabilia!=null){
            if(StringUtil.isNotEmpty(curMemorabilia.getTitle())){
                title.setText(curMemorabilia.getTitle());
                layoutTop.setVisibility(View.VISIBLE);
            }else{
                layoutTop.setVisibility(View.GONE);
            }
            if(StringUtil.isNotEmpty(curMemorabilia.getContent())){
                content.setText(curMemorabilia.getContent());
            }
            if(StringUtil.isNotEmpty(curMemorabilia.getOccurYear())){
                year.setText(curMemorabilia.getOccurYear()+"年");
            }
            if(StringUtil.isNotEmpty(curMemorabilia.getOccurMonthAndDay())){
                monthDay.setText(curMemorabilia.getOccurMonthAndDay());
            }
            if(StringUtil.isNotEmpty(curMemorabilia.getMoreUrl())){
                moreInfo.setVisibility(View.VISIBLE);
            }else{
                moreInfo.setVisibility(View.GONE);
            }
        }else{
            layoutTop.setVisibility(View.GONE);
            moreInfo.setVisibility(View.GONE);
        }
    }

}
