/*
 * Shows the member's help objects for a year and narrows them by completion state or by a name
 * keyword, opening the records of the tapped object. loadData fetches on a background thread and
 * hands the reply to parseMessages. parseMessages keeps the full list in mHelporList and fills
 * mShowHelporList, the adapter's list, according to the state label's text. The keyword search and
 * the state popup each rebuild mShowHelporList from the full list, so the two filters replace each
 * other rather than combine.
 */
package cn.brilelix.partybuild.ui.help.activity;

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
import cn.brilelix.partybuild.ui.help.adapter.RecordHelpAdapter;
import cn.brilelix.partybuild.ui.help.data.Helpor;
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
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_record_contact)
public class RecordHelpActivity extends XrecycleviewActivity{
    @Extra
    int year;
    @Extra
    String flag;
    @ViewById
    TextView state;
    @ViewById
    EditText keyword;
    @ViewById(R.id.content_root)
    FrameLayout contentRoot;

    UserServer mUserServer = new UserServer();
    private long partyMemberId;
    /**
     * Everything from the last load; only parseMessages replaces it.
     */
    List<Helpor> mHelporList = new ArrayList<>();
    /**
     * Backs the adapter, so it is always cleared and refilled in place.
     */
    List<Helpor> mShowHelporList = new ArrayList<>();
    private ViewPopupWindow mPop;

    @Override
    protected void setUpViews() {
        setBarTitle("帮扶记录", Gravity.CENTER);
        partyMemberId = mUserServer.queryUserFromRealm().getPartyMemberId();
        setNoMoreFooter();
        keyword.setHint("请输入帮扶对象名字");
        // A "personal" flag preselects the unfinished filter that parseMessages applies.
        if ("personal".equals(flag)) {
            state.setText("未完成");
        }
        // The label is hidden in every case, but its text still drives filtering in parseMessages.
        state.setVisibility(View.GONE);
        super.setUpViews();
    }

    @Override
    protected BaseAdapter setBaAdapter() {
        return new RecordHelpAdapter(this, mShowHelporList);
    }

    @Background(id = "RecordHelpActivity_loadData")
    @Override
    protected void loadData() {
        Map<String, Object> map = new HashMap<>();
        map.put("memberId", partyMemberId);
        // A missing extra leaves year at 0, so the current calendar year is sent instead.
        if (year != 0) {
            map.put("year", year);
        } else {
            map.put("year", Calendar.getInstance().get(Calendar.YEAR));
        }
        String servData = NetHelper.getByFieldMap("http://server.example/mobile/help/getPatryHelpObjects", getRetrofit(), map);
        if (checkListException(servData)) return;
        parseMessages(servData);
        refreshView();
    }

    @UiThread
    void parseMessages(String servData) {
        List<Helpor> dateList = new ArrayList<>();
        try {
            JSONObject jsob = new JSONObject(servData);
            // A missing status reads as 0 and takes the error branch, showing desc and leaving
            // both lists empty.
            String status = "" + jsob.optInt("status");
            if (!"0".equals(status)) {
                String data = jsob.optString("data");
                List<Helpor> parsed = new Gson().fromJson(data, new TypeToken<List<Helpor>>() {
                }.getType());
                if (parsed != null) {
                    dateList.addAll(parsed);
                }
            } else {
                //返回出错err
                showToastInUI(jsob.optString("desc"));
            }
        } catch (JSONException e) {
            // After a parse error the lists are still reset, from an empty dateList.
            Loger.e("json parse error-->>" + e.getMessage());
        }

        mHelporList.clear();
        mHelporList.addAll(dateList);

        mShowHelporList.clear();
        // Compares against the exact label text set in state(); "全   部" with its spaces, or any
        // other text, falls through to the full list.
        if ("已完成".equals(state.getText())) {
            for (Helpor helpor : mHelporList) {
                if (helpor.getIsCompleted() == 1) {
                    mShowHelporList.add(helpor);
                }
            }
        } else if ("未完成".equals(state.getText())) {
            for (Helpor helpor : mHelporList) {
                if (helpor.getIsCompleted() == 0) {
                    mShowHelporList.add(helpor);
                }
            }
        } else {
            mShowHelporList.addAll(mHelporList);
        }
    }

    @Click
    void search() {
        // An empty keyword keeps every item whose name is non-empty, since contains("") is true.
        String keywordS = keyword.getText().toString().trim();

        mShowHelporList.clear();
        for (Helpor h : mHelporList) {
            // Items with no name are always dropped, and the state filter is not applied here, so
            // a search undoes any state choice.
            if (!TextUtils.isEmpty(h.getHelpObjectName()) && h.getHelpObjectName().contains(keywordS)) {
                mShowHelporList.add(h);
            }
        }
        refreshView();
    }

    @Click
    void state() {
        // A new popup is built on every tap, and mPop always refers to the latest one.
        View popView = getLayoutInflater().inflate(R.layout.popup_record_contact_state, null);
        mPop = new ViewPopupWindow(popView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        mPop.showAtLocation(contentRoot, Gravity.BOTTOM, 0, 0);
        popView.findViewById(R.id.blank).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPop.dismiss();
            }
        });
        popView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPop.dismiss();
            }
        });

        RadioGroup stateRoot = (RadioGroup)popView.findViewById(R.id.state_root);
        stateRoot.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                mShowHelporList.clear();
                // Each choice rebuilds from the full list, discarding any keyword filter, and sets
                // a label that later loads reuse through parseMessages.
                if (checkedId == R.id.all) {
                    mShowHelporList.addAll(mHelporList);
                    state.setText("全   部");
                } else if (checkedId == R.id.finish) {
                    for (Helpor helpor : mHelporList) {
                        if (helpor.getIsCompleted() == 1) {
                            mShowHelporList.add(helpor);
                        }
                    }
                    state.setText("已完成");
                } else {
                    for (Helpor helpor : mHelporList) {
                        if (helpor.getIsCompleted() == 0) {
                            mShowHelporList.add(helpor);
                        }
                    }
                    state.setText("未完成");
                }
                refreshView();
                mPop.dismiss();
            }
        });
    }

    @Override
    public void onAdapterItemClickListen(Object object) {
        super.onAdapterItemClickListen(object);

        // The adapter is expected to pass a Helpor; its id and name go to openActivity keyed as
        // partyHelpId and helpObjectName.
        Helpor helpor = (Helpor)object;
        Map<String, Object> map = new HashMap<>();
        map.put("partyHelpId", helpor.getId());
        map.put("helpObjectName", helpor.getHelpObjectName());
        openActivity(HelpRecordsActivity_.class, map);
    }

    @Override
    public void onDestroy() {
        BackgroundExecutor.cancelAll("RecordHelpActivity_loadData", true);
        mUserServer.closeRealm();
        // mPop is still null when the state popup was never opened.
        if (mPop != null) {
            mPop.dismiss();
        }
        BackgroundExecutor.cancelAll("RecordHelpActivity_loadData", true);
        super.onDestroy();
    }

}
