/*
 * Runs when MainActivity's storage and phone-state request is granted; it takes no action on the
 * granted list.
 */
package me.zhouzhuo810.studytool.view.act;

import com.yanzhenjie.permission.Action;

import java.util.List;

class PermissionGrantedAction implements Action<List<String>> {
    final MainActivity activity;

    PermissionGrantedAction(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction(List<String> strings) {
        // 授权成功
    }
}
