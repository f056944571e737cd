/*
 * Screen that shows a passed-in or default title above an embedded instructor fragment.
 */
package cn.brilelix.partybuild.ui.instructor.activity;

import android.os.Bundle;
import android.view.Gravity;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.base.activity.ToolBarBaseActivity;
import cn.brilelix.partybuild.ui.instructor.fragment.InstructorFragment;
import cn.brilelix.partybuild.ui.instructor.fragment.InstructorFragment_;
import cn.brilelix.partybuild.util.StringUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;

@EActivity(R.layout.activity_container)
public class InstructorActivity extends ToolBarBaseActivity {

    @Extra
    String _title;

    @AfterViews
    void setViews() {
        // A non-empty _title extra replaces the default title; either way the title is centred.
        if (StringUtil.isNotEmpty(_title))
            setBarTitle(_title, Gravity.CENTER);
        else
            setBarTitle("党建指导员", Gravity.CENTER);

        InstructorFragment instructorFragment = new InstructorFragment_();
        Bundle bundle = new Bundle();
        // The fragment gets an argument Bundle with isHide true before it is placed in the
        // container under its TAG.
        bundle.putBoolean("isHide", true);
        instructorFragment.setArguments(bundle);
        showFragment(R.id.container, instructorFragment, InstructorFragment.TAG);
    }
}
