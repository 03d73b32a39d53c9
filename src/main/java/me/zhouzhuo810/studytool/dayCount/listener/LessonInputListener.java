/*
 * Stores text typed into an input dialog into one cell of a LessonRowTable row. The cell is chosen
 * by the selectedColumn kept on the fragment of the CellClickListener that opened the dialog.
 * After writing, it saves the row, reloads that fragment and updates the lesson widgets.
 */
package me.zhouzhuo810.studytool.dayCount.listener;

import me.zhouzhuo810.studytool.common.utils.LessonWidgetUtils;
import me.zhouzhuo810.studytool.data.db.table.LessonRowTable;

class LessonInputListener implements me.zhouzhuo810.magpiex.ui.dialog.InputDialog.OnInputListener {

    final CellClickListener cellClickListener;
    final LessonRowTable row;

    LessonInputListener(CellClickListener cellClickListener, LessonRowTable row) {
        this.cellClickListener = cellClickListener;
        this.row = row;
    }

    @Override
    public void onInput(String input) {
        // Columns 2 to 8 map to week1 to week7. Any other column sets nothing, but the row is
        // still saved and refreshed.
        switch (cellClickListener.fragment.selectedColumn) {
            case 0:
                // Column 0 ignores empty input and returns before saving, refreshing or updating
                // widgets; every other column accepts an empty string.
                if (input.length() == 0) {
                    return;
                }
                row.setSortNo(input);
                break;
            case 1:
                row.setPeriod(input);
                break;
            case 2:
                row.setWeek1(input);
                break;
            case 3:
                row.setWeek2(input);
                break;
            case 4:
                row.setWeek3(input);
                break;
            case 5:
                row.setWeek4(input);
                break;
            case 6:
                row.setWeek5(input);
                break;
            case 7:
                row.setWeek6(input);
                break;
            case 8:
                row.setWeek7(input);
                break;
        }
        // The row is saved before refreshData so the reload reads the new value; the widgets are
        // updated afterwards.
        row.save();
        cellClickListener.fragment.refreshData();
        LessonWidgetUtils.updateAllWidgets();
    }

    @Override
    public void onCancel(String input) {

    }
}
