/*
 * Binds homework rows: subject, content, creation time, picture count, and an alarm icon shown
 * when the item has a hint. It also attaches a sort handle whose finger-down touches go to the
 * HomeworkListener. An item whose complete value is above zero gets hint-colored content with a
 * line through it.
 */
package me.zhouzhuo810.studytool.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import me.zhouzhuo810.magpiex.ui.adapter.BaseRecyclerAdapter;
import me.zhouzhuo810.magpiex.utils.DateUtils;
import me.zhouzhuo810.studytool.R;
import me.zhouzhuo810.studytool.data.db.table.HomeworkTable;

public class HomeworkAdapter extends BaseRecyclerAdapter<HomeworkTable> {

    /**
     * Read by HomeworkTouchListener; it stays null until setListener is called.
     */
    HomeworkListener listener;

    public HomeworkAdapter(Context context, List<HomeworkTable> data) {
        super(context, data);
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.rv_homework;
    }

    @Override
    protected void convert(ViewHolder holder, HomeworkTable item, int position) {
        holder.setText(R.id.tv_subject, item.getSubject());
        holder.setText(R.id.tv_content, item.getContent());
        holder.setVisible(R.id.iv_alarm, item.isHint());
        holder.setTextColorRes(R.id.tv_content, item.getComplete() > 0 ? R.color.colorHint : R.color.colorText);
        // A new format object with pattern yyyy-MM-dd HH:mm in the default locale is built on each
        // bind.
        holder.setText(R.id.tv_time, DateUtils.formatDate(item.getCreateTime(), new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())));
        holder.setText(R.id.tv_total, item.getPicCount() +"");
        holder.setOnTouchListener(R.id.iv_sort, new HomeworkTouchListener(this, holder));

        TextView tv = holder.getView(R.id.tv_content);
        // The strike-through bit is set or cleared explicitly on each bind, because a recycled
        // view keeps the paint flags of the row it showed before.
        tv.setPaintFlags(item.getComplete() > 0 ? tv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG : tv.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));


    }

    public void setListener(HomeworkListener listener) {
        this.listener = listener;
    }

    public interface HomeworkListener {
        void onItemTouch(ViewHolder holder);
    }
}
