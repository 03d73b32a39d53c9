/*
 * Accepts a reminder time from the details screen's picker, storing it in hintTime as epoch
 * milliseconds and showing it formatted in dateText.
 */
package me.zhouzhuo810.studytool.view.act.homework;

import android.view.View;

import java.util.Date;

import me.zhouzhuo810.magpiex.utils.ToastUtils;
import me.zhouzhuo810.magpiex.utils.DateUtils;

class HomeworkDetailsReminderTimeListener implements com.bigkoo.pickerview.listener.OnTimeSelectListener {

    final HomeworkDetailsActivity activity;

    HomeworkDetailsReminderTimeListener(HomeworkDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeSelect(Date date, View v) {
        // A time earlier than now is rejected with a toast, leaving hintTime, the text and edited
        // unchanged. A time exactly equal to now passes this check.
        if (date.getTime() < System.currentTimeMillis()) {
            ToastUtils.showToast("提醒时间必须大于当前时间~");
            return;
        }
        activity.edited = true;
        activity.hintTime = date.getTime();
        activity.dateText.setText(DateUtils.formatDateTime(date));
    }
}
