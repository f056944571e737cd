/*
 * Shows one year's visit contacts for the logged-in party member in a recycler list, with a
 * keyword search and a completion-state filter. loadData runs off the main thread and sends
 * partyMemberId and a year, which is the extra or else the current calendar year. It hands the
 * response to parseMessages, which refills mContactorList as the master copy and rebuilds
 * mShowContactorList, the list the adapter draws. search and the state popup each rebuild
 * mShowContactorList from the master copy and then call refreshView, so filtering never removes
 * loaded contacts. Tapping a row opens VisitRecordsActivity_ for that contact.
 */
package cn.brilelix.partybuild.ui.visitcontact.activity;

import android.support.annotation.IdRes;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.ui.base.activity.XrecycleviewActivity;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.pub.data.server.UserServer;
import cn.brilelix.partybuild.ui.visitcontact.adapter.RecordContactAdapter;
import cn.brilelix.partybuild.ui.visitcontact.data.Contactor;
import cn.brilelix.partybuild.util.Loger;
import cn.brilelix.partybuild.view.ViewPopupWindow;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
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
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_record_contact)
public class RecordContactActivity extends XrecycleviewActivity {

    /**
     * Zero, the int default when no extra is passed, makes loadData send the current calendar year
     * instead.
     */
    @Extra
    int year;
    /**
     * Only the value "personal" is checked; it presets the state label so that the first load
     * shows only contacts whose isCompleted is 0.
     */
    @Extra
    String flag;
    @ViewById
    TextView state;
    @ViewById
    EditText keyword;
    @ViewById(R.id.content_root)
    FrameLayout contentRoot;

    /**
     * Replaced by a new popup on every state() click; onDestroy dismisses whichever one was
     * created last.
     */
    private ViewPopupWindow mPop;
    private long partyMemberId;
    UserServer mUserServer = new UserServer();
    /**
     * Master copy of the last load; only parseMessages writes to it.
     */
    List<Contactor> mContactorList = new ArrayList<>();
    /**
     * Handed by reference to the adapter in setBaAdapter, so clearing and refilling this list
     * followed by refreshView changes what is drawn.
     */
    List<Contactor> mShowContactorList = new ArrayList<>();

    @Override
    protected void setUpViews() {
        setBarTitle("走访记录", 17);
        partyMemberId = mUserServer.queryUserFromRealm().getPartyMemberId();
        setNoMoreFooter();
        if ("personal".equals(flag)) {
            state.setText("未完成");
        }
        // Hiding the view keeps its text, and parseMessages filters by that text, so a preset
        // label still applies.
        state.setVisibility(View.GONE);
        super.setUpViews();
    }

    @Override
    protected BaseAdapter setBaAdapter() {
        return new RecordContactAdapter(this, mShowContactorList);
    }

    @Override
    @Background(id = "RecordContactActivity_loadData")
    protected void loadData() {
        Map<String, Object> params = new HashMap<>();
        params.put("partyMemberId", partyMemberId);
        // For example, with no year extra the request carries Calendar's current year.
        if (year != 0) {
            params.put("year", year);
        } else {
            params.put("year", Calendar.getInstance().get(Calendar.YEAR));
        }
        String data = NetHelper.getByFieldMap("http://api.server.example/mobile/visit/getPatryVisitObjects", getRetrofit(), params);
        // When this returns true, parseMessages and refreshView are skipped and the lists keep
        // their previous contents.
        if (checkListException(data)) {
            return;
        }
        parseMessages(data);
        refreshView();
    }

