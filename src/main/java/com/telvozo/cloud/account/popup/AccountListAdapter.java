/*
 * Adapter for the account popup's list. It reads rows straight from the popup's items, so a
 * replaced list shows after notifyDataSetChanged, and it wires each row's delete icon to the
 * popup's delete listener.
 */
package com.telvozo.cloud.account.popup;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvozo.cloud.R;

class AccountListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private AccountViewHolder holder;
    final AccountPopupWindow popup;

    public AccountListAdapter(AccountPopupWindow popup) {
        this.popup = popup;
        this.inflater = LayoutInflater.from(popup.context);
    }

    @Override
    public int getCount() {
        // A null items list counts as zero rows.
        return this.popup.items == null ? 0 : this.popup.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.popup.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // New rows inflate the layout and cache their views in a holder stored as the view tag;
        // recycled rows reuse that tag.
        if (convertView == null) {
            this.holder = new AccountViewHolder(this);
            convertView = this.inflater.inflate(R.layout.item_account_list, null);
            this.holder.accountText = (TextView) convertView.findViewById(R.id.tv_account);
            this.holder.deleteButton = (ImageView) convertView.findViewById(R.id.iv_delete);
            convertView.setTag(this.holder);
        } else {
            this.holder = (AccountViewHolder) convertView.getTag();
        }
        this.holder.accountText.setText(this.popup.items.get(position));
        // A new listener is set on every bind so a recycled row reports its current position, not
        // the one it was created for.
        this.holder.deleteButton.setOnClickListener(new DeleteClickListener(this, position));
        return convertView;
    }
}
