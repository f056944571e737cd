/*
 * Runs the education screens under Robolectric. Each test logs a member in, opens a screen from
 * its home menu title or with an explicit intent, and waits until the server's answers are drawn.
 * It then checks shown texts, counts and the intents that clicks start. Several tests start from
 * the study centre: studyCentre opens it and waits for its layout, a root view is clicked, and
 * follow returns the screen that click started. Some checks read private view fields (mRate,
 * mEffVal, outRadius, sortNum, name) by reflection, so renaming those fields breaks the tests.
 * Request counts per path come from requestsTo.
 */
package cn.brilelix.partybuild.ui.education;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.brilelix.partybuild.AppTestBase;
import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.Views;
import cn.brilelix.partybuild.ui.base.fragment.BaseRecycleFragment;
import cn.brilelix.partybuild.ui.education.activity.EducationActivity_;
import cn.brilelix.partybuild.ui.education.activity.EducationExamResultActivity_;
import cn.brilelix.partybuild.ui.education.activity.ExamOnlineListActivity_;
import cn.brilelix.partybuild.ui.education.activity.ExamOnlineSortActivity_;
import cn.brilelix.partybuild.ui.education.activity.LearningTasksActivity_;
import cn.brilelix.partybuild.ui.education.activity.MicroPartyClassActivity_;
import cn.brilelix.partybuild.ui.education.activity.MoreOnlineLecturesActivity_;
import cn.brilelix.partybuild.ui.education.activity.StudyListActivity_;
import cn.brilelix.partybuild.ui.education.activity.TestingCentreActivity_;
import cn.brilelix.partybuild.view.WishAchievementRateView;
import cn.brilelix.partybuild.ui.pub.activity.WebViewActivity_;
import cn.brilelix.partybuild.ui.pub.data.ColumnsManger;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class EducationTest extends AppTestBase {

    @Override
    protected String dataName() {
        return "edu";
    }

    /** Opens the screen of a home menu item as MyHomeMenuAdapter does (ColumnsManger, "_title"). */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T openFromHome(String menu) {
        // Resolves the activity class from the menu title through ColumnsManger, so a renamed
        // title or a remapped class fails here before any assertion runs.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ColumnsManger.getInstance().getClass(menu, false));
        // The unchecked cast is resolved at each caller's assignment, so asking for the wrong
        // activity type fails there with a ClassCastException.
        return (T) start(intent.putExtra("_title", menu));
    }

    /** The study centre shows header, learning tasks and exams from one request. */
    @Test
    public void studyCentreShowsItsThreeSections() throws Exception {
        storeLogin("member");
        EducationActivity_ centre = openFromHome("学习中心");
        // Waits only on an exam title. The header and task checks after it expect their texts to
        // be present already, which holds when one answer fills all three sections; the request
        // count at the end checks that.
        waitFor(() -> Views.findText(centre, "党规考试") != null);
        assertEquals("86", ((TextView) centre.findViewById(R.id.integration)).getText().toString());
        assertEquals("3", ((TextView) centre.findViewById(R.id.grade)).getText().toString());
        assertNotNull(Views.findText(centre, "党章学习第一课"));
        assertNotNull(Views.findText(centre, "我的考试任务"));
        // Exactly one request to the study-centre page path. A second request would mean a section
        // was fetched separately.
        assertEquals(1, requestsTo("mobile/onlineClass/getStudyCenterPage").size());
    }

    /** More online lectures, opened by the intent its container adapter builds, lists the classes and opens one. */
    @Test
    public void moreOnlineLecturesListAndOpenAClass() throws Exception {
        storeLogin("member");
        // Started directly with the "title" and "url" extras, not from a menu; "url" is the
        // absolute address the list is loaded from.
        MoreOnlineLecturesActivity_ more = (MoreOnlineLecturesActivity_) start(new Intent(RuntimeEnvironment.getApplication(), MoreOnlineLecturesActivity_.class)
                .putExtra("title", "在线微党课").putExtra("url", "http://app.example/mobile/onlineClass/getPage"));
        waitFor(() -> Views.findText(more, "党史学习") != null);
        Views.clickText(more, "党章学习第一课");
        WebViewActivity_ page = follow(more);
        // The expected detail address has the same app.example host as the "url" extra and carries
        // the class's id 5 and classId 11 as query parameters.
        assertEquals("http://app.example/mobile/onlineClass/onlineClassDetail?id=5&classId=11", page.getIntent().getStringExtra("_url"));
    }

    /**
     * Shared setup: logs in, opens 学习中心 and waits until the learning-task root exists. Callers can
     * then click the centre's entry roots without racing the first layout.
     */
    private EducationActivity_ studyCentre() throws Exception {
        storeLogin("member");
        EducationActivity_ centre = openFromHome("学习中心");
        waitFor(() -> centre.findViewById(R.id.learn_task_root) != null);
        return centre;
    }

    /** Learning tasks list the server's classes with the watched rate drawn. */
    @Test
    public void learningTasksShowClassesWithRate() throws Exception {
        EducationActivity_ centre = studyCentre();
        centre.findViewById(R.id.learn_task_root).performClick();
        // follow returns the activity started by the click on the root, typed by the assignment.
        LearningTasksActivity_ tasks = follow(centre);
        waitFor(() -> Views.findText(tasks, "党章学习第一课") != null);
        // Three tabs are expected on the tasks screen, and the progress bar draws the watched rate
        // as 40.
        assertEquals(3, ((TabLayout) tasks.findViewById(R.id.tabLayout)).getTabCount());
        assertEquals(40, ((ProgressBar) tasks.findViewById(R.id.progress)).getProgress());
        assertNotNull(Views.findText(tasks, "党史学习"));
    }

    /** The study list's points tab ranks members, the completion tab draws finished/total. */
    @Test
    public void studyListShowsPointsAndCompletion() throws Exception {
        EducationActivity_ centre = studyCentre();
        centre.findViewById(R.id.learn_list_root).performClick();
        StudyListActivity_ list = follow(centre);
        waitFor(() -> Views.findText(list, "张明") != null);
        // Every row has its own num view, so the rank is looked up from the parent of the name's
        // text view, not from the whole screen. 张明 ranks 4 with 120分.
        assertEquals("4", ((TextView) ((View) Views.findText(list, "张明").getParent()).findViewById(R.id.num)).getText().toString());
        assertNotNull(Views.findText(list, "120分"));
        // The completion tab fills from its own answer, hence a second wait. Finished 3 of total 4
        // gives the rate 0.75 that the next wait checks.
        waitFor(() -> "3".equals(((TextView) list.findViewById(R.id.finish_count)).getText().toString()));
        WishAchievementRateView rate = list.findViewById(R.id.rate);
        // mRate is private view state read by reflection. Comparing with == works because 3/4 is
        // exact as a float.
        waitFor(() -> (float) ReflectionHelpers.getField(rate, "mRate") == 0.75f);
    }

    /** The testing centre pages its exams; a finished one opens its result with the score. */
    @Test
    public void testingCentrePagesAndOpensResult() throws Exception {
        EducationActivity_ centre = studyCentre();
        centre.findViewById(R.id.exam_center_root).performClick();
        TestingCentreActivity_ exams = follow(centre);
        waitFor(() -> Views.findText(exams, "党规考试") != null);
        // The exam list is the first fragment of the screen. onLoadMore is called directly, as the
        // list does when its end shows, to request the second page.
        BaseRecycleFragment fragment = (BaseRecycleFragment) exams.getSupportFragmentManager().getFragments().get(0);
        fragment.onLoadMore();
        waitFor(() -> Views.findText(exams, "党史考试") != null);
        // The first page's exam must still be there after the load, which shows the second page is
        // appended rather than replacing the list.
        assertNotNull(Views.findText(exams, "党规考试"));
        View open = (View) Views.findText(exams, "党规考试").getParent();
        assertEquals(View.VISIBLE, open.findViewById(R.id.layoutBottom).getVisibility());
        // An open exam shows its bottom bar and hides its result layout. The finished exam checked
        // next hides the bar and offers examResult instead.
        assertEquals(View.GONE, open.findViewById(R.id.layoutResult).getVisibility());
        TextView title = Views.findText(exams, "党史考试");
        assertEquals(View.GONE, ((View) title.getParent()).findViewById(R.id.layoutBottom).getVisibility());
        ((View) title.getParent()).findViewById(R.id.examResult).performClick();
        EducationExamResultActivity_ result = follow(exams);
        View circle = result.findViewById(R.id.moreDynamicCircle);
        // mEffVal holds the score the circle draws, 85, compared with zero tolerance.
        assertEquals(85f, (float) ReflectionHelpers.getField(circle, "mEffVal"), 0f);
        // on a 1080 px wide screen the rings grow to a third of the width and the view to hold them
        circle.getRootView().measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        // Measuring and laying out the root at 1080 by 1920 gives the circle a width to derive its
        // rings from before the radius is read.
        circle.getRootView().layout(0, 0, 1080, 1920);
        idle();
        int outRadius = ReflectionHelpers.getField(circle, "outRadius");
        // 1080 / 3 is 360 in integer division, the expected outer radius. The view must then be at
        // least 720 px high to hold the diameter.
        assertEquals(1080 / 3, outRadius);
        assertTrue(circle.getHeight() >= 2 * outRadius);
        // sort shows the member's rank in the exam, 2.
        assertEquals("2", ((TextView) result.findViewById(R.id.sort)).getText().toString());
    }

    /** 微党课 lists the member's classes; a received class opens in the web view. */
    @Test
    public void microPartyClassOpensReceivedClass() throws Exception {
        storeLogin("member");
        MicroPartyClassActivity_ classes = openFromHome("微党课");
        waitFor(() -> Views.findText(classes, "党章学习第一课") != null);
        // studyCount shows the member's number of classes, 5.
        assertEquals("5", ((TextView) classes.findViewById(R.id.studyCount)).getText().toString());
        Views.clickText(classes, "党史学习");
        // A class not yet received only toasts. Because getNextStartedActivity returns the oldest
        // unread intent, the web view intent read after the next click proves this click started
        // nothing.
        assertEquals("请先领取学习任务！", ShadowToast.getTextOfLatestToast());
        Views.clickText(classes, "党章学习第一课");
        Intent web = shadowOf(classes).getNextStartedActivity();
        assertEquals(WebViewActivity_.class.getName(), web.getComponent().getClassName());
        assertEquals("http://partyapp.example/class/11.html", web.getStringExtra("_url"));
    }

    /** 在线考试 lists exams (an open one starts in the web view) and the ranking shows the user's rank. */
    @Test
    public void examListOpensExamAndRanking() throws Exception {
        storeLogin("member");
        ExamOnlineListActivity_ exams = openFromHome("在线考试");
        waitFor(() -> Views.findText(exams, "廉政考试") != null);
        assertEquals("92", ((TextView) exams.findViewById(R.id.examScore)).getText().toString());
        Views.clickText(exams, "廉政考试");
        // An exam before its start time only toasts, so the intent read after the next click
        // belongs to the open exam 党规考试.
        assertEquals("未到考试时间！", ShadowToast.getTextOfLatestToast());
        Views.clickText(exams, "党规考试");
        Intent web = shadowOf(exams).getNextStartedActivity();
        assertEquals("http://partyapp.example/exam/7.html", web.getStringExtra("_url"));
        exams.findViewById(R.id.imgRight).performClick();
        ExamOnlineSortActivity_ ranking = follow(exams);
        waitFor(() -> Views.findText(ranking, "王二") != null);
        Object fragment = ranking.getSupportFragmentManager().getFragments().get(0);
        // sortNum and name are private fields of the ranking fragment. They show the logged-in
        // member 张明 at rank 6, separate from the listed members such as 王二.
        assertEquals("6", ((TextView) ReflectionHelpers.getField(fragment, "sortNum")).getText().toString());
        assertEquals("张明", ((TextView) ReflectionHelpers.getField(fragment, "name")).getText().toString());
    }

    /** Exam cells of the study centre: a taken exam opens its result page, an open one the exam. */
    @Test
    public void studyCentreExamOpensResultOrExam() throws Exception {
        EducationActivity_ centre = studyCentre();
        waitFor(() -> Views.findText(centre, "党史考试") != null);
        Views.clickText(centre, "党史考试");
        // Each click starts one web view. getNextStartedActivity consumes one intent per call, so
        // the two reads return them in click order: the taken exam's result page, then the open
        // exam.
        assertEquals("http://partyapp.example/exam/8/result.html", shadowOf(centre).getNextStartedActivity().getStringExtra("_url"));
        Views.clickText(centre, "党规考试");
        assertEquals("http://partyapp.example/exam/7.html", shadowOf(centre).getNextStartedActivity().getStringExtra("_url"));
        // The taken exam's row shows 已参加 in its state view.
        assertEquals("已参加", ((TextView) ((View) Views.findText(centre, "党史考试").getParent()).findViewById(R.id.state)).getText().toString());
    }

    /** 任务提醒 (home menu): the training list names its type; a row opens the detail page. */
    @Test
    public void taskRemindersListTrainings() throws Exception {
        storeLogin("member");
        Activity reminders = openFromHome("任务提醒");
        waitFor(() -> Views.findText(reminders, "十二月集中学习") != null);
        // The type label is matched with its leading space, exactly as it is drawn.
        assertNotNull(Views.findText(reminders, " 集中学习"));
        Views.clickText(reminders, "十二月集中学习");
        assertEquals("http://partyapp.example/edu/1.html", shadowOf(reminders).getNextStartedActivity().getStringExtra("_url"));
    }
}
