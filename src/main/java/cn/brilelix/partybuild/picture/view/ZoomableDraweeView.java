/*
 * SimpleDraweeView that draws its image through a private Matrix. onTouchEvent feeds each event to
 * a scale detector and a gesture detector, whose callbacks scale, pan or reset mMatrix and then
 * invalidate. onDraw applies the matrix before the normal drawing. The scale is read back from the
 * matrix, kept between MIN_SCALE and MAX_SCALE, and fixTranslation keeps a zoomed image covering
 * the view. Parent interception is off while zoomed or multi-touch.
 */
package cn.brilelix.partybuild.picture.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewParent;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 可缩放的图片: 双指缩放, 放大后单指拖动, 双击在原始大小和放大之间切换, 单击回调 OnClickListener.
 * 放大时不让外层 (如 ViewPager) 拦截触摸.
 */
public class ZoomableDraweeView extends SimpleDraweeView {

    /** 最小, 最大和双击时的缩放比例 */
    public static final float MIN_SCALE = 1f;
    public static final float MAX_SCALE = 4f;
    public static final float DOUBLE_TAP_SCALE = 2f;

    private final Matrix mMatrix = new Matrix();
    private final float[] mValues = new float[9];
    private ScaleGestureDetector mScaleDetector;
    private GestureDetector mGestureDetector;
    /**
     * This is the nested interface, not View's; once set, single taps go to it instead of
     * performClick.
     */
    private OnClickListener mOnClickListener;

    public ZoomableDraweeView(Context context) {
        super(context);
        init(context);
    }

    public ZoomableDraweeView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
        init(context);
    }

    public ZoomableDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ZoomableDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomTo(getScale() * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down lets GestureDetector go on to report taps, double taps
                // and scrolls.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mOnClickListener != null) {
                    mOnClickListener.onClick();
                    return true;
                }
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Any zoom above 1 snaps back; at 1 the image zooms to 2x around the tapped point.
                if (getScale() > MIN_SCALE) {
                    setRecoverState();
                } else {
                    zoomTo(DOUBLE_TAP_SCALE, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // At original size a drag is left unhandled, so the image cannot be panned.
                if (getScale() <= MIN_SCALE) {
                    return false;
                }
                mMatrix.postTranslate(-distanceX, -distanceY);
                fixTranslation();
                invalidate();
                return true;
            }
        });
    }

    /**
     * 加载图片并回到原始大小
     */
    public void load(Uri uri) {
        // Resetting first keeps a new image from inheriting the old zoom.
        setRecoverState();
        setController(Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setOldController(getController())
                .setAutoPlayAnimations(true)
                .build());
    }

    /**
     * 回到原始大小和位置
     */
    public void setRecoverState() {
        mMatrix.reset();
        invalidate();
    }

    /** 当前缩放比例, 1 为原始大小 */
    public float getScale() {
        mMatrix.getValues(mValues);
        // Every postScale uses equal x and y factors, so MSCALE_X stands for both axes.
        return mValues[Matrix.MSCALE_X];
    }

    /** 以 (focusX, focusY) 为中心缩放到 scale, 限制在 MIN_SCALE 到 MAX_SCALE 之间 */
    public void zoomTo(float scale, float focusX, float focusY) {
        // The clamped target is reached by scaling by target / current around the focus: at 3x a
        // pinch asking for 6 is cut to 4, a factor of 4/3. Reaching 1 resets the matrix, which
        // drops any leftover translation.
        float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale));
        float factor = target / getScale();
        mMatrix.postScale(factor, factor, focusX, focusY);
        if (target <= MIN_SCALE) {
            mMatrix.reset();
        }
        fixTranslation();
        invalidate();
    }

    /** 放大后不让图片边缘离开控件边缘 */
    private void fixTranslation() {
        // Maps the view bounds through the matrix to find where the image now lies, then closes a
        // gap at the left or top, or else at the right or bottom. The scale is at least 1, so
        // closing one side never opens the other. At 2x on a 500 px view, a rect from 100 to 1100
        // shifts by -100.
        RectF rect = new RectF(0, 0, getWidth(), getHeight());
        mMatrix.mapRect(rect);
        float dx = 0, dy = 0;
        if (rect.left > 0) {
            dx = -rect.left;
        } else if (rect.right < getWidth()) {
            dx = getWidth() - rect.right;
        }
        if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < getHeight()) {
            dy = getHeight() - rect.bottom;
        }
        mMatrix.postTranslate(dx, dy);
    }

    /** 图片当前的变换 (副本) */
    public Matrix getZoomMatrix() {
        return new Matrix(mMatrix);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int saveCount = canvas.save();
        // save/restore keeps the zoom transform from leaking into later drawing on this canvas.
        canvas.concat(mMatrix);
        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        ViewParent parent = getParent();
        if (parent != null) {
            // Interception is blocked while zoomed or while more than one finger is down, so a
            // parent pager cannot take over a pinch; at 1x with one finger the parent may take
            // swipes.
            boolean zooming = getScale() > MIN_SCALE || event.getPointerCount() > 1;
            parent.requestDisallowInterceptTouchEvent(zooming);
        }
        return true;
    }

    public void setOnClickListener(OnClickListener listener) {
        mOnClickListener = listener;
    }

    /**
     * 单击图片的回调
     */
    public interface OnClickListener {
        void onClick();
    }
}
