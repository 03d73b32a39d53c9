/*
 * Confirm and cancel of a group delete prompt: confirm passes the group entity and its list
 * position to deleteGroup, while cancel does nothing.
 */
package me.zhouzhuo810.studytool.view.act.word;

import android.widget.TextView;

import me.zhouzhuo810.magpiex.ui.dialog.TwoButtonDialog;

import me.zhouzhuo810.studytool.data.api.entity.ShareWordGroupListEntity;

class WordGroupDeleteDialogListener implements TwoButtonDialog.OnButtonClickListener {
    final ShareWordGroupListActivity activity;
    final ShareWordGroupListEntity.DataEntity entity;
    /**
     * Row index at the time the prompt was built, handed on unchanged to deleteGroup.
     */
    final int position;

    WordGroupDeleteDialogListener(ShareWordGroupListActivity activity, ShareWordGroupListEntity.DataEntity entity, int position) {
        this.activity = activity;
        this.entity = entity;
        this.position = position;
    }

    @Override
    public void onCancel(TextView textView) {
    }

    @Override
    public void onConfirm(TextView textView) {
        activity.deleteGroup(entity, position);
    }
}
