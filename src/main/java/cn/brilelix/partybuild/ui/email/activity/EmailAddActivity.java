/*
 * Compose-mail screen: the user picks recipients and copy recipients from a contact picker
 * fragment, enters a title and body, and sends the mail to the save endpoint. One picker fragment
 * serves both address fields and is shown in the container. While it is visible, the top-right
 * button reads "确定" and confirms the picker instead of sending. rightText validates the form and
 * stores serialized values in the underscore fields, which addOtherData puts into the request map
 * before posting. parseSendEmail reports the result on the UI thread, and setRightTextColor keeps
 * the button's enabled state in step with content, pictures and button text.
 */
package cn.brilelix.partybuild.ui.email.activity;

import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.picture.data.PicItem;
import cn.brilelix.partybuild.ui.addressbook.data.ToolContact;
import cn.brilelix.partybuild.ui.addressbook.fragment.ToolContactFragment;
import cn.brilelix.partybuild.ui.addressbook.fragment.ToolContactFragment_;
import cn.brilelix.partybuild.ui.base.activity.BasePicConfigerBuilder;
import cn.brilelix.partybuild.ui.base.activity.BasePicVideoActivity;
import cn.brilelix.partybuild.util.Loger;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_email)
public class EmailAddActivity extends BasePicVideoActivity {
    @ViewById
    TextView recipients;
    @ViewById
    TextView copys;
    @ViewById
    FrameLayout container;
    @ViewById
    EditText title;
    @ViewById
    EditText content;

    /**
     * One picker instance is reused for both address fields; each click replaces its listener so
     * the confirmed selection goes to the field that opened it.
     */
    private ToolContactFragment fragment;
    private List<ToolContact> recipientsContacts = new ArrayList<>();
    private List<ToolContact> copysContacts = new ArrayList<>();

    /**
     * Snapshot of the form taken in rightText just before submitting, read by addOtherData.
     */
    private String _recipients, _copys, _title, _content;

    @AfterViews
    @Override
    protected void setViews() {
        setBarTitle("写邮件", Gravity.CENTER);
        setBasePicConfigerBuilder(new BasePicConfigerBuilder().setHideAddPicMenu(true));
        super.setViews();
        // Re-evaluates the send button on each body edit, since an empty body with no pictures
        // disables it.
        content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setRightTextColor();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        setRightText("发送");
    }

    @Click
    void recipients(final View v) {
        showView(container, View.VISIBLE);
        if (fragment == null)
            fragment = new ToolContactFragment_();
        fragment.setSingleChoise(2);
        fragment.setSleJoinerListener(new ToolContactFragment.SleJoinerListener() {
            @Override
            public void OnSleJoinerListener(List<ToolContact> tcontacts) {
                recipientsContacts.clear();
                // Replaces the stored recipients with the confirmed selection.
                recipientsContacts.addAll(tcontacts);
                TextView textView = (TextView) v;
                String name = "";
                if (!tcontacts.isEmpty()) {
                    // Joins names with commas and no spaces, e.g. names A, B, C give "A,B,C"; an
                    // empty selection clears the field.
                    for (int i = 0; i < tcontacts.size(); i++) {
                        name += tcontacts.get(i).getName();
                        if (i != (tcontacts.size() - 1))
                            name += ",";
                    }
                }
                textView.setText(name);
            }
        });
        // Passes the currently stored recipients to the picker before it is shown.
        fragment.setSelToolContact(recipientsContacts);
        // Switching to "确定" also enables the button, because setRightTextColor never disables it
        // while that text is shown.
        setRightText("确定");
        showFragmentCanBackStack(R.id.container, fragment, ToolContactFragment.TAG);
    }

