package app.base.ui;

/**
 * 刷新方式
 */

public enum RefreshMode {
    /**
     * 下拉刷新
     */
    PulltoRefresh,
    /**
     * 不需要执行刷新操作
     */
    NoPullToRefresh,
    /**
     * 加载更多
     */
    LoadMore
}
