package me.zhouzhuo810.studytool.view.act.day;

/**
 * The list position is stored directly as repeatType, so the list order defines the codes.
 */
class RepeatSelectListener implements d.a.a.c.a.b_2.a_2 {
    final AddDayCountActivity activity;
    RepeatSelectListener(AddDayCountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(int position, String arg) {
        activity.repeatType = position;
        activity.repeatText.setText(arg);
    }
}
