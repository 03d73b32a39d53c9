package me.zhouzhuo810.studytool.view.act.note;

/**
 * index follows the choice list {"分组", "笔记"}: 0 creates a group and 1 adds a note. Any other index
 * is ignored.
 */
class GroupOrNoteChoiceListener implements d.a.a.c.a.b_2.a_2 {
    final AddButtonClickListener parent;

    GroupOrNoteChoiceListener(AddButtonClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void a(int index, String clickedItem) {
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
