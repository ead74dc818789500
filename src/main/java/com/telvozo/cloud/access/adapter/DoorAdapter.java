/*
 * Shows a list of DoorInfo entries in a RecyclerView, one row inflated from item_lv_remote per
 * entry, and reports row taps to the AdapterView.OnItemClickListener given at construction.
 * setDoorList swaps in the data and redraws, while onCreateViewHolder and onBindViewHolder hand
 * off to createDoorHolder and bindDoorItem.
 */
package com.telvozo.cloud.access.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.telvozo.cloud.R;
import com.telvozo.cloud.access.entity.DoorInfo;

import java.util.List;

public class DoorAdapter extends RecyclerView.Adapter<DoorViewHolder> {
    private Context context;
    private List<DoorInfo> doorList;

    AdapterView.OnItemClickListener itemClickListener;

    public DoorAdapter(Context context, AdapterView.OnItemClickListener itemClickListener) {
        this.context = context;
        this.itemClickListener = itemClickListener;
    }

    /**
     * The list is held by reference, not copied.
     */
    public void setDoorList(List<DoorInfo> doorList) {
        this.doorList = doorList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so no bind runs before setDoorList.
        return doorList == null ? 0 : doorList.size();
    }

    @Override
    public DoorViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        return createDoorHolder(parent, i);
    }

    @Override
    public void onBindViewHolder(DoorViewHolder viewHolder, int i) {
        bindDoorItem(viewHolder, i);
    }

    public DoorViewHolder createDoorHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(context).inflate(
                R.layout.item_lv_remote, parent, false);
        return new DoorViewHolder(this, view);
    }

    public void bindDoorItem(DoorViewHolder viewHolder, int i) {
        DoorInfo item = doorList.get(i);
        viewHolder.textView.setText(item.doorName);
        // A new listener per bind captures index i, so a recycled view reports its current row.
        viewHolder.itemView.setOnClickListener(new DoorItemClickListener(this, i));
    }
}
