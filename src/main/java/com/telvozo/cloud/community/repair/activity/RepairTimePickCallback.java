/*
 * Turns the picked repair day and time window into epoch milliseconds stored on RepairAddActivity.
 * It accepts the choice only if the window ends in the future and starts before it ends. On
 * acceptance it shows the range and closes the picker; otherwise it shows a toast and leaves the
 * picker open.
 */
package com.telvozo.cloud.community.repair.activity;

import com.telvozo.cloud.R;
import com.telvozo.core.callback.StringsCallback;
import com.telvozo.core.util.AppLog;
import com.telvozo.core.util.ToastUtils;

import java.util.Date;

class RepairTimePickCallback implements StringsCallback {
    final RepairAddActivity activity;

    RepairTimePickCallback(RepairAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFields(String year, String month, String day, String starttime, String endtime) {
        AppLog.info2("RepairAddActivity", "year = " + year);
        AppLog.info2("RepairAddActivity", "month = " + month);
        AppLog.info2("RepairAddActivity", "day = " + day);
        AppLog.info2("RepairAddActivity", "startTime = " + starttime);
        AppLog.info2("RepairAddActivity", "endTime = " + endtime);


        // Integer.valueOf strips leading zeros, so month 03 and day 07 become year/3/7 plus the
        // start time. The deprecated Date(String) constructor parses this in the device's time
        // zone, and non-numeric parts throw NumberFormatException.
        String startTimeStr = Integer.valueOf(year) + "/" + Integer.valueOf(month) + "/"
                + Integer.valueOf(day) + " " + starttime;
        Date startDate = new Date(startTimeStr);
        activity.startTime = startDate.getTime();
        AppLog.info2("RepairAddActivity", "mStartTime = " + activity.startTime);

        String endTimeStr = Integer.valueOf(year) + "/" + Integer.valueOf(month) + "/"
                + Integer.valueOf(day) + " " + endtime;
        Date endDate = new Date(endTimeStr);
        activity.endTime = endDate.getTime();

        //结束时间大于当前时间
        if (activity.endTime < System.currentTimeMillis()) {
            ToastUtils.showToast(activity.context, R.string.please_check_correct_time);
            //失败
            return;
        }

        if (activity.startTime < activity.endTime) {
            // 拼接字符串
            String result =
                    year + "-" + month + "-" + day + " " + starttime + " ~ " + endtime;
            activity.mTimeSelectedTextView.setText(result);
            activity.timePickerDialog.dismiss();
        } else {
            ToastUtils.showToast(activity.context, R.string.please_check_correct_time);
        }

    }
}
