/*
 * Runs once the storage permission is granted and opens AddNoteActivity's share dialog. The list
 * of granted permissions is not used.
 */
package me.zhouzhuo810.studytool.view.act.note;

import com.yanzhenjie.permission.Action;

import java.util.List;

class SharePermissionGrantAction implements Action<List<String>> {
    final ShareButtonClickListener parent;

    SharePermissionGrantAction(ShareButtonClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onAction(List<String> data) {
        parent.activity.showShareDialog();
    }
}
