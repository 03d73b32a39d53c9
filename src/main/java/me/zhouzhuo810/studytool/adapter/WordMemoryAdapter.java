/*
 * Binds word memory rows to the correct word, creation time and memory record. The record is
 * colored primary when the item is ok and red otherwise. A click on the memory view reports the
 * row's database id to the WordMemoryListener.
 */
package me.zhouzhuo810.studytool.adapter;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import me.zhouzhuo810.magpiex.ui.adapter.BaseRecyclerAdapter;
import me.zhouzhuo810.magpiex.utils.DateUtils;
import me.zhouzhuo810.studytool.R;
import me.zhouzhuo810.studytool.data.db.table.WordMemoryTable;

public class WordMemoryAdapter extends BaseRecyclerAdapter<WordMemoryTable> {

    /**
     * Read by WordMemoryClickListener; while it is null, clicks do nothing.
     */
    WordMemoryListener listener;

    public WordMemoryAdapter(Context context, List<WordMemoryTable> data) {
        super(context, data);
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.rv_item_word_memory;
    }

    @Override
    protected void convert(ViewHolder holder, WordMemoryTable item, int position) {
        holder.setText(R.id.tv_name, item.getCorrectWord());
        holder.setText(R.id.tv_time, DateUtils.formatDate(item.getCreateTime(), new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())));
        holder.setText(R.id.tv_result, item.getMemoryRecord());
        holder.setTextColorRes(R.id.tv_result, item.isOk() ? R.color.colorPrimary : R.color.colorRed);
        // The click listener holds the item bound here, so a click reports the id of the item this
        // row showed at its last bind.
        holder.setOnClickListener(R.id.tv_memory, new WordMemoryClickListener(this, item));
    }

    public void setListener(WordMemoryListener listener) {
        this.listener = listener;
    }

    public interface WordMemoryListener{
        void onItemClick(long id);
    }
}
