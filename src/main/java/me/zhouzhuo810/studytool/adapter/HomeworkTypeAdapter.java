/*
 * Binds homework type rows to their name, creation time in yyyy-MM-dd HH:mm form in the default
 * locale, and work count. It attaches a touch listener to the sort handle that passes finger-down
 * touches, with the row's holder, to the HomeworkTypeListener.
 */
package me.zhouzhuo810.studytool.adapter;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import me.zhouzhuo810.magpiex.ui.adapter.BaseRecyclerAdapter;
import me.zhouzhuo810.magpiex.utils.DateUtils;
import me.zhouzhuo810.studytool.R;
import me.zhouzhuo810.studytool.data.db.table.HomeworkTypeTable;

public class HomeworkTypeAdapter extends BaseRecyclerAdapter<HomeworkTypeTable> {

    /**
     * Read by HomeworkTypeTouchListener; it stays null until setListener is called.
     */
    HomeworkTypeListener listener;

    public HomeworkTypeAdapter(Context context, List<HomeworkTypeTable> data) {
        super(context, data);
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.rv_homework_type;
    }

    @Override
    protected void convert(ViewHolder holder, HomeworkTypeTable item, int position) {
        holder.setText(R.id.tv_type_name, item.getName());
        holder.setText(R.id.tv_time, DateUtils.formatDate(item.getCreateTime(), new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())));
        holder.setText(R.id.tv_total, item.getWorkCount() + "");
        holder.setOnTouchListener(R.id.iv_sort, new HomeworkTypeTouchListener(this, holder));
    }

    public void setListener(HomeworkTypeListener listener) {
        this.listener = listener;
    }

    public interface HomeworkTypeListener{
        void onItemTouch(ViewHolder holder);
    }
}
