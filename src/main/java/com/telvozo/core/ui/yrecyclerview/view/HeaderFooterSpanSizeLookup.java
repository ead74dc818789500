/*
 * Gives grid layouts a span size per position so that header and footer rows fill a whole row
 * while ordinary items take one cell each. It asks the adapter for isHeader and isFooter and reads
 * the span count from the layout manager on every call, so a changed span count applies at once;
 * with a span count of 3, a header takes 3.
 */
package com.telvozo.core.ui.yrecyclerview.view;

import android.support.v7.widget.GridLayoutManager;

/**
 * 描述：包装的对应的SpanSizeLookup
 *      该对象与网格布局一起工作。
 *      在{@link HeaderFooterAdapter}的onAttachedToRecyclerView方法中创建并设置给GridLayoutManager
 *
 */

class HeaderFooterSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final HeaderFooterAdapter headerFooterAdapter;
    final GridLayoutManager layoutManager;

    //构造函数，传入Adapter和布局管理器
    HeaderFooterSpanSizeLookup(HeaderFooterAdapter headerFooterAdapter, GridLayoutManager layoutManager) {
        this.headerFooterAdapter = headerFooterAdapter;
        this.layoutManager = layoutManager;
    }

    /**
     * Header and footer positions take layoutManager.getSpanCount() spans, and every other position takes
     * one.
     */
    @Override
    public int getSpanSize(int position) {
        //判断该Item是不是Header或者Footer，如果是，那么跨度为全部，否则为1
        return headerFooterAdapter.isHeader(position) || headerFooterAdapter.isFooter(position)
                ? layoutManager.getSpanCount()
                : 1;
    }
}
