package cn.brilelix.partybuild.ui.partycircle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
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
import cn.brilelix.partybuild.ui.base.adapter.TabPageAdapter;
import cn.brilelix.partybuild.ui.partycircle.activity.PartyCircleActivity_;
import cn.brilelix.partybuild.ui.partycircle.fragment.PartyCircleSegmentFragment;
import cn.brilelix.partybuild.ui.pub.activity.MainActivity_;

import java.io.IOException;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class PartyCircleTest extends AppTestBase {

    @Override
    protected String dataName() {
        return "circle";
    }

    /** Member's main screen, the 微党圈 tab. */
    private PartyCircleActivity_ openCircle() throws IOException {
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
        Fragment segment = circle.getSupportFragmentManager().findFragmentByTag(PartyCircleSegmentFragment.TAG);
        ViewPager pager = segment.getView().findViewById(R.id.viewPager);
        Fragment feed = ((TabPageAdapter) pager.getAdapter()).getItem(page);
        RecyclerView recycler = feed.getView().findViewById(R.id.xrecycleview);
        waitFor(() -> recycler.getAdapter() != null && recycler.getAdapter().getItemCount() > 0);
        return layout(recycler);
    }

    static RecyclerView layout(RecyclerView recycler) {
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
            if (child.findViewById(R.id.name) != null && recycler.getChildAdapterPosition(child) == position + 1) {
                return child;
            }
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < recycler.getChildCount(); i++) {
            View child = recycler.getChildAt(i);
            sb.append(recycler.getChildAdapterPosition(child)).append(child.getClass().getSimpleName()).append(child.getHeight()).append(child.findViewById(R.id.name) != null ? text(child, R.id.name) : "-").append(";");
        }
        throw new AssertionError("no item " + position + sb);
    }

    /** Types into the latest dialog's input and confirms it. */
    static void answer(String text) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        find(dialog.getWindow().getDecorView(), EditText.class).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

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

    /** A field of the first request to the path. */
    String sent(String path, String field) {
        Object value = ((Map<?, ?>) requestsTo(path).get(0).get("fields")).get(field);
        return value == null ? null : value.toString();
    }

    static String text(View item, int id) {
        return ((TextView) item.findViewById(id)).getText().toString();
    }

    /** J21: the branch feed lists the server's posts with pictures, praise and comments; praising and commenting send the post's id. */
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
        assertEquals("1", sent("mobile/space/index", "spaceType"));

        post.findViewById(R.id.fabulous).performClick();
        waitFor(() -> "3".equals(text(item(feed, 0), R.id.fabulous)));
        assertEquals("取消", text(item(feed, 0), R.id.praise));
        assertEquals("501", sent("mobile/space/info/takePraise", "infoId"));

        item(feed, 0).findViewById(R.id.comment).performClick();
        idle();
        answer("支持");
        waitFor(() -> ((RecyclerView) item(feed, 0).findViewById(R.id.comment_recy)).getAdapter().getItemCount() == 3);
        assertEquals("501", sent("mobile/space/comment/save", "infoId"));
        assertEquals("支持", sent("mobile/space/comment/save", "comment"));
    }
}
