/*
 * Hosts the examination screen: once its views are bound it titles the toolbar and hands a new
 * ExaminationFragment_ to the container view under ExaminationFragment.TAG, so each run of
 * setViews passes a fresh fragment instance.
 */
package cn.brilelix.partybuild.admin.activity.organinfo;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.admin.fragment.center.ExaminationFragment;
import cn.brilelix.partybuild.admin.fragment.center.ExaminationFragment_;
import cn.brilelix.partybuild.ui.base.activity.ToolBarBaseActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

/**
 * 政治体检
 */
@EActivity(R.layout.activity_container)
public class ExaminationActivity extends ToolBarBaseActivity {
    @AfterViews
    void setViews() {
        setBarTitle("政治体检",17);
        showFragment(R.id.container, new ExaminationFragment_(), ExaminationFragment.TAG);
    }
}
