/*
 * Lists word groups that others have shared, fetched page by page from the server through
 * Api.getApi(). It lets the user rate a group up or down, download it into the local LitePal
 * tables, or delete it. Each request runs through RxUtils.ioToMain() and is handled by a consumer
 * class that gets this activity (and for item actions, the entity and position); those classes
 * reach the package-private page, pageCount, refreshLayout, adapter and noDataView. initData
 * builds the adapter before initListeners attaches handlers and calls autoRefresh for the first
 * load. Every request's Disposable is kept in a field and disposed in onDestroy.
 */
package me.zhouzhuo810.studytool.view.act.word;

import android.os.Bundle;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.internal.InternalClassics;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import io.reactivex.disposables.Disposable;

import java.util.List;

import me.zhouzhuo810.magpiex.ui.widget.TitleBar;
import me.zhouzhuo810.magpiex.utils.CollectionUtils;
import me.zhouzhuo810.magpiex.utils.ResourceUtils;
import me.zhouzhuo810.magpiex.utils.RxUtils;
import me.zhouzhuo810.magpiex.utils.SpUtils;
import me.zhouzhuo810.magpiex.utils.ToastUtils;
import me.zhouzhuo810.studytool.R;
import me.zhouzhuo810.studytool.adapter.ShareWordGroupAdapter;
import me.zhouzhuo810.studytool.common.utils.AppVersionUtils;
import me.zhouzhuo810.studytool.data.api.Api;
import me.zhouzhuo810.studytool.data.api.entity.DownloadWordGroupEntity;
import me.zhouzhuo810.studytool.data.api.entity.ShareWordGroupListEntity;
import me.zhouzhuo810.studytool.data.db.table.WordGroupTable;
import me.zhouzhuo810.studytool.data.db.table.WordTable;
import me.zhouzhuo810.studytool.view.act.BaseDialogActivity;
import me.zhouzhuo810.studytool.view.widget.FixLinearLayoutManager;

public class ShareWordGroupListActivity extends BaseDialogActivity {

    /**
     * page is the last page requested. pageCount is never assigned in this class, yet loadMore
     * checks against it.
     */
    int page = 1;
    int pageCount = 0;

    private TitleBar titleBar;
    SmartRefreshLayout refreshLayout;
    private MaterialHeader header;
    private SwipeRecyclerView recyclerView;
    private ClassicsFooter footer;
    TextView noDataView;
    ShareWordGroupAdapter adapter;
    private Disposable listDisposable;
    private Disposable goodDisposable;
    private Disposable downloadDisposable;
    private Disposable deleteDisposable;
    private Disposable badDisposable;

    @Override
    public void initViews(@Nullable Bundle savedInstanceState) {
        titleBar = findViewById(R.id.title_bar);
        refreshLayout = findViewById(R.id.refresh);
        header = findViewById(R.id.header);
        recyclerView = findViewById(R.id.rv);
        footer = findViewById(R.id.footer);
        noDataView = findViewById(R.id.tv_no_data);
    }

    /**
     * page is advanced first and stepped back by ShareGroupLoadMoreErrorConsumer if the request
     * fails; past pageCount it is clamped and the footer shows no more data.
     */
    private void loadMore() {
        page++;
        if (page > pageCount) {
            page = pageCount;
            refreshLayout.finishLoadMoreWithNoMoreData();
            return;
        }
        // Disposes any list request still running, so a refresh and a load-more can't both deliver
        // results.
        cancelDisposable(listDisposable);
        listDisposable = Api.getApi()
                .getShareWordGroupList(page)
                .compose(RxUtils.ioToMain())
                .subscribe(new ShareWordGroupLoadMoreConsumer(this), new ShareGroupLoadMoreErrorConsumer(this));
    }

    /**
     * Starts again at page 1; the refresh consumers receive the response and fill the list.
     */
    private void refresh() {
        page = 1;
        cancelDisposable(listDisposable);
        listDisposable = Api.getApi()
                .getShareWordGroupList(page)
                .compose(RxUtils.ioToMain())
                .subscribe(new ShareWordGroupRefreshConsumer(this), new ShareWordGroupLoadErrorHandler(this));
    }

    void importGroup(DownloadWordGroupEntity.DataEntity entity) {
        WordGroupTable groupTable = new WordGroupTable();
        groupTable.setCreateTime(System.currentTimeMillis());
        groupTable.setGroupName(entity.getGroupName());
        groupTable.setDelete(false);
        groupTable.setWordCount(entity.getWordCount());
        groupTable.setTodoCount(entity.getWordCount());
        groupTable.setServerGroupId(entity.getId());
        String msg;
        // Words are saved only after the group saves, because each word needs the id that save
        // assigns to groupTable.
        if (groupTable.save()) {
            List<DownloadWordGroupEntity.DataEntity.WordEntity> words = entity.getWords();
            if (!CollectionUtils.isEmpty(words)) {
                for (DownloadWordGroupEntity.DataEntity.WordEntity w : words) {
                    WordTable word = new WordTable();
                    word.setCreateTime(System.currentTimeMillis());
                    word.setWord(w.getWords());
                    word.setVoice(w.getVoice());
                    word.setDelete(false);
                    // Every imported word starts not deleted and not yet marked ok; the toast
                    // reports only whether the group itself was saved.
                    word.setOk(false);
                    word.setGroupId(groupTable.getId());
                    word.setTranslation(w.getTranslation());
                    word.setExample(w.getExample());
                    word.save();
                }
            }
            msg = "导入成功~";
        } else {
            msg = "导入失败";
        }
        ToastUtils.showToast(msg);
    }

