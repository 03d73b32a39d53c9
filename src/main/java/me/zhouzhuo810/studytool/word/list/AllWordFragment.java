/*
 * Shows a group's words that are not deleted, ten per page, newest first, with a search box that
 * filters on word or translation. refreshData creates the adapter once and reloads page 1. It runs
 * from initData, onVisible, pull-to-refresh and a type 3 WordRefreshEvent; loadMore appends the
 * next page. The search stream, loadFirstPage and loadMore all read and reset the same page,
 * pageCount and words fields. Toggling a word, deleting one or coming back from the memory screen
 * posts WordRefreshEvent and NumberChangedEvent to the EventBus. refreshData uses the views found
 * in initViews, so initViews must run before initData loads.
 */
package me.zhouzhuo810.studytool.word.list;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import io.reactivex.BackpressureStrategy;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.List;
import java.util.concurrent.TimeUnit;

import me.zhouzhuo810.magpiex.ui.fgm.BaseFragment;
import me.zhouzhuo810.magpiex.ui.adapter.BaseRecyclerAdapter;
import me.zhouzhuo810.magpiex.utils.CollectionUtils;
import me.zhouzhuo810.magpiex.utils.ResourceUtils;
import me.zhouzhuo810.magpiex.utils.ToastUtils;
import me.zhouzhuo810.studytool.R;
import me.zhouzhuo810.studytool.adapter.WordAdapter;
import me.zhouzhuo810.studytool.data.db.table.WordTable;
import me.zhouzhuo810.studytool.data.event.NumberChangedEvent;
import me.zhouzhuo810.studytool.data.event.WordRefreshEvent;
import me.zhouzhuo810.studytool.view.act.word.EditWordActivity;
import me.zhouzhuo810.studytool.view.act.word.MemoryWordActivity;
import me.zhouzhuo810.studytool.view.widget.FixLinearLayoutManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

public class AllWordFragment extends BaseFragment {

    private SwipeRecyclerView recyclerView;
    SmartRefreshLayout refreshLayout;
    private MaterialHeader header;
    private ClassicsFooter footer;
    /**
     * One-based number of the last page loaded. A fresh load or a search resets it to 1, and
     * loadMore caps it at pageCount.
     */
    int page = 1;
    WordAdapter adapter;
    TextView emptyView;
    private EditText searchInput;
    long groupId;
    /**
     * Number of ten-row pages in the last count. It is 0 when no row matches, so page 1 already
     * counts as the last page.
     */
    int pageCount = 0;
    /**
     * The list the adapter shows. loadMore appends to it in place and uses its size as the next
     * offset.
     */
    List<WordTable> words;
    private Disposable searchDisposable;
    /**
     * Adapter position of the word last opened for memorizing, or -1 before any is opened. A NEXT
     * result steps forward from it.
     */
    int currentIndex = -1;

