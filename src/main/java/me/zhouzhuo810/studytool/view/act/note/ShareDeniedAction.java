/*
 * Runs when the permission requested through StoragePermissionClickListener is refused, and shows
 * a toast saying sharing cannot be used.
 */
package me.zhouzhuo810.studytool.view.act.note;

import com.yanzhenjie.permission.Action;

import java.util.List;

import me.zhouzhuo810.magpiex.utils.ToastUtils;

class ShareDeniedAction implements Action<List<String>> {

    final StoragePermissionClickListener host;

    ShareDeniedAction(StoragePermissionClickListener host) {
        this.host = host;
    }

    @Override
    public void onAction(List<String> permissions) {
        ToastUtils.showToast("拒绝权限将无法使用分享功能");
    }
}
