/*
 * Hosts one SysVoluServFragment in the container layout, with the bar titled from the caller's
 * "_title" extra and an "isHide" argument set to true for the fragment.
 */
package cn.brilelix.partybuild.admin.activity.volun;

import android.os.Bundle;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.admin.fragment.volun.SysVoluServFragment;
import cn.brilelix.partybuild.admin.fragment.volun.SysVoluServFragment_;
import cn.brilelix.partybuild.ui.base.activity.ToolBarBaseActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;

@EActivity(R.layout.activity_container)
public class SysVolunServActivity extends ToolBarBaseActivity {

    @Extra
    String _title;

    /**
     * Runs once the views are bound, so the toolbar exists; _title stays null if the caller never
     * supplied it.
     */
    @AfterViews
    void setViews() {
        setBarTitle(_title, 17);
        SysVoluServFragment fragment = new SysVoluServFragment_();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isHide", true);
        fragment.setArguments(bundle);
        showFragment(cn.brilelix.partybuild.R.id.container, fragment, SysVoluServFragment.TAG);
    }



}
