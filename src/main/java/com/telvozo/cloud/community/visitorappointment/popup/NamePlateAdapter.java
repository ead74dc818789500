/*
 * List adapter for NamePlatePopup that reads the popup's namePlates list directly at each call.
 * Each row is a centered TextView 30 dp high, built in code and tagged with a NamePlateViewHolder
 * so recycled rows only get new text. Because the list is not copied, a change to it appears once
 * the ListView next asks for its rows.
 */
package com.telvozo.cloud.community.visitorappointment.popup;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telvozo.cloud.community.visitorappointment.entity.VisitorNamePlateEntity;
import com.telvozo.core.util.CommonUtils;

/**
 * 选择车牌Adapter
 */
class NamePlateAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private NamePlateViewHolder holder;

    final NamePlatePopup popup;

    public NamePlateAdapter(NamePlatePopup popup) {
        this.popup = popup;
        this.inflater = LayoutInflater.from(popup.context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView shows no rows.
        return popup.namePlates == null ? 0 : popup.namePlates.size();
    }

    @Override
    public Object getItem(int i) {
        return popup.namePlates.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids follow list order rather than the plate entity.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            holder = new NamePlateViewHolder(this);
            holder.label = new TextView(popup.context);
            holder.label.setGravity(Gravity.CENTER);
            holder.label.setHeight(CommonUtils.dpToPx(popup.context, 30));
            view = holder.label;
            view.setTag(holder);
        } else {
            // A recycled row carries its holder as its tag, so only the label text is set again.
            holder = (NamePlateViewHolder) view.getTag();
        }
        holder.label.setText(popup.namePlates.get(i).namePlate);
        return view;
    }
}
