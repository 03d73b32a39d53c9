/*
 * Runs when MainActivity's storage and phone-state request is refused; it takes no action on the
 * denied list.
 */
package me.zhouzhuo810.studytool.view.act;

import com.yanzhenjie.permission.Action;

import java.util.List;

class PermissionDeniedAction implements Action<List<String>> {
    final MainActivity activity;

    PermissionDeniedAction(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction(List<String> strings) {
        //授权失败
    }
}
