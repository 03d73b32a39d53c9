/*
 * Shows one group's done words (isOk 1, not deleted) in pages of ten, newest createTime first,
 * with pull-to-refresh, load-more and a debounced search over word and translation.
 * reloadFirstPage recounts the group, posts that count, sets pageCount and replaces the shared
 * words list, and loadNextPage appends the next ten rows to that same list. Toggling or deleting a
 * word saves the row, removes it from the adapter and posts refresh and count events on EventBus.
 * The fragment also listens for type 2 refresh events and reloads itself. The adapter must exist
 * before any reload, and refreshData ensures this by calling initAdapter first.
 */
package me.zhouzhuo810.studytool.word.list;

import android.app.Activity;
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
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import io.reactivex.BackpressureStrategy;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.zhouzhuo810.magpiex.ui.dialog.TwoButtonDialog;
import me.zhouzhuo810.magpiex.ui.fgm.BaseFragment;
import me.zhouzhuo810.magpiex.utils.CollectionUtils;
import me.zhouzhuo810.magpiex.utils.ResourceUtils;
import me.zhouzhuo810.magpiex.utils.ToastUtils;
import me.zhouzhuo810.studytool.R;
import me.zhouzhuo810.studytool.adapter.WordAdapter;
import me.zhouzhuo810.studytool.data.db.table.WordTable;
import me.zhouzhuo810.studytool.data.event.NumberChangedEvent;
import me.zhouzhuo810.studytool.data.event.WordRefreshEvent;
import me.zhouzhuo810.studytool.view.act.word.AddWordActivity;
import me.zhouzhuo810.studytool.view.act.word.MemoryWordActivity;
import me.zhouzhuo810.studytool.view.widget.FixLinearLayoutManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.FluentQuery;
import org.litepal.LitePal;

public class DoneWordFragment extends BaseFragment {

    private SwipeRecyclerView recyclerView;

    SmartRefreshLayout refreshLayout;
    /**
     * Rows currently shown and handed to the adapter. loadNextPage grows this list in place, while
     * a reload or a search replaces it.
     */
    List<WordTable> words;
    WordAdapter adapter;
    TextView noDataView;

    /**
     * 1-based index of the last page loaded. pageCount is the number of ten-row pages of done
     * words, or -1 after a search so that load-more stops.
     */
    int pageIndex = 1;
    int pageCount = 0;

    long groupId;
    /**
     * Index of the word opened for review. A NEXT result opens the word after it and then advances
     * this index.
     */
    int currentPosition = -1;


    private TextView addButton;
    private ClassicsFooter footer;
    private EditText searchEdit;
    private MaterialHeader header;
    private io.reactivex.disposables.Disposable searchDisposable;

