/*
 * Drives the party-fee calculator reached through the tool tab. openCalculator goes through
 * openTool, which logs in the member, selects the tab and taps 党费计算. It then waits until the type
 * label reads 在职党员, so each test begins with a filled type field. One test picks another type from
 * the NumberPicker dialog, types a salary and checks both the shown amount and the single budget
 * request. The others check that an empty salary is stopped with a toast, and that the rules link
 * opens RulesActivity_ with the partyfee_rules text.
 */
package cn.brilelix.partybuild.ui.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.pub.activity.RulesActivity_;
import cn.brilelix.partybuild.ui.tool.activity.PartyFeeCountActivity_;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class PartyFeeCountTest extends ToolTabTestBase {

    private PartyFeeCountActivity_ openCalculator() throws Exception {
        PartyFeeCountActivity_ fee = openTool("党费计算");
        TextView type = fee.findViewById(R.id.type);
        // The label is checked through waitFor rather than asserted at once, so nothing is clicked
        // before the type field shows 在职党员.
        waitFor(() -> "在职党员".equals(type.getText().toString()));
        return fee;
    }

    /** J15a: member types from the server, pick one, type a salary, the server's monthly amount. */
    @Test
    public void chosenTypeAndSalaryGiveServerAmount() throws Exception {
        PartyFeeCountActivity_ fee = openCalculator();
        fee.findViewById(R.id.type).performClick();
        AlertDialog picker = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        NumberPicker wheel = (NumberPicker) org.robolectric.Shadows.shadowOf(picker).getView();
        // Wheel index 1 is the second member type. The assertion below shows it is 离退休党员, and the
        // request later carries its code 02.
        wheel.setValue(1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("离退休党员", ((TextView) fee.findViewById(R.id.type)).getText().toString());
        ((EditText) fee.findViewById(R.id.salary)).setText("5000");
        fee.findViewById(R.id.countButton).performClick();
        TextView payMoney = fee.findViewById(R.id.payMoney);
        waitFor(() -> payMoney.getText().length() > 0);
        // The amount is the one served for type 02 and radix 5000, shown as ¥…元/月. The result
        // layout must be visible as well.
        assertEquals("¥50.0元/月", payMoney.getText().toString());
        assertEquals(View.VISIBLE, fee.findViewById(R.id.layoutResult).getVisibility());
        List<Map<String, Object>> sent = requestsTo("mobile/partyFee/budget");
        assertEquals(1, sent.size());
        // Each recorded request keeps its form parameters under fields. The salary is sent as the
        // typed text 5000, not as a number.
        Map<?, ?> fields = (Map<?, ?>) sent.get(0).get("fields");
        assertEquals("02", fields.get("memTypeCode"));
        assertEquals("5000", fields.get("radix"));
    }

    @Test
    public void emptySalaryIsRefusedWithoutRequest() throws Exception {
        PartyFeeCountActivity_ fee = openCalculator();
        // The salary is left blank, so the click must end at the toast and send no budget request.
        fee.findViewById(R.id.countButton).performClick();
        idle();
        assertEquals("请输入职务工资！", ShadowToast.getTextOfLatestToast());
        assertTrue(requestsTo("mobile/partyFee/budget").isEmpty());
    }

    @Test
    public void rulesOpenInRulesActivity() throws Exception {
        PartyFeeCountActivity_ fee = openCalculator();
        fee.findViewById(R.id.rightText).performClick();
        RulesActivity_ rules = follow(fee);
        assertEquals(fee.getString(R.string.partyfee_rules),
                ((TextView) rules.findViewById(R.id.rulesContent)).getText().toString());
    }
}
