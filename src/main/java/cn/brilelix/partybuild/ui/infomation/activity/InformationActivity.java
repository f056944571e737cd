/*
 * Titles the toolbar from the _title extra and shows an information tab screen in the container.
 */
package cn.brilelix.partybuild.ui.infomation.activity;

import android.os.Bundle;
import android.view.Gravity;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.base.activity.ToolBarBaseActivity;
import cn.brilelix.partybuild.ui.infomation.fragment.InformationFragment;
import cn.brilelix.partybuild.ui.infomation.fragment.InformationFragment_;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;

@EActivity(R.layout.activity_container)
public class InformationActivity extends ToolBarBaseActivity {

    @Extra
    String _title;

    @AfterViews
    void setViews() {
        setBarTitle(_title, Gravity.CENTER);
        InformationFragment fragment = new InformationFragment_();
        Bundle bundle = new Bundle();
        // A non-empty flag argument makes InformationFragment hide its own title bar, since this
        // activity already shows a centered one.
        bundle.putString("flag", "title");
        fragment.setArguments(bundle);
        showFragment(R.id.container, fragment, InformationFragment.TAG);
    }

}
