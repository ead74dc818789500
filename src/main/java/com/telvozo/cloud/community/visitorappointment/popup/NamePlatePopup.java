/*
 * Drop-down PopupWindow that lists the namePlate text of each given VisitorNamePlateEntity. The
 * constructor inflates the list layout, sizes the window to full width and content height, and
 * connects a NamePlateAdapter and a NamePlateItemClickForwarder. Both of those read this popup's
 * package-private fields, so context, namePlates and itemClickListener are assigned before either
 * is built. show opens the window below an anchor only when the list has entries.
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
import com.telvozo.cloud.community.visitorappointment.entity.VisitorNamePlateEntity;

import java.util.List;

public class NamePlatePopup extends PopupWindow {
    
    Context context;
    List<VisitorNamePlateEntity> namePlates;
    AdapterView.OnItemClickListener itemClickListener;
    
    private NamePlateAdapter adapter;
    private ListView listView;
    
    public NamePlatePopup(Context context, List<VisitorNamePlateEntity> namePlates,
            AdapterView.OnItemClickListener itemClickListener) {
        this.context = context;
        this.namePlates = namePlates;
        this.itemClickListener = itemClickListener;
    
        View contentView = View.inflate(context, R.layout.popupwindow_visitor_name_plate, null);
        listView = (ListView) contentView.findViewById(R.id.lv);    
    
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A non-null background lets the outside-touch setting take effect, so touching outside
        // dismisses the popup.
        this.setBackgroundDrawable(new BitmapDrawable());
        // 点击外部区域时关闭
        this.setOutsideTouchable(true);
    
        /* 设置弹出窗口特征 */
        // 设置视图
        this.setContentView(contentView);
        update();
        
        adapter = new NamePlateAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new NamePlateItemClickForwarder(this));
    }
    
    public void show(View anchor) {
        // A null or empty list keeps the popup closed instead of opening an empty drop-down.
        if (this.namePlates != null && this.namePlates.size() > 0) {
            showAsDropDown(anchor);
        }
    }
}
