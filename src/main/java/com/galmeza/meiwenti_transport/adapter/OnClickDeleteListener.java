/*
 * Argument-less callback that OpenAccountAdapter fires when a slot's delete icon is tapped.
 */
package com.galmeza.meiwenti_transport.adapter;

/**
 * 删除点击接口
 */

interface OnClickDeleteListener {
    void onClickDelete();
}
