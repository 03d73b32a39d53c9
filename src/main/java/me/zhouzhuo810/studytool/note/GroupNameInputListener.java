package me.zhouzhuo810.studytool.note;

import common.base.core.ui.dialog.EditDialog;

import me.zhouzhuo810.magpiex.utils.A;
import me.zhouzhuo810.magpiex.utils.B;

/**
 * 日程类型输入监听器
 */
class GroupNameInputListener implements EditDialog.InputListener {

    final DayCountFragment fragment;

    GroupNameInputListener(DayCountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onInput(String text) {
        if (A.a(text)) {
            B.b("请输入类型名称");
            return;
        }
        fragment.addType(text, true);
    }

    @Override
    public void onCancel(String text) {

    }
}
