/*
 * Shows a list of houses, one row per house with its name and an icon. The adapter owns its list,
 * which setHouses refills from the given entries before notifying the view. Rows are recycled
 * through a view holder stored in each view's tag.
 */
package com.telvozo.cloud.house.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvozo.cloud.R;
import com.telvozo.cloud.house.entity.House;

import java.util.ArrayList;
import java.util.List;

public class HouseAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    private List<House> houses;

    public HouseAdapter(Context context) {
        // Starts empty, so getCount returns 0 until setHouses runs.
        this.houses = new ArrayList<>();
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return houses == null ? 0 : houses.size();
    }

    @Override
    public Object getItem(int position) {
        return getHouse(position);
    }

    public House getHouse(int position) {
        return houses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Copies the entries into the owned list, so later changes to the passed list don't show until
     * setHouses is called again. notifyDataSetChanged makes the view redraw its rows.
     */
    public void setHouses(List<House> datas) {
        this.houses.clear();
        this.houses.addAll(datas);
        this.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        HouseViewHolder holder;
        // New rows are inflated and their views cached in the tag, and recycled rows take the
        // holder back from the tag.
        if (convertView == null) {
            holder = new HouseViewHolder();
            convertView = inflater.inflate(R.layout.item_lv_house, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.iv_house_icon);
            holder.arrow = (ImageView) convertView.findViewById(R.id.iv_house_arrow);
            holder.name = (TextView) convertView.findViewById(R.id.tv_house_name);
            convertView.setTag(holder);
        } else {
            holder = (HouseViewHolder) convertView.getTag();
        }
        // Name and icon level are set on every call because a recycled row still shows another
        // house's values.
        House house = houses.get(position);
        holder.name.setText(house.houseName);
        // The icon drawable level cycles 0 to 3 by position. Position 5 gives 5 % 4 = 1, and
        // position 8 gives 0.
        holder.icon.setImageLevel(position % 4);
        return convertView;
    }
}
