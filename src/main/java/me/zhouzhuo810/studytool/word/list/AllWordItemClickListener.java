package me.zhouzhuo810.studytool.word.list;

import android.content.Intent;
import android.view.View;

import java.util.List;

import me.zhouzhuo810.studytool.data.db.table.WordTable;
import me.zhouzhuo810.studytool.view.act.word.EditWordActivity;

/**
 * Opens EditWordActivity for the word row that was tapped in AllWordFragment's list.
 */
class AllWordItemClickListener implements me.zhouzhuo810.magpiex.ui.adapter.BaseRecyclerAdapter.OnItemClickListener {

    private final AllWordFragment fragment;

    AllWordItemClickListener(AllWordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Read at click time, so it reflects the adapter's current data rather than the data
        // present when the list was built.
        List<WordTable> list = fragment.adapter.getData();
        // Out-of-range positions are ignored, e.g. after a delete removed rows.
        if (list == null || position < 0 || position >= list.size()) {
            return;
        }
        WordTable wordTable = list.get(position);
        // A null entry in the list is skipped without any message.
        if (wordTable != null) {
            Intent intent = new Intent(fragment.getActivity(), EditWordActivity.class);
            // EditWordActivity reads the id from the "wordId" extra.
            intent.putExtra("wordId", wordTable.getId());
            // Started from the fragment, so the result with request code 53 comes back to the
            // fragment's onActivityResult.
            fragment.startActivityForResult(intent, 53);
        }
    }
}
