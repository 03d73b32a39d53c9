/*
 * Opens the add screen when its permission request is granted. The list screen's current typeId is
 * passed as the "typeId" extra, and the activity is reached through the owning title-bar listener.
 */
package me.zhouzhuo810.studytool.view.act.homework;

import android.content.Intent;

import com.yanzhenjie.permission.Action;

import java.util.List;

class HomeworkListAddNavigationListener implements Action<List<String>> {

    final TitleBarClickListener owner;

    HomeworkListAddNavigationListener(TitleBarClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAction(List<String> permissions) {
        Intent intent = new Intent(owner.activity, AddHomeworkActivity.class);
        intent.putExtra("typeId", owner.activity.typeId);
        owner.activity.startActWithIntent(intent);
    }
}
