/*
 * Lists menu entries with an icon, a name, a not-open marker and an add or remove icon, in two
 * modes chosen by browsing. While browsing, rows take taps through MoreClickListener, which opens
 * screens. Otherwise rows ignore taps and the add/remove icon shows, and its taps go by position
 * to the MoreActionListener passed in. setMenus replaces the list and setBrowsing switches the
 * mode, and both redraw every row so the holders pick up the change.
 */
package com.telvozo.cloud.community.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvozo.cloud.R;
import com.telvozo.cloud.community.entity.MenuEntity;
import com.telvozo.core.common.TelvozoType;
import com.telvozo.core.util.CommonUtils;

import java.util.List;

public class MoreAdapter extends RecyclerView.Adapter<MoreViewHolder> {

    private List<MenuEntity> menus;
    Context context;
    /**
     * Package-private so MoreItemClickListener can forward icon taps to it.
     */
    MoreActionListener listener;
    /**
     * Starts true, so rows take clicks and the add/remove icons stay hidden until
     * setBrowsing(false).
     */
    private boolean browsing = true;

    public MoreAdapter(Context context, List<MenuEntity> menus,
                       MoreActionListener listener) {
        this.context = context;
        this.menus = menus;
        this.listener = listener;
    }

    /**
     * Stores the given reference without copying it, so later changes to that list appear on the
     * next redraw.
     */
    public void setMenus(List<MenuEntity> menus) {
        this.menus = menus;
        notifyDataSetChanged();
    }

    public void setBrowsing(boolean browsing) {
        this.browsing = browsing;
        notifyDataSetChanged();
    }

    @Override
    public MoreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_more, parent, false);
        return new MoreViewHolder(this, view);
    }

    @Override
    public void onBindViewHolder(MoreViewHolder holder, int position) {
        MenuEntity menu = menus.get(position);
        holder.icon.setImageResource(CommonUtils.getIconResId(menu.type));
        holder.name.setText(menu.name);
        // 未开通时置灰
        if (menu.openState == 1) {
            holder.notOpenIcon.setVisibility(View.INVISIBLE);
        } else {
            holder.notOpenIcon.setVisibility(View.VISIBLE);
        }
        // 此类型始终显示为未开通
        if (menu.type == TelvozoType.MenuType.PROPERTY_PAY_COST) {
            holder.notOpenIcon.setVisibility(View.VISIBLE);
        }
        // serviceType 0 shows the remove drawable and 1 shows the add drawable. Any other value
        // sets nothing, so the row keeps whatever drawable it last had.
        switch (menu.serviceType) {
            case 0:
                holder.addRemoveIcon.setBackgroundResource(R.drawable.ic_more_remover);
                break;
            case 1:
                holder.addRemoveIcon.setBackgroundResource(R.drawable.ic_more_add);
                break;
            default:
                break;
        }
        // Both listeners are attached on every bind in either mode. The clickability and
        // visibility set below decide which of them can fire.
        holder.itemView.setOnClickListener(new MoreClickListener(this, menu));
        // 添加删除事件
        holder.addRemoveIcon.setOnClickListener(new MoreItemClickListener(this, position));
        // Must follow setOnClickListener, which makes the view clickable. Setting it on every bind
        // keeps recycled rows in step with browsing.
        holder.itemView.setClickable(browsing);
        // The icon is visible only when browsing is false.
        holder.addRemoveIcon.setVisibility(browsing ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return menus == null ? 0 : menus.size();
    }

    /**
     * Starts clazz with an explicit intent on the given context, and does nothing if either
     * argument is null. MoreClickListener calls it.
     */
    void openActivity(Context context, Class<?> clazz) {
        if (context == null || clazz == null) return;
        Intent intent = new Intent();
        intent.setClass(context, clazz);
        context.startActivity(intent);
    }
}
