/*
 * Draws a horizontal row of five-pointed stars and fills each one fully, by half, or only as an
 * outline, according to a fractional selected count. The constructor reads the styled attributes,
 * converts the star size from dp to pixels and then prepares the paint in init, so size is already
 * in pixels when onMeasure and onDraw use it. onDraw moves the canvas origin to each star's center
 * in turn and picks one of three draw routines, which build their outlines from getCompletePath or
 * getHalfPath. setSelNum changes the count and requests a redraw.
 */
package cn.brilelix.partybuild.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.util.DensityUtil;

/**
 * 五角星对应部分涂色
 */
public class MyRatingBar extends View {
    private int starAllNum = 5;//默认为5颗星
    private float starSelNum;//选中的星星的总个数
    private int space = 15;//星星之间的间距 默认为15
    /**
     * After the constructor this is in pixels and is the outer radius of each star, so each star
     * is 2 * size wide and tall.
     */
    private int size = 20;//星星的大小默认为20
    private int color = Color.WHITE;//默认显示白色
    private Paint paint;

    public MyRatingBar(Context context) {
        this(context, null);
    }

    public MyRatingBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyRatingBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.RatingBarView, defStyleAttr, 0);
        int n = ta.getIndexCount();
        // getIndexCount lists only the attributes actually set, so any attribute left out keeps
        // the field's default above.
        for (int i = 0; i < n; i++) {
            int attr = ta.getIndex(i);
            switch (attr) {
                case R.styleable.RatingBarView_numAll:
                    starAllNum = ta.getInteger(attr, 5);
                    break;
                case R.styleable.RatingBarView_selColor:
                    color = ta.getColor(attr, Color.WHITE);
                    break;
                case R.styleable.RatingBarView_selNum:
                    starSelNum = ta.getFloat(attr, 0);
                    break;

                case R.styleable.RatingBarView_size:
                    size = ta.getInteger(attr, 20);
                    break;
                case R.styleable.RatingBarView_space:
                    space = ta.getInteger(attr, 10);
                    break;
                default:
                    break;
            }
        }
        ta.recycle();
        // Only size is converted from dp; space is used as a raw pixel count in onMeasure and
        // onDraw.
        size=DensityUtil.dip2px(context,size);
        init();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // The measure specs are ignored. For example, 5 stars with size 40px and space 15 give a
        // width of 40*2*5 + 15*4 = 460 and a height of 80.
        setMeasuredDimension(size * 2 * starAllNum + space * (starAllNum - 1), size * 2);

    }

    private void init() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(2);
        paint.setColor(color);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Moves the origin to the center of the first star, since the star paths are built around
        // (0, 0).
        canvas.translate(size, size);
        for (int i = 0; i < starAllNum; i++) {
            // The outer points lie at 0, 72, 144, 216 and 288 degrees; turning by -18 brings the
            // 288 point to 270, which is straight up on the y-down canvas.
            canvas.rotate(-18);
            // With starSelNum 2.5, stars 0 and 1 pass here (1 <= 1.5), star 2 is half filled
            // because 5 >= 5, and star 3 fails both tests because 5 < 7, so it is empty.
            if (i <= starSelNum - 1) {
                drawCompleteStar(canvas);
            } else if (starSelNum * 2 >= 2 * i + 1) {
                drawHalfStar(canvas);
            } else {
                drawEmptyStar(canvas);
            }

            // Undoes the tilt so that the next translate runs along the horizontal row.
            canvas.rotate(18);
            if (i != starAllNum - 1) {
                canvas.translate(size * 2 + space, 0);//移动绘制的圆心坐标
            }
        }
    }

    private void drawCompleteStar(Canvas canvas) {
        Path completePath = getCompletePath(size);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawPath(completePath, paint);
    }

    private void drawHalfStar(Canvas canvas) {
        // The outline is traced at size - 1, so the 2px stroke centered on it reaches out to about
        // the same radius as a filled star.
        Path completePath = getCompletePath(size - 1);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(completePath, paint);
        Path halfPath = getHalfPath(size);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawPath(halfPath, paint);

    }

    private void drawEmptyStar(Canvas canvas) {
        Path completePath = getCompletePath(size - 1);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(completePath, paint);
    }

    //画半颗星星的路径，连接 288 108 144 180 216 252 度方向上的顶点
    private Path getHalfPath(float r) {
        Path path = new Path();
        // Inner radius of the star's notches; for r = 40 it is about 6.7 + 40 * 0.309 / 0.809,
        // which is roughly 21.9.
        float r2 = r / 6 + r * sin(18) / sin(126);
        path.moveTo(cos(288) * r, sin(288) * r);
        path.lineTo(cos(108) * r2, sin(108) * r2);
        path.lineTo(cos(144) * r, sin(144) * r);

        path.lineTo(cos(180) * r2, sin(180) * r2);
        path.lineTo(cos(216) * r, sin(216) * r);

        path.lineTo(cos(252) * r2, sin(252) * r2);
        path.close();
        return path;
    }

    private Path getCompletePath(float r) {
        Path path = new Path();
        float r2 = r / 6 + r * sin(18) / sin(126);
        path.moveTo(cos(0) * r, sin(0) * r);
        path.moveTo(cos(0) * r, sin(0) * r);

        // Alternates the outer radius r at multiples of 72 degrees with the inner radius r2 at the
        // odd multiples of 36 between them, giving ten corners.
        path.lineTo(cos(36) * r2, sin(36) * r2);
        path.lineTo(cos(72) * r, sin(72) * r);

        path.lineTo(cos(108) * r2, sin(108) * r2);
        path.lineTo(cos(144) * r, sin(144) * r);

        path.lineTo(cos(180) * r2, sin(180) * r2);
        path.lineTo(cos(216) * r, sin(216) * r);

        path.lineTo(cos(252) * r2, sin(252) * r2);
        path.lineTo(cos(288) * r, sin(288) * r);

        path.lineTo(cos(324) * r2, sin(324) * r2);
        path.close();
        return path;
    }

    /**
     * Takes degrees, converts them to radians and narrows the result to float for the Path calls.
     */
    private float cos(int a) {
        return (float) Math.cos(a * Math.PI / 180.0);
    }

    private float sin(int a) {
        return (float) Math.sin(a * Math.PI / 180.0);
    }

    public void setSelNum(float starSelNum) {
        this.starSelNum = starSelNum;
        // The number of stars is unchanged, so only a redraw is needed and no new measure.
        invalidate();
    }
}
