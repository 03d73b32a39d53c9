/*
 * Sends the choice from the edit screen's image source dialog to EditNoteActivity. Row 0 takes a
 * photo, row 1 calls choosePictureFromGallery, and other positions do nothing.
 */
package me.zhouzhuo810.studytool.view.act.note;

import me.zhouzhuo810.magpiex.ui.dialog.ListDialog;

class EditNoteImageChoiceListener implements ListDialog.OnItemClickListener {

    final EditNoteImageClickListener clickListener;

    EditNoteImageChoiceListener(EditNoteImageClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onDialogOption(int pos, String content) {
        // The activity is reached through the click listener that opened the dialog.
        switch (pos) {
            case 0://相机
                clickListener.activity.takePhoto();
                break;
            case 1://相册
                clickListener.activity.choosePictureFromGallery();
                break;
        }
    }
}
