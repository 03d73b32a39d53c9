/*
 * Shows the notes and directories under one parent id as a list paged ten rows at a time, with a
 * search box, pull-to-refresh, load-more and an add button. reloadNotes builds page one and the
 * page count, and loadMore appends later pages to the same list. As the search text changes,
 * NoteSearchFunction and NoteListConsumer rebuild page one. All three share pageIndex, pageCount,
 * parentId and notes. Stored content passes through formatList before display, so loaded rows hold
 * display text rather than stored text. Listener and callback classes in this package call the
 * package-private members for clicks, menus, dialogs and activity results.
 */
package me.zhouzhuo810.studytool.note;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import me.zhouzhuo810.magpiex.ui.fgm.BaseFragment;

import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.PermissionRequest;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import io.reactivex.BackpressureStrategy;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.zhouzhuo810.magpiex.ui.widget.TitleBar;
import me.zhouzhuo810.magpiex.utils.CollectionUtils;
import me.zhouzhuo810.magpiex.utils.ResourceUtils;
import me.zhouzhuo810.magpiex.utils.ToastUtils;
import me.zhouzhuo810.studytool.R;
import me.zhouzhuo810.studytool.adapter.NoteAdapter;
import me.zhouzhuo810.studytool.data.db.table.NoteTable;
import me.zhouzhuo810.studytool.data.event.NumberChangedEvent;
import me.zhouzhuo810.studytool.view.widget.ExtendEditText;
import me.zhouzhuo810.studytool.view.widget.FixLinearLayoutManager;

import org.greenrobot.eventbus.EventBus;
import org.litepal.FluentQuery;
import org.litepal.LitePal;

public class NoteListFragment extends BaseFragment {

    private TitleBar titleBar;
    private ExtendEditText searchInput;
    SmartRefreshLayout refreshLayout;
    private MaterialHeader header;
    private SwipeRecyclerView recyclerView;
    private ClassicsFooter footer;
    TextView emptyView;
    private TextView addButton;

    NoteAdapter adapter;

    /**
     * The rows currently shown. reloadNotes and NoteListConsumer replace this list and loadMore
     * appends to it. Each row's content holds formatted text, not the stored text.
     */
    List<NoteTable> notes;

    /**
     * Subscription to the search stream; it is disposed in onDestroyView.
     */
    private Disposable searchDisposable;

    /**
     * The 1-based index of the last page loaded. Pages hold ten rows, so page p starts at offset
     * (p - 1) * 10.
     */
    int pageIndex = 1;
    /**
     * The number of ten-row pages, rounded up: 23 rows give 3 pages, 20 give 2 and 0 give 0.
     */
    int pageCount = 0;
    /**
     * The parent id whose children are listed; new directories are created under it.
     */
    long parentId = 0;

    // Removes <img>...</img> segments and <c> markers from note text
    private String stripImages(String content, boolean trim) {
        // When the text ends in a newline, a second one is added. It stays in the result unless
        // trim is true.
        if (content.endsWith("\n")) {
            content = content + "\n";
        }
        String[] lines = content.split("\n");
        for (String line : lines) {
            // Only lines holding both tags are scanned. Each piece after an <img> that contains
            // </img> yields the text between the tags, and every occurrence of that whole tag pair
            // is removed from content. For example, "a<img>x.png</img>b" becomes "ab".
            if (line.contains("<img>") && line.contains("</img>")) {
                String[] imgs = line.split("<img>");
                for (String img : imgs) {
                    if (img.contains("</img>")) {
                        int end = img.indexOf("</img>");
                        String url = img.substring(0, end);
                        content = content.replace("<img>" + url + "</img>", "");
                    }
                }
            }
        }
        // With trim, the <c> and </c> markers are removed and the surrounding whitespace is cut.
        // Without it, only the markers are removed.
        if (trim) {
            content = content.replace("<c>", "").replace("</c>", "").trim();
        } else {
            content = content.replace("<c>", "").replace("</c>", "");
        }
        return content;
    }

    /**
     * Builds a confirmation message that names either a directory together with its notes or up to
     * 100 characters of a note's content. It then passes a NoteDeleteAction for the row to the
     * dialog.
     */
    void confirmDelete(final NoteTable table) {
        if (table != null) {
            showConfirmDialog("删除笔记", "确定删除 " + (table.isDir() ? table.getDirName() + "分组和分组内笔记" : abbreviate(table.getContent())) + " 吗?", true, new NoteDeleteAction(this, table));
        }
    }

    // Replaces each "ol、 " list marker with a running number, then strips markup
    String formatList(String text) {
        // The matcher scans the original text while replaceFirst rewrites the working copy, so the
        // k-th marker becomes "k、". For example, "ol、 a\nol、 b" gives "1、a\n2、b".
        Pattern pattern = Pattern.compile("ol、 ");
        Matcher m = pattern.matcher(text);
        int i = 0;
        while (m.find()) {
            i++;
            text = text.replaceFirst("ol、 ", i + "、");
        }
        return stripImages(text, false);
    }

