/*
 * Once the permission requested through StoragePermissionClickListener is granted, opens the share
 * dialog of that listener's activity.
 */
package me.zhouzhuo810.studytool.view.act.note;

import com.yanzhenjie.permission.Action;

import java.util.List;

class ShareGrantedAction implements Action<List<String>> {

    final StoragePermissionClickListener host;

    ShareGrantedAction(StoragePermissionClickListener host) {
        this.host = host;
    }

    @Override
    public void onAction(List<String> permissions) {
        host.activity.showShareDialog();
    }
}
