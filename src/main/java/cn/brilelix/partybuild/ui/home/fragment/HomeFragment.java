/*
 * Home screen list. A background load fetches the index JSON, and a UI-thread parser turns its
 * score, appPicture, notice and menu sections into HomeContainer rows in mHomeContainerList, which
 * MyHomeAdapter shows after refreshView. A row is added only when its section passes
 * StringUtil.isNotNull, in the fixed order header, pictures, notices, menus. setViews also opens a
 * UserServer and loads the user from Realm. onDestroy cancels a pending load and closes that
 * Realm.
 */
package cn.brilelix.partybuild.ui.home.fragment;

import android.os.Build;
import android.widget.RelativeLayout;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.ui.base.activity.BaseActivity;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.base.fragment.BaseRecycleFragment;
import cn.brilelix.partybuild.ui.home.activity.QrCodeActivity_;
import cn.brilelix.partybuild.ui.home.adapter.MyHomeAdapter;
import cn.brilelix.partybuild.ui.home.data.HomeContainer;
import cn.brilelix.partybuild.ui.home.data.HomeHeader;
import cn.brilelix.partybuild.ui.home.data.HomeMenu;
import cn.brilelix.partybuild.ui.home.data.HomeMenuGroup;
import cn.brilelix.partybuild.ui.home.data.HomeNotice;
import cn.brilelix.partybuild.ui.personal.activity.MyMessageActivity_;
import cn.brilelix.partybuild.ui.pub.data.ColumnsManger;
import cn.brilelix.partybuild.ui.pub.data.server.UserServer;
import cn.brilelix.partybuild.util.DensityUtil;
import cn.brilelix.partybuild.util.Loger;
import cn.brilelix.partybuild.util.StringUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;
import org.json.JSONException;
import org.json.JSONObject;

@EFragment(R.layout.fragment_home)
public class HomeFragment extends BaseRecycleFragment {

    /**
     * The adapter from setBaAdapter shares this list, so it is cleared and refilled in place,
     * never replaced.
     */
    List<HomeContainer> mHomeContainerList = new ArrayList<>();
    @ViewById
    RelativeLayout bar;
    public static final String TAG = HomeFragment.class.getName();
    private UserServer mUserServer;
    @AfterViews
    void setViews() {
        // On API 19 and above, except 21, the bar gets 35dp top padding and 10dp on the other
        // sides. On API 21 or below 19, the layout's own padding is kept.
        if (Build.VERSION.SDK_INT >= 19 && Build.VERSION.SDK_INT != 21) {
            bar.setPadding(DensityUtil.dip2px(getActivity(), 10), DensityUtil.dip2px(getActivity(), 35),
                    DensityUtil.dip2px(getActivity(), 10), DensityUtil.dip2px(getActivity(), 10));
        }
        // Closes any earlier UserServer before creating a new one, so a re-created view leaves no
        // previous Realm open.
        if (mUserServer != null) {
            mUserServer.closeRealm();
        }
        mUserServer = new UserServer();
        mUserServer.queryUserFromRealm();
        setNoMoreFooter();
    }

    @Override
    protected BaseAdapter setBaAdapter() {
        return new MyHomeAdapter(getActivity(), mHomeContainerList);
    }

    /**
     * Runs off the UI thread under the id that onDestroy passes to cancelAll.
     */
    @Background(id = "HomeFragment_loadData")
    @Override
    protected void loadData() {
        String url = "http://app.example/mobile/frontIndex/getAppIndex";
        BaseActivity activity = (BaseActivity) getActivity();
        // Stops when the fragment is detached, because the request needs the activity's Retrofit
        // instance.
        if (activity == null)
            return;
        String json = NetHelper.getNoField(url, activity.getRetrofit());
        // Parsing is skipped whenever checkListException flags the response.
        if (checkListException(json))
            return;
        parseMessages(json);
    }

