package cn.brilelix.partybuild.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

/**
 * 弹出窗口: 显示调用者给出的内容布局。窗口可获取焦点，点击窗口外部或按返回键即关闭，
 * 关闭时回调 setOnDismissListener 设置的监听。内容里的列表和点击由调用者自己处理。
 */
public class ViewPopupWindow extends PopupWindow {

    /**
     * @param contentView 显示的内容
     * @param width       宽，如 ViewGroup.LayoutParams.WRAP_CONTENT / MATCH_PARENT
     * @param height      高
     */
    public ViewPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height, true);
        // A background is needed for outside touches and the back key to close the window.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setTouchable(true);
        setFocusable(true);
    }
}
