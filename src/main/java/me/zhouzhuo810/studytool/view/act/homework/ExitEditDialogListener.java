package me.zhouzhuo810.studytool.view.act.homework;

import android.widget.TextView;

/**
 * Back-press dialog: onCancel leaves via closeActivity() without saving, and onConfirm saves through the
 * calendar-permission check.
 */
class ExitEditDialogListener implements me.zhouzhuo810.magpiex.ui.dialog.TwoButtonDialog.OnButtonClickListener {
  final HomeworkDetailsActivity activity;
  
  ExitEditDialogListener(HomeworkDetailsActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onCancel(TextView textView) {
    this.activity.closeActivity();
  }
  
  @Override
  public void onConfirm(TextView textView) {
    this.activity.saveWithCalendarPermission();
  }
}
