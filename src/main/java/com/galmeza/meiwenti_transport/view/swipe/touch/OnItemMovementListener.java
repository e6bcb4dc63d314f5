package com.galmeza.meiwenti_transport.view.swipe.touch;

import android.support.v7.widget.RecyclerView;

/**
 * 
 * Interface for Adapter to support item drag/swipe.<br/>
 * 
 */

public interface OnItemMovementListener {

  /**
   * 不触发的状态
   */
  int INVALID = 0;
  /**
   * 拖动状态--上
   */
  int UP      = 1;
  /**
   * 拖动状态--下
   */
  int DOWN    = 1 << 1;
  /**
   * 滑动状态--左
   */
  int LEFT    = 1 << 2;
  /**
   * 滑动状态--右
   */
  int RIGHT   = 1 << 3;

  /**
   * 被拖动的holder需要响应的事件
   *
   * @param viewHolder   被拖动的viewholder
   * @return 被拖动的holder需要响应的事件
   */
  int onDragFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder);

  /**
   * 被滑动的holder需要响应的事件
   *
   * @param viewHolder   被滑动的viewholder
   * @return 被滑动的holder需要响应的事件
   */
  int onSwipeFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder);
}
