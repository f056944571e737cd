/*
 * Shows the user's saved items as a paged list with keyword search and delete. loadData runs in
 * the background with the page size and index from mPageManager plus an optional keyword.
 * parseMessages then merges that page into mList on the main thread and refreshes the view. A
 * search from the keyboard or the search click stores the trimmed keyword and reloads only if it
 * is non-empty. A delete from the adapter calls delFromSever in the background, and parseRes
 * removes the row locally once the server accepts it. Tapping an item opens a web view with the
 * item's URL.
 */
package cn.brilelix.partybuild.ui.personal.activity;

import android.view.Gravity;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.ui.base.activity.XrecycleviewActivity;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.personal.adapter.FavoriteAdapter;
import cn.brilelix.partybuild.ui.personal.data.Favorite;
import cn.brilelix.partybuild.ui.pub.activity.WebViewActivity_;
import cn.brilelix.partybuild.util.Loger;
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

@EActivity(R.layout.activity_personal_favorite)
public class FavoriteActivity extends XrecycleviewActivity {
    FavoriteAdapter adapter;
    /**
     * Shared with the adapter. It is changed only in parseMessages and parseRes, both on the main
     * thread.
     */
    List<Favorite> mList = new ArrayList<>();
    @ViewById(R.id.filter_edit)
    EditText filterEdit;
    /**
     * Starts empty, so the first load sends no keyword. An empty search sets it back to empty
     * without reloading, so the next loadData call runs unfiltered.
     */
    private String keyword = "";

    @Override
    protected void setUpViews() {
        setBarTitle("我的收藏", Gravity.CENTER);
        filterEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed; other editor actions return false and keep
                // their default behaviour.
                if(actionId== EditorInfo.IME_ACTION_SEARCH){
                    keyword= filterEdit.getText().toString().trim();
                    if(StringUtil.isNotEmpty(keyword)) {
                        reload();
                    }
                    return true;
                }
                return false;
            }
        });
        super.setUpViews();
    }

    @Override
    protected BaseAdapter setBaAdapter() {
        // The adapter passes the row position, which delFromSever uses directly as an index into
        // mList.
        adapter = new FavoriteAdapter(this, mList, new BaseAdapter.DelActionListener() {
            @Override
            public void onDelActionListener(int position) {
                delFromSever(position);
            }
        });
        return adapter;
    }

    @Override
    @Background(id = "FavoriteActivity_loadData")
    protected void loadData() {
        Map<String,Object> params =new HashMap<>();
        params.put("pageSize",mPageManager.getPageSize());
        params.put("pageIndex",mPageManager.getPageIndex());
        // The keyword parameter is sent only when keyword is non-null and non-empty.
        if(keyword!=null&&keyword.length()>0){
            params.put("keyword",keyword);
        }
        String s = NetHelper.getByFieldMap("http://partybuild.example/mobile/myCollection/getPage", this.getRetrofit(), params);
        // When checkListException reports a failed reply, parsing is skipped.
        if(checkListException(s)){return;}
        parseMessages(s);
    }

    @UiThread
    void parseMessages(String servData) {
        List<Favorite> newData = new ArrayList<>();
        try {
            JSONObject jb = new JSONObject(servData);
            String status = jb.optInt("status") + "";
            // Nonzero status means success. pageCount is read from the top level, and the item
            // array is the string field "data" inside the "data" object.
            if (!"0".equals(status)) {
                JSONObject jData = jb.optJSONObject("data");
                mPageManager.setPageCount(jb.optInt("pageCount"));
                String dataStr = jData.optString("data");
                if (dataStr != null) {
                    Gson gson = new Gson();
                    java.lang.reflect.Type listTemp = new TypeToken<List<Favorite>>() {
                    }.getType();
                    List<Favorite> temp = gson.fromJson(dataStr, listTemp);
                    if (temp != null) {
                        newData.addAll(temp);
                    }
                }
            } else {
                showToastInUI(jb.optString("desc"));
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }
        // Page index 0 is a fresh load, so the old rows are dropped. For example, page 0 with 10
        // items replaces the list, and page 1 with 10 more makes 20. A failed first page also
        // leaves the list empty.
        if (mPageManager.getPageIndex() == 0) {
            mList.clear();
        }
        mList.addAll(newData);
        refreshView();
    }

    @Override
    public void onAdapterItemClickListen(Object obj) {
        super.onAdapterItemClickListen(obj);
        Favorite favorite = (Favorite) obj;
        Map<String, Object> params = new HashMap<>();
        params.put("_title", "我的收藏");
        params.put("_url", favorite.getInfoUrl());
        openActivity(WebViewActivity_.class, params);
    }

    @Override
    protected void onDestroy() {
        BackgroundExecutor.cancelAll("FavoriteActivity_loadData", true);
        BackgroundExecutor.cancelAll("FavoriteActivity_delFromSever", true);
        super.onDestroy();
    }

    @Click
    public void search() {
        // Same rule as the keyboard action: trim the text, and reload only if the keyword is
        // non-empty.
        keyword= filterEdit.getText().toString().trim();
        if(StringUtil.isNotEmpty(keyword))
         reload();
    }

    @Background(id = "FavoriteActivity_delFromSever")
    void delFromSever(int position){
        Map<String,Object> params =new HashMap<>();
        // The position is resolved against mList on the background thread before the request is
        // sent.
        params.put("id",mList.get(position).getId());
        String s = NetHelper.getByFieldMap("http://partybuild.example/mobile/myCollection/delete", this.mRetrofit, params);
        if(checkException(s)){return;}
        parseRes(s,position);
    }
    @UiThread
    void parseRes(String servData,int position) {
        try {
            JSONObject jb = new JSONObject(servData);
            String status = jb.optInt("status") + "";
            // On success the row is removed at the same position and the whole adapter is redrawn.
            if (!"0".equals(status)) {
               showToastInUI("删除成功！");
                mList.remove(position);
                adapter.notifyDataSetChanged();
            } else {
                showToastInUI(jb.optString("desc"));
            }
        } catch (JSONException e) {
            // Unlike in parseMessages, a malformed reply here is also reported to the user.
            showToastInUI("删除失败！");
            Loger.e("json parse error-->>" + e.getMessage());
        }
    }
}
