/*
 * Stores the chosen repeat option on EditDayCountActivity: the dialog position becomes repeatType
 * and the item's text becomes the repeat label.
 */
package me.zhouzhuo810.studytool.view.act.day;

class DayCountRepeatSelectListener implements me.zhouzhuo810.magpiex.ui.dialog.ListDialog.OnItemClickListener {
    final EditDayCountActivity activity;

    DayCountRepeatSelectListener(EditDayCountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogOption(int position, String itemText) {
        activity.repeatType = position;
        activity.repeatText.setText(itemText);
    }
}
