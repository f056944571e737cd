/*
 * Shows the detail of one promise record, fetched by id and type, in an expandable list with an
 * info header and a verification footer. setViews inflates the header and footer and starts
 * loadData, which runs off the UI thread and hands the raw response to parseMessages on the UI
 * thread. parseMessages fills the single shared model and calls setData, which fills the header,
 * rebuilds the adapter and calls setCheckState. setCheckState then sets the edit and execute
 * controls and, through setBottonBackground, the verification badge. onResume reloads every time,
 * so the screen refreshes after returning from the edit or execute screens.
 */
package cn.brilelix.partybuild.ui.promise.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.ui.base.activity.ToolBarBaseActivity;
import cn.brilelix.partybuild.ui.promise.adapter.PromiseExpandListAdapter;
import cn.brilelix.partybuild.ui.promise.data.PromiseDetailModel;
import cn.brilelix.partybuild.ui.promise.data.PromiseItemModel;
import cn.brilelix.partybuild.ui.promise.data.PromiseVerModel;
import cn.brilelix.partybuild.ui.pub.data.User;
import cn.brilelix.partybuild.ui.pub.data.server.UserServer;
import cn.brilelix.partybuild.util.DateUtil;
import cn.brilelix.partybuild.util.Loger;
import cn.brilelix.partybuild.util.StringUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_promise_branch_detail)
public class PromiseDetailBranchActivity extends ToolBarBaseActivity {

    /**
     * Decides which header fields setData fills: "partyOrg" hides the person row, "partyMem" shows
     * it, and any other value fills neither branch. It is sent to the server only when non-empty.
     */
    @Extra
    String type;//partyMem partyOrg
    /**
     * Always sent as the "id" request parameter; stays 0 if the starting intent carried no such
     * extra.
     */
    @Extra
    long id;

    @ViewById
    ExpandableListView expandListView;

    /**
     * Header and footer widgets are looked up by hand in setViews because they live in separately
     * inflated layouts, not in the activity content view.
     */
    private TextView title;
    private TextView name;
    private TextView sex;
    private TextView time;
    private TextView jobResponsibilities;
    private TextView partment;
    private Button stateComplete;   //完成状态
    private LinearLayout topView;

    private LinearLayout layoutPerson;  //是党员还是党组织标识
    private TextView joinDate;

    private TextView execute;       //执行
    private TextView checkTime;     //审核时间
    private TextView checkResult;   //审核结果
    private TextView checkPerson;
    private TextView checkContent;
    private Button stateCheck;      //审核状态
    private LinearLayout footView;
    private LinearLayout layoutCheckDetail; //审核详情
    private LinearLayout layoutCompleteDetail;
    private ImageView imgRightCheck;    //审核图标

    private ImageView editButton;

