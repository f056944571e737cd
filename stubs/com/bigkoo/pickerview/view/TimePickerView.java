// Stand-in for com.bigkoo.pickerview.view.TimePickerView (Android-PickerView library): NumberPickers for the chosen fields in an AlertDialog.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * 时间选择器：对话框里按 type 显示年、月、日、时、分、秒的 NumberPicker，按“确定”把选中时间
 * 交给 OnTimeSelectListener。不显示的列沿用 setDate 的值；结果限制在 setRangDate 的范围内。
 */
public class TimePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final String[] UNITS = {"年", "月", "日", "时", "分", "秒"};

    private final Context context;
    private final OnTimeSelectListener listener;
    private final boolean[] type;
    private final Calendar startDate;
    private final Calendar endDate;
    private Calendar date = Calendar.getInstance();

    public TimePickerView(Context context, OnTimeSelectListener listener, boolean[] type,
                          Calendar startDate, Calendar endDate) {
        this.context = context;
        this.listener = listener;
        this.type = type != null && type.length == 6 ? type : new boolean[]{true, true, true, false, false, false};
        this.startDate = startDate;
        this.endDate = endDate;
    }

    /** 打开时选中的时间。 */
    public void setDate(Calendar date) {
        if (date != null) {
            this.date = (Calendar) date.clone();
        }
    }

    public void show() {
        final Calendar initial = clamp((Calendar) date.clone());
        final NumberPicker[] pickers = new NumberPicker[6];
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setGravity(Gravity.CENTER);
        int minYear = startDate != null ? startDate.get(Calendar.YEAR) : 1900;
        int maxYear = endDate != null ? endDate.get(Calendar.YEAR) : 2100;
        // Only the year column follows setRangDate; month, day and time columns keep their full
        // ranges, and a pick outside the range is pulled back to its nearer end by clamp, whereas
        // the library narrows the month and day wheels in the boundary years.
        int[][] ranges = {{minYear, maxYear}, {1, 12}, {1, 31}, {0, 23}, {0, 59}, {0, 59}};
        for (int i = 0; i < 6; i++) {
            if (!type[i]) {
                continue;
            }
            NumberPicker picker = new NumberPicker(context);
            picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            picker.setMinValue(ranges[i][0]);
            picker.setMaxValue(ranges[i][1]);
            int value = initial.get(FIELDS[i]) + (FIELDS[i] == Calendar.MONTH ? 1 : 0);
            picker.setValue(Math.max(ranges[i][0], Math.min(ranges[i][1], value)));
            pickers[i] = picker;
            root.addView(picker);
            TextView unit = new TextView(context);
            unit.setText(UNITS[i]);
            root.addView(unit);
        }
        // 年、月变化时日的上限跟着变
        NumberPicker.OnValueChangeListener fitDays = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fitDayRange(pickers, initial);
            }
        };
        if (pickers[0] != null) {
            pickers[0].setOnValueChangedListener(fitDays);
        }
        if (pickers[1] != null) {
            pickers[1].setOnValueChangedListener(fitDays);
        }
        fitDayRange(pickers, initial);

        final LinearLayout content = root;
        new AlertDialog.Builder(context)
                .setView(root)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        Calendar result = selected(pickers, initial);
                        date = result;
                        if (listener != null) {
                            // The view passed on is the layout of the columns, whereas the library
                            // passes the view given to show(View), which is null after a plain
                            // show().
                            listener.onTimeSelect(result.getTime(), content);
                        }
                    }
                })
                .show();
    }

    /** 把各列的值写进 initial 的副本：先年月（日先置 1 防止跨月），再按当月天数放日。 */
    private Calendar selected(NumberPicker[] pickers, Calendar initial) {
        Calendar result = (Calendar) initial.clone();
        int day = pickers[2] != null ? pickers[2].getValue() : initial.get(Calendar.DAY_OF_MONTH);
        result.set(Calendar.DAY_OF_MONTH, 1);
        if (pickers[0] != null) {
            result.set(Calendar.YEAR, pickers[0].getValue());
        }
        if (pickers[1] != null) {
            result.set(Calendar.MONTH, pickers[1].getValue() - 1);
        }
        result.set(Calendar.DAY_OF_MONTH, Math.min(day, result.getActualMaximum(Calendar.DAY_OF_MONTH)));
        for (int i = 3; i < 6; i++) {
            if (pickers[i] != null) {
                result.set(FIELDS[i], pickers[i].getValue());
            }
        }
        return clamp(result);
    }

    private void fitDayRange(NumberPicker[] pickers, Calendar initial) {
        if (pickers[2] == null) {
            return;
        }
        Calendar month = (Calendar) initial.clone();
        month.set(Calendar.DAY_OF_MONTH, 1);
        if (pickers[0] != null) {
            month.set(Calendar.YEAR, pickers[0].getValue());
        }
        if (pickers[1] != null) {
            month.set(Calendar.MONTH, pickers[1].getValue() - 1);
        }
        pickers[2].setMaxValue(month.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    private Calendar clamp(Calendar calendar) {
        if (startDate != null && calendar.before(startDate)) {
            calendar.setTimeInMillis(startDate.getTimeInMillis());
        }
        if (endDate != null && calendar.after(endDate)) {
            calendar.setTimeInMillis(endDate.getTimeInMillis());
        }
        return calendar;
    }
}
