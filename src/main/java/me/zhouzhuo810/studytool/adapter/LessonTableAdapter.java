/*
 * Lists lessons by group name for reordering. Each row's sort handle gets a
 * LessonSortTouchListener, which reports drag starts through the LessonSortListener set here.
 */
package me.zhouzhuo810.studytool.adapter;

import android.content.Context;

import java.util.List;

import me.zhouzhuo810.magpiex.ui.adapter.BaseRecyclerAdapter;
import me.zhouzhuo810.magpiex.ui.adapter.BaseRecyclerAdapter.ViewHolder;
import me.zhouzhuo810.studytool.R;
import me.zhouzhuo810.studytool.data.db.table.LessonTable;

public class LessonTableAdapter extends BaseRecyclerAdapter<LessonTable> {

    public interface LessonSortListener {
        void onDragStart(ViewHolder holder);
    }

    /**
     * Package-private so that LessonSortTouchListener can read it. It stays null until setListener
     * is called, and touch listeners then skip the callback.
     */
    LessonSortListener listener;

    public void setListener(LessonSortListener listener) {
        this.listener = listener;
    }

    public LessonTableAdapter(Context context, List<LessonTable> datas) {
        super(context, datas);
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.rv_item_table_manage;
    }

    @Override
    protected void convert(ViewHolder holder, final LessonTable item, int position) {
        holder.setText(R.id.tv_name, item.getGroupName());
        // A new touch listener is attached on every bind, tied to this holder, so the drag always
        // targets the row that is currently bound.
        holder.setOnTouchListener(R.id.iv_sort, new LessonSortTouchListener(this, holder));
    }

}
