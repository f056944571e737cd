/*
 * Draws a score gauge made of three concentric rings, with a faded band between the middle and
 * outer rings, randomly placed static dots, four dots that orbit the middle and inner rings, and
 * the score centred with a unit label. setEffVal starts a three-second animator whose updates move
 * curValue from zero to the target and turn the orbiting dots one full turn, invalidating so
 * onDraw repaints each frame. onSizeChanged rescales the radii for wide views and regenerates the
 * static dots, and onMeasure sizes the view to fit the outer ring. A click reshuffles the dots and
 * replays the animation to the same score.
 */
package cn.brilelix.partybuild.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import cn.brilelix.partybuild.util.DensityUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 炫酷的圆环自定义View
 */
public class MoreDynamicCircle extends View {
    /**
     * 中心点
     */
    private Point centerPoint = new Point();
    private Paint outPaint, midPaint, inPaint, pointPaint, mCountPaint, mTextPaint;
    /**
     * Radii start at 200, 140 and 105 px and are only rescaled in onSizeChanged when the width
     * exceeds 600.
     */
    private int outRadius = 200;
    private int midRadius = outRadius - 60;
    private int inRadius = midRadius - 35;
    /**
     * Gap above and below the outer ring; onMeasure adds it to both the centre y and the height.
     */
    private int marginTopBottom = 10;
    /**
     * 动态点的位置
     */
    private Point midDynamicPoint1, midDynamicPoint2, inDynamicPoint1, inDynamicPoint2;
    /**
     * 静态点根据半径画
     * key为半径
     * value为角度
     */
    private HashMap<Integer, Integer> randomLocation;
    /**
     * 动态点的角度
     */
    private int midStartAngle = 90;
    /**
     * The inner dots start a quarter turn ahead of the middle ones; midAngle and inAngle hold the
     * current angles, which the animator rewrites.
     */
    private int inStartAngle = midStartAngle + 90;
    private int midAngle = midStartAngle;
    private int inAngle = inStartAngle;
    /**
     * 目标积分和当前动画中的积分
     */
    private float mEffVal;
    private float curValue;
    private Context cxt;

    public MoreDynamicCircle(Context context) {
        this(context, null);
    }

