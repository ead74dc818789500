/*
 * Shows a list of BleScanInfoOB entries in a RecyclerView, one row inflated from item_lv_ble per
 * entry, and reports row taps to the AdapterView.OnItemClickListener given at construction.
 * setBleList swaps in the data and redraws, while onCreateViewHolder and onBindViewHolder hand off
 * to createBleHolder and bindBleItem. Each bind fills the name and enabled states and attaches a
 * BleItemClickListener that forwards only the row index.
 */
package com.telvozo.cloud.access.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.telvozo.cloud.R;
import com.telvozo.cloud.access.entity.BleScanInfoOB;

import java.util.List;

public class BleScanAdapter extends RecyclerView.Adapter<BleViewHolder> {
    private Context context;
    private List<BleScanInfoOB> bleList;

    AdapterView.OnItemClickListener itemClickListener;

    public BleScanAdapter(Context context, AdapterView.OnItemClickListener itemClickListener) {
        this.context = context;
        this.itemClickListener = itemClickListener;
    }

    /**
     * The list is held by reference, so later changes the caller makes to it show only after
     * another call or notify.
     */
    public void setBleList(List<BleScanInfoOB> bleList) {
        this.bleList = bleList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list means zero rows, so nothing is drawn or bound before setBleList is called.
        return bleList == null ? 0 : bleList.size();
    }

    @Override
    public BleViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        return createBleHolder(parent, i);
    }

    @Override
    public void onBindViewHolder(BleViewHolder viewHolder, int i) {
        bindBleItem(viewHolder, i);
    }

    public BleViewHolder createBleHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(context).inflate(
                R.layout.item_lv_ble, parent, false);
        return new BleViewHolder(this, view);
    }

    public void bindBleItem(BleViewHolder viewHolder, int i) {
        BleScanInfoOB item = bleList.get(i);
        viewHolder.nameText.setText(item.name);
        viewHolder.iconView.setEnabled(item.getEnable());
        viewHolder.unlockView.setEnabled(item.getHasPermision());
        // A new listener per bind captures this row's index i, so a recycled view always reports
        // its current position.
        viewHolder.itemView.setOnClickListener(new BleItemClickListener(this, i));
    }
}
