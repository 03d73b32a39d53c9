/*
 * Toggles a homework reminder from the list once calendar permission is granted. If the row
 * already has a reminder, the calendar event titled with its id is deleted and the row is saved
 * with the reminder off. Otherwise a time picker is built whose choice goes to HintTimeListener,
 * which reads this action's table, position and activity. The row and its adapter item change only
 * after the calendar call succeeds.
 */
package me.zhouzhuo810.studytool.view.act.homework;

import android.graphics.Color;

import com.yanzhenjie.permission.Action;

import java.util.Calendar;
import java.util.List;

import me.zhouzhuo810.magpiex.utils.ToastUtils;
import me.zhouzhuo810.magpiex.utils.KeyboardUtils;
import me.zhouzhuo810.studytool.R;
import me.zhouzhuo810.studytool.common.utils.CalendarReminderUtils;
import me.zhouzhuo810.studytool.data.db.table.HomeworkTable;

class HintToggleAction implements Action<List<String>> {
  final HomeWorkActivity activity;
  
  final HomeworkTable table;
  
  final int position;
  
  HintToggleAction(HomeWorkActivity activity, HomeworkTable table, int position) {
    this.activity = activity;
    this.table = table;
    this.position = position;
  }
  
  @Override
  public void onAction(List<String> permissions) {
    if (this.table.isHint()) {
      String key = "《学习神器》作业提醒-" + this.table.getId();
      // If deleting the event fails, the row keeps its reminder on and nothing is refreshed.
      if (CalendarReminderUtils.deleteCalendarEvent(this.activity, key)) {
        this.table.setHint(false);
        if (this.table.save()) {
          this.activity.adapter.notifyItemChanged(this.position);
          ToastUtils.showToast("已取消提醒~");
        } 
      } 
    } else {
      Calendar selectedDate = Calendar.getInstance();
      Calendar startDate = Calendar.getInstance();
      Calendar endDate = Calendar.getInstance();
      // The range is now to six months ahead.
      endDate.add(Calendar.MONTH, 6);
      com.bigkoo.pickerview.builder.TimePickerBuilder pvTime = new com.bigkoo.pickerview.builder.TimePickerBuilder(this.activity, new HintTimeListener(this));
      pvTime.setLayoutRes(R.layout.layout_add_hint, new HomeWorkHintTimePickerListener(this));
      // Year, month, day, hour and minute wheels are shown; seconds are hidden.
      pvTime.setType(new boolean[] { true, true, true, true, true, false });
      pvTime.setContentTextSize(18);
      pvTime.setTitleSize(20);
      pvTime.setTitleText("Title");
      pvTime.setOutSideCancelable(true);
      pvTime.isCyclic(false);
      // The same colors as the detail screen's picker, so both pickers look alike.
      pvTime.setTitleColor(Color.BLACK);
      pvTime.setSubmitColor(this.activity.getResources().getColor(R.color.colorAccent));
      pvTime.setCancelColor(this.activity.getResources().getColor(R.color.colorAccent));
      pvTime.setTitleBgColor(this.activity.getResources().getColor(R.color.colorText));
      pvTime.setTextColorCenter(Color.BLUE);
      pvTime.setTextColorOut(Color.BLUE);
      pvTime.setDividerColor(0xFF666666);
      pvTime.setBgColor(Color.WHITE);
      pvTime.setDate(selectedDate);
      pvTime.setRangDate(startDate, endDate);
      pvTime.setLabel("年", "月", "日", "时", "分", "秒");
      pvTime.isCenterLabel(false);
      pvTime.isDialog(false);
      // A new picker is built on every tap and stored on the activity, replacing any earlier one.
      this.activity.timePicker = pvTime.build();
      KeyboardUtils.hideSoftInput(this.activity);
      // The picker starts one minute from now with seconds zeroed, so 10:15:42 becomes 10:16:00
      // and the default is usually still in the future when HintTimeListener checks it.
      Calendar c = Calendar.getInstance();
      c.add(Calendar.MINUTE, 1);
      c.set(Calendar.SECOND, 0);
      this.activity.timePicker.setDate(c);
      this.activity.timePicker.show();
    } 
  }
}
