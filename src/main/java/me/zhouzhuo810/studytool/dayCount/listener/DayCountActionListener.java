/*
 * Handles a choice from the long-press menu built by DayCountLongClickListener for one row. Entry
 * 0 toggles pinning and entry 1 asks for deletion, both through that listener's fragment.
 */
package me.zhouzhuo810.studytool.dayCount.listener;

import me.zhouzhuo810.studytool.data.db.table.DayCountTable;

class DayCountActionListener implements me.zhouzhuo810.magpiex.ui.dialog.ListDialog.OnItemClickListener {

    final DayCountLongClickListener listener;
    final DayCountTable table;
    DayCountActionListener(DayCountLongClickListener listener, DayCountTable table) {
        this.listener =listener;
        this.table =table;
    }

    @Override
    public void onDialogOption(int position, String itemText) {
        // Positions other than 0 and 1 do nothing.
        if (position == 0) {
            listener.fragment.toggleTop(table);
        } else if (position == 1) {
            listener.fragment.confirmDelete(table);
        }
    }
}
