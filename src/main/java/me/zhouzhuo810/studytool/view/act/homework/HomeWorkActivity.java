/*
 * Lists the homework rows of one type, passed in the intent as typeId and typeName, and lets the
 * user reorder, open, complete, remind or delete them. refreshData runs on every resume and
 * queries the non-deleted rows of the type. It writes their count back to the type row before
 * handing the list to the adapter. Drag reordering goes through the recycler's move and state
 * listeners, and saveSortIndexes stores the final order. Long-press menu choices come back to
 * toggleComplete, requestCalendarAndHint and showDeleteDialog.
 */
package me.zhouzhuo810.studytool.view.act.homework;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.List;

import me.zhouzhuo810.magpiex.ui.widget.TitleBar;
import me.zhouzhuo810.studytool.R;
import me.zhouzhuo810.studytool.data.db.table.HomeworkTable;
import me.zhouzhuo810.studytool.data.db.table.HomeworkTypeTable;
import me.zhouzhuo810.studytool.adapter.HomeworkAdapter;
import me.zhouzhuo810.studytool.view.act.BaseDialogActivity;

import org.litepal.LitePal;

public class HomeWorkActivity extends BaseDialogActivity {

    private TitleBar titleBar;

    /**
     * Package-private so the listener classes can start drags on it and read the adapter's data.
     */
    SwipeRecyclerView recyclerView;
    private TextView emptyView;

    HomeworkAdapter adapter;

    private List<HomeworkTable> homeworks;

    com.bigkoo.pickerview.view.TimePickerView timePicker;

    /**
     * Set in initData from the intent; 0 means no type was given, and the page closes.
     */
    long typeId;

    // 按当前列表顺序保存排序序号
    final void saveSortIndexes() {
        // Numbers the rows in their current adapter order starting at 1, because i is raised
        // before it is stored: three rows get sortIndex 1, 2 and 3. refreshData sorts by this
        // field first.
        List<HomeworkTable> data = adapter.getData();
        if (data != null) {
            int i = 0;
            while (i < data.size()) {
                HomeworkTable table = data.get(i);
                i++;
                table.setSortIndex(i);
                table.save();
            }
        }
    }

    void showDeleteDialog(long id) {
        showConfirmDialog("删除作业", "确定删除么?", false, new DeleteWorkListener(this, id));
    }

    void toggleComplete(HomeworkTable table) {
        if (table != null) {
            // Any nonzero value counts as done and becomes 0, and 0 becomes 1. The list is then
            // reloaded so the new order shows.
            table.setComplete(table.getComplete() == 0 ? 1 : 0);
            table.save();
            refreshData();
        }
    }

    void requestCalendarAndHint(HomeworkTable table, int position) {
        if (table == null) {
            return;
        }
        // Requests both calendar permissions; on grant, HintToggleAction receives the row and its
        // position.
        AndPermission.with(this)
                .runtime()
                .permission(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
                .onDenied(new CalendarDeniedHintAction(this))
                .onGranted(new HintToggleAction(this, table, position))
                .start();
    }

    @Override
    public void initViews(@Nullable Bundle savedInstanceState) {
        titleBar = findViewById(R.id.title_bar);
        recyclerView = findViewById(R.id.rv);
        emptyView = findViewById(R.id.tv_no_data);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void refreshData(String... ext) {
        super.refreshData(ext);
        // Sorts by sortIndex first, then puts completed rows (higher complete) before open ones,
        // then newest first.
        homeworks = LitePal.where("isDelete = ? AND workTypeId = ?", "0", "" + typeId)
                .order("sortIndex, complete desc, createTime desc")
                .find(HomeworkTable.class);
        // 保存数量
        if (homeworks != null) {
            HomeworkTypeTable homeworkTypeTable = LitePal.find(HomeworkTypeTable.class, typeId);
            if (homeworkTypeTable != null) {
                // The stored count is overwritten with the real number of listed rows, so it
                // matches what the page shows.
                homeworkTypeTable.setWorkCount(homeworks.size());
                homeworkTypeTable.save();
            }
        }

        emptyView.setVisibility(me.zhouzhuo810.magpiex.utils.CollectionUtils.isEmpty(homeworks) ? View.VISIBLE : View.GONE);
        adapter.setData(homeworks);
    }

    @Override
    public void initData() {
        typeId = getIntent().getLongExtra("typeId", 0);
        if (typeId == 0) {
            closeActivity();
            return;
        }

        String typeName = getIntent().getStringExtra("typeName");
        titleBar.getTvTitle().setText(typeName);
        // Rows are filled in by refreshData, which runs on every onResume.
        adapter = new HomeworkAdapter(this, homeworks);
        emptyView.setVisibility(me.zhouzhuo810.magpiex.utils.CollectionUtils.isEmpty(homeworks) ? View.VISIBLE : View.GONE);

        recyclerView.setAdapter(adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_homework_child;
    }

    @Override
    public void initListeners() {
        titleBar.setOnTitleClickListener(new TitleBarClickListener(this));
        recyclerView.setOnItemMoveListener(new HomeWorkItemMoveListener(this));
        recyclerView.setOnItemStateChangedListener(new HomeWorkDragStateListener(this));
        adapter.setListener(new HomeWorkStartDragListener(this));
        adapter.setOnItemClickListener(new HomeWorkItemClickListener(this));
        adapter.setOnItemLongClickListener(new HomeWorkItemLongClickListener(this));
    }

    @Override
    public boolean isSwipeEnabled() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshData();
    }

    @Override
    public void onSwipeBack() {

    }
}
