/*
 * Draws a 3x3 grid of GestureLockView nodes and turns a finger path into an ordered list of node
 * numbers. onTouchEvent passes each touch point, batched history included, to touchAt. touchAt
 * hit-tests the nodes, adds any skipped middle node and appends to mChoose. dispatchDraw draws
 * lines between chosen centres beneath the nodes. On ACTION_UP the list goes to onGestureEvent and
 * mFinished is set. A reset() while mFinished is set counts one rejection in mTryTimes, and the
 * MAX_TRY_TIMES-th one fires onUnmatchedExceedBoundary.
 */
package cn.brilelix.partybuild.libs.gesturelock.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 手势密码: 3x3 的圆点, 手指按下后划过的圆点依次选中并连线, 抬起时把选中的编号交给监听器.
 * 圆点编号从左上到右下为 1 到 9 (子控件 getChildAt(i) 的编号为 i + 1).
 * 一次手势结束后调用 reset() 表示这次手势不正确; 连续 MAX_TRY_TIMES 次后通知 onUnmatchedExceedBoundary.
 */
public class GestureLockViewGroup extends ViewGroup {

    /** 每行每列的圆点数 */
    public static final int COUNT = 3;
    /** 连续输错的最多次数 */
    public static final int MAX_TRY_TIMES = 5;

    private static final int COLOR_NORMAL = Color.parseColor("#cccccc");
    private static final int COLOR_SELECTED = Color.parseColor("#ce1724");
    /** 没有给定尺寸时的默认边长 (dp) */
    private static final int DEFAULT_SIZE_DP = 300;

    /**
     * Index i holds the node numbered i + 1, so number n is found at mNodes[n - 1].
     */
    private final GestureLockView[] mNodes = new GestureLockView[COUNT * COUNT];
    /** 已选中的圆点编号, 按选中顺序 */
    private final List<Integer> mChoose = new ArrayList<>();
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnGestureLockViewListener mListener;

    /** 手指当前位置, 用于画最后一段连线 */
    private float mTouchX, mTouchY;
    /**
     * True from ACTION_DOWN until UP or CANCEL; it gates MOVE handling and the trailing line to
     * the finger.
     */
    private boolean mTouching;
    /** 一次手势已结束且还未 reset */
    private boolean mFinished;
    /**
     * clearChoose does not touch this count, so rejections add up across gestures until
     * MAX_TRY_TIMES is reached.
     */
    private int mTryTimes;

    public GestureLockViewGroup(Context context) {
        this(context, null);
    }

