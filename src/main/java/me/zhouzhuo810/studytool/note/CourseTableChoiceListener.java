/*
 * Answers the two-item "new table" menu by opening a name-input dialog whose confirm callback
 * creates either a course table or a day table in the owning fragment.
 */
package me.zhouzhuo810.studytool.note;

import me.zhouzhuo810.magpiex.ui.dialog.ListDialog;

/**
 * 课程表/日程表选择监听器
 */
class CourseTableChoiceListener implements ListDialog.OnItemClickListener {

    final TableManageFragment fragment;

    CourseTableChoiceListener(TableManageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDialogOption(int position, String text) {
        // Positions follow the items in showNewTableMenu: 0 is 课程表 and 1 is 日程表, and any other
        // index does nothing. Both dialogs start with fixTime off and cannot be cancelled.
        if (position == 0) {
            //课程表
            fragment.showInputDialog("新增课程表", null, "请输入课程表名",false,false, null, new CourseTableCreateListener(this));
        } else if (position == 1) {
            //日程表
            fragment.showInputDialog("新增日程表", null, "请输入日程表名", false,false,null, new DayTableCreateListener(this));
        }
    }
}
