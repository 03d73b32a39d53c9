/*
 * Lists undeleted homework types from LitePal in a SwipeRecyclerView and wires the title-bar, tap,
 * long-press and drag listeners that add, open, rename, delete and reorder them. Each onResume
 * reloads the rows and hands them to the adapter. recyclerView and adapter are package-visible so
 * the listener classes can reach them. While a row is dragged, entries are swapped in the
 * adapter's own list, and only when the drag goes idle does resortTypes write the new order to the
 * database.
 */
package me.zhouzhuo810.studytool.note;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.List;

import me.zhouzhuo810.magpiex.ui.fgm.BaseFragment;
import me.zhouzhuo810.magpiex.ui.widget.TitleBar;
import me.zhouzhuo810.magpiex.utils.CollectionUtils;
import me.zhouzhuo810.studytool.R;
import me.zhouzhuo810.studytool.adapter.HomeworkTypeAdapter;
import me.zhouzhuo810.studytool.data.db.table.HomeworkTypeTable;

import org.litepal.LitePal;

public class HomeworkFragment extends BaseFragment {

    private TitleBar titleBar;
    SwipeRecyclerView recyclerView;
    private TextView emptyView;
    HomeworkTypeAdapter adapter;

    private List<HomeworkTypeTable> types;

    /**
     * Only asks for confirmation; the delete action removes the type and its homework rows after
     * the user confirms.
     */
    void deleteType(long typeId) {
        showConfirmDialog("删除作业类型", "确定删除么?", false, new HomeworkTypeDeleteAction(this, typeId));
    }

    void editType(HomeworkTypeTable t) {
        if (t == null) {
            return;
        }
        showInputDialog("编辑作业类型", t.getName(), "请输入作业类型名称",
                false, new HomeworkTypeRenameCallback(this, t));
    }

    final void showAddDialog() {
        showInputDialog("添加分类", null, "请输入分类名称", false, new HomeworkTypeAddCallback(this));
    }

    // Stores the current list order as sortIndex, starting at 1
    final void resortTypes() {
        List<HomeworkTypeTable> list = adapter.getData();
        if (list != null) {
            // Example: dragging the third of [A, B, C] to the top gives [C, A, B], and the rows
            // get sortIndex 1, 2 and 3. Each row is saved on its own, so a failure part way leaves
            // the earlier rows updated.
            for (int i = 0; i < list.size(); i++) {
                HomeworkTypeTable table = list.get(i);
                table.setSortIndex(i + 1);
                table.save();
            }
        }
    }

    @Override
    public void initViews(@Nullable Bundle savedInstanceState) {
        titleBar = findView(R.id.title_bar);
        recyclerView = findView(R.id.rv);
        emptyView = findView(R.id.tv_no_data);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    public void refreshData(String... params) {
        super.refreshData(params);
        // Rows that share a sortIndex come newest first by createTime.
        types = LitePal.where("isDelete = ?", "0")
                .order("sortIndex, createTime desc").find(HomeworkTypeTable.class);
        emptyView.setVisibility(CollectionUtils.isEmpty(types) ? View.VISIBLE : View.GONE);
        adapter.setData(types);
    }

    @Override
    public void initData() {
        // The adapter starts with whatever types holds at this point; refreshData later replaces
        // its data.
        adapter = new HomeworkTypeAdapter(getActivity(), types);
        emptyView.setVisibility(CollectionUtils.isEmpty(types) ? View.VISIBLE : View.GONE);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fgm_homework;
    }

    @Override
    public void initListeners() {
        titleBar.setOnTitleClickListener(new HomeworkTitleListener(this));
        adapter.setOnItemClickListener(new HomeworkTypeClickListener(this));
        recyclerView.setOnItemMoveListener(new HomeworkMoveListener(this));
        recyclerView.setOnItemStateChangedListener(new HomeworkDragStateListener(this));
        adapter.setListener(new HomeworkDragStartListener(this));
        adapter.setOnItemLongClickListener(new HomeworkTypeLongClickListener(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshData();
    }
}
