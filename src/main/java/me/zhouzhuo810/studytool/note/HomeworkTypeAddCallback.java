/*
 * Creates a homework type from the name typed in the add dialog, stamping its creation time and
 * marking it undeleted, then reloads the fragment's list if the save succeeds.
 */
package me.zhouzhuo810.studytool.note;

import android.text.TextUtils;

import me.zhouzhuo810.magpiex.ui.dialog.InputDialog;
import me.zhouzhuo810.magpiex.utils.ToastUtils;
import me.zhouzhuo810.studytool.data.db.table.HomeworkTypeTable;

class HomeworkTypeAddCallback implements InputDialog.OnInputListener {
    final HomeworkFragment host;

    HomeworkTypeAddCallback(HomeworkFragment host) {
        this.host = host;
    }

    @Override
    public void onInput(String name) {
        // TextUtils.isEmpty rejects both a null and an empty name before anything is written.
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showToast("分类名称不能为空");
            return;
        }
        HomeworkTypeTable t = new HomeworkTypeTable();
        t.setCreateTime(System.currentTimeMillis());
        t.setDelete(false);
        t.setName(name);
        if (t.save()) {
            ToastUtils.showToast("添加成功~");
            host.refreshData();
        } else {
            ToastUtils.showToast("添加失败");
        }
    }

    @Override
    public void onCancel(String text) {

    }
}
