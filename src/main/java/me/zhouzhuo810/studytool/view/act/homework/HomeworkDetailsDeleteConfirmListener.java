/*
 * Confirm step for deleting one homework record by id through LitePal. On success its picture rows
 * are deleted as well and the screen closes; otherwise a failure toast is shown.
 */
package me.zhouzhuo810.studytool.view.act.homework;

import android.widget.TextView;

import me.zhouzhuo810.magpiex.utils.ToastUtils;
import me.zhouzhuo810.studytool.data.db.table.HomeworkPicTable;
import me.zhouzhuo810.studytool.data.db.table.HomeworkTable;

import org.litepal.LitePal;

class HomeworkDetailsDeleteConfirmListener implements me.zhouzhuo810.magpiex.ui.dialog.TwoButtonDialog.OnButtonClickListener {

    final HomeworkDetailsActivity activity;
    final long workId;

    HomeworkDetailsDeleteConfirmListener(HomeworkDetailsActivity activity, long workId) {
        this.activity = activity;
        this.workId = workId;
    }

    @Override
    public void onCancel(TextView textView) {

    }

    @Override
    public void onConfirm(TextView textView) {
        // LitePal.delete returns the number of rows removed. Zero means no homework had this id,
        // so the failure toast shows and no picture rows are touched.
        int rows = LitePal.delete(HomeworkTable.class, workId);
        if (rows > 0) {
            // Picture rows are matched on workId with the id as a string argument; for example, id
            // 42 is passed as "42".
            LitePal.deleteAll(HomeworkPicTable.class, "workId = ?", workId + "");
            ToastUtils.showToast("删除成功");
            activity.closeActivity();
        } else {
            ToastUtils.showToast("删除失败");
        }
    }
}
