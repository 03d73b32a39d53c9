/*
 * Confirm handler for deleting a word from the done list. It marks the row as deleted with a fresh
 * update time instead of removing it from the database. It then drops the row from the adapter's
 * data at the stored position and posts WordRefreshEvent type 3. Finally it recounts the group's
 * done words that are not deleted and posts that count as counter type 1.
 */
package me.zhouzhuo810.studytool.word.list;

import android.widget.TextView;

import me.zhouzhuo810.studytool.data.db.table.WordTable;
import me.zhouzhuo810.studytool.data.event.NumberChangedEvent;
import me.zhouzhuo810.studytool.data.event.WordRefreshEvent;

import org.greenrobot.eventbus.EventBus;
import org.litepal.LitePal;

import me.zhouzhuo810.magpiex.ui.dialog.TwoButtonDialog.OnButtonClickListener;

class DeleteDialogListener implements OnButtonClickListener {
    final DoneWordFragment fragment;
    final WordTable table;
    final int position;

    DeleteDialogListener(DoneWordFragment fragment, WordTable table, int position) {
        this.fragment = fragment;
        this.table = table;
        this.position = position;
    }

    @Override
    public void onConfirm(TextView textView) {
        table.setDelete(true);
        table.setUpdateTime(System.currentTimeMillis());
        table.save();
        fragment.adapter.getData().remove(position);
        fragment.adapter.notifyItemRemoved(position);
        EventBus.getDefault().post(new WordRefreshEvent(3));

        int doneCount = LitePal.where("groupId = ? AND isDelete = ? AND isOk = ? ", fragment.groupId + "", "0", "1").count(WordTable.class);
        EventBus.getDefault().post(new NumberChangedEvent(1, doneCount));
    }

    /**
     * Cancel leaves the word and the list unchanged.
     */
    @Override
    public void onCancel(TextView textView) {

    }
}
