/*
 * Robolectric tests for the party circle. A member opens the circle from the main screen's second
 * tab, and each test drives feeds, posting, member pages, follows, messages, statistics and
 * deletion through real views. Each test then checks the shown text and the fields recorded for
 * each server path. Private helpers open the circle, reach a segment's feed fragment and lay lists
 * out at 1080×1920 so their children exist. Other helpers find an item by adapter position past
 * the header, fill in and confirm the latest dialog, and read one field of the last request to a
 * path. Most tests start from openCircle, so they share its login and its screen order.
 */
package cn.brilelix.partybuild.ui.partycircle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.brilelix.partybuild.AppTestBase;
import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.Views;
import cn.brilelix.partybuild.picture.data.PicItem;
import cn.brilelix.partybuild.ui.base.adapter.TabPageAdapter;
import cn.brilelix.partybuild.ui.partycircle.activity.AddDynamicActivity_;
import cn.brilelix.partybuild.ui.partycircle.activity.AttentionFansActivity_;
import cn.brilelix.partybuild.ui.partycircle.activity.DynamicStaicsActivity_;
import cn.brilelix.partybuild.ui.partycircle.activity.MoreCommentsActivity_;
import cn.brilelix.partybuild.ui.partycircle.activity.MsgActivity_;
import cn.brilelix.partybuild.ui.partycircle.activity.MyBranchActivity_;
import cn.brilelix.partybuild.ui.partycircle.activity.MyDynamicActivity_;
import cn.brilelix.partybuild.ui.partycircle.activity.OtherBranchActivity_;
import cn.brilelix.partybuild.ui.partycircle.activity.OtherDynamicActivity_;
import cn.brilelix.partybuild.ui.partycircle.activity.PartyCircleActivity_;
import cn.brilelix.partybuild.ui.partycircle.fragment.PartyCircleSegmentFragment;
import cn.brilelix.partybuild.ui.pub.activity.MainActivity_;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class PartyCircleTest extends AppTestBase {

    /**
     * Gives the base class the data name "circle" for every test in this class.
     */
    @Override
    protected String dataName() {
        return "circle";
    }

    /** Member's main screen, the 微党圈 tab. */
    private PartyCircleActivity_ openCircle() throws IOException {
        // The login is stored before the main screen is built, so it is already in place when
        // setup creates and resumes that screen.
        storeLogin("member");
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        idle();
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(1).select();
        idle();
        assertTrue(main.isFinishing());
        return follow(main);
    }

    /** The feed of the segment page (0 本支部, 1 其他支部), laid out once its items arrived. */
    private RecyclerView feed(PartyCircleActivity_ circle, int page) {
        // The segment fragment's pager holds the two feed fragments, and the adapter's getItem
        // reaches one by page number.
        ViewPager pager = segment(circle).findViewById(R.id.viewPager);
        Fragment feed = ((TabPageAdapter) pager.getAdapter()).getItem(page);
        RecyclerView recycler = feed.getView().findViewById(R.id.xrecycleview);
        // The feed fills in asynchronously, so the wait ends only when an adapter exists and holds
        // at least one item. The layout that follows creates the item views that item() searches.
        waitFor(() -> recycler.getAdapter() != null && recycler.getAdapter().getItemCount() > 0);
        return layout(recycler);
    }

    /** The view of the circle's two-feed fragment (segments, add, statistics). */
    private static View segment(PartyCircleActivity_ circle) {
        // The fragment is looked up by its tag and must already be attached; otherwise getView is
        // called on null and throws.
        return circle.getSupportFragmentManager().findFragmentByTag(PartyCircleSegmentFragment.TAG).getView();
    }

    /** Hands a finished child screen's result back to the screen that started it. */
    private static void returnResult(Activity to, Activity child) {
        // receiveResult delivers the child's result code and data to the starting screen. The
        // child's own intent identifies which request of the starter it answers.
        shadowOf(to).receiveResult(child.getIntent(), shadowOf(child).getResultCode(),
                shadowOf(child).getResultIntent());
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    static RecyclerView layout(RecyclerView recycler) {
        // An exact 1080×1920 measure and layout make the list create and bind children for the
        // visible area; items that fall outside it get no view.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 1920);
        return recycler;
    }

    /** The item of the adapter position (the list wraps the adapter with a header). */
    static View item(RecyclerView recycler, int position) {
        layout(recycler);
        for (int i = 0; i < recycler.getChildCount(); i++) {
            View child = recycler.getChildAt(i);
            // Adapter position 0 is the list's header, so item n sits at position n+1. For
            // example, item(feed, 0) matches the child at position 1. Only laid-out children are
            // searched, so an item off screen ends in an AssertionError.
            if (recycler.getChildAdapterPosition(child) == position + 1) {
                return child;
            }
        }
        throw new AssertionError("no item " + position);
    }

    /** Types into the latest dialog's input and confirms it. */
    static void answer(String text) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Takes the first EditText found depth-first in the dialog's views. If the dialog has
        // none, find returns null and setText throws.
        find(dialog.getWindow().getDecorView(), EditText.class).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Searches depth-first, checking each view before its children, and returns the first view of
     * the type, or null when none matches.
     */
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A field of the last request to the path. */
    String sent(String path, String field) {
        // Only the last request to the path is read, so earlier requests with the same field are
        // ignored. If no request was recorded, get(-1) throws. The value is compared by its
        // toString, so an id arrives as text such as "501".
        List<Map<String, Object>> requests = requestsTo(path);
        Object value = ((Map<?, ?>) requests.get(requests.size() - 1).get("fields")).get(field);
        return value == null ? null : value.toString();
    }

    static String text(View item, int id) {
        return ((TextView) item.findViewById(id)).getText().toString();
    }

    /**
     * The branch feed lists the server's posts with pictures, praise and comments; praising and
     * commenting send the post's id and show the result.
     */
    @Test
    public void branchFeedShowsPostsAndSendsPraiseAndComment() throws IOException {
        PartyCircleActivity_ circle = openCircle();
        RecyclerView feed = feed(circle, 0);
        assertEquals(2, feed.getAdapter().getItemCount());
        View post = item(feed, 0);
        assertEquals("李华", text(post, R.id.name));
        assertEquals("今天参加了主题党日活动", text(post, R.id.content));
        assertEquals(2, ((RecyclerView) post.findViewById(R.id.img_recy)).getAdapter().getItemCount());
        assertEquals(2, ((RecyclerView) post.findViewById(R.id.comment_recy)).getAdapter().getItemCount());
        assertEquals("2", text(post, R.id.fabulous));
        // The feed request is matched on its printed map, so spaceType=1 may sit anywhere among
        // its fields.
        assertTrue(requestsTo("mobile/space/index").stream().anyMatch(r -> r.toString().contains("spaceType=1")));

        // Praising moves the count from 2 to 3 and the label to 取消. The row is looked up again on
        // every check because rebinding may give it a new view.
        post.findViewById(R.id.fabulous).performClick();
        waitFor(() -> "3".equals(text(item(feed, 0), R.id.fabulous)));
        assertEquals("取消", text(item(feed, 0), R.id.praise));
        assertEquals("501", sent("mobile/space/info/takePraise", "infoId"));

        // After idle, the comment input dialog is the latest dialog, which answer fills and
        // confirms.
        item(feed, 0).findViewById(R.id.comment).performClick();
        idle();
        answer("支持");
        // The post showed two comments, so a count of three means the new comment was added to the
        // list.
        waitFor(() -> ((RecyclerView) item(feed, 0).findViewById(R.id.comment_recy))
                .getAdapter().getItemCount() == 3);
        assertEquals("501", sent("mobile/space/comment/save", "infoId"));
        assertEquals("支持", sent("mobile/space/comment/save", "comment"));
    }

    /** The circle is a whole screen: the main screen closes for it, and its back reopens the main screen. */
    @Test
    public void backFromCircleReopensMainScreen() throws IOException {
        PartyCircleActivity_ circle = openCircle();
        // Back finishes the circle, and the next started screen must be the main screen again.
        circle.onBackPressed();
        assertTrue(circle.isFinishing());
        assertTrue(follow(circle) instanceof MainActivity_);
    }

    /** "more comments" lists all the post's comments. */
    @Test
    public void moreCommentsListsAllComments() throws IOException {
        RecyclerView feed = feed(openCircle(), 0);
        item(feed, 0).findViewById(R.id.more_comment).performClick();
        // The feed's context is the circle activity, which is the screen that starts the
        // more-comments screen.
        MoreCommentsActivity_ more = follow((Activity) feed.getContext());
        RecyclerView list = more.findViewById(R.id.xrecycleview);
        // The more-comments list holds the single post as one item, and that item's inner list has
        // all three comments, one more than the feed showed.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        RecyclerView comments = item(list, 0).findViewById(R.id.comment_recy);
        assertEquals(3, comments.getAdapter().getItemCount());
        assertEquals("501", sent("mobile/space/comment/getMoreCommentList", "infoId"));
    }

    /** A post with text, a picture, a label and "branch only" uploads the picture, then posts. */
    @Test
    public void addPostUploadsPictureAndPosts() throws Exception {
        PartyCircleActivity_ circle = openCircle();
        segment(circle).findViewById(R.id.add).performClick();
        AddDynamicActivity_ add = follow(circle);
        ((EditText) add.findViewById(R.id.content)).setText("支部学习");

        // The photo list is laid out so its first child, the add-picture entry, exists and can be
        // tapped.
        RecyclerView photos = layout(add.findViewById(R.id.photo_recy));
        photos.getChildAt(0).performClick();
        // The picker's first choice starts the album screen. The test answers it with a three-byte
        // picture file under the mSelItems key.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        Intent album = shadowOf(add).getNextStartedActivity();
        File picture = File.createTempFile("pic", ".jpg");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        ArrayList<PicItem> chosen = new ArrayList<>();
        chosen.add(new PicItem("pic.jpg", picture.getPath()));
        Intent picked = new Intent().putParcelableArrayListExtra("mSelItems", chosen);
        shadowOf(add).receiveResult(album, Activity.RESULT_OK, picked);

        // The flow layout opens the label screen. Its first label is picked, rightTxt confirms the
        // choice, and the result is handed back to the add screen.
        add.findViewById(R.id.flowlayout).performClick();
        Activity labels = follow(add);
        RecyclerView all = labels.findViewById(R.id.recyclerAll);
        waitFor(() -> all.getAdapter().getItemCount() == 2);
        layout(all).getChildAt(0).performClick();
        labels.findViewById(R.id.rightTxt).performClick();
        returnResult(add, labels);

        // On the visibility screen, the part_ly choice comes back as the "branch only" setting
        // shown as 仅支部可见.
        add.findViewById(R.id.canSeeLy).performClick();
        Activity canSee = follow(add);
        canSee.findViewById(R.id.part_ly).performClick();
        canSee.findViewById(R.id.rightText).performClick();
        returnResult(add, canSee);
        assertEquals("仅支部可见", ((TextView) add.findViewById(R.id.canSee)).getText().toString());

        // Sending must upload the one picture and then save the post before the screen finishes
        // with the success toast.
        add.findViewById(R.id.rightText).performClick();
        waitFor(add::isFinishing);
        assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(1, requestsTo("mobile/fileUpload/uploadFile").size());
        // The save request's json field holds the post. Its publicStatus is 2 for "branch only",
        // its fileIds list is [77], and its first tag text is the chosen label.
        Map<?, ?> fields = (Map<?, ?>) requestsTo("mobile/space/info/save").get(0).get("fields");
        Map<?, ?> post = (Map<?, ?>) fields.get("json");
        assertEquals("支部学习", post.get("content"));
        assertEquals(2L, ((Number) post.get("publicStatus")).longValue());
        assertEquals("[77]", post.get("fileIds").toString());
        assertEquals("学习", ((Map<?, ?>) ((List<?>) post.get("tags")).get(0)).get("text"));
    }

    /** The screen's root layout, that holds its list and its own header. */
    private static View screen(Activity a) {
        // The list's parent is used as the root, so lookups by id stay inside the layout that
        // holds both the list and the screen's own header.
        return (View) a.findViewById(R.id.xrecycleview).getParent();
    }

    private MyDynamicActivity_ openMyPosts(PartyCircleActivity_ circle) {
        // The head picture opens my posts. The attention count reading 5 shows that the counts
        // have arrived.
        circle.findViewById(R.id.head_pic).performClick();
        MyDynamicActivity_ mine = follow(circle);
        waitFor(() -> "5".equals(((TextView) Views.own(screen(mine), R.id.attention)).getText().toString()));
        return mine;
    }

    /** My posts show my counts and list my posts. */
    @Test
    public void myPostsShowCountsAndPosts() throws IOException {
        MyDynamicActivity_ mine = openMyPosts(openCircle());
        assertEquals("7", ((TextView) Views.own(screen(mine), R.id.fans)).getText().toString());
        assertEquals("12", ((TextView) Views.own(screen(mine), R.id.dynamic)).getText().toString());
        assertEquals("30", ((TextView) Views.own(screen(mine), R.id.praise)).getText().toString());
        RecyclerView list = layout(mine.findViewById(R.id.xrecycleview));
        RecyclerView days = item(list, 0).findViewById(R.id.recycleview);
        // the "publish" entry, then the server's two posts
        assertEquals(3, days.getAdapter().getItemCount());
        // My own posts are asked for with spaceType 2, where the branch feed asks with 1.
        assertEquals("2", sent("mobile/space/index", "spaceType"));
    }

    /** Another member's page shows their counts and posts; follow and unfollow send their id. */
    @Test
    public void otherMemberPageFollowsAndUnfollows() throws IOException {
        RecyclerView feed = feed(openCircle(), 0);
        // Tapping the poster's name opens their page, which is then asked for by that poster's id,
        // 2002.
        item(feed, 0).findViewById(R.id.name).performClick();
        OtherDynamicActivity_ other = follow((Activity) feed.getContext());
        TextView oper = other.findViewById(R.id.attention_oper);
        waitFor(() -> "加关注".equals(oper.getText().toString()));
        assertEquals("李华", ((TextView) other.findViewById(R.id.name)).getText().toString());
        assertEquals("7", ((TextView) other.findViewById(R.id.fans)).getText().toString());
        assertEquals("2002", sent("mobile/space/index", "partyMemberId"));
        RecyclerView days = item(other.findViewById(R.id.xrecycleview), 0).findViewById(R.id.recycleview);
        assertEquals(2, days.getAdapter().getItemCount());

        // The same button toggles. The first click follows and sends the id; the second click
        // unfollows with exactly one cancel request.
        oper.performClick();
        waitFor(() -> "已关注".equals(oper.getText().toString()));
        assertEquals("2002", sent("mobile/space/attention/addAttention", "toPartyMemberId"));
        oper.performClick();
        waitFor(() -> "加关注".equals(oper.getText().toString()));
        assertEquals(1, requestsTo("mobile/space/attention/cancelAttention").size());
    }

    /** The following and followers tabs list members. */
    @Test
    public void followingAndFollowersTabsListMembers() throws IOException {
        MyDynamicActivity_ mine = openMyPosts(openCircle());
        Views.own(screen(mine), R.id.attention_ly).performClick();
        AttentionFansActivity_ tabs = follow(mine);
        ViewPager pager = tabs.findViewById(R.id.viewPager);
        // Each tab is made current and idled, and then its list must hold two members with 李华
        // first.
        for (int page = 0; page < 2; page++) {
            pager.setCurrentItem(page);
            idle();
            Fragment fragment = ((TabPageAdapter) pager.getAdapter()).getItem(page);
            RecyclerView list = fragment.getView().findViewById(R.id.xrecycleview);
            waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
            assertEquals("李华", text(item(list, 0), R.id.name));
        }
        // following asks by my id, followers by my id as the followed one
        String asked = requestsTo("mobile/space/attention/getMyAttention").toString();
        // The regex needs partyMemberId as a key of its own, after "{" or a space, so the
        // toPartyMemberId match checked next cannot satisfy it.
        assertTrue(asked, asked.matches(".*[{ ]partyMemberId=2001.*"));
        assertTrue(asked, asked.contains("toPartyMemberId=2001"));
    }

    /** Messages are listed, one that mentions a link as text, and cleared. */
    @Test
    public void messagesListAndClear() throws IOException {
        MyDynamicActivity_ mine = openMyPosts(openCircle());
        // The praise row on my posts opens the messages screen.
        Views.own(screen(mine), R.id.praise_ly).performClick();
        MsgActivity_ msg = follow(mine);
        RecyclerView list = msg.findViewById(R.id.xrecycleview);
        // a layout pass may also ask for the next page (the stand-in repeats the page)
        waitFor(() -> list.getAdapter().getItemCount() >= 3);
        assertEquals("王强", text(item(list, 0), R.id.name));
        assertEquals("很好", text(item(list, 0), R.id.content_info));
        // a message that mentions a link among its words is text, not a picture to load
        View linkRow = item(list, 2);
        assertEquals(View.VISIBLE, linkRow.findViewById(R.id.content_info).getVisibility());
        assertEquals("学习资料见 http://partyapp.example/upload/notes.html", text(linkRow, R.id.content_info));
        // The clear menu item is passed in directly as a RoboMenuItem. Success shows as a toast,
        // and exactly one clear request must go out.
        msg.onOptionsItemSelected(new RoboMenuItem(R.id.clear));
        waitFor(() -> "清空成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, requestsTo("mobile/space/message/clearMessage").size());
    }

    /** The statistics screen shows the server's counts and draws its tags as bars. */
    @Test
    public void statisticsDrawsServerCounts() throws IOException {
        PartyCircleActivity_ circle = openCircle();
        segment(circle).findViewById(R.id.statics).performClick();
        DynamicStaicsActivity_ stats = follow(circle);
        // The container turns visible only once the statistics have been shown, so the counts are
        // read after that.
        waitFor(() -> stats.findViewById(R.id.root_container).getVisibility() == View.VISIBLE);
        assertEquals("40", ((TextView) stats.findViewById(R.id.all_pubic)).getText().toString());
        assertEquals("8", ((TextView) stats.findViewById(R.id.month_pubic)).getText().toString());
        assertEquals("2.5", ((TextView) stats.findViewById(R.id.every_pubic)).getText().toString());

        View chart = stats.findViewById(R.id.dynamicStaicsView);
        // The chart is measured and laid out at 1080×800 by hand. It is then drawn on a Canvas
        // subclass that records each text and each rectangle's height instead of painting them.
        chart.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, 1080, 800);
        List<String> texts = new ArrayList<>();
        List<Float> bars = new ArrayList<>();
        chart.draw(new Canvas(Bitmap.createBitmap(1080, 800, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
            }

            @Override
            public void drawRect(float left, float top, float right, float bottom, Paint paint) {
                bars.add(bottom - top);
            }
        });
        // The drawn labels must include a percentage and both tag names.
        assertTrue(texts.containsAll(Arrays.asList("75%", "学习", "活动")));
        // each tag draws its bar then a 1px base line: 30 against 10
        assertEquals(3f, bars.get(0) / bars.get(2), 0.01f);
    }

    /** Only my own post offers delete; my own comment is deleted, not answered; both send their ids. */
    @Test
    public void ownPostAndOwnCommentAreDeleted() throws IOException {
        RecyclerView feed = feed(openCircle(), 0);
        // Only the second post belongs to the logged-in member, so only that post shows its delete
        // control.
        assertEquals(View.GONE, item(feed, 0).findViewById(R.id.del_info).getVisibility());
        View mine = item(feed, 1);
        assertEquals(View.VISIBLE, mine.findViewById(R.id.del_info).getVisibility());

        RecyclerView comments = layout(mine.findViewById(R.id.comment_recy));
        // Tapping one's own comment asks to delete it rather than opening a reply. After
        // confirmation, the wait takes the hidden comment area as the sign that the deletion
        // happened.
        comments.getChildAt(0).performClick();
        idle();
        confirm();
        waitFor(() -> item(feed, 1).findViewById(R.id.comment_root).getVisibility() == View.GONE);
        assertEquals("905", sent("mobile/space/comment/del", "commentId"));

        // Deleting the post leaves one item in the feed and sends its id, 502.
        item(feed, 1).findViewById(R.id.del_info).performClick();
        idle();
        confirm();
        waitFor(() -> feed.getAdapter().getItemCount() == 1);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals("502", sent("mobile/space/info/del", "infoId"));
    }

    /** An empty comment and a post without a label are refused before anything is sent. */
    @Test
    public void emptyCommentAndUnlabelledPostAreRefused() throws IOException {
        PartyCircleActivity_ circle = openCircle();
        RecyclerView feed = feed(circle, 0);
        item(feed, 0).findViewById(R.id.comment).performClick();
        idle();
        // Two spaces count as an empty comment, so the refusal toast must appear.
        answer("  ");
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());

        segment(circle).findViewById(R.id.add).performClick();
        AddDynamicActivity_ add = follow(circle);
        ((EditText) add.findViewById(R.id.content)).setText("支部学习");
        // Sending a post without a label is refused with a toast. Neither a comment request nor a
        // post request may have been recorded in this test.
        add.findViewById(R.id.rightText).performClick();
        idle();
        assertEquals("请选择标签！", ShadowToast.getTextOfLatestToast());
        assertTrue(requestsTo("mobile/space/comment/save").isEmpty());
        assertTrue(requestsTo("mobile/space/info/save").isEmpty());
    }

    /**
     * My branch's feed and the other branches' feed open each other. Nothing in the app starts
     * MyBranchActivity (see the report), so this starts it as the main screen would, with no extras.
     */
    @Test
    public void myBranchAndOtherBranchOpenEachOther() throws IOException {
        storeLogin("member");
        Activity myBranch = start(new Intent(RuntimeEnvironment.getApplication(), MyBranchActivity_.class));
        RecyclerView feed = myBranch.findViewById(R.id.xrecycleview);
        waitFor(() -> feed.getAdapter().getItemCount() == 2);
        assertEquals("李华", text(item(feed, 0), R.id.name));
        // This screen asks for its feed with spaceType 1.
        assertEquals("1", sent("mobile/space/index", "spaceType"));

        myBranch.findViewById(R.id.switcher).performClick();
        OtherBranchActivity_ other = follow(myBranch);
        RecyclerView otherFeed = other.findViewById(R.id.xrecycleview);
        waitFor(() -> otherFeed.getAdapter().getItemCount() == 2);
        // The other-branch screen hides its publish control and shows 本支部 in its branch name
        // field.
        assertEquals(View.GONE, other.findViewById(R.id.publish).getVisibility());
        assertEquals("本支部", ((TextView) other.findViewById(R.id.branch_name)).getText().toString());

        other.findViewById(R.id.switcher).performClick();
        assertTrue(follow(other) instanceof MyBranchActivity_);
    }
}
