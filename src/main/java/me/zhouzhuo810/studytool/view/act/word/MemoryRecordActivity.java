/*
 * Shows a searchable list of dictation records stored with LitePal, ten per page and newest first,
 * with pull-to-refresh and load-more. initData reads the word id and, if the word exists, puts the
 * word into the search box and shows its right and wrong counts with a rounded success rate. It
 * also creates the adapter, so it must run before initListeners, which registers handlers on that
 * adapter. refresh replaces the list with page 1 and recomputes pageCount; loadMore appends the
 * next page to the same records list. Helper listener classes receive this activity and call back
 * into its package-private fields and methods; the list reloads on a matching activity result or a
 * type 3 WordRefreshEvent.
 */
package me.zhouzhuo810.studytool.view.act.word;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.internal.InternalClassics;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import io.reactivex.BackpressureStrategy;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import me.zhouzhuo810.magpiex.ui.widget.TitleBar;
import me.zhouzhuo810.magpiex.utils.CollectionUtils;
import me.zhouzhuo810.magpiex.utils.ResourceUtils;
import me.zhouzhuo810.studytool.R;
import me.zhouzhuo810.studytool.adapter.WordMemoryAdapter;
import me.zhouzhuo810.studytool.data.db.table.WordMemoryTable;
import me.zhouzhuo810.studytool.data.db.table.WordTable;
import me.zhouzhuo810.studytool.data.event.WordRefreshEvent;
import me.zhouzhuo810.studytool.view.act.BaseDialogActivity;
import me.zhouzhuo810.studytool.view.widget.FixLinearLayoutManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

public class MemoryRecordActivity extends BaseDialogActivity {

    private TitleBar titleBar;
    private SwipeRecyclerView recyclerView;
    /**
     * Package-private, like noDataView, adapter, page, pageCount and records, so the helper
     * listener classes in this package can reach them.
     */
    SmartRefreshLayout refreshLayout;
    private ClassicsFooter footer;
    private MaterialHeader header;
    TextView noDataView;
    private Disposable searchDisposable;
    private EditText searchEdit;
    private TextView countView;

    WordMemoryAdapter adapter;
    
    /**
     * 1-based index of the last page loaded; pageCount is the total number of pages for the
     * current search text.
     */
    int page = 1;
    int pageCount = 0;

    private long wordId;
    /**
     * The list the adapter shows: refresh replaces it and loadMore appends to it. It stays null
     * until the first refresh.
     */
    List<WordMemoryTable> records;

