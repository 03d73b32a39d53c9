/*
 * Handles the buttons of the confirmation that DayCountFragment.confirmDelete shows for one row.
 * Cancel leaves the row untouched, and only confirm deletes.
 */
package me.zhouzhuo810.studytool.dayCount.listener;

import android.widget.TextView;

import me.zhouzhuo810.magpiex.utils.ToastUtils;
import me.zhouzhuo810.studytool.common.utils.DayCountWidgetHelper;
import me.zhouzhuo810.studytool.data.db.table.DayCountTable;

class DayCountDeleteConfirmListener implements me.zhouzhuo810.magpiex.ui.dialog.TwoButtonDialog.OnButtonClickListener {


    final DayCountFragment fragment;
    final DayCountTable table;

    DayCountDeleteConfirmListener(DayCountFragment fragment, DayCountTable table) {
        this.fragment = fragment;
        this.table = table;
    }

    @Override
    public void onCancel(TextView tv) {

    }

    @Override
    public void onConfirm(TextView tv) {
        // A positive count from delete() means a row was removed: a toast shows, the widgets
        // refresh, then the list reloads. Otherwise a different toast shows and nothing is
        // refreshed.
        if (table.delete() > 0) {
            ToastUtils.showToast("\u5220\u9664\u6210\u529f\uff01");
            DayCountWidgetHelper.refreshAllWidgets();
            fragment.refreshData();
        } else {
            ToastUtils.showToast("\u5220\u9664\u5931\u8d25\uff01");
        }
    }
}
