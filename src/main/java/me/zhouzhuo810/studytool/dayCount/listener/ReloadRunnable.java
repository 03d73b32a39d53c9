package me.zhouzhuo810.studytool.dayCount.listener;

/**
 * Runs the fragment's refreshData(), which reads the lesson table from the database again and refills rows.
 */
class ReloadRunnable implements Runnable {
    LessonTableFragment fragment;

    ReloadRunnable(LessonTableFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.refreshData();
    }
}
