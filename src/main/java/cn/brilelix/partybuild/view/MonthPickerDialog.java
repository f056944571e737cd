/*
 * Builds a DatePickerDialog that hides the day wheel in spinner mode and keeps its title on the
 * chosen year and month. The constructor turns off the calendar view, walks the picker's views to
 * hide the day NumberPicker and sets the first title. Each onDateChanged refreshes the title after
 * the base class has handled the change.
 */
package cn.brilelix.partybuild.view;

import android.app.DatePickerDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.NumberPicker;

/**
 * 年月选择对话框: 隐藏了"日"的 DatePickerDialog，标题显示所选的"yyyy年M月"。
 * 回调仍是 OnDateSetListener(year, month 从 0 开始, dayOfMonth)。
 * 传 AlertDialog.THEME_HOLO_LIGHT 之类的滚轮主题时才有可隐藏的滚轮。
 */
public class MonthPickerDialog extends DatePickerDialog {

    public MonthPickerDialog(Context context, int theme, OnDateSetListener listener,
                             int year, int monthOfYear, int dayOfMonth) {
        super(context, theme, listener, year, monthOfYear, dayOfMonth);
        getDatePicker().setCalendarViewShown(false);
        hideSpinners(getDatePicker(), true, false);
        updateTitle(year, monthOfYear);
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int month, int dayOfMonth) {
        super.onDateChanged(view, year, month, dayOfMonth);
        updateTitle(year, month);
    }

    private void updateTitle(int year, int month) {
        // month is zero-based, so month 0 is shown as 1月.
        setTitle(year + "年" + (month + 1) + "月");
    }

    /**
     * 隐藏 DatePicker 滚轮模式下的"日"或"月"滚轮。
     * 按取值区分: 月滚轮带显示文字，年滚轮的取值为年份(≥1000)，其余为日滚轮。
     */
    static void hideSpinners(View view, boolean hideDay, boolean hideMonth) {
        if (view instanceof NumberPicker) {
            NumberPicker picker = (NumberPicker) view;
            // Wheels are told apart by content rather than by id: a month wheel has displayed
            // names, a year wheel's maximum is at least 1000, and anything else counts as the day.
            boolean isMonth = picker.getDisplayedValues() != null;
            boolean isYear = !isMonth && picker.getMaxValue() >= 1000;
            boolean isDay = !isMonth && !isYear;
            if ((isDay && hideDay) || (isMonth && hideMonth)) {
                picker.setVisibility(View.GONE);
            }
            return;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                hideSpinners(group.getChildAt(i), hideDay, hideMonth);
            }
        }
    }
}
