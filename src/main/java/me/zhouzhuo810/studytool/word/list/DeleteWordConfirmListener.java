/*
 * Confirm-button handler for deleting one word from WordTodoFragment's list. On confirm it flags
 * the WordTable row as deleted, removes it from the adapter at the stored position, and posts a
 * type 3 refresh event plus a fresh count of the group's not-done words. Cancel does nothing.
 */
package me.zhouzhuo810.studytool.word.list;

import android.widget.TextView;

import me.zhouzhuo810.magpiex.ui.dialog.TwoButtonDialog.OnButtonClickListener;
import me.zhouzhuo810.studytool.data.db.table.WordTable;
import me.zhouzhuo810.studytool.data.event.NumberChangedEvent;
import me.zhouzhuo810.studytool.data.event.WordRefreshEvent;

import org.greenrobot.eventbus.EventBus;
import org.litepal.LitePal;

class DeleteWordConfirmListener implements OnButtonClickListener {
    final WordTable table;
    final int position;
    final WordTodoFragment fragment;


    DeleteWordConfirmListener(WordTodoFragment fragment, WordTable table, int position) {
        this.fragment = fragment;
        this.table = table;
        this.position = position;
    }

    @Override
    public void onCancel(TextView tv) {
    }

    @Override
    public void onConfirm(TextView tv) {
        table.setDelete(true);
        table.setUpdateTime(System.currentTimeMillis());
        table.save();
        // position is captured when the listener is built and must still point at the same word
        // when the dialog is confirmed.
        fragment.adapter.getData().remove(position);
        fragment.adapter.notifyItemRemoved(position);
        EventBus.getDefault().post(new WordRefreshEvent(3));
        //未完成数量减1
        int count = LitePal.where("groupId = ? AND isDelete = ? AND isOk = ? ", "" + fragment.groupId, "0", "0").count(WordTable.class);
        EventBus.getDefault().post(new NumberChangedEvent(0, count));
    }
}
