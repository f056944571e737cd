/*
 * Exercises the admin organisation-life flow, which is opened from the home menu through
 * HomeMenuTestBase. The tests filter the meeting list, create ordinary and rating meetings, save
 * meeting summaries and check that incomplete forms are refused. The helpers act on dialogs the
 * way a user would: pickDate drives the newest AlertDialog's DatePicker, attachPicture answers the
 * picture chooser with a temporary file, and chooseMembers ticks names in the member picker. Each
 * test then checks what the test server received, through sent and requestsTo, once the screen
 * finishes or a toast shows.
 */
package cn.brilelix.partybuild.admin.organlife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.brilelix.partybuild.HomeMenuTestBase;
import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.admin.activity.organlife.NewMeeting2Activity_;
import cn.brilelix.partybuild.admin.activity.organlife.NewMeetingActivity_;
import cn.brilelix.partybuild.admin.activity.organlife.SysMeetingSummaryActivity_;
import cn.brilelix.partybuild.admin.activity.organlife.SysOrganLifeActivity_;
import cn.brilelix.partybuild.picture.data.PicItem;
import cn.brilelix.partybuild.ui.pub.activity.WebViewActivity_;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class SysOrganLifeTest extends HomeMenuTestBase {

    /**
     * Content of the newest popup, used for the choice lists that type and add open.
     */
    private static View popupContent() {
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return pop.getContentView();
    }

    /** Picks this date in the shown date dialog and confirms it. */
    private static void pickDate(int year, int month, int day) {
        // Assumes the date dialog is the newest AlertDialog; the picker is found by type anywhere
        // in its window.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        DatePicker picker = find(dialog.getWindow().getDecorView(), DatePicker.class);
        // month is given 1-based and converted, because DatePicker months run 0 to 11;
        // pickDate(2024, 3, 5) sets index 2, and the list later sends 2024-03-05.
        picker.updateDate(year, month - 1, day);
        // The date is committed only through the positive button; idle then runs whatever reload
        // the listener starts.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Depth-first search for the first view of the given type, the root included; it returns null
     * when there is none.
     */
    private static <V extends View> V find(View root, Class<V> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                V found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the add-picture cell (the last), chooses local pictures and takes one back from the chooser. */
    private static void attachPicture(Activity form) throws Exception {
        // Layout runs first so the picture RecyclerView has bound its cells; the add cell is the
        // last child.
        layout(form);
        ViewGroup cells = form.findViewById(R.id.photo_recy);
        cells.getChildAt(cells.getChildCount() - 1).performClick();
        idle();
        // Item 0 of the chooser dialog leads to the picture picker, which the form starts for a
        // result.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        idle();
        // Only the path matters to the form; the file just has to exist with some bytes for the
        // upload.
        File image = File.createTempFile("meeting", ".jpg");
        Files.write(image.toPath(), new byte[] {1, 2, 3});
        ArrayList<PicItem> items = new ArrayList<>();
        items.add(new PicItem("meeting.jpg", image.getPath()));
        // The result is delivered to the picker intent the form started, with the chosen items
        // under mSelItems as a Parcelable list.
        Intent next = shadowOf(form).getNextStartedActivityForResult().intent;
        shadowOf(form).receiveResult(next, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("mSelItems", items));
        idle();
    }

    private SysOrganLifeActivity_ openList() throws Exception {
        SysOrganLifeActivity_ list = openFromHome("admin", "组织生活");
        // The list counts as ready once its first meeting title shows; layout runs again on each
        // poll so the rows get bound.
        waitFor(() -> findText(layout(list), "三月支委会") != null);
        return list;
    }

    /** The meeting list, filtered by type and by date; the filters go into the request. */
    @Test
    public void adminFiltersMeetingsByTypeAndTime() throws Exception {
        SysOrganLifeActivity_ list = openList();
        // The first load asks for type SHYK before any filter is picked.
        assertEquals("SHYK", sent("mobile/organLife/getMobilePage2", 0).get("type"));
        // a good load shows no failure or no-data text
        assertEquals(View.GONE, list.findViewById(R.id.noData).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.remind_no_data_root).getVisibility());

        list.findViewById(R.id.type).performClick();
        idle();
        clickText(popupContent(), "组织生活会");
        // Each filter change sends one more page request, so counts 2 and 3 mark the type reload
        // and the date reload.
        waitFor(() -> requestsTo("mobile/organLife/getMobilePage2").size() == 2);
        assertEquals("ZZSHH", sent("mobile/organLife/getMobilePage2", 1).get("type"));
        assertEquals("组织生活会", ((TextView) list.findViewById(R.id.type)).getText().toString());

        list.findViewById(R.id.time).performClick();
        pickDate(2024, 3, 5);
        waitFor(() -> requestsTo("mobile/organLife/getMobilePage2").size() == 3);
        assertEquals("2024-03-05", sent("mobile/organLife/getMobilePage2", 2).get("time"));
        // The date reload keeps the type picked before it.
        assertEquals("ZZSHH", sent("mobile/organLife/getMobilePage2", 2).get("type"));
    }

    /** A new 三会一课 meeting with second-level type, date, members and a picture, saved. */
    @Test
    public void adminSavesNewMeeting() throws Exception {
        SysOrganLifeActivity_ list = openList();
        list.findViewById(R.id.add).performClick();
        idle();
        clickText(popupContent(), "三会一课");
        NewMeetingActivity_ form = follow(list);
        // Waits for the second-level type list before opening its chooser.
        waitFor(() -> requestsTo("mobile/organLife/getMetingTypeList").size() == 1);
        form.findViewById(R.id.meetType2Root).performClick();
        clickText(form, "党课");
        assertEquals("党课", ((TextView) form.findViewById(R.id.meetType2)).getText().toString());

        ((EditText) form.findViewById(R.id.meetTheme)).setText("学习党章");
        ((EditText) form.findViewById(R.id.address)).setText("三楼会议室");
        ((EditText) form.findViewById(R.id.emcee)).setText("王书记");
        ((EditText) form.findViewById(R.id.meetPrepare)).setText("学习材料");
        form.findViewById(R.id.addTime).performClick();
        pickDate(2024, 3, 8);

        form.findViewById(R.id.joiner).performClick();
        waitFor(() -> findText(layout(form), "赵六") != null);
        ((EditText) form.findViewById(R.id.filter_edit)).setText("li");
        idle();
        assertNotNull(findText(layout(form), "李四"));
        assertEquals(null, findText(layout(form), "王五"));
        clickText(form, "李四");
        ((EditText) form.findViewById(R.id.filter_edit)).setText("");
        clickText(form, "王五");
        form.findViewById(R.id.confirm).performClick();
        idle();
        // Chosen names are joined with commas in the order picked, and their number appears in
        // peoples.
        assertEquals("李四,王五", ((TextView) form.findViewById(R.id.joiner)).getText().toString());
        assertEquals("2", ((TextView) form.findViewById(R.id.peoples)).getText().toString());

        attachPicture(form);

        form.findViewById(R.id.submit).performClick();
        waitFor(form::isFinishing);
        // The one attached picture is uploaded before saving, and fileIds carries 91 for it.
        assertEquals(1, requestsTo("mobile/fileUpload/uploadFile").size());
        Map<?, ?> saved = sent("mobile/organLife/saveMeeting", 0);
        assertEquals("SHYK", saved.get("meetingType"));
        assertEquals("DK", saved.get("type"));
        assertEquals("2024-03-08", saved.get("timeStr"));
        assertEquals("91", saved.get("fileIds"));
        // receivers is only checked to contain the name, not for its exact format.
        assertTrue(((String) saved.get("receivers")).contains("李四"));
    }

    /** Chooses these members in the open member picker and confirms. */
    private static void chooseMembers(Activity form, String... names) {
        // 赵六 showing means the member list has loaded.
        waitFor(() -> findText(layout(form), "赵六") != null);
        for (String name : names) {
            clickText(form, name);
        }
        form.findViewById(R.id.confirm).performClick();
        idle();
    }

    /** 民主评议党员 opens the rating form; members are chosen per rating and saved. */
    @Test
    public void adminSavesRatingMeeting() throws Exception {
        SysOrganLifeActivity_ list = openList();
        list.findViewById(R.id.add).performClick();
        idle();
        clickText(popupContent(), "民主评议党员");
        NewMeeting2Activity_ form = follow(list);
        ((EditText) form.findViewById(R.id.meetTheme)).setText("年度评议");
        // Each rating field opens its own picker; after the qualified pick, the excellent field
        // must still read only 李四.
        form.findViewById(R.id.excellentMember).performClick();
        chooseMembers(form, "李四");
        form.findViewById(R.id.qualifiedMember).performClick();
        chooseMembers(form, "王五", "赵六");
        assertEquals("李四", ((TextView) form.findViewById(R.id.excellentMember)).getText().toString());

        form.findViewById(R.id.submit).performClick();
        waitFor(form::isFinishing);
        Map<?, ?> saved = sent("mobile/organLife/saveMeeting", 0);
        assertEquals("MZPYDY", saved.get("meetingType"));
        assertEquals("年度评议", saved.get("theme"));
        assertTrue(((String) saved.get("excellent")).contains("李四"));
        assertTrue(((String) saved.get("qualified")).contains("赵六"));
        // The member list for this form is requested with the meeting type.
        assertEquals("MZPYDY", sent("mobile/organLife/getPartyMemberList", 0).get("type"));
    }

    /** The meeting page hands its summary to the summary form; text and pictures are saved. */
    @Test
    public void adminSavesMeetingSummary() throws Exception {
        // One absolute and one relative picture path, each paired with a stored id.
        SysMeetingSummaryActivity_ summary = openSummary(
                "http://partyapp.example/upload/picture/1.png,upload/picture/2.png", "31,32");
        EditText content = summary.findViewById(R.id.content);
        assertEquals("旧纪要", content.getText().toString());
        content.setText("会议纪要正文");
        attachPicture(summary);

        summary.findViewById(R.id.submit).performClick();
        waitFor(summary::isFinishing);
        Map<?, ?> saved = sent("mobile/organLife/saveMeetingContent", 0);
        assertEquals("SHYK", saved.get("type"));
        assertEquals("5", saved.get("meetingId"));
        assertEquals("会议纪要正文", saved.get("meetingContent"));
        // Stored ids come first and the new upload's id is appended: 31,32 plus 91 gives 31,32,91.
        assertEquals("31,32,91", saved.get("fileIds"));
    }

    /** A meeting page that gives fewer picture ids than pictures still opens the summary form. */
    @Test
    public void meetingSummaryOpensWithFewerIdsThanPictures() throws Exception {
        // Two pictures but a single id; the form must still open with the summary text.
        SysMeetingSummaryActivity_ summary = openSummary(
                "http://partyapp.example/upload/picture/1.png,http://partyapp.example/upload/picture/2.png", "31");
        assertEquals("旧纪要", ((EditText) summary.findViewById(R.id.content)).getText().toString());
    }

    /**
     * A summary saved again with only its stored pictures sends their ids as they are; a stored
     * picture given by a relative path is shown from the server.
     */
    @Test
    public void summaryWithOnlyStoredPicturesSendsTheirIds() throws Exception {
        SysMeetingSummaryActivity_ summary = openSummary(
                "http://partyapp.example/upload/picture/1.png,upload/picture/2.png", "31,32");
        List<PicItem> pictures = ReflectionHelpers.getField(summary, "miniPicItem");
        // The relative second path is resolved against the server address, so index 1 holds a full
        // address.
        assertEquals("http://server.example/upload/picture/2.png", pictures.get(1).getPath());
        summary.findViewById(R.id.submit).performClick();
        waitFor(summary::isFinishing);
        // With no new picture nothing is uploaded, and fileIds repeats the given ids unchanged.
        assertEquals(0, requestsTo("mobile/fileUpload/uploadFile").size());
        assertEquals("31,32", sent("mobile/organLife/saveMeetingContent", 0).get("fileIds"));
    }

    /** The meeting page hands its summary, picture addresses and their ids to the summary form. */
    private SysMeetingSummaryActivity_ openSummary(String uris, String ids) throws Exception {
        SysOrganLifeActivity_ list = openList();
        clickText(list, "三月支委会");
        WebViewActivity_ web = follow(list);
        // Calls the page's JavaScript bridge method directly, as the page would, with meeting id
        // 5, the old summary, the picture addresses and their ids; this starts the summary form
        // that follow returns.
        web.getWebviewFragment().new JavaScriptObject().addMettingSummaryIdsStrUrisIds("5", "旧纪要", uris, ids);
        return follow(web);
    }

    /** The kind decides the sections; empty required fields and an empty choice are refused. */
    @Test
    public void requiredFieldsAreRefused() throws Exception {
        SysOrganLifeActivity_ list = openList();
        list.findViewById(R.id.add).performClick();
        idle();
        clickText(popupContent(), "民主生活会");
        NewMeetingActivity_ form = follow(list);
        // For 民主生活会 the problems-and-opinions section shows and the second-level type row is
        // hidden.
        assertEquals(View.VISIBLE, form.findViewById(R.id.meetProblemsOpinionsLy).getVisibility());
        assertEquals(View.GONE, form.findViewById(R.id.meetType2Root).getVisibility());

        // Required fields are checked in order: the theme first, then the joiners once the text
        // fields are filled.
        form.findViewById(R.id.submit).performClick();
        idle();
        assertEquals("请填写会议主题！", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.meetTheme)).setText("民主生活会");
        ((EditText) form.findViewById(R.id.address)).setText("会议室");
        ((EditText) form.findViewById(R.id.emcee)).setText("王书记");
        ((EditText) form.findViewById(R.id.meetPrepare)).setText("准备");
        form.findViewById(R.id.submit).performClick();
        idle();
        assertEquals("请选择参会者！", ShadowToast.getTextOfLatestToast());

        form.findViewById(R.id.joiner).performClick();
        waitFor(() -> findText(layout(form), "赵六") != null);
        // For this kind the member picker requests type DGW.
        assertEquals("DGW", sent("mobile/organLife/getPartyMemberList", 0).get("type"));
        // Confirming with nothing ticked is refused with its own toast while the picker stays
        // open, so a name can still be ticked.
        form.findViewById(R.id.confirm).performClick();
        idle();
        assertEquals("您没有任何选项！", ShadowToast.getTextOfLatestToast());
        clickText(form, "李四");
        form.findViewById(R.id.confirm).performClick();
        idle();
        form.findViewById(R.id.submit).performClick();
        idle();
        // With members chosen, the next refusal is for the section this kind adds, and no save
        // request has been sent at any step.
        assertEquals("请填写通报上年度民主生活会整改落实问题（条）！", ShadowToast.getTextOfLatestToast());
        assertTrue(requestsTo("mobile/organLife/saveMeeting").isEmpty());
    }
}
