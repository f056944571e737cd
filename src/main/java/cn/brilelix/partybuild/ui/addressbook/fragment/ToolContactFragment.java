/*
 * Shows a searchable contact list for one organization and lets the user browse it or pick
 * contacts from it. loadData fetches members for the current organizationChart on a background
 * thread, and parseMessages parses them on the UI thread. It then gives each contact a pinyin
 * first-letter group and sorts the displayed list, while the side bar jumps to a letter and the
 * text box filters by name or spelling. Chosen contacts live in selList and are matched by id. The
 * adapter's position-indexed check flags are rebuilt from selList after every reshuffle of the
 * displayed list. A bottom panel lists branches; picking one swaps organizationChart and reloads,
 * and confirm hands selList to the registered listener.
 */
package cn.brilelix.partybuild.ui.addressbook.fragment;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.ui.addressbook.activity.BusinessCardMineActivity_;
import cn.brilelix.partybuild.ui.addressbook.activity.ContactDetailActivity_;
import cn.brilelix.partybuild.ui.addressbook.adapter.ContactBranchAdapter;
import cn.brilelix.partybuild.ui.addressbook.adapter.ToolContactAdapter;
import cn.brilelix.partybuild.ui.addressbook.data.ContactBranch;
import cn.brilelix.partybuild.ui.addressbook.data.ToolContact;
import cn.brilelix.partybuild.ui.base.activity.BaseActivity;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.base.fragment.BaseRecycleFragment;
import cn.brilelix.partybuild.ui.pub.data.User;
import cn.brilelix.partybuild.ui.pub.data.server.UserServer;
import cn.brilelix.partybuild.util.Loger;
import cn.brilelix.partybuild.util.StringUtil;
import cn.brilelix.partybuild.util.pinyinsort.CharacterParser;
import cn.brilelix.partybuild.util.pinyinsort.ClearEditText;
import cn.brilelix.partybuild.util.pinyinsort.IComparator;
import cn.brilelix.partybuild.util.pinyinsort.SideBar;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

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

@EFragment(R.layout.fragment_tool_contact)
public class ToolContactFragment extends BaseRecycleFragment implements ToolContactAdapter.INotifyListener {

    /**
     * Also serves as the prefix of the background and UI task ids, so onDestroy can cancel the
     * running contact load by id.
     */
    public final static String TAG = "ToolContactFragment";


    /**
     * 汉字转换成拼音的类
     */
    private CharacterParser characterParser;

    /**
     * 根据拼音来排列列表里面的数据类
     */
    private IComparator contactorComparator;

    /**
     * Letter popup that the side bar fills while a finger is on it.
     */
    @ViewById(R.id.dialog)
    TextView dialog;
    @ViewById
    TextView curUser;
    private String curName;
    @ViewById(R.id.filter_edit)
    ClearEditText mClearEditText;

    @ViewById
    SideBar sidrbar;

    @FragmentArg
    String type;

    @ViewById(R.id.my_branch)
    TextView myBranch;

    @ViewById
    TextView branch;
    @ViewById
    RecyclerView recy;
    @ViewById(R.id.branch_bottom_ly)
    LinearLayout branchBottomLy;

    @ViewById(R.id.bot_root)
    LinearLayout botRoot;
    @ViewById
    TextView lookSel;

    private ToolContactAdapter mToolContactAdapter;

    /**
     * Full result of the last contact load, the source for filtering and for the "查看全部" view;
     * mToolContactList below is what is displayed. Both are cleared and refilled in place rather
     * than replaced, keeping the reference handed to the adapter in setBaAdapter.
     */
    private List<ToolContact> mAllSourceDateList = new ArrayList<>();
    private List<ToolContact> mToolContactList = new ArrayList<>();

    /**
     * Chosen contacts, kept across filtering, view switches and branch reloads; membership is
     * decided by id, not by object or position.
     */
    List<ToolContact> selList = new ArrayList<>();

    User user;
    /**
     * Value sent as the organizationChart query field; it starts as the user's own parent link ids
     * and is replaced when a branch is picked.
     */
    private String organizationChart;
    @ViewById
    LinearLayout head;
    UserServer mUserServer = new UserServer();


