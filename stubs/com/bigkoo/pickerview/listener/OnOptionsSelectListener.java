// Stand-in for com.bigkoo.pickerview.listener.OnOptionsSelectListener (Android-PickerView library).
package com.bigkoo.pickerview.listener;

import android.view.View;

/**
 * 选项选择器确定后回调：三级选项的下标（只用一级时后两个为 0）。
 */
public interface OnOptionsSelectListener {

    void onOptionsSelect(int options1, int options2, int options3, View v);
}
