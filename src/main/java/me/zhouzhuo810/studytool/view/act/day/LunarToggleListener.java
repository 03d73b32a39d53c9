/*
 * Switch handler that rewrites the edit screen's date label for the activity's stored target time.
 * With the switch on it shows the time as a lunar date, and with it off as a solar date.
 */
package me.zhouzhuo810.studytool.view.act.day;

import android.widget.CompoundButton;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

import com.bigkoo.pickerview.utils.LunarCalendar;
import me.zhouzhuo810.magpiex.utils.DateUtils;

class LunarToggleListener implements CompoundButton.OnCheckedChangeListener {
    final EditDayCountActivity activity;
    LunarToggleListener(EditDayCountActivity act){this.activity=act;}
    public void onCheckedChanged(CompoundButton v, boolean on) {
        if (on) {
            // MONTH is zero-based, so March reads as 2 and the +1 makes it 3.
            Calendar c=Calendar.getInstance();
            c.setTimeInMillis(activity.targetTime);
            // lc[0..2]: lunar year, month, day
            int[] lc=LunarCalendar.solarToLunar(c.get(Calendar.YEAR), c.get(Calendar.MONTH)+1, c.get(Calendar.DAY_OF_MONTH));
            // Pads the year to four digits and the month and day to two, so lunar 2024, 1, 5 shows
            // as 2024-01-05.
            activity.dateText.setText("阴历 "+String.format("%04d-%02d-%02d",lc[0],lc[1],lc[2]));
        }
        else{
            activity.dateText.setText("阳历 "+DateUtils.formatDate(new Date(activity.targetTime)));
        }
    }
}
