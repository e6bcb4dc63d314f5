package com.galmeza.meiwenti_transport.base;

import android.content.Context;

import com.galmeza.meiwenti_transport.interfaces.OnItemClickListener;

import java.util.List;

/**
 * List adapter with one row layout. Subclasses give the layout and fill a row; convert gets the
 * row's position. Paging, empty and loading views come from BaseLoadMoreAdapter.
 */
public abstract class CommonBaseAdapter<T> extends BaseLoadMoreAdapter<T> {

    private OnItemClickListener<T> onItemClickListener;

    public CommonBaseAdapter(Context context, List<T> datas, boolean isOpenLoadMore) {
        super(context, datas, isOpenLoadMore);
    }

    protected abstract int getItemLayoutId();

    protected abstract void convert(ViewHolder holder, T data, int position);

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    final int rowType(int position, T item) {
        return 0;
    }

    @Override
    final int rowLayout(int viewType) {
        return getItemLayoutId();
    }

    @Override
    final void bindRow(ViewHolder holder, T item, int position, int viewType) {
        convert(holder, item, position);
    }

    @Override
    final void dispatchItemClick(ViewHolder holder, T item, int position, int viewType) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(holder, item, position);
        }
    }
}
