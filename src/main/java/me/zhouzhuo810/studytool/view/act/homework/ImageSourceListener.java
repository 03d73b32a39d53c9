/*
 * Routes the image-source dialog: item 0 starts the camera flow and item 1 the album flow, each
 * asking for its permissions first; any other index does nothing.
 */
package me.zhouzhuo810.studytool.view.act.homework;

class ImageSourceListener implements me.zhouzhuo810.magpiex.ui.dialog.ListDialog.OnItemClickListener {
  final HomeworkDetailsActivity activity;
  
  ImageSourceListener(HomeworkDetailsActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onDialogOption(int index, String text) {
    switch (index) {
      case 0:
        activity.takePhoto();
        break;
      case 1:
        activity.pickImageFromAlbum();
        break;
    }
  }
}