    @Override
    public void initViews(@Nullable Bundle savedInstanceState) {
        titleBar = findViewById(R.id.title_bar);
        recyclerView = findViewById(R.id.rv);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        refreshLayout = findViewById(R.id.refresh);
        footer = findViewById(R.id.footer);
        noDataView = findViewById(R.id.tv_no_data);
        countView = findViewById(R.id.tv_word_menory_count);
        searchEdit = findViewById(R.id.et_search);
        header = findViewById(R.id.header);
        header.setColorSchemeResources(R.color.colorPrimary);
        TextView label = footer.findViewById(InternalClassics.ID_TEXT_TITLE);
        // Sets the footer's title text to a size computed by ResourceUtils.getScaledValue, given
        // in raw pixels.
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtils.getScaledValue(40));
    }

    /**
     * Advances page before querying; once it passes pageCount, page is clamped back and the footer
     * shows no more data without a query.
     */
    private void loadMore() {
        page++;
        if (page > pageCount) {
            page = pageCount;
            refreshLayout.finishLoadMoreWithNoMoreData();
            return;
        }
        String key = searchEdit.getText().toString().trim();
        // Must use the same filter and order as refresh so pages line up: page 3 reads offset 20,
        // rows 21 to 30.
        List<WordMemoryTable> current = LitePal
                .where("correctWord like ? Or memoryRecord like ?", "%" + key + "%", "%" + key + "%")
                .limit(10)
                .offset((page - 1) * 10)
                .order("createTime desc")
                .find(WordMemoryTable.class);
        // Appends only after a refresh has created records; before that the page is fetched and
        // then dropped.
        if (records != null) {
            records.addAll(current);
            adapter.setData(records);
        }
        // Ends the footer's loading state at once (no delay), whether or not rows were added.
        refreshLayout.finishLoadMore(0);
    }

    /**
     * Rebuilds the list from page 1 for the text in the search box, matched as a substring of
     * either correctWord or memoryRecord.
     */
    private void refresh() {
        page = 1;
        String key = searchEdit.getText().toString().trim();
        // The count drives pageCount: 25 matches give 2 remainder 5, so 3 pages; 20 matches give
        // exactly 2; 0 gives 0.
        int totalCount = LitePal
                .where("correctWord like ? Or memoryRecord like ?", "%" + key + "%", "%" + key + "%")
                .count(WordMemoryTable.class);
        // Pages of 10 records, rounded up
        pageCount = (totalCount % 10 == 0) ? (totalCount / 10) : (totalCount / 10 + 1);
        int offset = (page - 1) * 10;
        records = LitePal
                .where("correctWord like ? Or memoryRecord like ?", "%" + key + "%", "%" + key + "%")
                .limit(10)
                .offset(offset)
                .order("createTime desc")
                .find(WordMemoryTable.class);
        adapter.setData(records);
        // The empty view shows only when the first page has no rows.
        noDataView.setVisibility(CollectionUtils.isEmpty(records) ? View.VISIBLE : View.GONE);
        refreshLayout.finishRefresh(0);
        // With one page or none, load-more is closed at once; otherwise setNoMoreData(false)
        // reopens it after an earlier search used up its pages.
        if (page >= pageCount) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            refreshLayout.setNoMoreData(false);
        }
    }

    /**
     * Both initData and refreshData call this. Only the first call creates the adapter and
     * layout manager; later calls keep them.
     */
    private void initAdapter() {
        if (adapter == null) {
            adapter = new WordMemoryAdapter(this, records);
            recyclerView.setLayoutManager(new FixLinearLayoutManager(this));
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Opens a confirm dialog naming the record's word; the listener gets the record and its row
     * position to act on once the user confirms.
     */
    void showDeleteDialog(int position, WordMemoryTable table) {
        showConfirmDialog("删除记录",
                "确定删除 " + table.getCorrectWord() + " 的记录吗？(永久删除)", true,
                new MemoryRecordDeleteListener(this, table, position));
    }

    @Override
    public void onLoadMore(String... strings) {
        super.onLoadMore(strings);
        loadMore();
    }

    @Override
    public void refreshData(String... strings) {
        super.refreshData(strings);
        initAdapter();
        refresh();
    }

    @Override
    public void initData() {
        // A missing extra gives 0. The counts below filter by this id, while the list itself
        // filters by the word's text.
        wordId = getIntent().getLongExtra("wordId", 0);
        WordTable word = LitePal.find(WordTable.class, wordId);
        if (word != null) {
            String w = word.getWord();
            searchEdit.setText(w);
            // isOk is compared as the strings "1" and "0"; the two counts split this word's
            // records into correct and wrong.
            long memoryOkCount = LitePal.where("wordId = ? AND isOk = ?", wordId + "", "1").count(WordMemoryTable.class);
            long memoryNotOkCount = LitePal.where("wordId = ? AND isOk = ?", wordId + "", "0").count(WordMemoryTable.class);
            // Adding 0.5 before the int cast rounds to the nearest percent: 2 correct and 1 wrong
            // gives 66.67 + 0.5, shown as 67.
            float per = (memoryOkCount * 100f / (memoryOkCount + memoryNotOkCount) + 0.5f);
            String memoryInfo = String.format(Locale.getDefault(), "%s 默写正确 %d 次，错误 %d 次，正确率: %d", w, memoryOkCount, memoryNotOkCount, (int) per);
            // The percent sign is appended after formatting, so the format string needs no escaped
            // percent.
            countView.setText(memoryInfo + "%");
        }
        initAdapter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_memory_record;
    }

    @Override
    public void initListeners() {
        titleBar.setOnTitleClickListener(new MemoryRecordTitleBarListener(this));
        // adapter must already exist here; initData creates it through initAdapter.
        adapter.setListener(new MemoryRecordDictateAgainListener(this));
        // Search text changes are debounced by 200 ms and moved to the main thread, then mapped
        // and consumed by helper classes bound to this activity.
        searchDisposable = com.jakewharton.rxbinding2.widget.RxTextView
                .textChangeEvents(searchEdit)
                .debounce(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .toFlowable(BackpressureStrategy.BUFFER)
                .map(new MemoryRecordPageQueryFunction(this))
                .subscribe(new MemoryRecordLoadConsumer(this), new MemoryRecordErrorConsumer(this));
        adapter.setOnItemClickListener(new MemoryRecordItemClickListener(this));
        adapter.setOnItemLongClickListener(new MemoryRecordItemLongClickListener(this));
        refreshLayout.setOnRefreshListener(new MemoryRecordRefreshListener(this));
        refreshLayout.setOnLoadMoreListener(new MemoryRecordLoadMoreListener(this));
    }

    @Override
    public boolean isSwipeEnabled() {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only for request code 0x35 with RESULT_OK.
        if (resultCode == RESULT_OK && requestCode == 0x35) {
            refreshData();
        }
    }

    @Override
    public void onDestroy() {
        // Disposes the search subscription before super.onDestroy, so no debounced event reaches a
        // destroyed activity.
        cancelDisposable(searchDisposable);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWordRefreshEvent(WordRefreshEvent event) {
        // Only events of type 3 reload this list; other types are ignored here.
        if (event.getType() == 3) {
            refreshData();
        }
    }

    @Override
    public void onSwipeBack() {
    }
}
