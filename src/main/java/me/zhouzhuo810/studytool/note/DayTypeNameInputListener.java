/*
 * Input dialog callback for a new day type name: an empty name only shows a hint, and any other
 * name goes to the fragment.
 */
package me.zhouzhuo810.studytool.note;

import me.zhouzhuo810.magpiex.ui.dialog.InputDialog;

import me.zhouzhuo810.magpiex.utils.StringUtils;
import me.zhouzhuo810.magpiex.utils.ToastUtils;

/**
 * 日程类型输入监听器
 */
class DayTypeNameInputListener implements InputDialog.OnInputListener {

    final DayCountFragment fragment;

    DayTypeNameInputListener(DayCountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onInput(String text) {
        if (StringUtils.isEmpty(text)) {
            ToastUtils.showLongToast("请输入类型名称");
            return;
        }
        // The second argument is always true here.
        fragment.addType(text, true);
    }

    @Override
    public void onCancel(String text) {

    }
}
