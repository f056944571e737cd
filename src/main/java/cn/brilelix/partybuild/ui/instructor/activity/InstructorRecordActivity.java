/*
 * Lists the signed-in party member's guidance objects for one accreditation year. The user can
 * narrow the list by completion state or by enterprise name. loadData fetches the page off the
 * main thread. parseMessages then replaces mInstrCompanyList on the UI thread and rebuilds
 * mShowInstrCompanyList, which is the list the adapter displays. search and the state popup each
 * rebuild mShowInstrCompanyList from the full list and call refreshView. The text of the state
 * label also serves as the current filter, because parseMessages reads it after each load to
 * decide what to show.
 */
package cn.brilelix.partybuild.ui.instructor.activity;

import android.support.annotation.IdRes;
import org.androidannotations.annotations.UiThread;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.ui.base.activity.XrecycleviewActivity;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.instructor.adapter.InstructorRecordAdapter;
import cn.brilelix.partybuild.ui.instructor.data.InstrCompany;
import cn.brilelix.partybuild.ui.pub.data.server.UserServer;
import cn.brilelix.partybuild.util.Loger;
import cn.brilelix.partybuild.view.ViewPopupWindow;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_record_contact)
public class InstructorRecordActivity extends XrecycleviewActivity {

    /**
     * Accreditation year to query. The value 0, which is the int default when the caller passes
     * none, makes loadData fall back to the current calendar year.
     */
    @Extra
    int year;
    /**
     * Only the value personal has an effect: it presets the state label to 未完成 in setUpViews.
     */
    @Extra
    String flag;

    UserServer mUserServer = new UserServer();
    @ViewById
    View blank;
    @ViewById
    EditText keyword;
    @ViewById(R.id.content_root)
    FrameLayout contentRoot;
    @ViewById
    TextView state;

    /**
     * Full result of the last load. Only parseMessages replaces its content; search and the state
     * popup only read from it.
     */
    List<InstrCompany> mInstrCompanyList = new ArrayList<>();
    /**
     * Filtered subset handed to InstructorRecordAdapter. It is cleared and refilled in place,
     * never reassigned, so the adapter keeps the same list object.
     */
    List<InstrCompany> mShowInstrCompanyList = new ArrayList<>();

    private long partyMemberId;
    /**
     * Most recently created state popup. Each state click replaces it, and onDestroy dismisses
     * whichever one is held at that time.
     */
    private ViewPopupWindow mPop;

    @Override
    protected void setUpViews() {
        setBarTitle("指导记录", Gravity.CENTER);
        partyMemberId = mUserServer.queryUserFromRealm().getPartyMemberId();

        setNoMoreFooter();
        // parseMessages reads this label to pick its filter. Presetting it here makes loads on
        // this screen show only objects with fewer effective guides than required.
        if ("personal".equals(flag)) {
            state.setText("未完成");
        }
        super.setUpViews();

    }

    @Override
    protected BaseAdapter setBaAdapter() {
        return new InstructorRecordAdapter(this, mShowInstrCompanyList);
    }

    //Things you want to do in the thread
    @Override
    @Background(id = "InstructorRecordActivity_loadData")
    protected void loadData() {
        Map<String, Object> map = new HashMap<>();
        // A year of 0 means no year was supplied. For example, when the screen is opened without
        // extras, the request asks for the current year.
        if (year != 0) {
            map.put("accreditYear", year);
        } else {
            map.put("accreditYear", Calendar.getInstance().get(Calendar.YEAR));
        }
        String s = NetHelper.getByFieldMap("http://app.example/mobile/partyGuide/getPartyGuideObjectPage",
                getRetrofit(), map);
        // When checkListException returns true, nothing is parsed or refreshed for this response.
        if (checkListException(s)) {
            return;
        }
        // Both calls are queued to the UI thread in this order, so the lists are rebuilt before
        // the view refreshes.
        parseMessages(s);
        refreshView();
    }

