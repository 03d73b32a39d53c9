/*
 * Permission-denied handler that shows a fixed toast and does nothing else.
 */
package me.zhouzhuo810.studytool.note;

import com.yanzhenjie.permission.Action;

import java.util.List;

import me.zhouzhuo810.magpiex.utils.ToastUtils;

/**
 * Same behaviour as DeniedToastAction, for the request made before Android 10: any denial shows
 * one fixed message, and the permission list is ignored.
 */
class DeniedToastPreQAction implements Action<List<String>> {

    final NoteListFragment owner;

    DeniedToastPreQAction(NoteListFragment owner) {
        this.owner =owner;
    }

    @Override
    public void onAction(List<String> permissions) {
        // This uses showToast, while the day-type denial handler uses showLongToast.
        ToastUtils.showToast("\u5b66\u4e60\u795e\u5668\u9700\u8981\u6b64\u6743\u9650\u624d\u80fd\u6b63\u5e38\u4f7f\u7528\u8be5\u529f\u80fd");
    }
}
