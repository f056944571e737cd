/*
 * Tints the status bar on creation with the primary dark color at full alpha, on Android Lollipop
 * and later.
 */
package cn.brilelix.partybuild.ui.base.activity;

import android.annotation.TargetApi;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import cn.brilelix.partybuild.R;

public class BaseThemeActivity extends BaseActivity {

    protected static final int COLOR_ALPHA = 255;
    private static final int INVALID_VAL = -1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStausBar(COLOR_ALPHA);
    }

    public void setStausBar(int alpha) {
        // The resource id is resolved to a color, and its red, green and blue parts are recombined
        // with the given alpha. For example, alpha 128 gives half transparency.
        int colorRes = R.color.red_color_primary_dark;
        colorRes =  ContextCompat.getColor(this, colorRes);
        int color = Color.argb(alpha, Color.red(colorRes),
                Color.green(colorRes), Color.blue(colorRes));
        compat(color);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void compat(int statusColor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Opaque white equals -1, so it matches INVALID_VAL and cannot be applied through this
            // method.
            if (statusColor != INVALID_VAL) {
                getWindow().setStatusBarColor(statusColor);
            }
        }
    }
}
