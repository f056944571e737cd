/*
 * Draws a 240-degree gauge: a grey track open at the bottom, a red arc of the same shape scaled by
 * the rate, and the percentage near the centre with a label below it. setRate normalises any input
 * into 0..1 before storing it, and both setters trigger a redraw. rateText turns the stored
 * fraction into a percentage with at most one decimal place.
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

import java.math.BigDecimal;

/**
 * 达成率控件: 一段 240 度的圆弧表盘，按达成率画出进度，弧中显示百分比和说明文字(默认"心愿达成率")。
 */
public class WishAchievementRateView extends View {

    /**
     * Android measures angles clockwise from three o'clock, so 150 is lower left. Sweeping 240
     * degrees ends at 390, which is 30 degrees at lower right, leaving a 120-degree gap at the
     * bottom.
     */
    private static final float START_ANGLE = 150f;
    private static final float TOTAL_ANGLE = 240f;
    private static final int COLOR_DONE = Color.parseColor("#CE1724");
    private static final int COLOR_TRACK = Color.parseColor("#EEEEEE");
    private static final int COLOR_LABEL = Color.parseColor("#999999");

    private Paint mTrackPaint, mArcPaint, mTextPaint;
    private final RectF mArcRect = new RectF();
    /** 达成率，0~1 */
    private float mRate;
    private String mTextLabel = "心愿达成率";

    public WishAchievementRateView(Context context) {
        this(context, null);
    }

    public WishAchievementRateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WishAchievementRateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTrackPaint.setStyle(Paint.Style.STROKE);
        mTrackPaint.setStrokeCap(Paint.Cap.ROUND);
        mTrackPaint.setColor(COLOR_TRACK);
        mTrackPaint.setStrokeWidth(dp(12));

        // Copies the track paint so the arc shares its stroke width and round caps; only the
        // colour changes.
        mArcPaint = new Paint(mTrackPaint);
        mArcPaint.setColor(COLOR_DONE);

        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * 设置达成率。0~1 之间按比例读(0.75 即 75%)，大于 1 按百分数读(75 即 75%)；
     * 负数和 NaN 按 0，超过 100% 按 100%。
     */
    public void setRate(float rate) {
        // 0.75 stays 0.75 and 75 becomes 0.75. 150 becomes 1.5, which is then capped to 1. Exactly
        // 1 is not above 1, so it reads as 100%, not 1%.
        if (Float.isNaN(rate) || rate < 0) {
            rate = 0;
        } else if (rate > 1) {
            rate = rate / 100f;
        }
        mRate = Math.min(rate, 1f);
        invalidate();
    }

    /**
     * 设置百分比下方的说明文字
     */
    public void setTextLabel(String textLabel) {
        this.mTextLabel = textLabel == null ? "" : textLabel;
        invalidate();
    }

    /** 百分比文字，保留至多一位小数，如 75%、45.5% */
    private String rateText() {
        // A rate of 1 gives 100.0, which stripTrailingZeros turns into 1E+2; toPlainString prints
        // it as "100". A rate of 0.75 gives 75.0, which prints as "75".
        BigDecimal percent = new BigDecimal(Float.toString(mRate * 100f))
                .setScale(1, BigDecimal.ROUND_HALF_UP).stripTrailingZeros();
        return percent.toPlainString() + "%";
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int defWidth = (int) dp(200) + getPaddingLeft() + getPaddingRight();
        int defHeight = (int) dp(170) + getPaddingTop() + getPaddingBottom();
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
        float stroke = mArcPaint.getStrokeWidth();
        // Sized by the smaller side, minus the stroke and 8dp so the round caps stay inside the
        // view.
        float diameter = Math.min(width, height) - stroke - dp(8);
        if (diameter <= 0) {
            return;
        }
        float r = diameter / 2f;
        float cx = left + width / 2f;
        // The arc leaves its bottom open, so the circle sits a little low in the view.
        float cy = top + height / 2f + r * 0.15f;
        mArcRect.set(cx - r, cy - r, cx + r, cy + r);

        canvas.drawArc(mArcRect, START_ANGLE, TOTAL_ANGLE, false, mTrackPaint);
        if (mRate > 0) {
            // The sweep scales the full 240 degrees: a rate of 0.5 draws 120 degrees, from lower
            // left up to the top.
            canvas.drawArc(mArcRect, START_ANGLE, TOTAL_ANGLE * mRate, false, mArcPaint);
        }

        mTextPaint.setColor(COLOR_DONE);
        mTextPaint.setTextSize(Math.min(sp(30), r * 0.5f));
        // The percentage's baseline sits on the circle's centre, so the number rises above it.
        canvas.drawText(rateText(), cx, cy, mTextPaint);

        mTextPaint.setColor(COLOR_LABEL);
        mTextPaint.setTextSize(Math.min(sp(14), r * 0.25f));
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // Places the label 1.3 label-heights below the centre, under the percentage.
        canvas.drawText(mTextLabel, cx, cy + (fm.descent - fm.ascent) * 1.3f, mTextPaint);
    }

    private float dp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    private float sp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, v, getResources().getDisplayMetrics());
    }
}
