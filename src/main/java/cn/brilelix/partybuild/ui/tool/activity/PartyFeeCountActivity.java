/*
 * Screen that estimates a member's monthly party fee from a chosen member type and an entered
 * salary. On setup it loads the member-type list in the background, and parseMessages fills the
 * picker list on the main thread and selects the first entry. The count button checks the inputs
 * and starts getCountResult, and parseCountResult shows the amount due. memberType and salaryStr
 * are set on the main thread and then read by the background request. onDestroy cancels both
 * background tasks by id.
 */
package cn.brilelix.partybuild.ui.tool.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.ui.base.activity.ToolBarBaseActivity;
import cn.brilelix.partybuild.ui.pub.activity.RulesActivity_;
import cn.brilelix.partybuild.ui.pub.data.User;
import cn.brilelix.partybuild.ui.pub.data.server.UserServer;
import cn.brilelix.partybuild.ui.tool.data.CountResult;
import cn.brilelix.partybuild.ui.tool.data.PartyMemberType;
import cn.brilelix.partybuild.util.Loger;
import cn.brilelix.partybuild.util.StringUtil;
import cn.brilelix.partybuild.util.ToastUtils;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_partyfee_count_layout)
public class PartyFeeCountActivity extends ToolBarBaseActivity {

    @ViewById
    TextView type;
    @ViewById
    EditText salary;
    @ViewById
    TextView payMoney;
    @ViewById
    Button countButton;
    @ViewById
    Button resetButton;
    @ViewById
    View layoutResult;

    /**
     * Reads the current user from local Realm storage in setViews.
     */
    UserServer mUserServer = new UserServer();
    User user;

    CountResult countResult;

    /**
     * Defaults to "1" until the type list loads, after which it holds the first entry's value or
     * the picker's choice.
     */
    private String memberType = "1";

    /**
     * Captured when the count button is pressed so the background request sends the value shown at
     * that moment.
     */
    String salaryStr;

    /**
     * Backs the type picker; it stays empty until a type-list load succeeds.
     */
    List<PartyMemberType> memberTypeList = new ArrayList<>();

    @AfterViews
    void setViews() {
        setBarTitle("党费计算", 17);
        user = mUserServer.queryUserFromRealm();
        setRightText("计算规则");
        // Starts the type-list request as soon as the views are bound.
        loadDictData();
    }


    @Click
    public void rightText() {
        Map<String, Object> params = new HashMap<>();
        params.put("content", getString(R.string.partyfee_rules));
        params.put("title", "计算规则");
        openActivity(RulesActivity_.class, params);
    }

    @Click
    public void countButton() {
        // The salary is read before validation, so even a rejected tap updates salaryStr.
        salaryStr = salary.getText().toString();
        if(!StringUtil.isNotNull(memberType)){
            ToastUtils.showShort(this,"请选择党员类型！");
            return;
        }
        if (!StringUtil.isNotNull(salaryStr)) {
            ToastUtils.showShort(this, "请输入职务工资！");
            return;
        }
        // Runs on a background thread; the result appears later through parseCountResult.
        getCountResult();
    }

    @Click
    public void resetButton() {
        salary.setText("");
        // Hides the result but keeps the chosen member type.
        layoutResult.setVisibility(View.INVISIBLE);
    }

    @Click
    public void type() {
        // With no types loaded, shows a toast and retries the load rather than opening an empty
        // picker.
        if(memberTypeList.isEmpty()){
            showToastInUI("获取数据失败");
            loadDictData();
        } else {
            OptionsPickerView pickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    // The picker was given memberTypeList, so options1 indexes that same list; the
                    // chosen entry's value becomes the type sent in the count request.
                    String opt1tx = memberTypeList.get(options1).getText();
                    memberType = memberTypeList.get(options1).getValue();
                    type.setText(opt1tx);
                }
            }).build();

            pickerView.setPicker(memberTypeList);//一级选择器
            pickerView.show();
        }
    }



    @Background(id = "PartyFeeCountActivity_loadDictData")
    void loadDictData(){
        HashMap<String, Object> params = new HashMap<>();
        // POSTs with no parameters; checkException stops here on a failed request, so the type
        // list is left as it was.
        String servData = NetHelper.postByFieldMap("http://partybuild.example/mobile/datadict/list/DYLX", getRetrofit(), params);
        if(checkException(servData)) return;
        parseMessages(servData);
    }

    @UiThread
    void parseMessages(String servData) {
        List<PartyMemberType> messages = new ArrayList<>();
        try {
            JSONObject json = new JSONObject(servData);
            // A missing "status" reads as 0 and is handled as a failure, showing "desc".
            String status = "" + json.optInt("status");
            if (!"0".equals(status)) {
                String dataListJson = json.optString("data");
                if (dataListJson != null) {
                    Gson gson = new Gson();
                    List<PartyMemberType> msgList = gson.fromJson(dataListJson, new TypeToken<List<PartyMemberType>>() {
                    }.getType());
                    if (msgList != null) messages.addAll(msgList);
                }

            } else {
                showToastInUI(json.optString("desc"));
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }
        // Replaces the list with the new load even when it is empty, so a failed parse leaves the
        // picker empty.
        memberTypeList.clear();
        memberTypeList.addAll(messages);
        // Each load that returns types selects the first one, replacing any earlier picker choice.
        if(memberTypeList.size()>0){
            setTextValueWithCheckNotNull(type, memberTypeList.get(0).getText());
            memberType = memberTypeList.get(0).getValue();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels both named background tasks, interrupting them, so neither posts results to a
        // destroyed screen.
        BackgroundExecutor.cancelAll("PartyFeeCountActivity_loadDictData",true);
        BackgroundExecutor.cancelAll("PartyFeeCountActivity_getCountResult",true);
        super.onDestroy();
    }


    @Background(id = "PartyFeeCountActivity_getCountResult")
    void getCountResult() {
        Map<String, Object> params = new HashMap<>();
        // Sends the selected type code and the raw salary text as entered.
        params.put("memTypeCode", memberType);
        params.put("radix",salaryStr);
        String servData = NetHelper.postByFieldMap("http://partybuild.example/mobile/partyFee/budget", getRetrofit(), params);

        if(checkException(servData)) return;
        parseCountResult(servData);
    }

    @UiThread
    void parseCountResult(String servData) {

        try {
            JSONObject json = new JSONObject(servData);
            String status = "" + json.optInt("status");
            if (!"0".equals(status)) {
                String dataListJson = json.optString("data");
                // A missing or empty "data" value leaves the result area as it was.
                if (dataListJson != null && dataListJson.length() > 0) {
                    Gson gson = new Gson();
                    CountResult result = gson.fromJson(dataListJson, new TypeToken<CountResult>() {
                    }.getType());
                    // The result is shown only when a non-empty amount comes back; for example,
                    // shouldPay "12.5" is shown as "¥12.5元/月".
                    if(result!=null && StringUtil.isNotEmpty(result.getShouldPay())) {
                        countResult = result;
                        // The views are checked for null before use, since this runs on a posted
                        // main-thread task.
                        if (payMoney != null)
                            payMoney.setText("¥" + countResult.getShouldPay() + "元/月");
                        if (layoutResult != null) layoutResult.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                showToastInUI(json.optString("desc"));
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }

    }
}
