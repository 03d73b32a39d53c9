/*
 * Binds a word row with its creation time, translation, memory, yes and no counts and an OK
 * checkbox. Taps on the OK row, the voice icon and the memory view are each handled by a dedicated
 * listener class. The OK and memory taps reach the WordListener set here, while the voice tap
 * posts an event instead.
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
import me.zhouzhuo810.studytool.data.db.table.WordTable;

public class WordAdapter extends BaseRecyclerAdapter<WordTable> {

    public interface WordListener {
        void onOkClick(int pos, WordTable table);

        void onMemoryClick(int pos, long glossaryId);
    }

    /**
     * Package-private so OkClickListener and MemoryClickListener can read it. It is null until
     * setListener is called, and those clicks are then ignored.
     */
    WordListener listener;

    public void setListener(WordListener listener) {
        this.listener = listener;
    }

    public WordAdapter(Context context, List<WordTable> datas) {
        super(context, datas);
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.rv_item_word;
    }

    @Override
    protected void convert(final ViewHolder holder, final WordTable item, final int position) {
        holder.setText(R.id.tv_type_name, item.getWord());
        String format = "yyyy-MM-dd HH:mm";
        // A new formatter is built on each bind, with minute precision in the device's default
        // locale.
        holder.setText(R.id.tv_time, DateUtils.formatDate(item.getCreateTime(), new SimpleDateFormat(format, Locale.getDefault())));
        holder.setText(R.id.tv_translation, item.getTranslation());
        // Prefixing the empty string converts each count into a String before it reaches setText.
        holder.setText(R.id.tv_total, "" + item.getMemoryCount());
        holder.setText(R.id.tv_yes, "" + item.getYesCount());
        holder.setText(R.id.tv_no, "" + item.getNoCount());
        // The checkbox only reflects isOk. Changes are reported through the OK row's click, not by
        // the checkbox.
        holder.setChecked(R.id.cb_ok, item.isOk());
        // The OK listener reads the position at click time, while the memory listener keeps the
        // bind-time position passed in here. After rows move, the two can report different
        // positions for the same row.
        holder.setOnClickListener(R.id.rl_ok, new OkClickListener(this, holder, item));
        holder.setOnClickListener(R.id.iv_voice, new SpeakClickListener(this, item));
        holder.setOnClickListener(R.id.tv_memory, new MemoryClickListener(this, position, item));
    }

}
