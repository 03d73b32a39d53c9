/*
 * Handles a tap on the lesson table. It stores the tapped cell as the selection and redraws so the
 * highlight follows. It then opens the start-time picker for the period column or a text input
 * dialog for any other column.
 */
package me.zhouzhuo810.studytool.dayCount.listener;

import me.zhouzhuo810.studytool.data.db.table.LessonRowTable;

class CellClickListener implements com.keqiang.table.interfaces.CellClickListener {

    LessonTableFragment fragment;

    CellClickListener(LessonTableFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(int rowIndex, int columnIndex) {
        // Row 0 is the header and is never edited; a tap past the built rows or past that row's
        // cells is ignored, and the selection is left unchanged.
        if (rowIndex == 0 || rowIndex >= fragment.rows.size() || columnIndex >= fragment.rows.get(rowIndex).cells.size()) {
            return;
        }
        fragment.selectedRow = rowIndex;
        fragment.selectedColumn = columnIndex;
        fragment.table.syncReDraw();
        String content = fragment.rows.get(fragment.selectedRow).cells.get(fragment.selectedColumn).text;
        // Table row r is backed by lessons[r - 1]; for example, tapping row 3 edits the third
        // lesson in sortNo order.
        LessonRowTable lessonRow = fragment.lessons.get(fragment.selectedRow - 1);
        if (fragment.selectedColumn == 1) {
            // The period is edited in two steps, the start picker and then the end picker; it is
            // saved only after the end is picked.
            fragment.showStartTimePicker(content, lessonRow);
        } else {
            // Every other column, including the sort number in column 0, is edited as free text.
            fragment.showInputDialog("编辑", content, "请输入内容", false, new LessonInputListener(this, lessonRow));
        }
    }
}