    /**
     * Needed by setCheckState to decide whether the current user owns the shown promise.
     */
    User user;
    /**
     * One instance is reused across reloads: parseMessages overwrites only the fields present in a
     * response, so a field missing from a later response keeps its earlier value.
     */
    PromiseDetailModel model = new PromiseDetailModel();
    /**
     * Null until the first setData call, which creates a fresh adapter on every reload.
     */
    PromiseExpandListAdapter adapter;
    UserServer mUserServer = new UserServer();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Loaded before super.onCreate because the view-binding callback that runs setViews fires
        // during creation, and later code reads user.
        user = mUserServer.queryUserFromRealm();
        super.onCreate(savedInstanceState);
    }

    @AfterViews
    void setViews() {
        setBarTitle("承诺践诺", 17);
        // Inflated with no parent and added as a list header; both header and footer are attached
        // here, before setData sets any adapter.
        topView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.adapter_promise_detail_top, null);
        title = (TextView) topView.findViewById(R.id.title);
        name = (TextView) topView.findViewById(R.id.name);
        sex = (TextView) topView.findViewById(R.id.sex);
        time = (TextView) topView.findViewById(R.id.time);
        joinDate = (TextView) topView.findViewById(R.id.joinDate);
        jobResponsibilities = (TextView) topView.findViewById(R.id.jobResponsibilities);
        partment = (TextView) topView.findViewById(R.id.partment);
        editButton = (ImageView) topView.findViewById(R.id.editButton);
        layoutPerson = (LinearLayout) topView.findViewById(R.id.layoutPerson);

        footView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.adapter_promise_detail_bottom, null);

        imgRightCheck = (ImageView) footView.findViewById(R.id.imgRightCheck);
        layoutCheckDetail = (LinearLayout) footView.findViewById(R.id.layoutCheckDetail);
        layoutCompleteDetail = (LinearLayout) footView.findViewById(R.id.layoutCompleteDetail);
        stateComplete = (Button) footView.findViewById(R.id.stateComplete);
        execute = (TextView) footView.findViewById(R.id.execute);
        stateCheck = (Button) footView.findViewById(R.id.stateCheck);
        checkTime = (TextView) footView.findViewById(R.id.checkTime);
        checkResult = (TextView) footView.findViewById(R.id.checkResult);
        checkPerson = (TextView) footView.findViewById(R.id.checkPerson);
        checkContent = (TextView) footView.findViewById(R.id.checkContent);

        expandListView.addHeaderView(topView);
        expandListView.addFooterView(footView);

        // On first start this call and the one in onResume both start a load; they share one task
        // id, so onDestroy cancels either. The dialog is dismissed at the start of parseMessages.
        loadData();
        showProgressDialog(R.string.please_wait, R.string.loding);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads every time the screen comes back, for example after the edit or execute screen
        // closes.
        loadData();
    }

    /**
     * Ownership means the promise's memId equals the current user's party member id; only the
     * owner sees the footer. Every listener is set or cleared on each call, because this runs
     * after every reload and the status may have changed since.
     */
    public void setCheckState() {
        if (model.getMemId() == user.getPartyMemberId()) {
            footView.setVisibility(View.VISIBLE);
        } else {
            footView.setVisibility(View.GONE);
        }
        // A verified ("success") promise can no longer be edited; its owner instead gets two entry
        // points, the toolbar right text and the footer link, both opening the execute screen with
        // id, title and type "partyMem".
        if (model != null && StringUtil.isNotEmpty(model.getVerifyStatus()) && model.getVerifyStatus().equals("success")) {
            editButton.setVisibility(View.GONE);
            editButton.setOnClickListener(null);
            if (model.getMemId() == user.getPartyMemberId()) {
                setRightText("执行");
                rightText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put("id", model.getId());
                        map.put("promiseTitle", model.getPromiseTitle());
                        map.put("type", "partyMem");
                        openActivity(PromiseExecuteActivity_.class, map);
                    }
                });
                execute.setVisibility(View.VISIBLE);
                execute.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put("id", model.getId());
                        map.put("promiseTitle", model.getPromiseTitle());
                        map.put("type", "partyMem");
                        openActivity(PromiseExecuteActivity_.class, map);
                    }
                });
            } else {
                setRightText("");
                rightText.setOnClickListener(null);
                execute.setVisibility(View.GONE);
                execute.setOnClickListener(null);
            }

        } else {
            // Unverified or rejected: the owner gets the edit button, which opens the edit screen
            // with id and type "partyMem".
            if (model.getMemId() == user.getPartyMemberId()) {
                editButton.setVisibility(View.VISIBLE);
                editButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put("id", model.getId());
                        map.put("type", "partyMem");
                        openActivity(PromiseEditActivity_.class, map);
                    }
                });
            } else {
                editButton.setVisibility(View.GONE);
            }
            setRightText("");
            rightText.setOnClickListener(null);
            // INVISIBLE here keeps the link's space in the footer, whereas the non-owner case
            // under "success" uses GONE and collapses it.
            execute.setVisibility(View.INVISIBLE);
            execute.setOnClickListener(null);
        }
        setBottonBackground(stateCheck);
    }

    /**
     * Takes the first verification record, or an empty PromiseVerModel when there is none. Three
     * independent checks match "notVef", "success" and "failed"; any other status leaves the
     * button unchanged. Example: "failed" with a vefDate produces a red button, fills the time
     * line and shows the toggle icon. Detail lines are written only when their value is non-empty,
     * so text from an earlier reload can remain.
     */
    public void setBottonBackground(Button button) {
        PromiseVerModel verModel = new PromiseVerModel();
        if (model.getVerModelList() != null && model.getVerModelList().size() > 0) {
            verModel = model.getVerModelList().get(0);
        }
        if (model != null && StringUtil.isNotEmpty(model.getVerifyStatus()) && model.getVerifyStatus().equals("notVef")) {
            button.setBackgroundResource(R.drawable.bg_line_button_yellow);
            button.setTextColor(getResources().getColor(R.color.colorFfa200));
            button.setText("未审核");
            imgRightCheck.setVisibility(View.GONE);
            imgRightCheck.setOnClickListener(null);
            layoutCheckDetail.setVisibility(View.GONE);
        }
        if (model != null && StringUtil.isNotEmpty(model.getVerifyStatus()) && model.getVerifyStatus().equals("success")) {
            button.setBackgroundResource(R.drawable.bg_line_button_green);
            button.setTextColor(getResources().getColor(R.color.integration_basic_line));
            button.setText("已通过");
            if (verModel != null && StringUtil.isNotEmpty(verModel.getVefDate())) {
                checkTime.setText("审核时间： " + verModel.getVefDate());
            }
            checkResult.setText("审核结果：  已通过");
            if (verModel != null && StringUtil.isNotEmpty(verModel.getVefMemName())) {
                checkPerson.setText("审  核  人： " + verModel.getVefMemName());
            }
            if (verModel != null && StringUtil.isNotEmpty(verModel.getVefContent())) {
                checkContent.setText("审核内容" + verModel.getVefContent());
            }
            imgRightCheck.setVisibility(View.VISIBLE);
            imgRightCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the icon toggles the verification detail open or closed; the
                    // "notVef" case hides that detail and removes the listener.
                    if (layoutCheckDetail.getVisibility() == View.VISIBLE) {
                        layoutCheckDetail.setVisibility(View.GONE);
                    } else {
                        layoutCheckDetail.setVisibility(View.VISIBLE);
                    }

                }
            });
        }
        if (model != null && StringUtil.isNotEmpty(model.getVerifyStatus()) && model.getVerifyStatus().equals("failed")) {
            button.setBackgroundResource(R.drawable.bg_line_button_red);
            button.setTextColor(getResources().getColor(R.color.color_claim_state_no));
            button.setText("未通过");
            if (verModel != null && StringUtil.isNotEmpty(verModel.getVefDate())) {
                checkTime.setText("审核时间： " + verModel.getVefDate());
            }
            checkResult.setText("审核结果： 未通过");
            if (verModel != null && StringUtil.isNotEmpty(verModel.getVefMemName())) {
                checkPerson.setText("审  核  人： " + verModel.getVefMemName());
            }
            if (verModel != null && StringUtil.isNotEmpty(verModel.getVefContent())) {
                checkContent.setText("审核内容： " + verModel.getVefContent());
            }
            imgRightCheck.setVisibility(View.VISIBLE);
            imgRightCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (layoutCheckDetail.getVisibility() == View.VISIBLE) {
                        layoutCheckDetail.setVisibility(View.GONE);
                    } else {
                        layoutCheckDetail.setVisibility(View.VISIBLE);
                    }

                }
            });
        }
    }

    /**
     * The task id is the one onDestroy passes to cancelAll. If checkException reports a problem,
     * the method returns without calling parseMessages.
     */
    @Background(id = "PromiseDetailBranchActivity_loadData")
    protected void loadData() {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        if (StringUtil.isNotEmpty(type)) {
            map.put("type", type);
        }
        String servData = NetHelper.getByFieldMap("http://partybuild.example/mobile/promise/getDetail", getRetrofit(), map);
        if (checkException(servData)) {
            return;
        }
        parseMessages(servData);
    }


    /**
     * Runs on the UI thread. A status of 0 only shows the server's desc as a toast, but the item
     * list is still cleared below and setData still runs with the previous model fields.
     */
    @UiThread
    void parseMessages(String servData) {
        dismissProgressDialog();
        List<PromiseItemModel> list = new ArrayList<>();
        List<PromiseVerModel> vefList = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(servData);
            if ("0".equals("" + jsonObject.optInt("status"))) {
                showToastInUI(jsonObject.optString("desc"));
            } else {
                JSONObject dataObject = jsonObject.optJSONObject("data");
                // Each field is copied only when its key is present, so missing keys keep earlier
                // model values. getLong/getString throw JSONException on a wrong type, which skips
                // the remaining fields.
                if (dataObject.has("id")) {
                    model.setId(dataObject.getLong("id"));
                }
                if (dataObject.has("memDuty")) {
                    model.setMemDuty(dataObject.getString("memDuty"));
                }
                if (dataObject.has("promiseTitle")) {
                    model.setPromiseTitle(dataObject.getString("promiseTitle"));
                }
                if (dataObject.has("memSex")) {
                    // The value is checked as a string with StringUtil.isNotNull before getInt,
                    // and memId below is checked the same way before getLong.
                    if (StringUtil.isNotNull(dataObject.getString("memSex"))) {
                        model.setMemSex(dataObject.getInt("memSex"));
                    }
                }
                if (dataObject.has("promiseDate")) {
                    model.setPromiseDate(dataObject.getString("promiseDate"));
                }
                if (dataObject.has("joinPartyDate")) {
                    model.setJoinPartyDate(dataObject.getString("joinPartyDate"));
                }
                if (dataObject.has("orgName")) {
                    model.setOrgName(dataObject.getString("orgName"));
                }
                if (dataObject.has("verifyStatus")) {
                    model.setVerifyStatus(dataObject.getString("verifyStatus"));
                }
                if (dataObject.has("implStatus")) {
                    model.setImplStatus(dataObject.getString("implStatus"));
                }

                if (dataObject.has("implCount")) {
                    model.setImplCount(dataObject.getLong("implCount"));
                }

                if (dataObject.has("memName")) {
                    model.setMemName(dataObject.getString("memName"));
                }
                if (dataObject.has("memId")) {
                    if (StringUtil.isNotNull(dataObject.getString("memId"))) {
                        model.setMemId(dataObject.getLong("memId"));
                    }
                }
                if (dataObject.has("dutyMem")) {
                    model.setDutyMem(dataObject.getString("dutyMem"));
                }

                // The list's JSON text is read again and parsed with Gson into PromiseItemModel
                // objects; the TypeToken keeps the generic element type.
                if (dataObject.has("itemList")) {
                    if (StringUtil.isNotNull(dataObject.getString("itemList"))) {
                        String personListStr = dataObject.optString("itemList");
                        Gson dateTimeSelectShortGson = new Gson();
                        TypeToken<List<PromiseItemModel>> mToken = new TypeToken<List<PromiseItemModel>>() {
                        };
                        List<PromiseItemModel> staffs = dateTimeSelectShortGson.fromJson(personListStr, mToken.getType());
                        list.addAll(staffs);
                    }

                }
                if (dataObject.has("vefList")) {
                    if (StringUtil.isNotNull(dataObject.getString("vefList"))) {
                        String personListStr = dataObject.optString("vefList");
                        Gson dateTimeSelectShortGson = new Gson();
                        TypeToken<List<PromiseVerModel>> mToken = new TypeToken<List<PromiseVerModel>>() {
                        };
                        List<PromiseVerModel> staffs = dateTimeSelectShortGson.fromJson(personListStr, mToken.getType());
                        vefList.addAll(staffs);
                    }

                }

            }
        } catch (JSONException e) {

            // Parse errors are only logged; execution continues to the rebuild below with whatever
            // was collected before the failure.
            Loger.e("json parse error-->>" + e.getMessage());
        }

        // Items are replaced on every reload, even with an empty list.
        model.getPromiseItemList().clear();
        model.getPromiseItemList().addAll(list);
        // only the latest verification record is kept
        if (vefList.size() > 0) {
            // Replaced only when the response had verification records; otherwise the previously
            // kept record stays.
            model.getVerModelList().clear();
            model.getVerModelList().addAll(vefList.subList(0, 1));

        }
        // setData always assigns adapter, so it is non-null here; every group is then expanded so
        // all items show open.
        if (model != null) setData();
        for (int i = 0; i < adapter.getGroupCount(); i++)
            if (expandListView != null) {
                expandListView.expandGroup(i);
            }
    }

    /**
     * Fills the header for the given type, styles the completion badge, rebinds a new adapter over
     * the model's item list and finishes with setCheckState, which needs the model already filled.
     */
    public void setData() {
        if ("partyOrg".equals(type)) {
            if (layoutPerson != null) layoutPerson.setVisibility(View.GONE);
            if (joinDate != null) joinDate.setVisibility(View.GONE);
            setTextValueWithCheckNotNull(title, model.getPromiseTitle());
            setTextValueWithCheckNotNull(jobResponsibilities, "责任人：", model.getDutyMem());
            setTextValueWithCheckNotNull(partment, "组织名称：", model.getOrgName());
        } else if ("partyMem".equals(type)) {
            layoutPerson.setVisibility(View.VISIBLE);
            setTextValueWithCheckNotNull(title, model.getPromiseTitle());
            setTextValueWithCheckNotNull(name, "发布人：", model.getMemName());
            // A memSex of 0 selects the first label; any other value selects the second.
            setTextValueWithCheckNotNull(sex, (model.getMemSex() == 0) ? "性别：男" : "性别：女");
            String promiseStr = DateUtil.strToStr("yyyy-mm-dd", model.getPromiseDate());
            setTextValueWithCheckNotNull(time, promiseStr);
            // The join date row is shown only when a date exists; otherwise it keeps the
            // visibility from its layout.
            if (StringUtil.isNotEmpty(model.getJoinPartyDate())) {
                String joinPartyDate = DateUtil.strToStr("yyyy-mm-dd", model.getJoinPartyDate());
                setTextValueWithCheckNotNull(joinDate, "入党日期：", joinPartyDate);
                if (joinDate != null) joinDate.setVisibility(View.VISIBLE);

            }
            setTextValueWithCheckNotNull(jobResponsibilities, "岗位职责：", model.getMemDuty());
            setTextValueWithCheckNotNull(partment, "所在党支部：", model.getOrgName());

        }

        // Only implStatus "finish" gets the grey style; any other value, null included, gets the
        // yellow style.
        if (StringUtil.isNotNull(model.getImplStatus()) && model.getImplStatus().equals("finish")) {
            if (stateComplete != null) {
                stateComplete.setText("已完成");
                stateComplete.setBackgroundResource(R.drawable.bg_line_button_gray);
                stateComplete.setTextColor(getResources().getColor(R.color.color999));

            }
        } else {
            if (stateComplete != null) {
                stateComplete.setText("未完成");
                stateComplete.setBackgroundResource(R.drawable.bg_line_button_yellow);
                stateComplete.setTextColor(getResources().getColor(R.color.colorFfa200));

            }

        }
        adapter = new PromiseExpandListAdapter(model.getPromiseItemList());
        expandListView.setAdapter(adapter);

        setCheckState();
    }

    @Override
    protected void onDestroy() {
        // Cancels queued or running loads under the shared id, interrupting a running one, so no
        // result arrives after the activity is gone.
        BackgroundExecutor.cancelAll("PromiseDetailBranchActivity_loadData", true);
        super.onDestroy();
    }
}
