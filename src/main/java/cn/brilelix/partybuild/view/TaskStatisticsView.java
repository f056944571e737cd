/*
 * Draws a semicircular gauge of 37 tick marks with a percentage in its centre and a label beneath.
 * setEffVal stores the value and triggers a redraw. onDraw then draws the ticks first, colouring
 * each by whether it lies at or below the value. While drawing, calculateSEPoint records the outer
 * ends of the first, middle and last ticks. The "0", "50" and "100" marks and the label are
 * positioned from those recorded points, so the four draw steps must keep their order.
 */
package cn.brilelix.partybuild.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.util.DensityUtil;

/**
 *
 * 描述:    任务统计的控件
 */
public class TaskStatisticsView extends View{
    private Context cxt;
    private Paint mPaint,mTextPaint;
    private int defLineLength=200;//定义内圆的半径大小
    /**
     * Shared scratch radii: drawBoldLine and drawCommanLine set them just before calculateSEPoint
     * reads them.
     */
    private   int lineStart,lineEnd;//定义直线起始绘制位置
    private Point centerPoint=new Point();//中心点
    private Point itemStartPoint=new Point();
    private Point itemEndPoint=new Point();
    /**
     * Outer ends of ticks 0, 18 and 36, filled during drawLines and read afterwards by
     * drawLineFlgText and drawLabel.
     */
    private Point startPoint=new Point();
    private Point midPoint=new Point();
    private Point endPoint=new Point();
    //未使用的角度和线条数目
    private int unUseAngle = 144;
    /**
     * With the 144 unused degrees this gives 37 ticks spaced 216 / 36 = 6 degrees apart.
     */
    private int gridCount = 36;
    /**
     * Held as a percentage, e.g. 0.5 passed to setEffVal is stored as 50.
     */
    private float effVal;//有效值
    public TaskStatisticsView(Context context) {
        this(context, null);
    }

