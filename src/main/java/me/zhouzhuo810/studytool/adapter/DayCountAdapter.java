/*
 * Binds each day-count row: the text, a top marker shown only for top items, and the left-day
 * number. Two backgrounds switch to the pass colors once the item has passed. The day-unit view
 * gets a touch listener that passes touches to the listener set through setListener.
 */
package me.zhouzhuo810.studytool.adapter;

import android.content.Context;

import java.util.List;

import me.zhouzhuo810.magpiex.ui.adapter.BaseRecyclerAdapter;
import me.zhouzhuo810.studytool.R;
import me.zhouzhuo810.studytool.data.db.table.DayCountTable;

public class DayCountAdapter extends BaseRecyclerAdapter<DayCountTable> {

    /**
     * Package-private so that DayCountTouchListener can read it; while it is null, touches are
     * consumed but not reported.
     */
    DayCountListener listener;

    public DayCountAdapter(Context context, List<DayCountTable> data) {
        super(context, data);
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.rv_item_day_count;
    }

    @Override
    protected void convert(ViewHolder holder, DayCountTable item, int position) {
        long leftDay = item.getLeftDay();
        holder.setText(R.id.tv_content, item.getShowContent());
        holder.setGone(R.id.iv_top, !item.isTop());
        holder.setBackgroundRes(R.id.tv_left_day, item.isPass() ? R.color.colorPassDay : R.color.colorPrimary);
        holder.setBackgroundRes(R.id.tv_day_unit, item.isPass() ? R.color.colorPassDayPress : R.color.colorPress);
        holder.setText(R.id.tv_left_day, leftDay +"");
        // A new listener is made on each bind so that it holds this row's holder.
        holder.setOnTouchListener(R.id.tv_day_unit, new DayCountTouchListener(this, holder));
    }

    public void setListener(DayCountListener listener) {
        this.listener = listener;
    }

    public interface DayCountListener {
        void onItemTouch(ViewHolder holder);
    }
}
