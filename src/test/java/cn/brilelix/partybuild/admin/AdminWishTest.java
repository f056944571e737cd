/*
 * Covers the admin's micro-wish screens: rejecting a wish that awaits review, the required-field
 * checks of the publish form, and the search and status filter of the full wish list. Screens are
 * reached through AdminCenterTest.adminCentre or AdminVolunteerTest.openFromAdminHome, and popups
 * are read with AdminVolunteerTest's helpers. Each test checks either the fields the test server
 * received or the latest toast.
 */
package cn.brilelix.partybuild.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.brilelix.partybuild.AppTestBase;
import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.Views;
import cn.brilelix.partybuild.admin.activity.volun.SysVolunServActivity_;
import cn.brilelix.partybuild.admin.activity.wish.SysMicroWishActivity_;
import cn.brilelix.partybuild.admin.activity.wish.SysPublishWishActivity_;
import cn.brilelix.partybuild.ui.pub.activity.MainActivity_;

import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class AdminWishTest extends AppTestBase {

    @Override
    protected String dataName() {
        return "edu";
    }

    /** A wish awaiting review is rejected through the popup from the admin centre's entry. */
    @Test
    public void pendingWishIsRejectedThroughPopup() throws Exception {
        storeLogin("admin");
        MainActivity_ main = AdminCenterTest.adminCentre(this);
        // The centre's review entry opens the wish list, whose rows offer a 审核 button.
        main.findViewById(R.id.check_wish).performClick();
        SysMicroWishActivity_ wishes = follow(main);
        waitFor(() -> Views.findText(wishes, "审核") != null);
        Views.findText(wishes, "审核").performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The popup must name the wish's applicant, which shows it belongs to the clicked row
        // before a decision is made.
        assertEquals("许愿人：刘大爷", ((android.widget.TextView) pop.getContentView().findViewById(R.id.pop_name)).getText().toString());
        pop.getContentView().findViewById(R.id.no_pass).performClick();
        waitFor(() -> requestsTo("mobile/microWish/approveMicroWish").size() == 1);
        Map<?, ?> fields = (Map<?, ?>) requestsTo("mobile/microWish/approveMicroWish").get(0).get("fields");
        assertEquals("41", String.valueOf(fields.get("wishId")));
        // no_pass sends isApprove 2, against 1 for pass in the volunteer test.
        assertEquals("2", String.valueOf(fields.get("isApprove")));
        // The success toast appears only after the server's answer arrives, hence the wait.
        waitFor(() -> "修改成功！".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Publishing a wish from the service home checks every required field in order. */
    @Test
    public void publishWishChecksRequiredFields() throws Exception {
        storeLogin("admin");
        SysVolunServActivity_ home = AdminVolunteerTest.openFromAdminHome("志愿服务");
        waitFor(() -> Views.findText(home, "发布微心愿") != null);
        Views.clickText(home, "发布微心愿");
        SysPublishWishActivity_ publish = follow(home);
        // An empty form is refused at the first check, the title.
        publish.findViewById(R.id.submit).performClick();
        idle();
        assertEquals("请填写心愿标题！", ShadowToast.getTextOfLatestToast());
        ((EditText) publish.findViewById(R.id.title)).setText("送棉衣");
        ((EditText) publish.findViewById(R.id.content)).setText("给老人送棉衣");
        ((EditText) publish.findViewById(R.id.applyor)).setText("刘大爷");
        ((EditText) publish.findViewById(R.id.phone)).setText("  ");
        publish.findViewById(R.id.submit).performClick();
        idle();
        assertEquals("请填写联系电话！", ShadowToast.getTextOfLatestToast());
    }

    /** All wishes (the centre's finished entry): title search and status filter are sent. */
    @Test
    public void allWishesSearchByTitleAndStatus() throws Exception {
        storeLogin("admin");
        MainActivity_ main = AdminCenterTest.adminCentre(this);
        main.findViewById(R.id.wish_fin).performClick();
        SysMicroWishActivity_ wishes = follow(main);
        View all = null;
        // The list fragment is picked by having a search button, and the loop keeps the last such
        // fragment.
        for (android.support.v4.app.Fragment f : wishes.getSupportFragmentManager().getFragments()) {
            if (f.getView() != null && f.getView().findViewById(R.id.search) != null) {
                all = f.getView();
            }
        }
        TextView type = all.findViewById(R.id.type);
        // Entering from the centre's finished count preselects the status filter.
        assertEquals("已完成", type.getText().toString());
        ((EditText) Views.own(all, R.id.name)).setText("棉衣");
        all.findViewById(R.id.search).performClick();
        waitFor(() -> requestsTo("mobile/microWish/getMicroWishPage").stream()
                .anyMatch(r -> "棉衣".equals(((Map<?, ?>) r.get("fields")).get("wishTitle"))));
        // Picking 已认领 must both change the shown label and reload with wishStatus Claim.
        type.performClick();
        waitFor(() -> AdminVolunteerTest.layoutPopup() && Views.findText(AdminVolunteerTest.popupContent(), "已认领") != null);
        View option = Views.findText(AdminVolunteerTest.popupContent(), "已认领");
        while (!option.hasOnClickListeners()) {
            option = (View) option.getParent();
        }
        option.performClick();
        assertEquals("已认领", type.getText().toString());
        waitFor(() -> requestsTo("mobile/microWish/getMicroWishPage").stream()
                .anyMatch(r -> "Claim".equals(((Map<?, ?>) r.get("fields")).get("wishStatus"))));
    }
}
