/*
 * Applies a new name typed for a word group, stamps its update time and saves it, and refreshes
 * the list only when the save succeeds.
 */
package me.zhouzhuo810.studytool.note;

import me.zhouzhuo810.magpiex.ui.dialog.InputDialog;

import me.zhouzhuo810.magpiex.utils.ToastUtils;
import me.zhouzhuo810.studytool.data.db.table.WordGroupTable;

/**
 * 词典重命名监听
 */
class GroupRenameListener implements InputDialog.OnInputListener {

    final WordFragment fragment;
    final WordGroupTable group;

    GroupRenameListener(WordFragment fragment, WordGroupTable group) {
        this.fragment = fragment;
        this.group = group;
    }

    @Override
    public void onInput(String text) {
        // An empty name is rejected before the group object is touched, so nothing changes in
        // memory or in the database.
        if (text.length() == 0) {
            ToastUtils.showToast("类型名称不能为空");
            return;
        }
        group.setGroupName(text);
        // The update time records the rename in epoch milliseconds.
        group.setUpdateTime(System.currentTimeMillis());
        // On a failed save the new name and time still stay on the in-memory group object.
        if (group.save()) {
            ToastUtils.showToast("修改成功");
            fragment.refreshData();
        } else {
            ToastUtils.showToast("修改失败");
        }
    }

    @Override
    public void onCancel(String text) {

    }
}
