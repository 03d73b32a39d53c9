package me.zhouzhuo810.studytool.view.act.homework;

import android.widget.TextView;

import me.zhouzhuo810.magpiex.utils.B;
import me.zhouzhuo810.magpiex.utils.k;

/**
 * Confirmed picture delete on the details screen.
 */
class HomeworkDetailsImageDeleteListener implements d.a.a.c.a.o.b_2 {

    final HomeworkDetailsActivity activity;
    final String path;
    final int position;

    HomeworkDetailsImageDeleteListener(HomeworkDetailsActivity activity, String path, int position) {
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
            activity.picChanged = true;
            activity.imageBox.a(position);
            B.a("删除成功");
        }
    }
}
