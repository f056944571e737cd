/*
 * Drives the member home's QR button into QrCodeActivity_. The picture the camera sees is a PNG
 * that cameraSees writes, and the address used for locating is set through a system property. The
 * four tests cover these cases: a sign-in code that locates, is confirmed and signs in; a scanned
 * link that opens the web view; an empty address that asks to locate again; and no picture, which
 * shows the not-found hint. Both properties are cleared after each test.
 */
package cn.brilelix.partybuild.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import cn.brilelix.partybuild.AppTestBase;
import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.libs.zxing.ActivtiyZXing;
import cn.brilelix.partybuild.stub.camera.StubCamera;
import cn.brilelix.partybuild.ui.home.activity.QrCodeActivity_;
import cn.brilelix.partybuild.ui.pub.activity.MainActivity_;
import cn.brilelix.partybuild.ui.pub.activity.WebViewActivity_;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class QrCodeTest extends AppTestBase {

    @Override
    protected String dataName() {
        return "home";
    }

    /** Points the stand-in camera at a PNG of a QR code holding the text. */
    static void cameraSees(String text) throws Exception {
        // A true matrix cell is a dark module and is painted black (0x000000); a false cell is
        // painted white (0xffffff), over the same 300×300 grid.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        BufferedImage image = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xffffff);
            }
        }
        // The temporary file is deleted when the JVM exits, and its path is placed in the property
        // named by StubCamera.IMAGE_PROPERTY.
        File png = File.createTempFile("qrcode", ".png");
        png.deleteOnExit();
        ImageIO.write(image, "png", png);
        System.setProperty(StubCamera.IMAGE_PROPERTY, png.getPath());
    }

    @After
    public void clearCamera() {
        // Clearing both properties keeps one test's picture and address out of the next;
        // nothingDecodedAsksToTapAgain sets no picture and relies on this.
        System.clearProperty(StubCamera.IMAGE_PROPERTY);
        System.clearProperty("partybuild.location.address");
    }

    /** The member's home, its QR button pressed: the scanner. */
    private QrCodeActivity_ scanner() throws Exception {
        storeLogin("member");
        MainActivity_ main = HomeTest.main();
        HomeTest.shown(main).getView().findViewById(R.id.qr_code).performClick();
        return follow(main);
    }

    /** The home's QR button scans a sign-in code, locates, confirms and signs in. */
    @Test
    public void scanSignsInAtLocation() throws Exception {
        cameraSees("meeting-3001");
        // The address set here is shown as the confirm dialog's message and is sent as
        // signAddress.
        System.setProperty("partybuild.location.address", "示例街道党群服务中心");
        QrCodeActivity_ scan = scanner();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("示例街道党群服务中心", ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The result tip is a separate dialog, so the wait holds until the latest dialog is no
        // longer the confirm.
        waitFor(() -> ShadowDialog.getLatestDialog() != confirm && ShadowDialog.getLatestDialog().isShowing());
        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals("签到成功", ((TextView) tip.findViewById(R.id.tipSignResultText)).getText().toString());
        assertEquals("主题党日活动", ((TextView) tip.findViewById(R.id.theme)).getText().toString());
        Map<?, ?> fields = (Map<?, ?>) requestsTo("mobile/organLife/signWithScan").get(0).get("fields");
        // codeId is the scanned text unchanged.
        assertEquals("meeting-3001", fields.get("codeId"));
        assertEquals("2001", fields.get("partyMemberId"));
        assertEquals("示例街道党群服务中心", fields.get("signAddress"));
        tip.findViewById(R.id.close).performClick();
        // Closing the tip must finish the scanner.
        assertTrue(scan.isFinishing());
    }

    @Test
    public void scannedLinkOpensInWebView() throws Exception {
        cameraSees("http://partyapp.example/upload/notice/1.html");
        QrCodeActivity_ scan = scanner();
        waitFor(scan::isFinishing);
        WebViewActivity_ web = follow(scan);
        assertEquals("http://partyapp.example/upload/notice/1.html", web.getIntent().getStringExtra("_url"));
        // Because the scanned text is a link, it opens in the web view and no signWithScan request
        // goes out.
        assertTrue(requestsTo("mobile/organLife/signWithScan").isEmpty());
    }

    @Test
    public void locationWithoutAddressAsksToLocateAgain() throws Exception {
        cameraSees("meeting-3001");
        // An empty address brings up the 是否重新定位? dialog, and no sign-in request is sent.
        System.setProperty("partybuild.location.address", "");
        scanner();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("是否重新定位?", ((TextView) again.findViewById(R.id.alertTitle)).getText().toString());
        assertTrue(requestsTo("mobile/organLife/signWithScan").isEmpty());
    }

    @Test
    public void nothingDecodedAsksToTapAgain() throws Exception {
        QrCodeActivity_ scan = scanner();
        // No picture property is set, so once scanning stops the window must show HINT_NOT_FOUND
        // somewhere in its view tree.
        waitFor(() -> !scan.isScanning());
        assertTrue(hasText(scan.getWindow().getDecorView(), ActivtiyZXing.HINT_NOT_FOUND));
    }

    static boolean hasText(android.view.View view, String text) {
        // Searches the view tree depth first for a TextView whose text is exactly the given
        // string; a leaf that is not a ViewGroup ends that branch with false.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (hasText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