    /**
     * The group id is stored under "groupId" and read back in initData, where a missing value
     * reads as 0.
     */
    public static AllWordFragment newInstance(long groupId) {
        Bundle args = new Bundle();
        AllWordFragment fragment = new AllWordFragment();
        args.putLong("groupId", groupId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fgm_all_word;
    }

    @SuppressWarnings("all")
    @Override
    public void initListeners() {
        // The memory button stores the row's position before it launches, so a NEXT result under
        // code 54 can open the following row.
        adapter.setListener(new WordAdapter.WordListener() {
            @Override
            public void onOkClick(int position, WordTable table) {
                toggleOk(position, table);
            }

            @Override
            public void onMemoryClick(int position, long wordId) {
                currentIndex = position;
                Intent intent = new Intent(getActivity(), MemoryWordActivity.class);
                intent.putExtra("wordId", wordId);
                startActivityForResult(intent, 54);
            }
        });
        // After 200 ms with no newer edit, each change moves to the main thread and is queried
        // there. The result replaces the list starting from page 1.
        searchDisposable = com.jakewharton.rxbinding2.widget.RxTextView.textChangeEvents(searchInput).debounce(
                200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .toFlowable(BackpressureStrategy.BUFFER)
                .map(new Function<com.jakewharton.rxbinding2.widget.TextViewTextChangeEvent, List<WordTable>>() {
                    @Override
                    public List<WordTable> apply(com.jakewharton.rxbinding2.widget.TextViewTextChangeEvent textChangeEvent) {
                        page = 1;
                        // The key is trimmed as in loadFirstPage and loadMore. A "%" or "_" typed by
                        // the user acts as a LIKE wildcard.
                        String key = textChangeEvent.text().toString().trim();
                        // 查询数据库对应的数据
                        int totalCount = LitePal.where("groupId = ? AND isDelete = ? AND (word like ? Or translation like ?)", groupId + "", "0", "%" + key + "%", "%" + key + "%").count(WordTable.class);
                        // Ceiling of totalCount / 10: 25 rows gives 25 / 10 + 1 = 3 pages, 20 rows
                        // gives 2 pages and 0 rows gives 0 pages.
                        pageCount = totalCount % 10 == 0 ? totalCount / 10 : totalCount / 10 + 1;
                        // page was just set to 1, so this offset is always 0.
                        int startIndex = (page - 1) * 10;
                        return LitePal.where("groupId = ? AND isDelete = ? AND (word like ? Or translation like ?)", groupId + "", "0", "%" + key + "%", "%" + key + "%").limit(10).offset(startIndex).order("createTime desc").find(WordTable.class);
                    }
                })
                .subscribe(new Consumer<List<WordTable>>() {
                    @Override
                    public void accept(List<WordTable> items) {
                        // The list is replaced, not appended to, so any pages loadMore added
                        // before the edit are dropped.
                        words = items;
                        adapter.setData(words);
                        emptyView.setVisibility(CollectionUtils.isEmpty(words) ? View.VISIBLE : View.GONE);
                        refreshLayout.finishRefresh(0);
                        // With page at 1, load-more closes when the matches fit on one page or
                        // there are none.
                        if (page >= pageCount) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            refreshLayout.setNoMoreData(false);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
        // A tap opens EditWordActivity for the row's id under request code 52, which is not one of
        // the codes onActivityResult handles. Positions outside the current data are ignored.
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                List<WordTable> data = adapter.getData();
                if (data != null && position >= 0 && position < data.size()) {
                    WordTable wordTable = data.get(position);
                    if (wordTable != null) {
                        Intent intent = new Intent(getActivity(), EditWordActivity.class);
                        intent.putExtra("wordId", wordTable.getId());
                        startActivityForResult(intent, 52);
                    }
                }
            }
        });
        // A long press on a valid row asks for confirmation before deleting. It returns true in
        // every case, including an invalid position.
        adapter.setOnItemLongClickListener(new BaseRecyclerAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(View view, int position) {
                List<WordTable> data = adapter.getData();
                if (data != null && position >= 0 && position < data.size()) {
                    WordTable wordTable = data.get(position);
                    if (wordTable != null) {
                        confirmDelete(position, wordTable);
                    }
                }
                return true;
            }
        });
        refreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                refreshData();
            }
        });
        // Routes the footer pull through this fragment's onLoadMore override, which then calls
        // loadMore.
        refreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                AllWordFragment.this.onLoadMore();
            }
        });
    }

    /**
     * Flips the done flag, stamps the update time, saves the word and redraws only its row. It
     * posts events of types 1 and 2 but not 3, so this list is not reloaded. A null table does
     * nothing.
     */
    void toggleOk(int position, WordTable table) {
        if (table == null) {
            return;
        }
        table.setOk(!table.isOk());
        table.setUpdateTime(System.currentTimeMillis());
        table.save();
        adapter.notifyItemChanged(position);
        EventBus.getDefault().post(new WordRefreshEvent(1));
        EventBus.getDefault().post(new WordRefreshEvent(2));

        // Counted after save(), so the change just made is included. doneCount counts isOk = 1
        // and todoCount counts isOk = 0; they go out as counter types 1 and 0.
        int doneCount = LitePal.where("groupId = ? AND isDelete = ? AND isOk = ? ", groupId + "", "0", "1").count(WordTable.class);
        int todoCount = LitePal.where("groupId = ? AND isDelete = ? AND isOk = ? ", groupId + "", "0", "0").count(WordTable.class);
        EventBus.getDefault().post(new NumberChangedEvent(1, doneCount));
        EventBus.getDefault().post(new NumberChangedEvent(0, todoCount));
    }

    void confirmDelete(int position, WordTable table) {
        // The word itself goes into the confirmation message, and the row's position is handed on
        // with the table.
        showConfirmDialog("删除单词", "确定删除 " + table.getWord() + " 吗？", true, new DeleteWordCallback(this, table, position));
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Reloads page 1 and the current search every time the fragment becomes visible, so edits
        // made elsewhere show up.
        refreshData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 54:
                    if (data != null) {
                        // A NEXT result opens the row after currentIndex and advances currentIndex
                        // only after the launch. For example, with currentIndex 4 and 10 rows, row
                        // 5 opens. Rows not loaded yet cannot be reached, so the last loaded row
                        // shows the toast instead.
                        if ("NEXT".equals(data.getAction())) {
                            // 继续记下一个单词
                            if (currentIndex + 1 < adapter.getItemCount()) {
                                WordTable wordTable = adapter.getData().get(currentIndex + 1);
                                Intent intent = new Intent(getActivity(), MemoryWordActivity.class);
                                intent.putExtra("wordId", wordTable.getId());
                                startActivityForResult(intent, 54);
                                currentIndex++;
                            } else {
                                ToastUtils.showToast("已经是最后一个了");
                            }
                        } else {
                            // Type 3 makes this fragment reload through onWordRefreshEvent, while
                            // types 1 and 2 go to other subscribers.
                            EventBus.getDefault().post(new WordRefreshEvent(3));
                            EventBus.getDefault().post(new WordRefreshEvent(1));
                            EventBus.getDefault().post(new WordRefreshEvent(2));
                        }
                    } else {
                        EventBus.getDefault().post(new WordRefreshEvent(3));
                        EventBus.getDefault().post(new WordRefreshEvent(1));
                        EventBus.getDefault().post(new WordRefreshEvent(2));
                    }
                    break;
                case 53:
                    // Posts the same three events as a memory result without NEXT.
                    EventBus.getDefault().post(new WordRefreshEvent(3));
                    EventBus.getDefault().post(new WordRefreshEvent(1));
                    EventBus.getDefault().post(new WordRefreshEvent(2));
                    break;
            }
        }
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        // Without arguments nothing loads here. The list first fills on onVisible or
        // pull-to-refresh.
        if (bundle != null) {
            groupId = bundle.getLong("groupId", 0L);
            refreshData();
        }
    }

    @Override
    public void initViews(@Nullable Bundle savedInstanceState) {
        recyclerView = findView(R.id.rv);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        refreshLayout = findView(R.id.refresh);
        footer = findView(R.id.footer);
        emptyView = findView(R.id.tv_no_data);
        searchInput = findView(R.id.et_search);

        header = findView(R.id.header);
        header.setColorSchemeResources(R.color.colorPrimary);

        // 设置底部文字大小
        TextView tvFooter = footer.findViewById(com.scwang.smartrefresh.layout.internal.InternalClassics.ID_TEXT_TITLE);
        // Converts 40 dp to pixels and passes it as a pixel size.
        tvFooter.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtils.dp2px(40));
    }

    @Override
    public void onLoadMore(String... params) {
        super.onLoadMore(params);
        loadMore();
    }

    @Override
    public void refreshData(String... params) {
        super.refreshData(params);
        // The adapter must exist before loadFirstPage calls setData on it.
        initAdapter();
        loadFirstPage();
    }

    private void loadFirstPage() {
        page = 1;

        // This count ignores the search key. It is posted as counter type 2 and also sets
        // pageCount, including when a key filters the rows below.
        int totalCount = LitePal.where("groupId = ? AND isDelete = ? ", groupId + "", "0").count(WordTable.class);
        EventBus.getDefault().post(new NumberChangedEvent(2, totalCount));

        pageCount = totalCount % 10 == 0 ? totalCount / 10 : totalCount / 10 + 1;
        int startIndex = (page - 1) * 10;
        // 查询数据库对应的数据
        String key = searchInput.getText().toString().trim();
        // An empty key, or one made only of spaces, skips the LIKE filter entirely.
        if (key.length() == 0) {
            words = LitePal.where("groupId = ? AND isDelete = ?", groupId + "", "0").limit(10).offset(startIndex).order("createTime desc").find(WordTable.class);
        } else {
            words = LitePal.where("groupId = ? AND isDelete = ? AND (word like ? Or translation like ?)", groupId + "", "0", "%" + key + "%", "%" + key + "%").limit(10).offset(startIndex).order("createTime desc").find(WordTable.class);
        }
        adapter.setData(words);
        emptyView.setVisibility(CollectionUtils.isEmpty(words) ? View.VISIBLE : View.GONE);
        refreshLayout.finishRefresh(0);
        if (page >= pageCount) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            refreshLayout.setNoMoreData(false);
        }
    }

    private void loadMore() {
        page += 1;
        // This stops paging past the end. With pageCount 2 and page 2, page becomes 3, which is
        // over the limit, so it drops back to 2 and load-more closes.
        if (page > pageCount) {
            page = pageCount;
            refreshLayout.finishLoadMoreWithNoMoreData();
            return;
        }
        // The page starts after the rows shown, so a word deleted from the list leaves no gap.
        // With none removed, page 3 starts at offset 20.
        int startIndex = words == null ? (page - 1) * 10 : words.size();
        List<WordTable> more;
        String key = searchInput.getText().toString().trim();
        if (key.length() == 0) {
            more = LitePal.where("groupId = ? AND isDelete = ?", groupId + "", "0").limit(10).offset(startIndex).order("createTime desc").find(WordTable.class);
        } else {
            more = LitePal.where("groupId = ? AND isDelete = ? AND (word like ? Or translation like ?)", groupId + "", "0", "%" + key + "%", "%" + key + "%").limit(10).offset(startIndex).order("createTime desc").find(WordTable.class);
        }
        // When words is null, the fetched rows are not shown.
        if (words != null) {
            words.addAll(more);
            adapter.setData(words);
        }
        // Ends this load without setting the no-more flag. The next pull runs the page check above
        // again.
        refreshLayout.finishLoadMore(0);
    }
    
    private void initAdapter() {
        // Built only once. Later refreshes reuse it and swap its data through setData.
        if (adapter == null) {
            adapter = new WordAdapter(getActivity(), words);
            recyclerView.setLayoutManager(new FixLinearLayoutManager(getActivity()));
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the fragment's whole life and unregistered in onDestroy, so type 3 events
        // arrive even while the fragment is not visible.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // The search subscription holds searchInput, so it ends together with the view.
        cancelDisposable(searchDisposable);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWordRefreshEvent(WordRefreshEvent event) {
        // Only type 3 reloads this list. Types 1 and 2 are ignored here.
        if (event.getType() == 3) {
            refreshData();
        }
    }
}
