/*
 * Robolectric tests of the micro-wish screens, opened from the home menu as "member". They cover
 * the new wishes list, releasing a wish, searching the member's own wishes, the claimed wishes
 * with their status pop-up, and the ranking. Each step follows the activity the last click
 * started, and checks both what appears on screen and the fields posted to getWishList,
 * saveMicroWish and getMicroWishPage.
 */
package cn.brilelix.partybuild.ui.microwish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import cn.brilelix.partybuild.HomeMenuTestBase;
import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.Views;
import cn.brilelix.partybuild.ui.microwish.activity.ClaimedWishOfMineActivity_;
import cn.brilelix.partybuild.ui.microwish.activity.MicroWishNewActivity_;
import cn.brilelix.partybuild.ui.microwish.activity.MicroWishSortActivity_;
import cn.brilelix.partybuild.ui.microwish.activity.MyWishActivity_;
import cn.brilelix.partybuild.ui.microwish.activity.ReleaseMicroAspirationActivity_;
import cn.brilelix.partybuild.ui.pub.activity.WebViewActivity_;

import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class MicroWishTest extends HomeMenuTestBase {

    private MicroWishNewActivity_ openWishes() throws Exception {
        MicroWishNewActivity_ wishes = openFromHome("member", "微心愿");
        waitFor(() -> findText(layout(wishes), "一双运动鞋") != null);
        return wishes;
    }

    /** New wishes; a wish released; my wishes searched and listed, claimed wishes listed and opened; ranking. */
    @Test
    public void releaseListsAndRanking() throws Exception {
        MicroWishNewActivity_ wishes = openWishes();
        // The first getWishList request asks only for approved wishes.
        assertEquals("1", String.valueOf(sent("mobile/miniMicroWish/getWishList", 0).get("isApprove")));

        wishes.findViewById(R.id.publishWish).performClick();
        ReleaseMicroAspirationActivity_ release = follow(wishes);
        ((EditText) release.findViewById(R.id.body)).setText("社区居民");
        ((EditText) release.findViewById(R.id.title)).setText("一台收音机");
        ((EditText) release.findViewById(R.id.content)).setText("老人想听广播");
        // The success toast comes first, then follow(release) lands on the member's own wishes.
        // That screen's first request, index 1 overall, carries applyPersonId.
        release.findViewById(R.id.submit).performClick();
        waitFor(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
        Map<?, ?> saved = sent("mobile/miniMicroWish/saveMicroWish", 0);
        assertEquals("一台收音机", saved.get("wishTitle"));
        assertEquals("社区居民", saved.get("mainBody"));
        ClaimedWishOfMineActivity_ mine = follow(release);
        assertEquals("2001", String.valueOf(sent("mobile/miniMicroWish/getWishList", 1).get("applyPersonId")));
        waitFor(() -> findText(layout(mine), "一双运动鞋") != null);
        EditText search = mine.findViewById(R.id.filter_edit);
        search.setText("运动鞋");
        // The count before the search is the index of the request the search adds.
        int before = requestsTo("mobile/miniMicroWish/getWishList").size();
        // IME_ACTION_SEARCH runs the field's editor action as the keyboard's search key would.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> requestsTo("mobile/miniMicroWish/getWishList").size() > before);
        assertEquals("运动鞋", sent("mobile/miniMicroWish/getWishList", before).get("keyword"));
        waitFor(() -> findText(layout(mine), "一双运动鞋") != null);
        clickText(mine, "一双运动鞋");
        WebViewActivity_ page = follow(mine);
        // A row opens WebViewActivity_, passing the wish's page URL in the "_url" extra.
        assertEquals("http://partyapp.example/upload/wish/31.html", page.getIntent().getStringExtra("_url"));

        // The wishes screen is still live behind the others, so its claim button can be clicked
        // next.
        wishes.findViewById(R.id.claimWish).performClick();
        MyWishActivity_ claimed = follow(wishes);
        waitFor(() -> !requestsTo("mobile/microWish/getMicroWishPage").isEmpty());
        assertEquals("2001", String.valueOf(sent("mobile/microWish/getMicroWishPage", 0).get("recivePersonId")));
        waitFor(() -> findText(layout(claimed), "一套课外书") != null);

        wishes.findViewById(R.id.imgRight).performClick();
        MicroWishSortActivity_ sort = follow(wishes);
        waitFor(() -> findText(layout(sort), "王五") != null);
    }

    /** The claimed wishes' status pop-up offers its three states; each reloads by its wishStatus. */
    @Test
    public void claimedWishesFilterByStatus() throws Exception {
        MicroWishNewActivity_ wishes = openWishes();
        wishes.findViewById(R.id.claimWish).performClick();
        MyWishActivity_ claimed = follow(wishes);
        waitFor(() -> findText(layout(claimed), "一套课外书") != null);
        // The status label is found by searching the search field's parent for R.id.state.
        TextView label = Views.own((View) claimed.findViewById(R.id.edit).getParent(), R.id.state);
        assertEquals("全部", label.getText().toString());
        // Each pair gives the option text and the wishStatus it should send. The last option sends
        // no status at all.
        for (String[] pick : new String[][]{{"已完成", "Finish"}, {"未完成", "Claim"}, {"全部", null}}) {
            int before = requestsTo("mobile/microWish/getMicroWishPage").size();
            label.performClick();
            // The pop-up is taken from the application shadow's latest popup window.
            View options = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            findText(options, pick[0]).performClick();
            waitFor(() -> requestsTo("mobile/microWish/getMicroWishPage").size() > before);
            assertEquals(pick[1], sent("mobile/microWish/getMicroWishPage", before).get("wishStatus"));
            // Spaces are stripped from the label before it is compared with the chosen option.
            assertEquals(pick[0], label.getText().toString().replace(" ", ""));
        }
    }

    /** Releasing checks body, title and content in turn and sends nothing until all are filled. */
    @Test
    public void releaseRefusesMissingFields() throws Exception {
        MicroWishNewActivity_ wishes = openWishes();
        wishes.findViewById(R.id.publishWish).performClick();
        ReleaseMicroAspirationActivity_ release = follow(wishes);
        // Body, title and content are checked in that order, one toast per click. The final idle
        // lets any request run before the check that nothing was saved.
        release.findViewById(R.id.submit).performClick();
        idle();
        assertEquals("请输入主体!", ShadowToast.getTextOfLatestToast());
        ((EditText) release.findViewById(R.id.body)).setText("社区居民");
        release.findViewById(R.id.submit).performClick();
        idle();
        assertEquals("请输入标题!", ShadowToast.getTextOfLatestToast());
        ((EditText) release.findViewById(R.id.title)).setText("一台收音机");
        release.findViewById(R.id.submit).performClick();
        idle();
        assertEquals("请输入内容!", ShadowToast.getTextOfLatestToast());
        idle();
        assertTrue(requestsTo("mobile/miniMicroWish/saveMicroWish").isEmpty());
    }
}
