/*
 * Lists the day-count types not marked deleted, ordered by sortIndex, in a swipe-and-drag
 * RecyclerView, and lets the user add, rename, reorder and delete them. initData loads the list
 * and creates the adapter that the other methods rely on. The move, drag-state and swipe-menu
 * listeners all receive this activity. saveSortIndexes persists the list order, and deleting a
 * type also removes its entries and notifies widgets and EventBus subscribers.
 */
package me.zhouzhuo810.studytool.view.act.day;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.List;

import me.zhouzhuo810.magpiex.ui.widget.TitleBar;
import me.zhouzhuo810.magpiex.utils.ToastUtils;
import me.zhouzhuo810.studytool.R;
import me.zhouzhuo810.studytool.adapter.DayCountTypeAdapter;
import me.zhouzhuo810.studytool.common.utils.DayCountWidgetHelper;
import me.zhouzhuo810.studytool.data.db.table.DayCountTable;
import me.zhouzhuo810.studytool.data.db.table.DayCountTypeTable;
import me.zhouzhuo810.studytool.data.event.DayCountTypeTableChangeEvent;
import me.zhouzhuo810.studytool.view.act.BaseDialogActivity;
import me.zhouzhuo810.studytool.view.widget.FixLinearLayoutManager;

import org.greenrobot.eventbus.EventBus;
import org.litepal.LitePal;

public class DayTypeManageActivity extends BaseDialogActivity {

    private TitleBar titleBar;
    SwipeRecyclerView recyclerView;

    /**
     * Given to the adapter in initData and replaced by refreshData; saveSortIndexes takes its
     * current order as the display order.
     */
    List<DayCountTypeTable> dayTypes;
    DayCountTypeAdapter adapter;

    @Override
    public boolean isSwipeEnabled() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_day_type_manage;
    }

    @Override
    public void initViews(@Nullable Bundle savedInstanceState) {
        titleBar = findViewById(R.id.title_bar);
        recyclerView = findViewById(R.id.rv);
        recyclerView.setLayoutManager(new FixLinearLayoutManager(this));
    }

    @Override
    public void initListeners() {
        titleBar.setOnTitleClickListener(new DayTypeTitleListener(this));

        recyclerView.setOnItemMoveListener(new DayTypeMoveListener(this));

        recyclerView.setOnItemStateChangedListener(new DayTypeDragStateListener(this));

        // adapter is assigned in initData. If initListeners runs first, it is still null here.
        adapter.setListener(new DayTypeDragStartListener(this));
    }

    @Override
    public void initData() {
        DayTypeMenuCreator swipeMenuCreator = new DayTypeMenuCreator(this);
        recyclerView.setSwipeMenuCreator(swipeMenuCreator);

        recyclerView.setOnItemMenuClickListener(new DayTypeMenuClickListener(this));

        // isDelete = "0" keeps only types not marked deleted, and ordering by sortIndex restores
        // the last saved arrangement.
        dayTypes = LitePal.where("isDelete = ?", "0").order("sortIndex").find(DayCountTypeTable.class);

        adapter = new DayCountTypeAdapter(this, dayTypes);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onSwipeBack() {

    }

    final void showAddDialog() {
        showInputDialog("新增类型", null, "请输入类型名", false, new AddTypeListener(this));
    }

    /**
     * Writes 1-based positions as sortIndex, saving one row at a time; e.g. after C is moved to
     * the top of [A, B, C], C gets 1, A 2 and B 3. A null list saves nothing.
     */
    final void saveSortIndexes() {
        if (dayTypes != null) {
            for (int i = 0; i < dayTypes.size(); i++) {
                DayCountTypeTable table = dayTypes.get(i);
                table.setSortIndex(i + 1);
                table.save();
            }
        }
    }

    @Override
    public void refreshData(String... param) {
        super.refreshData(param);
        dayTypes = LitePal.where("isDelete = ?", "0").order("sortIndex").find(DayCountTypeTable.class);
        adapter.setData(dayTypes);
    }

    void deleteDayType(long id) {
        // The type's DayCountTable rows are removed only when this delete hit a row.
        int deleteRows = LitePal.delete(DayCountTypeTable.class, id);
        if (deleteRows > 0) {
            // Deletes DayCountTable rows whose typeId equals the deleted type id.
            LitePal.deleteAll(DayCountTable.class, "typeId = ?", id + "");
            ToastUtils.showToast("删除成功！");
            // The list is reloaded, widgets are refreshed, and a DayCountTypeTableChangeEvent is
            // posted so subscribers can react to the change of types.
            refreshData();
            DayCountWidgetHelper.refreshAllWidgets();
            EventBus.getDefault().post(new DayCountTypeTableChangeEvent());
        } else {
            ToastUtils.showToast("类型不存在或已被删除！");
        }
    }

    /**
     * Prefills the dialog with the current name, and RenameTypeListener receives this same table
     * instance.
     */
    void renameDayType(DayCountTypeTable table) {
        String typeName = table.getName();
        showInputDialog("重命名", typeName, "请输入类型名称", false, new RenameTypeListener(this, table));
    }

}
