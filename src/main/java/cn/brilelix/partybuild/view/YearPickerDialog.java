package cn.brilelix.partybuild.view;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

/**
 * 年份选择对话框: 隐藏了"月"和"日"的 DatePickerDialog，标题显示所选的"yyyy年"。
 * 回调仍是 OnDateSetListener(year, month, dayOfMonth)，只有 year 由用户选择。
 */
public class YearPickerDialog extends DatePickerDialog {

    public YearPickerDialog(Context context, int theme, OnDateSetListener listener,
                            int year, int monthOfYear, int dayOfMonth) {
        super(context, theme, listener, year, monthOfYear, dayOfMonth);
        getDatePicker().setCalendarViewShown(false);
        MonthPickerDialog.hideSpinners(getDatePicker(), true, true);
        updateTitle(year);
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int month, int dayOfMonth) {
        super.onDateChanged(view, year, month, dayOfMonth);
        updateTitle(year);
    }

    private void updateTitle(int year) {
        setTitle(year + "年");
    }
}
