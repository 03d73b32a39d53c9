/*
 * Click handler that asks for storage permission at click time. The answer arrives later in the
 * granted or denied action, and both get this listener so they can reach the fragment.
 */
package me.zhouzhuo810.studytool.note;

import android.view.View;

import com.yanzhenjie.permission.AndPermission;

/**
 * 申请存储权限后打开日程类型管理
 */
class DayTypeManageClickListener implements View.OnClickListener {

    final DayCountFragment fragment;

    DayTypeManageClickListener(DayCountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The request runs on every click, and the grant or denial is delivered later to the
        // matching action.
        AndPermission.with(fragment)
                .runtime()
                .permission("android.permission.WRITE_EXTERNAL_STORAGE")
                .onGranted(new DayTypeManageGrantedAction(this))
                .onDenied(new DayTypeManageDeniedAction(this))
                .start();
    }
}
