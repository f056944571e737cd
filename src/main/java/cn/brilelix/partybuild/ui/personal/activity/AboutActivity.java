/*
 * Shows the about screen: a scrollable HTML description, the installed version name and a button
 * that checks for an update. The button shows a progress dialog and calls updateCallBack from the
 * base class. The result comes back through handleUpdate, which closes the dialog and shows a
 * toast only when the code is 0.
 */
package cn.brilelix.partybuild.ui.personal.activity;

import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.libs.update.VersionCodeHelper;
import cn.brilelix.partybuild.ui.base.activity.ToolBarBasePgyActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_about)
public class AboutActivity extends ToolBarBasePgyActivity {

    @AfterViews
    void setView() {
        setBarTitle("关于我们", 17);
        // Lets the TextView scroll its own content when the description is longer than the view.
        info.setMovementMethod(ScrollingMovementMethod.getInstance());
        // Html.fromHtml renders the markup in the string resource, so the description can carry
        // formatting.
        info.setText(Html.fromHtml(getString(R.string.about_us_desc)));
        // The label is the version prefix string followed by the installed version name, for
        // example "Version" plus "1.2" gives "Version1.2", since nothing is inserted between them.
        version.setText(getString(R.string.version) + VersionCodeHelper.getInstance().getCurrentVersionName(this));
    }

    @ViewById
    TextView version;
    @ViewById(R.id.info)
    TextView info;

    @Click(R.id.check_update)
    void versUpdate(View view) {
        // The dialog stays open until handleUpdate runs.
        showProgressDialog(R.string.please_wait, R.string.check_update);
        updateCallBack();
    }

    /**
     * Runs when the update check answers; the base handling runs first, then the dialog from
     * versUpdate is closed whatever the code.
     */
    @Override
    protected void handleUpdate(int code) {
        super.handleUpdate(code);
        dismissProgressDialog();
        // Only code 0 gives the up-to-date toast; any other code gets only what the base class
        // does with it.
        if (code == 0) {
            showToastInUI(R.string.is_new_version);
        }
    }
}
