/*
 * Lists the stored member's wishes page by page, filtered by an approval code picked from a popup
 * and by a typed keyword. loadData runs off the main thread and builds the query from the page
 * manager, partyMemberId, type and keyword. It fetches the list over the network and hands the
 * JSON to parseMessages before asking for a refresh; both touch mMicroWishs, the list the adapter
 * displays. Changing the filter or submitting a search calls reload, and tapping a row opens the
 * wish's URI in a web view.
 */
package cn.brilelix.partybuild.ui.microwish.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.ui.base.activity.XrecycleviewActivity;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.microservice.data.MicroWish;
import cn.brilelix.partybuild.ui.microwish.adapter.ClaimedWishAdapter;
import cn.brilelix.partybuild.ui.organlife.adapter.OrganLifeConditionAdapter;
import cn.brilelix.partybuild.ui.pub.activity.WebViewActivity_;
import cn.brilelix.partybuild.ui.pub.data.User;
import cn.brilelix.partybuild.ui.pub.data.server.UserServer;
import cn.brilelix.partybuild.util.Loger;
import cn.brilelix.partybuild.util.StringUtil;
import cn.brilelix.partybuild.view.MyDividerItemDecoration;
import cn.brilelix.partybuild.view.ViewPopupWindow;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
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

@EActivity(R.layout.activity_claimed_wish)
public class ClaimedWishOfMineActivity extends XrecycleviewActivity {

    @ViewById
    View blank;

    /**
     * Backs the adapter created in setBaAdapter. parseMessages clears it on page 0 and appends to
     * it on later pages, so the adapter keeps seeing the same list instance.
     */
    private List<MicroWish> mMicroWishs = new ArrayList<>();
    /**
     * Maps each filter label to an approval code. It is a LinkedHashMap, so the popup lists labels
     * in the order setUpViews puts them. The label mapped to an empty code removes the filter.
     */
    Map<String, String> types = new LinkedHashMap<>();
    /**
     * Holds the current approval code; while it is empty, loadData leaves isApprove out of the
     * query.
     */
    String type = "";

    ViewPopupWindow mPop;

    @ViewById(R.id.filter_edit)
    EditText filterEdit;
    /**
     * Holds the last submitted search text, which is sent as keyword only when it is non-empty.
     */
    private String keyword = "";