    @UiThread(id = "parseDelMessages")
    void parseMessages(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // optInt gives 0 when status is missing or not a number, so such a response takes the
            // else branch and shows desc. Any non-zero status is parsed as data.
            String code = "" + jsonObject.optInt("status");
            if (!"0".equals(code)) {
                String data = jsonObject.optString("data");
                if (StringUtil.isNotNull(data)) {
                    // Old rows are cleared only once data is present, so a response without data
                    // leaves the previous list in place.
                    mHomeContainerList.clear();
                    JSONObject dataJson = new JSONObject(data);
                    String score = dataJson.optString("score");
                    if (StringUtil.isNotNull(score)) {
                        parseHomeHeader(score);
                    }
                    String appPic = dataJson.optString("appPicture");
                    if (StringUtil.isNotNull(appPic)) {
                        parseHomePictures(appPic);
                    }
                    String notice = dataJson.optString("notice");
                    if (StringUtil.isNotNull(notice)) {
                        parseHomeNotices(notice);
                    }
                    String homeMenu = dataJson.optString("menu");
                    if (StringUtil.isNotNull(homeMenu)) {
                        parseHomeMenus(homeMenu);
                    }
                }
            } else {
                showToastInUI(getActivity(), jsonObject.optString("desc"));
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }
        // Runs even after a parse error, redrawing whatever rows were added before the failure.
        refreshView();
    }

    /**
     * 头部
     */
    private void parseHomeHeader(String score) {
        // The score string goes into a single TYPE1 header row.
        HomeContainer mHomeContainer = new HomeContainer(HomeContainer.TYPE1);
        HomeHeader mHomeHeader = new HomeHeader();
        mHomeHeader.setScore(score);
        mHomeContainer.setHomeHeader(mHomeHeader);
        mHomeContainerList.add(mHomeContainer);
    }

    private void parseHomePictures(String json) {
        Gson gson = new Gson();
        List<HomeNotice> homePictures = gson.fromJson(json, new TypeToken<List<HomeNotice>>() {
        }.getType());
        // Pictures share the HomeNotice element type with notices but go into a TYPE1_1 row
        // through setHomePictures.
        HomeContainer mHomeContainer = new HomeContainer(HomeContainer.TYPE1_1);
        mHomeContainer.setHomePictures(homePictures);
        mHomeContainerList.add(mHomeContainer);
    }

    private void parseHomeNotices(String json) {
        Gson gson = new Gson();
        List<HomeNotice> homeNotices = gson.fromJson(json, new TypeToken<List<HomeNotice>>() {
        }.getType());
        HomeContainer mHomeContainer = new HomeContainer(HomeContainer.TYPE2);
        mHomeContainer.setHomeNotices(homeNotices);
        mHomeContainerList.add(mHomeContainer);
    }
    /**
     * 内容栏目
     */
    private void parseHomeMenus(String json) {
        Gson gson = new Gson();
        List<HomeMenuGroup> menuGroupList = gson.fromJson(json, new TypeToken<List<HomeMenuGroup>>() {
        }.getType());
        // Gives every menu a local image resource, looked up by its menu name. Groups with a null
        // list are skipped but still kept in the row.
        for (HomeMenuGroup homeMenuGroup : menuGroupList) {
            List<HomeMenu> homeMenus = homeMenuGroup.getList();
            if (homeMenus == null)
                continue;
            for (HomeMenu homeMenu : homeMenus) {
                homeMenu.setImgId(getImgRes(homeMenu.getMenuName()));
            }
        }
        HomeContainer mHomeContainer = new HomeContainer(HomeContainer.TYPE3);
        mHomeContainer.sethomeMenuContainers(menuGroupList);
        mHomeContainerList.add(mHomeContainer);
    }

    private int getImgRes(String title) {
        return ColumnsManger.getInstance().getImage(getActivity(), title);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the background load by its id, interrupting it if it is running, before closing
        // the user Realm.
        BackgroundExecutor.cancelAll("HomeFragment_loadData", true);
        mUserServer.closeRealm();
    }
    @Click
    void msg(){
        openActivity(MyMessageActivity_.class, getActivity());
    }
    @Click(R.id.qr_code)
    void qrCode(){
        openActivity(QrCodeActivity_.class, getActivity());
    }
}
