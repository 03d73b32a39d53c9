/*
 * Handles taps on a row's swipe menu in the type list. Menu position 0 renames the type at that
 * row. Position 1 asks for confirmation before deleting the type by its id.
 */
package me.zhouzhuo810.studytool.view.act.day;

import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;

import me.zhouzhuo810.studytool.data.db.table.DayCountTypeTable;

class DayTypeMenuClickListener implements OnItemMenuClickListener {
    final DayTypeManageActivity activity;
    DayTypeMenuClickListener(DayTypeManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition) {
        // The menu is closed first, whichever item was tapped.
        menuBridge.closeMenu();

        // 被点击的菜单项：0 重命名，1 删除
        int menuPosition = menuBridge.getPosition();
        // adapterPosition indexes the activity's dayTypes list, so that list must stay in the same
        // order as the displayed rows.
        DayCountTypeTable type = activity.dayTypes.get(adapterPosition);
        if (menuPosition == 0) {
            activity.renameDayType(type);
        } else if (menuPosition == 1) {
            long id = type.getId();
            activity.showConfirmDialog("删除类型", "确定删除么？", true, new DeleteTypeConfirmListener(
                    this, id));
        }

    }
}
