/*
 * Shows a three-item menu for a long-pressed homework row. The first two labels reflect the row's
 * current completion and reminder state.
 */
package me.zhouzhuo810.studytool.view.act.homework;

import android.view.View;

import java.util.List;

import me.zhouzhuo810.studytool.data.db.table.HomeworkTable;

class HomeWorkItemLongClickListener implements me.zhouzhuo810.magpiex.ui.adapter.BaseRecyclerAdapter.OnItemLongClickListener {
    final HomeWorkActivity activity;

    HomeWorkItemLongClickListener(HomeWorkActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(View view, int position) {
        List<HomeworkTable> data = activity.adapter.getData();
        if (data != null && position >= 0 && position < data.size()) {
            HomeworkTable t = data.get(position);
            long id = t.getId();
            int complete = t.getComplete();
            boolean hint = t.isHint();
            // The item order must match the indexes 0, 1 and 2 handled by
            // HomeWorkItemMenuListener.
            String[] items = {
                    (complete > 0 ? "标记为未完成" : "标记为完成"),
                    (hint ? "取消提醒" : "添加提醒"),
                    "删除"
            };
            activity.showListDialog(items, true, new HomeWorkItemMenuListener(this, t, position, id));
        }
        // The long press is reported as handled even when the position was out of range.
        return true;
    }
}
