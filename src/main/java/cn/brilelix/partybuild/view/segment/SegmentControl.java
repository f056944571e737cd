package cn.brilelix.partybuild.view.segment;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * 分段选择控件: 圆角边框里横排 N 段文字，选中的一段填充主题色。
 * 点击另一段时选中它并回调 OnSegmentControlClickListener。
 */
public class SegmentControl extends View {

    private static final int COLOR_MAIN = Color.parseColor("#CE1724");

    private String[] mTexts = new String[0];
    private int mCurrentIndex;
    private OnSegmentControlClickListener mOnSegmentControlClickListener;

    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final Path mPath = new Path();
    private final float mRadius;
    private final float mTextPadding;

    /**
     * 段点击回调，index 从 0 开始
     */
    public interface OnSegmentControlClickListener {
        void onSegmentControlClick(int index);
    }

    public SegmentControl(Context context) {
        this(context, null);
    }

    public SegmentControl(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SegmentControl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mRadius = dp(4);
        mTextPadding = dp(16);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(dp(1));
        mBorderPaint.setColor(COLOR_MAIN);
        mFillPaint.setStyle(Paint.Style.FILL);
        mFillPaint.setColor(COLOR_MAIN);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                getResources().getDisplayMetrics()));
        setClickable(true);
    }

    /**
     * 设置各段文字，段数即文字个数；选中回到第 0 段
     */
    public void setText(String... texts) {
        mTexts = texts == null ? new String[0] : texts.clone();
        mCurrentIndex = 0;
        requestLayout();
        invalidate();
    }

    public void setOnSegmentControlClickListener(OnSegmentControlClickListener listener) {
        this.mOnSegmentControlClickListener = listener;
    }

    /** 段数 */
    int getCount() {
        return mTexts.length;
    }

    /** 当前选中的段 */
    int getSelectedIndex() {
        return mCurrentIndex;
    }

    /**
     * 选中一段并重绘，不回调；越界时忽略
     *
     * @return 选中的段是否改变
     */
    boolean select(int index) {
        if (index < 0 || index >= mTexts.length || index == mCurrentIndex) {
            return false;
        }
        mCurrentIndex = index;
        invalidate();
        return true;
    }

    /**
     * 用户点了 index 段(已选中另一段时才会调用)。默认选中并回调监听。
     */
    protected void onSegmentClick(int index) {
        if (select(index) && mOnSegmentControlClickListener != null) {
            mOnSegmentControlClickListener.onSegmentControlClick(index);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || mTexts.length == 0) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_UP:
                float x = event.getX();
                float y = event.getY();
                if (x >= 0 && x <= getWidth() && y >= 0 && y <= getHeight()) {
                    int index = indexAt(x);
                    performClick();
                    if (index != mCurrentIndex) {
                        onSegmentClick(index);
                    }
                }
                return true;
            default:
                return true;
        }
    }

    private int indexAt(float x) {
        float left = getPaddingLeft();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        if (width <= 0) {
            return 0;
        }
        int index = (int) ((x - left) / (width / mTexts.length));
        return Math.max(0, Math.min(index, mTexts.length - 1));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        int defHeight = (int) (fm.descent - fm.ascent + dp(16)) + getPaddingTop() + getPaddingBottom();
        float maxText = 0;
        for (String text : mTexts) {
            maxText = Math.max(maxText, mTextPaint.measureText(text == null ? "" : text));
        }
        int defWidth = (int) ((maxText + mTextPadding * 2) * Math.max(1, mTexts.length))
                + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(defWidth, widthMeasureSpec),
                resolveSize(defHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = mBorderPaint.getStrokeWidth() / 2f;
        mRect.set(getPaddingLeft() + half, getPaddingTop() + half,
                getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        if (mRect.width() <= 0 || mRect.height() <= 0) {
            return;
        }
        int count = mTexts.length;
        if (count == 0) {
            canvas.drawRoundRect(mRect, mRadius, mRadius, mBorderPaint);
            return;
        }
        float segWidth = mRect.width() / count;

        // selected segment: rounded only on the outer corners
        float selLeft = mRect.left + segWidth * mCurrentIndex;
        float selRight = selLeft + segWidth;
        float rl = mCurrentIndex == 0 ? mRadius : 0;
        float rr = mCurrentIndex == count - 1 ? mRadius : 0;
        mPath.reset();
        mPath.addRoundRect(new RectF(selLeft, mRect.top, selRight, mRect.bottom),
                new float[]{rl, rl, rr, rr, rr, rr, rl, rl}, Path.Direction.CW);
        canvas.drawPath(mPath, mFillPaint);

        // border and dividers
        canvas.drawRoundRect(mRect, mRadius, mRadius, mBorderPaint);
        for (int i = 1; i < count; i++) {
            float x = mRect.left + segWidth * i;
            canvas.drawLine(x, mRect.top, x, mRect.bottom, mBorderPaint);
        }

        // texts
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        float baseline = mRect.centerY() - (fm.ascent + fm.descent) / 2f;
        for (int i = 0; i < count; i++) {
            mTextPaint.setColor(i == mCurrentIndex ? Color.WHITE : COLOR_MAIN);
            String text = mTexts[i] == null ? "" : mTexts[i];
            canvas.drawText(text, mRect.left + segWidth * i + segWidth / 2f, baseline, mTextPaint);
        }
    }

    float dp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }
}
