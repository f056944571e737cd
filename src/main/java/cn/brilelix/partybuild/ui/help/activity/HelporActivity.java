/*
 * Lists the member's help objects for one year, sorted and indexed by the first letter of each
 * name's spelling, and saves the tapped selection. Loading runs off the main thread. parseMessages
 * then fills the full list, stamps sort letters and copies a sorted view into the adapter's list.
 * Typing in the search box and touching the side bar both work on that shared pair of lists. A tap
 * stores the selection through HelporServer and closes the screen, first opening AddHelpActivity_
 * when flag is set.
 */
package cn.brilelix.partybuild.ui.help.activity;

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
import cn.brilelix.partybuild.ui.help.adapter.HelpAdapter;
import cn.brilelix.partybuild.ui.help.data.Helpor;
import cn.brilelix.partybuild.ui.pub.data.User;
import cn.brilelix.partybuild.ui.pub.data.server.HelporServer;
import cn.brilelix.partybuild.ui.pub.data.server.UserServer;
import cn.brilelix.partybuild.util.Loger;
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
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_contact)
public class HelporActivity extends XrecycleviewActivity {
    /** 分类的年 */
    @Extra
    int year;
    /** flag不为空时 跳转添加帮扶信息 */
    @Extra
    String flag;

    /**
     * Full result of the last load; filtering always starts from here and never changes it.
     */
    private List<Helpor> mAllSourceDateList = new ArrayList<>();
    /**
     * Displayed list, handed to the adapter in setBaAdapter, so it is cleared and refilled in
     * place rather than replaced.
     */
    private List<Helpor> mHelporList = new ArrayList<>();
    private long partyMemberId;
    private HelporServer mHelporServer;
    private CharacterParser characterParser;
    private IComparator helporComparator;
    private HelpAdapter mHelpAdapter;
    @ViewById(R.id.dialog)
    TextView dialog;
    @ViewById
    SideBar sidrbar;
    @ViewById(R.id.filter_edit)
    ClearEditText mClearEditText;
    UserServer mUserServer = new UserServer();

