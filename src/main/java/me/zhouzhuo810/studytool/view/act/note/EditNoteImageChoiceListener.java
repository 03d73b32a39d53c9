package me.zhouzhuo810.studytool.view.act.note;

import d.a.a.c.a.b_2.a_2;

class EditNoteImageChoiceListener implements a_2 {

    final EditNoteImageClickListener clickListener;

    EditNoteImageChoiceListener(EditNoteImageClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void a(int pos, String content) {
        // Positions follow EditNoteImageClickListener's options. The gallery choice here calls
        // choosePictureFromGallery rather than pickImage.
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
