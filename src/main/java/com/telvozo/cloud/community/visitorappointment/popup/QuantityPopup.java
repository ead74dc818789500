/*
 * Focusable drop-down PopupWindow offering four period choices (all, a day, a week, a month) from
 * string resources, with the current choice highlighted. It reuses the name plate popup layout for
 * its list. The constructor fills items before building the QuantityAdapter that reads them, and
 * item clicks reach the caller's listener through QuantityItemClickForwarder. setSelectedIndex
 * stores the index the adapter compares against and refreshes the rows.
 */
package com.telvozo.cloud.community.visitorappointment.popup;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.telvozo.cloud.R;

public class QuantityPopup extends PopupWindow {
    private ListView listView;
    // 当前选中的索引
    int selectedIndex;
    // ListView的元素
    String[] items = new String[4];
    
    Context context;
    AdapterView.OnItemClickListener itemClickListener;

    private QuantityAdapter adapter;


    /**
     * 构造
     * @param context 上下文
     * @param itemClickListener 事件监听
     */
    public QuantityPopup(Context context, AdapterView.OnItemClickListener itemClickListener) {
        this.context = context;
        this.itemClickListener = itemClickListener;

        View contentView = View.inflate(context, R.layout.popupwindow_visitor_name_plate, null);
        listView = (ListView) contentView.findViewById(R.id.lv);

        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        this.setBackgroundDrawable(new BitmapDrawable());

        /* 设置弹出窗口特征 */
        // 设置视图
        this.setContentView(contentView);
        // 设置弹出窗体可获取焦点
        this.setFocusable(true);
        // 刷新
        update();

        // 初始化ListView的元素
        items[0] = context.getString(R.string.all);
        items[1] = context.getString(R.string.a_day);
        items[2] = context.getString(R.string.a_week);
        items[3] = context.getString(R.string.a_month);

        adapter = new QuantityAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new QuantityItemClickForwarder(this));
    }

    /**
     * Clicks do not change the selection by themselves, so the caller keeps this index in step
     * with its own item click handling.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        adapter.notifyDataSetChanged();
        // Setting the adapter again rebinds all rows, on top of the change notification.
        listView.setAdapter(adapter);
    }
}