    @UiThread
    void parseMessages(String data) {
        List<Contactor> list = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(data);
            int status = jsonObject.optInt("status");
            // optInt yields 0 for a missing or non-numeric status, so such a response also takes
            // this branch and shows desc.
            if ("0".equals(status + "")) {
                String msg = jsonObject.optString("desc");
                showToastInUI(msg);
            } else {
                String objData = jsonObject.optString("data");
                // optString returns an empty string, not null, for a missing key, so this check
                // passes and the arrList null check handles an empty result from Gson.
                if (objData != null) {
                    Gson mGson = new Gson();
                    List<Contactor> arrList = mGson.fromJson(objData, new TypeToken<List<Contactor>>() {
                    }.getType());
                    if (arrList != null) {
                        list.addAll(arrList);
                    }
                }
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        } catch (JsonParseException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }

        mContactorList.clear();
        mContactorList.addAll(list);
        mShowContactorList.clear();
        // Reapplies whichever filter the label records. For example, after the finish option is
        // chosen, a reload keeps only items whose isCompleted is 1. The label set by the all
        // option matches neither test, so the else branch shows everything.
        if (state != null && "已完成".equals(state.getText())) {
            for (Contactor item : mContactorList) {
                if (item.getIsCompleted() == 1) {
                    mShowContactorList.add(item);
                }
            }
        } else if (state != null && "未完成".equals(state.getText())) {
            for (Contactor item : mContactorList) {
                if (item.getIsCompleted() == 0) {
                    mShowContactorList.add(item);
                }
            }
        } else {
            mShowContactorList.addAll(mContactorList);
        }
    }

    @Click
    void search() {
        // Trimmed key. An empty key matches every item that has a non-empty name or address,
        // because contains("") is true. Items with both fields empty are never shown by a search.
        String key = keyword.getText().toString().trim();
        // Rebuilds from the full list, so a search ignores the current state filter.
        mShowContactorList.clear();
        for (Contactor item : mContactorList) {
            // && binds tighter than ||, so an item matches on either its name or its address.
            if (!TextUtils.isEmpty(item.getVisitObjectName()) && item.getVisitObjectName().contains(key) ||
                    !TextUtils.isEmpty(item.getAddress()) && item.getAddress().contains(key)) {
                mShowContactorList.add(item);
            }
        }
        refreshView();
    }

    @Click
    void state() {
        // A fresh view and popup are created on each click; listeners are attached to this new
        // view only.
        View view = getLayoutInflater().inflate(R.layout.popup_record_contact_state, null);
        mPop = new ViewPopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        mPop.showAtLocation(contentRoot, Gravity.BOTTOM, 0, 0);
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
        RadioGroup group = (RadioGroup) view.findViewById(R.id.state_root);
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int id) {
                // The label is set alongside each list rebuild so that later reloads in
                // parseMessages reapply the same filter.
                mShowContactorList.clear();
                switch (id) {
                    case R.id.all:
                        mShowContactorList.addAll(mContactorList);
                        state.setText("全   部");
                        break;
                    case R.id.finish:
                        for (Contactor item : mContactorList) {
                            if (item.getIsCompleted() == 1) {
                                mShowContactorList.add(item);
                            }
                        }
                        state.setText("已完成");
                        break;
                    // Any id other than all or finish, including the unfinished option, selects
                    // items whose isCompleted is 0.
                    default:
                        for (Contactor item : mContactorList) {
                            if (item.getIsCompleted() == 0) {
                                mShowContactorList.add(item);
                            }
                        }
                        state.setText("未完成");
                        break;
                }
                refreshView();
                mPop.dismiss();
            }
        });
    }

    @Override
    public void onAdapterItemClickListen(Object item) {
        super.onAdapterItemClickListen(item);
        // The cast relies on the adapter's rows being the Contactor objects from
        // mShowContactorList.
        Contactor contactor = (Contactor) item;
        Map<String, Object> map = new HashMap<>();
        map.put("partyVisitId", contactor.getId());
        map.put("visitObjectName", contactor.getVisitObjectName());
        openActivity(VisitRecordsActivity_.class, map);
    }

    @Override
    public void onDestroy() {
        // Uses the same id as loadData's @Background; true also interrupts a load that is already
        // running, not just queued ones.
        BackgroundExecutor.cancelAll("RecordContactActivity_loadData", true);
        // Releases the Realm that UserServer opened for queryUserFromRealm in setUpViews.
        mUserServer.closeRealm();
        if (mPop != null) {
            mPop.dismiss();
        }
        super.onDestroy();
    }
}