    public MoreDynamicCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        // cxt must be set before initPaint, which converts sp text sizes through it.
        cxt = context;
        initPaint();
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                newRandowPoint();
                setEffVal(mEffVal);
            }
        });
    }

    /**
     * Fills randomLocation with eight dots keyed by radius. Four are spaced 90° apart just outside
     * the outer ring, at radius outRadius+3 up to about outRadius*4/3+3 (203 to 269 for 200).
     * Three are spaced 120° apart between the middle and outer rings, and one sits at a random
     * angle between the inner and middle rings. Angles can pass 360, which the trig helpers
     * accept. Two dots landing on the same radius share one key, so the later angle replaces the
     * earlier one.
     */
    private void newRandowPoint() {
        randomLocation = new HashMap<>();
        int jisu = (int) (Math.random() * 360);
        double suiji;
        for (int i = 0; i < 4; i++) {
            suiji = Math.random();
            randomLocation.put((int) (outRadius + suiji * outRadius / 3) + 3, jisu);
            jisu += 90;
        }
        jisu = (int) (Math.random() * 360);
        for (int i = 0; i < 3; i++) {
            suiji = Math.random();
            randomLocation.put((int) (midRadius + suiji * (outRadius - midRadius)) + 3, jisu);
            jisu += 120;
        }
        suiji = Math.random();
        randomLocation.put((int) (inRadius + suiji * (midRadius - inRadius)) + 3, (int) (Math.random() * 360));
    }

    private void initPaint() {
        inPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        inPaint.setColor(Color.WHITE);
        inPaint.setStyle(Paint.Style.STROKE);
        inPaint.setStrokeWidth(3);

        // Copies inherit the white, anti-aliased stroke of inPaint; midPaint then becomes a dash
        // of 5 px on and 3 px off.
        midPaint = new Paint(inPaint);
        DashPathEffect dashPathEffect = new DashPathEffect(new float[]{5, 3}, 0);
        midPaint.setPathEffect(dashPathEffect);
        midPaint.setAlpha(200);
        midPaint.setStrokeWidth(2);

        outPaint = new Paint(inPaint);
        outPaint.setAlpha(100);
        outPaint.setStrokeWidth(1);

        pointPaint = new Paint(inPaint);
        pointPaint.setStyle(Paint.Style.FILL);

        mTextPaint = new Paint(inPaint);
        mTextPaint.setStrokeWidth(1);
        mTextPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setTextSize(DensityUtil.sp2px(cxt, 15));

        // Copies the white fill and 15sp size, then enlarges and bolds it for the score digits.
        mCountPaint = new Paint(mTextPaint);

        mCountPaint.setTextSize(DensityUtil.sp2px(cxt, 40));
        Typeface font = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);
        mCountPaint.setTypeface(font);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Example: w = 900 gives radii 300, 200 and 150; narrower views keep the current radii.
        if (w > 600) {
            outRadius = w / 3;
            midRadius = outRadius - outRadius / 3;
            inRadius = midRadius - outRadius / 6;
            // The height and centre come from outRadius, so they are measured again.
            requestLayout();
        }
        // Runs on every size change, so the static dots move to new positions each time.
        newRandowPoint();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int centerX = width / 2;
        // Height is fixed to the outer ring plus margins whatever the height spec, and an odd
        // width loses one pixel (901 becomes 900). With outRadius 300 the view is 620 px tall and
        // centred at y = 310.
        centerPoint.set(centerX, outRadius + marginTopBottom);
        setMeasuredDimension(centerX * 2, outRadius * 2 + marginTopBottom * 2);
    }

    /**
     * 计算动态点的位置
     */
    private void calcDynamicLocation() {
        midDynamicPoint1 = calcPoint(midAngle, midRadius);
        midDynamicPoint2 = calcPoint(midAngle + 180, midRadius);

        inDynamicPoint1 = calcPoint(inAngle, inRadius);
        inDynamicPoint2 = calcPoint(inAngle + 180, inRadius);
    }

    /**
     * Angle 0 points straight down from the centre and 90 points left; since screen y grows
     * downward, growing angles move clockwise. Coordinates are truncated to whole pixels.
     */
    private Point calcPoint(int jiaoDu, int radius) {
        double xPoint = centerPoint.x - radius * sin(jiaoDu);
        double yPoint = centerPoint.y + radius * cos(jiaoDu);
        return new Point((int) xPoint, (int) yPoint);
    }

    // 设置积分，并执行动画
    public void setEffVal(float val) {
        // The target is stored so the update listener and a later click can reuse it.
        mEffVal = val;
        ValueAnimator animator = ValueAnimator.ofFloat(0, val);
        animator.setDuration(3000);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame the fraction curValue/mEffVal runs from 0 to 1. This turns the middle
                // dots one full clockwise turn from 90° and the inner dots one turn the other way
                // from 180°. For a target of 80 and a value of 20, midAngle is 180 and inAngle is
                // 90.
                curValue = (Float) animation.getAnimatedValue();
                /**
                 * 改变动态点的位置
                 */
                midAngle = (int) (midStartAngle + curValue * 1.0f / mEffVal * 360);
                inAngle = (int) (inStartAngle - curValue * 1.0f / mEffVal * 360);
                if (curValue <= mEffVal) {
                    invalidate();
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The call order sets the layering: rings first, then the orbiting dots and score, with
        // the static dots painted last on top.
        drawCircle(canvas);
        drawDynamicPoint(canvas);
        drawText(canvas);
        drawStaticPoint(canvas);
    }

    /**
     * 画静态点
     *
     * @param canvas
     */
    private void drawStaticPoint(Canvas canvas) {
        Point point;
        for (Map.Entry<Integer, Integer> map : randomLocation.entrySet()) {
            int jiaoDu = map.getValue();
            int radius = map.getKey();
            point = calcPoint(jiaoDu, radius);
            canvas.drawCircle(point.x, point.y, 3, pointPaint);
        }
    }

    /**
     * 画分数
     *
     * @param canvas
     */
    private void drawText(Canvas canvas) {
        // The score is truncated to an integer and centred on the centre x, with its baseline a
        // quarter of the font height below the centre; the unit label follows 3 px to its right in
        // the smaller paint.
        String text = (int) curValue + "";
        float fontWidth = getFontWidth(mCountPaint, text);
        float fontHeight = getFontHeight(mCountPaint);
        canvas.drawText(text, centerPoint.x - fontWidth / 2, centerPoint.y + fontHeight / 4, mCountPaint);
        canvas.drawText("分", centerPoint.x + fontWidth / 2 + 3, centerPoint.y + fontHeight / 4, mTextPaint);
    }

    /**
     * 画动态点
     *
     * @param canvas
     */
    private void drawDynamicPoint(Canvas canvas) {
        calcDynamicLocation();
        canvas.drawCircle(midDynamicPoint1.x, midDynamicPoint1.y, 6, pointPaint);
        canvas.drawCircle(midDynamicPoint2.x, midDynamicPoint2.y, 4, pointPaint);
        canvas.drawCircle(inDynamicPoint1.x, inDynamicPoint1.y, 6, pointPaint);
        canvas.drawCircle(inDynamicPoint2.x, inDynamicPoint2.y, 4, pointPaint);
    }

    private void drawCircle(Canvas canvas) {
        // 中间透明度由0-15
        for (int i = midRadius; i < outRadius; i++) {
            // One-pixel rings from midRadius out to outRadius - 1 fade in from alpha 0 to just
            // under 15; with radii 200 and 300, ring 250 gets alpha 7.
            float curProgress = (i - midRadius) * 15 * 1.0f / (outRadius - midRadius);
            outPaint.setAlpha((int) curProgress);
            canvas.drawCircle(centerPoint.x, centerPoint.y, i, outPaint);
        }
        // Replaces the alpha the loop left behind, so the outer edge is drawn at 60 and the next
        // frame's loop starts again from 0.
        outPaint.setAlpha(60);
        canvas.drawCircle(centerPoint.x, centerPoint.y, outRadius, outPaint);
        canvas.drawCircle(centerPoint.x, centerPoint.y, midRadius, midPaint);
        canvas.drawCircle(centerPoint.x, centerPoint.y, inRadius, inPaint);
    }

    public float getFontWidth(Paint textPaint, String text) {
        float textWidth = textPaint.measureText(text);
        return textWidth;
    }

    public float getFontHeight(Paint textPaint) {
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Full line height from the top to the bottom of the font metrics, not just the glyph
        // ascent.
        return fm.bottom - fm.top;
    }

    /**
     * Degree-based wrappers, so callers can pass angles straight from the angle fields and
     * randomLocation.
     */
    private double cos(double degree) {
        double jiangDu = degree * Math.PI / 180;
        return Math.cos(jiangDu);
    }

    private double sin(double degree) {
        double jiangDu = degree * Math.PI / 180;
        return Math.sin(jiangDu);
    }
}
