package me.zhouzhuo810.studytool.note;

import android.widget.ImageView;
import android.widget.TextView;

import me.zhouzhuo810.magpiex.ui.widget.MarkView;
import me.zhouzhuo810.magpiex.ui.widget.TitleBar;

/**
 * Title bar listener for the homework screen. Only the right button acts, and it
 * opens the add-type dialog.
 */
class HomeworkTitleListener implements TitleBar.OnTitleClickListener {
    final HomeworkFragment owner;

    HomeworkTitleListener(HomeworkFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onLeftClick(ImageView iv, MarkView markView, TextView tv) {
    }

    @Override
    public void onTitleClick(TextView tv) {
    }

    @Override
    public void onRightClick(ImageView iv, MarkView markView, TextView tv) {
        owner.showAddDialog();
    }
}
