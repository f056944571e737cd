/*
 * Base activity for one-shot code scanning. It builds a black screen with a ViewfinderView overlay
 * and a hint line. Each startScan() takes one frame from StubCamera in a BackgroundExecutor task,
 * decodes it with ZXing and posts the outcome to the UI thread. The volatile scanning flag blocks
 * overlapping scans, and a result posted after stopScan() has cleared it is dropped. decoded keeps
 * onResume from rescanning after a success, while a tap starts a new scan whenever none is
 * running.
 */
package cn.brilelix.partybuild.libs.zxing;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.brilelix.partybuild.stub.camera.StubCamera;
import cn.brilelix.partybuild.ui.base.activity.BaseThemeActivity;
import cn.brilelix.partybuild.util.Loger;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;

/**
 * 扫码界面的基类: 取景框 + 提示文字. 界面可见时从相机取一帧, 在后台用 ZXing 识别,
 * 识别成功后在主线程回调 onScanQRCodeSuccess(String). 识别不到时轻触画面重新扫描.
 */
public class ActivtiyZXing extends BaseThemeActivity {

    /** 后台识别任务的 id */
    public static final String SCAN_TASK_ID = "ActivtiyZXing_scan";
    public static final String HINT_SCANNING = "将二维码放入框内，即可自动扫描";
    public static final String HINT_NOT_FOUND = "未识别到二维码，轻触画面重新扫描";

    /**
     * Built once in the static block and only read afterwards. It limits the reader to four
     * formats, asks for more effort per frame and reads text as UTF-8.
     */
    private static final Map<DecodeHintType, Object> HINTS = new EnumMap<>(DecodeHintType.class);

    static {
        HINTS.put(DecodeHintType.POSSIBLE_FORMATS, Arrays.asList(BarcodeFormat.QR_CODE,
                BarcodeFormat.DATA_MATRIX, BarcodeFormat.CODE_128, BarcodeFormat.EAN_13));
        HINTS.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        HINTS.put(DecodeHintType.CHARACTER_SET, "UTF-8");
    }

