/*
 * Lets the user pick enterprise entries from a server list, shown in letter groups with a side bar
 * and a text filter. loadData fetches the list for the current member and year on a background
 * thread. parseMessages fills the full list, gives each entry a sort letter and copies a sorted
 * view into the adapter's list. filterData rebuilds that displayed list from the full list on each
 * edit. Tapping an item toggles its selection, replaces the stored set with the selected entries
 * and closes the screen, opening the add screen first when flag is set.
 */
package cn.brilelix.partybuild.ui.instructor.activity;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseBooleanArray;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.ui.base.activity.XrecycleviewActivity;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.instructor.adapter.InstrCompanyAdapter;
import cn.brilelix.partybuild.ui.instructor.data.InstrCompany;
import cn.brilelix.partybuild.ui.pub.data.server.InstrCompanyServer;
import cn.brilelix.partybuild.ui.pub.data.server.UserServer;
import cn.brilelix.partybuild.util.Loger;
import cn.brilelix.partybuild.util.StringUtil;
import cn.brilelix.partybuild.util.pinyinsort.CharacterParser;
import cn.brilelix.partybuild.util.pinyinsort.ClearEditText;
import cn.brilelix.partybuild.util.pinyinsort.InstrCompanyComparator;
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
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_contact)
public class InstrCompanyActivity extends XrecycleviewActivity {
    @Extra
    String flag;
    @Extra
    int year;
    @ViewById
    SideBar sidrbar;
    @ViewById(R.id.dialog)
    TextView dialog;
    @ViewById(R.id.filter_edit)
    ClearEditText mClearEditText;

    private InstrCompanyAdapter mInstrCompanyAdapter;
    /**
     * mAllSourceDateList holds everything from the last response and is never filtered.
     * mInstrCompanyList backs the adapter and is always refilled in place, so the adapter keeps
     * the same list instance.
     */
    private List<InstrCompany> mAllSourceDateList = new ArrayList<>();
    private List<InstrCompany> mInstrCompanyList = new ArrayList<>();
    private CharacterParser characterParser;
    private InstrCompanyComparator mInstrCompanyComparator;
    private InstrCompanyServer mInstrCompanyServer;
    private long partyMemberId;
    UserServer mUserServer = new UserServer();

