/*
 * An abstract single-choice list dialog. Subclasses decide how one item is drawn through bindItem,
 * and the caller's item click listener handles every choice. When the dialog is created, it builds
 * the adapter and measures every row to size the container to the list's full height, up to 600
 * pixels. Each show refreshes the rows so the current selectedPosition is drawn; the dialog itself
 * never changes selectedPosition.
 */
package com.telvozo.core.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.telvozo.cloud.R;

import java.util.List;

/**
 * 单选框
 */
public abstract class RadioButtonListDialog<T> extends Dialog {
    private Context context;
    LayoutInflater inflater;
    /**
     * The list is held by reference, so later changes to it appear after the next show refreshes
     * the adapter.
     */
    List<T> items;
    /**
     * 列表的Item点击事件，事件处理交给外部
     */
    private AdapterView.OnItemClickListener itemClickListener;
    private RadioButtonListAdapter adapter;
    int selectedPosition = -1;

    /**
     *
     * @param context context
     * @param items the items of this dialog
     * @param itemOnClickListener need handle the jobs of click events
     */
    public RadioButtonListDialog(Context context, List<T> items, AdapterView.OnItemClickListener
            itemOnClickListener) {
        super(context, R.style.Dialog);
        this.context = context;
        this.items = items;
        this.itemClickListener = itemOnClickListener;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_radio_button_list);
        final LinearLayout ll = (LinearLayout) findViewById(R.id.ll);
        ListView lv = (ListView) findViewById(R.id.lv);
        adapter = new RadioButtonListAdapter(this);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(itemClickListener);

        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            // Passing null as convertView forces a fresh row each time, and the unbounded measure
            // specs give that row its natural height.
            View listItem = adapter.getView(i, null, lv);
            listItem.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View
                    .MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            //计算子项View的宽高
            totalHeight += listItem.getMeasuredHeight();
            //统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = ll.getLayoutParams();
        // The height is the rows plus the dividers between them. For example, five rows of 100 px
        // with a 2 px divider give 500 + 2 × 4 = 508, while eight such rows give 814, which is
        // capped to 600.
        params.height = totalHeight + (lv.getDividerHeight() * (adapter.getCount() - 1));
        if (params.height > 600) {
            params.height = 600;
        }
        ll.setLayoutParams(params);
    }

    @Override
    public void show() {
        super.show();
        // onCreate runs inside super.show() on the first show, so the adapter exists by this line.
        // Calling this before super.show() would find a null adapter on the first show.
        adapter.notifyDataSetChanged();
    }

    public abstract void bindItem(TextView view, T item);

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