    /**
     * Saves a new directory row under parentId, using the total number of note rows as its
     * sortCode (12 existing rows give sortCode 12). It reloads the list on success and reports the
     * outcome with a toast.
     */
    void createDir(String name) {
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showToast("分组名称不能为空~");
            return;
        }

        NoteTable table = new NoteTable();
        table.setPid(parentId);
        table.setDelete(false);
        table.setSortCode(LitePal.count(NoteTable.class));
        table.setCreateTime(System.currentTimeMillis());
        table.setDir(true);
        table.setDirName(name);
        String tip;
        if (table.save()) {
            refreshData();
            tip = "保存成功！";
        } else {
            tip = "保存失败！";
        }
        ToastUtils.showToast(tip);
    }

    /**
     * Opens an input dialog prefilled with the current name; RenameDirCallback handles the entered
     * text.
     */
    void renameDir(NoteTable table) {
        if (table != null) {
            showInputDialog("重命名分组", table.getDirName(), "请输入新的分组名", true, new RenameDirCallback(this, table));
        }
    }

    /**
     * Flips the pinned flag. Queries order by isTop first, so after the reload a pinned row sits
     * above unpinned ones.
     */
    void toggleTop(NoteTable table) {
        if (table != null) {
            table.setTop(!table.isTop());
            // the row shows its text formatted for the list: save the stored text, not that
            table.setContent(LitePal.find(NoteTable.class, table.getId()).getContent());
            // The list reloads from the database only after a successful save.
            if (table.save()) {
                refreshData();
            }
        }
    }

    /**
     * Null gives an empty string. Text longer than 100 characters is cut to its first 100 plus
     * "...", so 150 characters become 103.
     */
    private String abbreviate(String content) {
        if (content == null) {
            return "";
        }
        if (content.length() > 100) {
            return content.substring(0, 100) + "...";
        }
        return content;
    }

    /**
     * Asks for a directory name; CreateDirInputCallback handles the input.
     */
    final void addDir(){
        showInputDialog("新建分组", null, "请输入分组名称", true, new CreateDirInputCallback(this));
    }

    /**
     * Appends the next page to notes, using the same filter and order as reloadNotes. Going past
     * pageCount sets pageIndex back to pageCount and marks the footer as having no more data. For
     * example, with pageCount 3, a call at pageIndex 3 tries 4, resets to 3 and stops.
     */
    private void loadMore() {
        pageIndex++;
        if (pageIndex > pageCount) {
            pageIndex = pageCount;
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            // Page 2 starts at offset 10 and page 3 at offset 20.
            int offset = (pageIndex - 1) * 10;
            String keyword = searchInput.getText().toString().trim();
            FluentQuery query;
            // An empty trimmed keyword lists every child of parentId. Otherwise a row matches when
            // its dirName, title or content contains the keyword.
            if (keyword.length() == 0) {
                query = LitePal.where("pid = ? ", parentId + "");
            } else {
                query = LitePal.where("pid = ? AND (dirName like ? Or title like ? Or content like ?)", parentId + "", "%" + keyword + "%", "%" + keyword + "%", "%" + keyword + "%");
            }
            List<NoteTable> list = query.limit(10)
                    .offset(offset)
                    .order("isTop desc, createTime desc")
                    .find(NoteTable.class);
            // As in reloadNotes, each row's content is formatted for display. The rows are
            // appended only when notes already exists.
            if (list != null) {
                for (NoteTable n : list) {
                    String content = n.getContent();
                    if (content != null) {
                        n.setContent(formatList(content));
                    }
                }
                if (notes != null) {
                    notes.addAll(list);
                    adapter.setData(notes);
                }
            }
            // Ends the footer's loading state with no delay.
            refreshLayout.finishLoadMore(0);
        }
    }

    /**
     * On Android 10 (Q) and later, only the storage write permission is requested; earlier
     * versions also request phone state. Each branch passes its own granted and denied actions.
     */
    final void requestStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            PermissionRequest req = AndPermission.with(this).runtime().permission("android.permission.WRITE_EXTERNAL_STORAGE")
                    .onGranted(new AddNoteGrantedAction(this));
            req.onDenied(new DeniedToastAction(this)).start();
        } else {
            PermissionRequest req = AndPermission.with(this).runtime().permission("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE")
                    .onGranted(new AddNoteGrantedPreQAction(this));
            req.onDenied(new DeniedToastPreQAction(this)).start();
        }
    }

    /**
     * Restarts at page one. It counts the children of parentId, posts that count in a
     * NumberChangedEvent and derives pageCount from it. It then loads the first ten rows matching
     * the current search text and updates the list, the empty view and both refresh states.
     */
    private void reloadNotes() {
        pageIndex = 1;
        int count = LitePal.where("pid = ?", parentId + "").count(NoteTable.class);
        EventBus.getDefault().post(new NumberChangedEvent(0, count));
        // The page count rounds up: 25 rows give 25 / 10 + 1 = 3 pages, and 30 rows give 3.
        if (count % 10 == 0) {
            pageCount = count / 10;
        } else {
            pageCount = count / 10 + 1;
        }
        int offset = (pageIndex - 1) * 10;
        String keyword = searchInput.getText().toString().trim();
        FluentQuery query;
        if (keyword.length() == 0) {
            query = LitePal.where("pid = ? ", parentId + "");
        } else {
            query = LitePal.where("pid = ? AND (dirName like ? Or title like ? Or content like ?)", parentId + "", "%" + keyword + "%", "%" + keyword + "%", "%" + keyword + "%");
        }
        notes = query.limit(10)
                .offset(offset)
                .order("isTop desc, createTime desc")
                .find(NoteTable.class);
        // Content is formatted for display, so saving one of these rows unchanged would store the
        // formatted text; toggleTop reloads the stored content for this reason.
        if (notes != null) {
            for (NoteTable n : notes) {
                String content = n.getContent();
                if (content != null) {
                    n.setContent(formatList(content));
                }
            }
        }
        adapter.setData(notes);
        emptyView.setVisibility(CollectionUtils.isEmpty(notes) ? View.VISIBLE : View.GONE);
        // Ends the header's refresh state with no delay.
        refreshLayout.finishRefresh(0);
        // With one page or none, the footer shows no more data. Otherwise the no-more flag is
        // cleared so load-more can fire again.
        if (pageIndex >= pageCount) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            refreshLayout.setNoMoreData(false);
        }
    }

    @Override
    public void initViews(@Nullable Bundle savedInstanceState) {
        titleBar = findView(R.id.title_bar);
        searchInput = findView(R.id.et_search);
        searchInput.setHint("搜索（输入组名或笔记标题或内容搜索）");
        refreshLayout = findView(R.id.refresh);
        header = findView(R.id.header);
        recyclerView = findView(R.id.rv);
        footer = findView(R.id.footer);
        emptyView = findView(R.id.tv_no_data);
        addButton = findView(R.id.tv_add);
        header.setColorSchemeColors(ResourceUtils.getColor(R.color.colorPrimary));
        TextView textView = footer.findViewById(com.scwang.smartrefresh.layout.footer.ClassicsFooter.ID_TEXT_TITLE);
        // Sets the footer title size in pixels from ResourceUtils' scaled value of 40.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtils.getScaledValue(40));
    }


    /**
     * LoadMoreListener calls this method; the superclass runs first, then the next page is loaded.
     */
    @Override
    public void onLoadMore(String... params) {
        super.onLoadMore(params);
        loadMore();
    }

    /**
     * Runs on pull-to-refresh, after rows are created, renamed or pinned, and on an OK activity
     * result. Each run restarts from page one.
     */
    @Override
    public void refreshData(String... params) {
        super.refreshData(params);
        reloadNotes();
    }

    @Override
    public void initData() {
        // The adapter is created with whatever notes holds now; later loads hand it new lists
        // through setData.
        adapter = new NoteAdapter(getActivity(), notes);
        recyclerView.setLayoutManager(new FixLinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fgm_note;
    }

    @Override
    public void initListeners() {
        addButton.setOnClickListener(new GroupOrNoteChoiceClickListener(this));
        // Text changes are debounced by 200 ms and moved to the main thread. NoteSearchFunction
        // then queries page one there and NoteListConsumer shows it, and failures go to
        // ErrorConsumer. RxBinding emits the current text on subscription, so this also loads the
        // first page once.
        searchDisposable = com.jakewharton.rxbinding2.widget.RxTextView.textChangeEvents(searchInput)
                .debounce(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .toFlowable(BackpressureStrategy.BUFFER)
                .map(new NoteSearchFunction(this))
                .subscribe(new NoteListConsumer(this), new ErrorConsumer(this));
        // These calls use adapter, so initData must already have created it.
        adapter.setOnItemClickListener(new NoteItemClickListener(this));
        adapter.setOnItemLongClickListener(new NoteLongClickListener(this));
        refreshLayout.setOnRefreshListener(new RefreshListener(this));
        refreshLayout.setOnLoadMoreListener(new LoadMoreListener(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK triggers a reload. Codes 2 and 3 come from NoteItemClickListener, and
        // codes 1, 2 and 3 all reload page one in the same way.
        if (resultCode != Activity.RESULT_OK)
            return;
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

    @Override
    public void onDestroyView() {
        // Disposing the subscription before the view is torn down stops search results from
        // reaching destroyed views.
        cancelDisposable(searchDisposable);
        super.onDestroyView();
    }
}
