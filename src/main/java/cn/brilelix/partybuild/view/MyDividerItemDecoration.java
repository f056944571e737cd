/*
 * Adds gaps around RecyclerView items and paints dividers into them with one shared paint.
 * getItemOffsets reserves mItemSize pixels plus twice the spacing per item according to the
 * orientation. onDraw then draws solid or dashed lines above items in vertical lists, bars to the
 * right of items in horizontal lists, or a border around each item for any other orientation
 * value. Positions set through setStepPosition, plus refresh headers and load-more footers, get no
 * doubled spacing and no line in vertical lists; grid drawing skips only the header and footer.
 * The paint starts transparent, so lines only show after setDividerColor.
 */
package cn.brilelix.partybuild.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

import com.jcodecraeer.xrecyclerview.ArrowRefreshHeader;
import com.jcodecraeer.xrecyclerview.LoadingMoreFooter;

import java.util.ArrayList;
import java.util.List;

/**
 * recyclerView，divider分隔线
 * mDefaultLineType 定义的线型
 * space 定义的间距
 * mOrientation 分隔线方向
 * mItemSize 分隔线的宽或者高
 * mPaint  主要是分隔线的颜色
 * 可选方法：setDividerColor：分隔线占位颜色，即recyclerView的背景色
 * setSpace：itemView项之间的间距
 * setStepPosition：项不受divider偏移影响的位置，即这些项间不需要分隔线
 * setLineTyoe：分隔线的类型，目前支持实线和虚线。默认为实线
 * @see MyDividerItemDecoration#line line 实线DefaultLineType
 * @see MyDividerItemDecoration#dashed dashed 虚线DefaultLineType
 * @see MyDividerItemDecoration#GRID 类似网格线,适用于GridLayoutManager
 */
public class MyDividerItemDecoration extends RecyclerView.ItemDecoration {
    public final static String line = "LINE";
    public final static String dashed = "DASHED";
    /**
     * Any orientation other than the two LinearLayoutManager values, this one included, selects
     * grid offsets and grid drawing.
     */
    public final static int GRID = 2;
    private String mDefaultLineType = line;
    private int space;
    private Paint mPaint;
    private int mOrientation = LinearLayoutManager.VERTICAL;
    /**
     * Divider thickness of 1 dp, turned into pixels by the constructor; at density 3 it becomes 3
     * px.
     */
    private int mItemSize = 1;
    /**
     * Adapter positions that isStepPos reports as step positions.
     */
    private List<Integer> mPos;
    private Context mContext;

