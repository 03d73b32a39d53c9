/*
 * Granted callback for the save-time calendar request; it saves with cancelReminder true, so an
 * unchecked reminder also has its calendar event deleted.
 */
package me.zhouzhuo810.studytool.view.act.homework;

import com.yanzhenjie.permission.Action;

import java.util.List;

class CalendarGrantedAction implements Action<List<String>> {
  final HomeworkDetailsActivity activity;
  
  CalendarGrantedAction(HomeworkDetailsActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onAction(List<String> permissions) {
    this.activity.saveHomework(true);
  }
}
