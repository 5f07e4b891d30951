// Stand-in for LRecyclerView (com.github.jdsjlzx): wraps the app's adapter with refresh header, header/footer views and the load-more footer.
package com.github.jdsjlzx.recyclerview;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.github.jdsjlzx.interfaces.IRefreshHeader;
import com.github.jdsjlzx.interfaces.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class LRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_REFRESH_HEADER = 10000;
    private static final int TYPE_LOAD_MORE_FOOTER = 10001;
    private static final int TYPE_HEADER_BASE = 10002;
    private static final int TYPE_FOOTER_BASE = 20002;

    private final RecyclerView.Adapter mInnerAdapter;
    private final List<View> mHeaderViews = new ArrayList<>();
    private final List<View> mFooterViews = new ArrayList<>();
    private IRefreshHeader mRefreshHeader;
    private View mLoadMoreFooter;
    private LRecyclerView mRecyclerView;
    private OnItemClickListener mOnItemClickListener;

    public LRecyclerViewAdapter(RecyclerView.Adapter innerAdapter) {
        this.mInnerAdapter = innerAdapter;
        innerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart + innerOffset(), itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart + innerOffset(), itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + innerOffset(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + innerOffset(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                if (itemCount == 1) {
                    notifyItemMoved(fromPosition + innerOffset(), toPosition + innerOffset());
                } else {
                    notifyDataSetChanged();
                }
            }
        });
    }

    public RecyclerView.Adapter getInnerAdapter() {
        return mInnerAdapter;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public void setRefreshHeader(IRefreshHeader refreshHeader) {
        this.mRefreshHeader = refreshHeader;
        if (mRecyclerView != null) {
            mRecyclerView.useRefreshHeader(refreshHeader);
        }
        notifyDataSetChanged();
    }

    public void addHeaderView(View view) {
        if (view == null || mHeaderViews.contains(view)) {
            return;
        }
        mHeaderViews.add(view);
        notifyDataSetChanged();
    }

    public void addFooterView(View view) {
        if (view == null || mFooterViews.contains(view)) {
            return;
        }
        mFooterViews.add(view);
        notifyDataSetChanged();
    }

    public int getHeaderViewsCount() {
        return mHeaderViews.size();
    }

    public int getFooterViewsCount() {
        return mFooterViews.size();
    }

    // ---- wiring with LRecyclerView ----

    void attach(LRecyclerView recyclerView, IRefreshHeader defaultHeader, View loadMoreFooter) {
        this.mRecyclerView = recyclerView;
        if (mRefreshHeader == null) {
            mRefreshHeader = defaultHeader;
        }
        this.mLoadMoreFooter = loadMoreFooter;
    }

    IRefreshHeader getRefreshHeader() {
        return mRefreshHeader;
    }

    void useRefreshHeaderFromView(IRefreshHeader refreshHeader) {
        this.mRefreshHeader = refreshHeader;
        notifyDataSetChanged();
    }

    private int refreshCount() {
        return mRefreshHeader != null ? 1 : 0;
    }

    private int innerOffset() {
        return refreshCount() + mHeaderViews.size();
    }

    /** Index in the inner adapter of a position of this adapter, or -1 for header/footer rows. */
    private int innerPosition(int position) {
        int adj = position - innerOffset();
        return adj >= 0 && adj < mInnerAdapter.getItemCount() ? adj : -1;
    }

    boolean isSpecialPosition(int position) {
        return innerPosition(position) < 0;
    }

    private static boolean isSpecialType(int viewType) {
        return viewType == TYPE_REFRESH_HEADER || viewType == TYPE_LOAD_MORE_FOOTER
                || (viewType >= TYPE_HEADER_BASE && viewType < TYPE_FOOTER_BASE + 10000);
    }

    @Override
    public int getItemCount() {
        return innerOffset() + mInnerAdapter.getItemCount() + mFooterViews.size()
                + (mLoadMoreFooter != null ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        int refresh = refreshCount();
        if (position < refresh) {
            return TYPE_REFRESH_HEADER;
        }
        int p = position - refresh;
        if (p < mHeaderViews.size()) {
            return TYPE_HEADER_BASE + p;
        }
        p -= mHeaderViews.size();
        int inner = mInnerAdapter.getItemCount();
        if (p < inner) {
            return mInnerAdapter.getItemViewType(p);
        }
        p -= inner;
        if (p < mFooterViews.size()) {
            return TYPE_FOOTER_BASE + p;
        }
        return TYPE_LOAD_MORE_FOOTER;
    }

    @Override
    public long getItemId(int position) {
        int adj = innerPosition(position);
        return adj >= 0 ? mInnerAdapter.getItemId(adj) : RecyclerView.NO_ID;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_REFRESH_HEADER || viewType == TYPE_LOAD_MORE_FOOTER) {
            FrameLayout container = new FrameLayout(parent.getContext());
            container.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new SimpleHolder(container);
        }
        if (viewType >= TYPE_HEADER_BASE && viewType < TYPE_HEADER_BASE + mHeaderViews.size()) {
            return new SimpleHolder(detached(mHeaderViews.get(viewType - TYPE_HEADER_BASE)));
        }
        if (viewType >= TYPE_FOOTER_BASE && viewType < TYPE_FOOTER_BASE + mFooterViews.size()) {
            return new SimpleHolder(detached(mFooterViews.get(viewType - TYPE_FOOTER_BASE)));
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    private static View detached(View view) {
        if (view.getParent() instanceof ViewGroup && !(view.getParent() instanceof RecyclerView)) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return view;
    }

    private static void putInto(FrameLayout container, View child) {
        if (child == null || child.getParent() == container) {
            return;
        }
        container.removeAllViews();
        if (child.getParent() instanceof ViewGroup) {
            ((ViewGroup) child.getParent()).removeView(child);
        }
        if (child.getLayoutParams() != null) {
            container.addView(child);
        } else {
            container.addView(child, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bind(holder, position, null);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        bind(holder, position, payloads);
    }

    @SuppressWarnings("unchecked")
    private void bind(final RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        int viewType = holder.getItemViewType();
        if (viewType == TYPE_REFRESH_HEADER) {
            putInto((FrameLayout) holder.itemView, mRefreshHeader.getHeaderView());
            return;
        }
        if (viewType == TYPE_LOAD_MORE_FOOTER) {
            putInto((FrameLayout) holder.itemView, mLoadMoreFooter);
            return;
        }
        int adj = innerPosition(position);
        if (adj < 0) {
            return;
        }
        if (payloads == null) {
            mInnerAdapter.onBindViewHolder(holder, adj);
        } else {
            mInnerAdapter.onBindViewHolder(holder, adj, payloads);
        }
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int p = innerPosition(holder.getAdapterPosition());
                    if (p >= 0 && mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(holder.itemView, p);
                    }
                }
            });
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        if (isSpecialType(holder.getItemViewType())) {
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
            }
        } else {
            mInnerAdapter.onViewAttachedToWindow(holder);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        if (!isSpecialType(holder.getItemViewType())) {
            mInnerAdapter.onViewDetachedFromWindow(holder);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        if (!isSpecialType(holder.getItemViewType())) {
            mInnerAdapter.onViewRecycled(holder);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mInnerAdapter.onAttachedToRecyclerView(recyclerView);
        adjustSpan(recyclerView.getLayoutManager());
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        mInnerAdapter.onDetachedFromRecyclerView(recyclerView);
    }

    /** Header, footer and refresh rows take a whole row in a grid. */
    void adjustSpan(RecyclerView.LayoutManager layoutManager) {
        if (!(layoutManager instanceof GridLayoutManager)) {
            return;
        }
        final GridLayoutManager grid = (GridLayoutManager) layoutManager;
        final GridLayoutManager.SpanSizeLookup inner = grid.getSpanSizeLookup();
        if (inner instanceof WrappedSpanLookup) {
            return;
        }
        grid.setSpanSizeLookup(new WrappedSpanLookup() {
            @Override
            public int getSpanSize(int position) {
                int adj = innerPosition(position);
                if (adj < 0) {
                    return grid.getSpanCount();
                }
                return inner != null ? inner.getSpanSize(adj) : 1;
            }
        });
    }

    private abstract static class WrappedSpanLookup extends GridLayoutManager.SpanSizeLookup {
    }

    private static class SimpleHolder extends RecyclerView.ViewHolder {
        SimpleHolder(View itemView) {
            super(itemView);
        }
    }
}