    public TaskStatisticsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.cxt=context;
        noEffColor =  ContextCompat.getColor(context, R.color.task_statistics_view_noeff);
        initPaint();
    }
    int effColor = Color.WHITE;
    int noEffColor = Color.GRAY;

    /**
     * 设置有效显示值
     * @param f
     */
    public void setEffVal(float f){
        // The input is expected as a fraction: 1 becomes 100 and fills every tick.
        this.effVal=f*100;
        invalidate();
    }
    //初始化
    private void initPaint(){
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(Color.BLACK);
        mPaint.setStyle(Paint.Style.STROKE);

        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setStrokeWidth(1);
        mTextPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w=getMeasuredWidth()/2;
        // The view's height is fixed at 2.5 × 200 = 500 px, with the centre at y = 300, so the top
        // tick end (y = 300 - 260 = 40) stays inside.
        centerPoint.set(w,defLineLength+defLineLength/2);//中心点的位置定义
        setMeasuredDimension(w*2,defLineLength*2+defLineLength/2);
    }
    /**
     * 计算刻度线的起止点
     * @param  angle 对应角度
     * @param index 对应序号
     */
    private void calculateSEPoint(double angle,int index) {
        // Angles are measured from straight down, moving clockwise on screen. At 72° the point
        // lies below and to the left of the centre, at 180° directly above it, and at 288° below
        // and to the right.
        int start_x = (int) (centerPoint.x - lineStart * sin(angle));
        int start_y = (int) (centerPoint.y + lineStart * cos(angle));
        itemStartPoint=new Point(start_x, start_y);
        int line_x = (int) (centerPoint.x - lineEnd * sin(angle));
        int line_y = (int) (centerPoint.y + lineEnd * cos(angle));
        itemEndPoint=new Point(line_x, line_y);
        // Each call creates a new Point, so the saved references are not overwritten by later
        // ticks.
        if (index == 0) {
            startPoint=itemEndPoint;
        } else if(index == gridCount / 2) {
            midPoint=itemEndPoint;
        }else if(index == gridCount) {
            endPoint=itemEndPoint;
        }
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // drawLines must run first, because the text and label steps read startPoint, midPoint and
        // endPoint that it sets.
        drawLines(canvas);
        drawLineFlgText(canvas);
        drawRate(canvas);
        drawLabel(canvas);
    }

    /**
     * 绘制刻度线
     * @param canvas
     */
    private void drawLines(Canvas canvas){
        int startAngle = unUseAngle / 2;
        int sweepAngle = 360 - unUseAngle;
        // 216 / 36 is integer division, giving exactly 6, so angles run from 72 to 288 in steps of
        // 6.
        double oneAngle = sweepAngle /gridCount;
        for (int i = 0; i <= gridCount; i++) {
            double angle = i * oneAngle + startAngle;
                // Tick i covers i*100/36 percent. For effVal 50, tick 18 (exactly 50) is drawn in
                // the effective colour and tick 19 (about 52.8) in the grey one.
                if ((i * 100 * 1f / gridCount) > effVal){
                    mPaint.setColor(noEffColor);
                }else {
                    mPaint.setColor(effColor);
                }
                // Ticks 0, 6, …, 36 (seven ticks) are drawn longer and thicker; they include the
                // 0/50/100 positions.
                if (i % 6 == 0) {
                    drawBoldLine(angle,canvas,i);
                } else {
                    drawCommanLine(angle,canvas,i);
                }
        }
    }

    /**
     * 绘制刻度数值
     * @param canvas
     */
    private void drawLineFlgText(Canvas canvas){
        mTextPaint.setTextSize(DensityUtil.sp2px(cxt,10));
        float getWidth = mTextPaint.measureText("50");
        // Each mark is coloured effective once the value reaches it. Values below 0 or above 100
        // match no branch, and no marks are drawn.
        if(effVal==0){
                 mTextPaint.setColor(noEffColor);
                 // "0" is shifted 40 px left of the first tick, "50" is centred 5 px above the top
                 // tick, and "100" sits 10 px right of the last tick.
                 canvas.drawText("0",startPoint.x-40,startPoint.y,mTextPaint);
                 canvas.drawText("50",midPoint.x-getWidth/2,midPoint.y-5,mTextPaint);
                 canvas.drawText("100",endPoint.x+10,endPoint.y,mTextPaint);
        }else if(effVal>0&&effVal<50){
                mTextPaint.setColor(effColor);
                canvas.drawText("0",startPoint.x-40,startPoint.y,mTextPaint);
                mTextPaint.setColor(noEffColor);
                canvas.drawText("50",midPoint.x-getWidth/2,midPoint.y-5,mTextPaint);
                canvas.drawText("100",endPoint.x+10,endPoint.y,mTextPaint);
        }else if(effVal>=50&&effVal<100){
                mTextPaint.setColor(effColor);
                canvas.drawText("0",startPoint.x-40,startPoint.y,mTextPaint);
                canvas.drawText("50",midPoint.x-getWidth/2,midPoint.y-5,mTextPaint);
                mTextPaint.setColor(noEffColor);
                canvas.drawText("100",endPoint.x+10,endPoint.y,mTextPaint);
        }else if(effVal==100){
                mTextPaint.setColor(effColor);
                canvas.drawText("0",startPoint.x-40,startPoint.y,mTextPaint);
                canvas.drawText("50",midPoint.x-getWidth/2,midPoint.y-5,mTextPaint);
                canvas.drawText("100",endPoint.x+10,endPoint.y,mTextPaint);
        }
    }

    /**
     * 绘制任务完成率的值
     * @param canvas
     */
    private void drawRate(Canvas canvas){
        mTextPaint.setTextSize(DensityUtil.sp2px(cxt,25));
        mTextPaint.setColor(effColor);
        String rateText=effVal+"%";
        // Float.toString always gives a decimal part, so a whole value such as 50.0 is shown as
        // "50%". Other values keep their decimals.
        if((effVal+"").endsWith(".0")){
            rateText=((int)effVal)+"%";
        }
        float getWidth = mTextPaint.measureText(rateText);
        canvas.drawText(rateText,centerPoint.x-getWidth/2,centerPoint.y,mTextPaint);
    }

    /**
     * 绘制标签
     * @param canvas
     */
    private void drawLabel(Canvas canvas){
        mTextPaint.setTextSize(DensityUtil.sp2px(cxt,15));
        mTextPaint.setColor(effColor);
        String label="任务完成率";
        float getWidth = mTextPaint.measureText(label);
        // Centred horizontally, 15 px above the last tick's outer end, which sits near the bottom
        // of the arc.
        canvas.drawText(label,centerPoint.x-getWidth/2,endPoint.y-15,mTextPaint);
    }

    /**
     *  产生分隔线
     * @param angle
     * @param canvas
     */
    private void drawCommanLine(double angle, Canvas canvas,int index) {
        int unit = defLineLength;
        // Regular ticks span radius 200 to 250 at 3 px stroke.
        lineStart = unit;
        lineEnd = unit+50;
        mPaint.setStrokeWidth(3f);
        calculateSEPoint(angle,index);
        drawHalfCircle(canvas);
    }

    /**
     * 产生粗分隔线(加粗）
     * @param angle
     * @param canvas
     * @param index
     */
    private void drawBoldLine(double angle, Canvas canvas,int index) {
        // Bold ticks reach 10 px further in and 10 px further out (190 to 260) at 5 px stroke.
        lineStart = defLineLength-10;
        lineEnd = defLineLength + 60;
        mPaint.setStrokeWidth(5f);
        calculateSEPoint(angle,index);
        drawHalfCircle(canvas);
    }

    private void drawHalfCircle(Canvas canvas) {
        //绘制刻度线段
        canvas.drawLine(itemStartPoint.x, itemStartPoint.y, itemEndPoint.x, itemEndPoint.y, mPaint);
    }

    /**
     * 余弦
     *
     * @param x 角度
     * @return
     */
    private double cos(double x) {
        // Converts degrees to radians, so callers pass gauge angles such as 72 directly.
        return Math.cos(Math.PI * x / 180);
    }

    /**
     * 正弦
     * @param x 角度
     * @return
     */
    private double sin(double x) {
        return Math.sin(Math.PI * x / 180);
    }
}
