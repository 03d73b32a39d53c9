/*
 * Runs when the delete confirmation for one homework type is accepted. It removes the type row by
 * id and, only if a row was removed, deletes every homework row whose workTypeId matches, then
 * reloads the list.
 */
package me.zhouzhuo810.studytool.note;

import android.widget.TextView;

import me.zhouzhuo810.magpiex.ui.dialog.TwoButtonDialog;
import me.zhouzhuo810.magpiex.utils.ToastUtils;
import me.zhouzhuo810.studytool.data.db.table.HomeworkTable;
import me.zhouzhuo810.studytool.data.db.table.HomeworkTypeTable;

import org.litepal.LitePal;

class HomeworkTypeDeleteAction implements TwoButtonDialog.OnButtonClickListener {
    final HomeworkFragment host;
    final long typeId;

    HomeworkTypeDeleteAction(HomeworkFragment host, long typeId) {
        this.host = host;
        this.typeId = typeId;
    }

    @Override
    public void onCancel(TextView tv) {
    }

    @Override
    public void onConfirm(TextView tv) {
        int num = LitePal.delete(HomeworkTypeTable.class, typeId);
        if (num > 0) {
            // The id is turned into a string for the placeholder; with typeId 7 this removes the
            // homework rows whose workTypeId is 7.
            LitePal.deleteAll(HomeworkTable.class, "workTypeId = ?", typeId + "");
            ToastUtils.showToast("删除成功");
            host.refreshData();
        } else {
            ToastUtils.showToast("删除失败");
        }
    }
}
