/*
 * Receives the date chosen in the add screen's picker and stores its millisecond time as the
 * target. It then shows that date in the date label. The label is a solar date, or a lunar
 * year-month-day when the lunar switch is on.
 */
package me.zhouzhuo810.studytool.view.act.day;

import android.view.View;

import java.util.Calendar;
import java.util.Date;

import me.zhouzhuo810.magpiex.utils.DateUtils;

class DateSelectListener implements com.bigkoo.pickerview.listener.OnTimeSelectListener {
    final AddDayCountActivity activity;
    DateSelectListener(AddDayCountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeSelect(Date date, View v) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DATE);

        // targetTime is set before the label is formatted, so it holds the chosen instant
        // whichever calendar the label shows.
        activity.targetTime = date.getTime();

        if (!activity.lunarSwitch.isChecked()) {
            activity.dateText.setText("阳历 " + DateUtils.formatDate(date));
        } else {
            // Calendar months count from 0, so 1 is added: a date in March gives 2 and is passed
            // as 3.
            int[] yyyyMMdd = com.bigkoo.pickerview.utils.LunarCalendar.solarToLunar(year, month + 1, day);
            activity.dateText.setText("阴历 " + String.format("%04d-%02d-%02d", yyyyMMdd[0], yyyyMMdd[1], yyyyMMdd[2]));
        }
    }
}
