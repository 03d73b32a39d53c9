package me.zhouzhuo810.studytool.note;

import common.base.core.ui.dialog.EditDialog;

import me.zhouzhuo810.magpiex.utils.B;
import me.zhouzhuo810.studytool.data.db.table.WordGroupTable;

/**
 * 词典重命名监听
 */
class GroupRenameListener implements EditDialog.InputListener {

    final WordFragment fragment;
    final WordGroupTable group;

    GroupRenameListener(WordFragment fragment, WordGroupTable group) {
        this.fragment = fragment;
        this.group = group;
    }

    @Override
    public void onInput(String text) {
        if (text.length() == 0) {
            B.a("类型名称不能为空");
            return;
        }
        group.setGroupName(text);
        group.setUpdateTime(System.currentTimeMillis());
        if (group.save()) {
            B.a("修改成功");
            fragment.refreshData();
        } else {
            B.a("修改失败");
        }
    }

    @Override
    public void onCancel(String text) {

    }
}
