/*
 * Routes BaseLoadMoreAdapter's row hooks to three subclass methods: getViewType picks each row's
 * type, getItemLayoutId gives the layout for that type, and convert fills a row with both its type
 * and its position. dispatchItemClick is left empty, so taps on rows report nothing.
 */
package com.galmeza.meiwenti_transport.base;

import android.content.Context;

import java.util.List;

/**
 * MultiBaseAdapter whose convert gets both the view type and the position (no item clicks).
 */
public abstract class MultiBaseAdapter2<T> extends BaseLoadMoreAdapter<T> {

    public MultiBaseAdapter2(Context context, List<T> datas, boolean isOpenLoadMore) {
        super(context, datas, isOpenLoadMore);
    }

    /**
     * Must never return the base class's extra-row type, which marks the footer and empty row.
     */
    protected abstract int getViewType(int position, T data);

    protected abstract int getItemLayoutId(int viewType);

    protected abstract void convert(ViewHolder holder, T data, int viewType, int position);

    @Override
    final int rowType(int position, T item) {
        return getViewType(position, item);
    }

    @Override
    final int rowLayout(int viewType) {
        return getItemLayoutId(viewType);
    }

    @Override
    final void bindRow(ViewHolder holder, T item, int position, int viewType) {
        convert(holder, item, viewType, position);
    }

    @Override
    final void dispatchItemClick(ViewHolder holder, T item, int position, int viewType) {
    }
}
