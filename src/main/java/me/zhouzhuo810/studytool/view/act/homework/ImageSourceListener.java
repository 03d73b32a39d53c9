package me.zhouzhuo810.studytool.view.act.homework;

class ImageSourceListener implements d.a.a.c.a.b_2.a_2 {
  final HomeworkDetailsActivity activity;
  
  ImageSourceListener(HomeworkDetailsActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void a(int index, String text) {
    // Index 0 takes a photo and 1 picks from the album; any other index is ignored.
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
