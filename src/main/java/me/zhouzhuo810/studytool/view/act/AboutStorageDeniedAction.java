/*
 * Permission-denied callback that shows a long toast saying the one-tap phone-switch feature
 * cannot work without storage permission; the list of denied permissions is not read.
 */
package me.zhouzhuo810.studytool.view.act;

import com.yanzhenjie.permission.Action;

import java.util.List;

import me.zhouzhuo810.magpiex.utils.ToastUtils;

class AboutStorageDeniedAction implements Action<List<String>> {

    final AboutActivity activity;

    AboutStorageDeniedAction(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction(List<String> data) {
        ToastUtils.showLongToast("拒绝存储权限将无法完成一键换机功能");
    }
}
