/*
 * Base for RecyclerView adapters whose rows can be swiped. Subclasses supply the layout ids and
 * open-state methods through the two interfaces, and rows are bound through the helper.
 */
package com.daimajia.swipe.adapter;

import android.support.v7.widget.RecyclerView;

import com.daimajia.swipe.interfaces.SwipeAdapterInterface;
import com.daimajia.swipe.interfaces.SwipeItemManagerInterface;
import com.daimajia.swipe.helper.SwipeAdapterHelper;

/**
 * 用于接着的RecyclerView,让它支持滑动
 */
public abstract class RecyclerSwipeAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> implements SwipeAdapterInterface, SwipeItemManagerInterface {
    public SwipeAdapterHelper helper = new SwipeAdapterHelper(this);
}
