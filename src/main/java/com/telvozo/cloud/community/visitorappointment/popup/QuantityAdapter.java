/*
 * Adapter for QuantityPopup's period choices that reads the popup's items array and selectedIndex
 * at each call. Rows are inflated from item_visitors_quantity, given a 40 dp label height and
 * tagged with a QuantityViewHolder for reuse. The row whose position equals selectedIndex has its
 * label marked selected.
 */
package com.telvozo.cloud.community.visitorappointment.popup;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telvozo.cloud.R;
import com.telvozo.core.util.CommonUtils;

/**
 * 选择查看数量
 */
class QuantityAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private QuantityViewHolder holder;

    final QuantityPopup popup;

    public QuantityAdapter(QuantityPopup popup) {
        this.popup = popup;
        this.inflater = LayoutInflater.from(popup.context);
    }

    @Override
    public int getCount() {
        // The length of the items array, which QuantityPopup creates with four entries.
        return popup.items.length;
    }

    @Override
    public Object getItem(int i) {
        return popup.items[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            holder = new QuantityViewHolder(this);
            // Inflated with no parent and tagged with its holder, so later calls for this row take
            // the recycled branch.
            view = inflater.inflate(R.layout.item_visitors_quantity, null);
            holder.label = (TextView) view.findViewById(R.id.tv);
            holder.label.setHeight(CommonUtils.dpToPx(popup.context, 40));
            view.setTag(holder);
        } else {
            holder = (QuantityViewHolder) view.getTag();
        }
        holder.label.setText(popup.items[i]);
        // 选中
        if (popup.selectedIndex == i) {
            holder.label.setSelected(true);
        } else {
            holder.label.setSelected(false);
        }
        return view;
    }
}
