/*
 * Exercises the task list and task record screens: switching task sets and states, opening tasks
 * and records, paging a record list, and submitting a task report with a date, text and uploaded
 * picture. The helpers home, openRecords, openMyTasks and openReport each build on the one before
 * and wait for their data to render before returning. Sent requests are checked through the
 * recorded fields each screen posts to its mobile endpoint, and rendered text through shows, which
 * lays the screen out before searching.
 */
package cn.brilelix.partybuild.ui.taskrecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import cn.brilelix.partybuild.AppTestBase;
import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.picture.data.PicItem;
import cn.brilelix.partybuild.Views;
import cn.brilelix.partybuild.ui.partyfee.activity.PartyFeePaymentActivity_;
import cn.brilelix.partybuild.ui.pub.activity.MainActivity_;
import cn.brilelix.partybuild.ui.pub.activity.WebViewActivity_;
import cn.brilelix.partybuild.ui.taskrecord.activity.AddTaskRecordActivity_;
import cn.brilelix.partybuild.ui.taskrecord.activity.RecordTaskActivity_;
import cn.brilelix.partybuild.ui.taskrecord.activity.TaskRecordActivity_;
import cn.brilelix.partybuild.ui.taskrecord.fragment.RecordTaskFragment;
import cn.brilelix.partybuild.ui.tasklist.activity.TaskListActivity_;
import cn.brilelix.partybuild.view.segment.SegmentControl;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class TaskTest extends AppTestBase {

    @Override
    protected String dataName() {
        return "feepromise";
    }

    private MainActivity_ home() throws Exception {
        storeLogin("member");
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        waitFor(() -> { Views.layout(main); return Views.findText(main.getWindow().getDecorView(), "任务纪实") != null; });
        return main;
    }

    /** Whether the task list asked the server for this task set and state. */
    private boolean askedTasks(String taskType, String status) {
        // Matches any recorded getTaskList request, not only the latest, so an earlier load also
        // counts.
        return requestsTo("mobile/taskListStatis/getTaskList").stream().map(r -> (Map<?, ?>) r.get("fields"))
                .anyMatch(f -> taskType.equals(f.get("taskType")) && status.equals(f.get("status")));
    }

    private static boolean shows(Activity activity, String text) {
        Views.layout(activity);
        return Views.findText(activity.getWindow().getDecorView(), text) != null;
    }

    private static void tapSegment(SegmentControl segment, int index, int count) {
        // SegmentControl reacts to touches, not clicks, so a down and up pair is sent at the
        // centre of one of count equal parts; index 1 of 2 on a 1080-px control gives x = 1080 *
        // 1.5 / 2 = 810.
        float x = segment.getWidth() * (index + 0.5f) / count;
        float y = segment.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        segment.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        segment.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    @Test
    public void taskListSwitchesSetsAndATaskOpensItsScreen() throws Exception {
        MainActivity_ main = home();
        main.findViewById(R.id.tasklist).performClick();
        TaskListActivity_ tasks = follow(main);
        TabLayout tabs = tasks.findViewById(R.id.tabLayout);
        // The basic task set has three state tabs, the first being 待完成.
        assertEquals(3, tabs.getTabCount());
        assertEquals("待完成", tabs.getTabAt(0).getText());
        waitFor(() -> shows(tasks, "(第3月)"));
        assertTrue(askedTasks("BASE", "WaitFinish"));
        // a basic task group opens on a tap
        assertTrue(!shows(tasks, "按时缴纳党费"));
        ((View) Views.findText(tasks.getWindow().getDecorView(), "(第3月)").getParent()).performClick();
        assertTrue(shows(tasks, "按时缴纳党费"));
        // Switching to the second segment loads the VAN set, which has two tabs starting at 当月.
        tapSegment(tasks.findViewById(R.id.segmentControl), 1, 2);
        assertEquals(2, tabs.getTabCount());
        assertEquals("当月", tabs.getTabAt(0).getText());
        waitFor(() -> askedTasks("VAN", "CurMonth"));
        waitFor(() -> shows(tasks, "按时缴纳党费"));
        Views.findText(tasks.getWindow().getDecorView(), "前往").performClick();
        // The 前往 button opens the screen that the task points to, here party fee payment.
        assertTrue(follow(tasks) instanceof PartyFeePaymentActivity_);
    }

    private TaskRecordActivity_ openRecords(MainActivity_ main) {
        Views.clickRow(main, "任务纪实");
        TaskRecordActivity_ records = follow(main);
        waitFor(() -> shows(records, "整理党员档案"));
        return records;
    }

    @Test
    public void recordHomeListsPendingWorkAndRecentRecords() throws Exception {
        TaskRecordActivity_ records = openRecords(home());
        // The pending and finished counts each come from the data set as 1.
        assertEquals("1", ((TextView) records.findViewById(R.id.no_finish)).getText().toString());
        assertEquals("1", ((TextView) records.findViewById(R.id.finish)).getText().toString());
        assertTrue(shows(records, "已办"));
        Views.clickRow(records, "组织主题党日");
        Intent web = shadowOf(records).getNextStartedActivity();
        assertEquals(WebViewActivity_.class.getName(), web.getComponent().getClassName());
        // A record opens in the web view, with its page address passed under _url.
        assertEquals("http://partyapp.example/upload/task/52.html", web.getStringExtra("_url"));
    }

    private RecordTaskActivity_ openMyTasks() throws Exception {
        TaskRecordActivity_ records = openRecords(home());
        records.findViewById(R.id.moree).performClick();
        RecordTaskActivity_ mine = follow(records);
        waitFor(() -> shows(mine, "整理党员档案"));
        return mine;
    }

    private static RecordTaskFragment shownFragment(RecordTaskActivity_ mine) {
        ViewPager pager = mine.findViewById(R.id.viewPager);
        // The ViewPager keeps neighbouring fragments alive, so only the one attached to the pager
        // and marked user-visible counts; get() throws if none matches.
        return (RecordTaskFragment) mine.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof RecordTaskFragment && f.getView() != null
                        && f.getView().getParent() == pager && f.getUserVisibleHint())
                .findFirst().get();
    }

    @Test
    public void myTasksFilterByStatePageAndOpenARecord() throws Exception {
        RecordTaskActivity_ mine = openMyTasks();
        TabLayout tabs = mine.findViewById(R.id.tabLayout);
        assertEquals("待办任务", tabs.getTabAt(0).getText());
        assertTrue(requestsTo("mobile/taskRecord/getHandlePage").stream()
                .anyMatch(r -> "waitHandle".equals(((Map<?, ?>) r.get("fields")).get("handleFlag"))));
        // the shown tab's own first page has arrived before it pages on
        waitFor(() -> {
            Views.layout(mine);
            return Views.findText(shownFragment(mine).getView(), "整理党员档案") != null;
        });
        // Paging is triggered by calling onLoadMore directly instead of scrolling.
        shownFragment(mine).onLoadMore();
        waitFor(() -> shows(mine, "走访困难党员"));
        // The second page is requested with pageIndex 1.
        assertEquals("1", fields("mobile/taskRecord/getHandlePage").get("pageIndex"));
        Views.clickRow(mine, "走访困难党员");
        Intent web = shadowOf(mine).getNextStartedActivity();
        assertEquals("http://partyapp.example/upload/task/53.html", web.getStringExtra("_url"));
        tabs.getTabAt(2).select();
        // The third tab asks with no handleFlag at all.
        waitFor(() -> requestsTo("mobile/taskRecord/getHandlePage").stream()
                .anyMatch(r -> !((Map<?, ?>) r.get("fields")).containsKey("handleFlag")));
    }

    /** A next page answered without data adds nothing and keeps the rows shown. */
    @Test
    public void myTasksPageWithoutDataKeepsList() throws Exception {
        serveFirst("nodata");
        RecordTaskActivity_ mine = openMyTasks();
        waitFor(() -> {
            Views.layout(mine);
            return Views.findText(shownFragment(mine).getView(), "整理党员档案") != null;
        });
        shownFragment(mine).onLoadMore();
        waitFor(() -> "1".equals(fields("mobile/taskRecord/getHandlePage").get("pageIndex")));
        // waitFor stops once the request is recorded, so the short sleep and idle give the empty
        // answer time to arrive before the rows are checked.
        Thread.sleep(200);
        idle();
        assertTrue(shows(mine, "整理党员档案"));
    }

    private AddTaskRecordActivity_ openReport() throws Exception {
        RecordTaskActivity_ mine = openMyTasks();
        // The 待办 button on a row opens the report screen for that task.
        Views.findText(mine.getWindow().getDecorView(), "待办").performClick();
        AddTaskRecordActivity_ report = follow(mine);
        assertEquals("整理党员档案", ((TextView) report.findViewById(R.id.name)).getText().toString());
        return report;
    }

    /**
     * Searches the dialog's view tree depth-first and returns the first DatePicker, or null if
     * none is found.
     */
    private static DatePicker findDatePicker(View view) {
        if (view instanceof DatePicker) {
            return (DatePicker) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                DatePicker found = findDatePicker(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void reportIsSentWithDateTextAndPicture() throws Exception {
        AddTaskRecordActivity_ report = openReport();
        report.findViewById(R.id.time).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // DatePicker months start at 0, so month 2 is March, shown as 2024-03-15.
        findDatePicker(dialog.getWindow().getDecorView()).updateDate(2024, 2, 15);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        String date = ((TextView) report.findViewById(R.id.time)).getText().toString();
        assertTrue(date, date.startsWith("2024-03-15"));
        ((EditText) report.findViewById(R.id.text)).setText("已整理完毕");
        // a picture picked on the picture screen
        report.findViewById(R.id.photo_recy).measure(0, 0);
        Views.layout(report);
        ShadowActivity shadow = shadowOf(report);
        // The item named as the add cell makes the screen open the picture source dialog instead
        // of previewing a picture.
        report.onAdapterItemClickListen(pickerItem());
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        idle();
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        ArrayList<PicItem> picked = new ArrayList<>();
        picked.add(new PicItem("task.jpg", File.createTempFile("task", ".jpg").getPath()));
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("mSelItems", picked));
        report.findViewById(R.id.submit).performClick();
        waitFor(report::isFinishing);
        assertEquals(1, requestsTo("mobile/fileUpload/uploadFile").size());
        Map<?, ?> sent = fields("mobile/taskRecord/save");
        // The report is saved under the task's id 51, with the date text exactly as shown on the
        // screen.
        assertEquals("51", sent.get("id"));
        assertEquals("已整理完毕", sent.get("handleSituation"));
        assertEquals("张明", sent.get("applicant"));
        assertEquals(date, sent.get("reportDate"));
        assertEquals("91", sent.get("fileIds"));
    }

    /** The add-picture cell of the picture list, as its adapter hands it to the screen. */
    private static PicItem pickerItem() {
        PicItem item = new PicItem();
        item.setName("default_selector010");
        return item;
    }

    @Test
    public void reportNeedsReporterAndText() throws Exception {
        AddTaskRecordActivity_ report = openReport();
        report.findViewById(R.id.submit).performClick();
        idle();
        // The text is checked first, so an empty form reports only the missing text.
        assertEquals("请填写处理情况！", ShadowToast.getTextOfLatestToast());
        ((EditText) report.findViewById(R.id.text)).setText("已整理");
        ((EditText) report.findViewById(R.id.person)).setText("  ");
        report.findViewById(R.id.submit).performClick();
        idle();
        assertEquals("请填写上报人！", ShadowToast.getTextOfLatestToast());
        assertTrue(requestsTo("mobile/taskRecord/save").isEmpty());
    }
}
