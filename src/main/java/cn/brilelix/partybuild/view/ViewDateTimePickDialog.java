/*
 * A single Calendar holds the value being edited. The constructor seeds it from initDateTime, and
 * dateTimePicKDialog builds the pickers from it. Each picker change copies the pickers back into
 * it and updates the dialog title. Confirm formats it into the TextView and passes it to the
 * listener. The output pattern depends on showDate and showTime. Cancel leaves the TextView
 * untouched and hands the listener the original initDateTime text.
 */
package cn.brilelix.partybuild.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期时间选择对话框: 用 DatePicker / TimePicker 选择，确定后把结果写回传入的 TextView。
 * 只选日期时格式为 yyyy-MM-dd，日期加时间为 yyyy-MM-dd HH:mm，只选时间为 HH:mm。
 */
public class ViewDateTimePickDialog implements DatePicker.OnDateChangedListener,
        TimePicker.OnTimeChangedListener {

    /** 确定按钮的 position */
    public static final int POSITION_CONFIRM = 1;
    /** 取消按钮的 position */
    public static final int POSITION_CANCEL = 0;

    /**
     * parse tries these in order, and the first pattern that consumes the whole trimmed text wins.
     * A bare "HH:mm" is then treated specially by the constructor.
     */
    private static final String[] PARSE_PATTERNS = {
            "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd",
            "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd HH:mm", "yyyy/MM/dd",
            "yyyy年MM月dd日 HH:mm", "yyyy年MM月dd日", "HH:mm"
    };

    private final Activity activity;
    private final boolean showDate;
    private final boolean showTime;
    private final String initDateTime;
    /**
     * Starts at the current time and is then overwritten by whatever parts initDateTime supplies.
     */
    private final Calendar calendar = Calendar.getInstance();

    private AlertDialog dialog;
    private DatePicker datePicker;
    private TimePicker timePicker;
    private ConfirmClickListener mClickListener;

    /**
     * 按钮回调。position: 1 确定(time 为选中的值)，0 取消(time 为打开时的值)。
     */
    public interface ConfirmClickListener {
        void onConfirmClickListener(String time, int position);
    }

    /**
     * @param activity     所在界面
     * @param showDate     是否选择日期
     * @param showTime     是否选择时间(时:分)
     * @param initDateTime 初始值，如 2018-05-20 或 2018-05-20 09:30；为空或解析不了时用当前时间
     */
    public ViewDateTimePickDialog(Activity activity, boolean showDate, boolean showTime, String initDateTime) {
        this.activity = activity;
        // With neither part asked for, the date is picked.
        this.showDate = showDate || !showTime;
        this.showTime = showTime;
        this.initDateTime = initDateTime;
        Date init = parse(initDateTime);
        if (init != null) {
            // A bare time parses onto the formatter's default day, so only its hour and minute are
            // copied onto today's date: "9:30" keeps today and sets 09:30.
            if (isTimeOnly(initDateTime)) {
                Calendar t = Calendar.getInstance();
                t.setTime(init);
                calendar.set(Calendar.HOUR_OF_DAY, t.get(Calendar.HOUR_OF_DAY));
                calendar.set(Calendar.MINUTE, t.get(Calendar.MINUTE));
            } else {
                calendar.setTime(init);
            }
        }
        // Zeroes seconds and milliseconds so that a parsed HH:mm:ss value or the current time
        // carries no seconds; no output pattern shows them.
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    public void setClickListener(ConfirmClickListener listener) {
        this.mClickListener = listener;
    }

    /**
     * 弹出选择框，确定后把选中的值写入 inputView
     *
     * @param inputView 显示结果的控件
     * @return 显示中的对话框
     */
    public AlertDialog dateTimePicKDialog(final TextView inputView) {
        // The pickers below are created from the builder's context so that they take this dialog
        // theme.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, AlertDialog.THEME_HOLO_LIGHT);

        LinearLayout root = new LinearLayout(builder.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);

        if (showDate) {
            datePicker = new DatePicker(builder.getContext());
            datePicker.setCalendarViewShown(false);
            // Blocking focus on descendants keeps the wheels' text fields from taking focus.
            datePicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            // init registers this object as the date listener, so onDateChanged runs for each
            // wheel change.
            datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH), this);
            root.addView(datePicker, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        if (showTime) {
            timePicker = new TimePicker(builder.getContext());
            timePicker.setIs24HourView(true);
            timePicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
            timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
            timePicker.setOnTimeChangedListener(this);
            root.addView(timePicker, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        // The title starts as the formatted initial value and is rewritten by the change
        // callbacks.
        dialog = builder.setTitle(format())
                .setView(root)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        readPickers();
                        String value = format();
                        if (inputView != null) {
                            inputView.setText(value);
                        }
                        if (mClickListener != null) {
                            mClickListener.onConfirmClickListener(value, POSITION_CONFIRM);
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (mClickListener != null) {
                            // Cancel reports the constructor's raw text, which may be null or text
                            // that parse could not read.
                            mClickListener.onConfirmClickListener(initDateTime, POSITION_CANCEL);
                        }
                    }
                })
                .create();
        dialog.show();
        return dialog;
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        readPickers();
        if (dialog != null) {
            dialog.setTitle(format());
        }
    }

    @Override
    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        readPickers();
        if (dialog != null) {
            dialog.setTitle(format());
        }
    }

    /**
     * 把选择器上的值读入 calendar
     */
    private void readPickers() {
        if (datePicker != null) {
            // clearFocus makes a wheel commit a value that is still being typed before the picker
            // is read.
            datePicker.clearFocus();
            // Sets only year, month and day; hour and minute stay as set by init or the time
            // picker.
            calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        }
        if (timePicker != null) {
            timePicker.clearFocus();
            calendar.set(Calendar.HOUR_OF_DAY, timePicker.getCurrentHour());
            calendar.set(Calendar.MINUTE, timePicker.getCurrentMinute());
        }
    }

    private String format() {
        String pattern;
        if (showDate && showTime) {
            pattern = "yyyy-MM-dd HH:mm";
        } else if (showTime) {
            pattern = "HH:mm";
        } else {
            pattern = "yyyy-MM-dd";
        }
        // Builds a new formatter on each call. Seconds are already zero, so the patterns drop
        // nothing.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(calendar.getTime());
    }

    private static boolean isTimeOnly(String text) {
        // Allows one or two digits on each side, so "9:30" and "09:30" match but "09:30:00" does
        // not.
        return text != null && text.trim().matches("\\d{1,2}:\\d{1,2}");
    }

    /**
     * 依次按常见格式解析，全部失败返回 null
     */
    private static Date parse(String text) {
        if (text == null || text.trim().length() == 0) {
            return null;
        }
        String value = text.trim();
        for (String pattern : PARSE_PATTERNS) {
            SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.CHINA);
            // Strict parsing rejects out-of-range fields such as month 13 instead of rolling them
            // over.
            f.setLenient(false);
            ParsePosition pos = new ParsePosition(0);
            Date d = f.parse(value, pos);
            // Only a full match counts, so "2018-05-20 09:30" is not read as a bare date.
            if (d != null && pos.getIndex() == value.length()) {
                return d;
            }
        }
        return null;
    }
}
