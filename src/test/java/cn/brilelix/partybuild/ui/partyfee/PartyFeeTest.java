/*
 * Robolectric tests for party-fee payment. A member opens the payments overview from the home menu
 * and goes on to the bills, records, amount details and the pay screen, while each test checks the
 * shown text and the recorded request fields. openOverview and openPay are the shared entry
 * points. openPay grants phone-state and storage permissions first and waits until the name and
 * the ¥60 total are shown and the unpaid-total request has been recorded. The pay tests then cover
 * choosing a pay way, creating an order and having it refused, and how the month count and the end
 * month change each other.
 */
package cn.brilelix.partybuild.ui.partyfee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cn.brilelix.partybuild.AppTestBase;
import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.Views;
import cn.brilelix.partybuild.ui.partyfee.activity.PartyFeeBillActivity_;
import cn.brilelix.partybuild.ui.partyfee.activity.PartyFeeBillDetailActivity_;
import cn.brilelix.partybuild.ui.partyfee.activity.PartyFeePayActivity_;
import cn.brilelix.partybuild.ui.partyfee.activity.PartyFeePayDetailActivity_;
import cn.brilelix.partybuild.ui.partyfee.activity.PartyFeePaymentActivity_;
import cn.brilelix.partybuild.ui.partyfee.activity.PartyPaymentRecordActivity_;
import cn.brilelix.partybuild.ui.pub.activity.MainActivity_;


