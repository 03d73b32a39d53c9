/*
 * Click handler for the manage icon in the table fragment; it opens TableManageActivity through
 * the fragment's openActivity helper.
 */
package me.zhouzhuo810.studytool.note;

import android.view.View;

import me.zhouzhuo810.studytool.view.act.table.TableManageActivity;

/**
 * 管理课表点击监听
 */
class ManageTableClickListener implements View.OnClickListener {

    final TableManageFragment fragment;

    ManageTableClickListener(TableManageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.openActivity(TableManageActivity.class);
    }
}
