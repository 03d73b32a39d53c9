/*
 * Posted by fillTable() to set the table's new row and column counts; for example, 6 lessons give
 * 7 rows and 9 columns.
 */
package me.zhouzhuo810.studytool.dayCount.listener;

class RefreshTableRunnable implements Runnable {
    LessonTableFragment fragment;
    int row, column;

    RefreshTableRunnable(LessonTableFragment fragment, int row, int column) {
        this.fragment = fragment;
        this.row = row;
        this.column = column;
    }

    @Override
    public void run() {
        fragment.table.getTableData().setNewData(row, column);
    }
}