import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class PartyFeeTest extends AppTestBase {

    @Override
    protected String dataName() {
        // Gives the base class the data name "feepromise" for these tests.
        return "feepromise";
    }

    /** Home menu 党费缴纳 opens the payments overview. */
    private PartyFeePaymentActivity_ openOverview() throws Exception {
        storeLogin("member");
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        // The main screen is laid out on every check, so the 党费缴纳 row can be found as soon as it
        // exists.
        waitFor(() -> { Views.layout(main); return Views.findText(main.getWindow().getDecorView(), "党费缴纳") != null; });
        Views.clickRow(main, "党费缴纳");
        PartyFeePaymentActivity_ fee = follow(main);
        // The branch name filling in marks the overview's data as loaded.
        waitFor(() -> "第一党支部".equals(((TextView) fee.findViewById(R.id.organName)).getText().toString()));
        return fee;
    }

    @Test
    public void overviewShowsTheYearsPayments() throws Exception {
        PartyFeePaymentActivity_ fee = openOverview();
        assertEquals("60.00元", ((TextView) fee.findViewById(R.id.unPayMonthCount)).getText().toString());
        assertEquals("2024-03", ((TextView) fee.findViewById(R.id.payMonth)).getText().toString());
        RecyclerView months = fee.findViewById(R.id.recyclerMoth);
        // The month list must hold twelve items, one per month of the year.
        waitFor(() -> months.getAdapter().getItemCount() == 12);
        Views.layout(fee);
        assertTrue(Views.findText(months, "¥20") != null);
        // The overview asks for the payment records by the logged-in member's id, 2001.
        assertEquals("2001", fields("mobile/partyFee/getPayRecordList").get("memberId"));
    }

    @Test
    public void billListOpensABillsDetails() throws Exception {
        PartyFeePaymentActivity_ fee = openOverview();
        fee.findViewById(R.id.txtBill).performClick();
        PartyFeeBillActivity_ bills = follow(fee);
        waitFor(() -> { Views.layout(bills); return Views.findText(bills.getWindow().getDecorView(), "自缴党费") != null; });
        Views.clickRow(bills, "自缴党费");
        PartyFeeBillDetailActivity_ detail = follow(bills);
        TextView status = detail.findViewById(R.id.orderStatus);
        waitFor(() -> "交易成功".equals(status.getText().toString()));
        assertEquals("-40", text(detail, R.id.amount));
        assertEquals("支付宝", text(detail, R.id.payWay));
        assertEquals("P20240305001", text(detail, R.id.selfOrderNum));
        // The bill detail is asked for by the id of the bill that was tapped, 31.
        assertEquals("31", fields("mobile/partyFee/getOrderDetail").get("id"));
    }

    private PartyFeePayActivity_ openPay() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PartyFeePaymentActivity_ fee = openOverview();
        fee.findViewById(R.id.payButton).performClick();
        PartyFeePayActivity_ pay = follow(fee);
        waitFor(() -> "李华".equals(text(pay, R.id.txtName)));
        // The wait needs both the shown total and a recorded unpaid-total request.
        waitFor(() -> "¥60".equals(text(pay, R.id.txtMoney)) && !requestsTo("mobile/partyFee/getShouldPayMoney").isEmpty());
        // the unpaid total's answer is read after its request is recorded
        Thread.sleep(500);
        idle();
        return pay;
    }

    @Test
    public void amountDetailsStartWithTheUnpaidTotal() throws Exception {
        PartyFeePayActivity_ pay = openPay();
        // The pay screen opens with a count of three months ending at 2024-03, the same range the
        // request sends, 2024-01 to 2024-03.
        assertEquals("2024-03", text(pay, R.id.txtTimeEnd));
        assertEquals("3", text(pay, R.id.editMonth));
        pay.findViewById(R.id.txtDetail).performClick();
        PartyFeePayDetailActivity_ detail = follow(pay);
        waitFor(() -> { Views.layout(detail); return Views.findText(detail.getWindow().getDecorView(), "40元") != null; });
        Map<?, ?> sent = fields("mobile/partyFee/getShouldPayMoney");
        assertEquals("2024-01", sent.get("startDate"));
        assertEquals("2024-03", sent.get("endDate"));
        assertEquals("2001", sent.get("memId"));
        RecyclerView list = detail.findViewById(R.id.xrecycleview);
        // The detail list holds three rows, one for each month of the range.
        assertEquals(3, list.getAdapter().getItemCount());
        assertTrue(Views.findText(list, "60") != null);
    }

    @Test
    public void recordsOpenFromTheOverview() throws Exception {
        PartyFeePaymentActivity_ fee = openOverview();
        // The overview's title-bar text reads 缴费记录 and opens the records screen.
        assertEquals("缴费记录", text(fee, R.id.rightText));
        fee.findViewById(R.id.rightText).performClick();
        PartyPaymentRecordActivity_ records = follow(fee);
        RecyclerView months = records.findViewById(R.id.recyclerMoth);
        waitFor(() -> months.getAdapter().getItemCount() == 12);
        Views.layout(records);
        assertTrue(Views.findText(months, "¥20") != null);
        // The records request carries memberId 2002, which is not the 2001 the overview sends.
        assertEquals("2002", fields("mobile/partyFee/getPayRecordList").get("memberId"));
    }

    @Test
    public void alipayAnswersUnpaidAndNoPaidNoticeIsSent() throws Exception {
        PartyFeePayActivity_ pay = openPay();
        ((CheckBox) pay.findViewById(R.id.checkboxAlipay)).setChecked(true);
        // With Alipay chosen, the order is created with the pay-way value and the amount as the
        // string 60.0. The payment answer is unpaid, so 支付失败 appears, no order-info request
        // follows and the screen stays open.
        pay.findViewById(R.id.payButton).performClick();
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        Map<?, ?> order = fields("mobile/partyFee/createOrderInfo");
        assertEquals("JNFS_ZFB", order.get("payWay"));
        assertEquals("60.0", order.get("amount"));
        assertTrue(requestsTo("mobile/partyFee/getOrderInfo").isEmpty());
        assertFalse(pay.isFinishing());
    }

    @Test
    public void refusedOrderShowsWhyAndOpensNoPayment() throws Exception {
        // With the refused answer served, creating the order shows the server's reason 存在未完成的订单.
        serveFirst("refused");
        PartyFeePayActivity_ pay = openPay();
        ((CheckBox) pay.findViewById(R.id.checkboxAlipay)).setChecked(true);
        pay.findViewById(R.id.payButton).performClick();
        waitFor(() -> "存在未完成的订单".equals(ShadowToast.getTextOfLatestToast()));
        // After a further pause and idle, the same toast must still be the latest one, so no later
        // step has replaced it.
        Thread.sleep(200);
        idle();
        assertEquals("存在未完成的订单", ShadowToast.getTextOfLatestToast());
        assertFalse(pay.isFinishing());
    }

    @Test
    public void payingNeedsOnePayWay() throws Exception {
        PartyFeePayActivity_ pay = openPay();
        // The toast count is taken first, so exactly one new toast shows that the click produced
        // only the pay-way warning.
        int toasts = ShadowToast.shownToastCount();
        pay.findViewById(R.id.payButton).performClick();
        idle();
        assertEquals("请选择支付方式！", ShadowToast.getTextOfLatestToast());
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        ((CheckBox) pay.findViewById(R.id.checkboxWx)).setChecked(true);
        ((CheckBox) pay.findViewById(R.id.checkboxAlipay)).setChecked(true);
        // The two checkboxes exclude each other, so checking Alipay unchecks the other one. No
        // order may have been created.
        assertFalse(((CheckBox) pay.findViewById(R.id.checkboxWx)).isChecked());
        assertTrue(requestsTo("mobile/partyFee/createOrderInfo").isEmpty());
    }

    @Test
    public void monthCountMovesTheEndMonthAndAsksTheAmountAgain() throws Exception {
        PartyFeePayActivity_ pay = openPay();
        // Requests are counted before the edit, so the wait ends only on the new amount request.
        // Two months starting at 2024-01 end at 2024-02.
        int before = requestsTo("mobile/partyFee/getShouldPayMoney").size();
        ((EditText) pay.findViewById(R.id.editMonth)).setText("2");
        waitFor(() -> requestsTo("mobile/partyFee/getShouldPayMoney").size() > before);
        assertEquals("2024-02", text(pay, R.id.txtTimeEnd));
        assertEquals("2024-02", fields("mobile/partyFee/getShouldPayMoney").get("endDate"));
    }

    @Test
    public void endMonthIsPickedAfterTheMonthCountIsCleared() throws Exception {
        PartyFeePayActivity_ pay = openPay();
        ((EditText) pay.findViewById(R.id.editMonth)).setText("");
        // With the count cleared, confirming the end-month picker's preset choice sets the count
        // back to 3 for an end month of 2024-03.
        pay.findViewById(R.id.layoutSelectTime).performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("3", text(pay, R.id.editMonth));
        assertEquals("2024-03", text(pay, R.id.txtTimeEnd));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
