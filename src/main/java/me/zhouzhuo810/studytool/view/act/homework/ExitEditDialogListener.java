package me.zhouzhuo810.studytool.view.act.homework;

import android.widget.TextView;

/**
 * Back-press dialog: a() leaves via o() without saving, and b() saves through the
 * calendar-permission check.
 */
class ExitEditDialogListener implements d.a.a.c.a.o.b_2 {
  final HomeworkDetailsActivity activity;
  
  ExitEditDialogListener(HomeworkDetailsActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void a(TextView textView) {
    this.activity.o();
  }
  
  @Override
  public void b(TextView textView) {
    this.activity.saveWithCalendarPermission();
  }
}
