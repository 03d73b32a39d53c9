/*
 * Binds each day-count type row to its name and attaches a touch listener to its sort handle. That
 * listener passes finger-down touches, with the row's holder, to the DayCountTypeListener set
 * through setListener.
 */
package me.zhouzhuo810.studytool.adapter;

import android.content.Context;

import java.util.List;

import me.zhouzhuo810.magpiex.ui.adapter.BaseRecyclerAdapter;
import me.zhouzhuo810.studytool.R;
import me.zhouzhuo810.studytool.data.db.table.DayCountTypeTable;

public class DayCountTypeAdapter extends BaseRecyclerAdapter<DayCountTypeTable> {

    /**
     * Read by TypeTouchListener; while it is null, handle touches are consumed but not reported.
     */
    DayCountTypeListener listener;

    public DayCountTypeAdapter(Context context, List<DayCountTypeTable> data) {
        super(context, data);
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.rv_item_table_manage;
    }

    @Override
    protected void convert(ViewHolder holder, DayCountTypeTable item, int position) {
        holder.setText(R.id.tv_name, item.getName());
        holder.setOnTouchListener(R.id.iv_sort, new TypeTouchListener(this, holder));
    }

    public void setListener(DayCountTypeListener listener) {
        this.listener = listener;
    }

    public interface DayCountTypeListener {
        void onItemTouch(ViewHolder holder);
    }
}
