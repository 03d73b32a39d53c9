/*
 * Runs when the requested permissions are denied and shows one fixed toast, whatever permissions
 * the list names.
 */
package me.zhouzhuo810.studytool.note;

import com.yanzhenjie.permission.Action;

import java.util.List;

import me.zhouzhuo810.magpiex.utils.ToastUtils;

class DeniedToastAction implements Action<List<String>> {

    final NoteListFragment owner;

    DeniedToastAction(NoteListFragment owner) {
        this.owner =owner;
    }

    @Override
    public void onAction(List<String> permissions) {
        ToastUtils.showToast("\u5b66\u4e60\u795e\u5668\u9700\u8981\u6b64\u6743\u9650\u624d\u80fd\u6b63\u5e38\u4f7f\u7528\u8be5\u529f\u80fd");
    }
}
