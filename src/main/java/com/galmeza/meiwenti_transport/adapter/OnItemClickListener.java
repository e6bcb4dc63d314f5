/*
 * Argument-less callback that OpenAccountAdapter fires when a slot's container is tapped.
 */
package com.galmeza.meiwenti_transport.adapter;

/**
 * adapter 的item点击
 */

interface OnItemClickListener {
    void onItemClick();
}
