/*
 * Soft-deletes one word once the user confirms, by flagging and saving the row, removing it from
 * the fragment's adapter list and posting fresh done and to-do counts for the fragment's group on
 * EventBus.
 */
package me.zhouzhuo810.studytool.word.list;

import android.widget.TextView;

import me.zhouzhuo810.studytool.data.db.table.WordTable;
import me.zhouzhuo810.studytool.data.event.NumberChangedEvent;
import me.zhouzhuo810.studytool.data.event.WordRefreshEvent;

import org.greenrobot.eventbus.EventBus;
import org.litepal.LitePal;

/**
 * Carries out the delete once the confirm dialog answers. Only onConfirm(right) acts; onCancel(left) does
 * nothing.
 */
class DeleteWordCallback implements me.zhouzhuo810.magpiex.ui.dialog.TwoButtonDialog.OnButtonClickListener {

    private final AllWordFragment fragment;
    private final WordTable wordTable;
    private final int position;

    DeleteWordCallback(AllWordFragment fragment, WordTable wordTable, int position) {
        this.fragment = fragment;
        this.wordTable = wordTable;
        this.position = position;
    }

    @Override
    public void onCancel(TextView left) {
    }

    @Override
    public void onConfirm(TextView right) {
        // The row stays in the table; every query in these files filters on isDelete = 0, so the
        // flag alone hides the word.
        wordTable.setDelete(true);
        wordTable.setUpdateTime(System.currentTimeMillis());
        wordTable.save();
        // position must still point at this word in the adapter's list; removing it and then
        // calling notifyItemRemoved keeps the RecyclerView in step.
        fragment.adapter.getData().remove(position);
        fragment.adapter.notifyItemRemoved(position);
        EventBus.getDefault().post(new WordRefreshEvent(1));
        EventBus.getDefault().post(new WordRefreshEvent(2));
        // Both counts run after save(), so the deleted word is already left out; the isOk 1 count
        // goes out with type 1 and the isOk 0 count with type 0.
        int doneCount = LitePal.where("groupId = ? AND isDelete = ? AND isOk = ? ", fragment.groupId + "", "0", "1").count(WordTable.class);
        int todoCount = LitePal.where("groupId = ? AND isDelete = ? AND isOk = ? ", fragment.groupId + "", "0", "0").count(WordTable.class);
        EventBus.getDefault().post(new NumberChangedEvent(1, doneCount));
        EventBus.getDefault().post(new NumberChangedEvent(0, todoCount));
    }
}
