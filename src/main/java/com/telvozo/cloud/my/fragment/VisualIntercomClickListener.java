/*
 * Click handler for visual intercom. It refreshes the fragment's currentHouse from HouseDao. It
 * opens VisualInterActivity only when a house exists; otherwise it shows a toast asking the user
 * to register a property.
 */
package com.telvozo.cloud.my.fragment;

import android.content.Intent;
import android.view.View;

import com.telvozo.cloud.R;
import com.telvozo.cloud.house.data.HouseDao;
import com.telvozo.cloud.my.activity.VisualInterActivity;
import com.telvozo.core.util.ToastUtils;

/**
 * 可视对讲
 *
 */

class VisualIntercomClickListener implements View.OnClickListener {
    final MyFragment fragment;

    VisualIntercomClickListener(MyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        //点击进入可视对讲界面之前,从DB中查询,当前最新的一栋房屋
        fragment.currentHouse = HouseDao.getInstance().getLastHouse();
        if (fragment.currentHouse == null) {
            //如果用户未录入房屋则显示提示
            ToastUtils.showToast(fragment.activity,R.string.please_register_property);
        }else {
            //显示可视对讲 Activity
            Intent intentInter = new Intent();
            // No house is put in the intent, so the target activity receives only its class. The
            // loaded house remains in the fragment's currentHouse field.
            intentInter.setClass(fragment.activity, VisualInterActivity.class);
            fragment.startActivity(intentInter);
        }


    }
}
