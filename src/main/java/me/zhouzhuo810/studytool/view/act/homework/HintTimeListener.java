/*
 * Handles a reminder time picked from the list: it rejects past times and adds a calendar event
 * for the homework. Only after that does it mark the row as hinted, save it and refresh that
 * adapter item.
 */
package me.zhouzhuo810.studytool.view.act.homework;

import android.view.View;

import java.util.Date;

import me.zhouzhuo810.magpiex.utils.ToastUtils;
import me.zhouzhuo810.magpiex.utils.DateUtils;
import me.zhouzhuo810.studytool.common.utils.CalendarReminderUtils;

class HintTimeListener implements com.bigkoo.pickerview.listener.OnTimeSelectListener {
  final HintToggleAction toggleAction;
  
  HintTimeListener(HintToggleAction toggleAction) {
    this.toggleAction = toggleAction;
  }
  
  @Override
  public void onTimeSelect(Date date, View v) {
    // A past time returns here, before any calendar or database change.
    if (date.getTime() < System.currentTimeMillis()) {
      ToastUtils.showToast("提醒时间必须大于当前时间~");
      return;
    } 
    long timestamp = date.getTime();
    // HintToggleAction and the detail screen build this same title to delete the event.
    String key = "《学习神器》作业提醒-" + this.toggleAction.table.getId();
    if (CalendarReminderUtils.addCalendarEvent(this.toggleAction.activity, key, this.toggleAction.table.getSubject() + "\n\n" + this.toggleAction.table.getContent(), timestamp, 0)) {
      this.toggleAction.table.setHint(true);
      this.toggleAction.table.setHintTime(timestamp);
      if (this.toggleAction.table.save()) {
        this.toggleAction.activity.adapter.notifyItemChanged(this.toggleAction.position);
        ToastUtils.showToast("恭喜您，设置提醒成功，提醒时间：" + DateUtils.formatDateTime(new Date(timestamp)));
      } 
    } 
  }
}
