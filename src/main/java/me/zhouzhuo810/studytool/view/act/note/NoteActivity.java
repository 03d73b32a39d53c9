/*
 * Lists the groups and notes stored under one parent id, ten rows per page, in a pull-to-refresh
 * list with a search box. reloadNotes fills page one and resets paging, and loadNextPage appends
 * the next page. The search chain (SearchQueryMapper, then SearchResultConsumer) replaces the list
 * after each debounced text change, and all three paths share page, pageCount, notes and adapter.
 * formatContent rewrites each fetched row's content for display before it reaches the adapter, so
 * code that saves a row must first reload its stored text. Groups are rows with the dir flag set;
 * opening one starts another instance of this activity with that row's id as pid, and child
 * screens started with request codes 1 to 3 trigger refreshData when they return RESULT_OK.
 */
package me.zhouzhuo810.studytool.view.act.note;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import io.reactivex.BackpressureStrategy;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.zhouzhuo810.magpiex.ui.widget.TitleBar;
import me.zhouzhuo810.studytool.R;
import me.zhouzhuo810.studytool.adapter.NoteAdapter;
import me.zhouzhuo810.studytool.data.db.table.NoteTable;
import me.zhouzhuo810.studytool.data.event.NumberChangedEvent;
import me.zhouzhuo810.studytool.view.act.BaseDialogActivity;
import me.zhouzhuo810.studytool.view.widget.ExtendEditText;
import me.zhouzhuo810.studytool.view.widget.FixLinearLayoutManager;

import org.greenrobot.eventbus.EventBus;
import org.litepal.LitePal;

public class NoteActivity extends BaseDialogActivity {

    private TitleBar titleBar;
    private ExtendEditText searchEdit;
    SmartRefreshLayout refreshLayout;
    private MaterialHeader header;
    private SwipeRecyclerView recyclerView;
    private ClassicsFooter footer;
    TextView noDataView;
    /**
     * The package-private views and state here are read and written directly by the listener
     * classes in this package.
     */
    NoteAdapter adapter;
    /**
     * Rows currently shown. The list is null until the first reload or search result. Those two
     * replace it wholesale, and loadNextPage appends to it.
     */
    List<NoteTable> notes;
    private TextView addView;
    private Disposable searchDisposable;
    /**
     * Id of the parent whose children are listed. It is 0 when the intent has no "pid" extra, and
     * new groups and notes are created under it.
     */
    long pid;
    /**
     * 1-based index of the last page loaded. reloadNotes and the search mapper reset it to 1, and
     * loadNextPage raises it.
     */
    int page = 1;
    /**
     * Number of 10-row pages, count divided by 10 and rounded up: 25 rows give 3, 20 give 2 and 0
     * give 0.
     */
    int pageCount = 0;

    /**
     * Swipe-back is turned off for this screen, which is why onSwipeBack below is left empty.
     */
    @Override
    public boolean isSwipeEnabled() {
        return false;
    }

    @Override
    public void onSwipeBack() {
    }

