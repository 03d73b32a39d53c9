/*
 * Shows module rows with an icon, a name, an open switch and a sort handle. Switch-row clicks go
 * to ModuleClickListener and handle touches go to ModuleTouchListener, both built with this
 * adapter. countOpen sums the open modules in the adapter's data.
 */
package me.zhouzhuo810.studytool.adapter;

import android.content.Context;
import android.view.View;

import java.util.List;

import me.zhouzhuo810.magpiex.ui.adapter.BaseRecyclerAdapter;
import me.zhouzhuo810.magpiex.ui.adapter.BaseRecyclerAdapter.ViewHolder;
import me.zhouzhuo810.studytool.R;
import me.zhouzhuo810.studytool.data.api.entity.ModuleModel;

public class ModuleSortAdapter extends BaseRecyclerAdapter<ModuleModel> {

    public interface ModuleSortListener {
        void onSortTouch(View sortBtn, ViewHolder holder);

        void onItemsChanged();
    }

    /**
     * Package-private so that listeners in this package can reach it. It is null until setListener
     * is called.
     */
    ModuleSortListener listener;

    public void setListener(ModuleSortListener listener) {
        this.listener = listener;
    }

    public ModuleSortAdapter(Context context, List<ModuleModel> datas) {
        super(context, datas);
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.rv_item_module_sort;
    }

    @Override
    protected void convert(ViewHolder holder, final ModuleModel item, int position) {
        holder.setImageResource(R.id.iv_icon, item.getIconRes());
        holder.setText(R.id.tv_name, item.getName());
        boolean open = item.isOpen();
        // The switch only mirrors the item's isOpen value. The switch row itself carries the click
        // handler.
        holder.setChecked(R.id.sw_open, open);
        // The switch row is gone for the item whose id equals "5". Calling equals on the literal
        // gives false for a null id instead of throwing.
        holder.setGone(R.id.rl_switch, "5".equals(item.getId()));
        holder.setOnClickListener(R.id.rl_switch, new ModuleClickListener(this, item, position));
        // The handle listener receives the holder, not the position, so whoever consumes it can
        // read the row's place at touch time.
        holder.setOnTouchListener(R.id.iv_sort, new ModuleTouchListener(this, holder));
    }

    /**
     * Counts items whose isOpen is true. A null list from getData() yields 0.
     */
    final int countOpen() {
        int count = 0;
        List<ModuleModel> datas = getData();
        if (datas != null) {
            for (ModuleModel moduleModel : datas) {
                if (moduleModel.isOpen()) {
                    count++;
                }
            }
        }
        return count;
    }

}
