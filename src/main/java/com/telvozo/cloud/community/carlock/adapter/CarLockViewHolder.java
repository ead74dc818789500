/*
 * Caches the four views of a car row: the area and id number texts, and the lock and unlock
 * TextViews, whose ids car_lock and car_unlock are what the adapter's onClick switches on.
 */
package com.telvozo.cloud.community.carlock.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.telvozo.cloud.R;

public class CarLockViewHolder extends RecyclerView.ViewHolder {

    TextView idNumberView;
    TextView areaNumberView;
    TextView lockButton;
    TextView unlockButton;

    CarLockViewHolder(View itemView) {
        super(itemView);
        areaNumberView = (TextView) itemView.findViewById(R.id.car_area_number);
        idNumberView = (TextView) itemView.findViewById(R.id.car_id_number);
        lockButton = (TextView) itemView.findViewById(R.id.car_lock);
        unlockButton = (TextView) itemView.findViewById(R.id.car_unlock);
    }
}