    @Click
    void copys(final View v) {
        showView(container, View.VISIBLE);
        if (fragment == null)
            fragment = new ToolContactFragment_();
        fragment.setSingleChoise(2);
        fragment.setSleJoinerListener(new ToolContactFragment.SleJoinerListener() {
            @Override
            public void OnSleJoinerListener(List<ToolContact> tcontacts) {
                copysContacts.clear();
                copysContacts.addAll(tcontacts);
                TextView textView = (TextView) v;
                String name = "";
                if (!tcontacts.isEmpty()) {
                    for (int i = 0; i < tcontacts.size(); i++) {
                        name += tcontacts.get(i).getName();
                        if (i != (tcontacts.size() - 1))
                            name += ",";
                    }
                }
                textView.setText(name);
            }
        });
        fragment.setSelToolContact(copysContacts);
        setRightText("确定");
        showFragmentCanBackStack(R.id.container, fragment, ToolContactFragment.TAG);
    }

    @Click(R.id.rightText)
    void rightText() {
        // While the picker is visible the button confirms the selection rather than sending.
        if (container.getVisibility() == View.VISIBLE) {
            fragment.confirm();
            setRightText("发送");
        } else {
            // Only recipients and a non-blank title are required; copies and body may be empty.
            if (recipientsContacts.isEmpty()) {
                showToastInUI("请填写发送人！");
                return;
            }
            if (TextUtils.isEmpty(title.getText().toString().trim())) {
                showToastInUI("请填写标题！");
                return;
            }
            Gson gson = new Gson();
            // Both contact lists are sent as JSON arrays; an empty copy list serializes as "[]".
            _recipients = gson.toJson(recipientsContacts);
            _copys = gson.toJson(copysContacts);
            _title = title.getText().toString().trim();
            _content = content.getText().toString().trim();
            subDataToServe();
        }
    }

    @Override
    protected void setRightText(String text) {
        super.setRightText(text);
        // Recolours after every text change because the enabled rule depends on the button text
        // itself.
        setRightTextColor();
    }

    @Override
    public String[] getReceiveType() {
        return new String[]{"Email"};
    }

    @Override
    protected void updatePictureSizeListener() {
        setRightTextColor();
    }

    private void setRightTextColor() {
        // Disabled only when there are no pictures, the body is empty (whitespace counts as
        // content here) and the button does not show "确定"; e.g. 0 pictures, an empty body and "发送"
        // give grey and unclickable, and typing one character turns it white and clickable.
        if (getMiniPicItemRealSize() <= 0 && TextUtils.isEmpty(content.getText().toString()) && !"确定".equals(rightText.getText().toString().trim())) {
            rightText.setTextColor(ContextCompat.getColor(this, R.color.color999));
            rightText.setClickable(false);
        } else {
            rightText.setTextColor(ContextCompat.getColor(this, R.color.colorWhite));
            rightText.setClickable(true);
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed runs first; then, if the picker was showing, the container is hidden
        // and the send label restored.
        super.onBackPressed();
        if (container.getVisibility() == View.VISIBLE) {
            showView(container, View.GONE);
            setRightText("发送");
        }
    }

    @Override
    protected void addOtherData(Map<String, Object> params) {
        // Uses the values captured in rightText under the keys original, copy, title and content.
        params.put("original", _recipients);
        params.put("copy", _copys);
        params.put("title", _title);
        params.put("content", _content);
        Loger.d(params);
        String serData = NetHelper.postByFieldMap("http://portal.example/mobile/email/save", getRetrofit(), params);
        // A true checkException result returns here without calling parseSendEmail.
        if (checkException(serData)) return;
        parseSendEmail(serData);
    }

    @UiThread
    void parseSendEmail(String servData) {
        // Dismisses the progress dialog before any outcome is shown.
        dismissProgressDialog();
        try {
            JSONObject jo = new JSONObject(servData);
            // As in the mailbox screen, only a non-zero status is success; success closes the
            // screen, otherwise the server's desc is shown.
            if (!"0".equals("" + jo.optInt("status"))) {
                showToastInUI("提交成功！");
                finish();
            } else {
                showToastInUI(jo.optString("desc"));
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
            showToastInUI("提交失败！");
        }
    }

    @Click
    void addPic() {
        // Goes through the same handler used for adapter item clicks, with a PicItem that carries
        // only this name.
        PicItem temp = new PicItem();
        temp.setName("default_selector010");
        onAdapterItemClickListen(temp);
    }
}
