/*
 * Shows list items one row at a time in a ViewFlipper. Each row is inflated from a layout and
 * filled by a ViewDataAdapter, then startFling sets the slide animations and automatic flipping.
 */
package cn.brilelix.partybuild.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ViewFlipper;

import cn.brilelix.partybuild.R;

import java.util.List;

public class MarqueeView extends ViewFlipper{

    private Activity cxt;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The cast means this view must be created with an Activity context, whose inflater builds
        // the rows.
        cxt = (Activity) context;
    }

    public void setChildViews(List<? extends Object> listViews, int layoutId, ViewDataAdapter adapter) {
        for (int i=0;i<listViews.size();i++) {
            // Rows are only added for positions without a child, so a second call adds just the
            // extra items and leaves existing rows with their old data.
            if (getChildAt(i) == null) {
                View view = cxt.getLayoutInflater().inflate(
                        layoutId, null);
                adapter.setViews(view, listViews.get(i));
                addView(view);
            }
        }

    }

    public void startFling() {
        setInAnimation(cxt, R.anim.anim_bottom_in);
        setOutAnimation(cxt, R.anim.anim_top_out);
        setFlipInterval(3000); // 设置动画间隔时间
        // Auto start begins flipping every 3000 ms once the view is attached to a window.
        setAutoStart(true);
    }

    /**
     *
     * 类描述：动画View赋值适配
     */
    public interface ViewDataAdapter{
        public void setViews(View v,Object data);
    }
}
