/*
 * Handles clicks on the call button. It switches the screen to the waiting state before sending
 * the call request, and passes 0 as the direction along with the activity's last-loaded house.
 */
package com.telvozo.cloud.community.calllift.activity;

import android.view.View;

import com.telvozo.cloud.community.calllift.command.CallLiftCommand;

class CallLiftClickListener implements View.OnClickListener {
    final CallLiftActivity activity;

    CallLiftClickListener(CallLiftActivity callLiftActivity) {
        this.activity = callLiftActivity;
    }
    
    @Override
    public void onClick(View v) {
        // 更新呼梯状态
        activity.updateCallState(0);
        // 发送呼梯信息
        CallLiftCommand.sendCallLift(activity.house, 0);
    }
}