    @UiThread
    void parseMessages(String result) {
        List<InstrCompany> temp = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(result);
            // optInt yields 0 for a missing or non-numeric status, so only a nonzero status such
            // as 1 counts as success. Anything else shows the server's desc text instead.
            if (!"0".equals("" + jsonObject.optInt("status"))) {
                String s = jsonObject.optString("data").trim();
                // data is read as a JSON array of objects. A null result from Gson leaves temp
                // empty.
                List<InstrCompany> list = new Gson().fromJson(s, new TypeToken<List<InstrCompany>>() {
                }.getType());
                if (list != null) {
                    temp.addAll(list);
                }
            } else {
                showToastInUI(jsonObject.optString("desc"));
            }
        } catch (JSONException e) {
            // On a malformed body temp stays empty, so the lists below are still cleared and the
            // screen shows no entries.
            Loger.e("json parse error-->>" + e.getMessage());
        }
        mInstrCompanyList.clear();
        mInstrCompanyList.addAll(temp);
        Loger.d(mInstrCompanyList.size());
        mShowInstrCompanyList.clear();
        // Same rule as the popup: an object is complete when its effective guides reach the
        // required count. For example, 3 of 3 is complete and 2 of 3 is not.
        if ("已完成".equals(state.getText())) {
            for (InstrCompany ic : mInstrCompanyList
                    ) {
                if (ic.getObjectYearEffectGuides() >= ic.getObjectYearShouldGuides()) {
                    mShowInstrCompanyList.add(ic);
                }
            }
        } else if ("未完成".equals(state.getText())) {
            for (InstrCompany ic : mInstrCompanyList
                    ) {
                if (ic.getObjectYearEffectGuides() < ic.getObjectYearShouldGuides()) {
                    mShowInstrCompanyList.add(ic);
                }
            }
        } else {
            // Any other label text, such as 全   部 or the layout's initial text, shows the whole
            // list.
            mShowInstrCompanyList.addAll(mInstrCompanyList);
        }
    }

    @Click
    void search() {
        // Search ignores the current state filter and matches against the full list. An empty
        // keyword matches every entry with a nonempty name, because any string contains the empty
        // string.
        String s = keyword.getText().toString().trim();
        mShowInstrCompanyList.clear();
        for (InstrCompany ic : mInstrCompanyList
                ) {
            // Entries without an enterprise name are always left out of search results, even for
            // an empty keyword.
            if (TextUtils.isEmpty(ic.getAccreditEnterpriseName())) {
                continue;
            }
            if (ic.getAccreditEnterpriseName().contains(s)) {
                mShowInstrCompanyList.add(ic);
            }
        }
        refreshView();

    }

    @Click
    void state() {

        // A new popup and view are built on every click. R.id.blank inside this inflated view is
        // the popup's own tap-to-close area, separate from the activity's blank overlay.
        View view = getLayoutInflater().inflate(R.layout.popup_record_contact_state, null);
        mPop = new ViewPopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mPop.showAtLocation(contentRoot, Gravity.BOTTOM, 0, 0);
        // The activity's blank overlay is shown when the popup opens and hidden here, so it is
        // hidden however the popup closes.
        mPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                showView(blank, View.GONE);

            }
        });

        view.findViewById(R.id.blank).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPop.dismiss();
            }
        });
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPop.dismiss();
            }
        });

        RadioGroup rg = (RadioGroup) view.findViewById(R.id.state_root);
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                // Any choice other than all or finish is treated as incomplete. The label text set
                // here is what parseMessages reads on the next load.
                mShowInstrCompanyList.clear();
                if (i == R.id.all) {
                    mShowInstrCompanyList.addAll(mInstrCompanyList);
                    state.setText("全   部");
                } else if (i == R.id.finish) {
                    for (InstrCompany ic : mInstrCompanyList
                            ) {
                        if (ic.getObjectYearEffectGuides() >= ic.getObjectYearShouldGuides()) {
                            mShowInstrCompanyList.add(ic);
                        }
                    }
                    state.setText("已完成");
                } else {
                    for (InstrCompany ic : mInstrCompanyList
                            ) {
                        if (ic.getObjectYearEffectGuides() < ic.getObjectYearShouldGuides()) {
                            mShowInstrCompanyList.add(ic);
                        }
                    }
                    state.setText("未完成");
                }
                refreshView();
                mPop.dismiss();
            }
        });

        showView(blank, View.VISIBLE);
    }

    @SuppressWarnings("all")
    @Override
    public void onAdapterItemClickListen(Object obj) {
        super.onAdapterItemClickListen(obj);
        // The keys below match the extra names of InstructorRecordInfoActivity, which receives
        // them in guideObjectId, objectYearGuides and accreditEnterpriseName.
        InstrCompany ic = (InstrCompany) obj;
        Map<String, Object> map = new HashMap<>();
        map.put("guideObjectId", ic.getId());
        map.put("objectYearGuides", ic.getObjectYearEffectGuides());
        map.put("accreditEnterpriseName", ic.getAccreditEnterpriseName());
        openActivity(InstructorRecordInfoActivity_.class, map);
    }

    @Override
    public void onDestroy() {
        //Cancel pending tasks
        BackgroundExecutor.cancelAll("InstructorRecordActivity_loadData", true);
        // The pending load is cancelled before UserServer is closed and the popup dismissed, so a
        // queued fetch does not start against a closing screen.
        mUserServer.closeRealm();
        if (mPop != null) {
            mPop.dismiss();
        }
        BackgroundExecutor.cancelAll("InstructorRecordActivity_loadData", true);
        super.onDestroy();
    }
}
