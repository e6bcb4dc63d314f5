package com.galmeza.meiwenti_transport.base;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galmeza.meiwenti_transport.interfaces.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared list logic of CommonBaseAdapter, MultiBaseAdapter and MultiBaseAdapter2: the rows, one
 * extra row after them, and paging.
 * <p>
 * The extra row is, with no rows: the loading view while a load runs (setLoadingView), the failed
 * view after a failed load, else the empty view once the rows are known (isNet). With rows, and
 * only when the adapter was made with isOpenLoadMore and has an OnLoadMoreListener, it is the
 * footer: loading (which asks for the next page when it comes into sight, or on a tap if
 * setAutoLoadMore(false)), failed (a tap asks again with isReload true), or the end.
 * <p>
 * Paging callers send pageNo and advance it before the answer, so the page numbers they hand in
 * here are 1 for the first page: setData(1, list) replaces the rows, later pages append.
 */
public abstract class BaseLoadMoreAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    private static final int TYPE_EXTRA = -0x1000;
    private static final int STATE_LOADING = 0;
    private static final int STATE_FAILED = 1;
    private static final int STATE_END = 2;

    protected Context mContext;
    protected List<T> mDatas = new ArrayList<>();
    /** True once the rows are known (an answer came, or the subclass gave its rows itself). */
    protected boolean isNet;

    private final boolean isOpenLoadMore;
    private boolean autoLoadMore = true;
    private OnLoadMoreListener onLoadMoreListener;
    private int state = STATE_LOADING;
    /** A load is under way, so the footer asks for nothing more. */
    private boolean loading;
    private int loadingLayout;
    private int failedLayout;
    private int emptyLayout;
    private String emptyTip;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    BaseLoadMoreAdapter(Context context, List<T> datas, boolean isOpenLoadMore) {
        mContext = context;
        if (datas != null) {
            mDatas.addAll(datas);
        }
        this.isOpenLoadMore = isOpenLoadMore;
    }

    abstract int rowType(int position, T item);

    abstract int rowLayout(int viewType);

    abstract void bindRow(ViewHolder holder, T item, int position, int viewType);

    abstract void dispatchItemClick(ViewHolder holder, T item, int position, int viewType);

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    /** False: the next page loads only when the footer is tapped. */
    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
    }

    /** Sets the loading view and shows it: a load starts. */
    public void setLoadingView(int layoutId) {
        loadingLayout = layoutId;
        setLoadingView();
    }

    /** A load starts: shows the loading view (alone when there are no rows yet). */
    public void setLoadingView() {
        state = STATE_LOADING;
        loading = true;
        notifyDataSetChanged();
    }

    /** Sets the failed view and shows it: the load failed. */
    public void setLoadFailedView(int layoutId) {
        failedLayout = layoutId;
        answered(STATE_FAILED);
    }

    /** There is nothing more to load. */
    public void setLoadEndView() {
        answered(STATE_END);
    }

    public void setEmptyView(int layoutId) {
        emptyLayout = layoutId;
        notifyDataSetChanged();
    }

    /** The empty view becomes this text. */
    public void setEmptyTip(String tip) {
        emptyTip = tip;
        notifyDataSetChanged();
    }

    /** The empty view becomes a blank white area, shown now if there are no rows. */
    public void setEmptyWhiteView() {
        emptyTip = "";
        isNet = true;
        loading = false;
        notifyDataSetChanged();
    }

    /** Replaces the rows (null: none). */
    public void setNewData(List<T> datas) {
        mDatas.clear();
        if (datas != null) {
            mDatas.addAll(datas);
        }
        answered(STATE_LOADING);
    }

    /** Appends a page; null or empty means there is no more. */
    public void setLoadMoreData(List<T> datas) {
        if (datas == null || datas.isEmpty()) {
            answered(STATE_END);
            return;
        }
        mDatas.addAll(datas);
        answered(STATE_LOADING);
    }

    /** Page pageNo arrived: page 1 (or less) replaces the rows, later pages append. */
    public void setData(int pageNo, List<T> datas) {
        if (pageNo <= 1) {
            setNewData(datas);
        } else {
            setLoadMoreData(datas);
        }
    }

    /** No page pageNo; when that is the first page the rows are cleared. */
    public void loadMoreEnd(int pageNo) {
        if (pageNo <= 1) {
            mDatas.clear();
        }
        answered(STATE_END);
    }

    /**
     * Page pageNo failed; the rows stay and the failed view shows. Returns the page number to
     * ask again (pageNo - 1, not below 0), since the caller had already advanced it.
     */
    public int loadMoreFail(int pageNo) {
        answered(STATE_FAILED);
        return pageNo > 0 ? pageNo - 1 : 0;
    }

    public void clearData() {
        mDatas.clear();
        notifyDataSetChanged();
    }

    public void remove(int position) {
        mDatas.remove(position);
        notifyDataSetChanged();
    }

    /** The row at position, or null past the rows. */
    public T getItem(int position) {
        return position >= 0 && position < mDatas.size() ? mDatas.get(position) : null;
    }

    public List<T> getList() {
        return mDatas;
    }

    private void answered(int newState) {
        state = newState;
        loading = false;
        isNet = true;
        notifyDataSetChanged();
    }

    private boolean hasExtraRow() {
        if (mDatas.isEmpty()) {
            if (loading) return true;
            if (!isNet) return false;
            return state == STATE_FAILED || emptyLayout != 0 || emptyTip != null;
        }
        return isOpenLoadMore && onLoadMoreListener != null;
    }

    @Override
    public int getItemCount() {
        return mDatas.size() + (hasExtraRow() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position >= mDatas.size()) return TYPE_EXTRA;
        return rowType(position, mDatas.get(position));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_EXTRA) {
            FrameLayout box = new FrameLayout(mContext);
            box.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return ViewHolder.create(box);
        }
        final ViewHolder holder = ViewHolder.create(mContext, rowLayout(viewType), parent);
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (position >= 0 && position < mDatas.size()) {
                    dispatchItemClick(holder, mDatas.get(position), position, holder.getItemViewType());
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (position >= mDatas.size()) {
            bindExtra((FrameLayout) holder.getConvertView());
        } else {
            bindRow(holder, mDatas.get(position), position, holder.getItemViewType());
        }
    }

    private void bindExtra(FrameLayout box) {
        box.removeAllViews();
        box.setOnClickListener(null);
        box.setClickable(false);
        boolean noRows = mDatas.isEmpty();
        View content;
        if (loading || (state == STATE_LOADING && !noRows)) {
            if (!loading && !autoLoadMore) {
                content = textView("点击加载更多");
                box.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        askMore(false);
                    }
                });
            } else {
                content = loadingLayout != 0 ? inflate(loadingLayout, box) : textView("加载中...");
                if (!loading) {
                    loading = true;
                    // After the layout pass: the listener's setLoadingView must not run inside it.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (onLoadMoreListener != null) onLoadMoreListener.onLoadMore(false);
                        }
                    });
                }
            }
        } else if (state == STATE_FAILED) {
            content = failedLayout != 0 ? inflate(failedLayout, box) : textView("加载失败，点击重试");
            if (onLoadMoreListener != null) {
                box.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        askMore(true);
                    }
                });
            }
        } else if (!noRows) {
            content = textView("没有更多了");
        } else if (emptyLayout != 0) {
            content = inflate(emptyLayout, box);
        } else {
            content = textView(emptyTip);
            content.setBackgroundColor(Color.WHITE);
            ((TextView) content).setHeight(dp(200));
        }
        box.addView(content);
    }

    private void askMore(boolean isReload) {
        state = STATE_LOADING;
        loading = true;
        notifyDataSetChanged();
        onLoadMoreListener.onLoadMore(isReload);
    }

    private View inflate(int layoutId, ViewGroup box) {
        return LayoutInflater.from(mContext).inflate(layoutId, box, false);
    }

    private TextView textView(String text) {
        TextView tv = new TextView(mContext);
        tv.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv.setTextColor(0xff999999);
        tv.setPadding(0, dp(12), 0, dp(12));
        tv.setText(text);
        return tv;
    }

    private int dp(int value) {
        return (int) (value * mContext.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) manager;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return getItemViewType(position) == TYPE_EXTRA ? grid.getSpanCount() : 1;
                }
            });
        }
    }
}
