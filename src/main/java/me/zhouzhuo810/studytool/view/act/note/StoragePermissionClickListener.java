/*
 * Responds to a click by requesting storage write permission. A grant goes to ShareGrantedAction
 * and a denial to ShareDeniedAction, both built with this listener rather than the activity.
 */
package me.zhouzhuo810.studytool.view.act.note;

import android.view.View;

import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

class StoragePermissionClickListener implements View.OnClickListener {
    final EditNoteActivity activity;

    StoragePermissionClickListener(EditNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AndPermission.with(activity)
                .runtime()
                .permission(Permission.WRITE_EXTERNAL_STORAGE)
                .onGranted(new ShareGrantedAction(this)
                )
                .onDenied(new ShareDeniedAction(this)
                )
                .start();
    }
}
