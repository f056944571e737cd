/*
 * Exercises the mail tool under Robolectric. openMail opens 邮件 and waits for both box tabs.
 * fragment finds each box's fragment, listOf waits for its list count and lays it out, and row
 * then scans the laid-out children by title. compose opens the composer, and pick opens the
 * contact picker inside it, ticks names and confirms. The composer test then returns a picture
 * through a faked picker result and checks the upload and save requests by their form fields. The
 * validation test checks that the toasts appear in order and that no save request goes out.
 */
package cn.brilelix.partybuild.ui.email;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.picture.activity.PhotoFolderSelectActivity_;
import cn.brilelix.partybuild.picture.activity.SelectPreviewActivity_;
import cn.brilelix.partybuild.picture.data.PicItem;
import cn.brilelix.partybuild.ui.email.activity.EmailActivity_;
import cn.brilelix.partybuild.ui.email.activity.EmailAddActivity_;
import cn.brilelix.partybuild.ui.email.activity.EmailDetailActivity_;
import cn.brilelix.partybuild.ui.email.data.ReceiveEmailInfo;
import cn.brilelix.partybuild.ui.email.data.SendEmailInfo;
import cn.brilelix.partybuild.ui.email.fragment.ReceiveEmailFragment_;
import cn.brilelix.partybuild.ui.email.fragment.SendEmailFragment_;
import cn.brilelix.partybuild.ui.tool.ToolTabTestBase;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class EmailTest extends ToolTabTestBase {

    private EmailActivity_ openMail() throws Exception {
        EmailActivity_ mail = openTool("邮件");
        TabLayout tabs = mail.findViewById(R.id.tabLayout);
        // Two tabs means both box fragments exist, which the fragment lookups in the tests depend
        // on.
        waitFor(() -> tabs.getTabCount() == 2);
        return mail;
    }

    /**
     * Returns the first attached fragment of the given type. Throwing instead of returning null
     * makes a missing box fail with its class name.
     */
    private static <F extends Fragment> F fragment(Activity activity, Class<F> type) {
        for (Fragment f : ((android.support.v4.app.FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static XRecyclerView listOf(Fragment f, int count) {
        XRecyclerView list = f.getView().findViewById(R.id.xrecycleview);
        // Waits for both an adapter and the exact count, then lays out the list. Rows become
        // children only after layout, and row looks only at children.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        layout(list);
        return list;
    }

    /** The row (under the list's refresh header) whose title view shows the text. */
    private static View row(RecyclerView list, String title) {
        // Only laid-out children are scanned, so a row outside the laid-out area is not found.
        // Children without a title view, such as the refresh header, are skipped by the null
        // check.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.title);
            if (t != null && title.equals(t.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + title);
    }

    /** Tab titles carry the server's counts, each box lists its mail; a mail opens its detail and pictures. */
    @Test
    public void boxesListTheirMailAndOpenDetail() throws Exception {
        EmailActivity_ mail = openMail();
        TabLayout tabs = mail.findViewById(R.id.tabLayout);
        assertEquals("收件箱 (2)", tabs.getTabAt(0).getText().toString());
        // The inbox title has a space before its count and the outbox title has none; both are
        // compared exactly as the server's counts are drawn.
        assertEquals("发件箱(1)", tabs.getTabAt(1).getText().toString());

        XRecyclerView inbox = listOf(fragment(mail, ReceiveEmailFragment_.class), 2);
        // Checks order through the adapter's data list, which is not shifted by the refresh header
        // that occupies a child slot.
        assertEquals("会议通知", ((ReceiveEmailInfo) ((cn.brilelix.partybuild.ui.base.adapter.BaseAdapter<?>) inbox.getAdapter()).getList().get(0)).getTitle());
        View first = row(inbox, "会议通知");
        assertEquals("李四", ((TextView) first.findViewById(R.id.name)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.state).getVisibility());
        // The state mark shows on the first mail and is gone on the second, so it follows each
        // mail's own data.
        assertEquals(View.GONE, row(inbox, "学习安排").findViewById(R.id.state).getVisibility());
        XRecyclerView outbox = listOf(fragment(mail, SendEmailFragment_.class), 1);
        assertEquals("工作汇报", ((SendEmailInfo) ((cn.brilelix.partybuild.ui.base.adapter.BaseAdapter<?>) outbox.getAdapter()).getList().get(0)).getTitle());

        first.findViewById(R.id.contentLy).performClick();
        EmailDetailActivity_ detail = follow(mail);
        TextView content = detail.findViewById(R.id.content);
        waitFor(() -> content.getText().length() > 0);
        assertEquals("周五下午开支部会", content.getText().toString());
        assertEquals("会议通知", ((TextView) detail.findViewById(R.id.title)).getText().toString());
        Map<?, ?> asked = (Map<?, ?>) requestsTo("mobile/email/getEO").get(0).get("fields");
        // The detail request carries the clicked mail's id, 101, as the emailId form field.
        assertEquals("101", asked.get("emailId"));
        RecyclerView pictures = detail.findViewById(R.id.recy);
        assertEquals(2, pictures.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.fileLabel).getVisibility());
        // Lays out the picture list so that its first child exists to be clicked.
        layout(pictures);
        pictures.getChildAt(0).performClick();
        Intent preview = shadowOf(detail).getNextStartedActivity();
        assertEquals(SelectPreviewActivity_.class.getName(), preview.getComponent().getClassName());
        // The pictures travel under "miniPicItem", and the first path is the attachment's absolute
        // address from the detail answer.
        ArrayList<PicItem> shown = preview.getParcelableArrayListExtra("miniPicItem");
        assertEquals("http://partybuild.example/upload/agenda.png", shown.get(0).getPath());
        Activity previewScreen = start(preview);
        assertEquals("1/2", ((TextView) previewScreen.findViewById(R.id.count)).getText().toString());
        // The preview started from that intent shows position 1 of 2 and hides its delete button.
        assertEquals(View.GONE, previewScreen.findViewById(R.id.del).getVisibility());
    }

    /** An empty inbox whose page carries no list shows "no data"; a sent mail without attachments opens. */
    @Test
    public void emptyInboxAndMailWithoutAttachmentsOpen() throws Exception {
        // The "empty" answer is served for the first request, so the inbox gets a page without a
        // list while the outbox still shows its one mail.
        serveFirst("empty");
        EmailActivity_ mail = openMail();
        View noData = fragment(mail, ReceiveEmailFragment_.class).getView().findViewById(R.id.remind_no_data_root);
        waitFor(() -> noData.getVisibility() == View.VISIBLE);
        XRecyclerView outbox = listOf(fragment(mail, SendEmailFragment_.class), 1);

        row(outbox, "工作汇报").findViewById(R.id.contentLy).performClick();
        EmailDetailActivity_ detail = follow(mail);
        TextView content = detail.findViewById(R.id.content);
        waitFor(() -> content.getText().length() > 0);
        assertEquals("本月工作小结", content.getText().toString());
        assertEquals(0, ((RecyclerView) detail.findViewById(R.id.recy)).getAdapter().getItemCount());
        // A mail without attachments leaves the picture adapter empty and hides the file label.
        assertEquals(View.GONE, detail.findViewById(R.id.fileLabel).getVisibility());
    }

    private EmailAddActivity_ compose() throws Exception {
        EmailActivity_ mail = openMail();
        // rightImage on the mail screen starts the composer, which follow returns.
        mail.findViewById(R.id.rightImage).performClick();
        return follow(mail);
    }

    /** Opens the picker from the field, ticks the named contacts and confirms with the bar's button. */
    private void pick(EmailAddActivity_ add, int field, String... names) {
        // The field click shows the contact picker inside the composer's container rather than as
        // a new screen, so idle lets its request run.
        add.findViewById(field).performClick();
        idle();
        XRecyclerView contacts = add.findViewById(R.id.container).findViewById(R.id.xrecycleview);
        // All 15 contacts must be loaded before ticking, otherwise a named row may not exist yet.
        waitFor(() -> contacts.getAdapter() != null && contacts.getAdapter().getItemCount() == 15);
        // The whole decor view is laid out because the picker rows sit in the container and must
        // be children for row to find them.
        layout(add.getWindow().getDecorView());
        for (String name : names) {
            row(contacts, name).findViewById(R.id.content).performClick();
        }
        // While the picker is open, rightText confirms the selection. Once it closes, the same
        // view serves as the send button and reads 发送.
        add.findViewById(R.id.rightText).performClick();
        idle();
    }

    /** Compose picks recipients and copies, attaches a picture, uploads it and sends the mail. */
    @Test
    public void composeUploadsPictureThenSendsMail() throws Exception {
        EmailAddActivity_ add = compose();
        TextView send = add.findViewById(R.id.rightText);
        // Send starts out unclickable. The tests show that either an attached picture or typed
        // content makes it clickable.
        assertFalse(send.isClickable());
        pick(add, R.id.recipients, "安然", "白雪");
        assertEquals("安然,白雪", ((TextView) add.findViewById(R.id.recipients)).getText().toString());
        // Confirming hides the picker container again, and the chosen names are joined with commas
        // in the field.
        assertEquals(View.GONE, add.findViewById(R.id.container).getVisibility());
        pick(add, R.id.copys, "曹操");
        assertEquals("曹操", ((TextView) add.findViewById(R.id.copys)).getText().toString());
        assertEquals("发送", send.getText().toString());

        add.findViewById(R.id.addPic).performClick();
        AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(choice).clickOnItem(0);
        // Item 0 of the choice dialog starts the folder picker for a result. That intent is kept
        // so the result can be matched to it.
        Intent picker = shadowOf(add).getNextStartedActivityForResult().intent;
        assertEquals(PhotoFolderSelectActivity_.class.getName(), picker.getComponent().getClassName());
        File png = File.createTempFile("attach", ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // A temp file holding the PNG signature bytes gives the upload a real file on disk.
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        }
        ArrayList<PicItem> chosen = new ArrayList<>();
        chosen.add(new PicItem(png.getName(), png.getPath()));
        // The composer receives the picks under "mSelItems". After this the send view is clickable
        // even without text.
        shadowOf(add).receiveResult(picker, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("mSelItems", chosen));
        assertTrue(send.isClickable());

        ((EditText) add.findViewById(R.id.title)).setText("支部会议");
        ((EditText) add.findViewById(R.id.content)).setText("请准时参加");
        send.performClick();
        // The screen finishes only after the upload and then the save succeed, so waiting for it
        // covers both requests.
        waitFor(add::isFinishing);
        assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
        Map<?, ?> upload = (Map<?, ?>) requestsTo("mobile/fileUpload/uploadFile").get(0).get("fields");
        // The upload is multipart: Filedata carries the file under its own name, and the json
        // field carries "Email".
        assertEquals(png.getName(), ((Map<?, ?>) upload.get("Filedata")).get("filename"));
        assertEquals("Email", upload.get("json"));
        Map<?, ?> form = (Map<?, ?>) requestsTo("mobile/email/save").get(0).get("fields");
        // The save form refers to the picture by its file id 501 in fileIds, not by its path.
        assertEquals("501", form.get("fileIds"));
        assertEquals("支部会议", form.get("title"));
        assertEquals("请准时参加", form.get("content"));
        // original and copy are JSON strings of the picked contacts. They are checked by substring
        // so the order and the other fields do not matter.
        assertTrue(((String) form.get("original")).contains("\"name\":\"安然\""));
        assertTrue(((String) form.get("original")).contains("\"name\":\"白雪\""));
        assertTrue(((String) form.get("copy")).contains("\"name\":\"曹操\""));
    }

    /**
     * Validation runs in order: missing recipients are reported first, then a missing title.
     * Content alone makes send clickable but does not pass the checks, and no save request goes
     * out.
     */
    @Test
    public void sendNeedsRecipientsAndTitle() throws Exception {
        EmailAddActivity_ add = compose();
        TextView send = add.findViewById(R.id.rightText);
        ((EditText) add.findViewById(R.id.content)).setText("正文");
        assertTrue(send.isClickable());
        send.performClick();
        idle();
        assertEquals("请填写发送人！", ShadowToast.getTextOfLatestToast());
        pick(add, R.id.recipients, "安然");
        send.performClick();
        idle();
        assertEquals("请填写标题！", ShadowToast.getTextOfLatestToast());
        assertTrue(requestsTo("mobile/email/save").isEmpty());
        // The composer stays open after failed validation.
        assertFalse(add.isFinishing());
    }
}
