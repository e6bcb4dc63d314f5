package com.galmeza.meiwenti_transport.view.swipe.touch;

import android.support.annotation.IntDef;
import android.support.v7.widget.RecyclerView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 
 * Interface for ViewHolder callback when ItemTouchHelper state changes.<br/>
 * 
 */

public interface OnItemStateChangedListener {

  /**
   *  ViewHolder处于未触发的状态.
   */
  int ACTION_STATE_IDLE     = 0;
  /**
   * ViewHolder处于滑动的状态.
   */
  int ACTION_STATE_SWIPE    = 1;
  /**
   * ViewHolder处于拖动的状态.
   */
  int ACTION_STATE_DRAG     = 2;

  /**
   * 手势状态
   */
  @IntDef({ACTION_STATE_IDLE, ACTION_STATE_SWIPE, ACTION_STATE_DRAG})
  @Retention(RetentionPolicy.SOURCE)
  @interface ActionStateMode {

  }

  /**
   * 当ItemTouchHelper开始拖动或滑动一个Item时回调.
   *
   * @param actionState 这个View的新的手势状态ACTION_STATE_IDLE, ACTION_STATE_SWIPE or ACTION_STATE_DRAG.
   */
  void onSelectedChanged(RecyclerView.ViewHolder viewHolder, @ActionStateMode int actionState);
}
