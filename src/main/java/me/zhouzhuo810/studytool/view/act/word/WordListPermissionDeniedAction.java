/*
 * Callback for a denied permission request on the word-list screen. It ignores which permissions
 * were refused and shows a toast saying word reading cannot be used.
 */
package me.zhouzhuo810.studytool.view.act.word;

import com.yanzhenjie.permission.Action;

import java.util.List;

import me.zhouzhuo810.magpiex.utils.ToastUtils;

class WordListPermissionDeniedAction implements Action<List<String>> {

    final WordListActivity activity;

    WordListPermissionDeniedAction(WordListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction(List<String> permissions) {
        ToastUtils.showToast("拒绝此权限将无法使用读单词功能");
    }
}
