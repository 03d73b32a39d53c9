/*
 * Button callback for the name dialog. It checks the typed course table name and passes it to the
 * fragment reached through the choice listener, together with the dialog's checkbox state.
 */
package me.zhouzhuo810.studytool.note;

import me.zhouzhuo810.magpiex.utils.StringUtils;
import me.zhouzhuo810.magpiex.utils.ToastUtils;
import me.zhouzhuo810.studytool.view.widget.TwoButtonInputDialog;

/**
 * Creates a course table from the typed name and passes the checkbox state as the last argument.
 */
class CourseTableCreateListener implements TwoButtonInputDialog.ButtonCallback {

    final CourseTableChoiceListener host;

    CourseTableCreateListener(CourseTableChoiceListener listener) {
        this.host = listener;
    }

    @Override
    public void onPositiveClick(String text, boolean isChecked) {
        // An empty name only shows a hint; nothing is created.
        if (StringUtils.isEmpty(text)) {
            ToastUtils.showLongToast("请输入课程表名称");
            return;
        }
        // The second argument is always true here.
        host.fragment.createTableWithDefaultPeriods(text, true, isChecked);
    }

    @Override
    public void onNegativeClick(String text, boolean isChecked) {

    }
}
