/*
 * Runs when the storage permission for sharing is refused. It only shows a toast saying sharing
 * cannot be used and ignores the list of denied permissions.
 */
package me.zhouzhuo810.studytool.view.act.note;

import com.yanzhenjie.permission.Action;

import java.util.List;

class ShareDenyPermissionAction implements Action<List<String>> {
    final ShareButtonClickListener parent;

    ShareDenyPermissionAction(ShareButtonClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onAction(List<String> permissions) {
        me.zhouzhuo810.magpiex.utils.ToastUtils.showToast("拒绝权限将无法使用分享功能");
    }
}
