/*
 * Draws a scrollable line chart with one coloured polyline and dot markers per Note, y labels on
 * the left, x labels below, a dashed grid and a value bubble over the selected dot. setValue
 * stores the lists and reruns onLayout. onLayout measures the labels to fix the origin (xOri,
 * yOri), the first point's x (xInit) and the drag bounds, and onDraw paints the axes, lines and
 * dots from those fields. Each point's x is xInit plus its index times interval, so dragging and
 * the fling animator scroll the chart just by moving xInit and invalidating. Taps on dots or x
 * labels set selectIndex, which the draw methods decode to choose what to highlight.
 */
package cn.brilelix.partybuild.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import cn.brilelix.partybuild.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class IntegrationChartView extends View {

    /**
     * 画笔
     **/
    private Paint xyPaint, linePaint, xyTextPaint, dashGridPaint;


    /** 滑动相关 **/
    private float startX;
    /**
     * x of the label at index 0, in view pixels; it starts at xOri - 2, stays between minXInit and
     * maxXInit, and gets smaller as the chart is dragged left.
     */
    private float xInit;
    private VelocityTracker velocityTracker;
    /**
     * True only while a fling animation runs; onTouchEvent hands events to the superclass then, so
     * drags and taps have no effect until the fling ends.
     */
    private boolean isScrolling = false;    // 正在惯性滚动状态
    /**
     * minXInit is the xInit at which the last label sits at 90% of the plot width, and maxXInit
     * equals the starting xInit, so the chart cannot be dragged right of where it starts.
     */
    private float maxXInit;                      // 距离左边距最大值
    private float minXInit;                      // 距离左边距最小值


    /**
     * 轴线颜色，默认为一种灰色
     **/
    private int xylinecolor = 0xffe2e2e2;
    /**
     * 轴线宽，默认1dp，转换为相应的px
     **/
    private int xylinewidth = dpToPx(1);
    /**
     * 文字颜色
     **/
    private int xytextcolor = 0xff7e7e7e;
    /**
     * 文字大小，单位sp，默认12sp，转换为相应的px
     **/
    private int xytextsize = spToPx(12);
    /**
     * 线条颜色
     **/
    private int linecolor = 0xff02bbb7;
    /**
     * 坐标间间隔，默认80dp,实际的间隔
     **/
    private int interval = dpToPx(80);
    /**
     * 背景颜色,默认白色
     **/
    private int bgcolor = 0xFFFFFFFF;

    /**
     * Encoded selection: 0 selects nothing. Tapping the dot of series j at label i stores i + 1 +
     * j * 10000, and tapping x label i stores i + 1 - 10000, a negative value that selects the
     * whole column; e.g. series 1 at label 2 gives 10003, label 3 gives -9996.
     */
    private int selectIndex;        // 选中显示的点下标

    /**
     * 是否可以滑动。
     */
    private boolean isScroll = false;                  // 是否支持滑动，默认 false
    /**
     * Copied in onLayout; the draw and touch code use these fields, not getWidth()/getHeight().
     */
    private int width;                                   // 控件宽
    private int height;                                  // 控件高


    /**
     * xOri is the x of the y axis, just right of the widest y label, and yOri is the y of the x
     * axis, just above the tallest x label; both are in view pixels, and dots left of xOri are not
     * shown.
     */
    private int xOri;                           // 坐标系原点，由于Y轴让出部分位置显示文字，所以坐标系原点由自己控制
    private int yOri;



    /**
     * The x labels are also the keys looked up in each Note's map. The y labels are drawn bottom
     * to top, and the last one is the value plotted 0.85 * yOri above the x axis.
     */
    private List<String> xValue = new ArrayList<>();
    private List<Integer> yValue = new ArrayList<>();
    private List<Note> mNotes = new ArrayList<>();


    /**
     * One series: a map from x label to value plus the colour of its line, dots and bubble. A
     * label that is absent from the map or maps to null is a gap: no dot is drawn there, and the
     * line runs straight from the previous dot to the next.
     */
    public static class Note {
        Map<String, Integer> infos;
        int color;

        public Note(Map<String, Integer> infos, int color) {
            this.infos = infos;
            this.color = color;
        }

        public Map<String, Integer> getInfos() {
            return infos;
        }

        public void setInfos(Map<String, Integer> infos) {
            this.infos = infos;
        }

        public int getColor() {
            return color;
        }

        public void setColor(int color) {
            this.color = color;
        }
    }


    public IntegrationChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // init must run before initPaint so the paints take the colours, widths and text size read
        // from XML attributes.
        init(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        /** 坐标轴画笔 **/
        xyPaint = new Paint();
        xyPaint.setAntiAlias(true);
        xyPaint.setStrokeWidth(xylinewidth);
        xyPaint.setStrokeCap(Cap.ROUND);
        xyPaint.setColor(xylinecolor);

        /** 文本画笔**/
        xyTextPaint = new Paint();
        xyTextPaint.setAntiAlias(true);
        xyTextPaint.setTextSize(xytextsize);
        xyTextPaint.setStrokeCap(Cap.ROUND);
        xyTextPaint.setColor(xytextcolor);
        xyTextPaint.setStyle(Style.STROKE);

        /** 画笔 **/
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(xylinewidth);
        linePaint.setStrokeCap(Cap.ROUND);
        linePaint.setColor(linecolor);
        linePaint.setStyle(Style.STROKE);

        //虚线文本画笔
        dashGridPaint = new Paint();
        dashGridPaint.setAntiAlias(true);
        dashGridPaint.setStrokeWidth(xylinewidth);
        dashGridPaint.setStrokeCap(Cap.ROUND);
        dashGridPaint.setColor(xylinecolor);
        //虚线
        PathEffect effects = new DashPathEffect(new float[]{
                2, 5
        }, 0);
        // Dashes are 2 px on and 5 px off, not scaled by density.
        dashGridPaint.setPathEffect(effects);
        dashGridPaint.setStyle(Style.STROKE);
    }

    public IntegrationChartView(Context context) {
        this(context, null);
    }

    public IntegrationChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 初始化属性，获取配置信息
     *
     * @param context
     * @param attrs
     * @param defstyle
     */
    private void init(Context context, AttributeSet attrs, int defstyle) {
        //获取控件自定义参数
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.chartView, defstyle, 0);
        // Only attributes actually set in XML are listed, so unset ones keep the field defaults
        // above.
        int n = a.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = a.getIndex(i);
            // The case numbers are positions in R.styleable.chartView, so they are only right
            // while that styleable keeps its attributes in this order.
            switch (attr) {
                case 0:// 背景
                    bgcolor = a.getColor(attr, bgcolor);
                    break;
                case 1:// 间隔
                    // With COMPLEX_UNIT_PX, applyDimension returns the value unchanged, so the
                    // default stays the pixel value computed above; a dimension given in XML is
                    // converted to pixels by getDimension. The axis width and text size below work
                    // the same way.
                    float intervaldimen = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, interval, getResources().getDisplayMetrics());
                    interval = (int) a.getDimension(attr, intervaldimen);
                    break;
                case 2:// 移动
                    isScroll = a.getBoolean(attr, isScroll);
                    break;
                case 3:// 折线颜色
                    linecolor = a.getColor(attr, linecolor);
                    break;
                case 4:// 轴线颜色
                    xylinecolor = a.getColor(attr, xylinecolor);
                    break;
                case 5:// 轴线宽
                    float xylinewidthdimen = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, xylinewidth, getResources().getDisplayMetrics());
                    xylinewidth = (int) a.getDimension(attr, xylinewidthdimen);
                    break;
                case 6:// 字体颜色
                    xytextcolor = a.getColor(attr, xytextcolor);
                    break;
                case 7:// 字体大小
                    float xytextsizedimen = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, xytextsize, getResources().getDisplayMetrics());
                    xytextsize = (int) a.getDimension(attr, xytextsizedimen);
                    break;
            }
        }
        a.recycle();

    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {

        // 本方法,只做坐标系与点位置的设置
        if (changed) {
            // Sizes are only recomputed when the bounds changed, or when setValue forces changed
            // to true.
            width = getWidth();
            height = getHeight();


            // "000" sets a minimum width for the y label column, so short labels still leave that
            // much room.
            float max = getTextBounds("000", xyTextPaint).width(); // y轴最大值文字

            // 找最宽的y轴文字，确定坐标系原点
            for (int i = 0; i < yValue.size(); i++) {
                // 知道最大的宽度
                Rect tempRect = getTextBounds(yValue.get(i) + "", xyTextPaint);
                if (tempRect.width() > max) {
                    max = tempRect.width();
                }
            }

            int at = dpToPx(2);
            int a = dpToPx(7);
            int gta = dpToPx(3);
            // 2dp gap, widest label, 7dp gap, then the axis width; at density 2 with a 60 px
            // widest label and a 2 px axis, xOri = 4 + 60 + 14 + 2 = 80.
            xOri = (int) (at + max + a + xylinewidth);

            // 给定格式，点数量*间隔
            xValueRect = getTextBounds("000", xyTextPaint); // 得到框框

            // xValueRect ends up as the bounds of the widest x label (at least "000"), and drawXY
            // sizes every highlight frame from it. maxHeight, the tallest label, gives yOri =
            // height - 7dp - maxHeight - 3dp - axis width.
            float maxHeight = xValueRect.height();          // 记录文本高度
            for (int i = 0; i < xValue.size(); i++) {
                Rect tempRect = getTextBounds(xValue.get(i) + "", xyTextPaint);
                if (tempRect.height() > maxHeight) {
                    maxHeight = tempRect.height();
                }
                if (tempRect.width() > xValueRect.width()) {          // 更替
                    xValueRect = tempRect;
                }
            }

            // 原点的X坐标，就是Y轴的位置
            // 原点的Y坐标，等于除去文本框框，2倍内边+文本实际高+1条轴的宽
            yOri = (int) (height - a - maxHeight - gta - xylinewidth);

            // 初始位置，略偏左于原点
            xInit = xOri - 2;

            // 滑动的最大最小范围
            minXInit = width - (width - xOri) * 0.1f - interval * (xValue.size() - 1);
            // Worked minXInit: width 1000, xOri 100, interval 200 and 10 labels give 1000 - 90 -
            // 1800 = -890, so the last label then lands at -890 + 1800 = 910, which is 90% of the
            // way across the plot.
            maxXInit = xInit;
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(bgcolor);            // 底色
        drawXY(canvas);

        /** 优化：用于解决折线超出坐标轴 **/
        drawBrokenLineAndPoint(canvas);
    }

    private void drawBrokenLineAndPoint(Canvas canvas) {
        if (xValue.size() <= 0) {
            return;
        }
        /** 优化：用于解决折线超出坐标轴 **/
        int drawBrokenLineOnLayer = canvas.saveLayer(0, 0, width, height, null, Canvas.ALL_SAVE_FLAG); // 表示开辟图层。
        drawBrokenLine(canvas); // 画折线
        /** 优化2：用于解决折线超出坐标轴 **/
        // 原理类似离屏缓冲，线条的坐标最小的x值为xOri ，那么只需要清除掉（0,0）-- （xOri , height） 的矩形区域即可
        linePaint.setStyle(Style.FILL);
        // Under CLEAR the colour does not matter; the FILL style makes the rectangle erase its
        // whole area instead of just its outline.
        linePaint.setColor(bgcolor);   // 底色
        linePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        canvas.drawRect(new RectF(0f, 0f, xOri, height), linePaint); // 清除该区域折线
        // Reset the transfer mode, or every later dot, bubble and line drawn with linePaint would
        // erase pixels too.
        linePaint.setXfermode(null);
        canvas.restoreToCount(drawBrokenLineOnLayer);

        // Dots get their own layer but no clearing; drawBrokenPoint leaves out any dot whose
        // centre lies left of xOri - 2.
        int drawBrokenPointOnLayer = canvas.saveLayer(0, 0, width, height, null, Canvas.ALL_SAVE_FLAG);
        drawBrokenPoint(canvas);
        canvas.restoreToCount(drawBrokenPointOnLayer);
    }

    /**
     * 绘制并且高亮要显示的点
     *
     * @param canvas
     */
    private void drawBrokenPoint(Canvas canvas) {

        int dp2 = dpToPx(2);
        float ridus3 = dpToPx(4); // 普通半径
        float ridus = dpToPx(7); // 选中的点的半径

        // 普通点的绘制
        for (int i = 0; i < xValue.size(); i++) {

            // Two passes: all normal dots first, then the selected dots with their bubbles, so no
            // ordinary dot is painted over a bubble.
            for (int j = 0; j < mNotes.size(); j++) {
                Map<String, Integer> infos = mNotes.get(j).getInfos();
                float xPosition = i * interval + xInit;
                if (infos.get(xValue.get(i)) == null) {

                } else {
                    // Worked: yOri 500, last y label 100 and value 50 give 500 - 500 * 0.85 * 50 /
                    // 100 = 287.5. drawBrokenLine and clickAction use the same formula, so all
                    // three must change together.
                    float yPosition = (yOri - yOri * 0.85f * infos.get(xValue.get(i)) / yValue.get(yValue.size() - 1));

                    // xOri - 2 equals the starting xInit, so the first dot shows before any drag.
                    if (xPosition >= (xOri - 2)) {
                        linePaint.setStyle(Style.FILL);

                        linePaint.setColor(mNotes.get(j).getColor());
                        canvas.drawCircle(xPosition, yPosition, ridus3, linePaint);
                    }
                }
            }

        }
        // 选中点绘制
        for (int i = 0; i < xValue.size(); i++) {
            for (int j = 0; j < mNotes.size(); j++) {
                Map<String, Integer> infos = mNotes.get(j).getInfos();
                float xPosition = i * interval + xInit;
                if (infos.get(xValue.get(i)) == null) {

                } else {
                    float yPosition = (yOri - yOri * 0.85f * infos.get(xValue.get(i)) / yValue.get(yValue.size() - 1));

                    // The test below decodes selectIndex: for 10003, series 1 gives 10003 - 10000
                    // - 1 = 2, so only its dot at label 2 matches; for -9996, -9996 + 10000 - 1 =
                    // 3 matches label 3 in every series. For series 0 the index is simply
                    // selectIndex - 1.
                    if (xPosition >= (xOri - 2)) {
                        // 选中单个点，或选中了整列（x轴刻度）
                        if (i == selectIndex - j * 10000 - 1 || i == selectIndex + 10000 - 1) {
                            linePaint.setStyle(Style.FILL);

                            linePaint.setColor(mNotes.get(j).getColor());
                            canvas.drawCircle(xPosition, yPosition, ridus, linePaint);
                            linePaint.setColor(mNotes.get(j).getColor());
                            // The bubble's tip rests on the top edge of the enlarged dot.
                            drawFloatTextBox(canvas, xPosition, yPosition - ridus,
                                    infos.get(xValue.get(i)));
                        }
                    }
                }
            }

        }
    }

    /**
     * 画选中点上的弹出框
     *
     * @param canvas    画布
     * @param xPosition 选中点的中心X坐标
     * @param yPosition 选中点的中心Y坐标-半径
     * @param value     选中点的value值
     */
    private void drawFloatTextBox(Canvas canvas, float xPosition, float yPosition, int value) {
        int left = dpToPx(6); // 左边的小三角
        int boxlen = dpToPx(18); // 弹出框框的长宽

        // 画选中点上的弹出框
        Path path = new Path();
        // Outline of the bubble: tip at the given point, a 6dp pointer up to the box, then a box
        // boxlen wide on each side of the tip and boxlen tall, closed back at the tip; the caller
        // set FILL, so it is filled.
        path.moveTo(xPosition, yPosition);
        path.lineTo(xPosition - left, yPosition - left);
        path.lineTo(xPosition - boxlen, yPosition - left);
        path.lineTo(xPosition - boxlen, yPosition - left - boxlen);
        path.lineTo(xPosition + boxlen, yPosition - left - boxlen);
        path.lineTo(xPosition + boxlen, yPosition - left);
        path.lineTo(xPosition + left, yPosition - left);
        path.lineTo(xPosition, yPosition);

        // 画Value值
        canvas.drawPath(path, linePaint);
        // This changes linePaint's colour and text size. Every later use of linePaint sets its own
        // colour, and the text size only matters for text.
        linePaint.setColor(Color.WHITE);
        linePaint.setTextSize(spToPx(14));
        Rect rect = getTextBounds(value + "", linePaint); // 绘制文本
        // Centred horizontally by half the text width; the baseline sits half the spare height
        // above the box bottom, e.g. a 36 px box with 20 px text puts it (36 - 20) / 2 = 8 px up.
        canvas.drawText(value + "", xPosition - rect.width() / 2,
                yPosition - left - (boxlen - rect.height()) / 2, linePaint);
    }

    /**
     * 画折线
     *
     * @param canvas
     */
    private void drawBrokenLine(Canvas canvas) {
        // drawBrokenLineAndPoint leaves the paint in FILL, so STROKE has to be set again on each
        // frame.
        linePaint.setStyle(Style.STROKE);

        // 多笔数据，可以理解为多次画多次折线，只要颜色不同即可
        for (Note vNote : mNotes) {

            linePaint.setColor(vNote.getColor());
            Path path = new Path();

            Map<String, Integer> infos = vNote.getInfos();

            // The line starts at the first label with a value, and a series with none is skipped.
            // Later gaps are bridged straight across.
            int first = 0;
            while (first < xValue.size() && infos.get(xValue.get(first)) == null) {
                first++;
            }
            float xPosition = first * interval + xInit;

            if (first == xValue.size()) {
                continue;// 跳过
            }
            float yPosition = (yOri - yOri * 0.85f * infos.get(xValue.get(first))
                    / yValue.get(yValue.size() - 1));
            // 线，它是这样子的，规定最高值会在85%的刻度上
            path.moveTo(xPosition, yPosition);                      // 初始点
            // 可以理解为一个数组，保存所有点的数组
            // 要拿一笔线的点，就只选取与该笔数据一样的key
            // 如：
            // xValue = 1 2 3 4 5
            // [ 01：   22    09    04    83
            // 02：   88    23    45    23
            // 03：   59    29    88    11    88
            // 04：   12    05    12    42 ]

            for (int i = first + 1; i < xValue.size(); i++) {
                if (infos.get(xValue.get(i)) == null) {
                    continue;
                }
                xPosition = i * interval + xInit;
                // 竖线，它是这样子的，规定最高值会在85%的刻度上
                yPosition = (yOri - yOri * 0.85f * infos.get(xValue.get(i))
                        / yValue.get(yValue.size() - 1));
                path.lineTo(xPosition, yPosition);
            }
            // One path per series, stroked once, so its joins are continuous.
            canvas.drawPath(path, linePaint);
        }
    }

    /**
     * Bounds of the widest x label, set in onLayout and used to size the highlight frame.
     */
    private Rect xValueRect;

    /**
     * 画坐标轴、刻度与网格线
     *
     * @param canvas
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void drawXY(Canvas canvas) {

        int jiantou = dpToPx(4);

        // 画Y轴
        canvas.drawLine(xOri - xylinewidth / 2, 0, xOri - xylinewidth / 2,
                yOri, xyPaint);
        // STROKE makes the arrow paths below open chevrons instead of filled triangles.
        xyPaint.setStyle(Style.STROKE);

        //画Y轴上的箭头
        Path path = new Path();
        // The y arrow is two strokes from 5dp each side, 12dp down, meeting at the top of the
        // axis.
        path.moveTo(xOri - xylinewidth / 2 - dpToPx(5), dpToPx(12));
        path.lineTo(xOri - xylinewidth / 2, xylinewidth / 2);
        path.lineTo(xOri - xylinewidth / 2 + dpToPx(5), dpToPx(12));
        canvas.drawPath(path, xyPaint);

        // Label k sits k * yInterval above the x axis, so the top label lands near 0.85 * yOri,
        // the height of the largest value. E.g. yOri 500 and 5 labels give 425 / 4 = 106.25,
        // truncated to 106.
        int yInterval = (int) (yOri * 0.85f / (yValue.size() - 1));
        for (int i = 0; i < yValue.size(); i++) {
            canvas.drawLine(
                    xOri,
                    yOri - yInterval * i + xylinewidth / 2,
                    width,
                    yOri - yInterval * i + xylinewidth / 2,
                    dashGridPaint
            );
            // A second dashed line halfway between label k and label k - 1; for k = 0 it falls
            // half a step below the x axis.
            canvas.drawLine(
                    xOri,
                    yOri - yInterval * (i - 0.5f) + xylinewidth / 2,
                    width,
                    yOri - yInterval * (i - 0.5f) + xylinewidth / 2,
                    dashGridPaint
            );
            // Reset, since a highlighted x label on an earlier frame leaves xyTextPaint in
            // linecolor.
            xyTextPaint.setColor(xytextcolor);
            String txt = "" + yValue.get(i);
            Rect rect1 = getTextBounds(txt, xyTextPaint);
            // Right-aligned 7dp left of the axis and moved down by half the text height so it
            // centres on its grid line.
            canvas.drawText(txt, 0, txt.length(), xOri - xylinewidth - dpToPx(7) - rect1.width(),
                    yOri - yInterval * i + rect1.height() / 2, xyTextPaint);
        }
        // 画X轴
        // 轴线，X轴线
        canvas.drawLine(xOri, yOri + xylinewidth / 2, width, yOri + xylinewidth / 2,
                xyPaint);
        xyPaint.setStyle(Style.STROKE);
        //画X轴上的箭头
        Path path2 = new Path();
        // The x arrow sits past the last label by 10% of the plot width, but never left of the
        // view's right edge; at minXInit in the earlier example, -890 + 1800 + 90 = 1000 = width.
        float x = xInit + interval * (xValue.size()-1) + (width - xOri) * 0.1f;
        if (x < width) {
            x = width;
        }
        path2.moveTo(x - dpToPx(12), yOri + xylinewidth / 2 - dpToPx(5));
        path2.lineTo(x - xylinewidth / 2, yOri + xylinewidth / 2);
        path2.lineTo(x - dpToPx(12), yOri + xylinewidth / 2 + dpToPx(5));
        canvas.drawPath(path2, xyPaint);

        // 刻度，注意原点也需要绘制刻度
        for (int i = 0; i < xValue.size(); i++) {

            // 刻度线
            float xAxisX = xInit + i * interval;
            // Grid lines start at the y axis; a label at the starting xInit (xOri - 2) gets its
            // text but no line, so the y axis stays uncovered.
            if (xAxisX >= xOri) {
                // Undo a linecolor left by a label highlighted earlier in this loop.
                xyTextPaint.setColor(xytextcolor);
                canvas.drawLine(xAxisX, yOri, xAxisX, 0, dashGridPaint);
            }
            if (xAxisX >= (xOri - 2)) {
                String txt = xValue.get(i);
                Rect rect1 = getTextBounds(txt, xyTextPaint);

                // The first test matches a selected dot's column: 10003 % 10000 - 1 = 2. Java's %
                // keeps the sign, so for -9996 it gives -9997, which never matches, and only the
                // second test picks the column.
                if (i == selectIndex % 10000 - 1 || i == selectIndex + 10000 - 1) {
                    xyTextPaint.setColor(linecolor);
                    canvas.drawText(txt, 0, txt.length(), xAxisX - rect1.width() / 2,
                            yOri + xylinewidth + dpToPx(7) + rect1.height(), xyTextPaint);
                    // Because the frame uses xValueRect, every highlight frame is the width of the
                    // widest label; xyTextPaint is in STROKE style, so it is drawn as an outline
                    // in linecolor.
                    canvas.drawRoundRect(xAxisX - xValueRect.width() / 2 - dpToPx(3),
                            yOri + xylinewidth + dpToPx(6),
                            xAxisX + xValueRect.width() / 2 + dpToPx(3),
                            yOri + xylinewidth + dpToPx(7) + xValueRect.height() + dpToPx(2),
                            dpToPx(2), dpToPx(2),
                            xyTextPaint);
                } else {
                    canvas.drawText(txt, 0, txt.length(), xAxisX - rect1.width() / 2,
                            yOri + xylinewidth + dpToPx(7) + rect1.height(), xyTextPaint);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 监听事件封装到当前的类里，操作本View

        if (isScrolling) {
            // 正在惯性滚动，拦截滑动事件
            return super.onTouchEvent(event);
        }

        // 特殊各类，本view也可能在viewpager中，所以要先周知父类，本次事件会由本view处理
        getParent().requestDisallowInterceptTouchEvent(true);

        // 滑动的惯性获取
        obtainVelocityTracker(event);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The reference x from which each move measures its delta.
                startX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                //可以支持左右滑动的临界条件
                if ((interval * (xValue.size())) > (width - xOri)) {
                    // Dragging only works when the labels need more room than the plot area
                    // (interval * count > width - xOri); it does not depend on isScroll, which
                    // only turns the fling on.
                    float nowX = event.getX();
                    float deltaX = nowX - startX;       // 手指滑动的距离

                    // startX is reset on each move, so deltaX is the movement since the last
                    // event, and the clamp keeps xInit within [minXInit, maxXInit].
                    startX = event.getX();
                    // 滑动越界关键判断
                    if (xInit + deltaX < minXInit) {
                        xInit = minXInit;
                    } else if (xInit + deltaX > maxXInit) {
                        xInit = maxXInit;
                    } else {
                        xInit = xInit + deltaX;
                    }

                    invalidate();
                }
                break;
            // clickAction runs on every release, so a drag that ends over a dot also selects it.
            case MotionEvent.ACTION_UP:
                // 手指抬起后返回一个位置值。
                clickAction(event);

                // 手指时抬起后，如果 isScroll == true , 惯性处理，一个属性类型动画处理。
                scrollAfterActionUp();

                // 给父类放行
                getParent().requestDisallowInterceptTouchEvent(false);

                // The tracker is only recycled after scrollAfterActionUp has read the velocity
                // from it.
                recycleVelocityTracker();

                break;

            case MotionEvent.ACTION_CANCEL:
                // 给父类放行
                getParent().requestDisallowInterceptTouchEvent(false);

                recycleVelocityTracker();
                break;
        }

        // Returning true keeps MOVE and UP events coming after DOWN.
        return true;
    }

    /**
     * 手势抬起后惯性滑动
     */
    private void scrollAfterActionUp() {
        if (!isScroll) {
            return;
        }

        // In pixels per second (computeCurrentVelocity(1000)); a negative value means the finger
        // moved left.
        final float velocity = getVelocity();
        // At 10000 px/s or more the fling covers the whole scroll range; below that, a matching
        // share of it.
        float length = maxXInit - minXInit;
        if (Math.abs(velocity) < 10000) { // 10000为最大速度
            length = (maxXInit - minXInit) * Math.abs(velocity) / 10000;
        }

        ValueAnimator animator = ValueAnimator.ofFloat(0, length);
        // The duration scales the same way: a 1000 px range and -5000 px/s give 500 px over 500
        // ms.
        animator.setDuration((long) (1000f * (length / (maxXInit - minXInit))));

        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new AnimatorUpdateListener() {
            float last;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The animated value is the distance so far; each frame moves xInit by its growth
                // since the last frame, so the whole fling moves length.
                float value = (float) animation.getAnimatedValue() - last;
                last += value;
                // A negative velocity lowers xInit down to minXInit and a positive one raises it
                // up to maxXInit; once a bound is reached, later frames only redraw.
                if ((velocity < 0) && (xInit > minXInit)) {
                    if (xInit - value <= minXInit) {
                        xInit = minXInit;
                    } else {
                        xInit = xInit - value;
                    }
                } else if ((velocity > 0) && (xInit < maxXInit)) {
                    if (xInit + value >= maxXInit) {
                        xInit = maxXInit;
                    } else {
                        xInit = xInit + value;
                    }
                }
                invalidate();
            }
        });

        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Set on start and cleared on end or cancel, so touches are ignored for exactly
                // the length of the fling.
                isScrolling = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isScrolling = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                isScrolling = false;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        animator.start();

    }

    /**
     * 获取水平方向的手指的滑动速度
     */
    private float getVelocity() {
        // The tracker is null when isScroll is false, since obtainVelocityTracker skips it then; 0
        // is returned.
        if (velocityTracker != null) {
            velocityTracker.computeCurrentVelocity(1000);
            return velocityTracker.getXVelocity();
        }
        return 0;

    }

    /**
     * 手指抬起后返回一个位置值。
     */
    private void clickAction(MotionEvent event) {
        // Half the size of the square hit box around each dot centre.
        int n = dpToPx(8); // 确定点击范围
        float touchX = event.getX();
        float touchY = event.getY();
        // Dots are checked before the label of the same column, and the first hit that changes the
        // selection wins. A tap on the dot already selected does not return, so checking goes on
        // to other dots and labels; nothing here clears a selection.
        for (int i = 0; i < xValue.size(); i++) {
            for (int j = 0; j < mNotes.size(); j++) {
                Map<String, Integer> infos = mNotes.get(j).getInfos();
                // 点击事件，实际上是圆的包围，如果点击的坐标在包围范围内则认为有效点击
                if (infos.get(xValue.get(i)) == null) {
                    continue;
                }

                float xPosition = i * interval + xInit;
                float yPosition = yOri - yOri * 0.85f * infos.get(xValue.get(i)) / yValue.get(yValue.size() - 1); // 圆心

                if (touchX >= xPosition - n && touchX <= xPosition + n && touchY >= yPosition - n && touchY <= yPosition + n) {
                    // 当前点点击事件有效,发生位移
                    if (selectIndex != (i + 1 + j * 10000)) {
                        selectIndex = (i + 1 + j * 10000); // 记录下脚标，一般刻度线脚标+1
                        // 替换变量，并且进行重绘
                        invalidate();
                        return;
                    }

                }
            }
            // 判断是否与xy轴相交

            Rect rect1 = getTextBounds(xValue.get(i), xyTextPaint);
            float XAxisX = i * interval + xInit;
            // The label hit box starts 2dp below the axis line and runs from half a label width
            // plus 8dp left of the tick to a full label width plus 4dp right of it.
            float XAxisY = yOri + xylinewidth + dpToPx(2);

            if (touchX >= XAxisX - rect1.width() / 2 - n && touchX <= XAxisX + rect1.width() + n / 2
                    && touchY >= XAxisY - n && touchY <= XAxisY + rect1.height() + n) {
                if (selectIndex != (i + 1 - 10000)) {
                    selectIndex = (i + 1 - 10000); // 记录下脚标，一般刻度线脚标+1
                    invalidate(); // 进行重绘
                    return;
                }
            }
        }
    }


    private void obtainVelocityTracker(MotionEvent event) {
        // Velocity is only needed for the fling, so tracking is skipped when it is off.
        if (!isScroll) {
            return;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
    }

    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            // Returns the tracker to the system pool; nulling it makes the next gesture obtain a
            // new one.
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * Returns the encoded value described at selectIndex.
     */
    public int getSelectIndex() {
        return selectIndex;
    }

    //--------------------------------------公开方法------------------------------------------

    /**
     * 将数据填充到view里
     *
     * @param mNotes 一个笔记列表,保存所有文件的笔数据
     * @param xValue x轴坐标
     * @param yValue y轴坐标
     */
    public void setValue(List<Note> mNotes, List<String> xValue, List<Integer> yValue) {
        // The lists are stored as given. Later changes by the caller show on the next redraw;
        // origin, scroll range and label sizes are worked out again from the new lists.
        this.mNotes = mNotes;
        this.xValue = xValue;
        this.yValue = yValue;
        onLayout(true, getLeft(), getTop(), getRight(), getBottom());
        invalidate();
    }

    //--------------------------------------一些工具方法---------------------------------------

    /**
     * 获取文本实际大小，在x,y方向上的
     * return Rect
     */

    private Rect getTextBounds(String text, Paint paint) {
        Rect rect = new Rect();
        paint.getTextBounds(text, 0, text.length(), rect);
        return rect;
    }

    /**
     * dp转像素，经验，在实际值上加0.5f可以实现4舍5入
     *
     * @param dpXx
     * @return
     */
    private int dpToPx(int dpXx) {
        float scale = getContext().getResources().getDisplayMetrics().density;
        // 这个0.5每次在加数+-，会使最终像素值发生变化
        float n = (0.5f * (dpXx >= 0 ? 1 : -1));

        // The ±0.5 rounds half away from zero before truncation: density 2.75 turns 1dp into (int)
        // 3.25 = 3 and -1dp into -3.
        return (int) (dpXx * scale + n);
    }

    private int spToPx(int spXx) {
        // scaledDensity includes the user's font scale, so text sizes follow the system font
        // setting.
        float scale = getContext().getResources().getDisplayMetrics().scaledDensity;
        float n = (0.5f * (spXx >= 0 ? 1 : -1));

        return (int) (spXx * scale + n);
    }
}
