/*
 * Binds word group rows to the group name, creation time and three counts: total words, to-do and
 * finished. No listener is attached to these rows.
 */
package me.zhouzhuo810.studytool.adapter;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import me.zhouzhuo810.magpiex.ui.adapter.BaseRecyclerAdapter;
import me.zhouzhuo810.magpiex.utils.DateUtils;
import me.zhouzhuo810.studytool.R;
import me.zhouzhuo810.studytool.data.db.table.WordGroupTable;

public class WordGroupAdapter extends BaseRecyclerAdapter<WordGroupTable> {


    public WordGroupAdapter(Context context, List<WordGroupTable> data) {
        super(context, data);
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.rv_item_word_group;
    }

    @Override
    protected void convert(ViewHolder holder, WordGroupTable item, int position) {
        holder.setText(R.id.tv_type_name, item.getGroupName());
        // The time uses pattern yyyy-MM-dd HH:mm in the device's default locale, with one format
        // object built per bind.
        holder.setText(R.id.tv_time, DateUtils.formatDate(item.getCreateTime(), new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())));
        // The counts are shown as plain decimal text.
        holder.setText(R.id.tv_total, item.getWordCount() + "");
        holder.setText(R.id.tv_todo, item.getTodoCount() + "");
        holder.setText(R.id.tv_finish, item.getFinishCount() + "");
    }

}
