/*
 * Shows a paged score ranking, with the current user's own rank in a header above the list.
 * loadData fetches a page on a background task, filtered by the user's organisation when queryType
 * is "my". parseMessages then runs on the UI thread: it fills the header through setCurUser and
 * setCurUserSort and loads rows into mSortInfoList, which OnlineSortAdapter displays. setViews
 * must run before loadData, because it sets the organId that the filter sends.
 */
package cn.brilelix.partybuild.ui.education.fragment;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.ui.base.activity.BaseActivity;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.base.fragment.BaseRecycleFragment;
import cn.brilelix.partybuild.ui.education.adapter.OnlineSortAdapter;
import cn.brilelix.partybuild.ui.education.data.OnlineSort;
import cn.brilelix.partybuild.ui.pub.data.User;
import cn.brilelix.partybuild.ui.pub.data.server.UserServer;
import cn.brilelix.partybuild.ui.sort.fragment.SortListFragment;
import cn.brilelix.partybuild.util.Loger;
import cn.brilelix.partybuild.util.StringUtil;
import cn.brilelix.partybuild.view.MyDividerItemDecoration;

import com.facebook.drawee.view.SimpleDraweeView;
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
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;
import org.json.JSONException;
import org.json.JSONObject;

@EFragment(R.layout.fragment_sortlist)
public class ExamOnlineSortFagment extends BaseRecycleFragment {

    public static final String TAG = SortListFragment.class.getName();

    @FragmentArg
    boolean isShowTitle;
    @FragmentArg
    String queryType;
    @FragmentArg
    String url;

    /**
     * OnlineSortAdapter is built on this same list, so edits here become visible after
     * refreshView.
     */
    List<OnlineSort> mSortInfoList = new ArrayList<OnlineSort>();

    UserServer mUserServer = new UserServer();
    /**
     * Stays 0 until setViews copies it from the stored user.
     */
    private long organId;
    private String organName;

    @ViewById
    TextView other, score, organ, name;
    @ViewById(R.id.head_pic)
    SimpleDraweeView headPic;
    @ViewById
    TextView sortNum;
    @ViewById
    ImageView sortImage;
    @ViewById
    View headView;

    @AfterViews
    void setViews() {
        User user = mUserServer.queryUserFromRealm();
        organId = user.getOrganId();
        organName = user.getOrganName();

        MyDividerItemDecoration itemDecoration = new MyDividerItemDecoration(getActivity(),
                1).setSpace(2).setStepPosition(0)
                .setDividerColor(ContextCompat.getColor(getActivity(), R.color.colorEaeaea));
        xrecycleview.addItemDecoration(itemDecoration);

        // The list background is set to white and the organisation label is hidden, so only the
        // rank, name and score appear in the header.
        xrecycleview.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorWhite));
        setNoMoreFooter();

        organ.setVisibility(View.GONE);
    }

    @Override
    protected BaseAdapter setBaAdapter() {
        return new OnlineSortAdapter(getActivity(), mSortInfoList);
    }

    @Background(id = "ExamOnlineSortFagment_loadData")
    @Override
    protected void loadData() {
        if (checkActvityIsDestroy()) return;
        Map<String, Object> map = new HashMap<>();
        // isNotEmpty guards the equals call against a null queryType; any value other than "my"
        // sends an empty map and requests the ranking without an organisation filter.
        if (StringUtil.isNotEmpty(queryType) && queryType.equals("my"))
            map.put("organId", organId);
        String response = NetHelper.getByFieldMap("http://service.example/mobile/studyExam/getScoreSortList",
                ((BaseActivity) getActivity()).getRetrofit(), map);
        if (checkListException(response)) return;
        parseMessages(response);
    }

    @UiThread
    void parseMessages(String response) {
        List<OnlineSort> list = new ArrayList<OnlineSort>();
        try {
            JSONObject object = new JSONObject(response);
            // As in the other list pages, a missing status reads as 0 and is handled as a failure
            // with a toast.
            if ("0".equals(object.optInt("status") + ""))
                showToastInUI(getActivity(), object.optString("desc"));
            else {
                JSONObject o = object.optJSONObject("data");
                if (o != null) {
                    Gson gson = new Gson();
                    String memberPointSort = o.optString("memberPointSort");
                    // When memberPointSort is absent, optString returns an empty string and Gson
                    // returns null for it, so the header is left unchanged.
                    OnlineSort s = gson.fromJson(memberPointSort, new TypeToken<OnlineSort>() {
                    }.getType());
                    if (s != null) {
                        setCurUser(s, -1);
                    }
                    JSONObject o1 = o.optJSONObject("scoreSortPage");
                    // A response without scoreSortPage adds no rows and keeps the page count.
                    if (o1 != null) {
                        // The page count from this block is stored so the page manager knows how
                        // many pages remain.
                        mPageManager.setPageCount(o1.optInt("pageCount"));
                        String data = o1.optString("data");
                        List<OnlineSort> sorts = gson.fromJson(data, new TypeToken<List<OnlineSort>>() {
                        }.getType());
                        if (sorts != null) {
                            list.addAll(sorts);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }
        // The first page replaces the rows and later pages append to them. For example, page index
        // 0 with 10 rows shows those 10, and page index 1 with 10 more shows 20. A failed reply on
        // page 0 adds nothing, so the list is emptied.
        if (mPageManager.getPageIndex() == 0)
            mSortInfoList.clear();
        mSortInfoList.addAll(list);
        refreshView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BackgroundExecutor.cancelAll("ExamOnlineSortFagment_loadData", true);
    }

    /**
     * 设置当前用户排名
     *
     * @param sort
     */
    public void setCurUser(OnlineSort sort, int type) {
        // The header views may be null when they are missing from the layout or after
        // onDestroyView, so each one is checked before use.
        setCurUserSort(sortImage, sortNum, sort);
        if (score != null) {
            // The point value is shown with the suffix "分"; for example, a point of 85 shows as
            // "85分".
            score.setText(sort.getPoint() + "分");
            score.setVisibility(View.VISIBLE);
        }
        setTextValueWithCheckNotNull(name, sort.getPartyMemberName());
    }

    /**
     * 设置排名
     *
     * @param image
     * @param textView
     * @param sort
     */
    public void setCurUserSort(ImageView image, TextView textView, OnlineSort sort) {
        // A null sort leaves the header hidden and unchanged.
        if (sort == null) return;
        if (headView != null) {
            headView.setVisibility(View.VISIBLE);
        }
        if (image != null) {
            image.setVisibility(View.VISIBLE);
        }
        // For example, a sort of 3 is shown as the text "3".
        setTextValueWithCheckNotNull(textView, String.valueOf(sort.getSort()));
        if (headPic != null) {
            showPic(sort.getPhotoUri(), headPic);
        }
    }

    @Override
    protected void reload() {
        // Only delegates to the base reload.
        super.reload();
    }
}
