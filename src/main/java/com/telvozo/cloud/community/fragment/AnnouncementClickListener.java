/*
 * Handles taps on the community page's more link beside the announcement list. It opens the
 * announcement list screen only when a house is registered and the stored "Public" authority has
 * state 1; otherwise it shows a toast. It uses the fragment's activity for toasts and starts the
 * new screen through the fragment.
 */
package com.telvozo.cloud.community.fragment;

import android.content.Intent;
import android.view.View;

import com.telvozo.cloud.R;
import com.telvozo.cloud.community.activity.AnnouncementListActivity;
import com.telvozo.cloud.community.data.FunctionalAuthorityManager;
import com.telvozo.cloud.community.entity.FunctionalAuthorityEntity;
import com.telvozo.cloud.house.data.HouseDao;
import com.telvozo.cloud.house.entity.House;
import com.telvozo.core.util.ToastUtils;

class AnnouncementClickListener implements View.OnClickListener {

    final CommunityFragment fragment;

    AnnouncementClickListener(CommunityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        //未添加房屋不允许操作
        House house = HouseDao.getInstance().getLastHouse();
        if (house == null) {
            ToastUtils.showToast(fragment.activity, R.string.please_register_property);
            return;
        }

        // A missing row, for instance before any authority broadcast has arrived, is treated the
        // same as a disabled one.
        FunctionalAuthorityEntity table = FunctionalAuthorityManager.getInstance().getBySign("Public");

        if (table != null && table.state == 1) {
            Intent intent = new Intent(fragment.activity, AnnouncementListActivity.class);
            fragment.startActivity(intent);
        } else {
            ToastUtils.showToast(fragment.activity, R.string.function_not_enabled);
        }
    }
}
