/*
 * Click handler for house management. It reloads the latest house from HouseDao into the
 * fragment's shared currentHouse field. It then opens HouseNoneActivity when no house exists, or
 * HouseInfoActivity with that house attached.
 */
package com.telvozo.cloud.my.fragment;

import android.content.Intent;
import android.view.View;

import com.telvozo.cloud.house.activity.HouseInfoActivity;
import com.telvozo.cloud.house.activity.HouseNoneActivity;
import com.telvozo.cloud.house.data.HouseDao;

/**
 * 房屋管理
 *
 */

class HouseClickListener implements View.OnClickListener {
    final MyFragment fragment;

    HouseClickListener(MyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        //点击进入房屋管理界面之前,从DB中查询,当前最新的一栋房屋
        fragment.currentHouse = HouseDao.getInstance().getLastHouse();
        if (fragment.currentHouse == null) {
            //进入无房屋界面
            fragment.startActivity(new Intent(fragment.activity, HouseNoneActivity.class));
        } else {
            //进入房屋信息界面
            Intent intent = new Intent(fragment.activity, HouseInfoActivity.class);
            //将获取到的房屋信息传入,
            intent.putExtra("house", fragment.currentHouse);
            // The house travels under the extra key "house", so HouseInfoActivity must read that
            // key. Because this putExtra call compiles, House is Serializable or Parcelable.
            fragment.startActivity(intent);
        }
    }
}
