/*
 * Menu callback that maps the chosen index to an action on the fragment reached through the click
 * listener.
 */
package me.zhouzhuo810.studytool.note;

import me.zhouzhuo810.magpiex.ui.dialog.ListDialog;

/**
 * Menu callback. Option 0 adds a directory and option 1 requests storage permission; the indices
 * must match the order of the shown entries.
 */
class GroupOrNoteMenuCallback implements ListDialog.OnItemClickListener {
    final GroupOrNoteChoiceClickListener host;

    GroupOrNoteMenuCallback(GroupOrNoteChoiceClickListener host) {
        this.host = host;
    }

    @Override
    public void onDialogOption(int which, String item) {
        // Indices other than 0 and 1 match no case and do nothing; the item text is never read.
        switch (which) {
            case 0:
                host.owner.addDir();
                break;
            case 1:
                host.owner.requestStoragePermission();
                break;
        }
    }
}
