/*
 * Shows a member's yearly political examination scores as a two-level list: a summary of eight
 * scored modules and, after a module row is tapped, that module's detail view. loadData fetches
 * the chosen view off the UI thread. parseMainMessages or parseChildMessages then build
 * PoliticalExamContainer rows on the UI thread, copy them into the list shared with the adapter
 * and cache them in mListMap under the current flag. curFalg, year and curPoliticalExamMainItem
 * are the shared state every step reads. Item clicks and setShowMainInfo switch the flag and reuse
 * a cached list when one exists. The year picker clears the cache and reloads, and onDestroy
 * cancels pending loads and closes the reminder popup.
 */
package cn.brilelix.partybuild.ui.politicalexamination.fragment;

import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.ui.base.activity.BaseActivity;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.base.fragment.BaseRecycleFragment;
import cn.brilelix.partybuild.ui.help.activity.HelpActivity_;
import cn.brilelix.partybuild.ui.instructor.activity.InstructorActivity_;
import cn.brilelix.partybuild.ui.organlife.activity.OrganLifeActivity_;
import cn.brilelix.partybuild.ui.partyfee.activity.PartyFeePaymentActivity_;
import cn.brilelix.partybuild.ui.politicalexamination.adapter.PoliticalExaminationAdapter;
import cn.brilelix.partybuild.ui.politicalexamination.adapter.PoliticalExaminationAdapterBaseInfo;
import cn.brilelix.partybuild.ui.politicalexamination.data.PoliticalExamChildCollect;
import cn.brilelix.partybuild.ui.politicalexamination.data.PoliticalExamChildItem;
import cn.brilelix.partybuild.ui.politicalexamination.data.PoliticalExamContainer;
import cn.brilelix.partybuild.ui.politicalexamination.data.PoliticalExamMainCollect;
import cn.brilelix.partybuild.ui.politicalexamination.data.PoliticalExamMainItem;
import cn.brilelix.partybuild.ui.promise.activity.PromiseActivity_;
import cn.brilelix.partybuild.ui.pub.activity.RulesActivity_;
import cn.brilelix.partybuild.ui.visitcontact.activity.VisitContactActivity_;
import cn.brilelix.partybuild.util.DensityUtil;
import cn.brilelix.partybuild.util.Loger;
import cn.brilelix.partybuild.util.StringUtil;
import cn.brilelix.partybuild.view.ViewPopupWindow;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OperHandle because setBaAdapter registers this fragment with the adapter, which then
 * calls onOperRemind and onOperGo.
 */
@EFragment(R.layout.fragment_political_examination)
public class PoliticalExaminationFragment extends BaseRecycleFragment implements PoliticalExaminationAdapterBaseInfo.OperHandle {
    /**
     * Flag of the summary view. Module rows carry the flags "1" to "8", which key the detail lists
     * in mListMap and the cases in getPoliticalExamChildCollect.
     */
    public final static String FLAG_HEAD = "FLAG_HEAD";
    public final static String TAG = PoliticalExaminationFragment.class.getName();

    @ViewById
    TextView rule;
    @ViewById
    RelativeLayout bar;
    @ViewById
    TextView score;

    @ViewById(R.id.year)
    TextView tvYear;
    ViewPopupWindow mPop;
    /**
     * Year sent with every request. It starts at the current calendar year and changes only
     * through the year picker.
     */
    private int year;


    /**
     * This is the same list instance the adapter was built with, so every refresh clears and
     * refills it in place; assigning a new list would leave the adapter showing the old one.
     */
    List<PoliticalExamContainer> mPoliticalExamContainerList = new ArrayList<>();
    /**
     * Cache of built rows per flag, so revisiting a view skips the network; entries are cleared
     * when the year changes.
     */
    Map<String, List<PoliticalExamContainer>> mListMap = new HashMap<>();

