package me.zhouzhuo810.studytool.view.act.homework;

import android.widget.TextView;

import me.zhouzhuo810.magpiex.utils.B;
import me.zhouzhuo810.magpiex.utils.k;

/**
 * Confirmed picture delete on the add screen.
 */
class AddHomeworkImageDeleteListener implements d.a.a.c.a.o.b_2 {

    final AddHomeworkActivity activity;
    final String path;
    final int position;

    AddHomeworkImageDeleteListener(AddHomeworkActivity activity, String path, int position) {
        this.activity = activity;
        this.path = path;
        this.position = position;

    }

    @Override
    public void a(TextView textView) {

    }

    @Override
    public void b(TextView textView) {
        //删除图片文件
        if (k.a(path)) {
            activity.edited = true;
            activity.imageBox.a(position);
            B.a("删除成功");
        }
    }
}
