/*
 * Shows the exam ranking fragment inside a container, under a toolbar whose title comes from the
 * _title extra, with a default label used when the extra is absent.
 */
package cn.brilelix.partybuild.ui.education.activity;

import android.os.Bundle;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.base.activity.ToolBarBaseActivity;
import cn.brilelix.partybuild.ui.education.fragment.EducationFragment;
import cn.brilelix.partybuild.ui.education.fragment.ExamOnlineSortFagment;
import cn.brilelix.partybuild.ui.education.fragment.ExamOnlineSortFagment_;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;

@EActivity(R.layout.activity_container)
public class ExamOnlineSortActivity extends ToolBarBaseActivity {

    @Extra
    String _title;

    @AfterViews
    void setViews() {
        // The default applies only when the extra is null; an empty string is kept as the title.
        if (_title == null) {
            _title = "排名";
        }
        setBarTitle(_title, 17);
        ExamOnlineSortFagment fagment = new ExamOnlineSortFagment_();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isHide",true);
        // The arguments are attached before showFragment, so the isHide flag is already in place
        // when the fragment is shown.
        fagment.setArguments(bundle);
        // The fragment is shown under EducationFragment.TAG, not under a tag of its own.
        showFragment(R.id.container, fagment, EducationFragment.TAG);
    }
}
