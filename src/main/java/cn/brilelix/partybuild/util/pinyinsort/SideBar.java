/*
 * Draws a vertical index of A-Z and "#" spread evenly over the padded height, and maps each touch
 * back to a letter. While a finger is down or moving, the bar shows a pressed background. Each
 * time the touched letter changes, it stores the index in choose, notifies the listener, shows the
 * letter in the dialog TextView and redraws with that letter highlighted. Lifting or cancelling
 * clears the choice, the background and the dialog. Both the TextView and the listener are
 * optional and are null-checked before use.
 */
package cn.brilelix.partybuild.util.pinyinsort;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 右侧字母索引条 (A-Z 和 #): 手指按到的字母交给 OnTouchingLetterChangedListener,
 * 并显示在 setTextView 给的 TextView 里, 抬起手指后隐藏
 */
public class SideBar extends View {

    /**
     * This order is both the top-to-bottom drawing order and the index letterIndexAt returns, so
     * "#" sits at the bottom.
     */
    public static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I",
            "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V",
            "W", "X", "Y", "Z", "#"};

    private static final int COLOR_NORMAL = Color.parseColor("#666666");
    private static final int COLOR_CHOSEN = Color.parseColor("#D43030");
    private static final int COLOR_PRESSED_BG = Color.parseColor("#22000000");

    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
    /** 当前按到的字母下标, -1 表示没有 */
    private int choose = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TextView mTextDialog;
    private float maxTextSize;

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Caps the letter size at 12sp in pixels; onDraw shrinks the text further when a slot is
        // shorter.
        maxTextSize = 12 * context.getResources().getDisplayMetrics().scaledDensity;
        paint.setTypeface(Typeface.DEFAULT);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * 显示当前字母的 TextView (通常在屏幕中间, 初始隐藏)
     */
    public void setTextView(TextView textDialog) {
        this.mTextDialog = textDialog;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.onTouchingLetterChangedListener = listener;
    }

    /**
     * 当前按到的字母, 没有时为 null
     */
    public String getChosenLetter() {
        return choose >= 0 && choose < LETTERS.length ? LETTERS[choose] : null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        int width = getWidth();
        if (height <= 0 || width <= 0) {
            return;
        }
        // Each letter gets an equal slot: 540px of padded height over 27 letters gives 20px slots
        // and a text size of min(cap, 16px).
        float singleHeight = (float) height / LETTERS.length;
        paint.setTextSize(Math.min(maxTextSize, singleHeight * 0.8f));
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Centres the text box in its slot. fm.top is negative, so subtracting it moves the
        // baseline down by the ascent plus half the spare room.
        float baselineOffset = (singleHeight - (fm.bottom - fm.top)) / 2 - fm.top;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == choose ? COLOR_CHOSEN : COLOR_NORMAL);
            paint.setFakeBoldText(i == choose);
            float x = width / 2f;
            float y = getPaddingTop() + singleHeight * i + baselineOffset;
            canvas.drawText(LETTERS[i], x, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        int index = letterIndexAt(event.getY());
        switch (action) {
            case MotionEvent.ACTION_UP:
                performClick();
                reset();
                break;
            case MotionEvent.ACTION_CANCEL:
                reset();
                break;
            default:
                setBackgroundColor(COLOR_PRESSED_BG);
                // Only a change of letter fires the callbacks, so moving within one slot reports
                // once. Touches past either end give indexes outside 0..26 and are ignored,
                // leaving the last letter chosen.
                if (index != choose && index >= 0 && index < LETTERS.length) {
                    choose = index;
                    if (onTouchingLetterChangedListener != null) {
                        onTouchingLetterChangedListener.onTouchingLetterChanged(LETTERS[index]);
                    }
                    if (mTextDialog != null) {
                        mTextDialog.setText(LETTERS[index]);
                        mTextDialog.setVisibility(View.VISIBLE);
                    }
                    invalidate();
                }
                break;
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private int letterIndexAt(float y) {
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (height <= 0) {
            return -1;
        }
        // Casting truncates toward zero. With 540px of height, y 100px below the top padding gives
        // 100/540*27 = 5.0, which is "F". A y slightly above the top padding still gives 0, and a
        // y at or below the bottom gives 27 or more.
        return (int) ((y - getPaddingTop()) / height * LETTERS.length);
    }

    private void reset() {
        setBackgroundColor(Color.TRANSPARENT);
        choose = -1;
        if (mTextDialog != null) {
            mTextDialog.setVisibility(View.INVISIBLE);
        }
        invalidate();
    }

    /**
     * 按到的字母变化时回调
     */
    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
