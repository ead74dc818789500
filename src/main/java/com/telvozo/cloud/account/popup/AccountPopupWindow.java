/*
 * Full-width dropdown of account names. The constructor inflates the list layout, configures the
 * window and attaches an AccountListAdapter. Row taps and delete taps are passed on to the two
 * listeners the caller supplies.
 */
package com.telvozo.cloud.account.popup;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.telvozo.cloud.R;

import java.util.List;

public class AccountPopupWindow extends PopupWindow {

    Context context;
    List<String> items;

    AdapterView.OnItemClickListener itemClickListener;
    AdapterView.OnItemClickListener deleteClickListener;

    private ListView listView;
    private AccountListAdapter adapter;

    public AccountPopupWindow(Context context, List<String> items, AdapterView.OnItemClickListener onItemClickListener, AdapterView.OnItemClickListener onDeleteClickListener) {
        this.context = context;
        this.items = items;
        this.itemClickListener = onItemClickListener;
        this.deleteClickListener = onDeleteClickListener;
        View view = View.inflate(context, R.layout.popupwindow_visitor_name_plate, null);

        listView = (ListView) view.findViewById(R.id.lv);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new BitmapDrawable());
        setContentView(view);

        // Focusable, so the popup takes input focus while shown; update applies these settings.
        setFocusable(true);
        update();

        // 初始化adapter
        adapter = new AccountListAdapter(this);
        // The adapter reads items through this popup, so it is created only after items has been
        // assigned.
        listView.setAdapter(adapter);
        // 添加监听器
        listView.setOnItemClickListener(new PopupItemClickListener(this));
    }

    /**
     * Swaps the list the adapter reads and redraws the rows; the reference is stored as given.
     */
    public void updateItems(List<String> items) {
        this.items = items;
        adapter.notifyDataSetChanged();
    }
}
