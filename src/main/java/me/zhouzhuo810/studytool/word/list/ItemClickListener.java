/*
 * Tap handler for the done-word list. It looks up the tapped row in the current data of the
 * fragment's adapter and opens EditWordActivity for that word's id under request code 52. A null
 * list, a position outside the list or a null row does nothing, so a tap on a position the data no
 * longer has cannot throw.
 */
package me.zhouzhuo810.studytool.word.list;

import android.content.Intent;
import android.view.View;

import java.util.List;

import me.zhouzhuo810.magpiex.ui.adapter.BaseRecyclerAdapter;
import me.zhouzhuo810.studytool.data.db.table.WordTable;
import me.zhouzhuo810.studytool.view.act.word.EditWordActivity;

class ItemClickListener implements BaseRecyclerAdapter.OnItemClickListener {
    final DoneWordFragment fragment;

    ItemClickListener(DoneWordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        List<WordTable> data = fragment.adapter.getData();
        if (data != null && position >= 0 && position < data.size()) {
            WordTable wordTable = data.get(position);
            if (wordTable != null) {
                Intent intent = new Intent(fragment.getActivity(), EditWordActivity.class);
                intent.putExtra("wordId", wordTable.getId());
                fragment.startActivityForResult(intent, 52);
            }
        }
    }
}
