package com.galmeza.meiwenti_transport.view.swipe;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the list adapters whose rows may carry a swipe menu. A subclass makes the row's
 * content view in onCreateContentView and its holder in onCompatCreateViewHolder; this class
 * joins the two steps into onCreateViewHolder.
 */
public abstract class SwipeMenuAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /** Makes the content view of a row of the given type (not attached to parent). */
    public abstract View onCreateContentView(ViewGroup parent, int viewType);

    /** Makes the holder for a content view made by onCreateContentView. */
    public abstract VH onCompatCreateViewHolder(View realContentView, int viewType);

    @Override
    public final VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCompatCreateViewHolder(onCreateContentView(parent, viewType), viewType);
    }
}
