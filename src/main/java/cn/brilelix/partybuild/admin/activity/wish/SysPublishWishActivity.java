/*
 * Form screen for a new microwish. submit, bound by @Click to the view with id submit, checks five
 * fields in order and shows a toast for the first empty one. Once all five pass, it stores the
 * trimmed values in the s-prefixed fields and shows a wait dialog.
 */
package cn.brilelix.partybuild.admin.activity.wish;

import android.text.TextUtils;
import android.widget.EditText;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.base.activity.ToolBarBaseActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_sys_publish_wish)
public class SysPublishWishActivity extends ToolBarBaseActivity {
    @ViewById
    EditText title;
    @ViewById
    EditText content;
    @ViewById
    EditText applyor;
    @ViewById
    EditText phone;
    @ViewById
    EditText address;

    /**
     * Trimmed copies of the form values, assigned only after every field has passed the checks in
     * submit.
     */
    private String sTitle;
    private String sContent;
    private String sApplyor;
    private String sPhone;
    private String sAddress;

    @AfterViews
    void setViews() {
        setBarTitle("发布微心愿", 17);
    }

    @Click
    void submit() {
        // The checks use trimmed text, so whitespace-only input counts as empty; for example, a
        // title of "  " trims to "" and the title toast is shown.
        if (TextUtils.isEmpty(title.getText().toString().trim())) {
            showToastInUI("请填写心愿标题！");
            return;
        }
        if (TextUtils.isEmpty(content.getText().toString().trim())) {
            showToastInUI("请填写心愿内容！");
            return;
        }
        if (TextUtils.isEmpty(applyor.getText().toString().trim())) {
            showToastInUI("请填写申请人！");
            return;
        }

        if (TextUtils.isEmpty(phone.getText().toString().trim())) {
            showToastInUI("请填写联系电话！");
            return;
        }

        if (TextUtils.isEmpty(address.getText().toString().trim())) {
            showToastInUI("请填写地址！");
            return;
        }

        sTitle = title.getText().toString().trim();
        sContent = content.getText().toString().trim();
        sApplyor = applyor.getText().toString().trim();
        sPhone = phone.getText().toString().trim();
        sAddress = address.getText().toString().trim();


        showProgressDialog(R.string.please_wait, R.string.submiting);
    }

}
