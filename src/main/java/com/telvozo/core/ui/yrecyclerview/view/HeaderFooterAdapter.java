/*
 * Wraps an inner RecyclerView adapter so the owning YRecyclerView's header views come before its
 * items and its footer views after them. Positions are shifted by the header count: position 0 and
 * the later headers get their own view types, footers get -3, and the rest are translated down and
 * passed to the inner adapter. onCreateViewHolder hands out each header view once, using counters
 * that only advance, and wraps header and footer views in HeaderFooterViewHolder. Grid and
 * staggered layouts are made to stretch headers and footers across the full width.
 */
package com.telvozo.core.ui.yrecyclerview.view;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.ViewGroup;

/**
 * 描述：RecyclerView适配器，用于包装
 *     被{@link YRecyclerView}内部调用
 *
 */

class HeaderFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * May be null; then only headers and footers are counted and the inner calls guarded below are
     * skipped.
     */
    private RecyclerView.Adapter innerAdapter;
    final YRecyclerView recyclerView;

    /**
     * 下一个要创建的Header在headers中的索引，从1开始，
     * 每创建一个非第一个的Header加一
     */
    private int nextHeaderIndex = 1;

    /**
     * 已创建的Header数量，用于获取当前正在创建的Header
     */
    private int headersCreated;

    //构造方法，传入外包装的RecyclerView和包装的适配器
    public HeaderFooterAdapter(YRecyclerView recyclerView, RecyclerView.Adapter innerAdapter) {
        this.recyclerView = recyclerView;
        this.innerAdapter = innerAdapter;
    }

    // Override methods from RecyclerView.Adapter
    //RecyclerView.Adapter中重写的方法

    @Override
    public int getItemViewType(int position) {
        //如果是第一个Item，那么设置该Item的Type为-5
        if (isFirstItem(position))
            return -5;
        // Header types come from YRecyclerView.headerTypes shifted by one because position 0 is
        // handled above: with three headers, position 2 reads headerTypes.get(1).
        if(isHeader(position))
            //如果是Header，那么返回headerTypes中对应位置的数据
            return YRecyclerView.headerTypes.get(position - 1);
        // Every footer shares type -3, so any footer holder is built from footers.get(0).
        if(isFooter(position))
            //不是头，但是是尾，返回-3
            return -3;

            //前面已经与Header和Footer进行过判断，所以这里返回的是原适配器中的Item类型
        final int correctedPosition = position - getHeaderCount();
        // Positions past the inner items fall through to type 0.
        if(innerAdapter != null && correctedPosition < innerAdapter.getItemCount())
            return innerAdapter.getItemViewType(correctedPosition);

        //默认返回的是0
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // -5 comes only from position 0, so this maps it to the first header view and starts the
        // count that the next branch reads.
        if(viewType == -5) {
            headersCreated++;//Header数量+1
            return new HeaderFooterViewHolder(this, recyclerView.headers.get(0));//如果是第一个，那么返回固定位置的Header
        }
        else if (isHeaderAfterFirst(headersCreated)) {//如果不是第一个，但是是Header
            // find the next header
            if (viewType == YRecyclerView.headerTypes.get(headersCreated - 1)) {//在headerTypes中设置了对应的位置
                // Trace with three headers: after the -5 holder headersCreated is 1, a holder of
                // type headerTypes.get(0) gets headers.get(1) and raises it to 2, then
                // headerTypes.get(1) gets headers.get(2) and raises it to 3, where
                // isHeaderAfterFirst turns false. Neither counter ever goes back down, so each
                // header view is placed in only one holder.
                headersCreated++;//Header数+1
                //返回对应位置的Header
                return new HeaderFooterViewHolder(this, recyclerView.headers.get(nextHeaderIndex++));
            }
        }
        else if(viewType == -3)//不是第一个，也不是Header,那么返回Footer
        {
            // 直接返回该footer
            return new HeaderFooterViewHolder(this, recyclerView.footers.get(0));
        }
        //如果上面情况都不符合，那么调用外部设置Adapter的创建ViewHolder的方法
        return innerAdapter.onCreateViewHolder(parent, viewType);
    }

    /**
     * Footer positions land past the inner adapter's getItemCount() after subtracting the header count, so
     * binding skips them too. For example, with 2 headers, 5 items and 1 footer, position 7 gives
     * 5, which is not below 5.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        //如果是Header,那么直接返回
        if(isHeader(position))
            return;

        // Same shift as getItemViewType: with 2 headers, position 3 binds inner item 1.
        final int correctedPosition = position - getHeaderCount();
        //调用外部Adapter中绑定数据的i方法
        if(innerAdapter != null && correctedPosition < innerAdapter.getItemCount())
            innerAdapter.onBindViewHolder(holder, correctedPosition);
    }

    /**
     * Counts one position per header and footer view, plus the inner items when there is an inner
     * adapter.
     */
    @Override
    public int getItemCount() {
        //设置列表中显示的总数
        if(innerAdapter != null)
            return getHeaderCount() + getFooterCount() + innerAdapter.getItemCount();
        else
            return getHeaderCount() + getFooterCount();
    }

    @Override
    public long getItemId(int position) {
        // Headers, footers and positions without an inner item all get -1, which is
        // RecyclerView.NO_ID.
        if(innerAdapter != null && position >= getHeaderCount()) {
            final int correctedPosition = position - getHeaderCount();
            if(correctedPosition < innerAdapter.getItemCount())
                return innerAdapter.getItemId(correctedPosition);
        }

        return -1L;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        final RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Only grid managers get a span lookup; staggered grids are handled per holder in
        // onViewAttachedToWindow, and other managers are left alone.
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            gridManager.setSpanSizeLookup(new HeaderFooterSpanSizeLookup(this, gridManager));
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);

        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        // Only header and footer holders get setFullSpan(true) on staggered-grid layout params.
        if (lp != null
                && lp instanceof StaggeredGridLayoutManager.LayoutParams
                && (isHeader(holder.getLayoutPosition())||isFooter(holder.getLayoutPosition()))) {
            StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
            p.setFullSpan(true);
        }
    }

    // Utility methods
    //下面几个方法主要是判断是不是Header,Footer以及获取Header和Footer中View的数量
    public boolean isHeader(int position) {
        // A position is a header by index alone, so position 0 is both a header and the first item
        // only when at least one header exists.
        return position >= 0 && position < recyclerView.headers.size();
    }

    public boolean isFirstItem(int position) {
        return position == 0;
    }

    public boolean isHeaderAfterFirst(int headersCreated)
    {
        // Takes the running headersCreated count, not a position: true once the first header
        // holder exists and while some later header view still has none.
        return headersCreated >= 1 && headersCreated < recyclerView.headers.size();
    }

    public boolean isFooter(int position) {
        // Footers are the last footers.size() positions: with 1 header, 3 items and 2 footers,
        // getItemCount is 6 and positions 4 and 5 qualify.
        return position < getItemCount() && position >= getItemCount() - recyclerView.footers.size();
    }

    public int getHeaderCount()
    {
        return recyclerView.headers.size();
    }

    public int getFooterCount()
    {
        return recyclerView.footers.size();
    }

    /**
     * Observers attach to the inner adapter instead of this wrapper, so the inner adapter's notify
     * calls reach RecyclerView directly; with no inner adapter the observer is not registered.
     */
    @Override public void registerAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        if(innerAdapter != null)
            innerAdapter.registerAdapterDataObserver(observer);
    }

    @Override public void unregisterAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        if(innerAdapter != null)
            innerAdapter.unregisterAdapterDataObserver(observer);
    }
}
