package me.zhouzhuo810.studytool.view.act.homework;

import android.widget.TextView;

/**
 * Title-bar dialog handler: a() calls o() without saving, and b() saves through the
 * calendar-permission check.
 */
class TitleDialogListener implements d.a.a.c.a.o.b_2 {
  final HomeworkDetailsTitleBarListener titleBarListener;
  
  TitleDialogListener(HomeworkDetailsTitleBarListener titleBarListener) {
    this.titleBarListener = titleBarListener;
  }
  
  @Override
  public void a(TextView textView) {
    this.titleBarListener.activity.o();
  }
  
  @Override
  public void b(TextView textView) {
    this.titleBarListener.activity.saveWithCalendarPermission();
  }
}