    public MyDividerItemDecoration(Context context, int orientation) {
        this.mOrientation = orientation;
        this.mContext = context;
        mItemSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mItemSize, context.getResources().getDisplayMetrics());
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(Color.TRANSPARENT);
        mPaint.setStyle(Paint.Style.FILL);
        mPos = new ArrayList<>();
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            drawVertical(c, parent);// 绘制竖直方向线条
        } else if (mOrientation == LinearLayoutManager.HORIZONTAL) {
            drawHorizontal(c, parent);// 绘制水平方向线条
        } else {
            drawGrid(c, parent, state);// 绘制类似棋盘格子线
        }
    }

    /**
     * 绘制类似棋盘的格子线
     *
     * @param c
     * @param parent
     * @param state
     */
    private void drawGrid(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int size = parent.getChildCount();
        for (int i = 0; i < size; i++) {
            View child = parent.getChildAt(i);
            if (child instanceof ArrowRefreshHeader || child instanceof LoadingMoreFooter) {
                continue;
            }
            // getX and getY include any translation, so the borders follow animated items.
            float x = child.getX();
            float y = child.getY();
            int w = child.getWidth();
            int h = child.getHeight();
            // 绘制上下左右横竖方向线条
            c.drawLine(x, y, x + w, y, mPaint);
            c.drawLine(x, y, x, y + h, mPaint);
            c.drawLine(x + w, y, x + w, y + h, mPaint);
            c.drawLine(x, y + h, x + w, y + h, mPaint);
        }
        super.onDraw(c, parent, state);
    }

    /**
     * 绘制竖直方向线条
     *
     * @param c
     * @param parent
     */
    private void drawVertical(Canvas c, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getMeasuredWidth() - parent.getPaddingRight();
        final int childSize = parent.getChildCount();
        for (int i = 0; i < childSize; i++) {
            final View child = parent.getChildAt(i);
            //不是item的位置
            if (isStepPos(parent.getChildAdapterPosition(child), child)) {
                continue;
            }
            // Without margins, the gap between items is mItemSize below the previous item plus
            // space*2 above this one. The line therefore sits space pixels below the previous item
            // and space pixels above this one. With space 10 and mItemSize 3 the gap is 23 px and
            // the line covers 10 to 13 px below the previous item.
            int top = child.getTop() - space - mItemSize;
            int bottom = top + mItemSize;
            if (mDefaultLineType.equals(line)) {
                c.drawRect(left, top, right, bottom, mPaint);
            } else {
                // Any line type other than line takes this branch. It draws one path along the top
                // edge with 5 px dashes and 5 px gaps, and its thickness comes from the paint's
                // stroke width, not mItemSize. The stroke style and dash effect stay on the shared
                // paint afterwards.
                mPaint.setStyle(Paint.Style.STROKE);
                Path path = new Path();
                path.moveTo(left, top);
                path.lineTo(right, top);
                PathEffect effects = new DashPathEffect(new float[]{5, 5, 5, 5}, 5);
                mPaint.setPathEffect(effects);
                c.drawPath(path, mPaint);
            }
        }
    }

    /**
     * 绘制水平方向线条
     *
     * @param c
     * @param parent
     */
    private void drawHorizontal(Canvas c, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Each bar starts right after the child and its right margin and spans the padded
            // height; no position is skipped here.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + mItemSize;
            c.drawRect(left, top, right, bottom, mPaint);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (mOrientation == LinearLayoutManager.VERTICAL) {// 垂直方向，则偏移到下方
            // Every item gets mItemSize below it, and only non-step items also get space*2 above,
            // which drawVertical splits evenly around the line.
            outRect.set(0, 0, 0, mItemSize);// 需要分隔线的item，绘制到分隔线下方即可
            if (!isStepPos(position, view)) {
                outRect.top += space * 2;
            }
        } else if (mOrientation == LinearLayoutManager.HORIZONTAL) {// 水平方向，则偏移到右侧
            outRect.set(0, 0, mItemSize, 0);
            if (!isStepPos(position, view)) {
                outRect.right += space * 2;
            }
        } else {// 类似棋盘格子线画法。
            // Grid items get mItemSize on all sides, plus space*2 on top and right unless skipped.
            outRect.set(mItemSize, mItemSize, mItemSize, mItemSize);
            if (!isStepPos(position, view)) {
                outRect.top += space * 2;
                outRect.right += space * 2;
            }
        }
    }

    /**
     * 分割线条间距
     *
     * @return
     */
    public MyDividerItemDecoration setSpace(int space) {
        this.space = space;
        return this;
    }

    public MyDividerItemDecoration setDividerColor(int color) {
        mPaint.setColor(color);
        return this;
    }

    /**
     * 添加指定条目为非分割线条目
     *
     * @return
     */
    public MyDividerItemDecoration setStepPosition(int... pos) {
        // Replaces any earlier positions instead of adding to them; with no arguments it clears
        // them.
        mPos.clear();
        for (int i : pos) {
            mPos.add(i);
        }
        return this;
    }

    public MyDividerItemDecoration setLineTyoe(String lineTyoe) {
        mDefaultLineType = lineTyoe;
        return this;
    }

    /**
     * 是否是非item条目
     *
     * @param pos
     * @return
     */
    private boolean isStepPos(int pos, View child) {
        // True for a listed adapter position or for a refresh header or load-more footer view.
        return mPos.contains(pos) || isEspecialItemView(child);
    }

    /**
     * 判断是否是特殊的View、比如ArrowRefreshHeader或LoadingMoreFooter作为的ItemView的时候不添加分割线
     *
     * @param view
     * @return
     */
    private boolean isEspecialItemView(View view) {
        return (view instanceof ArrowRefreshHeader) || (view instanceof LoadingMoreFooter);
    }
}
