/*
 * Hosts the education list screen. Once the views are bound, it sets the toolbar title from the
 * optional title extra, falling back to a fixed default. It then shows a new EducationFragment_ in
 * the container, with the boolean argument isHide set to true.
 */
package cn.brilelix.partybuild.ui.education.activity;

import android.os.Bundle;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.base.activity.ToolBarBaseActivity;
import cn.brilelix.partybuild.ui.education.fragment.EducationFragment;
import cn.brilelix.partybuild.ui.education.fragment.EducationFragment_;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;

/**教育列表
 */
@EActivity(R.layout.activity_container)
public class EducationActivity extends ToolBarBaseActivity {

    @Extra
    String _title;

    @AfterViews
    void setViews(){
        // The title is null when the launching intent carried no _title extra, so the built-in
        // default is used instead.
        if (_title ==null) {
            _title = "学习中心";
        }
        setBarTitle(_title, 17);
        EducationFragment fragment = new EducationFragment_();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isHide", true);
        fragment.setArguments(bundle);
        showFragment(R.id.container,fragment, EducationFragment.TAG);
    }
}
