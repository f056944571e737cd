/*
 * Lists the current party member's claimed wishes page by page, with a status filter and a title
 * search. loadData runs in the background and sends the page, the user id and any set filters to
 * the wish-page endpoint. It then passes the reply to parseMessages on the UI thread and refreshes
 * the list. Changing the status in the popup or running a search calls reload, and tapping an item
 * opens its uri in a web view. onDestroy cancels a pending load and closes the Realm.
 */
package cn.brilelix.partybuild.ui.microwish.activity;

import android.support.annotation.IdRes;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.ui.base.activity.XrecycleviewActivity;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.microservice.data.MicroWish;
import cn.brilelix.partybuild.ui.microwish.adapter.MyWishAdapter;
import cn.brilelix.partybuild.ui.pub.activity.WebViewActivity_;
import cn.brilelix.partybuild.ui.pub.data.server.UserServer;
import cn.brilelix.partybuild.util.Loger;
import cn.brilelix.partybuild.util.StringUtil;
import cn.brilelix.partybuild.view.ViewPopupWindow;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_mywish)
public class MyWishActivity extends XrecycleviewActivity {
    /**
     * This shared list backs MyWishAdapter. parseMessages replaces its contents on page 0 and
     * appends on later pages.
     */
    private List<MicroWish> mMicroWishs = new ArrayList<>();
    @Extra
    String flag;
    @ViewById
    EditText edit;
    @ViewById
    TextView state;
    private ViewPopupWindow mPop;
    long userId;
    private String wishStatus;
    private String wishTitle;
    UserServer mUserServer = new UserServer();

    @Override
    protected void setUpViews() {
        // Reads the stored user's party member id before the base setup, which requires
        // queryUserFromRealm to return a user here.
        userId = mUserServer.queryUserFromRealm().getPartyMemberId();
        super.setUpViews();
        setBarTitle("我认领的心愿",17);
        // Opening with flag "personal" preselects the "Claim" filter. Any other flag leaves
        // wishStatus null, so no status is sent.
        if("personal".equals(flag)){
            state.setText("未完成");
            wishStatus =("Claim");
        }
    }

    @Override
    protected BaseAdapter setBaAdapter() {
        return new MyWishAdapter(this,mMicroWishs);
    }

    @Override
    @Background(id = "MyWishActivity_loadData")
    protected void loadData() {
        Map<String,Object> map = new HashMap<>();
        map.put("pageIndex",mPageManager.getPageIndex());
        map.put("pageSize",mPageManager.getPageSize());
        // Optional filters are added only when non-empty. A blank search sends no title, and the
        // "all" choice sets wishStatus to "", which sends no status.
        if (StringUtil.isNotEmpty(wishTitle)){
            map.put("wishTitle",wishTitle);
        }
        map.put("recivePersonId",userId);
        if (!TextUtils.isEmpty(wishStatus)){
            map.put("wishStatus",wishStatus);
        }
        String servData = NetHelper.getByFieldMap("http://wish.example/mobile/microWish/getMicroWishPage", mRetrofit, map);
        // When checkListException reports true, neither parseMessages nor refreshView runs.
        if (checkListException(servData)) return;
        parseMessages(servData);
        refreshView();
    }

    @Override
    protected void refreshView() {
        super.refreshView();
        if (mMicroWishs.isEmpty()) {
            return;
        }
    }

    @UiThread
    void parseMessages(String servData) {
        List<MicroWish> list = new ArrayList<>();
        try {
            JSONObject jo = new JSONObject(servData);
            // optInt yields 0 when status is missing or not numeric, so such replies take the
            // error branch just like a literal 0. For example,
            // {"status":1,"data":{"pageCount":3,"data":"[...]"}} sets pageCount to 3 and parses
            // the inner array.
            String status = "" + jo.optInt("status");
            if (!"0".equals(status)) {
                JSONObject jArray = jo.optJSONObject("data");
                if (jArray != null) {
                    // pageCount is stored on the page manager before the items are parsed.
                    mPageManager.setPageCount(jArray.optInt("pageCount"));
                    String data = jArray.optString("data");
                    // A missing inner data gives "" and Gson returns null, so nothing is
                    // added to the list.
                    List<MicroWish> parsed = new Gson().fromJson(data, new TypeToken<List<MicroWish>>() {
                    }.getType());
                    if (parsed != null) {
                        list.addAll(parsed);
                    }
                }
            } else {
                //请求失败,显示错误信息
                showToastInUI(jo.optString("desc"));
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }
        // Page 0 means a fresh load, so the old items are dropped, while later pages append. Page
        // 0 still clears the list even after an error status or a parse failure, and then nothing
        // is added.
        if (mPageManager.getPageIndex() == 0) {
            mMicroWishs.clear();
        }
        mMicroWishs.addAll(list);
    }
    @Click
    void state(View view){
        // A new popup is inflated and shown under the tapped view on every tap.
        View inflate = getLayoutInflater().inflate(R.layout.popup_mywish_state, null);
        mPop = new ViewPopupWindow(inflate, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPop.showAsDropDown(view,0,0);
        RadioGroup root = (RadioGroup) inflate.findViewById(R.id.state_root);
        root.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if (checkedId == R.id.all){
                    state.setText("全   部");
                    wishStatus = ("");
                }else if (checkedId == R.id.finish){
                    state.setText("已完成");
                    wishStatus =("Finish");
                }else {
                    state.setText("未完成");
                    wishStatus =("Claim");
                }
                // The list reloads with the new wishStatus, and then the popup is dismissed.
                reload();
                mPop.dismiss();
            }
        });
    }
    @Click
    void search(){
        // The text is trimmed, so an empty search clears the title filter because loadData skips
        // empty titles.
        wishTitle = edit.getText().toString().trim();
        reload();
    }

    @Override
    public void onAdapterItemClickListen(Object object) {
        super.onAdapterItemClickListen(object);
        // Items must be MicroWish. The item's uri opens in the web view under the title "微心愿".
        MicroWish obj = (MicroWish) object;
        Map<String, Object> map = new HashMap<>();
        map.put("_title", "微心愿");
        map.put("_url", obj.getUri());
        openActivity(WebViewActivity_.class, map);
    }

    @Override
    protected void onDestroy() {
        // Cancels the load by its id and interrupts it if it is running, before the base teardown.
        // The Realm is closed last.
        BackgroundExecutor.cancelAll("MyWishActivity_loadData", true);
        super.onDestroy();
        mUserServer.closeRealm();
    }
}
