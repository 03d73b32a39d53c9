/*
 * Writes a new name from the edit dialog onto the same table object the list shows, stamps
 * updateTime, and reloads the fragment's list if the save succeeds.
 */
package me.zhouzhuo810.studytool.note;

import me.zhouzhuo810.magpiex.ui.dialog.InputDialog;
import me.zhouzhuo810.magpiex.utils.ToastUtils;
import me.zhouzhuo810.studytool.data.db.table.HomeworkTypeTable;

class HomeworkTypeRenameCallback implements InputDialog.OnInputListener {
    final HomeworkFragment host;
    final HomeworkTypeTable type;

    HomeworkTypeRenameCallback(HomeworkFragment host, HomeworkTypeTable type) {
        this.host = host;
        this.type = type;
    }

    @Override
    public void onInput(String text) {
        // Only a zero-length name is refused; any other text is saved exactly as typed.
        if (text.length() == 0) {
            ToastUtils.showToast("类型名称不能为空");
            return;
        }
        type.setName(text);
        type.setUpdateTime(System.currentTimeMillis());
        if (type.save()) {
            ToastUtils.showToast("修改成功");
            host.refreshData();
        } else {
            ToastUtils.showToast("修改失败");
        }
    }

    @Override
    public void onCancel(String text) {
    }
}
