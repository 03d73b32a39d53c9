/*
 * Shows one shared word group as a paged list with pull-to-refresh and load-more. Gestures reach
 * refreshData and onLoadMore through the listener classes, which send a page request; the result
 * consumers then write currentPage, totalPage and the adapter data back into this activity and
 * settle the refresh layout. Only one request is held in disposable at a time, and it is disposed
 * when a new one starts or the screen is destroyed. initViews must run before initData, which
 * starts the first load by calling autoRefresh.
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

import me.zhouzhuo810.magpiex.ui.widget.TitleBar;
import me.zhouzhuo810.magpiex.utils.ResourceUtils;
import me.zhouzhuo810.magpiex.utils.RxUtils;
import me.zhouzhuo810.studytool.R;
import me.zhouzhuo810.studytool.data.api.Api;
import me.zhouzhuo810.studytool.adapter.ShareWordAdapter;
import me.zhouzhuo810.studytool.view.act.BaseDialogActivity;
import me.zhouzhuo810.studytool.view.widget.FixLinearLayoutManager;

public class ShareWordListActivity extends BaseDialogActivity {

    private TitleBar titleBar;
    /**
     * Package-visible so the consumers can end the refresh or load-more on it.
     */
    SmartRefreshLayout refreshLayout;
    private MaterialHeader header;
    private SwipeRecyclerView recyclerView;
    private ClassicsFooter footer;
    /**
     * Made visible by the consumers when no rows are on screen.
     */
    TextView noDataView;
    private String groupId;
    /**
     * Its data list is replaced on refresh and appended to on load-more by the consumers.
     */
    ShareWordAdapter adapter;
    private Disposable disposable;
    /**
     * Last page shown, 1-based; loadNextPage moves it ahead before the reply arrives and the load
     * error consumer moves it back.
     */
    int currentPage = 1;
    /**
     * 0 until the first reply, so a load-more before then stops at once: page 2 is above 0,
     * currentPage becomes 0 and the footer shows no more data.
     */
    int totalPage = 0;

    /**
     * Example: on page 2 of 3 it asks for page 3; on page 3 of 3 it goes to 4, falls back to 3 and
     * sends no request.
     */
    private void loadNextPage() {
        currentPage++;
        // Past the last page: stay on it and tell the footer there is nothing more
        if (currentPage > totalPage) {
            currentPage = totalPage;
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            // Only the latest request is held here, so an earlier one is disposed first.
            cancelDisposable(disposable);
            disposable = Api.getApi().getShareWordList(currentPage, groupId)
                    .compose(RxUtils.ioToMain())
                    .subscribe(new ShareWordLoadMoreConsumer(this), new ShareWordLoadErrorConsumer(this));
        }
    }

    /**
     * Resets to page 1 before asking, so the refresh consumer can replace rather than append the
     * rows.
     */
    private void reloadFirstPage() {
        currentPage = 1;
        cancelDisposable(disposable);
        disposable = Api.getApi()
                .getShareWordList(currentPage, groupId)
                .compose(RxUtils.ioToMain())
                .subscribe(new ShareWordRefreshConsumer(this), new ShareWordRefreshErrorConsumer(this));
    }

    @Override
    public void initViews(@Nullable Bundle savedInstanceState) {
        titleBar = findViewById(R.id.title_bar);
        refreshLayout = findViewById(R.id.refresh);
        header = findViewById(R.id.header);
        recyclerView = findViewById(R.id.rv);
        footer = findViewById(R.id.footer);
        noDataView = findViewById(R.id.tv_no_data);
        // Change animations are turned off so notifyDataSetChanged after a page load redraws rows
        // without a cross-fade.
        SimpleItemAnimator itemAnimator = (SimpleItemAnimator) recyclerView.getItemAnimator();
        itemAnimator.setSupportsChangeAnimations(false);
        header = findViewById(R.id.header);
        header.setColorSchemeResources(R.color.colorPrimary);

        // The footer's title text is looked up by the library's own id and sized in pixels from
        // ResourceUtils.dp2px(40).
        TextView tvFooterTitle = footer.findViewById(InternalClassics.ID_TEXT_TITLE);
        tvFooterTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtils.dp2px(40));
    }

    /**
     * Called by ShareWordLoadMoreListener; the base class runs first, then the next page is
     * requested.
     */
    @Override
    public void onLoadMore(String... params) {
        super.onLoadMore(params);
        loadNextPage();
    }

    /**
     * Called by ShareWordRefreshListener; the base class runs first, then page 1 is requested
     * again.
     */
    @Override
    public void refreshData(String... params) {
        super.refreshData(params);
        reloadFirstPage();
    }

    @Override
    public void initData() {
        // groupId stays a string and is passed unchanged to every page request; it is null if the
        // intent lacks it.
        this.groupId = getIntent().getStringExtra("groupId");
        String groupName = getIntent().getStringExtra("groupName");
        titleBar.getTvTitle().setText(groupName);
        // Starts with null data; the first refresh reply fills it through setData.
        adapter = new ShareWordAdapter(this, null);
        recyclerView.setLayoutManager(new FixLinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // autoRefresh fires the refresh listener, so the first page load goes through refreshData
        // like a manual pull.
        refreshLayout.autoRefresh();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_share_words;
    }

    @Override
    public void initListeners() {
        titleBar.setOnTitleClickListener(new ShareWordTitleBarListener(this));
        refreshLayout.setOnRefreshListener(new ShareWordRefreshListener(this));
        refreshLayout.setOnLoadMoreListener(new ShareWordLoadMoreListener(this));
    }

    @Override
    public void onSwipeBack() {

    }

    @Override
    public boolean isSwipeEnabled() {
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // Swipe-back is disabled on the helper's page as well as through isSwipeEnabled.
        com.jude.swipbackhelper.SwipeBackPage swipeBackPage = com.jude.swipbackhelper.SwipeBackHelper.getCurrentPage(this);
        swipeBackPage.setSwipeBackEnable(false);
    }

    @Override
    protected void onDestroy() {
        // Disposing before the base teardown keeps a late reply from reaching the consumers after
        // the screen is destroyed.
        cancelDisposable(disposable);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
