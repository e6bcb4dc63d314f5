/*
 * Callback for a RecyclerView item click, given its holder, bound data, and position.
 */
package com.galmeza.meiwenti_transport.interfaces;

import com.galmeza.meiwenti_transport.base.ViewHolder;

public interface OnItemClickListener<T> {
    /**
     * 当RecyclerView某个Item被点击的时候回调
     *
     * @param position  item位置
     */
    void onItemClick(ViewHolder vh, T data, int position);
}