    protected TextView hintText;
    /** 正在等待识别结果 */
    private volatile boolean scanning;
    /** 已交出识别结果; 之后回到界面不再自动扫描 */
    private boolean decoded;
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(createScanView());
    }

    private View createScanView() {
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        root.addView(new ViewfinderView(this), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        hintText = new TextView(this);
        hintText.setTextColor(Color.WHITE);
        hintText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        hintText.setGravity(Gravity.CENTER);
        hintText.setText(HINT_SCANNING);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        params.bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80,
                getResources().getDisplayMetrics());
        root.addView(hintText, params);
        // A click anywhere restarts scanning; startScan ignores it while a scan is pending.
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startScan();
            }
        });
        return root;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After a success the screen keeps showing the result instead of scanning again on return.
        if (!decoded) {
            startScan();
        }
    }

    @Override
    protected void onPause() {
        // Clearing scanning before pausing makes scanFrame's UI task drop any result that arrives
        // later.
        stopScan();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        stopScan();
        super.onDestroy();
    }

    /**
     * 从相机取一帧并在后台识别
     */
    public void startScan() {
        // The flag is set before the task is queued, so repeated taps start only one background
        // decode.
        if (scanning) {
            return;
        }
        scanning = true;
        // Clearing decoded means that if a manual rescan after a success fails, onResume scans
        // automatically again.
        decoded = false;
        if (hintText != null) {
            hintText.setText(HINT_SCANNING);
        }
        // Every scan task uses SCAN_TASK_ID so stopScan can cancel them as a group.
        BackgroundExecutor.execute(new BackgroundExecutor.Task(SCAN_TASK_ID, 0L, "") {
            @Override
            public void execute() {
                scanFrame();
            }
        });
    }

    public void stopScan() {
        scanning = false;
        // true allows a running task to be interrupted; a result it still posts is caught by the
        // scanning check.
        BackgroundExecutor.cancelAll(SCAN_TASK_ID, true);
    }

    public boolean isScanning() {
        return scanning;
    }

    /** 后台: 取一帧, 识别, 把结果交给主线程 */
    private void scanFrame() {
        StubCamera.Frame frame = StubCamera.takeFrame();
        // A null frame is treated the same as a frame with no readable code.
        final String text = frame == null ? null : decode(frame.pixels, frame.width, frame.height);
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                // Results that arrive after stopScan, or while the activity is finishing, are
                // ignored.
                if (!scanning || isFinishing()) {
                    return;
                }
                if (text == null) {
                    // Clearing the flag on failure lets the next tap start a new scan.
                    scanning = false;
                    if (hintText != null) {
                        hintText.setText(HINT_NOT_FOUND);
                    }
                } else {
                    onScanQRCodeSuccess(text);
                }
            }
        }, 0L);
    }

    /**
     * 识别 ARGB 像素中的二维码 (及常见条码), 识别不到返回 null
     */
    public static String decode(int[] argb, int width, int height) {
        if (argb == null || width <= 0 || height <= 0) {
            return null;
        }
        // RGBLuminanceSource reads width*height ARGB pixels in row order, and HybridBinarizer
        // turns them into the black-and-white bitmap that the reader searches.
        LuminanceSource source = new RGBLuminanceSource(width, height, argb);
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
        MultiFormatReader reader = new MultiFormatReader();
        try {
            Result result = reader.decode(bitmap, HINTS);
            return result.getText();
        } catch (ReaderException e) {
            return null;
        } finally {
            reader.reset();
        }
    }

    /**
     * 识别成功, 在主线程调用; 子类处理结果时先调用 super
     */
    public void onScanQRCodeSuccess(String result) {
        // Subclasses call super first so scanning stops and decoded blocks automatic rescans
        // before they use the text.
        scanning = false;
        decoded = true;
        Loger.d("scan result-->>" + result);
        if (hintText != null) {
            hintText.setText(result);
        }
    }

    public void showProgressDialog(String title, String message) {
        if (isFinishing()) {
            return;
        }
        // One dialog is created on first use and reused; later calls only change its title and
        // message.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setCanceledOnTouchOutside(false);
        }
        mProgressDialog.setTitle(title);
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    @Override
    public void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        super.dismissProgressDialog();
    }

    /**
     * 取景框: 中间的方框透明, 四周半透明遮罩, 方框四角描边
     */
    static class ViewfinderView extends View {
        private final Paint maskPaint = new Paint();
        private final Paint cornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Rect frame = new Rect();

        ViewfinderView(Context context) {
            super(context);
            // Alpha 0x99 is about 60% black.
            maskPaint.setColor(0x99000000);
            cornerPaint.setColor(Color.parseColor("#ce1724"));
            cornerPaint.setStyle(Paint.Style.FILL);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int width = getWidth();
            int height = getHeight();
            // The frame is a square two thirds of the shorter side, centred horizontally and
            // placed a third of the way down the spare height. On a 1080 by 1920 view it is 720
            // px, at left 180 and top 400.
            int side = Math.min(width, height) * 2 / 3;
            int left = (width - side) / 2;
            int top = (height - side) / 3;
            frame.set(left, top, left + side, top + side);
            // Four rectangles darken everything outside the frame: full-width bands above and
            // below it, and side strips between them.
            canvas.drawRect(0, 0, width, frame.top, maskPaint);
            canvas.drawRect(0, frame.top, frame.left, frame.bottom, maskPaint);
            canvas.drawRect(frame.right, frame.top, width, frame.bottom, maskPaint);
            canvas.drawRect(0, frame.bottom, width, height, maskPaint);
            // Each corner mark is an L made of two bars, a tenth of the side long and side/60
            // thick with at least 4 px, so a 720 px frame gets 72 by 12.
            int len = side / 10;
            int thick = Math.max(4, side / 60);
            // 四个角
            canvas.drawRect(frame.left, frame.top, frame.left + len, frame.top + thick, cornerPaint);
            canvas.drawRect(frame.left, frame.top, frame.left + thick, frame.top + len, cornerPaint);
            canvas.drawRect(frame.right - len, frame.top, frame.right, frame.top + thick, cornerPaint);
            canvas.drawRect(frame.right - thick, frame.top, frame.right, frame.top + len, cornerPaint);
            canvas.drawRect(frame.left, frame.bottom - thick, frame.left + len, frame.bottom, cornerPaint);
            canvas.drawRect(frame.left, frame.bottom - len, frame.left + thick, frame.bottom, cornerPaint);
            canvas.drawRect(frame.right - len, frame.bottom - thick, frame.right, frame.bottom, cornerPaint);
            canvas.drawRect(frame.right - thick, frame.bottom - len, frame.right, frame.bottom, cornerPaint);
        }
    }
}
