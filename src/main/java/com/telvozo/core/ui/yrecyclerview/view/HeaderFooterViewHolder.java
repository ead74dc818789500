package com.telvozo.core.ui.yrecyclerview.view;

import android.support.v7.widget.cs;
import android.view.View;

/**
 * 描述：继承cs，
 *      把对应的适配器加入到该对象中，
 *      返回给RecycerView后直接显示对应的位置中对应的View了。
 *
 */

class HeaderFooterViewHolder extends cs {
    final HeaderFooterAdapter adapter;

    //存储适配器，传递给cs的是Header或者Footer的View
    public HeaderFooterViewHolder(HeaderFooterAdapter adapter, View itemView) {
        // itemView is a header or footer view owned by YRecyclerView. Footer slots always receive
        // footers.get(0).
        super(itemView);
        this.adapter = adapter;
    }
}
