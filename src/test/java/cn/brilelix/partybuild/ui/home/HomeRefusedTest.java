/*
 * Reuses HomeTest's static helpers to start MainActivity_ and find the fragment it shows, once for
 * each login. assertRefused is the shared path, and its class argument fixes which home fragment
 * each login must land on.
 */
package cn.brilelix.partybuild.ui.home;

import static org.junit.Assert.assertEquals;

import cn.brilelix.partybuild.AppTestBase;
import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.pub.activity.MainActivity_;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The server refuses the home index (status 0): both homes show its reason and no rows. */
public class HomeRefusedTest extends AppTestBase {

    @Override
    protected String dataName() {
        return "home_refused";
    }

    /**
     * The toast is awaited before the row count is checked, so the count of zero is read after the
     * refused answer has been handled and not before loading.
     */
    private void assertRefused(String uid, Class<?> home) throws Exception {
        storeLogin(uid);
        MainActivity_ main = HomeTest.main();
        assertEquals(home, HomeTest.shown(main).getClass());
        XRecyclerView list = HomeTest.shown(main).getView().findViewById(R.id.xrecycleview);
        waitFor(() -> "首页暂未配置".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void memberHomeShowsReason() throws Exception {
        assertRefused("member", cn.brilelix.partybuild.ui.home.fragment.HomeFragment_.class);
    }

    @Test
    public void adminHomeShowsReason() throws Exception {
        assertRefused("admin", cn.brilelix.partybuild.admin.fragment.home.SysHomeFragment_.class);
    }
}
