/*
 * Binds shared words from the server list: each row shows the word, its creation time and its
 * translation. There is no click handling.
 */
package me.zhouzhuo810.studytool.adapter;

import android.content.Context;

import java.util.List;

import me.zhouzhuo810.magpiex.ui.adapter.BaseRecyclerAdapter;
import me.zhouzhuo810.magpiex.ui.adapter.BaseRecyclerAdapter.ViewHolder;
import me.zhouzhuo810.studytool.R;
import me.zhouzhuo810.studytool.data.api.entity.ShareWordListEntity;

public class ShareWordAdapter extends BaseRecyclerAdapter<ShareWordListEntity.DataEntity> {

    public ShareWordAdapter(Context context, List<ShareWordListEntity.DataEntity> datas) {
        super(context, datas);
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.rv_item_share_word;
    }

    @Override
    protected void convert(ViewHolder holder, final ShareWordListEntity.DataEntity item, int position) {
        // Each field is copied straight from the entity into its text view, with no formatting or
        // null handling here.
        holder.setText(R.id.tv_word, item.getWords());
        holder.setText(R.id.tv_time, item.getCreateTime());
        holder.setText(R.id.tv_translation, item.getTranslation());
    }

}
