/*
 * Opens HouseInfoActivity for the tapped list row and passes its House as the "house" extra.
 */
package com.telvozo.cloud.house.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.telvozo.cloud.house.entity.House;

class HouseItemClickListener implements AdapterView.OnItemClickListener {

    final HouseListActivity activity;

    HouseItemClickListener(HouseListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        House house = activity.houseAdapter.getHouse(position);
        Intent intent = new Intent(activity.context, HouseInfoActivity.class);
        intent.putExtra("house", house);
        // Request code 1 lets HouseListActivity receive the result that HouseInfoActivity sets,
        // such as result code 1 after a deletion.
        activity.startActivityForResult(intent, 1);
    }
}
