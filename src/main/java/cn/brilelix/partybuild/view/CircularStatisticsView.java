/*
 * Draws a grey ring centred in the left half, a red arc over it for the done part with the rounded
 * percentage inside, and two legend lines on the right that pair each label with one of Val's
 * numbers. setVal and setLabel replace the state and redraw. A null Val becomes an empty Val, and
 * setLabel always builds a two-entry array, so onDraw never meets a null mVal or fewer than two
 * labels.
 */
package cn.brilelix.partybuild.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 圆环统计控件: 左边一个圆环，按 Val 的角度画出完成部分，环中显示百分比；
 * 右边两行图例，分别是 label[0] + 第一个值、label[1] + 第二个值(值的顺序由调用者决定)。
 */
public class CircularStatisticsView extends View {

    private static final int COLOR_DONE = Color.parseColor("#CE1724");
    private static final int COLOR_TRACK = Color.parseColor("#EEEEEE");
    private static final int COLOR_TEXT = Color.parseColor("#333333");
    private static final int COLOR_SUB_TEXT = Color.parseColor("#999999");

    private Paint mTrackPaint, mArcPaint, mTextPaint;
    private final RectF mArcRect = new RectF();
    private Val mVal = new Val(0, 0);
    private String[] mLabel = {"已完成", "应完成"};

    /**
     * 统计值: 两个数和完成部分的角度(0~360)。
     */
    public static class Val {
        private final int first;
        private final int second;
        private final float angle;

        /** 只有两个数，不画完成部分(角度 0) */
        public Val(int first, int second) {
            this(first, second, 0f);
        }

        /**
         * @param first  图例第一行的数
         * @param second 图例第二行的数
         * @param angle  完成部分的角度，360 为整圈；NaN 按 0，超出 0~360 时取边界
         */
        public Val(int first, int second, float angle) {
            this.first = first;
            this.second = second;
            // Clamps the angle: -5 or NaN becomes 0, 400 becomes 360, and 180 stays as it is.
            if (Float.isNaN(angle) || angle < 0) {
                angle = 0;
            } else if (angle > 360) {
                angle = 360;
            }
            this.angle = angle;
        }

        public int getFirst() {
            return first;
        }

        public int getSecond() {
            return second;
        }

        public float getAngle() {
            return angle;
        }
    }

    public CircularStatisticsView(Context context) {
        this(context, null);
    }

    public CircularStatisticsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircularStatisticsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTrackPaint.setStyle(Paint.Style.STROKE);
        mTrackPaint.setColor(COLOR_TRACK);
        mTrackPaint.setStrokeWidth(dp(10));

        mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setColor(COLOR_DONE);
        mArcPaint.setStrokeWidth(dp(10));
        mArcPaint.setStrokeCap(Paint.Cap.ROUND);

        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setColor(COLOR_TEXT);

    }

    /**
     * 设置统计值并重绘
     */
    public void setVal(Val val) {
        this.mVal = val == null ? new Val(0, 0) : val;
        invalidate();
    }

    /**
     * 设置两行图例的文字，如 {"实际走访", "应走访"}
     */
    public void setLabel(String[] label) {
        // Uses a fixed two-slot array: missing or null entries become "" and extra entries are
        // dropped, so onDraw can always index 0 and 1.
        String[] l = {"", ""};
        if (label != null) {
            for (int i = 0; i < l.length && i < label.length; i++) {
                l[i] = label[i] == null ? "" : label[i];
            }
        }
        this.mLabel = l;
        invalidate();
    }

    /** 完成百分比(四舍五入) */
    private int percent() {
        // The percentage comes from the angle alone: 180 degrees gives 50, and 100 degrees gives
        // 27.78, rounded to 28.
        return Math.round(mVal.getAngle() / 360f * 100f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Defaults to 300dp by 140dp plus padding; resolveSize keeps that unless the measure spec
        // fixes or caps the size.
        int defHeight = (int) dp(140) + getPaddingTop() + getPaddingBottom();
        int defWidth = (int) dp(300) + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(defWidth, widthMeasureSpec),
                resolveSize(defHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int width = getWidth() - left - getPaddingRight();
        int height = getHeight() - top - getPaddingBottom();
        if (width <= 0 || height <= 0) {
            return;
        }

        // ring in the left half
        float stroke = mArcPaint.getStrokeWidth();
        // The ring fits the left half of the content, inset by the stroke width and 8dp so the
        // stroke is not clipped. For example, 600x280px content at density 2 (20px stroke, 16px
        // inset) gives min(280, 300) - 20 - 16 = 244px.
        float diameter = Math.min(height, width / 2f) - stroke - dp(8);
        if (diameter <= 0) {
            return;
        }
        // The centre of the left half, one quarter of the content width in from the left padding.
        float cx = left + width / 4f;
        float cy = top + height / 2f;
        float r = diameter / 2f;
        mArcRect.set(cx - r, cy - r, cx + r, cy + r);
        canvas.drawCircle(cx, cy, r, mTrackPaint);
        if (mVal.getAngle() > 0) {
            // Starting at -90 puts the start of the arc at twelve o'clock; it then sweeps
            // clockwise by the angle.
            canvas.drawArc(mArcRect, -90, mVal.getAngle(), false, mArcPaint);
        }

        // percent in the centre of the ring
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setColor(COLOR_DONE);
        // The percentage text shrinks with small rings and never exceeds 22sp or 60% of the
        // radius.
        mTextPaint.setTextSize(Math.min(sp(22), r * 0.6f));
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // Subtracting the average of ascent (negative) and descent puts the visual centre of the
        // text on cy.
        canvas.drawText(percent() + "%", cx, cy - (fm.ascent + fm.descent) / 2f, mTextPaint);

        // legend in the right half: label, then value
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        mTextPaint.setTextSize(sp(14));
        fm = mTextPaint.getFontMetrics();
        float lineHeight = (fm.descent - fm.ascent) * 1.8f;
        float x = left + width / 2f + dp(8);
        // The two lines are 1.8 text heights apart and centred as a pair around cy, so the first
        // baseline sits half a line above the centre.
        float firstBaseline = cy - lineHeight / 2f - (fm.ascent + fm.descent) / 2f;
        int[] values = {mVal.getFirst(), mVal.getSecond()};
        for (int i = 0; i < 2; i++) {
            float baseline = firstBaseline + i * lineHeight;
            mTextPaint.setColor(COLOR_SUB_TEXT);
            canvas.drawText(mLabel[i], x, baseline, mTextPaint);
            // The number follows its label after an 8dp gap; an empty label leaves no gap, so the
            // number starts at x.
            float labelWidth = mLabel[i].length() == 0 ? 0 : mTextPaint.measureText(mLabel[i]) + dp(8);
            mTextPaint.setColor(COLOR_TEXT);
            canvas.drawText(String.valueOf(values[i]), x + labelWidth, baseline, mTextPaint);
        }
    }

    private float dp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    private float sp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, v, getResources().getDisplayMetrics());
    }
}