    @Override
    public void initViews(@Nullable Bundle savedInstanceState) {
        titleBar = findViewById(R.id.title_bar);
        searchEdit = findViewById(R.id.et_search);
        searchEdit.setHint("搜索（输入分组名或笔记内容搜索）");
        refreshLayout = findViewById(R.id.refresh);
        header = findViewById(R.id.header);
        recyclerView = findViewById(R.id.rv);
        footer = findViewById(R.id.footer);
        noDataView = findViewById(R.id.tv_no_data);
        addView = findViewById(R.id.tv_add);

        // Sets the load-more footer's status text to a scaled pixel size from ResourceUtils.
        TextView titleTv = footer.findViewById(com.scwang.smartrefresh.layout.footer.ClassicsFooter.ID_TEXT_TITLE);
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, me.zhouzhuo810.magpiex.utils.ResourceUtils.getScaledValue(40));
    }

    /**
     * Called when the list asks for more rows. It runs the base behaviour first, then fetches the
     * next page.
     */
    @Override
    public void onLoadMore(String... params) {
        super.onLoadMore(params);
        loadNextPage();
    }

    /**
     * Entry point for a full reload, used after saves, deletes, pin toggles and returning child
     * screens.
     */
    @Override
    public void refreshData(String... params) {
        super.refreshData(params);
        reloadNotes();
    }

    @Override
    public void initData() {
        pid = getIntent().getLongExtra("pid", 0);
        String dirName = getIntent().getStringExtra("dirName");
        if (dirName != null) {
            titleBar.getTvTitle().setText(dirName);
        }
        // notes is still null here, so rows reach the adapter later through setData.
        adapter = new NoteAdapter(this, notes);
        recyclerView.setLayoutManager(new FixLinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_note;
    }

    @Override
    public void initListeners() {
        titleBar.setOnTitleClickListener(new TitleBarActionListener(this));

        addView.setOnClickListener(new AddButtonClickListener(this));

        // After 200 ms without further typing, each text change runs the keyword query on the main
        // thread and replaces the list. The subscription is kept so onDestroy can dispose it.
        searchDisposable = com.jakewharton.rxbinding2.widget.RxTextView.textChangeEvents(searchEdit)
                .debounce(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .toFlowable(BackpressureStrategy.BUFFER)
                .map(new SearchQueryMapper(this))
                .subscribe(new SearchResultConsumer(this), new SearchErrorConsumer(this));

        adapter.setOnItemClickListener(new NoteItemClickListener(this));
        adapter.setOnItemLongClickListener(new NoteItemLongClickListener(this));

        refreshLayout.setOnRefreshListener(new NoteRefreshListener(this));
        refreshLayout.setOnLoadMoreListener(new NoteLoadMoreListener(this));
    }

    /**
     * The entered name goes to createGroup, which rejects empty input.
     */
    void showAddGroupDialog() {
        showInputDialog("新建分组", null, "请输入分组名称", true, new CreateGroupInputCallback(this));
    }

    /**
     * Example with pageCount 3: going from page 2 to 3 fetches offset 20. Going from page 3 to 4
     * exceeds pageCount, so page is set back to 3 and the footer shows no more data.
     */
    private void loadNextPage() {
        page++;

        if (page > pageCount) {
            page = pageCount;
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            String keyword = searchEdit.getText().toString().trim();
            int offset = (page - 1) * 10;
            // Uses the same filter and order as reloadNotes (pinned rows first, then newest), so
            // pages line up. An empty trimmed keyword drops the text match.
            List<NoteTable> subList = (keyword.length() == 0
                    ? LitePal.where("pid = ? ", pid + "")
                    : LitePal.where("pid = ? AND (dirName like ? Or title like ? Or content like ?)", pid + "", "%" + keyword + "%", "%" + keyword + "%", "%" + keyword + "%"))
                    .limit(10).offset(offset).order("isTop desc, createTime desc").find(NoteTable.class);

            if (subList != null) {
                for (NoteTable note : subList) {
                    String content = note.getContent();
                    if (content != null) {
                        note.setContent(formatContent(content));
                    }
                }
            }

            // Rows are appended only when a list already exists. finishLoadMore(0) ends the footer
            // animation with no delay.
            if (notes != null) {
                notes.addAll(subList);
                adapter.setData(notes);
            }
            refreshLayout.finishLoadMore(0);
        }
    }

    /**
     * Request code 1 makes onActivityResult reload the list when the add screen returns OK.
     */
    void startAddNote() {
        Intent intent = new Intent(NoteActivity.this, AddNoteActivity.class);
        intent.putExtra("pid", pid);
        startActivityForResult(intent, 1);
    }

    /**
     * Counts every row under pid, posts that count in a NumberChangedEvent and derives pageCount
     * from it, then fetches page one with the current keyword.
     */
    private void reloadNotes() {
        page = 1;
        int count = LitePal.where("pid = ?", pid + "").count(NoteTable.class);
        EventBus.getDefault().post(new NumberChangedEvent(0, count));
        // Example: count 25 leaves 25 % 10 = 5, so pageCount is 25 / 10 + 1 = 3.
        pageCount = (count % 10 == 0) ? (count / 10) : (count / 10 + 1);

        int offset = (page - 1) * 10;

        String keyword = searchEdit.getText().toString().trim();
        notes = (keyword.length() == 0
                ? LitePal.where("pid = ? ", pid + "")
                : LitePal.where("pid = ? AND (dirName like ? Or title like ? Or content like ?)", pid + "", "%" + keyword + "%", "%" + keyword + "%", "%" + keyword + "%"))
                .limit(10).offset(offset).order("isTop desc, createTime desc").find(NoteTable.class);
        if (notes != null) {
            for (NoteTable note : notes) {
                String content = note.getContent();
                if (content != null) {
                    note.setContent(formatContent(content));
                }
            }
        }
        adapter.setData(notes);
        noDataView.setVisibility(me.zhouzhuo810.magpiex.utils.CollectionUtils.isEmpty(notes) ? View.VISIBLE : View.GONE);
        refreshLayout.finishRefresh(0);
        // With pageCount 0 or 1 the footer is marked as having no more data at once. Otherwise the
        // flag is cleared, so load-more works again after an earlier end.
        if (page >= pageCount) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            refreshLayout.setNoMoreData(false);
        }
    }

    /**
     * Null rows are ignored. The dialog message shows the row's display-formatted content.
     */
    void confirmDelete(NoteTable table) {
        if (table != null) {
            showConfirmDialog("删除笔记", "确定删除" + table.getContent() + "么?", true, new DeleteNoteDialogCallback(this, table));
        }
    }

    /**
     * Flips the pinned flag. Because rows sort by isTop first, the reload moves the row to or from
     * the top.
     */
    void toggleTop(NoteTable table) {
        if (table != null) {
            table.setTop(!table.isTop());
            // the row shows its text formatted for the list: save the stored text, not that
            table.setContent(LitePal.find(NoteTable.class, table.getId()).getContent());
            // The list reloads only when the save succeeds.
            if (table.save()) {
                refreshData();
            }
        }
    }

    /**
     * 将 "ol、 " 标记依次替换为序号
     */
    String formatContent(String content) {
        // Example: "ol、 x ol、 y" has two markers. Pass 1 gives "1、x ol、 y" and pass 2 gives "1、x
        // 2、y". The matcher only counts markers on the original text, and each replaceFirst works
        // on the updated string.
        Pattern pattern = Pattern.compile("ol、 ");
        Matcher matcher = pattern.matcher(content);
        int index = 0;
        while (matcher.find()) {
            index += 1;
            content = content.replaceFirst("ol、 ", index + "、");
        }
        // Image tags and <c> markers are then stripped, without trimming.
        return cleanContent(content, false);
    }

    /**
     * 清除不要的内容
     */
    private String cleanContent(String content, boolean trim) {
        // Text that ends in a newline gets one more newline, and it stays in the returned string.
        if (content.endsWith("\n")) {
            content = content.concat("\n");
        }
        String[] split = content.split("\n");
        // Example: the line a<img>p.png</img>b splits on <img> into a and p.png</img>b. The second
        // piece yields p.png, so every <img>p.png</img> in the whole text is removed, leaving ab.
        for (String line : split) {
            // 去除图片标签
            if (line.contains("<img>") && line.contains("</img>")) {
                String[] pieces = line.split("<img>");
                for (String piece : pieces) {
                    if (piece.contains("</img>")) {
                        content = content.replace("<img>" + piece.substring(0, piece.indexOf("</img>")) + "</img>", "");
                    }
                }
            }
        }

        // Only the <c> and </c> markers are removed; the text between them stays.
        if (trim) {
            content = content.replace("<c>", "").replace("</c>", "").trim();
        } else {
            content = content.replace("<c>", "").replace("</c>", "");
        }
        return content;
    }


    /**
     * Codes 1 (add note), 2 (opened group) and 3 (edited note) all lead to the same reload.
     * Results other than RESULT_OK change nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    refreshData();
                    break;
                case 2:
                    refreshData();
                    break;
                case 3:
                    refreshData();
                    break;
            }
        }
    }

    /**
     * A group is a NoteTable row with the dir flag set and a name, created under the current pid.
     */
    void createGroup(String groupName) {
        if (TextUtils.isEmpty(groupName)) {
            me.zhouzhuo810.magpiex.utils.ToastUtils.showToast("分组名称不能为空~");
            return;
        }
        NoteTable dir = new NoteTable();
        dir.setPid(pid);
        dir.setDelete(false);
        // sortCode is the row count of the whole table at creation, not just the count of this
        // pid's rows.
        dir.setSortCode(LitePal.count(NoteTable.class));
        dir.setCreateTime(System.currentTimeMillis());
        dir.setDir(true);
        dir.setDirName(groupName);

        boolean save = dir.save();
        if (save) {
            refreshData();
        }
        // The toast shows for both outcomes, but only a successful save reloads the list.
        me.zhouzhuo810.magpiex.utils.ToastUtils.showToast(save ? "保存成功！" : "保存失败！");
    }

    @Override
    protected void onDestroy() {
        // Disposing before super stops debounced search results from reaching the activity after
        // it is destroyed.
        cancelDisposable(searchDisposable);
        super.onDestroy();
    }
}
