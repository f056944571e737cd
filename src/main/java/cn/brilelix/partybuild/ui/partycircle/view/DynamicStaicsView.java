/*
 * Draws a bar chart with one evenly spaced bar per item and the item's name broken into
 * two-character lines beneath it; only the first item shows its percentage rate above the bar.
 * setItems copies the items, takes the largest count plus a quarter as the chart maximum, and
 * recomputes each item's horizontal slot. onLayout recomputes the slot and the bar area height
 * when the size changes. onDraw turns each count into a bar height against the maximum, drawing
 * the first bar in full colour and the rest at half alpha.
 */
package cn.brilelix.partybuild.ui.partycircle.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 柱状图view
 */
public class DynamicStaicsView extends View {

    private Paint chartPaint;// 画柱的画笔
    private Paint textPaint;// 画文字的画笔
    private int width;
    private int height;
    private static final int DEFAULT_TEXT_SIZE = 15;
    private static final int DEFAULT_COLOR = Color.argb(255, 142, 162, 223);
    private int mTextSize = DEFAULT_TEXT_SIZE;// 绘制文字的大小
    private List<Item> mItems;
    /**
     * Width of each item's horizontal slot in pixels, or the whole drawable width when there are
     * no items.
     */
    private float range;
    /**
     * Height in pixels that a bar can grow to, from the top margin down to the baseline.
     */
    private int yLength;
    private float radix;
    private float gap;
    private int xMargin;
    private int yTopMargin;
    private int yLineBottomMargin;
    private float textHegith;
    private int cellWidth;
    /**
     * Largest count times 1.25; a bar fills count / yMaxValue of yLength.
     */
    private float yMaxValue;

    public DynamicStaicsView(Context context) {
        this(context, null);
    }

