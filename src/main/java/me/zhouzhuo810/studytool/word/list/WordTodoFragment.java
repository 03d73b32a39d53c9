/*
 * Shows one group's undeleted, unfinished words ten at a time, newest first, with pull-to-refresh,
 * load-more paging, a debounced search box and per-row edit, memorise, mark-ok and delete actions
 * handed to listener classes in this package. refreshData builds the adapter once and reloads page
 * 1, and loadMore appends the next page; both re-read the search text so paging follows the
 * current filter. The listeners and SearchWordFunction read and write the package-visible fields
 * adapter, page, pageCount, groupId and clickedPosition. This fragment posts refresh and count
 * events on EventBus and reloads itself on refresh type 1.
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
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.concurrent.TimeUnit;

import me.zhouzhuo810.studytool.R;
import me.zhouzhuo810.studytool.adapter.WordAdapter;
import me.zhouzhuo810.studytool.data.db.table.WordTable;
import me.zhouzhuo810.studytool.data.event.NumberChangedEvent;
import me.zhouzhuo810.studytool.data.event.WordRefreshEvent;
import me.zhouzhuo810.studytool.view.act.word.MemoryWordActivity;
import me.zhouzhuo810.studytool.view.widget.FixLinearLayoutManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

public class WordTodoFragment extends me.zhouzhuo810.magpiex.ui.fgm.BaseFragment {

    private TextView addButton;
    private EditText searchInput;
    private SwipeRecyclerView recyclerView;
    TextView emptyView;
    SmartRefreshLayout refreshLayout;
    private MaterialHeader header;
    private ClassicsFooter footer;
    WordAdapter adapter;
    /**
     * Page numbers start at 1. With no row removed from the list, page 3 starts at row 20.
     */
    int page = 1;
    /**
     * This is the number of ten-row pages, set by reloadPage from the unfiltered count or by
     * SearchWordFunction from the filtered count; it is 0 when nothing matches.
     */
    int pageCount = 0;
    /**
     * Set from the arguments in initData; every query here filters on it.
     */
    long groupId;
    private Disposable searchDisposable;

    /**
     * Rows loaded by reloadPage; loadMore appends to this list and uses its size as the next
     * offset.
     */
    List<WordTable> words;
    /**
     * Row whose memorise screen is open; it stays -1 until MemoryWordListener sets it.
     */
    int clickedPosition = -1;


    /**
     * groupId travels in the arguments Bundle and is read back in initData().
     */
    public static WordTodoFragment newInstance(long groupId) {
        Bundle args = new Bundle();
        WordTodoFragment fragment = new WordTodoFragment();
        args.putLong("groupId", groupId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Shown rows all have isOk 0, so flipping the flag always moves this word out of the list; the
     * to-do count is taken after the save and posted as type 0.
     */
    void toggleOk(int position, WordTable wordTable) {
        if (wordTable == null) return;
        wordTable.setOk(!wordTable.isOk());
        wordTable.setUpdateTime(System.currentTimeMillis());
        wordTable.save();
        adapter.notifyItemChanged(position);
        // Removing the row shifts later rows up by one, and loadMore's size-based offset allows
        // for that shift.
        adapter.getData().remove(position);
        adapter.notifyItemRemoved(position);
        EventBus.getDefault().post(new WordRefreshEvent(2));
        EventBus.getDefault().post(new WordRefreshEvent(3));
        int todoCount = LitePal.where("groupId = ? AND isDelete = ? AND isOk = ? ", groupId + "", "0", "0").count(WordTable.class);
        EventBus.getDefault().post(new NumberChangedEvent(0, todoCount));
    }

    /**
     * wordTable must be non-null because its word text goes into the dialog message; the listener
     * receives both the position and the word.
     */
    void confirmDelete(int position, WordTable wordTable) {
        showConfirmDialog("删除单词", "确定删除 " + wordTable.getWord() + " 吗？"
                , true, new DeleteWordConfirmListener(this, wordTable, position));
    }

    @Override
    public void initViews(@Nullable Bundle savedInstanceState) {
        recyclerView = findView(R.id.rv);
        // Turning off change animations stops the row from cross-fading on notifyItemChanged, as
        // toggleOk triggers; the cast relies on the RecyclerView's item animator being a
        // SimpleItemAnimator.
        SimpleItemAnimator animator = (SimpleItemAnimator) recyclerView.getItemAnimator();
        animator.setSupportsChangeAnimations(false);

        refreshLayout = findView(R.id.refresh);
        header = findView(R.id.header);
        footer = findView(R.id.footer);
        emptyView = findView(R.id.tv_no_data);
        addButton = findView(R.id.tv_add);
        searchInput = findView(R.id.et_search);

        header.setColorSchemeResources(R.color.colorPrimary);

        // The footer title size is set in raw pixels, so the scaled value is applied without sp
        // conversion.
        TextView textView = footer.findViewById(com.scwang.smartrefresh.layout.internal.InternalClassics.ID_TEXT_TITLE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, me.zhouzhuo810.magpiex.utils.ResourceUtils.getScaledValue(40));

    }

    @Override
    protected void onVisible() {
        super.onVisible();
        refreshData();
    }

    @Override
    public void initData() {

        Bundle arguments = getArguments();
        if (arguments != null) {
            // Without arguments, groupId stays 0 and no load happens here.
            groupId = arguments.getLong("groupId", 0);
            refreshData();
        }


    }

    @Override
    public int getLayoutId() {
        return R.layout.fgm_todo_word;
    }

    @Override
    public void initListeners() {
        addButton.setOnClickListener(new AddTodoWordClickListener(this));
        // Each keystroke restarts a 200 ms debounce, and only the last text reaches
        // SearchWordFunction; because observeOn comes before map, its queries run on the main
        // thread. The Disposable is kept so onDestroyView can end the stream.
        searchDisposable = com.jakewharton.rxbinding2.widget.RxTextView.textChangeEvents(searchInput).debounce(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread()).toFlowable(BackpressureStrategy.BUFFER)
                .map(new SearchWordFunction(this))
                .subscribe(new TodoWordListConsumer(this), new SearchErrorHandler(this));
        // adapter is dereferenced here, so initAdapter must already have run through refreshData.
        adapter.setOnItemClickListener(new WordItemClickListener(this));
        adapter.setListener(new MemoryWordListener(this));
        adapter.setOnItemLongClickListener(new WordItemLongClickListener(this));

        refreshLayout.setOnRefreshListener(new RefreshListener(this));
        refreshLayout.setOnLoadMoreListener(new LoadMoreListener(this));
    }


    /**
     * Fetches the next ten rows with the same filter reloadPage uses for the current search text,
     * then appends them.
     */
    private void loadMore() {
        page++;
        // Past the last page: stay on it and stop loading more
        if (page > pageCount) {
            // Example: with pageCount 2, page goes from 2 to 3 and is put back to 2; with
            // pageCount 0 it ends at 0.
            page = pageCount;
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            String key = searchInput.getText().toString().trim();
            // The page starts after the rows shown, so a word toggled or deleted from the list
            // leaves no gap.
            int offset = words == null ? (page - 1) * 10 : words.size();
            // Example: 10 rows are shown and one is marked ok, leaving 9, so offset 9 starts at
            // the row that slid into that slot.
            List<WordTable> list;
            // Blank search text means no filter; otherwise the word or its translation must
            // contain the text.
            if (key.length() == 0) {
                list = LitePal.where("groupId = ? AND isDelete = ? AND isOk = ? ", groupId + "", "0", "0")
                        .limit(10).offset(offset).order("createTime desc").find(WordTable.class);
            } else {
                list = LitePal.where("groupId = ? AND isDelete = ? AND isOk = ? AND (word like ? Or translation like ?)"
                        , groupId + "", "0", "0"
                        , "%" + key + "%", "%" + key + "%")
                        .limit(10).offset(offset).order("createTime desc").find(WordTable.class);
            }

            if (words != null) {
                words.addAll(list);
                // The grown list is passed back so the adapter picks up the new rows.
                adapter.setData(words);
            }

            // The 0 ends the load-more footer with no delay.
            refreshLayout.finishLoadMore(0);
        }
    }

    private void initAdapter() {
        // The adapter is built once. Later reloads only hand it a new list through adapter.setData.
        if (adapter == null) {
            adapter = new WordAdapter(getActivity(), words);
            recyclerView.setLayoutManager(new FixLinearLayoutManager(getActivity()));
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void refreshData(String... params) {
        // Order matters here: initAdapter has to run before reloadPage, which calls
        // adapter.setData.
        super.refreshData(params);
        initAdapter();
        reloadPage();
    }

    /**
     * Resets paging to page 1, posts the group's to-do count as type 0 and recomputes pageCount.
     * It then loads the first ten matching rows and updates the empty view and the footer's
     * no-more-data state.
     */
    private void reloadPage() {
        page = 1;
        // The same unfiltered count feeds both the posted number and pageCount.
        int count = LitePal.where("groupId = ? AND isDelete = ? AND isOk = ?", groupId + "", "0", "0").count(WordTable.class);
        EventBus.getDefault().post(new NumberChangedEvent(0, count));
        // This is ceiling division: 23 words give 3 pages, 30 give 3 and 0 give 0.
        if (count % 10 == 0) {
            pageCount = count / 10;
        } else {
            pageCount = count / 10 + 1;
        }

        int offset = (page - 1) * 10;
        String key = searchInput.getText().toString().trim();
        if (key.length() == 0) {
            words = LitePal.where("groupId = ? AND isDelete = ? AND isOk = ? ", groupId + "", "0", "0")
                    .limit(10).offset(offset).order("createTime desc").find(WordTable.class);
        } else {
            words = LitePal.where("groupId = ? AND isDelete = ? AND isOk = ? AND (word like ? Or translation like ?)"
                    , groupId + "", "0", "0"
                    , "%" + key + "%", "%" + key + "%")
                    .limit(10).offset(offset).order("createTime desc").find(WordTable.class);
        }

        adapter.setData(words);
        // The empty view shows when the first page has no rows, with or without a search filter.
        emptyView.setVisibility(me.zhouzhuo810.magpiex.utils.CollectionUtils.isEmpty(words) ? View.VISIBLE : View.GONE);
        refreshLayout.finishRefresh(0);
        // With pageCount 0 or 1, page 1 is already the last page; otherwise setNoMoreData(false)
        // re-enables loading after an earlier no-more-data state.
        if (page >= pageCount) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            refreshLayout.setNoMoreData(false);
        }
    }

    @Override
    public void onLoadMore(String... params) {
        super.onLoadMore(params);
        // Reached from LoadMoreListener after the base hook runs.
        loadMore();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK replies act: 51 comes from the edit screen, and 56 from the memorise
        // screen, either at first or through a chained NEXT.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 51) {
                // Type 1 also reaches this fragment's own onWordRefreshEvent, which reloads the
                // list.
                EventBus.getDefault().post(new WordRefreshEvent(1));
                EventBus.getDefault().post(new WordRefreshEvent(3));
            } else if(requestCode == 56) {
                if (data != null) {
                    String action = data.getAction();
                    // Open the following word of the list for memorising
                    if ("NEXT".equals(action)) {
                        // Example: with 10 rows and clickedPosition 8, row 9 opens and
                        // clickedPosition becomes 9; another NEXT then finds 10 not below 10 and
                        // shows the toast.
                        if (clickedPosition + 1 < adapter.getItemCount()) {
                            WordTable wordTable = adapter.getData().get(clickedPosition + 1);
                            Intent intent = new Intent(getActivity(), MemoryWordActivity.class);
                            intent.putExtra("wordId", wordTable.getId());
                            startActivityForResult(intent, 56);
                            clickedPosition = clickedPosition + 1;
                        } else {
                            me.zhouzhuo810.magpiex.utils.ToastUtils.showLongToast("已经是最后一个了");
                        }
                    } else {
                        // Any other action, like a missing reply Intent below, posts refresh types
                        // 3, 1 and 2.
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
        // Registered for the fragment's whole life rather than just while its view exists, and
        // unregistered in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // The search stream is bound to searchInput, so cancelDisposable(searchDisposable) is called before the
        // view goes.
        cancelDisposable(searchDisposable);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWordRefreshEvent(WordRefreshEvent event) {
        // Only type 1 reloads this list; any other type is ignored here.
        if (event.getType() == 1) {
            refreshData();
        }
    }
}
