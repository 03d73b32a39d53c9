package me.zhouzhuo810.studytool.view.act.homework;

/**
 * Maps the picked row to an image source.
 */
class AddHomeworkPickerResultListener implements d.a.a.c.a.b_2.a_2 {

    final AddHomeworkActivity activity;

    AddHomeworkPickerResultListener(AddHomeworkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(int index, String item) {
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
