/*
 * Lets the user pick party members from a server list sorted by the first letter of each name's
 * pinyin, with a letter side bar and a text filter. setUpViews reads the organ id and parent link
 * ids from the stored user. loadData then queries in the background with parameters chosen by the
 * type argument, and parseMessages fills mAllSourceDateList, tags the sort letters and copies a
 * sorted list into mMeetingJoinerList, the adapter's list. Picks live in selList and are matched
 * by id, apart from the adapter's position-keyed flags, which ininOldSelState rebuilds from
 * selList each time the shown list changes. confirm passes selList to the SleJoinerListener that
 * callers set, then goes back.
 */
package cn.brilelix.partybuild.admin.fragment.organlife;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.admin.adapter.organlife.MeetingJoinerAdapter;
import cn.brilelix.partybuild.admin.data.MeetingJoiner;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.ui.base.activity.BaseActivity;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.base.fragment.BaseRecycleFragment;
import cn.brilelix.partybuild.ui.pub.data.User;
import cn.brilelix.partybuild.ui.pub.data.server.UserServer;
import cn.brilelix.partybuild.util.Loger;
import cn.brilelix.partybuild.util.pinyinsort.CharacterParser;
import cn.brilelix.partybuild.util.pinyinsort.ClearEditText;
import cn.brilelix.partybuild.util.pinyinsort.IComparator;
import cn.brilelix.partybuild.util.pinyinsort.SideBar;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 成员选择
 */
@EFragment(R.layout.fragment_meettype2_joiner)
public class MeetJoinerFragment extends BaseRecycleFragment {

    public static final String TAG = MeetJoinerFragment.class.getSimpleName();
    @ViewById(R.id.bot_root)
    LinearLayout botRoot;
    @ViewById
    TextView lookSel;
    /**
     * Full parsed list; filtering and the full view copy from it, and only parseMessages changes
     * it.
     */
    private List<MeetingJoiner> mAllSourceDateList = new ArrayList<>();
    /**
     * List the adapter shows; it is always cleared and refilled in place, so the adapter's
     * reference stays valid.
     */
    private List<MeetingJoiner> mMeetingJoinerList = new ArrayList<>();
    /**
     * Chosen members, matched by id; it survives filtering and view switches and is what confirm
     * hands on.
     */
    List<MeetingJoiner> selList = new ArrayList<>();
    private MeetingJoinerAdapter mMeetingJoinerAdapter;
    /**
     * 根据拼音来排列ListView里面的数据类
     */
    private IComparator contactorComparator;
    /**
     * 汉字转换成拼音的类
     */
    private CharacterParser characterParser;

    @ViewById
    SideBar sidrbar;
    @ViewById
    TextView dialog;
    @ViewById(R.id.filter_edit)
    ClearEditText mClearEditText;

    /**
     * Selects the request parameters in loadData.
     */
    @FragmentArg
    String type;

    private SleJoinerListener mSleJoinerListener;

    UserServer mUserServer = new UserServer();
    /**
     * Sent as organId for types DGW and MZSHH; parentLinkIds is sent for every other type.
     */
    private long organId;
    private String parentLinkIds;

