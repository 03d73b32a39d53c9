/*
 * Stores the tapped position of the repeat list as the add screen's repeatType. It also shows the
 * tapped label in the repeat text.
 */
package me.zhouzhuo810.studytool.view.act.day;

class RepeatSelectListener implements me.zhouzhuo810.magpiex.ui.dialog.ListDialog.OnItemClickListener {
    final AddDayCountActivity activity;
    RepeatSelectListener(AddDayCountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogOption(int position, String arg) {
        activity.repeatType = position;
        activity.repeatText.setText(arg);
    }
}
