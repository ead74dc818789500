package com.telvozo.core.ui.yrecyclerview.view;

import android.support.v7.widget.RecyclerView;

/**
 * Adapter 数据监听器
 * 
 */
class YRecyclerDataObserver extends RecyclerView.AdapterDataObserver
{
	/**
	 * Passes changes from the user adapter on to the wrapper with the positions unchanged.
	 */
	final YRecyclerView recyclerView;

	YRecyclerDataObserver(final YRecyclerView recyclerView)
	{
		super();
		this.recyclerView = recyclerView;
	}

	/**
	 * Only this callback and onItemRangeInserted recheck the empty view. The other callbacks expect WrapAdapter to
	 * be set already.
	 */
	@Override
	public void onChanged()
	{
		// 如果 WrapAdapter 还没初始化先不处理。
		if (recyclerView.WrapAdapter != null)
		{
			// 通过 WrapAdapter 通知 RecyclerView 有新数据更新
			recyclerView.WrapAdapter.notifyDataSetChanged();
		}
		recyclerView.checkEmpty();
	}

	@Override
	public void onItemRangeChanged(int positionStart, int itemCount)
	{
		recyclerView.WrapAdapter.notifyItemRangeChanged(positionStart, itemCount);
	}

	@Override
	public void onItemRangeChanged(int positionStart, int itemCount, Object payload)
	{
		recyclerView.WrapAdapter.notifyItemRangeChanged(positionStart, itemCount, payload);
	}

	@Override
	public void onItemRangeInserted(int positionStart, int itemCount)
	{
		recyclerView.WrapAdapter.notifyItemRangeInserted(positionStart, itemCount);
		recyclerView.checkEmpty();
	}

	@Override
	public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount)
	{
		// Only the from and to positions are passed on; itemCount is not.
		recyclerView.WrapAdapter.notifyItemMoved(fromPosition, toPosition);
	}
}