    /**
     * groupId is kept in the arguments Bundle, which Android restores when it recreates the
     * fragment, so initData can read it back.
     */
    public static DoneWordFragment newInstance(long groupId) {
        Bundle bundle = new Bundle();
        DoneWordFragment fragment = new DoneWordFragment();
        bundle.putLong("groupId", groupId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initData() {
        Bundle args = getArguments();
        if (args != null) {
            // A missing groupId falls back to 0. Without any arguments, nothing is loaded.
            groupId = args.getLong("groupId", 0);
            refreshData();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fgm_done_word;
    }

    @Override
    public void initViews(@Nullable Bundle savedInstanceState) {
        recyclerView = findView(R.id.rv);
        ((SimpleItemAnimator)recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        refreshLayout = findView(R.id.refresh);
        footer = findView(R.id.footer);
        noDataView = findView(R.id.tv_no_data);
        addButton = findView(R.id.tv_add);
        searchEdit = findView(R.id.et_search);
        header = findView(R.id.header);
        header.setColorSchemeResources(R.color.colorPrimary);
        TextView footerText = footer.findViewById(com.scwang.smartrefresh.layout.internal.InternalClassics.ID_TEXT_TITLE);
        footerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtils.getScaledValue(40));
    }

    @Override
    public void onLoadMore(String... params) {
        super.onLoadMore(params);
        loadNextPage();
    }

    private void loadNextPage() {
        pageIndex++;
        // Past the last page, pageIndex is pulled back and the footer shows no more data. After a
        // search pageCount is -1, so pageIndex 2 is already past it and search results never page
        // further.
        if (pageIndex > pageCount) {
            pageIndex = pageCount;
            refreshLayout.finishLoadMoreWithNoMoreData();
            return;
        }
        // The page starts after the rows shown, so a word toggled or deleted from the list leaves
        // no gap. With none removed, page 3 starts at offset (3 - 1) * 10 = 20.
        int offset = words == null ? (pageIndex - 1) * 10 : words.size();
        String search = searchEdit.getText().toString().trim();
        FluentQuery fluentQuery;
        // An empty search uses the plain done-word filter. Otherwise word or translation must
        // contain the text anywhere, through LIKE with % on both sides.
        if (search.length() == 0) {
            fluentQuery = LitePal.where("groupId = ? AND isDelete = ? AND isOk = ? ", "" + groupId, "0", "1");
        } else {
            fluentQuery = LitePal.where("groupId = ? AND isDelete = ? AND isOk = ? AND (word like ? Or translation like ?)", "" + groupId, "0", "1", "%" + search + "%", "%" + search + "%");
        }
        List<WordTable> list = fluentQuery.limit(10)
                .offset(offset)
                .order("createTime desc")
                .find(WordTable.class);
        // If no reload has run yet, the fetched rows are dropped.
        if (words != null) {
            words.addAll(list);
            adapter.setData(words);
        }
        refreshLayout.finishLoadMore(0);
    }

    @Override
    public void refreshData(String... params) {
        super.refreshData(params);
        //刷新首页
        initAdapter();
        reloadFirstPage();
    }

    private void reloadFirstPage() {
        pageIndex = 1;
        // The done-word count is posted as soon as it is read, before the page query runs.
        int count = LitePal.where("groupId = ? AND isDelete = ? AND isOk = ? ", "" + groupId, "0", "1").count(WordTable.class);
        EventBus.getDefault().post(new NumberChangedEvent(1, count));
        // This is the ceiling of count / 10: 25 words give 2 + 1 = 3 pages, 20 give 2, and 0 give
        // 0.
        pageCount = count % 10 == 0 ? count / 10 : count / 10 + 1;
        int offset = (pageIndex - 1) * 10;
        String search = searchEdit.getText().toString().trim();
        FluentQuery fluentQuery;
        if (search.length() == 0) {
            fluentQuery = LitePal.where("groupId = ? AND isDelete = ? AND isOk = ? ", "" + groupId, "0", "1");
        } else {
            fluentQuery = LitePal.where("groupId = ? AND isDelete = ? AND isOk = ? AND (word like ? Or translation like ?)", "" + groupId, "0", "1", "%" + search + "%", "%" + search + "%");
        }
        // words becomes a new list here, so the adapter receives it through setData.
        words = fluentQuery.limit(10)
                .offset(offset)
                .order("createTime desc")
                .find(WordTable.class);
        adapter.setData(words);
        noDataView.setVisibility(CollectionUtils.isEmpty(words) ? View.VISIBLE : View.GONE);
        refreshLayout.finishRefresh(0);
        // A count of at most 10 gives pageCount 0 or 1, which pageIndex 1 already reaches, so
        // load-more is closed. Otherwise the no-more-data flag left by an earlier load is cleared.
        if (pageIndex >= pageCount) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            refreshLayout.setNoMoreData(false);
        }
    }

    /**
     * The adapter and layout manager are set up only once. Later reloads swap data through
     * setData.
     */
    private void initAdapter() {
        if (adapter == null) {
            adapter = new WordAdapter(getActivity(), words);
            recyclerView.setLayoutManager(new FixLinearLayoutManager(getActivity()));
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // The list reloads from the database each time the fragment becomes visible, so changes
        // made on other screens show up.
        refreshData();
    }

    @Override
    public void initListeners() {
        addButton.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), AddWordActivity.class);
            intent.putExtra("groupId", groupId);
            intent.putExtra("isOk", true);
            // The result comes back to onActivityResult under request code 52.
            startActivityForResult(intent, 52);
        });
        // textChangeEvents emits the current text on subscribe as well as on each edit. debounce
        // waits until 200 ms pass without typing, and observeOn moves the query and the UI updates
        // onto the main thread.
        searchDisposable = com.jakewharton.rxbinding2.widget.RxTextView.textChangeEvents(searchEdit).debounce(200, TimeUnit.MILLISECONDS)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .toFlowable(BackpressureStrategy.BUFFER)
                .map(s -> {
                    // A search always starts again from the first ten matches.
                    int offset = 0;
                    String search = s.text().toString().trim();
                    FluentQuery fluentQuery;
                    if (search.length() == 0) {
                        fluentQuery = LitePal.where("groupId = ? AND isDelete = ? AND isOk = ? ", "" + groupId, "0", "1");
                    } else {
                        fluentQuery = LitePal.where("groupId = ? AND isDelete = ? AND isOk = ? AND (word like ? Or translation like ?)", "" + groupId, "0", "1", "%" + search + "%", "%" + search + "%");
                    }
                    List<WordTable> list = fluentQuery.limit(10)
                            .offset(offset)
                            .order("createTime desc")
                            .find(WordTable.class);
                    return list == null ? new ArrayList<WordTable>() : list;
                }).subscribe(words -> {
                    refreshLayout.finishLoadMore(0);
                    this.words = words;
                    pageIndex = 1;
                    // pageCount -1 makes the next load-more end at once, so a search result stays
                    // at no more than ten rows.
                    pageCount = -1;
                    adapter.setData(words);
                    noDataView.setVisibility(CollectionUtils.isEmpty(words) ? View.VISIBLE : View.GONE);
                }, t -> {
                });
        adapter.setListener(new MemoryClickListener(this));
        adapter.setOnItemClickListener(new ItemClickListener(this));
        adapter.setOnItemLongClickListener((view, position) -> {
            WordTable wordTable = adapter.getData().get(position);
            if (wordTable != null) {
                confirmDelete(position, wordTable);
            }
            // Returning true consumes the long press.
            return true;
        });
        refreshLayout.setOnRefreshListener(new DoneRefreshListener(this));
        refreshLayout.setOnLoadMoreListener(new DoneLoadMoreListener(this));
    }

    void toggleDone(int position, WordTable word) {
        if (word == null) {
            return;
        }
        // Flipping isOk takes the word out of this fragment's done filter, so it is removed from
        // the list rather than redrawn.
        word.setOk(!word.isOk());
        word.setUpdateTime(System.currentTimeMillis());
        word.save();
        adapter.notifyItemChanged(position);
        adapter.getData().remove(position);
        adapter.notifyItemRemoved(position);
        EventBus.getDefault().post(new WordRefreshEvent(1));
        EventBus.getDefault().post(new WordRefreshEvent(3));
        // The count is read after the save, so it already leaves out the toggled word.
        int count = LitePal.where("groupId = ? AND isDelete = ? AND isOk = ? ", "" + groupId, "0", "1").count(WordTable.class);
        EventBus.getDefault().post(new NumberChangedEvent(1, count));
    }

    void confirmDelete(int position, WordTable word) {
        // position and word are captured when the dialog opens, and the confirm handler removes
        // the row at that index.
        showConfirmDialog("删除单词", "确定删除 " + word.getWord() + " 吗？", true, new TwoButtonDialog.OnButtonClickListener() {
            @Override
            public void onCancel(TextView tv) {
            }

            @Override
            public void onConfirm(TextView tv) {
                // Deleting only sets the isDelete flag and saves. The row stays in the table, and
                // every query here filters on isDelete = 0.
                word.setDelete(true);
                word.setUpdateTime(System.currentTimeMillis());
                word.save();
                adapter.getData().remove(position);
                adapter.notifyItemRemoved(position);
                EventBus.getDefault().post(new WordRefreshEvent(3));
                int count = LitePal.where("groupId = ? AND isDelete = ? AND isOk = ? ", "" + groupId, "0", "1").count(WordTable.class);
                EventBus.getDefault().post(new NumberChangedEvent(1, count));
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 52) {
                // This fragment receives its own type 2 event in onWordRefreshEvent and reloads.
                EventBus.getDefault().post(new WordRefreshEvent(2));
                EventBus.getDefault().post(new WordRefreshEvent(3));
            } else if (requestCode == 55) {
                if (data != null) {
                    if ("NEXT".equals(data.getAction())) {
                        // Opens the next word in the list for review. At the last word it shows a
                        // toast instead.
                        if (currentPosition + 1 < adapter.getItemCount()) {
                            WordTable wordTable = adapter.getData().get(currentPosition + 1);
                            Intent intent = new Intent(getActivity(), MemoryWordActivity.class);
                            intent.putExtra("wordId", wordTable.getId());
                            startActivityForResult(intent, 55);
                            currentPosition++;
                        } else {
                            ToastUtils.showToast("已经是最后一个了");
                        }
                    } else {
                        // Any other review result, with or without data, posts refresh types 3, 1
                        // and 2.
                        EventBus.getDefault().post(new WordRefreshEvent(3));
                        EventBus.getDefault().post(new WordRefreshEvent(1));
                        EventBus.getDefault().post(new WordRefreshEvent(2));
                    }
                } else {
                    EventBus.getDefault().post(new WordRefreshEvent(3));
                    EventBus.getDefault().post(new WordRefreshEvent(1));
                    EventBus.getDefault().post(new WordRefreshEvent(2));
                }
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering in onCreate and unregistering in onDestroy keeps the bus subscription for
        // the fragment's whole lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWordRefreshEvent(WordRefreshEvent event) {
        // Only type 2 reloads this list, and other types are ignored here.
        if (event.getType() == 2) {
            refreshData();
        }
    }

    @Override
    public void onDestroyView() {
        // The search subscription is bound to searchEdit, so it is disposed together with the
        // view.
        cancelDisposable(searchDisposable);
        super.onDestroyView();
    }
}
