package com.galmeza.meiwenti_transport.base;

import android.content.Context;

import com.galmeza.meiwenti_transport.interfaces.OnMultiItemClickListeners;

import java.util.List;

/**
 * List adapter with a row layout per view type. convert gets the row's view type (use
 * MultiBaseAdapter2 when the position is needed too). A click reports position, then view type.
 */
public abstract class MultiBaseAdapter<T> extends BaseLoadMoreAdapter<T> {

    private OnMultiItemClickListeners<T> onMultiItemClickListener;

    public MultiBaseAdapter(Context context, List<T> datas, boolean isOpenLoadMore) {
        super(context, datas, isOpenLoadMore);
    }

    protected abstract int getViewType(int position, T data);

    protected abstract int getItemLayoutId(int viewType);

    protected abstract void convert(ViewHolder holder, T data, int viewType);

    public void setOnMultiItemClickListener(OnMultiItemClickListeners<T> onMultiItemClickListener) {
        this.onMultiItemClickListener = onMultiItemClickListener;
    }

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
        convert(holder, item, viewType);
    }

    @Override
    final void dispatchItemClick(ViewHolder holder, T item, int position, int viewType) {
        if (onMultiItemClickListener != null) {
            onMultiItemClickListener.onItemClick(holder, item, position, viewType);
        }
    }
}
