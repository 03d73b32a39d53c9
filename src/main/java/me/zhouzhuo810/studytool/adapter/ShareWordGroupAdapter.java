/*
 * Lists shared word groups with their name, owner nickname, word count, time and good, bad and
 * download counters. Per-group flags in SpUtils decide which buttons are enabled. Each button's
 * click is relayed through a small listener class to the ShareWordGroupListener set here.
 */
package me.zhouzhuo810.studytool.adapter;

import android.content.Context;

import java.util.List;

import me.zhouzhuo810.magpiex.ui.adapter.BaseRecyclerAdapter;
import me.zhouzhuo810.magpiex.ui.adapter.BaseRecyclerAdapter.ViewHolder;
import me.zhouzhuo810.magpiex.utils.SpUtils;
import me.zhouzhuo810.studytool.R;
import me.zhouzhuo810.studytool.data.api.entity.ShareWordGroupListEntity;

public class ShareWordGroupAdapter extends BaseRecyclerAdapter<ShareWordGroupListEntity.DataEntity> {

    public interface ShareWordGroupListener {
        void onGoodClick(ShareWordGroupListEntity.DataEntity entity, int position);

        void onBadClick(ShareWordGroupListEntity.DataEntity entity, int position);

        void onDownloadClick(ShareWordGroupListEntity.DataEntity entity, int position);
    }

    /**
     * Package-private so the Good, Bad and Download click listeners can read it. Each of them
     * skips the callback while it is null.
     */
    ShareWordGroupListener listener;

    public void setListener(ShareWordGroupListener listener) {
        this.listener = listener;
    }

    public ShareWordGroupAdapter(Context context, List<ShareWordGroupListEntity.DataEntity> datas) {
        super(context, datas);
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.rv_item_share_word_group;
    }

    @Override
    protected void convert(ViewHolder holder, final ShareWordGroupListEntity.DataEntity item, int position) {
        String id = item.getId();
        // The keys are scoped by group id, so the flags are kept per group. A group never flagged
        // reads as false.
        String keyRemark = "has_remark_word_group_" + id;
        String keyDownload = "has_download_word_group_" + id;
        boolean hasRemark = SpUtils.getBoolean(keyRemark, false);
        boolean downloaded = SpUtils.getBoolean(keyDownload, false);

        // Rating needs a prior download and no earlier rating. Download is enabled only until it
        // is done. Trace: not downloaded gives only Download enabled; downloaded and not yet rated
        // gives only Good and Bad enabled; downloaded and rated disables all three.
        holder.getView(R.id.tv_good).setEnabled(!hasRemark && downloaded);
        holder.getView(R.id.tv_bad).setEnabled(!hasRemark && downloaded);
        holder.getView(R.id.tv_download).setEnabled(!downloaded);

        holder.setText(R.id.tv_group_name, item.getGroupName());
        holder.setText(R.id.tv_nick_name, item.getNickName());
        // Concatenating with the empty string turns the numeric count into a String before it is
        // set.
        holder.setText(R.id.tv_total, "" + item.getWordCount());
        // Each label puts its count in full-width parentheses after the rating or download text.
        holder.setText(R.id.tv_good, "好评（" + item.getGoodCount() + "）");
        holder.setText(R.id.tv_bad, "差评（" + item.getBadCount() + "）");
        holder.setText(R.id.tv_download, "下载（" + item.getDownloadCount() + "）");
        // New listeners are attached on every bind, holding this row's item and holder, so a
        // recycled row never reports the previous entity.
        holder.setOnClickListener(R.id.tv_good, new GoodClickListener(this, item, holder));
        holder.setOnClickListener(R.id.tv_bad, new BadClickListener(this, item, holder));
        holder.setOnClickListener(R.id.tv_download, new DownloadClickListener(this, item, holder));
        holder.setText(R.id.tv_time, item.getCreateTime());
    }

}
