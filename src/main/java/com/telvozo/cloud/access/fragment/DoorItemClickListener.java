/*
 * Turns a tap on a row of the door list into a remote unlock request for the matching device, and
 * counts the tap when statistics are on.
 */
package com.telvozo.cloud.access.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.telvozo.cloud.access.entity.DoorInfo;
import com.telvozo.core.common.TelvozoPref;

/**
 * 远程开门列表点击处理类
 * 负责处理列表item的单击事件，单击列表item将发送远程开门的请求
 *
 */

class DoorItemClickListener implements AdapterView.OnItemClickListener {

    private final AccessRemoteFragment owner;

    DoorItemClickListener(AccessRemoteFragment owner) {

        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

        // Position i indexes owner.devices directly, so the rows shown must follow that list's
        // order and size.
        owner.sendRemoteUnlock(owner.devices.get(i));
        //累加点击次数
        if (TelvozoPref.getIsRateStatistics()) {

            TelvozoPref.setRemoteUnlockCount(TelvozoPref.getRemoteUnlockCount() + 1);
        }
    }
}
