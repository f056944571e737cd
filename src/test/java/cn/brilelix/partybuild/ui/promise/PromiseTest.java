/*
 * Drives the promise screens through Robolectric against the data set named by dataName, checking
 * what each screen shows and which fields it sends to each mobile/promise endpoint. Most tests
 * begin at openHome, which logs in as a member, clicks the home menu row and follows into the
 * promise home. Later screens are reached with follow, or started from the intent their caller
 * queued for a result. Results of those sub-screens go back to the caller by hand, through
 * returnResult or receiveResult. waitFor polls until asynchronous loads have rendered or their
 * requests have been recorded.
 */
package cn.brilelix.partybuild.ui.promise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.brilelix.partybuild.AppTestBase;
import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.Views;
import cn.brilelix.partybuild.ui.promise.activity.PromiseActivity_;
import cn.brilelix.partybuild.ui.promise.activity.PromiseAddMatterActivity_;
import cn.brilelix.partybuild.ui.promise.activity.PromiseDetailBranchActivity_;
import cn.brilelix.partybuild.ui.promise.activity.PromiseEditActivity_;
import cn.brilelix.partybuild.ui.promise.activity.PromiseExecuteActivity_;
import cn.brilelix.partybuild.ui.promise.activity.PromiseListActivity_;
import cn.brilelix.partybuild.ui.promise.activity.PromiseWriteDutyActivity_;
import cn.brilelix.partybuild.ui.pub.activity.MainActivity_;

