/*
 * Item-click callback that also passes the item's view type, for mixed-type lists.
 */
package com.galmeza.meiwenti_transport.interfaces;

import android.support.v7.widget.RecyclerView;

public interface OnMultiItemClickListeners<T> {
    void onItemClick(RecyclerView.ViewHolder holder, T data, int type, int position);
}
