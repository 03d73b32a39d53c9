/*
 * Shows notes and folders from NoteTable rows in one list. Each row uses either a folder layout or
 * a note layout, chosen by isDir, and both carry the creation time and the pinned markers.
 */
package me.zhouzhuo810.studytool.adapter;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import me.zhouzhuo810.magpiex.ui.adapter.BaseRecyclerAdapter;
import me.zhouzhuo810.magpiex.ui.adapter.BaseRecyclerAdapter.ViewHolder;
import me.zhouzhuo810.magpiex.utils.DateUtils;
import me.zhouzhuo810.studytool.R;
import me.zhouzhuo810.studytool.data.db.table.NoteTable;

public class NoteAdapter extends BaseRecyclerAdapter<NoteTable> {

    public NoteAdapter(Context context, List<NoteTable> datas) {
        super(context, datas);
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.rv_item_note;
    }

    @Override
    protected void convert(ViewHolder holder, final NoteTable item, int position) {
        holder.setText(R.id.tv_note_title, item.getTitle());
        holder.setText(R.id.tv_note_content, item.getContent());
        holder.setText(R.id.tv_dir_name, item.getDirName());
        // Both pinned icons follow isTop, so they are shown only for pinned entries.
        holder.setGone(R.id.iv_top_dir, !item.isTop());
        holder.setGone(R.id.iv_top_note, !item.isTop());
        // These two are exact opposites, so exactly one of the folder and note sections is visible
        // in a row.
        holder.setGone(R.id.ll_dir, !item.isDir());
        holder.setGone(R.id.ll_note, item.isDir());
        // The pattern gives minute precision in the device's default locale. Both time views get
        // the same value so that whichever section is visible shows it.
        String format = "yyyy-MM-dd HH:mm";
        holder.setText(R.id.tv_time, DateUtils.formatDate(item.getCreateTime(), new SimpleDateFormat(format, Locale.getDefault())));
        holder.setText(R.id.tv_dir_time, DateUtils.formatDate(item.getCreateTime(), new SimpleDateFormat(format, Locale.getDefault())));
    }

}
