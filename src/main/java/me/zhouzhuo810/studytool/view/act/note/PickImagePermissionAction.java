/*
 * Once the permission is granted, opens the activity's image chooser for any image type, titled
 * 选择图片.
 */
package me.zhouzhuo810.studytool.view.act.note;

import com.yanzhenjie.permission.Action;

import java.util.List;

class PickImagePermissionAction implements Action<List<String>> {

    final AddNoteActivity activity;

    PickImagePermissionAction(AddNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction(List<String> permissions) {
        activity.imagePicker.openChooser("image/*", "选择图片", false, true);
    }
}
