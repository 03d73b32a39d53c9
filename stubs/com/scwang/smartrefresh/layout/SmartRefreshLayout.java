// Replaces SmartRefreshLayout v1's com.scwang.smartrefresh.layout.SmartRefreshLayout (own code, written from the app's callers).
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.internal.InternalClassics;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Holds one content view, with an optional header above it and an optional ClassicsFooter below it
 * (children declared in XML). Pulling the content down past the header's height refreshes, pulling it up
 * past the footer's height loads more; finishRefresh / finishLoadMore slide it back.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private View header;
    private View content;
    private View footer;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableRefresh = true;
    private boolean noMoreData;
    private boolean refreshing;
    private boolean loading;
    private final int touchSlop;
    private float downY;
    private float lastY;
    private boolean dragging;
    private float offset;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof ClassicsFooter) {
                footer = child;
            } else if (content == null) {
                content = child;
            } else {
                // two children besides the footer: the header, then the content
                header = content;
                content = child;
            }
        }
        updateFooterText();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == content) {
                child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            } else {
                child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int height = b - t;
        if (header != null) {
            header.layout(0, -header.getMeasuredHeight(), r - l, 0);
        }
        if (content != null) {
            content.layout(0, 0, r - l, height);
        }
        if (footer != null) {
            footer.layout(0, height, r - l, height + footer.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = lastY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !refreshing && !loading && content != null) {
            float dy = ev.getY() - downY;
            dragging = dy > touchSlop && enableRefresh && header != null && !content.canScrollVertically(-1)
                    || dy < -touchSlop && !noMoreData && footer != null && !content.canScrollVertically(1);
            lastY = ev.getY();
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // content that takes no touches leaves the whole gesture here, without an intercept
        // (the down has been seen by onInterceptTouchEvent already)
        if (!dragging && (ev.getActionMasked() == MotionEvent.ACTION_DOWN || !onInterceptTouchEvent(ev))) {
            return ev.getActionMasked() == MotionEvent.ACTION_DOWN || super.onTouchEvent(ev);
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // half the finger's way, and only the direction the drag started in
            float moved = offset + (ev.getY() - lastY) / 2;
            lastY = ev.getY();
            setOffset(downY < lastY ? Math.max(0, moved) : Math.min(0, moved));
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            dragging = false;
            if (header != null && offset >= header.getHeight()) {
                autoRefresh();
            } else if (footer != null && -offset >= footer.getHeight()) {
                startLoadMore();
            } else {
                animateOffset(0);
            }
        }
        return true;
    }

    private void setOffset(float offset) {
        this.offset = offset;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(offset);
        }
    }

    private void animateOffset(final float target) {
        offset = target;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).animate().translationY(target).setDuration(250).start();
        }
    }

    private void startLoadMore() {
        loading = true;
        updateFooterText();
        animateOffset(-footer.getHeight());
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore(this);
        }
    }

    private void updateFooterText() {
        TextView title = footer == null ? null : (TextView) footer.findViewById(InternalClassics.ID_TEXT_TITLE);
        if (title != null) {
            // The layout writes the footer's title itself, with these fixed texts. In the library,
            // the ClassicsFooter sets its own title as the state changes.
            title.setText(noMoreData ? "没有更多数据了" : loading ? "正在加载..." : "上拉加载更多");
        }
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    @Override
    public boolean autoRefresh() {
        // Unlike the library, whose autoRefresh does nothing while refresh is disabled, this still
        // refreshes after setEnableRefresh(false). Only a drag checks that flag.
        if (refreshing || loading) {
            return false;
        }
        if (!isAttachedToWindow()) {
            // as the library: called before the layout is on screen (e.g. in an activity's
            // initData, before its listeners are set), the refresh starts once it is attached
            post(new Runnable() {
                @Override
                public void run() {
                    autoRefresh();
                }
            });
            return true;
        }
        refreshing = true;
        animateOffset(header == null ? 0 : header.getMeasuredHeight());
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
        return true;
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (refreshing) {
                    refreshing = false;
                    animateOffset(0);
                }
            }
        }, delayed);
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore(int delayed) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (loading) {
                    loading = false;
                    updateFooterText();
                    animateOffset(0);
                }
            }
        }, delayed);
        return this;
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        finishLoadMore(0);
        return setNoMoreData(true);
    }

    @Override
    public RefreshLayout setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        updateFooterText();
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }
}
