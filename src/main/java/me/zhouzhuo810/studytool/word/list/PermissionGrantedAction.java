/*
 * Once the permissions are granted, opens AddWordActivity from the owner's fragment with that
 * fragment's group id, so the result returns to the fragment under request code 51.
 */
package me.zhouzhuo810.studytool.word.list;

import android.content.Intent;

import com.yanzhenjie.permission.Action;

import java.util.List;

import me.zhouzhuo810.studytool.view.act.word.AddWordActivity;

class PermissionGrantedAction implements Action<List<String>> {
    final AddTodoWordClickListener owner;

    PermissionGrantedAction(AddTodoWordClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAction(List<String> permissions) {
        Intent intent = new Intent(owner.fragment.getActivity(), AddWordActivity.class);
        intent.putExtra("groupId", owner.fragment.groupId);
        // Passes isOk false, where DoneWordFragment's add button passes true.
        intent.putExtra("isOk", false);
        owner.fragment.startActivityForResult(intent, 51);
    }
}
