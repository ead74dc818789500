/*
 * Shows car numbers as rows and turns taps on each row's lock and unlock buttons into
 * ObjectCallback events. Each row splits its string into a two-character area part and the rest.
 * The row position is stored as the buttons' tag, and onClick reads it back with a flag of 1 for
 * lock and 0 for unlock.
 */
package com.telvozo.cloud.community.carlock.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvozo.cloud.R;
import com.telvozo.core.callback.ObjectCallback;

import java.util.List;

public class CarLockAdapter extends RecyclerView.Adapter implements View.OnClickListener{
    /**
     * Holds the caller's list reference rather than a copy; a null list counts as empty.
     */
    private List<String> items;
    private ObjectCallback listener;

    public CarLockAdapter(List<String> items) {
        this.items = items;
    }

    public void setItems(List<String> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public CarLockViewHolder inflateHolder(ViewGroup parent, int viewType){
        return new CarLockViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_smart_car_lock_layout, parent, false));
    }

    /**
     * Listeners are cleared for short entries because a recycled holder could still carry the
     * listener and tag of an earlier row.
     */
    public void bindHolder(CarLockViewHolder holder, int position) {
        String carInfo = items.get(position);
        // Entries that are empty or shorter than 2 characters show no text and ignore clicks.
        if (TextUtils.isEmpty(carInfo)||carInfo.length()<2){
            holder.areaNumberView.setText("");
            holder.idNumberView.setText("");
            holder.unlockButton.setOnClickListener(null);
            holder.lockButton.setOnClickListener(null);
            return;
        }
        // For "AB1234" the area view shows "AB" and the id view shows "1234".
        holder.areaNumberView.setText(carInfo.substring(0,2));
        holder.idNumberView.setText(carInfo.substring(2));
        // The tag carries the position, so the single shared onClick knows which row was tapped.
        holder.unlockButton.setTag(position);
        holder.lockButton.setTag(position);
        holder.unlockButton.setOnClickListener(this);
        holder.lockButton.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        return items==null?0:items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((CarLockViewHolder) holder,position);
    }

    public void setCarLockListener(ObjectCallback listener){
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener!=null){
            // Views with other ids are ignored, as is any click while no listener is set.
            switch (v.getId()){
                case R.id.car_unlock:
                    listener.onEvent((Integer) v.getTag(),0);
                    break;
                case R.id.car_lock:
                    listener.onEvent((Integer) v.getTag(),1);
                    break;
            }
        }
    }
}
