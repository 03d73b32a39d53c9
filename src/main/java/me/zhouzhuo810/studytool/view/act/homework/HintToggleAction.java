package me.zhouzhuo810.studytool.view.act.homework;

import com.yanzhenjie.permission.Action;

import java.util.Calendar;
import java.util.List;

import me.zhouzhuo810.magpiex.utils.B;
import me.zhouzhuo810.magpiex.utils.n;
import me.zhouzhuo810.studytool.R;
import me.zhouzhuo810.studytool.common.utils.CalendarReminderUtils;
import me.zhouzhuo810.studytool.data.db.table.HomeworkTable;

/**
 * Runs once calendar permission is granted from the list. It cancels an active reminder, or opens
 * a picker to set a new one.
 */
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
      // The hint flag is cleared only if the calendar event was deleted, keeping the row and the
      // calendar in step.
      if (CalendarReminderUtils.deleteCalendarEvent(this.activity, key)) {
        this.table.setHint(false);
        if (this.table.save()) {
          this.activity.adapter.notifyItemChanged(this.position);
          B.a("已取消提醒~");
        } 
      } 
    } else {
      Calendar selectedDate = Calendar.getInstance();
      Calendar startDate = Calendar.getInstance();
      Calendar endDate = Calendar.getInstance();
      // Calendar field 2 is MONTH, so the range is now to six months ahead. Below, 12 is MINUTE
      // and 13 is SECOND.
      endDate.add(2, 6);
      // A new picker is built on every call and stored on the activity.
      c.a.a.b.a_2 pvTime = new c.a.a.b.a_2(this.activity, new HintTimeListener(this));
      pvTime.a(R.layout.layout_add_hint, new HomeWorkHintTimePickerListener(this));
      pvTime.a(new boolean[] { true, true, true, true, true, false });
      pvTime.c(18);
      pvTime.j(20);
      pvTime.a("Title");
      pvTime.e(true);
      pvTime.b(false);
      // Packed ARGB ints equal to the Color constants used by the detail screen's picker, so both
      // pickers look alike.
      pvTime.i(-16777216);
      pvTime.d(this.activity.getResources().getColor(R.color.colorAccent));
      pvTime.f(this.activity.getResources().getColor(R.color.colorAccent));
      pvTime.g(this.activity.getResources().getColor(R.color.colorText));
      pvTime.e(-16776961);
      pvTime.b(-16776961);
      pvTime.h(-10066330);
      pvTime.a(-1);
      pvTime.a(selectedDate);
      pvTime.a(startDate, endDate);
      pvTime.a("年", "月", "日", "时", "分", "秒");
      pvTime.a(false);
      pvTime.c(false);
      this.activity.timePicker = pvTime.a();
      n.a(this.activity);
      Calendar c = Calendar.getInstance();
      // Preselect the next whole minute, as the detail screen does.
      c.add(12, 1);
      c.set(13, 0);
      this.activity.timePicker.a(c);
      this.activity.timePicker.i();
    } 
  }
}
