/*
 * Answers the add button of WordTodoFragment by requesting the storage permission at runtime.
 */
package me.zhouzhuo810.studytool.word.list;

import android.view.View;

import com.yanzhenjie.permission.AndPermission;

/**
 * Requests WRITE_EXTERNAL_STORAGE at runtime before the add screen opens. The outcome is handled
 * by PermissionGrantedAction or PermissionDeniedAction.
 */
class AddTodoWordClickListener implements View.OnClickListener {

    final WordTodoFragment fragment;

    AddTodoWordClickListener(WordTodoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The request is made on behalf of the fragment, and nothing happens until start(). Both
        // actions receive this listener, which gives them the fragment, so the screen to open is
        // decided there.
        AndPermission.with(fragment)
                .runtime()
                .permission("android.permission.WRITE_EXTERNAL_STORAGE")
                .onGranted(new PermissionGrantedAction(this))
                .onDenied(new PermissionDeniedAction(this))
                .start();
    }
}
