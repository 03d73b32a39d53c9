package me.zhouzhuo810.studytool.view.act.homework;

import android.widget.TextView;

import me.zhouzhuo810.magpiex.utils.B;
import me.zhouzhuo810.studytool.data.db.table.HomeworkPicTable;
import me.zhouzhuo810.studytool.data.db.table.HomeworkTable;

import org.litepal.LitePal;

/**
 * Delete confirmation for a homework on the details screen.
 */
class HomeworkDetailsDeleteConfirmListener implements d.a.a.c.a.o.b_2 {

    final HomeworkDetailsActivity activity;
    final long workId;

    HomeworkDetailsDeleteConfirmListener(HomeworkDetailsActivity activity, long workId) {
        this.activity = activity;
        this.workId = workId;
    }

    @Override
    public void a(TextView textView) {

    }

    @Override
    public void b(TextView textView) {
        // Pictures are removed only after the homework row delete reports at least one row. When
        // none is deleted, pictures stay and the screen stays open.
        int rows = LitePal.delete(HomeworkTable.class, workId);
        if (rows > 0) {
            // The long id becomes a string for the placeholder, for example 42 becomes "42".
            LitePal.deleteAll(HomeworkPicTable.class, "workId = ?", workId + "");
            B.a("删除成功");
            activity.closeActivity();
        } else {
            B.a("删除失败");
        }
    }
}