    @Override
    protected void setUpViews() {
        // The member id is read once from the locally stored user; loadData sends it as a request
        // parameter.
        partyMemberId = mUserServer.queryUserFromRealm().getPartyMemberId();
        mInstrCompanyServer = new InstrCompanyServer();
        setNoMoreFooter();
        characterParser = CharacterParser.getInstance();
        mInstrCompanyComparator = new InstrCompanyComparator();
        super.setUpViews();
        xrecycleview.setBackgroundColor(Color.WHITE);
        sidrbar.setTextView(dialog);
        sidrbar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = mInstrCompanyAdapter.getPositionForSection(s.charAt(0));
                // A result of -1 means no entry has that letter, so the list stays put. Otherwise
                // the adapter index is shifted by one before scrolling so the group's first row
                // lands at the top.
                if (position != -1) {
                    LinearLayoutManager mLayoutManager = (LinearLayoutManager) xrecycleview.getLayoutManager();
                    mLayoutManager.scrollToPositionWithOffset(position + 1, 0);
                }
            }
        });
        mClearEditText.setHint("请输入主题名字");
        mClearEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                filterData(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected BaseAdapter setBaAdapter() {
        // The adapter is bound to mInstrCompanyList itself, which is why later code clears and
        // refills that list instead of assigning a new one.
        mInstrCompanyAdapter = new InstrCompanyAdapter(this, mInstrCompanyList);
        return mInstrCompanyAdapter;
    }

    @Override
    @Background(id = "InstrCompanyActivity_loadData")
    protected void loadData() {
        Map<String, Object> params = new HashMap<>();
        params.put("partyMemberId", partyMemberId);
        params.put("year", year);
        String servData = NetHelper.getByFieldMap("http://app.example/mobile/partyGuide/getPartyGuideObjectList",getRetrofit(),params);
        // When checkListException reports a problem, parsing is skipped and both lists keep their
        // previous contents.
        if (checkListException(servData))
            return;
        parseMessages(servData);
    }

    @UiThread
    void parseMessages(String servData) {
        List<InstrCompany> list = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(servData);
            // optInt yields 0 when status is missing, so an explicit 0 and an absent status both
            // take the error branch and show desc. Any other value, for example 1, is treated as
            // success and data is parsed.
            if (!"0".equals("" + jsonObject.optInt("status"))) {
                String dataJson = jsonObject.optString("data");
                if (dataJson != null) {
                    List<InstrCompany> dataList = new Gson().fromJson(dataJson, new TypeToken<List<InstrCompany>>() {}.getType());
                    // Gson gives null for empty data such as an empty string, which leaves the
                    // list empty.
                    if (dataList != null) list.addAll(dataList);
                }
            } else {
                showToastInUI(jsonObject.optString("desc"));
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }
        // This runs even after an error status or a JSON failure, so a failed response empties the
        // screen rather than keeping stale rows.
        mAllSourceDateList.clear();
        mAllSourceDateList.addAll(list);
        for (InstrCompany member : mAllSourceDateList) {
            if (!StringUtil.isNotNull(member.getAccreditEnterpriseName())) {
                member.setAccreditEnterpriseName("###");
            }
            //汉字转换成拼音
            String pinyin = characterParser.getSelling(member.getAccreditEnterpriseName());
            // Only the first pinyin character decides the group. A name whose pinyin starts with
            // "b" gets "B", and one starting with a digit such as "3" gets "#".
            String sortString = pinyin.substring(0, 1).toUpperCase();
            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                member.setSortLetters(sortString.toUpperCase());
            } else {
                member.setSortLetters("#");
            }
        }
        mInstrCompanyList.clear();
        mInstrCompanyList.addAll(mAllSourceDateList);
        Collections.sort(mInstrCompanyList, mInstrCompanyComparator);
        refreshView();
    }

    private void filterData(String filterStr) {
        List<InstrCompany> filterDateList = new ArrayList<>();
        if (TextUtils.isEmpty(filterStr)) {
            // An empty filter reuses the full list directly. It is only read here, because
            // mInstrCompanyList is cleared separately before copying.
            filterDateList = mAllSourceDateList;
        } else {
            filterDateList.clear();
            for (InstrCompany company : mAllSourceDateList) {
                String name = company.getAccreditEnterpriseName();
                // A name matches when it contains the typed text anywhere or when its pinyin
                // starts with it. startsWith is case sensitive, so typed letters must match the
                // case getSelling produces.
                if (name.indexOf(filterStr) != -1 || characterParser.getSelling(name).startsWith(filterStr)) {
                    filterDateList.add(company);
                }
            }
        }
        // 根据a-z进行排序
        mInstrCompanyList.clear();
        mInstrCompanyList.addAll(filterDateList);
        Collections.sort(mInstrCompanyList, mInstrCompanyComparator);
        mInstrCompanyAdapter.notifyDataSetChanged();
    }

    @Override
    public void onAdapterItemClickListen(Object o) {
        super.onAdapterItemClickListen(o);
        // 选中
        SparseBooleanArray isSelected = mInstrCompanyAdapter.getIsSelected();
        for (int i = 0; i < mInstrCompanyList.size(); i++) {
            // Items are matched by reference. The selection array is indexed by position in the
            // currently displayed list, so the toggle applies to that position.
            if (mInstrCompanyList.get(i) == o) {
                isSelected.put(i, !isSelected.get(i));
                break;
            }
        }
        mInstrCompanyAdapter.setIsSelected(isSelected);
        List<InstrCompany> selectedCompanyList = new ArrayList<>();
        for (int i = 0; i < mInstrCompanyList.size(); i++) {
            if (mInstrCompanyAdapter.getIsSelected().get(i)) {
                selectedCompanyList.add(mInstrCompanyList.get(i));
            }
        }
        // The stored selection is replaced wholesale by the entries selected now, so an empty
        // selection clears it.
        mInstrCompanyServer.deleInstrCompanyFromRealm();
        mInstrCompanyServer.addInstrCompanyToRealms(selectedCompanyList);
        // With a non-empty flag, the add screen opens with the same year before this screen
        // finishes; otherwise the screen just closes.
        if (!TextUtils.isEmpty(flag)) {
            openActivity(InstructorAddActivity_.class,"year",year);
        }
        finish();
    }

    @Click
    void back() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Cancels any pending or running load that has the id given to @Background, then closes
        // the Realm used by the selection store.
        BackgroundExecutor.cancelAll("InstrCompanyActivity_loadData", true);
        mInstrCompanyServer.closeRealm();
        super.onDestroy();
    }

}