    /**
     * Module row last tapped. It is null until the first tap, and both the detail request and the
     * detail summary read it, so the detail path needs it set first.
     */
    private PoliticalExamMainItem curPoliticalExamMainItem;
    /**
     * Which view is shown: FLAG_HEAD for the summary, otherwise the flag of the tapped module.
     */
    private String curFalg = FLAG_HEAD;

    @AfterViews
    void setViews() {
        // On API 19 and above, except API 21, the bar gets 35dp of top padding and 10dp on the
        // other sides. On other versions the bar keeps its layout padding.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT != Build.VERSION_CODES.LOLLIPOP) { //4.4以上
            int appHeight = DensityUtil.dip2px(getActivity(), 10);
            int top = DensityUtil.dip2px(getActivity(), 35);
            bar.setPadding(appHeight, top, appHeight, appHeight);
        }
        setNoMoreFooter();
        // The initial year is read from the device clock, so the first summary request asks for
        // the current year.
        year = Calendar.getInstance().get(Calendar.YEAR);
        tvYear.setText(year + "年");
    }

    @Override
    protected BaseAdapter setBaAdapter() {
        PoliticalExaminationAdapter adapter = new PoliticalExaminationAdapter(getActivity(), mPoliticalExamContainerList);
        adapter.setOperHandle(this);
        return adapter;
    }

    /**
     * Runs on the AndroidAnnotations background executor under the id "loadData", which is the id
     * onDestroy cancels. The summary request sends only the year; a detail request also sends the
     * tapped module's module value.
     */
    @Override
    @Background(id = "loadData")
    protected void loadData() {
        if (checkActvityIsDestroy()) return;
        String response = null;
        Map<String, Object> map = new HashMap<>();
        map.put("year", year);
        // The flag is captured before the blocking request, so the reply can be matched to the
        // view that asked for it.
        String flag = curFalg;
        if (FLAG_HEAD.equals(flag)) {
            response = NetHelper.getByFieldMap("http://api.example/mobile/memberStaticsScore/getStaticsScore", ((BaseActivity) getActivity()).getRetrofit(), map);
        } else {
            map.put("module", curPoliticalExamMainItem.getModule());
            response = NetHelper.getByFieldMap("http://api.example/mobile/memberStaticsScore/getStaticsScoreDetail", ((BaseActivity) getActivity()).getRetrofit(), map);
        }

        if (checkListException(response)) return;
        // A response for a view that is no longer selected is dropped.
        if (!flag.equals(curFalg)) return;
        if (FLAG_HEAD.equals(flag)) {
            parseMainMessages(response);
        } else {
            parseChildMessages(response);
        }
    }

    /**
     * Runs on the UI thread because it replaces the adapter's rows and calls refreshView.
     */
    @UiThread(id = "parseChildMessages")
    void parseChildMessages(String response) {
        List child = new ArrayList<>();
        try {
            JSONObject mJson = new JSONObject(response);
            // A status of 0 only toasts desc and builds no rows. optInt also returns 0 when the
            // key is missing. The list is then cleared and shown empty.
            if ("0".equals("" + mJson.optInt("status"))) {
                showToastInUI(getActivity(), mJson.optString("desc"));
            } else {
                // The summary row is added before data is checked, so a successful reply with
                // empty data still shows one row.
                PoliticalExamContainer collest = parseChildExamCollect();
                child.add(collest);

                String data = mJson.optString("data");
                if (StringUtil.isNotNull(data)) {
                    PoliticalExamContainer items = parseChildExamItems(data);
                    child.add(items);
                }

            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }
        mPoliticalExamContainerList.clear();
        mPoliticalExamContainerList.addAll(child);
        // Only a successful result is cached, so a failed flag is fetched again on the next visit.
        if (!child.isEmpty()) {
            mListMap.put(curFalg, child);
        }
        refreshView();

    }

    @UiThread(id = "parseMainMessages")
    void parseMainMessages(String response) {
        //解析
        List<PoliticalExamContainer> mainList = new ArrayList<>();
        try {
            JSONObject mJson = new JSONObject(response);
            // The status check works as in the detail path: a status of 0 or a missing key only
            // shows desc.
            if ("0".equals("" + mJson.optInt("status"))) {
                showToastInUI(getActivity(), mJson.optString("desc"));
            } else {
                String data = mJson.optString("data");
                if (StringUtil.isNotNull(data)) {
                    JSONObject dataJson = new JSONObject(data);
                    String scoreStr = dataJson.optString("totalScore");
                    // A missing or empty totalScore is shown as blank text instead of a
                    // placeholder.
                    if (!StringUtil.isNotNull(scoreStr)) {
                        scoreStr = "";
                    }
                    setTextValueWithCheckNotNull(score, scoreStr);
                    PoliticalExamContainer collest = parseMainExamCollect(dataJson.optInt("punishCount"));
                    mainList.add(collest);

                    PoliticalExamContainer items = parseMainExamItems(dataJson);
                    mainList.add(items);
                }
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }

        //刷新
        mPoliticalExamContainerList.clear();
        mPoliticalExamContainerList.addAll(mainList);
        // Unlike the detail path, this list is stored even when it is empty. The summary is then
        // not fetched again until a new year clears the cache.
        mListMap.put(curFalg, mainList);
        refreshView();
    }

    /**
     * Example: a punishCount of 3 gives "存在", while a count of 0 or a negative count gives "不存在".
     */
    private PoliticalExamContainer parseMainExamCollect(int punishCount) {
        PoliticalExamContainer container = new PoliticalExamContainer(PoliticalExamContainer.TYPE_MAIN_COLLECT);
        if (punishCount > 0) {
            container.setPoliticalExamMainCollect(new PoliticalExamMainCollect("存在"));
        } else {
            container.setPoliticalExamMainCollect(new PoliticalExamMainCollect("不存在"));
        }
        return container;
    }

    /**
     * Builds one fixed header row with score 0, then one row per module with its score read from
     * the matching key; a missing key scores 0 through optInt. The strings "1" to "8" are the
     * values that the case labels of getPoliticalExamChildCollect expect.
     */
    private PoliticalExamContainer parseMainExamItems(JSONObject dataJson) {
        List<PoliticalExamMainItem> items = new ArrayList<>();
        items.add(new PoliticalExamMainItem(true, "政治体检项", 0, true, "head", "head"));
        items.add(new PoliticalExamMainItem(false, "党费缴纳", dataJson.optInt("dfjnScore"), true, "PartyFee", "1"));
        items.add(new PoliticalExamMainItem(false, "组织生活", dataJson.optInt("zzshScore"), true, "ZZSH", "2"));
        items.add(new PoliticalExamMainItem(false, "党员公开承诺", dataJson.optInt("fwcnScore"), false, "GKCN", "3"));
        items.add(new PoliticalExamMainItem(false, "民主评议", dataJson.optInt("mzpyScore"), false, "MZPY", "4"));
        items.add(new PoliticalExamMainItem(false, "服务群众", dataJson.optInt("serveMassesScore"), false, "FWQZ", "5"));
        items.add(new PoliticalExamMainItem(false, "微心愿", dataJson.optInt("wxyScore"), false, "WXY", "6"));
        items.add(new PoliticalExamMainItem(false, "教育培训", dataJson.optInt("jypxScore"), false, "JYPX", "7"));
        items.add(new PoliticalExamMainItem(false, "奖励表彰", dataJson.optInt("jlbzScore"), false, "JLBZ", "8"));
        PoliticalExamContainer container = new PoliticalExamContainer(PoliticalExamContainer.TYPE_MAIN_ITEMS);
        container.setPoliticalExamMainItems(items);
        return container;
    }

    /**
     * The summary depends only on curFalg and curPoliticalExamMainItem, not on the reply body.
     */
    private PoliticalExamContainer parseChildExamCollect() {
        PoliticalExamContainer container = new PoliticalExamContainer(PoliticalExamContainer.TYPE_CHILD_COLLECT);
        container.setPoliticalExamChildCollect(getPoliticalExamChildCollect(curFalg));
        return container;
    }

    /**
     * Switches on curFalg and fills in per-module constants with the tapped row's name and score.
     * For example, flag "2" gives (true, name, 40, score). Any flag outside "1" to "8" leaves the
     * result null.
     */
    private PoliticalExamChildCollect getPoliticalExamChildCollect(String flag) {
        PoliticalExamChildCollect collect = null;
        switch (curFalg) {
            case "1":
                collect = new PoliticalExamChildCollect(true, curPoliticalExamMainItem.getName(), 10, curPoliticalExamMainItem.getScore());
                break;
            case "2":
                collect = new PoliticalExamChildCollect(true, curPoliticalExamMainItem.getName(), 40, curPoliticalExamMainItem.getScore());
                break;
            case "3":
                collect = new PoliticalExamChildCollect(false, curPoliticalExamMainItem.getName(), 5, curPoliticalExamMainItem.getScore());
                break;
            case "4":
                collect = new PoliticalExamChildCollect(false, curPoliticalExamMainItem.getName(), 15, curPoliticalExamMainItem.getScore());
                break;
            case "5":
                collect = new PoliticalExamChildCollect(false, curPoliticalExamMainItem.getName(), 40, curPoliticalExamMainItem.getScore());
                break;
            case "6":
                collect = new PoliticalExamChildCollect(false, curPoliticalExamMainItem.getName(), 5, curPoliticalExamMainItem.getScore());
                break;
            case "7":
                collect = new PoliticalExamChildCollect(false, curPoliticalExamMainItem.getName(), 15, curPoliticalExamMainItem.getScore());
                break;
            case "8":
                collect = new PoliticalExamChildCollect(false, curPoliticalExamMainItem.getName(), 15, curPoliticalExamMainItem.getScore());
                break;
        }
        return collect;
    }

    /**
     * Gson maps the data array into PoliticalExamChildItem objects. This row also gets its own
     * summary, built the same way as the summary row.
     */
    private PoliticalExamContainer parseChildExamItems(String data) {
        List<PoliticalExamChildItem> chilItems = new ArrayList<PoliticalExamChildItem>();
        chilItems.addAll(new Gson().fromJson(data, new TypeToken<List<PoliticalExamChildItem>>() {
        }.getType()));
        PoliticalExamContainer container = new PoliticalExamContainer(PoliticalExamContainer.TYPE_CHILD_ITEMS);
        container.setPoliticalExamChildCollect(getPoliticalExamChildCollect(curFalg));
        container.setPoliticalExamChildItems(chilItems);

        return container;
    }


    @Override
    public void onAdapterItemClickListen(Object t) {
        super.onAdapterItemClickListen(t);
        // Entering a detail view greys the year label and hides it along with the rule link;
        // year() also ignores taps unless the summary is shown.
        tvYear.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.color666));
        showView(tvYear, View.GONE);
        showView(rule, View.GONE);
        // Every click routed here is cast to PoliticalExamMainItem, so any other row object would
        // throw ClassCastException.
        curPoliticalExamMainItem = (PoliticalExamMainItem) t;
        curFalg = curPoliticalExamMainItem.getFlag();
        // A cached list is shown again without a network call. Otherwise loadData runs on the
        // background thread.
        List<PoliticalExamContainer> list = mListMap.get(curFalg);
        if (list != null) {
            mPoliticalExamContainerList.clear();
            mPoliticalExamContainerList.addAll(list);
            refreshView();

        } else {
            loadData();
        }
    }

    @Click
    void back() {
        getActivity().onBackPressed();
    }

    @Click
    void rule() {
        Map<String, Object> extr = new HashMap<>();
        extr.put("content", getString(R.string.political_exam_rules));
        extr.put("title", "得分规则");
        openActivity(RulesActivity_.class, getActivity(), extr);
    }

    @Click
    void year() {
        // The picker only opens in the summary view.
        if (!FLAG_HEAD.equals(curFalg)) return;
        Calendar minYear = Calendar.getInstance();
        // The earliest selectable year is 2017.
        minYear.set(Calendar.YEAR, 2017);
        TimePickerView pvTime = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                year = calendar.get(Calendar.YEAR);
                tvYear.setText(year + "年");
                // The whole cache is cleared, because every cached list belongs to the previous
                // year; the reload then fetches the view that is current, which is the summary.
                mListMap.clear();
                loadData();
            }
        }).setRangDate(minYear, null)
                .setType(new boolean[]{true, false, false, false, false, false})
                .build();
        // Preselects the year currently shown.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        pvTime.setDate(calendar);
        pvTime.show();
    }

    @Override
    public void onOperRemind() {
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.popup_political_exam_remind, null);
        // The popup fills the whole window, and the content box inside it is narrowed by the
        // margins below.
        mPop = new ViewPopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mPop.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        LinearLayout content = (LinearLayout) view.findViewById(R.id.content_root);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) content.getLayoutParams();
        // 修改宽
        int X = DensityUtil.getScreenWidthAndHeight(getActivity())[0];
        // Each side margin is one sixth of the screen width, which leaves the content two thirds
        // wide. For example, a 1080 px wide screen gives 180 px margins and 720 px of content.
        params.leftMargin = X / 6;
        params.rightMargin = X / 6;

        // Both the confirm button and the blank area dismiss the popup. mPop is kept in a field so
        // onDestroy can dismiss it too.
        view.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPop.dismiss();
            }
        });
        view.findViewById(R.id.blank).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPop.dismiss();
            }
        });
    }

    @Override
    public void onOperGo(String name) {
        // The first three names must match the row names from parseMainExamItems exactly, while
        // the last three match by substring. Any other name opens nothing.
        if ("党费缴纳".equals(name)) {
            openActivity(PartyFeePaymentActivity_.class, getActivity());
        } else if ("组织生活".equals(name)) {
            openActivity(OrganLifeActivity_.class, getActivity());
        } else if ("党员公开承诺".equals(name)) {
            openActivity(PromiseActivity_.class, getActivity());
        } else if (name.contains("党建指导")) {
            openActivity(InstructorActivity_.class, getActivity());
        } else if (name.contains("走访联系")) {
            openActivity(VisitContactActivity_.class, getActivity());
        } else if (name.contains("结对帮扶")) {
            openActivity(HelpActivity_.class, getActivity());
        }
    }


    /**
     * Lets callers outside the fragment tell whether the summary or a detail view is shown.
     */
    public String getCurFalg() {
        return curFalg;
    }

    /**
     * Returns to the summary view: it restores the white year label, shows the year and rule
     * again, and reuses the cached summary or fetches it.
     */
    public void setShowMainInfo() {
        curFalg = FLAG_HEAD;
        tvYear.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorWhite));
        showView(tvYear, View.VISIBLE);
        showView(rule, View.VISIBLE);
        List<PoliticalExamContainer> list = mListMap.get(curFalg);
        if (list != null) {
            mPoliticalExamContainerList.clear();
            mPoliticalExamContainerList.addAll(list);
            refreshView();
        } else {
            loadData();
        }
    }

    @Override
    public void onDestroy() {
        if (null != mPop) {
            mPop.dismiss();
        }
        // Cancels every task started under the "loadData" id and allows running ones to be
        // interrupted, after the reminder popup is dismissed.
        BackgroundExecutor.cancelAll("loadData", true);
        super.onDestroy();

    }
}
