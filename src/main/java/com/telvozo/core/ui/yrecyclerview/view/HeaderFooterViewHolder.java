/*
 * Minimal holder that carries a header or footer view for HeaderFooterAdapter and keeps a
 * reference to that adapter; it adds no binding logic.
 */
package com.telvozo.core.ui.yrecyclerview.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 描述：继承RecyclerView.ViewHolder，
 *      把对应的适配器加入到该对象中，
 *      返回给RecycerView后直接显示对应的位置中对应的View了。
 *
 */

class HeaderFooterViewHolder extends RecyclerView.ViewHolder {
    final HeaderFooterAdapter adapter;

    //存储适配器，传递给ViewHolder的是Header或者Footer的View
    public HeaderFooterViewHolder(HeaderFooterAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }
}
