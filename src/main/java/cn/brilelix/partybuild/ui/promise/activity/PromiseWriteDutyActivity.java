/*
 * Lets the user type text under a heading supplied by the caller; tapping the right-hand toolbar
 * text returns it as the "value" extra and finishes. The result code is the resultCode extra
 * itself, so if the caller omits it the field stays 0, which equals Activity.RESULT_CANCELED.
 */
package cn.brilelix.partybuild.ui.promise.activity;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.base.activity.ToolBarBaseActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_promise_write_duty)
public class PromiseWriteDutyActivity extends ToolBarBaseActivity {
    @Extra
    String strTitle;
    @Extra
    int resultCode;
    @ViewById
    TextView title;
    @ViewById
    EditText value;

    @AfterViews
    void setViews() {
        setBarTitle("承诺践诺", 17);
        title.setText(strTitle);
        setRightText("保存");
    }

    @Click
    public void rightText() {
        Intent intent = new Intent();
        intent.putExtra("value", value.getText().toString());
        setResult(resultCode, intent);
        finish();
    }
}
