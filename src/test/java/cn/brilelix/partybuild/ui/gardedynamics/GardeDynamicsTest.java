/*
 * Drives the 先锋动态 screens as a logged-in member and checks what the screens show and what reaches
 * the server. The first test taps an article row and inspects the intent aimed at
 * WebViewActivity_. The second test writes one KeyWord row to Realm and then moves from the list
 * screen to the search screen through the right-hand image button. It then searches for 党旗 and
 * checks the request fields, the result row, the hidden word list and the keyword stored in Realm.
 */
package cn.brilelix.partybuild.ui.gardedynamics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.AnnounceTestBase;
import cn.brilelix.partybuild.ui.gardedynamics.activity.GardeDynamicsActivity_;
import cn.brilelix.partybuild.ui.gardedynamics.activity.SearchGradeDynamicsActivity_;
import cn.brilelix.partybuild.ui.gardedynamics.data.KeyWord;
import cn.brilelix.partybuild.ui.pub.activity.WebViewActivity_;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import io.realm.Realm;

import java.util.Map;

import org.junit.Test;

public class GardeDynamicsTest extends AnnounceTestBase {

    /** The home menu 先锋动态 lists articles; one opens in the web view. */
    @Test
    public void articlesListAndOpen() throws Exception {
        storeLogin("member");
        GardeDynamicsActivity_ screen = openMenu("先锋动态");
        XRecyclerView list = screen.findViewById(R.id.xrecycleview);
        // Two article rows are awaited before any row is looked up, so the click cannot run
        // against an empty adapter.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        row(list, "抗洪一线党旗红").performClick();
        // getNextStartedActivity returns the intent that the click recorded, so the assertions
        // check the component and extras handed to WebViewActivity_.
        Intent web = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebViewActivity_.class.getName(), web.getComponent().getClassName());
        assertEquals("http://partybuild.example/upload/xfdt/2.html", web.getStringExtra("_url"));
        assertEquals("先锋动态", web.getStringExtra("_title"));
    }

    /** Search shows hot words and history, sends the keyword, lists results and keeps the keyword. */
    @Test
    public void searchKeepsKeywordInHistory() throws Exception {
        storeLogin("member");
        // The history word is written before the screen opens, so the search screen can list it
        // next to the server's words; try-with-resources closes this Realm instance.
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.beginTransaction();
            realm.copyToRealmOrUpdate(new KeyWord("主题党日", "", "", 1, 1));
            realm.commitTransaction();
        }
        GardeDynamicsActivity_ dynamics = openMenu("先锋动态");
        dynamics.findViewById(R.id.rightImage).performClick();
        SearchGradeDynamicsActivity_ search = follow(dynamics);
        RecyclerView words = search.findViewById(R.id.hotwordsAndHistory);
        // The keyword request is awaited and idle runs before the word list is searched; row is
        // called here only for its lookups of 党旗 and the written 主题党日, and its result is not used.
        waitFor(() -> requestsTo("mobile/search/keywords/getKeyWords").size() == 1);
        idle();
        row(words, "党旗");
        row(words, "主题党日");

        ((EditText) search.findViewById(R.id.searchData)).setText("党旗");
        search.findViewById(R.id.searchBtn).performClick();
        XRecyclerView list = search.findViewById(R.id.xrecycleview);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // The first request to the CMS_TSLM_XFDT page path carries the typed text under the
        // "title" field.
        Map<?, ?> fields = (Map<?, ?>) requestsTo("mobile/cms/special/getPage/CMS_TSLM_XFDT").get(0).get("fields");
        assertEquals("党旗", fields.get("title"));
        row(list, "抗洪一线党旗红");
        // Once results are listed, the hot-word and history list must be INVISIBLE; GONE would
        // fail this assertion.
        assertEquals(View.INVISIBLE, words.getVisibility());
        // A new Realm instance is opened so the read reflects what the search committed: a KeyWord
        // whose keyWord is 党旗.
        try (Realm realm = Realm.getDefaultInstance()) {
            assertNotNull(realm.where(KeyWord.class).equalTo("keyWord", "党旗").findFirst());
        }
    }
}