    public DynamicStaicsView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DynamicStaicsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        /*去除硬件加速*/
        this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        // radix and gap feed only the default measured size.
        radix = 90f;
        gap = 30f;
        mItems = new ArrayList<>();
        xMargin = 2;
        yTopMargin = 3;
        yLineBottomMargin = 8;
        cellWidth = 25;

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DynamicStaicsView, defStyleAttr, 0);
        int n = a.getIndexCount();

        for (int i = 0; i < n; i++) {
            int attr = a.getIndex(i);
            switch (attr) {
                // Only the attribute at styleable index 0 is read, as a pixel dimension with 15 px
                // as its default.
                case 0:// 文字大小属性
                    mTextSize = (int) a
                            .getDimension(
                                    attr,
                                    TypedValue.applyDimension(
                                            TypedValue.COMPLEX_UNIT_PX,
                                            DEFAULT_TEXT_SIZE, getResources()
                                                    .getDisplayMetrics()));
                    break;
            }
        }
        a.recycle();

        init(context);
    }

    /**
     * 初始化工具
     */
    private void init(Context context) {
        chartPaint = new Paint();
        chartPaint.setAntiAlias(true);
        chartPaint.setStyle(Paint.Style.FILL);
        chartPaint.setStrokeCap(Paint.Cap.ROUND);
        chartPaint.setColor(Color.LTGRAY);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(mTextSize);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);

        // Line height is taken once here and used for every vertical position in onDraw.
        textHegith = getTextHeight(textPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthResult = 0;
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightResult = 0;
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        switch (widthMode) {
            case MeasureSpec.EXACTLY:
                widthResult = widthSize;
                break;
            case MeasureSpec.AT_MOST:
            case MeasureSpec.UNSPECIFIED:
                // Without an exact size each side becomes (90 + 30 + 10) * 2 = 260 px.
                widthResult = (int) ((radix + gap + 10f) * 2);
                break;
            default:
                break;
        }
        switch (heightMode) {
            case MeasureSpec.EXACTLY:
                heightResult = heightSize;
                break;
            case MeasureSpec.AT_MOST:
            case MeasureSpec.UNSPECIFIED:
                heightResult = (int) ((radix + gap + 10f) * 2);
                break;
            default:
                break;
        }
        setMeasuredDimension(widthResult, heightResult);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (changed) {
            width = getMeasuredWidth();
            height = getMeasuredHeight();
            // Three line heights are kept for text above and below the bars. Example: a height of
            // 260 with an 18 px line gives 260 - 54 - 3 - 8 = 195 px.
            yLength = (int) (height - (textHegith * 3)) - yTopMargin - yLineBottomMargin;
            if (mItems.isEmpty()) {
                range = width - xMargin * 2;
            } else {
                // The division is done in integers before widening to float, so a width of 301
                // with 4 items gives (301 - 4) / 4 = 74 px per slot.
                range = (width - xMargin * 2) / mItems.size();
            }

        }
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float startX;
        float stopX;
        float startY;
        float stopY;
        for (int i = 0; i < mItems.size(); i++) {
            // Slot centres step by range from the left margin; with range 74 the first is at 2 +
            // 37 = 39 and the second at 113.
            float itemCenterX = xMargin + (range / 2f) + (range * i);
            // cellWidth / 2 is integer division, 25 / 2 = 12, so each bar is 24 px wide.
            startX = itemCenterX - cellWidth / 2;
            // Example: counts up to 40 give yMaxValue 50. A count of 40 then leaves the top 20% of
            // yLength empty, and a count of 10 fills 20% of it.
            startY = textHegith + yTopMargin + yLength * (float)(1 - (mItems.get(i).getCount() / yMaxValue));
            stopX = itemCenterX + cellWidth / 2;
            stopY = textHegith + yTopMargin + yLength;
            if(i == 0){
                chartPaint.setColor(DEFAULT_COLOR);
            }else{
                chartPaint.setColor(Color.argb(127, Color.red(DEFAULT_COLOR), Color.green(DEFAULT_COLOR), Color.blue(DEFAULT_COLOR)));
            }

            canvas.drawRect(startX , startY, stopX , stopY, chartPaint);
            // Adds a 1 px strip in the same colour just under the baseline.
            canvas.drawRect(startX , stopY, stopX , stopY + 1f, chartPaint);

            if(i == 0){
                if(StringUtil.isNotEmpty(mItems.get(i).getRate())) {
                    chartPaint.setColor(DEFAULT_COLOR);
                        float progresslieStart = startY + 2 * (startX/2f - xMargin/2);
                        float progresslieStop = stopY;
                        if (progresslieStart > progresslieStop) {
                            progresslieStart = progresslieStop;
                        }
                    textPaint.setColor(DEFAULT_COLOR);
                    textPaint.setTextSize(mTextSize);
                    // The rate is centred over the bar, half a line height above its top.
                    canvas.drawText(mItems.get(i).getRate(), itemCenterX, startY - getTextHeight(textPaint)/2f, textPaint);
                }


            }

            textPaint.setColor(Color.BLACK);
            textPaint.setTextSize(mTextSize);
            List<String> names = mItems.get(i).getNames();
            for(int j = 0; j < names.size(); j++){
                String name = names.get(j);
                // Each two-character chunk goes on its own line, one line height apart, starting
                // below the baseline and the bottom margin.
                canvas.drawText(name, itemCenterX, stopY + yLineBottomMargin + textHegith/2f + textHegith * j + textHegith/4f, textPaint);
            }
        }
    }

    /**
     * 计算文本高度
     */
    private float getTextHeight(Paint p) {
        Paint.FontMetrics fm = p.getFontMetrics();
        float textHegith = (fm.bottom - fm.top);

        return textHegith;
    }

    public void setItems(List<Item> items) {
        mItems.clear();
        mItems.addAll(items);
        yMaxValue = 0f;
        for(Item item : mItems){
            // yMaxValue starts from zero on each call, so it tracks only the current items.
            yMaxValue = Math.max(item.getCount(), yMaxValue);
        }

        // Adds 25% headroom, so a largest count of 40 becomes 50.
        yMaxValue +=  yMaxValue/4f;


        // Repeated here because onLayout recomputes range only when the size changes; it uses the
        // width from the last layout, which is 0 before the first one.
        if (mItems.isEmpty()) {
            range = width - xMargin * 2;
        } else {
            range = (width - xMargin * 2) / mItems.size();
        }
        invalidate();
    }

    public static class Item {
        private List<String> names = new ArrayList<>();
        private String name;
        private float count;
        private String rate;

        public Item(String name, int count, String rate) {
            this.name = name;
            this.count = count;
            this.rate = checkRate(rate);
            // Splits the name into two-character chunks, so ABCDE becomes AB, CD, E, and an empty
            // name gives no chunks.
            for (int i = 0; i < name.length(); i += 2) {
                names.add(name.substring(i, Math.min(i + 2, name.length())));
            }
        }

        /**
         * An empty or null rate becomes an empty string and one already containing % is kept; any
         * other rate gets % appended, so 12 becomes 12%.
         */
        private String checkRate(String rate){
            if(TextUtils.isEmpty(rate)){
                return "";
            }else if(rate.contains("%")){
                return rate;
            }else{
                return rate + "%";
            }
        }

        public String getName() {
            return name;
        }

        /**
         * names is built only in the constructor, so a new name here leaves the drawn lines
         * unchanged.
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

        public void setNames(List<String> names){
            this.names = names;
        }

        public List<String> getNames(){
            return names;
        }

        public String getRate() {
            return rate;
        }

        /**
         * Stores the value as given, without the % step of checkRate.
         */
        public void setRate(String rate) {
            this.rate = rate;
        }

    }
}
