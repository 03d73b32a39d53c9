/*
 * Shows the undeleted word groups in a pull-to-refresh list and opens the dialogs to add, rename,
 * share and delete them; the listener classes behind those dialogs call back into this fragment.
 * Each refresh recounts the words of every group, saves the totals on the group rows and hands the
 * rows to the single adapter created in initData. The adapter and the disposable are
 * package-visible for those listener classes, and any disposable stored here is cancelled when the
 * view is destroyed.
 */
package me.zhouzhuo810.studytool.note;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

import me.zhouzhuo810.magpiex.ui.fgm.BaseFragment;
import me.zhouzhuo810.magpiex.ui.widget.TitleBar;
import me.zhouzhuo810.magpiex.utils.CollectionUtils;
import me.zhouzhuo810.studytool.R;
import me.zhouzhuo810.studytool.adapter.WordGroupAdapter;
import me.zhouzhuo810.studytool.data.db.table.WordGroupTable;
import me.zhouzhuo810.studytool.data.db.table.WordTable;
import me.zhouzhuo810.studytool.view.widget.FixLinearLayoutManager;

import org.litepal.LitePal;

public class WordFragment extends BaseFragment {

    private TitleBar titleBar;
    private RecyclerView recyclerView;
    private TextView emptyView;
    WordGroupAdapter adapter;
    private MaterialHeader headerView;
    private SmartRefreshLayout refreshLayout;
    io.reactivex.disposables.Disposable disposable;

    /**
     * serverGroupId is passed along with the local id so the delete action can clear that group's
     * download flag.
     */
    void deleteGroup(long groupId, String serverGroupId) {
        showConfirmDialog("删除词库", "确定删除么?", false, new WordGroupDeleteAction(this, groupId, serverGroupId));
    }

    /**
     * A null group opens no dialog; otherwise the dialog is prefilled with the current name, and
     * GroupRenameListener receives the result.
     */
    void editGroup(WordGroupTable t) {
        if (t == null) {
            return;
        }
        showInputDialog("编辑词库", t.getGroupName(), "请输入词库名称",
                false, new GroupRenameListener(this, t));
    }

    void shareGroup(WordGroupTable t) {
        showConfirmDialog("共享词库", "确定分享您的单词库到共享词库吗(分享后其他用户可以下载使用)?", true,
                new ShareGroupClickListener(this, t));
    }

    final void showAddDialog() {
        showInputDialog("添加词库", null, "请输入词库名称", false,
                new WordGroupAddCallback(this));
    }

    @Override
    public void initViews(@Nullable Bundle savedInstanceState) {
        titleBar = findView(R.id.title_bar);
        refreshLayout = findView(R.id.refresh);
        headerView = findView(R.id.refresh_header);
        headerView.setColorSchemeResources(R.color.colorPrimary);
        recyclerView = findView(R.id.rv);
        emptyView = findView(R.id.tv_no_data);
    }

    @Override
    public void refreshData(String... params) {
        super.refreshData(params);
        List<WordGroupTable> tables = LitePal.where("isDelete = ?", "0")
                .find(WordGroupTable.class);
        if (tables != null) {
            // Recount the words of each group and store the totals on the group
            for (WordGroupTable table : tables) {
                long groupId = table.getId();
                int allCount = LitePal.where("groupId = ? AND isDelete = ?", groupId + "", "0").count(WordTable.class);
                int todoCount = LitePal.where("groupId = ? AND isDelete = ? AND isOk = ?",
                        groupId + "", "0", "0").count(WordTable.class);
                int doneCount = LitePal.where("groupId = ? AND isDelete = ? AND isOk = ?",
                        groupId + "", "0", "1").count(WordTable.class);
                table.setWordCount(allCount);
                table.setTodoCount(todoCount);
                table.setFinishCount(doneCount);
                table.save();
            }
        }
        emptyView.setVisibility(CollectionUtils.isEmpty(tables) ? View.VISIBLE : View.GONE);
        // refreshData keeps the adapter built in initData, so listeners attached to it in
        // initListeners stay in place.
        if (adapter == null) {
            adapter = new WordGroupAdapter(getContext(), tables);
        } else {
            adapter.setData(tables);
        }
        // The argument is a delay in milliseconds, so 0 closes the refresh header at once; this
        // runs on every refresh, whether or not a pull started it.
        refreshLayout.finishRefresh(0);
    }

    @Override
    public void initData() {
        recyclerView.setLayoutManager(new FixLinearLayoutManager(getContext()));
        // The adapter starts with no data; the first refreshData fills it.
        adapter = new WordGroupAdapter(getContext(), null);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fgm_word;
    }

    @Override
    public void initListeners() {
        titleBar.setOnTitleClickListener(new WordShareTitleBarListener(this));
        refreshLayout.setOnRefreshListener(new WordListRefreshListener(this));
        adapter.setOnItemClickListener(new WordGroupClickListener(this));
        adapter.setOnItemLongClickListener(new WordGroupLongClickListener(this));
    }

    @Override
    public void onDestroyView() {
        // The disposable is cancelled before the base class tears down the view.
        cancelDisposable(disposable);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshData();
    }
}
