/*
 * Renders community menu entries, each with an icon picked by its type, its name, a not-open
 * marker and a red-dot marker. An openState of 1 marks an entry as open, and only an open entry
 * can show its red dot. Each bind attaches a MenuClickListener. That listener checks preconditions
 * and then calls openActivity here to start the matching screen, and it may clear a red dot and
 * redraw the list.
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

public class MenuAdapter extends RecyclerView.Adapter<MenuViewHolder> {

    private List<MenuEntity> menus;
    /**
     * Package-private so MenuClickListener can show toasts and start screens with it.
     */
    Context context;

    public MenuAdapter(Context context, List<MenuEntity> menus) {
        this.context = context;
        this.menus = menus;
    }

    @Override
    public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_community_menu, parent, false);
        return new MenuViewHolder(this, view);
    }

    @Override
    public void onBindViewHolder(MenuViewHolder holder, int position) {
        final MenuEntity menu = menus.get(position);
        holder.icon.setImageResource(CommonUtils.getIconResId(menu.type));
        holder.name.setText(menu.name);
        // 判断按钮样式
        if (menu.openState == 1) {
            holder.notOpenIcon.setVisibility(View.INVISIBLE);
            // 判断按钮红点是否显示
            if (menu.isShowRedDot) {
                holder.redDotIcon.setVisibility(View.VISIBLE);
            } else {
                holder.redDotIcon.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.notOpenIcon.setVisibility(View.VISIBLE);
            holder.redDotIcon.setVisibility(View.INVISIBLE);
        }
        // 此类型始终显示为未开通
        if (menu.type == TelvozoType.MenuType.PROPERTY_PAY_COST) {
            holder.notOpenIcon.setVisibility(View.VISIBLE);
        }
        holder.itemView.setOnClickListener(new MenuClickListener(this, menu));
    }

    @Override
    public int getItemCount() {
        return menus == null ? 0 : menus.size();
    }

    /**
     * Starts clazz with an explicit intent on the given context, and does nothing if either
     * argument is null.
     */
    void openActivity(Context context, Class<?> clazz) {
        if (context == null || clazz == null) return;
        Intent intent = new Intent();
        intent.setClass(context, clazz);
        context.startActivity(intent);
    }
}
