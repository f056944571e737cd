/*
 * Shows one address-book contact from intent extras and offers call, SMS and email actions. The
 * subclass fills the extra fields and view fields, then calls setViews once the layout is set. The
 * click handlers read the same fields later, so phone holds the extra's value when a row is
 * tapped. Calling needs the CALL_PHONE permission and a confirmation through MsgDialog.
 */
package cn.brilelix.partybuild.ui.addressbook.activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.base.activity.ToolBarBaseActivity;
import cn.brilelix.partybuild.ui.email.activity.EmailAddActivity_;
import cn.brilelix.partybuild.util.PermissionUtil;
import cn.brilelix.partybuild.util.StringUtil;
import cn.brilelix.partybuild.view.MsgDialog;

import com.example.gaodemap.util.ToastUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_contact_detail)
public class ContactDetailActivity extends ToolBarBaseActivity {
    /**
     * 照片地址
     */
    @Extra
    String photoUrl;
    /**
     * 电话
     */
    @Extra
    String phone;
    /**
     * 微信号
     */
    @Extra
    String wx;
    /**
     * qq号
     */
    @Extra
    String qq;
    /**
     * 姓名
     */
    @Extra
    String name;
    /**
     * 组织机构
     */
    @Extra
    String organ;
    @Extra
    String toId;
    /**
     * The subclass binds these from the layout before setViews runs; a field stays null if the
     * layout lacks its id.
     */
    @ViewById
    SimpleDraweeView headPic;
    @ViewById
    TextView nameTxt;
    @ViewById
    TextView addressTxt;
    @ViewById
    TextView phoneTxt;
    @ViewById
    TextView wxTxt;
    @ViewById
    TextView qqTxt;

    @AfterViews
    void setViews() {
        setBarTitle("通讯录", Gravity.CENTER);
        if (StringUtil.isNotEmpty(photoUrl)) {
            if (!photoUrl.startsWith("http://") && !photoUrl.startsWith("https://")) {
                photoUrl = "http://images.example/" + photoUrl;
            }
            headPic.setImageURI(photoUrl);
        }
        // Empty or null phone, WeChat and QQ values show the "未填写" placeholder instead of a blank
        // row.
        if (StringUtil.isNotEmpty(phone)) {
            phoneTxt.setText(phone);
        } else {
            phoneTxt.setText("未填写");
        }
        if (StringUtil.isNotEmpty(wx)) {
            wxTxt.setText(wx);
        } else {
            wxTxt.setText("未填写");
        }
        if (StringUtil.isNotEmpty(qq)) {
            qqTxt.setText(qq);
        } else {
            qqTxt.setText("未填写");
        }
        // Organization and name are shown as given, with no placeholder.
        addressTxt.setText(organ);
        nameTxt.setText(name);
    }

    /**
     * Checked before dialing and requested when missing.
     */
    private String[] mPermissions = {Manifest.permission.CALL_PHONE};

    @Click
    public void layoutCall() {
        // A non-empty phone with CALL_PHONE granted opens a confirm dialog whose call button dials
        // directly. An empty phone with the permission granted does nothing. A missing permission
        // triggers a request with code 1003, whatever the phone value is.
        if (StringUtil.isNotEmpty(phone) && PermissionUtil.hasPermission(this, mPermissions)) {
            try {
                MsgDialog msgDialog = new MsgDialog(this);
                msgDialog.setCancelButtonVisible(View.VISIBLE);
                msgDialog.show("取消", "呼叫", phone, null, null, () -> {
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                    startActivity(intent);
                });
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        } else if (!PermissionUtil.hasPermission(this, mPermissions)) {
            PermissionUtil.verifyPermission(this, mPermissions, 1003);
        }
    }

    @Click
    public void layoutEmail() {
        // Opens the email composer without passing any of this contact's data.
        openActivity(EmailAddActivity_.class);
    }

    @Click
    public void layoutMessage() {
        // The smsto: scheme opens a messaging app addressed to the phone. If no app can handle it,
        // a toast asks the user to install one.
        Uri uri = Uri.parse("smsto:" + phone);
        Intent sendIntent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(sendIntent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.show(ContactDetailActivity.this, "请先安装短信应用程序！");
        }
    }
}
