/*
 * Feeds RadioButtonListDialog's items to its ListView, reading the list, inflater and selected
 * position straight from the dialog's package-private fields. Each row is a recycled TextView
 * filled by the dialog's bindItem. A row is enabled only when its position equals
 * selectedPosition.
 */
package com.telvozo.core.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telvozo.cloud.R;

class RadioButtonListAdapter extends BaseAdapter {
  final RadioButtonListDialog dialog;

  private RadioButtonListViewHolder holder;

  RadioButtonListAdapter(RadioButtonListDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public int getCount() {
    // A null list counts as zero rows, so the list shows nothing instead of failing.
    if(this.dialog.items == null) return 0;
    return this.dialog.items.size();
  }

  @Override
  public Object getItem(int position) {
    return this.dialog.items.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    if (convertView == null) {
      convertView = this.dialog.inflater.inflate(R.layout.item_dialog_rb_list, null);
      this.holder = new RadioButtonListViewHolder(this);
      holder.textView = ((TextView) convertView.findViewById(R.id.tv));
      convertView.setTag(this.holder);
    } else {
      this.holder = ((RadioButtonListViewHolder) convertView.getTag());
    }
    this.dialog.bindItem(holder.textView, this.dialog.items.get(position));
    // While selectedPosition keeps its default of -1, every row is disabled.
    if (this.dialog.selectedPosition == position) {
      this.holder.textView.setEnabled(true);
    } else {
      this.holder.textView.setEnabled(false);
    }
    return convertView;
  }
}
