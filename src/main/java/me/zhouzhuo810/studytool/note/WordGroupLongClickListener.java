/*
 * A long press on a word group opens a share/edit/delete menu, and WordGroupMenuListener handles
 * the choice for that group.
 */
package me.zhouzhuo810.studytool.note;

import android.view.View;

import java.util.List;

import me.zhouzhuo810.magpiex.ui.adapter.BaseRecyclerAdapter;
import me.zhouzhuo810.studytool.data.db.table.WordGroupTable;

/**
 * 词典长按监听
 */
class WordGroupLongClickListener implements BaseRecyclerAdapter.OnItemLongClickListener {

    final WordFragment fragment;

    WordGroupLongClickListener(WordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(View view, int position) {
        //null pointer check
        List<WordGroupTable> datas = fragment.adapter.getData();
        // Out-of-range positions or missing data still return true, so the long press is consumed
        // without opening a menu.
        if (datas == null || position < 0 || position >= datas.size()) {
            return true;
        }
        WordGroupTable currentGroup = datas.get(position);
        // The group and its id are captured at press time, so the menu acts on the pressed group.
        final long groupId = currentGroup.getId();
        // This order sets the positions WordGroupMenuListener switches on: 0 share, 1 edit, 2
        // delete.
        String[] texts = new String[]{
                "共享", "编辑", "删除"
        };
        fragment.showListDialog(texts, true, new WordGroupMenuListener(this, currentGroup, groupId));
        return true;
    }
}
