/*
 * Deletes a word group once its confirmation is accepted. It removes the group row by id and, only
 * if a row was removed, clears the saved download flag for its server group id and deletes every
 * word whose groupId matches. It then reloads the list.
 */
package me.zhouzhuo810.studytool.note;

import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import me.zhouzhuo810.magpiex.ui.dialog.TwoButtonDialog;
import me.zhouzhuo810.magpiex.utils.ToastUtils;
import me.zhouzhuo810.magpiex.utils.SpUtils;
import me.zhouzhuo810.studytool.data.db.table.WordGroupTable;
import me.zhouzhuo810.studytool.data.db.table.WordTable;

import org.litepal.LitePal;

class WordGroupDeleteAction implements TwoButtonDialog.OnButtonClickListener {
    final WordFragment host;
    final long groupId;
    final String serverGroupId;

    WordGroupDeleteAction(WordFragment host, long groupId, String serverGroupId) {
        this.host = host;
        this.groupId = groupId;
        this.serverGroupId = serverGroupId;
    }

    @Override
    public void onCancel(TextView tv) {
    }

    @Override
    public void onConfirm(TextView tv) {
        int num = LitePal.delete(WordGroupTable.class, groupId);
        if (num > 0) {
            Log.e("TTT", "serverGroupId=" + serverGroupId);
            // A group whose server id is null or empty skips the flag; for serverGroupId 12, the
            // key written as false is has_download_word_group_12.
            if (!TextUtils.isEmpty(serverGroupId)) {
                SpUtils.putBoolean("has_download_word_group_" + serverGroupId, false);
            }
            LitePal.deleteAll(WordTable.class, "groupId = ?", groupId + "");
            ToastUtils.showToast("删除成功");
            host.refreshData();
        } else {
            ToastUtils.showToast("删除失败");
        }
    }
}
