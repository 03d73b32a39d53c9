/*
 * Confirm step for removing a picture on the details screen. It holds the file path and grid
 * position captured when the dialog was built.
 */
package me.zhouzhuo810.studytool.view.act.homework;

import android.widget.TextView;

import me.zhouzhuo810.magpiex.utils.ToastUtils;
import me.zhouzhuo810.magpiex.utils.FileUtils;

class HomeworkDetailsImageDeleteListener implements me.zhouzhuo810.magpiex.ui.dialog.TwoButtonDialog.OnButtonClickListener {

    final HomeworkDetailsActivity activity;
    final String path;
    final int position;

    HomeworkDetailsImageDeleteListener(HomeworkDetailsActivity activity, String path, int position) {
        this.activity = activity;
        this.path = path;
        this.position = position;

    }

    /**
     * Cancel leaves the file and the grid untouched.
     */
    @Override
    public void onCancel(TextView textView) {

    }

    @Override
    public void onConfirm(TextView textView) {
        //删除图片文件
        if (FileUtils.deleteFile(path)) {
            activity.edited = true;
            activity.imageBox.removeImage(position);
            ToastUtils.showToast("删除成功");
        }
    }
}
