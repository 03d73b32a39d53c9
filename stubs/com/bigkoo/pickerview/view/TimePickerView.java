// Replaces the time picker library's com.bigkoo.pickerview.view.TimePickerView (own code, written from the app's callers).
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.utils.LunarCalendar;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * A dialog with the builder's custom layout on top and a row of wheels (NumberPickers) for the year, month,
 * day, hour, minute and second that setType enables. In lunar mode the year, month and day wheels show the
 * lunar date (a leap month is shown as "闰" and its number). returnData() hands the chosen solar date to the
 * OnTimeSelectListener.
 */
public class TimePickerView {

    private static final int YEAR = 0, MONTH = 1, DAY = 2, HOUR = 3, MINUTE = 4, SECOND = 5;

    private final TimePickerBuilder builder;
    private final Dialog dialog;
    private final NumberPicker[] wheels = new NumberPicker[6];
    private final Calendar date = Calendar.getInstance();
    private boolean lunar;

    public TimePickerView(TimePickerBuilder builder) {
        this.builder = builder;
        this.lunar = builder.lunarCalendar;
        LinearLayout root = new LinearLayout(builder.context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(builder.bgColor);
        if (builder.layoutRes != 0) {
            View custom = LayoutInflater.from(builder.context).inflate(builder.layoutRes, root, false);
            root.addView(custom);
            if (builder.customListener != null) {
                builder.customListener.customLayout(custom);
            }
        }
        LinearLayout row = new LinearLayout(builder.context);
        row.setGravity(Gravity.CENTER);
        for (int i = YEAR; i <= SECOND; i++) {
            if (!builder.type[i]) {
                continue;
            }
            wheels[i] = new NumberPicker(builder.context);
            wheels[i].setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            row.addView(wheels[i]);
            if (i <= MONTH) {
                wheels[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                        // the month list (leap month) and the day count follow the year and month
                        date.setTimeInMillis(readDate().getTimeInMillis());
                        fillWheels();
                    }
                });
            }
            if (!TextUtils.isEmpty(builder.labels[i])) {
                TextView label = new TextView(builder.context);
                label.setText(builder.labels[i]);
                row.addView(label);
            }
        }
        root.addView(row);
        dialog = new Dialog(builder.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(builder.outSideCancelable);
        setDate(builder.date == null ? Calendar.getInstance() : builder.date);
    }

    public void setDate(Calendar date) {
        this.date.setTimeInMillis(date.getTimeInMillis());
        fillWheels();
    }

    public void setLunarCalendar(boolean lunar) {
        date.setTimeInMillis(readDate().getTimeInMillis());
        this.lunar = lunar;
        fillWheels();
    }

    /**
     * This stub always uses a Dialog. Without isDialog, the library instead adds its view at the
     * bottom of the activity's window, and only isDialog makes it a dialog.
     */
    public void show() {
        if (!builder.dialog) {
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void returnData() {
        date.setTimeInMillis(readDate().getTimeInMillis());
        builder.timeSelectListener.onTimeSelect(date.getTime(), null);
    }

    private void fillWheels() {
        // Only the years of the start and end dates bound the wheels here, while the library also
        // limits the months and days at either end of the range. So a date just outside the range
        // can still be picked in this stub.
        int minYear = builder.startDate == null ? 1900 : builder.startDate.get(Calendar.YEAR);
        int maxYear = builder.endDate == null ? 2100 : builder.endDate.get(Calendar.YEAR);
        if (lunar) {
            int[] l = LunarCalendar.solarToLunar(date.get(Calendar.YEAR), date.get(Calendar.MONTH) + 1, date.get(Calendar.DAY_OF_MONTH));
            int leap = LunarCalendar.leapMonth(l[0]);
            String[] months = new String[leap > 0 ? 13 : 12];
            for (int i = 0; i < months.length; i++) {
                months[i] = leap > 0 && i == leap ? "闰" + leap : String.valueOf(leap > 0 && i > leap ? i : i + 1);
            }
            setRange(YEAR, minYear, maxYear, null, l[0]);
            setRange(MONTH, 1, months.length, months, l[1] + (leap > 0 && (l[1] > leap || l[3] == 1) ? 1 : 0));
            setRange(DAY, 1, LunarCalendar.daysInMonth(l[0], l[1], l[3] == 1), null, l[2]);
        } else {
            setRange(YEAR, minYear, maxYear, null, date.get(Calendar.YEAR));
            setRange(MONTH, 1, 12, null, date.get(Calendar.MONTH) + 1);
            setRange(DAY, 1, date.getActualMaximum(Calendar.DAY_OF_MONTH), null, date.get(Calendar.DAY_OF_MONTH));
        }
        setRange(HOUR, 0, 23, null, date.get(Calendar.HOUR_OF_DAY));
        setRange(MINUTE, 0, 59, null, date.get(Calendar.MINUTE));
        setRange(SECOND, 0, 59, null, date.get(Calendar.SECOND));
    }

    private void setRange(int wheel, int min, int max, String[] names, int value) {
        NumberPicker picker = wheels[wheel];
        if (picker == null) {
            return;
        }
        picker.setDisplayedValues(null);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setDisplayedValues(names);
        picker.setValue(Math.max(min, Math.min(max, value)));
        picker.setWrapSelectorWheel(builder.cyclic);
    }

    private int value(int wheel, int shown) {
        return wheels[wheel] == null ? shown : wheels[wheel].getValue();
    }

    /**
     * The solar date the wheels show; a day past the end of the chosen month becomes its last day.
     */
    private Calendar readDate() {
        Calendar result = (Calendar) date.clone();
        int year = date.get(Calendar.YEAR);
        int month = date.get(Calendar.MONTH) + 1;
        int day = date.get(Calendar.DAY_OF_MONTH);
        if (lunar) {
            int[] l = LunarCalendar.solarToLunar(year, month, day);
            int lunarYear = value(YEAR, l[0]);
            int leap = LunarCalendar.leapMonth(lunarYear);
            int index = Math.min(value(MONTH, l[1] + (leap > 0 && (l[1] > leap || l[3] == 1) ? 1 : 0)), leap > 0 ? 13 : 12);
            boolean isLeap = leap > 0 && index == leap + 1;
            int lunarMonth = leap > 0 && index > leap ? index - 1 : index;
            int lunarDay = Math.min(value(DAY, l[2]), LunarCalendar.daysInMonth(lunarYear, lunarMonth, isLeap));
            int[] solar = LunarCalendar.lunarToSolar(lunarYear, lunarMonth, lunarDay, isLeap);
            year = solar[0];
            month = solar[1];
            day = solar[2];
        } else {
            year = value(YEAR, year);
            month = value(MONTH, month);
            day = Math.min(value(DAY, day), new GregorianCalendar(year, month - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH));
        }
        result.set(year, month - 1, day, value(HOUR, date.get(Calendar.HOUR_OF_DAY)), value(MINUTE, date.get(Calendar.MINUTE)));
        result.set(Calendar.SECOND, value(SECOND, date.get(Calendar.SECOND)));
        return result;
    }
}
