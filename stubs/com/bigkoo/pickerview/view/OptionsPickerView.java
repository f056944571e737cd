// Stand-in for com.bigkoo.pickerview.view.OptionsPickerView (Android-PickerView library): a NumberPicker in an AlertDialog.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 一级选项选择器：对话框里一个 NumberPicker，按“确定”把选中的下标交给 OnOptionsSelectListener。
 * 每项显示的文字：CharSequence 本身，或条目的 getPickerViewText()，否则 toString()。
 */
public class OptionsPickerView<T> {
    private final Context context;
    private final OnOptionsSelectListener listener;
    private List<T> options1Items = new ArrayList<>();
    private int option1;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** 一级选项；选中位置回到第一项。 */
    public void setPicker(List<T> optionsItems) {
        options1Items = optionsItems == null ? new ArrayList<T>() : optionsItems;
        option1 = 0;
    }

    public void show() {
        final NumberPicker picker = new NumberPicker(context);
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        picker.setWrapSelectorWheel(false);
        final int count = options1Items.size();
        if (count > 0) {
            String[] labels = new String[count];
            for (int i = 0; i < count; i++) {
                labels[i] = label(options1Items.get(i));
            }
            picker.setMinValue(0);
            picker.setMaxValue(count - 1);
            picker.setDisplayedValues(labels);
            picker.setValue(Math.min(option1, count - 1));
        }
        new AlertDialog.Builder(context)
                .setView(picker)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // 没有选项时不回调
                        if (count == 0) {
                            return;
                        }
                        option1 = picker.getValue();
                        if (listener != null) {
                            // This stub has one level, so options2 and options3 are always 0,
                            // whereas the library also offers two- and three-level pickers; the
                            // view passed on is the NumberPicker, where the library passes the
                            // view given to show(View).
                            listener.onOptionsSelect(option1, 0, 0, picker);
                        }
                    }
                })
                .show();
    }

    /**
     * Any item with a public no-argument getPickerViewText() is read through reflection, whereas
     * the library takes that text only from items implementing its IPickerViewData interface.
     */
    private static String label(Object item) {
        if (item == null) {
            return "";
        }
        if (item instanceof CharSequence) {
            return item.toString();
        }
        try {
            Method method = item.getClass().getMethod("getPickerViewText");
            return String.valueOf(method.invoke(item));
        } catch (Exception e) {
            return item.toString();
        }
    }
}
