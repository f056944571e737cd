/*
 * Lets the user pick a visit contact from a list fetched for the current party member and year,
 * with a letter side bar and a search box. loadData requests the list on a background thread, and
 * parseMessages then fills mAllSourceDateList on the main thread, gives each entry a sort letter
 * and copies it, sorted, into mContactorList, the list the adapter shows. filterData rebuilds
 * mContactorList from the full list on every text change. Tapping an entry toggles its selection,
 * replaces the locally stored selection and closes the screen, first opening AddContactActivity_
 * when flag is set.
 */
package cn.brilelix.partybuild.ui.visitcontact.activity;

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
import cn.brilelix.partybuild.ui.pub.data.server.ContactorServer;
import cn.brilelix.partybuild.ui.pub.data.server.UserServer;
import cn.brilelix.partybuild.ui.visitcontact.adapter.ContactAdapter;
import cn.brilelix.partybuild.ui.visitcontact.data.Contactor;
import cn.brilelix.partybuild.util.Loger;
import cn.brilelix.partybuild.util.pinyinsort.CharacterParser;
import cn.brilelix.partybuild.util.pinyinsort.ClearEditText;
import cn.brilelix.partybuild.util.pinyinsort.PinyinComparator;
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

/**
 * 选择走访联系人
 */
@EActivity(R.layout.activity_contact)
public class ContactActivity extends XrecycleviewActivity {

    @ViewById
    SideBar sidrbar;
    @ViewById(R.id.dialog)
    TextView dialog;
    @ViewById(R.id.filter_edit)
    ClearEditText mClearEditText;

    /**
     * Sent to the server as the year parameter and passed on to AddContactActivity_.
     */
    @Extra
    int year;

    /**
     * Only emptiness matters here: a non-empty value makes a tap open AddContactActivity_ before
     * closing.
     */
    @Extra
    String flag;

    /**
     * Full unfiltered list from the last load; filterData always searches this one, never the
     * shown list.
     */
    private List<Contactor> mAllSourceDateList = new ArrayList<>();

    /**
     * List the adapter shows; it is cleared and refilled in place, since the adapter was built
     * with this same instance.
     */
    private List<Contactor> mContactorList = new ArrayList<>();

    UserServer mUserServer = new UserServer();
    private long partyMemberId;

    private CharacterParser characterParser;
    private PinyinComparator pinyinComparator;
    private ContactAdapter mContactAdapter;

    /**
     * 本地化存储工具
     */
    private ContactorServer mContactorServer;

