/*
 * Acts on the add dialog's choice by list position: 0 opens the new-group input dialog, 1 starts
 * the add-note screen, and any other index is ignored.
 */
package me.zhouzhuo810.studytool.view.act.note;

class GroupOrNoteChoiceListener implements me.zhouzhuo810.magpiex.ui.dialog.ListDialog.OnItemClickListener {
    final AddButtonClickListener parent;

    GroupOrNoteChoiceListener(AddButtonClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onDialogOption(int index, String clickedItem) {
        switch (index) {
            case 0:
                parent.activity.showAddGroupDialog();
                break;
            case 1:
                parent.activity.startAddNote();
                break;
        }
    }
}
