/*
 * Creates a word group from the name typed in the add dialog and reloads the group list if the
 * save succeeds; a null or empty name is refused with a message.
 */
package me.zhouzhuo810.studytool.note;

import android.text.TextUtils;

import me.zhouzhuo810.magpiex.ui.dialog.InputDialog;
import me.zhouzhuo810.magpiex.utils.ToastUtils;
import me.zhouzhuo810.studytool.data.db.table.WordGroupTable;

class WordGroupAddCallback implements InputDialog.OnInputListener {
    final WordFragment host;

    WordGroupAddCallback(WordFragment host) {
        this.host = host;
    }

    @Override
    public void onInput(String name) {
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showToast("词库名称不能为空");
            return;
        }
        // The word counts are left unset here; refreshData recounts and saves them for every
        // group.
        WordGroupTable t = new WordGroupTable();
        t.setCreateTime(System.currentTimeMillis());
        t.setGroupName(name);
        t.setDelete(false);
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
