/*
 * Permission callback that runs the QQ donation flow on the activity, reached through the storage
 * click listener that owns it.
 */
package me.zhouzhuo810.studytool.view.act.donate;

import com.yanzhenjie.permission.Action;

import java.util.List;

class QqPayPermissionAction implements Action<List<String>> {
    final DonateStorageClickListener owner;
    QqPayPermissionAction(DonateStorageClickListener owner){this.owner=owner;}
    @Override
    public void onAction(List<String> permissions) {
        owner.activity.donateByQq();
    }
}
