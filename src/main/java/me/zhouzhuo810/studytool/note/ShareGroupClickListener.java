/*
 * First step of sharing a word group: once the user confirms, it asks for the sharer's nickname
 * and hands the group to ShareGroupUploadListener for the upload.
 */
package me.zhouzhuo810.studytool.note;

import android.widget.TextView;

import me.zhouzhuo810.magpiex.ui.dialog.TwoButtonDialog;

import me.zhouzhuo810.magpiex.utils.SpUtils;
import me.zhouzhuo810.studytool.data.db.table.WordGroupTable;

class ShareGroupClickListener implements TwoButtonDialog.OnButtonClickListener {

    final WordFragment fragment;
    final WordGroupTable group;

    ShareGroupClickListener(WordFragment fragment, WordGroupTable group) {
        this.fragment = fragment;
        this.group = group;
    }

    @Override
    public void onCancel(TextView textView) {

    }

    @Override
    public void onConfirm(TextView textView) {
        // The nickname saved under sp_key_of_nick_name pre-fills the input, so a returning user
        // can just confirm.
        String nickName = SpUtils.getString("sp_key_of_nick_name");
        fragment.showInputDialog("词库分享人的名称", nickName, "请输入您的昵称",
                true, new ShareGroupUploadListener(this));
    }
}
