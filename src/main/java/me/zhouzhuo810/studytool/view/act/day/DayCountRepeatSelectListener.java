package me.zhouzhuo810.studytool.view.act.day;

/**
 * Stores the option's index as repeatType and shows its label text.
 */
class DayCountRepeatSelectListener implements d.a.a.c.a.b_2.a_2 {
    final EditDayCountActivity activity;

    DayCountRepeatSelectListener(EditDayCountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(int position, String itemText) {
        activity.repeatType = position;
        activity.repeatText.setText(itemText);
    }
}
