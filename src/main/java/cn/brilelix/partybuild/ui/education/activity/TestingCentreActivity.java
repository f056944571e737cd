/*
 * Shows the exam centre screen: once views are bound it titles the toolbar and places one exam
 * list fragment, pointed at the exam centre page endpoint, into the layout's container.
 */
package cn.brilelix.partybuild.ui.education.activity;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.base.activity.ToolBarBaseActivity;
import cn.brilelix.partybuild.ui.education.fragment.TestingCentreFragment;
import cn.brilelix.partybuild.ui.education.fragment.TestingCentreFragment_;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

/**
 * 考试中心: 在容器中显示考试列表 TestingCentreFragment (分页读取考试中心的考试)。
 */
@EActivity(R.layout.activity_container)
public class TestingCentreActivity extends ToolBarBaseActivity {

    /**
     * Passed to the fragment as its only argument, so changing it changes which exam list this
     * screen pages through.
     */
    public static final String EXAM_CENTER_URL = "http://partybuild.example/mobile/studyExam/getExamCenterPage";

    /**
     * Runs after the content view is bound, so R.id.container already exists when the fragment is
     * shown.
     */
    @AfterViews
    void setViews() {
        setBarTitle("考试中心", 17);
        // The fragment reads its request URL from the "_url" argument.
        TestingCentreFragment fragment = TestingCentreFragment_.builder()._url(EXAM_CENTER_URL).build();
        showFragment(R.id.container, fragment, TestingCentreFragment.class.getSimpleName());
    }
}
