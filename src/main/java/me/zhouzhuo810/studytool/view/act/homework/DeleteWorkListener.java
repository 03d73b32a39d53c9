/*
 * Deletes a homework row after confirmation on the list screen, then deletes its picture rows and
 * lowers the current type's work count, and finally refreshes the list.
 */
package me.zhouzhuo810.studytool.view.act.homework;

import android.widget.TextView;

import me.zhouzhuo810.magpiex.utils.ToastUtils;
import me.zhouzhuo810.studytool.data.db.table.HomeworkPicTable;
import me.zhouzhuo810.studytool.data.db.table.HomeworkTable;
import me.zhouzhuo810.studytool.data.db.table.HomeworkTypeTable;

import org.litepal.LitePal;

/**
 * Confirm handler for deleting a homework from the list; onCancel is empty, so only onConfirm acts.
 */
class DeleteWorkListener implements me.zhouzhuo810.magpiex.ui.dialog.TwoButtonDialog.OnButtonClickListener {
  final HomeWorkActivity activity;
  
  final long workId;
  
  DeleteWorkListener(HomeWorkActivity activity, long workId) {
    this.activity = activity;
    this.workId = workId;
  }
  
  @Override
  public void onCancel(TextView textView) {}
  
  @Override
  public void onConfirm(TextView textView) {
    // LitePal.delete returns the number of rows removed; 0 means no row had this id, and then the
    // pictures and the count are left as they are.
    if (LitePal.delete(HomeworkTable.class, this.workId) > 0) {
      LitePal.deleteAll(HomeworkPicTable.class, "workId = ?", "" + this.workId);
      if (this.activity.typeId > 0L) {
        HomeworkTypeTable type = LitePal.find(HomeworkTypeTable.class, this.activity.typeId);
        int count = type.getWorkCount();
        // The count is lowered only when positive, so it never goes below zero: 1 becomes 0, but 0
        // stays 0.
        if (count > 0) {
          type.setWorkCount(count - 1);
          type.save();
        } 
      } 
      ToastUtils.showToast("删除成功");
      this.activity.refreshData();
    } else {
      ToastUtils.showToast("删除失败");
    } 
  }
}
