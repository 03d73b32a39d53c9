/*
 * Takes the row chosen in the image source list dialog and starts the matching permission request
 * on AddHomeworkActivity.
 */
package me.zhouzhuo810.studytool.view.act.homework;

/**
 * Maps the picked row to an image source.
 */
class AddHomeworkImageSourceListener implements me.zhouzhuo810.magpiex.ui.dialog.ListDialog.OnItemClickListener {

    final AddHomeworkActivity activity;

    AddHomeworkImageSourceListener(AddHomeworkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogOption(int index, String item) {
        // Index 0 asks for the camera and 1 for storage. Any other index is ignored.
        switch (index) {
            case 0:
                activity.requestCameraPermission();
                break;
            case 1:
                activity.requestStoragePermission();
                break;
        }
    }
}
