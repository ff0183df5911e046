// Stand-in for SmartRefreshLayout 1.x com.scwang.smartrefresh.layout.api.RefreshLayout (not served by any registry).
package com.scwang.smartrefresh.layout.api;

/**
 * 刷新布局：监听回调时收到的就是它。
 */
public interface RefreshLayout {
    void autoRefresh();

    void finishRefresh(int delayed);

    void finishLoadMore(int delayed);

    void finishLoadMoreWithNoMoreData();

    void setNoMoreData(boolean noMoreData);

    void setEnableLoadMore(boolean enabled);
}