    @Override
    protected void setUpViews() {

        // Set before super.setUpViews, so the member id and the helpers below are ready before the
        // base class set-up runs.
        partyMemberId = mUserServer.queryUserFromRealm().getPartyMemberId();
        mContactorServer = new ContactorServer();
        setNoMoreFooter();
        // 实例化汉字转拼音类
        characterParser = CharacterParser.getInstance();

        pinyinComparator = new PinyinComparator();
        super.setUpViews();
        // 设置背景
        xrecycleview.setBackgroundColor(Color.WHITE);
        sidrbar.setTextView(dialog);

        // 设置右侧触摸监听
        sidrbar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // 该字母首次出现的位置
                int position = mContactAdapter.getPositionForSection(s.charAt(0));
                // -1 means no entry has that letter, and the list is left where it is.
                if (position != -1) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) xrecycleview.getLayoutManager();
                    layoutManager.scrollToPositionWithOffset(position + 1, 0);
                }

            }
        });

        mClearEditText.setHint("选择走访对象");
        // 根据输入框输入值的改变来过滤搜索
        mClearEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Filters on every keystroke; clearing the box brings back the full list.
                filterData(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected BaseAdapter setBaAdapter() {
        // Kept in a field because the side bar, the filter and the click handler all use it.
        mContactAdapter = new ContactAdapter(this, mContactorList);
        return mContactAdapter;
    }

    @Override
    @Background(id = "ContactActivity_loadData")
    protected void loadData() {
        // Runs on a background thread under the id ContactActivity_loadData, which onDestroy
        // cancels.
        Map<String, Object> maps = new HashMap<>();

        maps.put("partyMemberId", partyMemberId);
        maps.put("year", year);
        String result = NetHelper.getByFieldMap("http://partybuild.example/mobile/visit/getPatryVisitObjects", getRetrofit(), maps);
        // When checkListException returns true the method stops and the lists are left as they
        // were.
        if (checkListException(result))
            return;
        parseMessages(result);
    }


    @UiThread
    void parseMessages(String messages) {

        List<Contactor> mDatas = new ArrayList<>();
        try {
            JSONObject info = new JSONObject(messages);
            // A status of 0 is treated as failure: the desc text is shown and the lists below end
            // up empty.
            if ("0".equals(info.optInt("status") + "")) {
                showToastInUI(info.optString("desc"));
            } else {
                String data = info.optString("data");
                if (data != null) {
                    List<Contactor> parsed = new Gson().fromJson(data,
                            new TypeToken<List<Contactor>>() {
                            }.getType());
                    if (parsed != null) {
                        // The data field is parsed by Gson as a JSON array of Contactor; a null
                        // result adds nothing.
                        mDatas.addAll(parsed);
                    }
                }

            }
        } catch (JSONException e) {
            // After a parse error the lists are still replaced below, so the screen shows an empty
            // list.
            Loger.e("json parse error-->>" + e.getMessage());
        }
        mAllSourceDateList.clear();
        mAllSourceDateList.addAll(mDatas);

        // 根据 a-z 进行排序源数据
        for (Contactor contactor : mAllSourceDateList) {

            String pinyin = characterParser.getSelling(contactor
                    .getVisitObjectName());
            // The first pinyin letter becomes the section: a name whose pinyin starts with "zhang"
            // gets "Z", while pinyin starting with a digit such as "3" fails [A-Z] and gets "#".
            String sortString = pinyin.substring(0, 1).toUpperCase();

            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                contactor.setSortLetters(sortString.toUpperCase());
            } else {
                contactor.setSortLetters("#");
            }
        }

        mContactorList.clear();
        // The shown list starts as a full copy and is then ordered by PinyinComparator.
        mContactorList.addAll(mAllSourceDateList);

        // 根据a-z进行排序
        Collections.sort(mContactorList, pinyinComparator);


        refreshView();

    }


    /**
     * 进行搜索
     *
     * @param filterStr
     */
    private void filterData(String filterStr) {
        List<Contactor> filterDateList = new ArrayList<>();

        // An empty or null filter shows every entry.
        if (TextUtils.isEmpty(filterStr)) {
            filterDateList = mAllSourceDateList;
        } else {
            filterDateList.clear();
            for (Contactor sortModel : mAllSourceDateList) {
                String name = sortModel.getVisitObjectName();
                // An entry matches when the typed text appears anywhere in the name or begins its
                // pinyin; with pinyin "wangfang", typing "wang" matches but "fang" does not, and
                // startsWith is case-sensitive.
                if (name.indexOf(filterStr) != -1
                        || characterParser.getSelling(name).startsWith(filterStr)) {
                    filterDateList.add(sortModel);
                }
            }
        }

        // 根据a-z进行排序
        mContactorList.clear();
        mContactorList.addAll(filterDateList);
        Collections.sort(mContactorList, pinyinComparator);
        // The adapter is notified directly here, while parseMessages goes through refreshView.
        mContactAdapter.notifyDataSetChanged();
    }

    @Override
    public void onAdapterItemClickListen(Object object) {
        super.onAdapterItemClickListen(object);
        // 传递过来的选择状态 然后进行保存更新
        SparseBooleanArray booleanArray = mContactAdapter.getIsSelected();
        for (int i = 0, j = mContactorList.size(); i < j; i++) {
            // Entries are matched by identity, and the selection is keyed by the entry's index in
            // the shown list; only the first match is toggled.
            if (mContactorList.get(i) == object) {
                booleanArray.put(i, !booleanArray.get(i)); // 修改选择状态
                break;
            }
        }
        mContactAdapter.setIsSelected(booleanArray);
        List<Contactor> mDatas = new ArrayList<>();
        // Collects the selected entries in shown-list order.
        for (int i = 0, j = mContactorList.size(); i < j; i++) {
            if (mContactAdapter.getIsSelected().get(i))
                mDatas.add(mContactorList.get(i));
        }
        // 清除本地数据 更新本地数据
        mContactorServer.deleContactorFromRealm();
        // The stored set is replaced as a whole, so it holds just the selection built above.
        mContactorServer.addContactorToRealms(mDatas);
        if (!TextUtils.isEmpty(flag)) {
            // Passes year on as an extra when flag is non-empty.
            openActivity(AddContactActivity_.class, "year", year);
        }
        // Each tap ends the screen right after saving the selection.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Cancels the load task by its id, interrupting it if it is running, before the activity
        // is torn down.
        BackgroundExecutor.cancelAll("ContactActivity_loadData", true);

        super.onDestroy();
        // Local storage is closed last, after the parent's teardown.
        mContactorServer.closeRealm();
    }

    @Click
    void back() {
        finish();
    }
}