import cn.brilelix.partybuild.picture.data.PicItem;
import cn.brilelix.partybuild.ui.promise.activity.PromiseExecuteAddActivity_;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class PromiseTest extends AppTestBase {

    @Override
    protected String dataName() {
        // TaskTest returns the same name, so both classes run against one data set.
        return "feepromise";
    }

    /** Home menu 承诺践诺 opens the promise home. */
    private PromiseActivity_ openHome() throws Exception {
        storeLogin("member");
        // setup() takes the main screen through create, start and resume, so its menu starts
        // loading here.
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        // Layout is redone on each poll because the loaded menu rows only exist in the view tree
        // after a layout pass.
        waitFor(() -> { Views.layout(main); return Views.findText(main.getWindow().getDecorView(), "承诺践诺") != null; });
        Views.clickRow(main, "承诺践诺");
        PromiseActivity_ home = follow(main);
        // Waiting for the personal list inside R.id.xrecycleview lets callers rely on both the
        // summary header and the list having loaded.
        waitFor(() -> { Views.layout(home); return Views.findText(home.findViewById(R.id.xrecycleview), "张明公开承诺践诺书") != null; });
        return home;
    }

    private static String text(Activity activity, int id) {
        // The cast requires the id to name a TextView or a subclass such as EditText; anything
        // else throws ClassCastException.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void confirmLatestDialog() {
        // Only the most recent dialog is confirmed, so this must follow directly after the click
        // that opened it; idle then runs the work the click posted.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Hands the result the started screen set back to the screen that started it. */
    private static void returnResult(Activity caller, Activity started) {
        // The started screen's shadow holds the result code and intent it set, which are delivered
        // to the caller's onActivityResult.
        ShadowActivity shadow = shadowOf(started);
        // getNextStartedActivityForResult removes the request from the caller's queue, while the
        // peek used to start the screen leaves it there, so each started screen can be returned
        // once.
        ShadowActivity.IntentForResult request = shadowOf(caller).getNextStartedActivityForResult();
        shadowOf(caller).receiveResult(request.intent, shadow.getResultCode(), shadow.getResultIntent());
        idle();
    }

    @Test
    public void homeShowsProfileSummaryAndSearchablePersonalPromises() throws Exception {
        PromiseActivity_ home = openHome();
        assertEquals("张明", text(home, R.id.userName));
        assertEquals("示例街道第一党支部承诺践诺书", text(home, R.id.partyPromise));
        assertEquals(View.VISIBLE, home.findViewById(R.id.layoutParty).getVisibility());
        // The first home load is scoped to organisation 11.
        assertEquals("11", fields("mobile/promise/getHomeData").get("partyOrganId"));
        ((EditText) home.findViewById(R.id.edit)).setText("学习");
        // A search reloads the home data with the typed name and starts again from page 0.
        home.findViewById(R.id.search).performClick();
        // The request is sent asynchronously, so the test waits until one carrying the name has
        // been recorded.
        waitFor(() -> "学习".equals(fields("mobile/promise/getHomeData").get("name")));
        assertEquals("0", fields("mobile/promise/getHomeData").get("pageIndex"));
    }

    @Test
    public void personalListSendsEmptyFiltersAndOpensDetail() throws Exception {
        PromiseActivity_ home = openHome();
        home.findViewById(R.id.layoutPersonal).performClick();
        PromiseListActivity_ list = follow(home);
        waitFor(() -> { Views.layout(list); return Views.findText(list.getWindow().getDecorView(), "张明公开承诺践诺书") != null; });
        Map<?, ?> sent = fields("mobile/promise/getMyData");
        assertEquals("partyMem", sent.get("type"));
        // Unselected filters go out as empty strings rather than being left out, and the personal
        // list request carries no id.
        assertEquals("", sent.get("verifyStatus"));
        assertEquals("", sent.get("implStatus"));
        assertTrue(!sent.containsKey("id"));
        assertNotNull(Views.findText(list.getWindow().getDecorView(), "已通过"));
    }

    /** Picks a filter value from the popup list the filter header opens. */
    private static void pickFilter(PromiseListActivity_ list, int header, String value) {
        list.findViewById(header).performClick();
        idle();
        // The popup is not attached to the activity window, so its content is measured and laid
        // out by hand at 1080x1920 before its RecyclerView creates rows.
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        content.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        content.layout(0, 0, 1080, 1920);
        View item = Views.findText(content, value);
        // Climbs from the matched text to the direct child of the RecyclerView, the row that is
        // clicked; a value missing from the popup makes findText return null and this loop throw
        // NullPointerException.
        while (!(item.getParent() instanceof RecyclerView)) {
            item = (View) item.getParent();
        }
        item.performClick();
        idle();
    }

    @Test
    public void listFiltersByAuditAndCompletion() throws Exception {
        PromiseActivity_ home = openHome();
        home.findViewById(R.id.layoutPersonal).performClick();
        PromiseListActivity_ list = follow(home);
        waitFor(() -> !requestsTo("mobile/promise/getMyData").isEmpty());
        pickFilter(list, R.id.checkState, "已通过");
        // The audit label 已通过 goes out as verifyStatus success, and the completion label 未完成 as
        // implStatus notFinish.
        waitFor(() -> "success".equals(fields("mobile/promise/getMyData").get("verifyStatus")));
        assertEquals("已通过", text(list, R.id.checkState));
        pickFilter(list, R.id.completeState, "未完成");
        waitFor(() -> "notFinish".equals(fields("mobile/promise/getMyData").get("implStatus")));
        // Picking the second filter keeps the first, so both values go out together.
        assertEquals("success", fields("mobile/promise/getMyData").get("verifyStatus"));
        pickFilter(list, R.id.checkState, "全部");
        // 全部 resets the filter to an empty string and puts the header title 审核状态 back.
        waitFor(() -> "".equals(fields("mobile/promise/getMyData").get("verifyStatus")));
        assertEquals("审核状态", text(list, R.id.checkState));
    }

    @Test
    public void branchDetailShowsTheOrganisationsPromise() throws Exception {
        PromiseActivity_ home = openHome();
        home.findViewById(R.id.layoutParty).performClick();
        PromiseDetailBranchActivity_ detail = follow(home);
        waitFor(() -> { Views.layout(detail); return Views.findText(detail.getWindow().getDecorView(), "组织名称：第一党支部") != null; });
        Map<?, ?> sent = fields("mobile/promise/getDetail");
        // The branch promise is fetched from the same getDetail endpoint as a personal one (see
        // the edit test), told apart by type partyOrg and the organisation's promise id 7.
        assertEquals("7", sent.get("id"));
        assertEquals("partyOrg", sent.get("type"));
        assertNotNull(Views.findText(detail.getWindow().getDecorView(), "张明公开承诺践诺书"));
        assertNotNull(Views.findText(detail.getWindow().getDecorView(), "已通过"));
    }

    @Test
    public void newPromiseWithDutyAndMatterFromDictionaryIsSaved() throws Exception {
        PromiseActivity_ home = openHome();
        home.findViewById(R.id.add).performClick();
        PromiseEditActivity_ edit = follow(home);
        Views.layout(edit);
        TextView duty = edit.findViewById(R.id.jobResponsibilities);
        duty.performClick();
        // The duty screen is started from the intent the edit screen queued; peek leaves that
        // request queued for returnResult.
        PromiseWriteDutyActivity_ write = (PromiseWriteDutyActivity_) start(shadowOf(edit).peekNextStartedActivityForResult().intent);
        ((EditText) write.findViewById(R.id.value)).setText("宣传委员");
        write.findViewById(R.id.rightText).performClick();
        returnResult(edit, write);
        assertEquals("宣传委员", duty.getText().toString());
        // the footer adds a matter: its category and class come from the server's dictionary
        Views.layout(edit);
        ((View) edit.findViewById(R.id.addTitle).getParent()).performClick();
        PromiseAddMatterActivity_ matter = (PromiseAddMatterActivity_) start(shadowOf(edit).peekNextStartedActivityForResult().intent);
        ((TextView) matter.findViewById(R.id.title)).setText("每月学习一次");
        ((EditText) matter.findViewById(R.id.measure)).setText("自学");
        matter.findViewById(R.id.timeLimit).performClick();
        // The time limit dialog is confirmed with its preset date.
        confirmLatestDialog();
        waitFor(() -> !requestsTo("mobile/promise/getDict").isEmpty());
        // The category dialog only opens once getDict has answered, so the click is repeated until
        // a dialog shows; confirming it gives the label 学习, which is saved as code XX.
        waitFor(() -> { matter.findViewById(R.id.category).performClick(); idle(); return ShadowAlertDialog.getLatestAlertDialog().isShowing(); });
        confirmLatestDialog();
        assertEquals("学习", text(matter, R.id.category));
        matter.findViewById(R.id.classification).performClick();
        confirmLatestDialog();
        matter.findViewById(R.id.rightText).performClick();
        returnResult(edit, matter);
        edit.findViewById(R.id.rightText).performClick();
        // The save is asynchronous; waiting for the screen to finish makes sure the request has
        // been recorded.
        waitFor(edit::isFinishing);
        Map<?, ?> saved = fields("mobile/promise/saveOrUpdate4Mem");
        assertEquals("宣传委员", saved.get("memDuty"));
        assertEquals("2001", saved.get("memId"));
        // A new promise is saved without an id; compare the edit test, where id 11 is sent.
        assertTrue(!saved.containsKey("id"));
        // promiseItems is sent as JSON text holding the category and class codes, not their
        // display labels.
        String items = saved.get("promiseItems").toString();
        assertTrue(items, items.contains("\"promiseItem\":\"每月学习一次\"") && items.contains("\"promiseCategory\":\"XX\"")
                && items.contains("\"promiseClassify\":\"GR\""));
    }

    @Test
    public void promiseCannotBeSavedWithoutDuty() throws Exception {
        PromiseActivity_ home = openHome();
        home.findViewById(R.id.add).performClick();
        PromiseEditActivity_ edit = follow(home);
        // With no duty entered, save is refused with a toast and no request is sent.
        edit.findViewById(R.id.rightText).performClick();
        idle();
        assertEquals("请填写岗位职责！", ShadowToast.getTextOfLatestToast());
        assertTrue(requestsTo("mobile/promise/saveOrUpdate4Mem").isEmpty());
    }

    private PromiseExecuteActivity_ openExecutionRecords() throws Exception {
        PromiseActivity_ home = openHome();
        home.findViewById(R.id.layoutPersonal).performClick();
        PromiseListActivity_ list = follow(home);
        waitFor(() -> { Views.layout(list); return Views.findText(list.getWindow().getDecorView(), "张明公开承诺践诺书") != null; });
        Views.clickRow(list, "张明公开承诺践诺书");
        PromiseDetailBranchActivity_ detail = follow(list);
        // The right button reads 执行 only after the detail has loaded, so the wait comes before the
        // click.
        waitFor(() -> "执行".equals(text(detail, R.id.rightText)));
        detail.findViewById(R.id.rightText).performClick();
        PromiseExecuteActivity_ execute = follow(detail);
        waitFor(() -> { Views.layout(execute); return Views.findText(execute.getWindow().getDecorView(), "内容：完成学习") != null; });
        return execute;
    }

    @Test
    public void executionRecordsAreListedAndOneDeleted() throws Exception {
        PromiseExecuteActivity_ execute = openExecutionRecords();
        Views.layout(execute);
        View row = Views.findText(execute.getWindow().getDecorView(), "内容：完成学习");
        ((View) row.getParent().getParent()).findViewById(R.id.btnDelete).performClick();
        waitFor(() -> "删除成功！".equals(ShadowToast.getTextOfLatestToast()));
        // The record is deleted by its id, 41.
        assertEquals("41", fields("mobile/promise/delImpl").get("id"));
    }

    @Test
    public void recordIsAddedWithAnUploadedPicture() throws Exception {
        PromiseExecuteActivity_ execute = openExecutionRecords();
        ((View) execute.findViewById(R.id.addTitle).getParent()).performClick();
        PromiseExecuteAddActivity_ add = follow(execute);
        add.findViewById(R.id.completeState).performClick();
        confirmLatestDialog();
        assertEquals("已完成", text(add, R.id.completeState));
        ((EditText) add.findViewById(R.id.content)).setText("参加志愿服务");
        add.findViewById(R.id.addPic).performClick();
        // Item 0 of the picture source dialog starts the picture screen for a result.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        idle();
        // the picture screen hands back the picked picture
        File picture = File.createTempFile("promise", ".jpg");
        ShadowActivity.IntentForResult pick = shadowOf(add).getNextStartedActivityForResult();
        ArrayList<PicItem> picked = new ArrayList<>();
        picked.add(new PicItem("promise.jpg", picture.getPath()));
        // The picked pictures come back as a parcelable list under mSelItems.
        shadowOf(add).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("mSelItems", picked));
        add.findViewById(R.id.rightText).performClick();
        waitFor(add::isFinishing);
        // The picture is uploaded once, and the id 91 from that upload goes out as fileIds.
        assertEquals(1, requestsTo("mobile/fileUpload/uploadFile").size());
        Map<?, ?> sent = fields("mobile/promise/updImplStatus");
        assertEquals("91", sent.get("fileIds"));
        assertEquals("finish", sent.get("implStatus"));
        assertEquals("参加志愿服务", sent.get("implContent"));
        // promiseId 11 is the promise whose detail opened the records; a new record carries no id.
        assertEquals("11", sent.get("promiseId"));
        assertTrue(!sent.containsKey("id"));
    }

    @Test
    public void recordNeedsStateAndContent() throws Exception {
        PromiseExecuteActivity_ execute = openExecutionRecords();
        ((View) execute.findViewById(R.id.addTitle).getParent()).performClick();
        PromiseExecuteAddActivity_ add = follow(execute);
        add.findViewById(R.id.rightText).performClick();
        idle();
        // Completion state is checked before content, so the first empty save reports the state.
        assertEquals("请选择完成状态", ShadowToast.getTextOfLatestToast());
        add.findViewById(R.id.completeState).performClick();
        confirmLatestDialog();
        add.findViewById(R.id.rightText).performClick();
        idle();
        assertEquals("请选择执行内容", ShadowToast.getTextOfLatestToast());
        assertTrue(requestsTo("mobile/promise/updImplStatus").isEmpty());
    }

    @Test
    public void unverifiedPromiseIsEditedWithItsId() throws Exception {
        // the promise of this detail is not yet verified ("failed"), so its owner may edit it
        serveFirst("edit");
        PromiseActivity_ home = openHome();
        home.findViewById(R.id.layoutPersonal).performClick();
        PromiseListActivity_ list = follow(home);
        waitFor(() -> { Views.layout(list); return Views.findText(list.getWindow().getDecorView(), "张明公开承诺践诺书") != null; });
        Views.clickRow(list, "张明公开承诺践诺书");
        PromiseDetailBranchActivity_ detail = follow(list);
        // The edit button may not exist before the detail layout loads, hence the null check
        // before reading its visibility.
        waitFor(() -> detail.findViewById(R.id.editButton) != null && detail.findViewById(R.id.editButton).getVisibility() == View.VISIBLE);
        detail.findViewById(R.id.editButton).performClick();
        PromiseEditActivity_ edit = follow(detail);
        waitFor(() -> { Views.layout(edit); return Views.findText(edit.getWindow().getDecorView(), "事项名称： 每月学习一次") != null; });
        assertEquals("11", fields("mobile/promise/getDetail").get("id"));
        View row = Views.findText(edit.getWindow().getDecorView(), "事项名称： 每月学习一次");
        ((View) row.getParent().getParent()).findViewById(R.id.btnDelete).performClick();
        waitFor(() -> "删除成功！".equals(ShadowToast.getTextOfLatestToast()));
        // Deleting a matter that is already saved calls deleteItems at once, using the matter's id
        // 21.
        assertEquals("21", fields("mobile/promise/deleteItems").get("id"));
        edit.findViewById(R.id.rightText).performClick();
        waitFor(edit::isFinishing);
        Map<?, ?> saved = fields("mobile/promise/saveOrUpdate4Mem");
        // Editing keeps the promise's id 11 in the save, so the server updates it instead of
        // creating a new one.
        assertEquals("11", saved.get("id"));
        assertEquals("宣传委员", saved.get("memDuty"));
    }

    @Test
    public void editedMatterKeepsItsFinishDate() throws Exception {
        storeLogin("member");
        // the extras the edit screen's matter row sends
        PromiseAddMatterActivity_ matter = (PromiseAddMatterActivity_) start(new Intent(RuntimeEnvironment.getApplication(), PromiseAddMatterActivity_.class)
                .putExtra("requestCode", 103).putExtra("id", 21L).putExtra("promiseId", 11L)
                .putExtra("promiseItem", "每月学习一次").putExtra("finishDate", "2024-12-31").putExtra("performWay", "自学")
                .putExtra("promiseCategory", "XX").putExtra("promiseCategoryStr", "学习")
                .putExtra("promiseClassify", "GR").putExtra("promiseClassifyStr", "个人").putExtra("promiseType", "partyMem"));
        matter.findViewById(R.id.rightText).performClick();
        // The date-only finishDate 2024-12-31 comes back as 2024-12-31 00:00:00, so saving without
        // touching the date keeps it.
        assertEquals("2024-12-31 00:00:00", shadowOf(matter).getResultIntent().getStringExtra("finishDate"));
    }

    /** Of two matters not yet saved, only the one opened takes the edit. */
    @Test
    public void editedNewMatterLeavesTheOtherNewOne() throws Exception {
        PromiseActivity_ home = openHome();
        home.findViewById(R.id.add).performClick();
        PromiseEditActivity_ edit = follow(home);
        for (String name : new String[]{"学习一", "学习二"}) {
            Views.layout(edit);
            ((View) edit.findViewById(R.id.addTitle).getParent()).performClick();
            // the matter screen's result, as it hands a new matter back
            shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivityForResult().intent, 104, new Intent()
                    .putExtra("promiseItem", name).putExtra("finishDate", "2024-12-31 00:00:00").putExtra("performWay", "自学")
                    .putExtra("promiseCategory", "XX").putExtra("categoryStr", "学习")
                    .putExtra("promiseClassify", "GR").putExtra("classificationStr", "个人"));
            idle();
        }
        Views.layout(edit);
        ((View) Views.findText(edit.getWindow().getDecorView(), "事项名称： 学习二").getParent()).performClick();
        PromiseAddMatterActivity_ matter = (PromiseAddMatterActivity_) start(shadowOf(edit).peekNextStartedActivityForResult().intent);
        ((TextView) matter.findViewById(R.id.title)).setText("学习三");
        matter.findViewById(R.id.rightText).performClick();
        returnResult(edit, matter);
        Views.layout(edit);
        // 学习一 is still listed and 学习二 has been replaced by 学习三, so the edit went only to the row
        // that was opened.
        assertNotNull(Views.findText(edit.getWindow().getDecorView(), "事项名称： 学习一"));
        assertNotNull(Views.findText(edit.getWindow().getDecorView(), "事项名称： 学习三"));
    }
}
