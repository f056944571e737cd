/*
 * Tests the contact book opened from the tool tab: pinyin grouping, jumping by the side bar,
 * search, the contact card's call and message intents, editing the user's own business card, and
 * reloading by branch. Every test first calls openBook, which sets the book and list fields and
 * waits until the fifteen contacts are loaded and laid out. The tests read the adapter's data list
 * through shown and names, and the requests the app sent through requestsTo and fieldsOf.
 */
package cn.brilelix.partybuild.ui.addressbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.addressbook.activity.BusinessCardEditActivity_;
import cn.brilelix.partybuild.ui.addressbook.activity.BusinessCardMineActivity_;
import cn.brilelix.partybuild.ui.addressbook.activity.ContactDetailActivity_;
import cn.brilelix.partybuild.ui.addressbook.activity.ToolContactActivity_;
import cn.brilelix.partybuild.ui.addressbook.data.ToolContact;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.pub.data.server.UserServer;
import cn.brilelix.partybuild.ui.tool.ToolTabTestBase;
import cn.brilelix.partybuild.util.pinyinsort.SideBar;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AddressBookTest extends ToolTabTestBase {

    private ToolContactActivity_ book;
    private XRecyclerView list;

    private void openBook() throws Exception {
        // openTool opens the book from the tool tab by its title.
        book = openTool("通讯录");
        list = book.findViewById(R.id.xrecycleview);
        // The contacts arrive in the background, so this waits until the adapter holds all 15.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 15);
        // The whole window is laid out so the list's rows exist as child views.
        layout(book.getWindow().getDecorView());
    }

    @SuppressWarnings("unchecked")
    private List<ToolContact> shown() {
        // Returns the adapter's current data list, so filtering by search shows up here.
        return ((BaseAdapter<ToolContact>) list.getAdapter()).getList();
    }

    private static void shortLayout(View screen) {
        // Only 600 pixels high, so the 15 rows cannot all fit and the list has to scroll.
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 600);
    }

    private List<String> names() {
        List<String> names = new ArrayList<>();
        for (ToolContact c : shown()) {
            names.add(c.getName());
        }
        return names;
    }

    /** Grouped and sorted by pinyin initial, side bar jumps to a letter, search by name or pinyin. */
    @Test
    public void contactsSortedByPinyinWithSideBarAndSearch() throws Exception {
        openBook();
        // Order follows each name's initial: 安然 (A), 白雪 (B), 曹操 and 陈静 (C), and so on; "Tom" falls
        // under T between 刘洋 and 王五, and "007" has no letter and comes last.
        assertEquals(Arrays.asList("安然", "白雪", "曹操", "陈静", "杜甫", "冯军", "高山", "黄河", "李四", "刘洋",
                "Tom", "王五", "张三", "赵六", "007"), names());
        // Index 3 is 陈静, which belongs to the C group.
        assertEquals("C", shown().get(3).getSortLetters());
        // The last entry, 007, is grouped under "#".
        assertEquals("#", shown().get(14).getSortLetters());
        // row views: the refresh header is row 0; the first of a group shows its letter
        View caoCao = list.getChildAt(3);
        View chenJing = list.getChildAt(4);
        assertEquals("C", ((TextView) caoCao.findViewById(R.id.catalog)).getText().toString());
        // 陈静 follows 曹操 in the same group, so its letter heading is hidden.
        assertEquals(View.GONE, chenJing.findViewById(R.id.catalog).getVisibility());

        // a short screen, so the list scrolls
        View screen = book.getWindow().getDecorView();
        shortLayout(screen);
        SideBar sideBar = book.findViewById(R.id.sidrbar);
        // Aims at the middle of C's band on the side bar: with letter index i, y = (i + 0.5) ×
        // height / number of letters.
        float y = (Arrays.asList(SideBar.LETTERS).indexOf("C") + 0.5f) * sideBar.getHeight() / SideBar.LETTERS.length;
        long now = SystemClock.uptimeMillis();
        // A single ACTION_DOWN at x = 5 is enough to choose the letter.
        sideBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, y, 0));
        // Laid out again so the scroll the touch asked for takes effect.
        shortLayout(screen);
        // The overlay shows the letter that was touched.
        assertEquals("C", ((TextView) book.findViewById(R.id.dialog)).getText().toString());
        // 曹操 is row 2 of the data, row 3 under the list's refresh header
        assertEquals(3, ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());

        EditText search = book.findViewById(R.id.filter_edit);
        // "liu" matches 刘洋 by pinyin.
        search.setText("liu");
        assertEquals(Arrays.asList("刘洋"), names());
        search.setText("王");
        assertEquals(Arrays.asList("王五"), names());
        // "zh" matches the pinyin of both 张三 and 赵六.
        search.setText("zh");
        assertEquals(Arrays.asList("张三", "赵六"), names());
        // An empty filter brings back all 15 contacts.
        search.setText("");
        assertEquals(15, names().size());
    }

    /** A contact opens its card; call and message intents carry its number. */
    @Test
    public void contactCardCallsAndMessagesItsNumber() throws Exception {
        openBook();
        ((EditText) book.findViewById(R.id.filter_edit)).setText("张三");
        layout(book.getWindow().getDecorView());
        // With the list filtered to 张三, child 0 is the refresh header and child 1 is the contact.
        list.getChildAt(1).findViewById(R.id.content).performClick();
        ContactDetailActivity_ card = follow(book);
        assertEquals("张三", ((TextView) card.findViewById(R.id.nameTxt)).getText().toString());
        assertEquals("第一支部", ((TextView) card.findViewById(R.id.addressTxt)).getText().toString());
        assertEquals("13800000001", ((TextView) card.findViewById(R.id.phoneTxt)).getText().toString());
        assertEquals("zs_wx", ((TextView) card.findViewById(R.id.wxTxt)).getText().toString());

        // Granted before the tap, so the call can go ahead once the confirm dialog is accepted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        card.findViewById(R.id.layoutCall).performClick();
        // The call needs the dialog's confirm before an ACTION_CALL with a tel: uri is started.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.dialog_confirm).performClick();
        Intent call = shadowOf(card).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800000001", call.getDataString());

        // The message needs no dialog: it starts an ACTION_VIEW with an smsto: uri straight away.
        card.findViewById(R.id.layoutMessage).performClick();
        Intent message = shadowOf(card).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, message.getAction());
        assertEquals("smsto:13800000001", message.getDataString());
    }

    /** My business card shows the stored user's fields and saves an edited one. */
    @Test
    public void myBusinessCardSavesEditedField() throws Exception {
        openBook();
        book.findViewById(R.id.curUser).performClick();
        BusinessCardMineActivity_ mine = follow(book);
        TextView qq = mine.findViewById(R.id.txtQQ);
        assertEquals("13800000001", ((TextView) mine.findViewById(R.id.txtPhone)).getText().toString());
        // With no QQ number stored, the field shows a prompt to add one.
        assertEquals("添加QQ号", qq.getText().toString());

        qq.performClick();
        // peek leaves the start in the queue, so follow can still open the edit screen, and the
        // intent is kept to hand back its result later.
        Intent toEdit = shadowOf(mine).peekNextStartedActivityForResult().intent;
        BusinessCardEditActivity_ edit = follow(mine);
        ((EditText) edit.findViewById(R.id.value)).setText("123456789");
        edit.findViewById(R.id.submit).performClick();
        waitFor(edit::isFinishing);
        assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
        // The request carries the new value as qqNum and the user's id, 2001.
        Map<?, ?> fields = (Map<?, ?>) requestsTo("mobile/partyMember/updateBook").get(0).get("fields");
        assertEquals("123456789", fields.get("qqNum"));
        assertEquals("2001", fields.get("id"));
        // The stored user in Realm is updated in the background, so the test waits for it.
        waitFor(() -> "123456789".equals(new UserServer().queryUserFromRealm().getQqNum()));

        // Robolectric does not return results by itself, so the edit screen's code and intent are
        // passed back to the card screen by hand.
        shadowOf(mine).receiveResult(toEdit, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        // After the result, the card shows the new number.
        assertEquals("123456789", qq.getText().toString());
    }

    @Test
    public void emptyCardValueIsRefusedWithoutRequest() throws Exception {
        openBook();
        book.findViewById(R.id.curUser).performClick();
        BusinessCardMineActivity_ mine = follow(book);
        mine.findViewById(R.id.txtWX).performClick();
        BusinessCardEditActivity_ edit = follow(mine);
        // The value is submitted empty.
        edit.findViewById(R.id.submit).performClick();
        idle();
        assertEquals("请填写信息！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(edit).getResultIntent());
        // An empty value sets no result and sends no updateBook request.
        assertEquals(0, requestsTo("mobile/partyMember/updateBook").size());
    }

    @Test
    public void branchPanelReloadsTheChosenBranch() throws Exception {
        openBook();
        // The first page request asks for the chart "1,10,11".
        assertEquals("1,10,11", fieldsOf("mobile/partyMember/getPagination", 0).get("organizationChart"));
        book.findViewById(R.id.branch).performClick();
        View panel = book.findViewById(R.id.branch_bottom_ly);
        assertEquals(View.VISIBLE, panel.getVisibility());
        RecyclerView branches = book.findViewById(R.id.recy);
        // The branch list loads in the background; the two branches must show before one can be
        // tapped.
        waitFor(() -> branches.getAdapter().getItemCount() == 2);
        layout(book.getWindow().getDecorView());
        // Picking the second branch hides the panel, renames the button and sends a second page
        // request.
        branches.getChildAt(1).performClick();
        idle();
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals("第三党支部", ((TextView) book.findViewById(R.id.branch)).getText().toString());
        waitFor(() -> requestsTo("mobile/partyMember/getPagination").size() == 2);
        // The reload asks for the chosen branch's chart, "1,10,13".
        assertEquals("1,10,13", fieldsOf("mobile/partyMember/getPagination", 1).get("organizationChart"));
    }

    private Map<?, ?> fieldsOf(String path, int index) {
        // The form fields of the index-th request sent to the path, counting from 0.
        return (Map<?, ?>) requestsTo(path).get(index).get("fields");
    }
}
