/*
 * Applies the name typed in the rename dialog to the type captured when the dialog opened, then
 * saves it. Afterwards it refreshes the list, the home screen widgets and type-change subscribers.
 */
package me.zhouzhuo810.studytool.view.act.day;

import me.zhouzhuo810.magpiex.utils.ToastUtils;
import me.zhouzhuo810.studytool.common.utils.DayCountWidgetHelper;
import me.zhouzhuo810.studytool.data.db.table.DayCountTypeTable;
import me.zhouzhuo810.studytool.data.event.DayCountTypeTableChangeEvent;

import org.greenrobot.eventbus.EventBus;

class RenameTypeListener implements me.zhouzhuo810.magpiex.ui.dialog.InputDialog.OnInputListener {
    final DayTypeManageActivity activity;
    final DayCountTypeTable type;
    RenameTypeListener(DayTypeManageActivity activity, DayCountTypeTable type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onInput(String arg) {
        // Only a zero-length string is rejected, so a name made only of spaces is accepted.
        if (arg.length() == 0) {
            ToastUtils.showToast("请输入新的类型名称");
            return;
        }

        type.setName(arg);
        type.save();
        ToastUtils.showToast("编辑成功！");
        activity.refreshData(new String[0]);

        DayCountWidgetHelper.refreshAllWidgets();
        // The event tells other screens that type names changed, so they can reload.
        EventBus.getDefault().post(new DayCountTypeTableChangeEvent());
    }

    @Override
    public void onCancel(String arg) {
    }
}
