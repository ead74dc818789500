/*
 * Lists visitor bookings in a RecyclerView whose rows swipe open to reveal a delete button. The
 * adapter keeps the caller's list by reference, so updateVisitors, appendVisitors and
 * DeleteClickListener all change that same list. Each of them then redraws every row with
 * notifyDataSetChanged. The package-level fields are read directly by the two click listeners,
 * which are rebuilt for a row each time it is bound.
 */
package com.telvozo.cloud.community.visitorappointment.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.daimajia.swipe.adapter.RecyclerSwipeAdapter;
import com.daimajia.swipe.util.Mode;
import com.telvozo.cloud.R;
import com.telvozo.cloud.community.visitorappointment.entity.VisitorEntity;
import com.telvozo.cloud.house.data.HouseDao;
import com.telvozo.cloud.house.entity.House;
import com.telvozo.core.util.DateUtils;

import java.util.List;

/**
 * Description 访客adapter
 */
public class VisitorAdapter extends RecyclerSwipeAdapter<ViewHolder> {

    /**
     * Used for inflating rows, reading resources and launching the details screen.
     */
    Context context;
    List<VisitorEntity> visitors;

    // 当前房屋
    House currentHouse;

    /**
     * currentHouse is read only once here, so it keeps the last house as of when the adapter was
     * built.
     */
    public VisitorAdapter(Context context, List<VisitorEntity> visitors) {
        this.context = context;
        this.visitors = visitors;
        currentHouse = HouseDao.getInstance().getLastHouse();
    }

    /**
     * 更新访客列表
     *
     * @param visitors 访客列表
     * @param clear    true 清空原列表， false 不清空
     */
    public void updateVisitors(List<VisitorEntity> visitors, boolean clear) {
        // Incoming visitors go to the head of the list, so with clear false existing [C, D] plus
        // new [A, B] becomes [A, B, C, D].
        if (clear) {
            // Empties the same list object that the caller passed to the constructor.
            this.visitors.clear();
        }
        this.visitors.addAll(0, visitors);
        notifyDataSetChanged();
    }

    /**
     * 增加加载更多
     */
    public void appendVisitors(List<VisitorEntity> visitors) {
        // Adds to the tail, unlike updateVisitors, which inserts at the head.
        this.visitors.addAll(visitors);
        notifyDataSetChanged();
    }

    /**
     * After a failed request the rows are drawn again from the stored bookings.
     */
    public void showLoadFailed() {
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row its parent's layout params
        // while RecyclerView does the attaching.
        View view = LayoutInflater.from(context).inflate(R.layout.item_swipe_visitor, parent, false);
        return new ViewHolder(this, view);
    }

    @Override
    public int getSwipeLayoutId(int position) {
        // Every position uses the same SwipeLayout id from the row layout.
        return R.id.sl_item;
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows.
        return visitors == null ? 0 : visitors.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final VisitorEntity visitor = visitors.get(position);
        // A null or empty name falls back to the generic visitor string.
        holder.nameView.setText(TextUtils.isEmpty(visitor.visitorName) ? context.getResources().getString(R.string.visitor) : visitor.visitorName);
        holder.plateView.setText(visitor.carNo);
        holder.timeView.setText(DateUtils.formatTimeRange(visitor.startTime, visitor.endTime));

        // 已使用
        if (visitor.reach == 1) {
            // Each branch sets both tags and all three colours, because a recycled holder still
            // carries the previous row's state.
            holder.usedView.setVisibility(View.VISIBLE);
            holder.nameView.setTextColor(context.getResources().getColor(R.color.textColorBlack3));
            holder.plateView.setTextColor(context.getResources().getColor(R.color.textColorBlack3));
            holder.timeView.setTextColor(context.getResources().getColor(R.color.textColorBlack3));
            // A used booking never shows the expired tag, even when its endTime has passed.
            holder.loseEfficacyView.setVisibility(View.GONE);
        }
        // 未使用
        else {
            // A booking with reach other than 1 counts as expired only when now is strictly past
            // endTime in milliseconds. For endTime 5000, now 5001 shows the expired tag, while now
            // 5000 still shows as valid.
            holder.usedView.setVisibility(View.GONE);
            // 已过期
            if (System.currentTimeMillis() > visitor.endTime) {
                holder.nameView.setTextColor(context.getResources().getColor(R.color.textColorBlack3));
                holder.plateView.setTextColor(context.getResources().getColor(R.color.textColorBlack3));
                holder.timeView.setTextColor(context.getResources().getColor(R.color.textColorBlack3));
                holder.loseEfficacyView.setVisibility(View.VISIBLE);
            }
            // 未过期
            else {
                holder.nameView.setTextColor(context.getResources().getColor(R.color.textColorBlack2));
                holder.plateView.setTextColor(context.getResources().getColor(R.color.textColorBlack2));
                holder.timeView.setTextColor(context.getResources().getColor(R.color.textColorBlack4));
                holder.loseEfficacyView.setVisibility(View.GONE);
            }
        }

        holder.contentView.setOnClickListener(new DetailsClickListener(this, visitor));
        // The delete listener captures this bind's position, and that index is what it later
        // removes from the list.
        holder.deleteView.setOnClickListener(new DeleteClickListener(this, visitor, position));

        //set show mode.
        helper.setMode(Mode.Multiple);

        // Multiple mode, set just above on every bind, lets more than one row stay swiped open at
        // once.
        helper.bindSwipeLayout(holder.itemView, position);
    }
}
