/*
 * Covers two branches of the volunteer-service home, opened via openFromHome as a member: micro
 * actions under 发起志愿活动, and received micro wishes. openHome and openActions gate on a known title
 * being found, 社区清扫 and then 河道清理, so the lists hold data before any click. The private fields
 * mPop, mPageManager and mMicroActions are read through ReflectionHelpers to reach the filter
 * popup and the paging state. attachPicture drives the picture grid, chooser dialog and result
 * intent for a form with photo_recy.
 */
package cn.brilelix.partybuild.ui.voluntaryservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import cn.brilelix.partybuild.HomeMenuTestBase;
import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.net.PageManager;
import cn.brilelix.partybuild.picture.data.PicItem;
import cn.brilelix.partybuild.ui.base.fragment.BaseRecycleFragment;
import cn.brilelix.partybuild.ui.microwish.activity.MyWishActivity_;
import cn.brilelix.partybuild.ui.pub.activity.WebViewActivity_;
import cn.brilelix.partybuild.ui.voluntaryservice.activity.VoluServiceActivity_;
import cn.brilelix.partybuild.ui.voluntaryservice.activity.action.MicroActionActivity_;
import cn.brilelix.partybuild.ui.voluntaryservice.activity.wish.FinishWishActivity_;
import cn.brilelix.partybuild.ui.voluntaryservice.activity.wish.MicroWishActivity_;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

public class VoluActionWishTest extends HomeMenuTestBase {

    private VoluServiceActivity_ openHome() throws Exception {
        VoluServiceActivity_ home = openFromHome("member", "志愿服务");
        waitFor(() -> findText(layout(home), "社区清扫") != null);
        return home;
    }

    /** The service home's 发起志愿活动 entry, once its first action is listed. */
    private MicroActionActivity_ openActions() throws Exception {
        VoluServiceActivity_ home = openHome();
        clickText(home, "发起志愿活动");
        MicroActionActivity_ actions = follow(home);
        waitFor(() -> findText(layout(actions), "河道清理") != null);
        return actions;
    }

    /** Micro actions filtered by condition (the filter goes into the request), one opened. */
    @Test
    public void microActionsFilteredAndOpened() throws Exception {
        MicroActionActivity_ actions = openActions();

        actions.findViewById(R.id.type).performClick();
        // mPop is null until the popup exists, so the test waits for the field before reading it.
        waitFor(() -> ReflectionHelpers.getField(actions, "mPop") != null);
        PopupWindow pop = ReflectionHelpers.getField(actions, "mPop");
        // The popup content is not in the activity's layout, so layoutView measures and lays it
        // out; otherwise clickText would find no laid-out option rows.
        layoutView(pop.getContentView());
        clickText(pop.getContentView(), "环境保护");
        // Picking 环境保护 must send a page request with serviceType1 HJBH, and the type label then
        // shows the chosen name.
        waitFor(() -> requestsTo("mobile/volActivity/getVolActivityPage").stream()
                .anyMatch(r -> "HJBH".equals(((Map<?, ?>) r.get("fields")).get("serviceType1"))));
        assertEquals("环境保护", ((android.widget.TextView) actions.findViewById(R.id.type)).getText().toString());

        waitFor(() -> findText(layout(actions), "河道清理") != null);
        clickText(actions, "河道清理");
        WebViewActivity_ page = follow(actions);
        assertEquals("http://partyapp.example/upload/action/1.html", page.getIntent().getStringExtra("_url"));
    }

    /** A next page without activities (no item field) keeps the listed ones. */
    @Test
    public void microActionsEmptyNextPageKeepsList() throws Exception {
        MicroActionActivity_ actions = openActions();

        // The served next page has no item field. The page count still reaches 2, yet
        // mMicroActions keeps its single action and 河道清理 stays shown.
        actions.onLoadMore();
        PageManager pages = ReflectionHelpers.getField(actions, "mPageManager");
        waitFor(() -> pages.getPageCount() == 2);
        assertEquals(1, ((List<?>) ReflectionHelpers.getField(actions, "mMicroActions")).size());
        assertTrue(findText(layout(actions), "河道清理") != null);
    }

    /** Received wishes page by page per status; a claimed wish finished with a picture. */
    @Test
    public void wishesPagedAndFinishedWithPicture() throws Exception {
        VoluServiceActivity_ home = openHome();
        clickText(home, "收到的微心愿");
        MicroWishActivity_ wishes = follow(home);
        waitFor(() -> findText(layout(wishes), "一套课外书") != null);
        // The first fragment in the manager is paged directly. This must send a request with
        // pageIndex 1 and add 一个书包 after 一套课外书.
        BaseRecycleFragment first = (BaseRecycleFragment) wishes.getSupportFragmentManager().getFragments().get(0);
        first.onLoadMore();
        waitFor(() -> findText(layout(wishes), "一个书包") != null);
        assertTrue(requestsTo("mobile/microWish/getMicroWishPage").stream()
                .anyMatch(r -> "1".equals(String.valueOf(((Map<?, ?>) r.get("fields")).get("pageIndex")))));

        // The my_wish menu item leads to MyWishActivity_, whose laid-out list holds the finish
        // button for the claimed wish.
        shadowOf(wishes).clickMenuItem(R.id.my_wish);
        MyWishActivity_ mine = follow(wishes);
        waitFor(() -> findText(layout(mine), "一套课外书") != null);
        layout(mine).findViewById(R.id.finish).performClick();
        FinishWishActivity_ finish = follow(mine);
        ((EditText) finish.findViewById(R.id.content)).setText("已送达");
        attachPicture(finish);
        finish.findViewById(R.id.submit).performClick();
        waitFor(() -> !requestsTo("mobile/miniMicroWish/updateMicroWish").isEmpty());
        // sent gives the fields of the first request to that path. The test sets only the content,
        // so wish id 21, status Finish and file id 91 must come from the screen and the served
        // data.
        Map<?, ?> sent = sent("mobile/miniMicroWish/updateMicroWish", 0);
        assertEquals("21", sent.get("wishId"));
        assertEquals("Finish", sent.get("wishStatus"));
        assertEquals("已送达", sent.get("finishContent"));
        assertEquals("91", sent.get("fileIds"));
    }

    private static void layoutView(android.view.View v) {
        v.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.AT_MOST));
        // Width is exact but height is AT_MOST 1920, and the view is laid out at its measured
        // height, so short content keeps its own size.
        v.layout(0, 0, 1080, v.getMeasuredHeight());
    }

    /** Taps the add-picture cell (the last), chooses local pictures and takes one back. */
    static void attachPicture(Activity form) throws Exception {
        // The form is laid out first so photo_recy has children. The add cell is its last child.
        layout(form);
        ViewGroup cells = form.findViewById(R.id.photo_recy);
        cells.getChildAt(cells.getChildCount() - 1).performClick();
        idle();
        // Item 0 of the chooser dialog starts an activity for result, whose intent is fetched
        // below so the reply can be given.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        idle();
        File image = File.createTempFile("wish", ".jpg");
        // The temp file only needs to exist with content. The result then names it wish.jpg under
        // mSelItems.
        Files.write(image.toPath(), new byte[] {1, 2, 3});
        ArrayList<PicItem> items = new ArrayList<>();
        items.add(new PicItem("wish.jpg", image.getPath()));
        Intent next = shadowOf(form).getNextStartedActivityForResult().intent;
        shadowOf(form).receiveResult(next, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("mSelItems", items));
        idle();
    }
}
