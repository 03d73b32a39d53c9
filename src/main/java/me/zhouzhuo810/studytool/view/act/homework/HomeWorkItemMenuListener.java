/*
 * Maps the chosen long-press menu index to an activity action on the row captured when the menu
 * was built. Index 0 toggles completion, 1 requests calendar access for the reminder, and 2 asks
 * to delete.
 */
package me.zhouzhuo810.studytool.view.act.homework;

import me.zhouzhuo810.studytool.data.db.table.HomeworkTable;

class HomeWorkItemMenuListener implements me.zhouzhuo810.magpiex.ui.dialog.ListDialog.OnItemClickListener {
    final HomeWorkItemLongClickListener outer;
    final HomeworkTable table;
    final int position;
    final long id;

    HomeWorkItemMenuListener(HomeWorkItemLongClickListener outer, HomeworkTable table, int position, long id) {
        this.outer = outer;
        this.table = table;
        this.position = position;
        this.id = id;
    }

    @Override
    public void onDialogOption(int pos, String text) {
        // Indexes other than 0 to 2 fall through and do nothing.
        switch (pos) {
            case 0:
                outer.activity.toggleComplete(table);
                break;
            case 1:
                outer.activity.requestCalendarAndHint(table, position);
                break;
            case 2:
                outer.activity.showDeleteDialog(id);
                break;
        }
    }
}
