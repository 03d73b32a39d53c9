package me.zhouzhuo810.studytool.view.act.day;

import android.widget.TextView;

/**
 * Holds the type id captured when the dialog opened. Only onConfirm() deletes; onCancel() does nothing.
 */
class DeleteTypeConfirmListener implements me.zhouzhuo810.magpiex.ui.dialog.TwoButtonDialog.OnButtonClickListener {
    final DayTypeMenuClickListener menuListener;
    final long id;
    DeleteTypeConfirmListener(DayTypeMenuClickListener menuListener, long id) {
        this.menuListener = menuListener;
        this.id = id;
    }

    @Override
    public void onCancel(TextView tv) {

    }

    @Override
    public void onConfirm(TextView tv) {
        menuListener.activity.deleteDayType(id);
    }
}