    void badGroup(ShareWordGroupListEntity.DataEntity entity, int position) {
        showLoadingDialog("正在提交...");
        // Shows a loading dialog first; the handler classes get the entity and position so they
        // can act on the rated row.
        badDisposable = Api.getApi()
                .badWordGroup(entity.getId())
                .compose(RxUtils.ioToMain())
                .subscribe(new ShareWordGroupBadConsumer(this, entity, position), new ShareWordGroupBadErrorHandler(this));
    }

    void confirmDelete(ShareWordGroupListEntity.DataEntity group, int position) {
        // The delete itself runs through deleteGroup, after the user confirms in this dialog.
        showConfirmDialog("删除共享词库", "确定删除该词库吗?(发布者才能删除)", true, new WordGroupDeleteDialogListener(this, group, position));
    }

    @Override
    public void onLoadMore(String... text) {
        super.onLoadMore(text);
        loadMore();
    }

    @Override
    public void refreshData(String... text) {
        super.refreshData(text);
        refresh();
    }

    @Override
    public void initData() {
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        header = findViewById(R.id.header);
        header.setColorSchemeResources(R.color.colorPrimary);
        TextView label = footer.findViewById(InternalClassics.ID_TEXT_TITLE);
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtils.getScaledValue(40));
        // The adapter starts with no data and is filled by the refresh consumer; it has to exist
        // before initListeners calls methods on it.
        adapter = new ShareWordGroupAdapter(this, null);
        recyclerView.setLayoutManager(new FixLinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_share_word_group_list;
    }

    @Override
    public void initListeners() {
        titleBar.setOnTitleClickListener(new ShareGroupTitleBarListener(this));
        adapter.setListener(new ShareGroupActionListener(this));
        adapter.setOnItemClickListener(new ShareGroupItemClickListener(this));
        adapter.setOnItemLongClickListener(new ShareWordGroupLongClickListener(this));
        refreshLayout.setOnRefreshListener(new ShareWordGroupRefreshListener(this));
        refreshLayout.setOnLoadMoreListener(new ShareWordGroupLoadMoreListener(this));
        // Called after both refresh listeners are registered, so the automatic first refresh
        // reaches ShareWordGroupRefreshListener.
        refreshLayout.autoRefresh();
    }

    @Override
    public boolean isSwipeEnabled() {
        return false;
    }

    @Override
    public void onSwipeBack() {
    }

    final void goodGroup(ShareWordGroupListEntity.DataEntity group, int position) {
        showLoadingDialog("正在提交...");
        goodDisposable = Api.getApi()
                .goodWordGroup(group.getId())
                .compose(RxUtils.ioToMain())
                .subscribe(new ShareWordGroupGoodConsumer(this, group, position), new ShareWordGroupGoodErrorHandler(this));
    }

    final void downloadGroup(ShareWordGroupListEntity.DataEntity entity, int position) {
        showLoadingDialog("正在下载...");
        downloadDisposable = Api.getApi()
                .downloadWordGroup(entity.getId(), SpUtils.getString("sp_key_of_device_id"), AppVersionUtils.getVersionCode())
                .compose(RxUtils.ioToMain())
                .subscribe(new ShareWordGroupDownloadConsumer(this, entity, position), new ShareWordGroupDownloadErrorHandler(this));
    }

    final void deleteGroup(ShareWordGroupListEntity.DataEntity data, int position) {
        showLoadingDialog("正在删除...");
        // The server uses the stored device id to identify the requester; an earlier delete
        // request still running is disposed before this one is sent.
        String deviceId = SpUtils.getString("sp_key_of_device_id");
        cancelDisposable(deleteDisposable);
        deleteDisposable = Api.getApi()
                .deleteWordGroup(deviceId, data.getId())
                .compose(RxUtils.ioToMain())
                .subscribe(new DeleteGroupResultConsumer(this, position), new DeleteGroupErrorConsumer(this));
    }

    @Override
    protected void onDestroy() {
        // All five requests are disposed so that no callback reaches this activity after it is
        // destroyed.
        cancelDisposable(badDisposable);
        cancelDisposable(listDisposable);
        cancelDisposable(goodDisposable);
        cancelDisposable(downloadDisposable);
        cancelDisposable(deleteDisposable);
        super.onDestroy();
    }
}
