/*
 * Draws a left-hand timeline gutter for a RecyclerView. A date label sits beside the first item of
 * each run of equal dates, and for years other than the current one a larger year label sits above
 * the first item of that year. getItemOffsets reserves the gutter width and the extra top space,
 * and onDraw paints a white background and the labels into that space. Both rely on the callback
 * returning, for each adapter position, a year string at index 0 and a date string at index 1.
 */
package cn.brilelix.partybuild.ui.partycircle.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.util.DensityUtil;

import java.util.Calendar;

/**
 * 按年份和日期绘制分组标题的装饰
 */

public class ComplexSectionDecoration extends RecyclerView.ItemDecoration {

    /**
     * 分隔条画笔
     */
    private Paint paint;
    /**
     * 文字画笔
     */
    private TextPaint textPaint;
    /**
     * 字体尺寸
     */
    private int defaultSize = 13;
    /**
     * 文字画笔metrics
     */
    private Paint.FontMetrics fontMetrics;
    /**
     * 顶上的文字标题高度
     */
    private int topHead;
    /**
     * 文字左边留白
     */
    private int marginLeft = 10;

    /**
     * 时间的文字显示宽度
      */
    private float fontWidth;

    private Context mContext;

    private DecorationCallback callback;

    /**
     * Current calendar year as text, read once at construction; items of that year never get a
     * year header.
     */
    private String curYear;

    public ComplexSectionDecoration(Context context, DecorationCallback callback) {
        this.callback = callback;
        this.mContext = context;
        paint = new Paint();
        paint.setColor(ContextCompat.getColor(context, R.color.colorYellow));
        /*设置画笔*/
        textPaint = new TextPaint();
        textPaint.setFakeBoldText(false);//不加粗
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(DensityUtil.sp2px(mContext, defaultSize));
        textPaint.setColor(Color.BLACK);
        textPaint.setTextAlign(Paint.Align.LEFT);
        fontMetrics = textPaint.getFontMetrics();

        // Header height is the font's line height plus 20 px of padding.
        topHead = (int) (fontMetrics.bottom - fontMetrics.top) + 20;
        // The gutter width is the width of a sample month-and-day string at the default 13 sp
        // size, and later scaling measures every label against it.
        fontWidth = getTextWidth("11月11日");

        curYear =  "" + Calendar.getInstance().get(Calendar.YEAR);

    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view); // RecyclerView中获取到正确的位置
        outRect.left = (int) fontWidth + marginLeft;
        // Example: with an 18 px line height a year header gets 58 px of top space (18 + 20 + 20),
        // while a date header gets only 20.
        if (isYearHeader(position)) {
            outRect.top = topHead + 20;
        } else if (isDateHeader(position)) {
            outRect.top = 20;
        } else {
            outRect.top = 0;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        c.drawColor(Color.WHITE);
        int __left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();
        View child;
        int position;
        for (int i = 0; i < childCount; i++) {
            child = parent.getChildAt(i);
            position = parent.getChildAdapterPosition(child);
            String year = callback.getData(position)[0];
            if (isYearHeader(position)) {
                year = year + "年";
                //年份文字
                textPaint.setTextSize(DensityUtil.sp2px(mContext, defaultSize));
                // The size is reset to 13 sp before measuring, so the ratio is taken at the same
                // size as fontWidth. Text width grows roughly in step with size, so the label ends
                // near 1.25 times the gutter width. Example: a 60 px gutter and a 48 px label give
                // 60 / 48 * 1.25 = 1.5625, about 20 sp.
                float scaleW = fontWidth / getTextWidth(year) * 1.25f;
                textPaint.setTextSize(DensityUtil.sp2px(mContext, defaultSize * scaleW));
                /*设置文字颜色*/
                textPaint.setColor(Color.BLACK);

                float baseline;
                // The year is drawn in the topHead band just above the child that getItemOffsets
                // left free, with the baseline at the band's midpoint.
                float topD = child.getTop() - topHead;
                float topL = child.getTop();
                Rect rect = new Rect(__left, (int) topD, right, (int) topL);
                baseline = (rect.bottom + rect.top) / 2;
                textPaint.setTextAlign(Paint.Align.LEFT);
                c.drawText(year, marginLeft + __left, baseline, textPaint);
            }
            String date = callback.getData(position)[1];
            //显示文字
            if (TextUtils.isEmpty(date)) {
                // Items with an empty date get no date label.
                continue;
            }
            if (isDateHeader(position)) {
                //日期文字
                textPaint.setTextSize(DensityUtil.sp2px(mContext, defaultSize));
                textPaint.setTextAlign(Paint.Align.LEFT);
                /*计算文字baseline*/
                float top = child.getTop();
                /*微调*/
                if ("今天".equals(date)){
                    top += 10;
                }
                float bottom = top + topHead;
                Rect rect = new Rect(__left, (int) top, (int) (__left + fontWidth), (int) bottom);
                Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
                // Subtracting the font's top and bottom metrics from the band edges centres the
                // glyphs vertically in the band.
                float baseline = (rect.bottom + rect.top - fontMetrics.bottom - fontMetrics.top) / 2;
                if ("今天".equals(date) || "昨天".equals(date)){
                    // These two fixed words are scaled to fill the whole gutter width.
                    float scaleH = fontWidth / getTextWidth(date);
                    textPaint.setTextSize(DensityUtil.sp2px(mContext, defaultSize * scaleH));
                    c.drawText(date, marginLeft, baseline, textPaint);
                }else {
                    // Other dates are expected as month, 月, day, 日; for 3月15日 the day is 15 and
                    // the month part is 3月. The day takes half the gutter. The month is fitted
                    // into the other half minus a 3 px gap and drawn after the day. Both sit 10 px
                    // below the computed baseline.
                    String day = date.substring(date.indexOf("月")+1,date.indexOf("日"));
                    float scaleD = (fontWidth/2) / getTextWidth(day);
                    textPaint.setTextSize(DensityUtil.sp2px(mContext, defaultSize * scaleD));
                    float dayWidth = getTextWidth(day);
                    c.drawText(day, marginLeft, baseline + 10, textPaint);

                    textPaint.setTextSize(DensityUtil.sp2px(mContext, defaultSize));
                    String month = date.substring(0,date.indexOf("月")+1);
                    float scaleM = ((fontWidth/2) - 3) / getTextWidth(month);
                    textPaint.setTextSize(DensityUtil.sp2px(mContext, defaultSize * scaleM));

                    c.drawText(month, marginLeft + dayWidth + 3, baseline + 10, textPaint);//10为下移位置
                }
            }
        }
    }

    private boolean isDateHeader(int position) {
        if (position == 0) {
            return true;
        }
        // The previous position's date must be non-null, since equals is called on it.
        String name = callback.getData(position - 1)[1];
        return !name.equals(callback.getData(position)[1]);
    }

    private boolean isYearHeader(int position) {
        // Checked first, so a year header can appear only for years other than the current one.
        if(curYear.equals(callback.getData(position)[0])){
            return false;

        }else{

            if (position == 0) {
                return true;
            }
            String year = callback.getData(position - 1)[0];
            return !year.equals(callback.getData(position)[0]);
        }
    }

    private float getTextWidth(String text) {
        return textPaint.measureText(text, 0, text.length());
    }

    public interface DecorationCallback {
        /**
         *
         * @param pos adapter position
         * @return Tag first is Year , Second is Date
         */
        String[] getData(int pos);
    }
}
