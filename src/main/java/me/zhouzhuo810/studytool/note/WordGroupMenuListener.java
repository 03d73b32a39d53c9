/*
 * Sends the chosen menu entry for one word group to the fragment's share, edit or delete action.
 */
package me.zhouzhuo810.studytool.note;

import me.zhouzhuo810.magpiex.ui.dialog.ListDialog;

import me.zhouzhuo810.studytool.data.db.table.WordGroupTable;

/**
 * 词库菜单监听器
 */
class WordGroupMenuListener implements ListDialog.OnItemClickListener {

    final WordGroupLongClickListener parent;
    final WordGroupTable group;
    /**
     * The local id captured at long-press time, passed to deleteGroup along with the server group
     * id.
     */
    final long groupId;

    WordGroupMenuListener(WordGroupLongClickListener parent, WordGroupTable group, long groupId) {
        this.parent = parent;
        this.group = group;
        this.groupId = groupId;
    }

    @Override
    public void onDialogOption(int position, String text) {
        switch (position) {
            case 0:
                parent.fragment.shareGroup(group);
                break;

            case 1:
                parent.fragment.editGroup(group);
                break;

            case 2:
                // Delete takes both the local id and the server group id, while share and edit
                // take the whole group object.
                parent.fragment.deleteGroup(groupId, group.getServerGroupId());
                break;

            default:
                break;
        }
    }
}
