/*
 * Receives a date from the picker on EditDayCountActivity, stores its epoch milliseconds as
 * targetTime and updates the date label. When the lunar switch is on, it converts the date to a
 * lunar year, month and day before building the label.
 */
package me.zhouzhuo810.studytool.view.act.day;

import android.view.View;

import java.util.Calendar;
import java.util.Date;

import me.zhouzhuo810.magpiex.utils.DateUtils;

class DayCountDateSelectListener implements com.bigkoo.pickerview.listener.OnTimeSelectListener {
    final EditDayCountActivity activity;

    DayCountDateSelectListener(EditDayCountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeSelect(Date date, View v) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        int curYear = cal.get(Calendar.YEAR);
        int curMonth = cal.get(Calendar.MONTH);
        int curDay = cal.get(Calendar.DAY_OF_MONTH);
        activity.targetTime = date.getTime();
        if (activity.lunarSwitch.isChecked()) {
            // Calendar months are 0-based, so one is added before conversion; e.g. a March date
            // gives 2, which is passed as 3. The label shows the lunar result in zero-padded
            // yyyy-MM-dd form.
            int[] ymd = com.bigkoo.pickerview.utils.LunarCalendar.solarToLunar(curYear, curMonth + 1, curDay);
            int year = ymd[0];
            int month = ymd[1];
            int day = ymd[2];
            int leapMonth = ymd[3];
            activity.dateText.setText("阴历 " + String.format("%04d-%02d-%02d", year, month, day));
        } else {
            activity.dateText.setText("阳历 " + DateUtils.formatDate(date));
        }
    }
}
