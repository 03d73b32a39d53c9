/*
 * Opens the add screen once the list screen's permission request succeeds. The list's current
 * typeId is passed as the "typeId" extra.
 */
package me.zhouzhuo810.studytool.view.act.homework;

import android.content.Intent;

import com.yanzhenjie.permission.Action;

import java.util.List;

class HomeworkListAddGrantedListener implements Action<List<String>> {

    final TitleBarClickListener owner;

    HomeworkListAddGrantedListener(TitleBarClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAction(List<String> permissions) {
        // The activity is reached through the title-bar listener that created this action.
        Intent intent = new Intent(owner.activity, AddHomeworkActivity.class);
        intent.putExtra("typeId", owner.activity.typeId);
        owner.activity.startActWithIntent(intent);
    }
}
