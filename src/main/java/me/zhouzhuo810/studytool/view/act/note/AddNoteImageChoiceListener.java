/*
 * Sends the choice from the image source dialog opened by AddNoteImageClickListener to the
 * add-note activity, which it reaches through that click listener's activity field.
 */
package me.zhouzhuo810.studytool.view.act.note;

import me.zhouzhuo810.magpiex.ui.dialog.ListDialog;

class AddNoteImageChoiceListener implements ListDialog.OnItemClickListener {

    final AddNoteImageClickListener clickListener;

    AddNoteImageChoiceListener(AddNoteImageClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onDialogOption(int pos, String content) {
        // pos is the tapped row of the two-row list built in AddNoteImageClickListener, and any
        // other value does nothing.
        switch (pos) {
            case 0://相机
                clickListener.activity.takePhoto();
                break;
            case 1://相册
                clickListener.activity.pickImage();
                break;
        }
    }
}
