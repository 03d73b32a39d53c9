package me.zhouzhuo810.studytool.view.act.word;

import android.widget.TextView;

import dialogs.base.core.ui.utils.DialogUtils;

/**
 * Exit dialog choices. Negative leaves without saving; positive calls saveWord.
 */
class ExitEditDialogListener implements DialogUtils.OnTwoBtnClickListener {
    final AddWordTitleBarListener owner;

    ExitEditDialogListener(AddWordTitleBarListener owner) {
        this.owner = owner;
    }

    @Override
    public void onNegativeClick(TextView textView) {
        owner.activity.finishPage();
    }

    @Override
    public void onPositiveClick(TextView textView) {
        owner.activity.saveWord();
    }
}