    @Override
    protected void setUpViews() {
        // The stored user must exist here: its name, organ and parent link ids are read at once,
        // and curUser() and myBranch() read it again later.
        user = mUserServer.queryUserFromRealm();
        curName = user.getPersonName();
        // Falls back to the label "本支部" when the organ name is empty.
        branch.setText(StringUtil.isNotNull(user.getOrganName()) ? user.getOrganName() : "本支部");
        organizationChart = user.getParentLinkIds();
        setNoMoreFooter();
        // 实例化汉字转拼音类
        characterParser = CharacterParser.getInstance();
        contactorComparator = new IComparator();
        super.setUpViews();
        //SideBar
        sidrbar.setTextView(dialog);
        sidrbar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = mToolContactAdapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) xrecycleview.getLayoutManager();
                    // The adapter index is shifted by one before scrolling: a first "B" contact at
                    // adapter index 3 is brought to the top as position 4 with zero offset.
                    linearLayoutManager.scrollToPositionWithOffset(position + 1, 0);
                }
            }
        });
        //根据输入框输入值的改变来过滤搜索
        mClearEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //当输入框里面的值为空，更新为原来的列表，否则为过滤数据列表
                filterData(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        xrecycleview.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorWhite));

        xrecycleview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //滑动位置,当前偏移位移
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager lm = (LinearLayoutManager) layoutManager;
                    lm.findLastVisibleItemPosition();
                    lm.findFirstVisibleItemPosition();
                }
            }
        });

        initView();

        setCancelLoadDataOnResume(true);
    }

    public void initView() {

        if (StringUtil.isNotNull(curName)) {
            // Without a stored name the text from the layout stays in place.
            curUser.setText(curName);
        }
        mClearEditText.setHint("搜索联系人");
    }

    @Click
    void curUser() {
        // Passes the user's own phone, WeChat and QQ fields as a map that openActivity hands to
        // the card screen.
        Map<String, Object> map = new HashMap<>();
        map.put("phone", user.getPhone());
        map.put("wx", user.getWeixinNum());
        map.put("qq", user.getQqNum());
        openActivity(BusinessCardMineActivity_.class, getActivity(),map);
    }


    @Override
    protected BaseAdapter setBaAdapter() {
        mToolContactAdapter = new ToolContactAdapter(getActivity(), mToolContactList, this);
        // choiseType is read only here, so setSingleChoise must be called before the adapter is
        // built for the check boxes to be hidden in mode 0.
        mToolContactAdapter.setHideChoise(choiseType == 0);
        return mToolContactAdapter;
    }

    @Override
    @Background(id = TAG + "_loadData")
    protected void loadData() {
        // Stops when the hosting activity is already gone, before any network call is made.
        if (checkActvityIsDestroy()) return;
        Map<String, Object> map = new HashMap<>();
        map.put("organizationChart", organizationChart);
        String responseBody = NetHelper.getByFieldMap("http://partybuild.example/mobile/partyMember/getPagination", ((BaseActivity) getActivity()).getRetrofit(), map);
        // When checkListException reports the response as unusable, nothing is parsed and the
        // displayed list keeps its old content.
        if (checkListException(responseBody)) {
            return;
        }
        parseMessages(responseBody);
    }

    @UiThread(id = TAG + "_parseMessages")
    void parseMessages(String responseBody) {
        dismissProgressDialog(getActivity());
        List<ToolContact> messages = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(responseBody);
            // Any status other than 0 counts as success. optInt yields 0 for a missing or
            // non-numeric status, so such replies take the toast branch.
            if (!"0".equals(jsonObject.optInt("status") + "")) {
                String data = jsonObject.optString("data");
                List<ToolContact> parsed = new Gson().fromJson(data, new TypeToken<List<ToolContact>>() {
                }.getType());
                // Gson returns null for empty data, leaving messages empty. After a JSON error the
                // lists are also cleared below, so old contacts disappear.
                if (parsed != null) {
                    messages.addAll(parsed);
                }
            } else {
                showToastInUI(getActivity(), jsonObject.optString("desc"));
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }

        mAllSourceDateList.clear();
        mAllSourceDateList.addAll(messages);
        // 设置分组首字母
        for (ToolContact toolContact : mAllSourceDateList) {
            String pinyin = characterParser.getSelling(toolContact.getName());
            // Needs a non-empty spelling. A name whose spelling begins "zhang" gets group "Z",
            // while one starting with a digit or symbol falls through to "#".
            String sortString = pinyin.substring(0, 1).toUpperCase();
            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                toolContact.setSortLetters(sortString.toUpperCase());
                continue;
            }

            toolContact.setSortLetters("#");
        }
        mToolContactList.clear();
        mToolContactList.addAll(mAllSourceDateList);
        // 根据a-z进行排序源数据
        Collections.sort(mToolContactList, contactorComparator);
        // Positions change after the sort, so the check flags are rebuilt from selList before the
        // view refreshes.
        ininOldSelState();
        refreshView();
        // Resets the toggle label, because the list now shows every contact again.
        setTextValueWithCheckNotNull(lookSel, "查看已选");
    }

    private void ininOldSelState() {
        // Builds a fresh position-to-checked map: index i is true when any selList entry has the
        // same id (compared with ==). With selList ids {7} and displayed ids [5, 7, 9], the result
        // is {0:false, 1:true, 2:false}.
        SparseBooleanArray sparseBooleanArray = new SparseBooleanArray();
        for (int i = 0; i < mToolContactList.size(); i++) {
            boolean b = false;
            for (ToolContact toolContact : selList) {
                if (toolContact.getId() == mToolContactList.get(i).getId()) {
                    b = true;
                    break;
                }
            }
            sparseBooleanArray.put(i, b);
        }
        mToolContactAdapter.setIsSelected(sparseBooleanArray);
    }

    /**
     * 根据输入的文字或拼音过滤联系人列表
     */
    private void filterData(String filterStr) {
        List<ToolContact> filterDateList = new ArrayList<>();
        // Blank or whitespace-only input shows every contact. Matching below uses the untrimmed
        // text, so " li" with a leading space matches nothing by spelling.
        if (TextUtils.isEmpty(filterStr.trim())) {
            filterDateList.addAll(mAllSourceDateList);
        } else {
            Loger.d(filterStr);
            filterDateList.clear();
            for (ToolContact toolContact : mAllSourceDateList) {
                String name = toolContact.getName();
                // A contact is kept when the text appears anywhere in the name or starts its
                // pinyin spelling. Both checks are case-sensitive, so "li" matches a spelling
                // "lixx" but "LI" does not.
                if (name.indexOf(filterStr) != -1 || characterParser.getSelling(name).startsWith(filterStr)) {
                    filterDateList.add(toolContact);
                }
            }
        }

        // Always rebuilds from the full source list, so filtering also leaves the "查看已选" view
        // without changing its label.
        mToolContactList.clear();
        mToolContactList.addAll(filterDateList);
        // 根据a-z进行排序
        Collections.sort(mToolContactList, contactorComparator);
        ininOldSelState();
        mToolContactAdapter.notifyDataSetChanged();

    }

    @Override
    public void onAdapterItemClickListen(Object o) {
        // Both adapters report here: the branch adapter passes ContactBranch and the contact
        // adapter passes ToolContact; any other object is treated as a ToolContact.
        if (o instanceof ContactBranch) {
            showView(branchBottomLy, View.GONE);
            ContactBranch contactBranch = (ContactBranch) o;
            branch.setText(contactBranch.getName());
            // selList is left untouched, so contacts chosen in one branch stay chosen after
            // switching to another.
            organizationChart = contactBranch.getParentLinkIds();
            showProgressDialog(getActivity(), R.string.please_wait, R.string.loding);
            loadData();
        } else {
            ToolContact toolContact = (ToolContact) o;
            // Mode 0 (the default) only opens the contact's detail screen with its fields as a
            // map.
            if (choiseType == 0) {
                Map<String, Object> map = new HashMap<>();
                map.put("phone", toolContact.getPhone());
                map.put("name", toolContact.getName());
                map.put("organ", toolContact.getOrganName());
                map.put("id", toolContact.getId());
                map.put("wx", toolContact.getWeixinNum());
                map.put("qq", toolContact.getQqNum());
                openActivity(ContactDetailActivity_.class, getActivity(),map);
            } else if (choiseType == 1) {
                // Single choice: selList is replaced by the clicked contact. Flags are rewritten
                // so that only the row holding that very object is checked.
                selList.clear();
                selList.add(toolContact);

                SparseBooleanArray sparseBooleanArray = mToolContactAdapter.getIsSelected();
                for (int i = 0; i < mToolContactList.size(); i++) {
                    sparseBooleanArray.put(i, mToolContactList.get(i) == o);
                }
                mToolContactAdapter.setIsSelected(sparseBooleanArray);
                mToolContactAdapter.notifyDataSetChanged();

            } else {
                SparseBooleanArray sparseBooleanArray = mToolContactAdapter.getIsSelected();
                for (int i = 0; i < mToolContactList.size(); i++) {
                    if (mToolContactList.get(i) == o) {
                        // Flips the flag of the row holding the clicked object; the id-based
                        // selList update below mirrors the flip.
                        sparseBooleanArray.put(i, !sparseBooleanArray.get(i));
                        break;
                    }
                }
                mToolContactAdapter.setIsSelected(sparseBooleanArray);
                mToolContactAdapter.notifyDataSetChanged();
                boolean hasSel = false;
                for (ToolContact toolContact2 : selList) {
                    if (toolContact2.getId() == toolContact.getId()) {
                        hasSel = true;
                        break;
                    }
                }
                if (hasSel) {
                    for (ToolContact toolContact2 : selList) {
                        if (toolContact2.getId() == toolContact.getId()) {
                            // Removal happens inside the for-each loop, so the break right after
                            // it is what stops the iteration.
                            selList.remove(toolContact2);
                            break;
                        }
                    }
                } else {
                    selList.add(toolContact);
                }
            }
        }
    }

    @Click
    void isAllSelector() {
        SparseBooleanArray sparseBooleanArray = mToolContactAdapter.getIsSelected();
        boolean isAllSel = false;
        // The first row's flag stands for the whole list. If row 0 is checked, every displayed row
        // is cleared; otherwise every row is checked, including when the map is empty.
        if (sparseBooleanArray.size() > 0 && sparseBooleanArray.get(0)) {
            isAllSel = true;
        }
        for (int i = 0; i < mToolContactList.size(); i++) {
            sparseBooleanArray.put(i, !isAllSel);
        }
        mToolContactAdapter.setIsSelected(sparseBooleanArray);
        mToolContactAdapter.notifyDataSetChanged();
        if (!isAllSel) {
            for (ToolContact toolContact : mToolContactList) {
                // Rows with id -110 get a check flag but are never added to selList.
                if (toolContact.getId() == -110) {
                    continue;
                }
                boolean hasSel = false;
                for (ToolContact toolContact2 : selList) {
                    if (toolContact2.getId() == toolContact.getId()) {
                        hasSel = true;
                        break;
                    }
                }
                if (!hasSel) {
                    selList.add(toolContact);
                }
            }
        } else {
            // Only contacts currently displayed are removed from selList; chosen contacts hidden
            // by a filter stay chosen.
            for (ToolContact toolContact : mToolContactList) {
                boolean hasSel = false;
                for (ToolContact toolContact2 : selList) {
                    if (toolContact2.getId() == toolContact.getId()) {
                        hasSel = true;
                        break;
                    }
                }
                if (hasSel) {
                    for (ToolContact toolContact2 : selList) {
                        if (toolContact2.getId() == toolContact.getId()) {
                            selList.remove(toolContact2);
                            break;
                        }
                    }
                }
            }
        }
    }


    @Override
    public void onNotifyListener(String message) {
        // Lets the adapter push a string that is applied exactly like typed filter text.
        filterData(message);
    }

    //选择模式：0 不可选，1 单选，其它为多选
    private int choiseType;

    /**
     * Despite its name, accepts any mode: 0, 1 or anything else for multiple choice.
     */
    public void setSingleChoise(int choiseType) {
        this.choiseType = choiseType;
    }

    private SleJoinerListener mSleJoinerListener;

    public interface SleJoinerListener {
        void OnSleJoinerListener(List<ToolContact> selList);
    }

    public void confirm() {
        // An empty selection only shows a toast and keeps the screen open.
        if (selList.isEmpty()) {
            showToastInUI(getActivity(), "您没有任何选项！");
            return;
        }
        // Passes the fragment's own selList and then closes the screen through the activity's back
        // handling; a listener must have been set first.
        mSleJoinerListener.OnSleJoinerListener(selList);
        getActivity().onBackPressed();
    }

    public void setSleJoinerListener(SleJoinerListener mSleJoinerListener) {
        this.mSleJoinerListener = mSleJoinerListener;
    }

    @Click
    void lookSel(View view) {
        mToolContactList.clear();
        TextView textView = (TextView) view;
        // The current label decides the view: "查看已选" switches to only the chosen contacts, and
        // anything else shows the full list again.
        if ("查看已选".equals(textView.getText().toString().trim())) {
            textView.setText("查看全部");
            mToolContactList.addAll(selList);
        } else {
            textView.setText("查看已选");
            mToolContactList.addAll(mAllSourceDateList);
        }
        // 根据a-z进行排序
        Collections.sort(mToolContactList, contactorComparator);
        ininOldSelState();
        mToolContactAdapter.notifyDataSetChanged();
    }

    public void setSelToolContact(List<ToolContact> selList) {
        // Copies the entries, so later changes to the caller's list do not reach this fragment.
        // The preselection is applied at the next ininOldSelState, for example when a load
        // finishes.
        this.selList.clear();
        this.selList.addAll(selList);
    }

    @Override
    public void onDestroy() {
        // Cancels the pending or running contact load by its id, interrupting it if started, so no
        // result arrives after the fragment is gone.
        BackgroundExecutor.cancelAll(TAG + "_loadData", true);
        super.onDestroy();
    }

    private ContactBranchAdapter contactBranchAdapter;
    /**
     * Sent as the isSelfOrgan field of the branch request; nothing in this class changes it from
     * 0.
     */
    private int isSelfOrga = 0;
    private List<ContactBranch> mContactBranches = new ArrayList<>();

    @Click
    void branch() {
        // Toggles the branch panel. Its adapter is created only on the first open and is bound to
        // mContactBranches.
        branchBottomLy.setVisibility(branchBottomLy.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
        if (recy.getAdapter() == null) {
            recy.setLayoutManager(new LinearLayoutManager(getActivity()));
            contactBranchAdapter = new ContactBranchAdapter(getActivity(), mContactBranches);
            contactBranchAdapter.setAdapterItemClickListen(this);
            recy.setAdapter(contactBranchAdapter);
        }
        // Branches are fetched only while the cached list is empty, so an empty or failed result
        // is retried on the next open.
        if (mContactBranches.isEmpty()) {
            loadBranchsDataFromServer();
        }
    }

    @Background
    void loadBranchsDataFromServer() {
        if (checkActvityIsDestroy()) return;
        Map<String, Object> map = new HashMap<>();
        map.put("isSelfOrgan", isSelfOrga);
        String response = NetHelper.postByFieldMap("http://partybuild.example/mobile/partyMember/getBook", ((BaseActivity) getActivity()).getRetrofit(), map);
        // "interrupted" returned from the network helper ends the task silently. An empty reply
        // goes to loadError instead.
        if ("interrupted".equals(response)) {
            return;
        }
        if (TextUtils.isEmpty(response)) {
            loadError();
            return;
        }
        parseMessagesOrag(response);
    }

    @UiThread
    void parseMessagesOrag(String responseBody) {

        // Clearing first means a failed or status-0 reply leaves the branch panel empty.
        mContactBranches.clear();
        try {
            JSONObject jsonObject = new JSONObject(responseBody);
            if (!"0".equals(jsonObject.optInt("status") + "")) {
                String data = jsonObject.optString("data");
                if (data != null) {
                    List<ContactBranch> messages = new Gson().fromJson(data, new TypeToken<List<ContactBranch>>() {
                    }.getType());
                    if (messages != null) {
                        mContactBranches.addAll(messages);
                    }
                }
            } else {
                showToastInUI(getActivity(), jsonObject.optString("desc"));
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }
        updateBranchRecy();
    }

    @UiThread
    void updateBranchRecy() {
        // The adapter is created in branch() before the fetch starts, so it is normally present;
        // the check guards calls made before it exists.
        if (contactBranchAdapter != null) {
            contactBranchAdapter.notifyDataSetChanged();
        }
    }

    @Click
    void myBranch() {
        showView(branchBottomLy, View.GONE);
        // Returns to the user's own organization and label, then reloads contacts the same way a
        // branch pick does.
        organizationChart = user.getParentLinkIds();
        branch.setText("本支部");
        showProgressDialog(getActivity(), R.string.please_wait, R.string.loding);
        loadData();
    }
}
