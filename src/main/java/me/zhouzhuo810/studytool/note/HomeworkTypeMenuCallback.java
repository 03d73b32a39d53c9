/*
 * Routes the chosen menu entry to the homework fragment, reached through the long-click listener.
 * Index 0 opens the rename dialog for the type, index 1 opens the delete confirmation for its id,
 * and any other index does nothing.
 */
package me.zhouzhuo810.studytool.note;

import me.zhouzhuo810.magpiex.ui.dialog.ListDialog;
import me.zhouzhuo810.studytool.data.db.table.HomeworkTypeTable;

class HomeworkTypeMenuCallback implements ListDialog.OnItemClickListener {
    final HomeworkTypeLongClickListener host;
    final HomeworkTypeTable type;
    final long id;

    HomeworkTypeMenuCallback(HomeworkTypeLongClickListener host, HomeworkTypeTable type, long id) {
        this.host = host;
        this.type = type;
        this.id = id;
    }

    @Override
    public void onDialogOption(int which, String item) {
        switch (which) {
            case 0:
                host.host.editType(type);
                break;
            case 1:
                host.host.deleteType(id);
                break;
        }
    }
}
