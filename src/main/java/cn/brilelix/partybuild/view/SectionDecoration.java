/*
 * Item decoration that leaves a gap above each item that starts a new group and paints a band with
 * the group's title in that gap. The group text comes from DecorationCallback by adapter position.
 * getItemOffsets and onDraw both use isHeader, so the band that is painted always sits in exactly
 * the space that was reserved. onDraw looks only at the children on screen and skips the refresh
 * header and load-more footer views.
 */
package cn.brilelix.partybuild.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.view.View;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.util.DensityUtil;

import com.jcodecraeer.xrecyclerview.ArrowRefreshHeader;
import com.jcodecraeer.xrecyclerview.LoadingMoreFooter;

/**
 * 自定义Decoration
 */
public class SectionDecoration extends RecyclerView.ItemDecoration {
    private int topHead;
    private DecorationCallback callback;
    private TextPaint textPaint;
    private Paint paint;
    private Paint.FontMetrics fontMetrics;
    private Context mContext;

    public SectionDecoration(Context context, DecorationCallback callback) {
        this.callback = callback;
        mContext=context;
        paint = new Paint();
        paint.setColor(ContextCompat.getColor(context,R.color.colorEeedf2));
        textPaint = new TextPaint();
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textPaint.setFakeBoldText(false);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(DensityUtil.sp2px(context,16));
        textPaint.setColor(0xFF000000);
        textPaint.setTextAlign(Paint.Align.LEFT);
        fontMetrics = textPaint.getFontMetrics();
        // Band height is the text's full font height plus 20px; for a font height of 44px, topHead
        // is 64.
        topHead= (int) (fontMetrics.bottom-fontMetrics.top)+20;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int num = parent.getChildAdapterPosition(view);
        if (isHeader(num)) {
            // Every other item gets no top gap, so grouped rows sit directly against each other.
            outRect.top = topHead;
        } else {
            outRect.top = 0;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();
        // 不去循环所有，只显示屏幕可见item
        final int childCount = parent.getChildCount(); //可见item
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            // These refresh and loading rows have no group text, so no band is drawn for them.
            if (child instanceof ArrowRefreshHeader || child instanceof LoadingMoreFooter) continue;
            int num = parent.getChildAdapterPosition(child);
            String word = callback.getData(num);

            if (isHeader(num)) {
                // bot holds the band's upper edge and top its lower edge, so the band fills the
                // topHead gap that getItemOffsets reserved above the child.
                float bot = child.getTop() - topHead;
                float top = child.getTop();
                Rect clipRect = new Rect(left, (int) bot, right, (int) top);
                c.drawRect(clipRect, paint);
                // Baseline that centers the glyph box vertically in the band; fontMetrics.top is
                // negative, so with a band from 100 to 164, top -38 and bottom 10, the baseline is
                // (264 - 10 + 38) / 2 = 146.
                float mid=(clipRect.bottom+clipRect.top-fontMetrics.bottom-fontMetrics.top)/2;
                textPaint.setTextAlign(Paint.Align.LEFT);
                c.drawText(word,  DensityUtil.dip2px(mContext,12), mid, textPaint);
            }
        }
    }


    /**
     * 判断item是否为header
     */
    private boolean isHeader(int num) {
        // Position 1, not 0, is always a header. At position 0 the callback is asked for position
        // -1, so it must accept that.
        if (num == 1) {
            return true;
        } else {
            String word = callback.getData(num - 1);
            String word1 = callback.getData(num);
            // A null text on either side means the item is not a header.
            return word != null && word1 != null && !word.equals(word1);
        }
    }

    public interface DecorationCallback {
        String getData(int num);
    }
}
