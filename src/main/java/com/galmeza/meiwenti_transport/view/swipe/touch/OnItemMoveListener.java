package com.galmeza.meiwenti_transport.view.swipe.touch;

/**
 *
 * Interface for Adapter to support item drag/swipe.<br/>
 *
 */

public interface OnItemMoveListener {

    /**
     * 响应拖动操作
     *
     * @param fromPosition 开始位置
     * @param toPosition   最后位置
     */
    boolean onItemMove(int fromPosition, int toPosition);

    /**
     * 响应滑动(删除)操作
     *
     * @param position 被滑动的位置
     */
    void onItemDismiss(int position);
}
