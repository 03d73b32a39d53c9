package me.zhouzhuo810.studytool.view.act.note;

import android.widget.TextView;

import lib.ui.dialog.base.common.listener.OnTwoButtonClickListener;

/**
 * Buttons of the title bar's back prompt. Left discards edits and closes. Right calls saveNote,
 * which keeps the page open if validation or saving fails.
 */
class BackDialogListener implements OnTwoButtonClickListener {
    final TitleBarListener titleListener;

    BackDialogListener(TitleBarListener titleListener) {
        this.titleListener = titleListener;
    }

    @Override
    public void onLeftClick(TextView v) {
        titleListener.activity.closeActivity();
    }

    @Override
    public void onRightClick(TextView v) {
        titleListener.activity.saveNote();
    }
}
