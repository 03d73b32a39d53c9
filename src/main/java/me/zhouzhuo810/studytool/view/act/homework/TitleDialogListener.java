package me.zhouzhuo810.studytool.view.act.homework;

import android.widget.TextView;

/**
 * Title-bar dialog handler: onCancel closes without saving, and onConfirm saves through the
 * calendar-permission check.
 */
class TitleDialogListener implements me.zhouzhuo810.magpiex.ui.dialog.TwoButtonDialog.OnButtonClickListener {
  final HomeworkDetailsTitleBarListener titleBarListener;
  
  TitleDialogListener(HomeworkDetailsTitleBarListener titleBarListener) {
    this.titleBarListener = titleBarListener;
  }
  
  @Override
  public void onCancel(TextView textView) {
    this.titleBarListener.activity.closeActivity();
  }
  
  @Override
  public void onConfirm(TextView textView) {
    this.titleBarListener.activity.saveWithCalendarPermission();
  }
}