    public GestureLockViewGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GestureLockViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeCap(Paint.Cap.ROUND);
        mLinePaint.setStrokeJoin(Paint.Join.ROUND);
        mLinePaint.setColor(COLOR_SELECTED);
        // Alpha 160 of 255 draws the connecting line partly see-through.
        mLinePaint.setAlpha(160);
        for (int i = 0; i < mNodes.length; i++) {
            // Nodes are added in row-major order, which onLayout and selectMiddle rely on to get
            // row i / COUNT and column i % COUNT.
            mNodes[i] = new GestureLockView(context, i + 1);
            addView(mNodes[i]);
        }
    }

    public void setOnGestureLockViewListener(OnGestureLockViewListener listener) {
        mListener = listener;
    }

    /**
     * 清除选中的圆点. 在一次手势结束后调用时记为一次输错.
     */
    public void reset() {
        // mFinished is read before clearChoose() clears it. Only a reset after a completed gesture
        // counts as a try, so a reset mid-gesture or a second reset in a row adds nothing.
        boolean rejected = mFinished;
        clearChoose();
        if (rejected) {
            mTryTimes++;
            if (mTryTimes >= MAX_TRY_TIMES) {
                // The count restarts at zero before the listener runs, so the next five rejections
                // fire it again.
                mTryTimes = 0;
                if (mListener != null) {
                    mListener.onUnmatchedExceedBoundary();
                }
            }
        }
    }

    /** 已选中的圆点编号 (副本) */
    public List<Integer> getChoose() {
        return new ArrayList<>(mChoose);
    }

    private void clearChoose() {
        mChoose.clear();
        mFinished = false;
        mTouching = false;
        for (GestureLockView node : mNodes) {
            node.setSelected(false);
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int def = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_SIZE_DP,
                getResources().getDisplayMetrics());
        int width = resolveSize(def, widthMeasureSpec);
        int height = resolveSize(def, heightMeasureSpec);
        // Unless the height is fixed, it is capped at the width. For example, at 3x density with
        // width EXACTLY 720 and height AT_MOST 2000, the height resolves to 900 (300dp) and is cut
        // to 720.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            height = Math.min(height, width);
        }
        setMeasuredDimension(width, height);
        int nodeSize = nodeSize(width, height);
        int spec = MeasureSpec.makeMeasureSpec(nodeSize, MeasureSpec.EXACTLY);
        for (GestureLockView node : mNodes) {
            node.measure(spec, spec);
        }
    }

    /** 圆点直径: 每格的 60% */
    private int nodeSize(int width, int height) {
        // Takes the shorter padded side, divides it into three cells and keeps 3/5 of a cell,
        // dividing as integers in that order. A 900 px side gives 300 px cells and 180 px nodes,
        // and 100 gives 33 and then 19; max(0) covers padding larger than the view.
        int side = Math.min(width - getPaddingLeft() - getPaddingRight(),
                height - getPaddingTop() - getPaddingBottom());
        return Math.max(0, side / COUNT * 3 / 5);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l - getPaddingLeft() - getPaddingRight();
        int height = b - t - getPaddingTop() - getPaddingBottom();
        // The grid is a square on the shorter side, centred in the padded area. With no padding,
        // 1080 by 900 gives side 900, cell 300, left0 90 and top0 0.
        int side = Math.min(width, height);
        int cell = side / COUNT;
        int left0 = getPaddingLeft() + (width - side) / 2;
        int top0 = getPaddingTop() + (height - side) / 2;
        for (int i = 0; i < mNodes.length; i++) {
            GestureLockView node = mNodes[i];
            int size = node.getMeasuredWidth();
            // Each node is centred in its cell; with those numbers node 5 (i = 4) is centred at
            // (540, 450).
            int cx = left0 + cell * (i % COUNT) + cell / 2;
            int cy = top0 + cell * (i / COUNT) + cell / 2;
            node.layout(cx - size / 2, cy - size / 2, cx - size / 2 + size, cy - size / 2 + size);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new press drops the previous selection without counting a rejection, because
                // clearChoose also clears mFinished. Blocking parent interception keeps a
                // scrolling parent from taking the drag.
                clearChoose();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                mTouching = true;
                touchAt(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                if (mTouching) {
                    // Historical points are processed too, so a fast swipe that jumps past a node
                    // between MOVE events still selects it.
                    for (int h = 0; h < event.getHistorySize(); h++) {
                        touchAt(event.getHistoricalX(h), event.getHistoricalY(h));
                    }
                    touchAt(x, y);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mTouching) {
                    touchAt(x, y);
                    mTouching = false;
                    // A press that hit no node gets no callback and leaves mFinished false, so a
                    // later reset() does not count it.
                    if (!mChoose.isEmpty()) {
                        mFinished = true;
                        invalidate();
                        if (mListener != null) {
                            mListener.onGestureEvent(new ArrayList<>(mChoose));
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                clearChoose();
                break;
            default:
                break;
        }
        // Returning true for every event, ACTION_DOWN included, keeps the rest of the gesture
        // coming to this view.
        return true;
    }

    /** 手指移到 (x, y): 落在未选中的圆点上时选中它 */
    private void touchAt(float x, float y) {
        mTouchX = x;
        mTouchY = y;
        GestureLockView node = findNode(x, y);
        // Selected nodes are skipped here and in selectMiddle, so each number appears at most once
        // in mChoose.
        if (node != null && !node.isSelected()) {
            selectMiddle(node);
            select(node);
        }
        invalidate();
    }

    /** 跨过正中间的圆点时 (如 1 直接到 3), 先把中间那个选中 */
    private void selectMiddle(GestureLockView node) {
        if (mChoose.isEmpty()) {
            return;
        }
        // Uses zero-based indices, and a middle node exists only when both the row sum and the
        // column sum are even. From 1 to 3 the sums are 0 and 2, giving index 1 (node 2); from 1
        // to 9 they are 2 and 2, giving node 5. From 1 to 6 the row sum is 1, so nothing is added.
        int last = mChoose.get(mChoose.size() - 1) - 1;
        int cur = node.number - 1;
        int rowSum = last / COUNT + cur / COUNT;
        int colSum = last % COUNT + cur % COUNT;
        if (rowSum % 2 == 0 && colSum % 2 == 0) {
            GestureLockView middle = mNodes[rowSum / 2 * COUNT + colSum / 2];
            if (middle != node && !middle.isSelected()) {
                select(middle);
            }
        }
    }

    private void select(GestureLockView node) {
        node.setSelected(true);
        mChoose.add(node.number);
        // The listener hears about a filled-in middle node before the node actually touched.
        if (mListener != null) {
            mListener.onBlockSelected(node.number);
        }
    }

    private GestureLockView findNode(float x, float y) {
        for (GestureLockView node : mNodes) {
            // A point hits a node when it lies within the node's radius of its centre; nodes with
            // zero width, not yet laid out, are skipped.
            float r = node.getWidth() / 2f;
            if (r <= 0) {
                continue;
            }
            float dx = x - (node.getLeft() + r);
            float dy = y - (node.getTop() + r);
            if (dx * dx + dy * dy <= r * r) {
                return node;
            }
        }
        return null;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // 连线画在圆点下面
        if (!mChoose.isEmpty()) {
            // The line width is 1/12 of the node diameter, at least 2 px, so 180 px nodes give 15
            // px.
            mLinePaint.setStrokeWidth(Math.max(2f, mNodes[0].getWidth() / 12f));
            float lastX = 0, lastY = 0;
            for (int i = 0; i < mChoose.size(); i++) {
                GestureLockView node = mNodes[mChoose.get(i) - 1];
                float cx = node.getLeft() + node.getWidth() / 2f;
                float cy = node.getTop() + node.getHeight() / 2f;
                if (i > 0) {
                    canvas.drawLine(lastX, lastY, cx, cy, mLinePaint);
                }
                lastX = cx;
                lastY = cy;
            }
            if (mTouching) {
                canvas.drawLine(lastX, lastY, mTouchX, mTouchY, mLinePaint);
            }
        }
        // The nodes are drawn after the lines so they paint over them.
        super.dispatchDraw(canvas);
    }

    /**
     * 手势监听
     */
    public interface OnGestureLockViewListener {
        /** 选中一个圆点, cId 为圆点编号 1 到 9 */
        void onBlockSelected(int cId);

        /** 一次手势结束, matchedVector 为依次选中的圆点编号 */
        void onGestureEvent(List<Integer> matchedVector);

        /** 连续输错达到 MAX_TRY_TIMES 次 */
        void onUnmatchedExceedBoundary();
    }

    /**
     * 一个圆点: 外圈, 选中时外圈变色并画实心内点
     */
    static class GestureLockView extends View {
        /**
         * Holds 1 to 9 for nodes made by the group; this is what mChoose stores and listeners
         * receive.
         */
        final int number;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        GestureLockView(Context context, int number) {
            super(context);
            this.number = number;
        }

        /** 圆点编号 1 到 9 */
        public int getNumber() {
            return number;
        }

        @Override
        public void setSelected(boolean selected) {
            super.setSelected(selected);
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float r = Math.min(getWidth(), getHeight()) / 2f;
            float stroke = Math.max(2f, r / 15f);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(stroke);
            paint.setColor(isSelected() ? COLOR_SELECTED : COLOR_NORMAL);
            // The ring radius is cut by the stroke width to keep the stroke inside the view. For a
            // 180 px node, r is 90, the stroke 6, the ring 84 and the dot 30.
            canvas.drawCircle(r, r, r - stroke, paint);
            if (isSelected()) {
                paint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(r, r, r / 3f, paint);
            }
        }
    }
}
