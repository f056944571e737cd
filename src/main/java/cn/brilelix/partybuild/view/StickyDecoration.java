/*
 * Item decoration that reserves a topHead band above the first item of each group and, in
 * onDrawOver, draws the group title centered in that band on top of the list. Items whose group
 * text is empty get no reserved band. The band of the top visible group stays pinned at the top
 * edge and is pushed upward by the last item of that group as it scrolls away. The group text
 * comes from DecorationCallback by adapter position.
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
import android.text.TextUtils;
import android.view.View;

import cn.brilelix.partybuild.R;

/**
 * 自定义Decoration
 *
 */
public class StickyDecoration extends RecyclerView.ItemDecoration {
    private int topHead;
    private DecorationCallback callback;
    private TextPaint textPaint;
    private Paint paint;

    public StickyDecoration(Context context, DecorationCallback callback) {
        this.callback = callback;
        paint = new Paint();
        paint.setColor(ContextCompat.getColor(context, R.color.bgcolor));
        textPaint = new TextPaint();
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textPaint.setFakeBoldText(false);
        textPaint.setAntiAlias(true);
        // Text size is given in raw pixels, unlike topHead, which comes from a dimension resource.
        textPaint.setTextSize(40);
        textPaint.setColor(0xFF000000);
        textPaint.setTextAlign(Paint.Align.LEFT);
        topHead = context.getResources().getDimensionPixelSize(R.dimen.dp20);
        this.callback = callback;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int num = parent.getChildAdapterPosition(view);
        // Returns without setting outRect, so the item keeps whatever offset super left for it.
        if (TextUtils.isEmpty(callback.getData(num))){
            return;
        }
        if (num == 0 || isHeader(num)) {
            outRect.top = topHead;
        } else {
            outRect.top = 0;
        }
    }
    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(canvas, parent, state);

        final int childCount = parent.getChildCount(); //可见item
        int itemCount = state.getItemCount();
        final int left = parent.getLeft() + parent.getPaddingLeft();
        final int right = parent.getRight() - parent.getPaddingRight();

        // Text of the previous visible child, used to draw only one band per run of equal texts on
        // screen.
        String preGroupData = null;
        View child;
        int num;
        String groupData, nextGroupData;
        for (int i = 0; i < childCount; i++) {
            child = parent.getChildAt(i);
            num = parent.getChildAdapterPosition(child);
            groupData = callback.getData(num);
            nextGroupData = callback.getData(num);

            // 不是“无数据”并且与上一组的数据不一样
            if (!TextUtils.isEmpty(nextGroupData) && !TextUtils.equals(nextGroupData, preGroupData) && !TextUtils.isEmpty(groupData)) {
                int viewBottom = child.getBottom();
                // Lower edge of the band; it never goes above topHead, so the first visible
                // group's band stays pinned at the top even when its item has scrolled partly off.
                float top = Math.max(topHead, child.getTop());
                if (num + 1 < itemCount) {
                    // When the next position starts another group and this child's bottom has
                    // passed the pinned line, the band follows that bottom. For example, with
                    // topHead 60 and a child bottom of 40, the band spans -20 to 40 and slides out
                    // of view.
                    if (!nextGroupData.equals(callback.getData(num + 1)) && viewBottom < top) {
                        top = viewBottom;
                    }
                }
                Rect clipRect = new Rect(left, (int) top - topHead, right, (int) top);
                canvas.drawRect(clipRect, paint);
                Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
                // Same baseline centering as in SectionDecoration, here with the text centered
                // horizontally as well.
                float mid = (clipRect.bottom + clipRect.top - fontMetrics.bottom - fontMetrics.top) / 2;
                textPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(groupData, clipRect.centerX(), mid, textPaint);
            }
            // Updated for every child, including children with empty text.
            preGroupData = nextGroupData;
        }
    }

    /**
     * 判断item是否为header
     */
    private boolean isHeader(int position) {
        if (position == 0) {
            return true;
        } else {
            // The callback must return a non-null text for position - 1, since equals is called on
            // it.
            return !callback.getData(position - 1).equals(callback.getData(position));
        }
    }

    public interface DecorationCallback {
        String getData(int num);
    }
}
