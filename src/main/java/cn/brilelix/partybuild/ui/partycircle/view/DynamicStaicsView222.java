/*
 * Draws a bar chart where each item gets one bar in an equal-width horizontal slot. Each item's
 * name is split into two-character rows under its bar, and the first item's rate appears in a
 * rounded badge left of its bar. setItems copies the data, finds the largest count and the widest
 * rate text, and derives slot and bar widths from the measured width; if the view has no width
 * yet, it waits for the first global layout. onMeasure fixes the vertical bar span that onDraw
 * scales every bar against.
 */
package cn.brilelix.partybuild.ui.partycircle.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import cn.brilelix.partybuild.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class DynamicStaicsView222 extends View {

     /**
     * 文字大小
     */
    private int mTextSize = 12;
    /**
     * Size in sp of the name rows under the bars; it and mTextSize are converted to pixels in
     * init, while the margin fields and cellWidth are used as raw pixels.
     */
    private int mBtmTextSize = 14;
    private Paint chartPaint;
    private Paint textPaint;
    /**
     * Full line height of the name text; used as the gap reserved above the bars and as the step
     * between name rows.
     */
    private float btmTextHegith;
    private List<Item> mItems = new ArrayList<>();
    private Paint textBtmPaint;
    private static final int DEFAULT_COLOR = Color.argb(255, 142, 162, 223);
    /**
     * Slot width, the measured width divided by the item count; bar i is centered at itemWidth / 2
     * + itemWidth * i.
     */
    private float itemWidth;
    private int yTopMargin = 3;
    private int yLineBottomMargin = 8;
    /**
     * Bar width in pixels; this default applies only until setItems derives it from itemWidth.
     */
    private float cellWidth = 30;
    private int radioFontMargin = 16;//左侧比例字体和方块的边距

    public DynamicStaicsView222(Context context) {
        this(context, null);
    }

    public DynamicStaicsView222(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DynamicStaicsView222(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        init(context);
    }

    private void init(Context context) {
        chartPaint = new Paint();
        chartPaint.setAntiAlias(true); // 抗锯齿
        chartPaint.setStyle(Paint.Style.FILL);
        chartPaint.setStrokeCap(Paint.Cap.ROUND); // 圆角

        chartPaint.setColor(Color.LTGRAY);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(DensityUtil.sp2px(context, mTextSize));
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);

        // Copying textPaint keeps its anti-aliasing and centered alignment; only color and size
        // are overridden.
        textBtmPaint = new Paint(textPaint);
        textBtmPaint.setColor(Color.BLACK);
        textBtmPaint.setTextSize(DensityUtil.sp2px(context, mBtmTextSize));
        btmTextHegith = getTextHeight(textBtmPaint);

    }

    /**
     * Vertical pixel span of the bars, set in onMeasure and read by onDraw.
     */
    private int yLength;
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The mode is taken from the height spec: an unspecified or at-most height becomes two
        // thirds of the width (600 px wide gives 400), and an exact height is kept.
        int widthModel = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int height;
        switch (widthModel) {
            case MeasureSpec.UNSPECIFIED:
            case MeasureSpec.AT_MOST:
                height = (int) (width * 1.0f * 2 / 3);
                break;
            case MeasureSpec.EXACTLY:
                height = heightSize;
                break;
            default:
                height = 0;
                break;
        }
        //柱状图高度 = 总高度(MeasuredHeight()) - 底部文字高度(14sp) * 3(最多三行) - 顶部字体跟柱状图的距离(3) - 底部刻度线和刻度文字的距离(8)
        yLength = (int) (height - btmTextHegith * 3) - yTopMargin - yLineBottomMargin;
        // Bars run from one text height plus 3 px down to height minus two text heights minus 8
        // px; e.g. height 400 and text height 20 give yLength 400 - 60 - 3 - 8 = 329.
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.GREEN);

        for (int i = 0; i < mItems.size(); i++) {
            //绘制柱状图
            Item item = mItems.get(i);
            final float center = itemWidth / 2 + itemWidth * i;
            final float left = center - cellWidth/ 2;
            // yMaxValue is 1.25 times the largest count, so the tallest bar fills 80% of yLength;
            // counts 8 and 4 give yMaxValue 10 and bars of 80% and 40%.
            final float top = btmTextHegith + yTopMargin + yLength * (1 - item.getCount() / yMaxValue);
            final float right = center + cellWidth / 2;
            final float bottom = btmTextHegith + yTopMargin + yLength;
            // Only the first bar is opaque; the others use the same RGB at alpha 127.
            if(i == 0){
                chartPaint.setColor(DEFAULT_COLOR);
            }else{
                chartPaint.setColor(Color.argb(127, Color.red(DEFAULT_COLOR),Color.green(DEFAULT_COLOR),Color.blue(DEFAULT_COLOR)));
            }
            canvas.drawRect(left, top, right, bottom, chartPaint);
            if(i  == 0){
                chartPaint.setColor(DEFAULT_COLOR);
                //绘制比例
                float wid = textPaint.measureText(item.getRate()) / 2;
                // radioFontMargin / 2 is integer 8, so a rate 40 px wide gives a center 28 px left
                // of the bar and radius 27, leaving the circle's right edge 1 px from the bar.
                float cenX = left - wid - radioFontMargin / 2;
                float radius = wid + radioFontMargin / 2 - 1;
                // Two radii below the bar top, but never below the bar bottom, so a short bar
                // pulls the badge up to the baseline.
                float cenY = Math.min(top + 2 * radius, bottom);
                canvas.drawCircle(cenX, cenY, radius, chartPaint);
                // Filling the circle's upper-right quarter as a square gives the badge a sharp
                // corner toward the bar.
                canvas.drawRect(cenX, cenY - radius, cenX +  radius, cenY, chartPaint);
                // A quarter of the line height added to the baseline roughly centers the text
                // vertically in the circle.
                canvas.drawText(item.getRate(), cenX, cenY + getTextHeight(textPaint) / 4, textPaint);
            }

            //绘制底部文字
            List<String> names = item.getNames();
            for (int j = 0; j < names.size(); j++) {
                String name = names.get(j);
                // Row j's baseline is 8 px below the bar plus 0.75 line heights plus j line
                // heights, so two rows fit in the space onMeasure leaves below the bars.
                canvas.drawText(name, center, bottom + yLineBottomMargin + btmTextHegith / 2 + j * btmTextHegith + btmTextHegith / 4, textBtmPaint);
            }

        }
    }

    private float yMaxValue;

    /**
     * Bottom minus top of the font metrics, where top is negative, so this is the full line height
     * regardless of the text.
     */
    private float getTextHeight(Paint textPaint1) {
        Paint.FontMetrics fontMetrics = textPaint1.getFontMetrics();
        float top = fontMetrics.top;
        float bottom = fontMetrics.bottom;
        return bottom - top;
    }

    /**
     * Replaces the data and computes the scale. An empty list just clears the chart. Before the
     * view is measured, the width is 0, so slot sizes are computed after the
     * first layout instead.
     */
    public void setItems(List<Item> items) {
        // The elements are copied into mItems, so later changes to the caller's list don't reach
        // the chart; passing null throws here.
        mItems.clear();
        mItems.addAll(items);
        if (mItems.isEmpty()) {
            invalidate();
            return;
        }
        final float maxRateWidth;
        float tmp = 0;
        yMaxValue = 0;
        for (Item item : mItems) {
            yMaxValue = Math.max(item.getCount(), yMaxValue);
            tmp = Math.max(textPaint.measureText(item.getRate()), tmp);
        }
        maxRateWidth = tmp;

        // A largest count of 8 becomes 10, leaving headroom above the tallest bar.
        yMaxValue = yMaxValue + yMaxValue / 4;
        //考虑左侧百分比文本区域大小
        this.itemWidth = getMeasuredWidth() / mItems.size();
        if(itemWidth != 0){
            // Each half slot holds half the bar, the widest rate and 16 px; itemWidth 200 and a 30
            // px rate give (100 - 30 - 16) * 2 = 108, and a negative result falls back to 40.
            cellWidth = (((1.0f * itemWidth / 2)) - maxRateWidth - radioFontMargin)* 2;
            cellWidth = cellWidth < 0 ? 40 : cellWidth;
            invalidate();
        }else {
            // Runs once after layout, then removes itself; it re-reads mItems then but keeps the
            // maxRateWidth from this call.
            getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    itemWidth = mItems.isEmpty() ? 0 : getMeasuredWidth() / mItems.size();
                    cellWidth = (((1.0f * itemWidth / 2)) - maxRateWidth - radioFontMargin)* 2;
                    cellWidth = cellWidth < 0 ? 40 : cellWidth;
                    invalidate();
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }
    }

    /**
     * Data for one bar: count sets its height, rate fills the badge, names holds the rows drawn
     * below.
     */
    public static class Item {
        private String name;
        private float count;
        private List<String> names = new ArrayList<>();
        private String rate;

        public Item(String name, int count, String rate){
            this.name = name;
            this.count = count;
            this.rate = checkRate(rate);
            // Splits the name into two-character chunks, the last possibly shorter: "ABCDE" gives
            // "AB", "CD", "E"; a null name throws.
            for (int i = 0; i < name.length(); ) {
                names.add(name.substring(i, Math.min(i+2, name.length())));
                i+=2;
            }
        }

        /**
         * Null or empty gives "", text already containing % is kept, anything else gets %
         * appended: "35" becomes "35%".
         */
        private String checkRate(String rate){
            if(TextUtils.isEmpty(rate)){
                return "";
            }
            if(rate.contains("%")){
                return rate;
            }else{
                return rate + "%";
            }
        }

        public String getName() {
            return name;
        }

        /**
         * Only the stored name changes; the rows drawn under the bar stay as built by the
         * constructor or setNames.
         */
        public void setName(String name) {
            this.name = name;
        }

        public float getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setNames(List<String> names) {
            this.names = names;
        }

        public List<String> getNames() {
            return names;
        }

        public String getRate() {
            return rate;
        }

        /**
         * Stored as given, without the % handling the constructor applies.
         */
        public void setRate(String rate) {
            this.rate = rate;
        }
    }

}
