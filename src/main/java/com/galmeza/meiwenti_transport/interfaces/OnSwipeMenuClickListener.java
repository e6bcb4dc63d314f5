/*
 * Callback for a tap on an item's swipe menu, giving the menu entry index.
 */
package com.galmeza.meiwenti_transport.interfaces;

import com.galmeza.meiwenti_transport.base.ViewHolder;

public interface OnSwipeMenuClickListener<T> {
    /**
     * 侧滑菜单点击事件
     */
    void onSwipMenuClick(ViewHolder vh, T data, int menuPosition);
}
