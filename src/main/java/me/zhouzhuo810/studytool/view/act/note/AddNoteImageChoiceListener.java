package me.zhouzhuo810.studytool.view.act.note;

import d.a.a.c.a.b_2.a_2;

class AddNoteImageChoiceListener implements a_2 {

    final AddNoteImageClickListener clickListener;

    AddNoteImageChoiceListener(AddNoteImageClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void a(int pos, String content) {
        // Positions follow the option order in AddNoteImageClickListener, with 0 for camera and 1
        // for gallery. Other positions are ignored.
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
