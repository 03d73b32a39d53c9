/*
 * Handles title bar taps for TableManageFragment. Only the right button does anything, opening the
 * fragment's new-table menu; left and title taps are ignored.
 */
package me.zhouzhuo810.studytool.note;

import android.widget.ImageView;
import android.widget.TextView;

import me.zhouzhuo810.magpiex.ui.widget.MarkView;
import me.zhouzhuo810.magpiex.ui.widget.TitleBar;

class TitleBarListener implements TitleBar.OnTitleClickListener {

    final TableManageFragment owner;

    TitleBarListener(TableManageFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onLeftClick(ImageView img, MarkView mark, TextView txt) {

    }

    @Override
    public void onTitleClick(TextView txt) {

    }

    @Override
    public void onRightClick(ImageView img, MarkView mark, TextView txt) {
        owner.showNewTableMenu();
    }
}
