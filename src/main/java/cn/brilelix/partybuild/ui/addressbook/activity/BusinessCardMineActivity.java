/*
 * Shows the member's own business card, with phone, WeChat and QQ taken from the launch extras and
 * a prompt text where a value is empty. Tapping a field opens the edit screen for a result,
 * passing the field type, its current value and a request code. onActivityResult uses that request
 * code to write the returned text into both the matching field and its view, so the next edit
 * starts from it.
 */
package cn.brilelix.partybuild.ui.addressbook.activity;

import android.content.Intent;
import android.view.Gravity;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.base.activity.ToolBarBaseActivity;
import cn.brilelix.partybuild.ui.pub.data.User;
import cn.brilelix.partybuild.ui.pub.data.server.UserServer;
import cn.brilelix.partybuild.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_contact_business_car)
public class BusinessCardMineActivity extends ToolBarBaseActivity {
    @ViewById
    TextView txtPhone, txtWX, txtQQ;

    @Extra
    String phone, wx, qq;

    User user;

    /**
     * Request codes that tell onActivityResult which field came back; they must stay distinct from
     * each other.
     */
    int RCTel = 101, RCWX = 102, RCQQ = 103;

    UserServer userServer = new UserServer();


    @AfterViews
    void setViews() {
        setBarTitle("我的名片", Gravity.CENTER);
        user = userServer.queryUserFromRealm();
        initView();
    }

    public void initView() {
        // An empty value shows a prompt instead. The prompt is display text only, and the field
        // itself stays empty.
        if (StringUtil.isNotEmpty(phone))
            txtPhone.setText(phone);
        else
            txtPhone.setText("未填写");

        if (StringUtil.isNotEmpty(wx))
            txtWX.setText(wx);
        else
            txtWX.setText("添加微信绑定的手机号或微信号");

        if (StringUtil.isNotEmpty(qq))
            txtQQ.setText(qq);
        else
            txtQQ.setText("添加QQ号");
    }



    @Click
    public void txtPhone() {
        Map<String, Object> map = new HashMap<>();
        // Keys match the TYPE and oldValue extras the edit screen reads. oldValue is the field as
        // currently stored, so the edit box starts from what is shown.
        map.put("TYPE", "TEL");
        map.put("oldValue", phone);
        map.put("requestCode", RCTel);
        openActivityForResult(BusinessCardEditActivity_.class, RCTel, map);
    }

    @Click
    public void txtWX() {
        Map<String, Object> map = new HashMap<>();
        map.put("TYPE", "WX");
        map.put("oldValue", wx);
        map.put("requestCode", RCWX);
        openActivityForResult(BusinessCardEditActivity_.class, RCWX, map);
    }

    @Click
    public void txtQQ() {
        Map<String, Object> map = new HashMap<>();
        map.put("TYPE", "QQ");
        map.put("oldValue", qq);
        map.put("requestCode", RCQQ);
        openActivityForResult(BusinessCardEditActivity_.class, RCQQ, map);
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked; a result is used only when data is present. Leaving the
        // edit screen without a result gives null data, so the shown values stay unchanged.
        if (data != null && requestCode == RCTel) {
            String value = data.getExtras().getString("value");
            // The returned text is shown and stored in the phone, wx or qq field,
            // so a second edit starts from the new value.
            phone = value;
            txtPhone.setText(value);
        } else if (data != null && requestCode == RCWX) {
            String value = data.getExtras().getString("value");
            wx = value;
            txtWX.setText(value);
        } else if (data != null && requestCode == RCQQ) {
            String value = data.getExtras().getString("value");
            qq = value;
            txtQQ.setText(value);
        }
    }
}
