package me.zhouzhuo810.studytool.view.act.word;

import d.a.a.c.a.b_2;

class ShareGroupDeleteDialogListener implements b_2.a_2 {
    final ShareWordGroupLongClickListener listener;
    final int position;

    ShareGroupDeleteDialogListener(ShareWordGroupLongClickListener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void a(int tag, String content) {
        // The group is looked up by position when this dialog fires. confirmDelete then opens a
        // second confirmation.
        listener.activity.confirmDelete(listener.activity.adapter.getData().get(position), position);
    }
}
