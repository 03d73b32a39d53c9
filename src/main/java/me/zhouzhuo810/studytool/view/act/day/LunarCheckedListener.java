/*
 * Rewrites the add screen's date label when the lunar switch flips, using the stored targetTime.
 * The time itself is not changed, only how it is shown.
 */
package me.zhouzhuo810.studytool.view.act.day;

import android.widget.CompoundButton;

import java.util.Calendar;
import java.util.Date;

import me.zhouzhuo810.magpiex.utils.DateUtils;

class LunarCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final AddDayCountActivity activity;
    LunarCheckedListener(AddDayCountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        String tip;
        if (isChecked) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(activity.targetTime);
            // Calendar months are 0-based, so 1 is added before the lunar conversion. A date in
            // March passes month 3.
            int[] yyyyMMdd = com.bigkoo.pickerview.utils.LunarCalendar.solarToLunar(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));

            tip = "阴历 " + String.format("%04d-%02d-%02d", yyyyMMdd[0], yyyyMMdd[1], yyyyMMdd[2]);
        } else {
            // When the switch is off, the same instant is shown formatted as a solar date.
            tip = "阳历 " + DateUtils.formatDate(new Date(activity.targetTime));
        }
        activity.dateText.setText(tip);
    }
}
