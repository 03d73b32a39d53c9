/*
 * Confirm handler for a memory record's delete dialog. It deletes the row by id through LitePal,
 * then removes that position from the adapter list and notifies the adapter, while cancel does
 * nothing.
 */
package me.zhouzhuo810.studytool.view.act.word;

import android.widget.TextView;

import me.zhouzhuo810.magpiex.ui.dialog.TwoButtonDialog.OnButtonClickListener;
import me.zhouzhuo810.studytool.data.db.table.WordMemoryTable;

import org.litepal.LitePal;

class MemoryRecordDeleteListener implements OnButtonClickListener {

    final MemoryRecordActivity activity;
    final WordMemoryTable table;
    final int position;

    MemoryRecordDeleteListener(MemoryRecordActivity activity, WordMemoryTable table, int position) {
        this.activity = activity;
        this.table = table;
        this.position = position;
    }

    @Override
    public void onCancel(TextView tvDialogActionCancel) {

    }

    @Override
    public void onConfirm(TextView tvDialogActionSure) {
        LitePal.delete(WordMemoryTable.class, table.getId());
        // The position was captured when the dialog was built, so the list must not shift in
        // between.
        activity.adapter.getData().remove(position);
        activity.adapter.notifyItemRemoved(position);
    }
}
