/*
 * Handles a click in the share list dialog by sharing the note of the entry at the clicked
 * position through the owning consumer's activity.
 */
package me.zhouzhuo810.studytool.view.act;

import me.zhouzhuo810.magpiex.ui.dialog.ListDialog;

import java.util.List;

import me.zhouzhuo810.studytool.data.api.entity.DicListEntity;

class AboutDicShareItemListener implements ListDialog.OnItemClickListener {

    final AboutDicListConsumer owner;

    final List<DicListEntity.DataEntity> items;

    AboutDicShareItemListener(AboutDicListConsumer owner, List<DicListEntity.DataEntity> items) {
        this.owner = owner;
        this.items = items;
    }

    public void onDialogOption(int position, String itemText) {
        // Position indexes items directly, because the dialog's names were built from this same
        // list in the same order.
        DicListEntity.DataEntity entity = items.get(position);
        owner.activity.shareAppText(entity.getDicNote());
    }

}