    UserServer mUserServer = new UserServer();
    User user;
    /**
     * Copied from the stored user in onCreate and sent as applyPersonId on every page request.
     */
    private long partyMemberId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        // Reads the stored user before super.onCreate, so partyMemberId is set before the base
        // setup and the view binding that follow. A stored user must exist, because the result is
        // dereferenced without a check.
        user = mUserServer.queryUserFromRealm();
        partyMemberId = user.getPartyMemberId();

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setUpViews() {
        super.setUpViews();

        xrecycleview.setBackgroundColor(ContextCompat.getColor(this, R.color.colorEeeef3));

        // The first three labels send isApprove codes "0", "1" and "2". The last label has an
        // empty code and removes the filter.
        types.put("待审核", "0");
        types.put("已通过", "1");
        types.put("未通过", "2");
        types.put("全部", "");

        setBarTitle("已发布的心愿", 17);

        filterEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The search action only reloads when the typed keyword is non-empty.
                    keyword = filterEdit.getText().toString().trim();
                    // An empty search still overwrites keyword, so the old keyword is dropped at
                    // the next reload started from the filter popup.
                    if (StringUtil.isNotEmpty(keyword)) {
                        reload();
                    }
                    // Returning true consumes the search action even when nothing was reloaded;
                    // any other action returns false and gets default handling.
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected BaseAdapter setBaAdapter() {
        return new ClaimedWishAdapter(this, mMicroWishs);
    }

    @Override
    @Background(id = "ClaimedWishOfMineActivity_loadData")
    protected void loadData() {

        // Runs on a background thread. The query always carries paging and applyPersonId, and adds
        // isApprove and keyword only when they are set. Example: page 0 with type "1" and an empty
        // keyword sends pageSize, pageIndex=0, applyPersonId and isApprove=1.
        final Map<String, Object> maps = new HashMap<>();
        maps.put("pageSize", mPageManager.getPageSize());
        maps.put("pageIndex", mPageManager.getPageIndex());
        maps.put("applyPersonId", partyMemberId);

        if (StringUtil.isNotEmpty(type)) {
            maps.put("isApprove", this.type);
        }
        if (StringUtil.isNotEmpty(keyword)) {
            maps.put("keyword", keyword);
        }

        final String url = "http://wish.example/mobile/miniMicroWish/getWishList";
        String result = NetHelper.getByFieldMap(url, getRetrofit(), maps);

        // When checkListException returns true, this page is neither parsed nor refreshed.
        if (checkListException(result)) return;

        // Both calls are queued to the main thread in this order, so the list is updated before
        // the refresh reads it.
        parseMessages(result);
        refreshView();
    }


    @UiThread
    void parseMessages(String servData) {

        // Collects this page's rows apart from mMicroWishs, so a parse failure leaves only an
        // empty page to merge.
        List<MicroWish> _mMicroWishs = new ArrayList<>();

        try {
            JSONObject jsonObject = new JSONObject(servData);
            // A non-zero status is parsed as data. Status 0 shows the response's desc as a toast
            // instead, and a missing status also reads as 0 through optInt.
            if (!"0".equals(jsonObject.optInt("status") + "")) {

                // getJSONObject throws JSONException for a success response without a data
                // object, which the catch below logs, so such a page lists nothing.
                JSONObject data = jsonObject.getJSONObject("data");
                JSONObject pageList = data.optJSONObject("pageList");

                if (pageList != null) {
                    // Stores the server's page count in the page manager; a missing pageCount
                    // reads as 0.
                    mPageManager.setPageCount(pageList.optInt("pageCount"));
                    String info = pageList.optString("data");

                    Gson gson = new Gson();
                    // This local type is the Gson list type and hides the filter field of the same
                    // name inside this block.
                    Type type = new TypeToken<List<MicroWish>>() {
                    }.getType();
                    List<MicroWish> parsed = gson.fromJson(info, type);
                    // The null check keeps a null Gson result out of the list.
                    if (parsed != null) {
                        _mMicroWishs.addAll(parsed);
                    }
                }
            } else {
                showToastInUI(jsonObject.optString("desc"));
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }

        // Page 0 replaces the list and later pages append. Example: 10 rows on page 0 give 10
        // items, and 10 more on page 1 give 20. On page 0 the list is cleared even when parsing
        // failed, which leaves it empty.
        if (mPageManager.getPageIndex() == 0) {
            mMicroWishs.clear();
        }

        mMicroWishs.addAll(_mMicroWishs);
        Loger.d(mMicroWishs);
    }

    @Override
    public void onAdapterItemClickListen(Object o) {
        super.onAdapterItemClickListen(o);

        // Rows are MicroWish objects from mMicroWishs. The web view gets a fixed title and the
        // wish's URI under the _title and _url keys.
        final MicroWish mw = (MicroWish) o;
        Map<String, Object> maps = new HashMap<>();
        maps.put("_title", "微心愿");
        maps.put("_url", mw.getUri());
        openActivity(WebViewActivity_.class, maps);
    }

    @Click
    public void back() {
        finish();
    }

    @Override
    public void onDestroy() {
        // The id must match the one on loadData's @Background, so a queued or running load is
        // cancelled, with interruption, before the Realm is closed.
        BackgroundExecutor.cancelAll("ClaimedWishOfMineActivity_loadData", true);
        mUserServer.closeRealm();
        super.onDestroy();
    }

    @Click
    public void imgRight() {
        openActivity(MicroWishSortActivity_.class);
    }

    @Click
    public void layoutSelect(View v) {

        // Builds a new popup on each tap, filled with the labels of types. The blank view is shown
        // while the popup is open and hidden again by the dismiss listener.
        View contentView = getLayoutInflater().inflate(R.layout.popup_action, null);

        mPop = new ViewPopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mPop.showAsDropDown(v, 0, 0);


        mPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                showView(blank, View.GONE);
            }
        });

        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.recycleview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new MyDividerItemDecoration(
                this, LinearLayoutManager.VERTICAL).setSpace(1)
                .setDividerColor(ContextCompat.getColor(this, R.color.colorEee)));


        List<String> strings = new ArrayList<>(types.keySet());
        final OrganLifeConditionAdapter mAdapter = new OrganLifeConditionAdapter(this, strings);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setAdapterItemClickListen(new BaseAdapter.AdapterItemClickListen() {
            @Override
            public void onAdapterItemClickListen(Object o) {
                // Stores the code for the chosen label, shows the label on the tapped view (which
                // must be a TextView), then dismisses and reloads. Example: the label mapped to
                // "1" makes the next load send isApprove=1, while the one mapped to an empty code
                // drops isApprove.
                type = types.get(o);
                ((TextView) v).setText((String) o);
                mPop.dismiss();
                reload();
            }
        });
        mAdapter.notifyDataSetChanged();

        showView(blank, View.VISIBLE);
    }

}
