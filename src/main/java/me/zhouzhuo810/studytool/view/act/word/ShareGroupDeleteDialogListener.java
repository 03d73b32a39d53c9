/*
 * Handles a pick in the long-press list dialog by asking the activity to confirm deletion of the
 * row at the stored position.
 */
package me.zhouzhuo810.studytool.view.act.word;

import me.zhouzhuo810.magpiex.ui.dialog.ListDialog;

class ShareGroupDeleteDialogListener implements ListDialog.OnItemClickListener {
    final ShareWordGroupLongClickListener listener;
    final int position;

    ShareGroupDeleteDialogListener(ShareWordGroupLongClickListener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onDialogOption(int tag, String content) {
        // tag and content are ignored, so every option leads to the confirm dialog; the row is
        // read from the adapter's data when the option is picked.
        listener.activity.confirmDelete(listener.activity.adapter.getData().get(position), position);
    }
}
