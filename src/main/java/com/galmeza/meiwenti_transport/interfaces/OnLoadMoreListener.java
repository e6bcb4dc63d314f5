package com.galmeza.meiwenti_transport.interfaces;

/**
 * RecyclerView 加载更多的回调接口。
 */
public interface OnLoadMoreListener {

    /**
     * 加载更多
     */
    void onLoadMore(boolean isReload);

}
