/*
 * Shows a paged list of wishes fetched from the URL given as the fragment argument. loadData runs
 * off the main thread and fetches one page. It hands the raw JSON to parseMessages, which is
 * posted to the UI thread, and then asks for a view refresh. Page 0 replaces the list contents,
 * while later pages append to it. Tapping an item opens a web view on that item's link.
 */
package cn.brilelix.partybuild.ui.voluntaryservice.fragment;

import android.support.v4.content.ContextCompat;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.ui.base.activity.BaseActivity;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.base.fragment.BaseRecycleFragment;
import cn.brilelix.partybuild.ui.microservice.data.MicroWish;
import cn.brilelix.partybuild.ui.pub.activity.WebViewActivity_;
import cn.brilelix.partybuild.ui.voluntaryservice.adapter.wish.MicroWishAdapter;
import cn.brilelix.partybuild.util.Loger;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.api.BackgroundExecutor;
import org.json.JSONException;
import org.json.JSONObject;

@EFragment(R.layout.xrecycleview)
public class MicroWishFragment extends BaseRecycleFragment {
    /**
     * This same list instance is passed to the adapter, and parseMessages clears and fills it in
     * place.
     */
    private List<MicroWish> mMicroWishs = new ArrayList<>();
    @FragmentArg
    String _url;

    @Override
    protected void setUpViews() {
        super.setUpViews();
        getView().setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorEaeaea));
    }

    @Override
    protected BaseAdapter setBaAdapter() {
        return new MicroWishAdapter(getActivity(), mMicroWishs);
    }

    /**
     * The id lets onDestroy cancel a fetch that is pending or running.
     */
    @Background(id = "MicroWishFragment_loadData")
    @Override
    protected void loadData() {
        if (checkActvityIsDestroy()) return;
        // The fetch blocks and reads the page size and index from the shared page manager, which
        // is why this method carries the background annotation.
        String micro = NetHelper.getNoFieldPages(_url, ((BaseActivity) getActivity()).getRetrofit(), mPageManager.getPageSize(), mPageManager.getPageIndex());
        // Parsing and refreshing are skipped when checkListException returns true for the
        // response.
        if (!checkListException(micro)) {
            parseMessages(micro);
            refreshView();
        }
    }

    @UiThread
    void parseMessages(String micro) {
        List<MicroWish> list = new ArrayList<>();
        try {
            JSONObject jObj = new JSONObject(micro);
            int status = jObj.optInt("status");
            String desc = jObj.optString("desc");
            // A non-zero status is parsed as data, while status 0 shows the server's desc as a
            // toast. For example, status 1 fills the list and status 0 only shows desc.
            if (!"0".equals(status + "")) {
                JSONObject obj = jObj.optJSONObject("data");
                if (obj != null) {
                    // Records the server's total page count on the page manager.
                    mPageManager.setPageCount(obj.optInt("pageCount"));
                    String json = obj.optString("data");
                    // The inner "data" field is a JSON string holding the item array. If it is
                    // missing, optString returns "" and Gson gives null, so nothing is added.
                    List<MicroWish> items = new Gson().fromJson(json, new TypeToken<List<MicroWish>>() {
                    }.getType());
                    if (items != null) {
                        list.addAll(items);
                    }
                }
            } else {
                showToastInUI(getActivity(), desc);
            }
        } catch (JSONException | JsonSyntaxException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }
        // Page index 0 means a fresh load, so old items are dropped first. For example, index 0
        // with 10 new items leaves 10, and index 2 adds 10 to those already held.
        if (mPageManager.getPageIndex() == 0) {
            mMicroWishs.clear();
        }
        mMicroWishs.addAll(list);
        Loger.d(mMicroWishs);
    }

    @Override
    public void onDestroy() {
        // Cancels the background fetch by its id and interrupts it if it is running, so it stops
        // before the fragment goes away.
        BackgroundExecutor.cancelAll("MicroWishFragment_loadData", true);
        super.onDestroy();
    }

    @Override
    public void onAdapterItemClickListen(Object o) {
        super.onAdapterItemClickListen(o);
        MicroWish mw = (MicroWish) o;
        Map<String, Object> param = new HashMap<>();
        // The title and the item's link are passed to the web view screen under the keys "_title"
        // and "_url".
        param.put("_title", "微心愿");
        param.put("_url", mw.getUri());
        openActivity(WebViewActivity_.class, getActivity(), param);
    }
}