    /**
     * Reads the user fields that loadData sends, and sets the parser and comparator that parsing
     * and filtering need.
     */
    @Override
    protected void setUpViews() {
        User user = mUserServer.queryUserFromRealm();
        organId = user.getOrganId();
        parentLinkIds = user.getParentLinkIds();

        setNoMoreFooter();
        characterParser = CharacterParser.getInstance();
        contactorComparator = new IComparator();
        super.setUpViews();
        xrecycleview.setBackgroundColor(Color.WHITE);
        sidrbar.setTextView(dialog);
        sidrbar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // The adapter returns -1 when no row has this letter. The scroll target is one
                // past the adapter position, so a letter at adapter position 3 scrolls to row 4 of
                // the recycler view.
                int position = mMeetingJoinerAdapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    ((LinearLayoutManager) xrecycleview.getLayoutManager()).scrollToPositionWithOffset(position + 1, 0);
                }
            }
        });

        mClearEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each edit filters the full list again right away.
                filterData(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected BaseAdapter setBaAdapter() {
        // Kept in a field because selection, filtering and the side bar all work with the adapter
        // directly.
        mMeetingJoinerAdapter = new MeetingJoinerAdapter(getActivity(), mMeetingJoinerList);
        return mMeetingJoinerAdapter;
    }

    @Background(id = "MeetJoinerFragment_loadData")
    @Override
    protected void loadData() {
        if (checkActvityIsDestroy()) return;
        Map<String,Object> map = new HashMap<>();
        // Types DGW and MZSHH both send type DGW with the organ id; any other type is sent
        // unchanged with parentLinkIds. For example, type MZSHH sends type=DGW and organId.
        if ("DGW".equals(type) || "MZSHH".equals(type)) {
            map.put("type","DGW");
            map.put("organId", organId);
        } else {
            map.put("type", type);
            map.put("parentLinkIds",parentLinkIds);
        }
        String result = NetHelper.getByFieldMap("http://partybuild.example/mobile/organLife/getPartyMemberList", ((BaseActivity) getActivity()).getRetrofit(),map);
        // A response that checkListException rejects ends the load here, before any parsing.
        if (checkListException(result)){
            return;
        }
        parseMessages(result);
    }

    /**
     * A status of 0 or a parse failure leaves the source list empty, but the sort, the selection
     * rebuild, the refresh and the bottom bar still run.
     */
    @UiThread
    void parseMessages(String result) {
        List datas = new ArrayList();
        try {
            JSONObject jsonObject = new JSONObject(result);
            // optInt returns 0 when status is absent, so a missing status also counts as a
            // failure.
            if ("0".equals(jsonObject.optInt("status") + "")) {
                showToastInUI(getActivity(), jsonObject.optString("desc"));
            } else {
                String data = jsonObject.optString("data");
                if (data != null) {
                    Gson gson = new Gson();
                    Type listType = new TypeToken<List<MeetingJoiner>>() {
                    }.getType();
                    // data is parsed directly as a JSON array of members.
                    List<MeetingJoiner> infoArray = gson.fromJson(data, listType);
                    if (infoArray != null) datas.addAll(infoArray);
                }
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }
        mAllSourceDateList.clear();
        mAllSourceDateList.addAll(datas);
        // Each member gets a sort letter, which the comparator and the side bar's section lookup
        // both use.
        for (MeetingJoiner joiner : mAllSourceDateList) {
            String name = joiner.getName();
            String pinyin = characterParser.getSelling(name);
            // Takes the first letter of the pinyin, for example "张三" gives "Z". Anything that is
            // not A to Z goes under "#", as does a name whose pinyin is empty.
            String sortString = pinyin.length() > 0 ? pinyin.substring(0, 1).toUpperCase() : "#";

            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                joiner.setSortLetters(sortString.toUpperCase());
            } else {
                joiner.setSortLetters("#");
            }
        }

        // The shown list starts as the whole sorted source, whatever filter text is in the box.
        mMeetingJoinerList.clear();
        mMeetingJoinerList.addAll(mAllSourceDateList);
        // 根据a-z进行排序
        Collections.sort(mMeetingJoinerList, contactorComparator);
        // Must run after the sort, because the flags are keyed by position in the sorted list.
        ininOldSelState();
        refreshView();
        // Resets the toggle label to match the full list now shown.
        setTextValueWithCheckNotNull(lookSel,"查看已选");
        showView(botRoot, View.VISIBLE);
    }

    /**
     * A shown position is flagged true when selList holds a member with the same id, so the work
     * grows with shown rows times picks. When no adapter exists yet, the flags are built but not
     * applied.
     */
    private void ininOldSelState() {
        SparseBooleanArray isSelected = new SparseBooleanArray();
        for (int i = 0; i < mMeetingJoinerList.size(); i++) {
            boolean isExist = false;
            for (MeetingJoiner joiner : selList) {
                if (joiner.getId() == mMeetingJoinerList.get(i).getId()){
                    isExist = true;
                    break;
                }
            }
            isSelected.put(i, isExist);
        }
        if (mMeetingJoinerAdapter!=null)
        mMeetingJoinerAdapter.setIsSelected(isSelected);
    }

    /**
     * 根据输入框中的值来过滤数据并更新ListView
     *
     * @param filterStr
     */
    private void filterData(String filterStr) {
        List<MeetingJoiner> filterDateList = new ArrayList<>();
        // Empty text shows the full source list. Otherwise a member stays when the text occurs in
        // its name or its pinyin starts with the text, so typing 三 keeps 张三 as a substring match.
        if (TextUtils.isEmpty(filterStr)) {
            filterDateList = mAllSourceDateList;
        } else {
            filterDateList.clear();
            for (MeetingJoiner joiner : mAllSourceDateList) {
                String name = joiner.getName();
                if (name.indexOf(filterStr) != -1 || characterParser.getSelling(name).startsWith(filterStr)) {
                    filterDateList.add(joiner);
                }
            }
        }

        mMeetingJoinerList.clear();
        mMeetingJoinerList.addAll(filterDateList);
        // 根据a-z进行排序
        Collections.sort(mMeetingJoinerList, contactorComparator);

        // Positions changed with the new sort, so the flags are rebuilt from selList before the
        // adapter redraws.
        ininOldSelState();
        mMeetingJoinerAdapter.notifyDataSetChanged();
    }

    /**
     * The clicked row's flag is found by object identity in the shown list and flipped. The member
     * is then flipped in selList by id: removed if present, otherwise added.
     */
    @Override
    public void onAdapterItemClickListen(Object rootData) {
        MeetingJoiner bean = (MeetingJoiner) rootData;
        SparseBooleanArray isSelected = mMeetingJoinerAdapter.getIsSelected();
        for (int i = 0; i < mMeetingJoinerList.size(); i++) {
            if (mMeetingJoinerList.get(i) == rootData) {
                isSelected.put(i, !isSelected.get(i));
                break;
            }
        }
        mMeetingJoinerAdapter.setIsSelected(isSelected);
        mMeetingJoinerAdapter.notifyDataSetChanged();

        boolean isExist = false;
        for (MeetingJoiner joiner : selList) {
            if (joiner.getId() == bean.getId()) {
                isExist = true;
                break;
            }
        }
        if (isExist) {
            for (MeetingJoiner joiner : selList) {
                if (joiner.getId() == bean.getId()) {
                    // Removal inside the loop is followed at once by break, so the iterator never
                    // advances after the change.
                    selList.remove(joiner);
                    break;
                }
            }
        } else {
            selList.add(bean);
        }
    }

    /**
     * Toggles the shown rows only. When position 0 is flagged, all shown rows are cleared and
     * their members removed from selList; otherwise all shown rows are flagged and any missing
     * members added. Members hidden by the filter keep their state, and an empty list changes
     * nothing.
     */
    @Click
    void isAllSelector() {
        SparseBooleanArray isSelected = mMeetingJoinerAdapter.getIsSelected();
        boolean isAll = false;
        if (isSelected.size() > 0 && isSelected.get(0)) isAll = true;
        for (int i = 0; i < mMeetingJoinerList.size(); i++)
            isSelected.put(i, !isAll);
        mMeetingJoinerAdapter.setIsSelected(isSelected);
        mMeetingJoinerAdapter.notifyDataSetChanged();
        if (!isAll) {
            for (MeetingJoiner joiner : mMeetingJoinerList) {
                boolean isExist = false;
                for (MeetingJoiner joiner1 : selList)
                    if (joiner1.getId() == joiner.getId()) {
                        isExist = true;
                        break;
                    }
                if (!isExist) selList.add(joiner);
            }
        }else {
            for (MeetingJoiner joiner : mMeetingJoinerList) {
                boolean isExist = false;
                for (MeetingJoiner joiner1 : selList)
                    if (joiner1.getId() == joiner.getId()) {
                        isExist = true;
                        break;
                    }
                if (isExist) {
                    for (MeetingJoiner joiner1 : selList){
                        if (joiner1.getId() == joiner.getId()){
                            selList.remove(joiner1);
                            break;
                        }
                    }
                }
            }
        }
    }

    @Click
    void confirm() {
        // With no picks, a toast is shown and the screen stays. Otherwise the listener receives
        // selList itself, not a copy, so it must be set before this runs.
        if (selList.isEmpty()){
            showToastInUI(getActivity(),"您没有任何选项！");
            return;
        }
        mSleJoinerListener.OnSleJoinerListener(selList);
        back();
    }

    @Click
    void lookSel(View view) {
        // The button's own label picks the mode: the selected-only view shows the selList entries
        // themselves, and the full view shows the whole source list, ignoring any filter text.
        mMeetingJoinerList.clear();
        TextView tv = (TextView) view;
        if ("查看已选".equals(tv.getText().toString().trim())) {
            tv.setText("查看全部");
            mMeetingJoinerList.addAll(selList);
        } else {
            tv.setText("查看已选");
            mMeetingJoinerList.addAll(mAllSourceDateList);
        }
        Collections.sort(mMeetingJoinerList, contactorComparator);
        ininOldSelState();
        mMeetingJoinerAdapter.notifyDataSetChanged();
    }

    @Click
    void back() {
        getActivity().onBackPressed();
    }

    public void setSleJoinerListener(SleJoinerListener mSleJoinerListener) {
        this.mSleJoinerListener = mSleJoinerListener;
    }

    /**
     * Copies the given picks into selList; since matching is by id, they show as checked the next
     * time ininOldSelState runs.
     */
    public void setSelMeetingJoiner(List<MeetingJoiner> data) {
        selList.clear();
        selList.addAll(data);
    }

    /**
     * Receives the final pick list from confirm.
     */
    public interface SleJoinerListener {
        void OnSleJoinerListener(List<MeetingJoiner> data);
    }

    @Override
    public void onDestroy() {
        // Cancels the pending load under its annotation id before the base teardown.
        BackgroundExecutor.cancelAll("MeetJoinerFragment_loadData", true);
        super.onDestroy();
    }
}
