/*
 * Confirm handler for the new day-table dialog: it checks the entered name and asks the fragment
 * to build a table seeded with the one-day row template.
 */
package me.zhouzhuo810.studytool.note;

import me.zhouzhuo810.magpiex.utils.StringUtils;
import me.zhouzhuo810.magpiex.utils.ToastUtils;
import me.zhouzhuo810.studytool.view.widget.TwoButtonInputDialog;

/**
 * 日程表新增监听器
 */
class DayTableCreateListener implements TwoButtonInputDialog.ButtonCallback {

    final CourseTableChoiceListener parent;

    DayTableCreateListener(CourseTableChoiceListener parent) {
        this.parent = parent;
    }

    @Override
    public void onPositiveClick(String extra, boolean fixTime) {
        // A blank name only shows a toast, so no table is created.
        if (StringUtils.isEmpty(extra)) {
            ToastUtils.showLongToast("请输入日程表名称");
            return;
        }
        // fixTime comes straight from the dialog, and showToast is true so the user sees success
        // or failure.
        parent.fragment.createTableWithOneDay(extra, true, fixTime);
    }

    @Override
    public void onNegativeClick(String extra, boolean b) {

    }
}