    @Override
    protected void setUpViews() {
        // A stored user is required here; a null result would fail at getPartyMemberId below.
        User user = mUserServer.queryUserFromRealm();
        mClearEditText.setHint("选择帮扶对象");//设置输入框的提示文字

        partyMemberId = user.getPartyMemberId();
        mHelporServer = new HelporServer();
        setNoMoreFooter();

        //实例化汉字转拼音类
        characterParser = CharacterParser.getInstance();
        helporComparator = new IComparator();
        super.setUpViews();
        xrecycleview.setBackgroundColor(Color.WHITE);
        sidrbar.setTextView(dialog);
        //设置右侧触摸监听
        sidrbar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = mHelpAdapter.getPositionForSection(s.charAt(0));
                // getPositionForSection gives -1 when no row starts with the touched letter, and
                // then the list stays put; otherwise the adapter index is shifted by one before
                // scrolling.
                if (position != -1) {
                    ((LinearLayoutManager)xrecycleview.getLayoutManager()).scrollToPositionWithOffset(position+1, 0);
                }

            }
        });


        mClearEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //当输入框里面的值为空，更新为原来的列表，否则为过滤数据列表
                filterData(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected BaseAdapter setBaAdapter() {
        mHelpAdapter = new HelpAdapter(this, mHelporList);
        return mHelpAdapter;
    }

    @Background(id = "HelporActivity_loadData")
    @Override
    protected void loadData() {
        Map<String, Object> map = new HashMap<>();
        map.put("memberId", partyMemberId);
        map.put("year", year);
        // Sends memberId and year as query fields; year is 0 when no extra was passed.
        String servData = NetHelper.getByFieldMap("http://server.example/mobile/help/getPatryHelpObjects", getRetrofit(), map);
        // When checkListException reports true, nothing is parsed and both lists keep their
        // earlier contents.
        if (checkListException(servData)) return;
        parseMessages(servData);
    }

    @UiThread
    void parseMessages(String servData) {
        List<Helpor> dateList = new ArrayList<>();
        try {
            JSONObject jsob = new JSONObject(servData);
            String status = "" + jsob.optInt("status");
            // optInt yields 0 for a missing or non-numeric status, so such a reply takes the error
            // branch and only its desc is shown.
            if (!"0".equals(status)) {
                String data = jsob.optString("data");
                // A null result, for example from an empty data string, leaves dateList empty.
                List<Helpor> parsed = new Gson().fromJson(data, new TypeToken<List<Helpor>>() {
                }.getType());
                if (parsed != null) {
                    dateList.addAll(parsed);
                }
            } else {
                //返回出错
                showToastInUI(jsob.optString("desc"));
            }
        } catch (JSONException e) {
            // After a parse error the lists below are still rebuilt, from an empty dateList, so
            // the screen shows no rows.
            Loger.e("json parse error-->>" + e.getMessage());
        }

        mAllSourceDateList.clear();
        mAllSourceDateList.addAll(dateList);
        //为接收到的数据进行拼音的转换
        for (Helpor helpor : mAllSourceDateList) {
            //汉字转换成拼音
            String sortString = characterParser.getSelling(helpor.getHelpObjectName()).substring(0, 1).toUpperCase();
            // The name must give a non-empty spelling, since substring(0, 1) needs one character.
            // A spelling starting with "z" gives "Z"; one starting with a digit or symbol fails
            // the A–Z test and is grouped under "#".
            if (sortString.matches("[A-Z]")) {
                helpor.setSortLetters(sortString.toUpperCase());
            } else {
                helpor.setSortLetters("#");
            }
        }

        mHelporList.clear();
        mHelporList.addAll(mAllSourceDateList);
        //根据a-z进行排序源数据
        Collections.sort(mHelporList, helporComparator);

        // Runs only after sort letters and order are set, so the side bar index and the rows
        // agree.
        refreshView();
    }

    /**
     * 根据输入框中的值来过滤数据并更新RecyclerView
     *
     * @param filterStr
     */
    private void filterData(String filterStr) {
        List<Helpor> filterDateList = new ArrayList<>();

        if (TextUtils.isEmpty(filterStr)) {
            // An empty query reuses the source list itself; it is only read here, then copied into
            // mHelporList.
            filterDateList = mAllSourceDateList;
        } else {
            filterDateList.clear();
            for (Helpor helpor : mAllSourceDateList) {
                String name = helpor.getHelpObjectName();
                // Matches a substring anywhere in the name or a prefix of its spelling; for
                // example, "li" matches a name whose spelling begins with "li" even though the
                // characters differ.
                if (name.indexOf(filterStr) != -1 || characterParser.getSelling(name).startsWith(filterStr)) {
                    filterDateList.add(helpor);
                }
            }
        }
        // 根据a-z进行排序
        mHelporList.clear();
        mHelporList.addAll(filterDateList);
        Collections.sort(mHelporList, helporComparator);
        // Notifies the adapter directly, so the filtered rows show at once on the main thread
        // where text callbacks run.
        mHelpAdapter.notifyDataSetChanged();
    }


    @Click
    void back() {
        finish();
    }

    @Override
    public void onAdapterItemClickListen(Object object) {
        super.onAdapterItemClickListen(object);
        // Selection flags are keyed by position in mHelporList, so they refer to whatever rows are
        // shown at the moment.
        SparseBooleanArray isSelected = mHelpAdapter.getIsSelected();
        for (int i = 0; i < mHelporList.size(); i++) {
            // Compares by reference, so only the exact object held in mHelporList matches.
            if (mHelporList.get(i) == object) {
                isSelected.put(i, !isSelected.get(i));
                break;
            }
        }
        mHelpAdapter.setIsSelected(isSelected);

        // Collects every flagged row, not just the one tapped.
        List<Helpor> helporList = new ArrayList<>();
        for (int i = 0; i < mHelporList.size(); i++) {
            if (mHelpAdapter.getIsSelected().get(i)) {
                helporList.add(mHelporList.get(i));
            }
        }

        //查询并清理上一次保存的对象 然后保存最新选择的对象
        mHelporServer.deleHelporFromRealm();
        mHelporServer.addHelporToRealms(helporList);

        // flag only decides whether AddHelpActivity_ opens with the year; the activity finishes
        // either way.
        if (!TextUtils.isEmpty(flag)) {
            openActivity(AddHelpActivity_.class, "year", year);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        // The id matches the one on loadData, and true interrupts a running request so a late
        // reply is not parsed after teardown.
        mHelporServer.closeRealm();
        BackgroundExecutor.cancelAll("HelporActivity_loadData", true);
        super.onDestroy();
    }
}
