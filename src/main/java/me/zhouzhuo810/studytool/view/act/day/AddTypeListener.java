/*
 * Handles text from the add-type input dialog. Empty input is rejected with a toast. Otherwise a
 * new type record is stored after the existing non-deleted ones. After that the management list,
 * the home screen widgets and subscribers of the type-change event are all refreshed.
 */
package me.zhouzhuo810.studytool.view.act.day;

import me.zhouzhuo810.magpiex.utils.StringUtils;
import me.zhouzhuo810.magpiex.utils.ToastUtils;
import me.zhouzhuo810.studytool.common.utils.DayCountWidgetHelper;
import me.zhouzhuo810.studytool.data.db.table.DayCountTypeTable;
import me.zhouzhuo810.studytool.data.event.DayCountTypeTableChangeEvent;

import org.greenrobot.eventbus.EventBus;
import org.litepal.LitePal;

class AddTypeListener implements me.zhouzhuo810.magpiex.ui.dialog.InputDialog.OnInputListener {
    final DayTypeManageActivity activity;
    AddTypeListener(DayTypeManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInput(String arg) {
        if (StringUtils.isEmpty(arg)) {
            ToastUtils.showToast("请输入类型名称");
            return;
        }

        // Only types not flagged deleted are counted, so deleted rows leave no gap in the order.
        // With 3 live types, the new one gets sort index 4.
        int size = LitePal.where("isDelete = ?", "0").count(DayCountTypeTable.class);
        DayCountTypeTable dayCountTypeTable = new DayCountTypeTable();
        dayCountTypeTable.setCreateTime(System.currentTimeMillis());
        dayCountTypeTable.setDelete(false);
        dayCountTypeTable.setSortIndex(size + 1);
        dayCountTypeTable.setName(arg);

        if (dayCountTypeTable.save()) {
            ToastUtils.showToast("创建成功！");
            activity.refreshData(new String[0]);

            DayCountWidgetHelper.refreshAllWidgets();
            // The change event and the widget refresh happen only when the save succeeded. A
            // failed save only shows a toast.
            EventBus.getDefault().post(new DayCountTypeTableChangeEvent());
        } else {
            ToastUtils.showToast("创建失败！");
        }
    }

    @Override
    public void onCancel(String arg) {

    }
}
