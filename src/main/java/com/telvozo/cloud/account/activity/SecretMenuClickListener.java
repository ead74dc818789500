/*
 * Opens StatisticsActivity after five quick clicks while the username field holds a fixed string.
 * clickTimes is a sliding window of the last five click times: each click shifts it left and
 * appends the current uptime. If the oldest entry is within 1000 ms, the screen opens and the
 * window is reset to zeros, so the next trigger needs five new clicks.
 */
package com.telvozo.cloud.account.activity;

import android.content.Intent;
import android.os.SystemClock;
import android.view.View;

import com.telvozo.cloud.settings.activity.StatisticsActivity;

class SecretMenuClickListener implements View.OnClickListener {
    final LoginActivity activity;

    long[] clickTimes;

    SecretMenuClickListener(LoginActivity activity) {
        this.activity = activity;
        this.clickTimes = new long[5];
    }

    @Override
    public void onClick(View v) {

        String secretNum = "868686";

        String phone = activity.usernameEdit.getText().toString();

        // Clicks made with other text are not recorded, but the window is not cleared either.
        if (secretNum.equals(phone)) {
            //每次点击时，数组向前移动一位
            System.arraycopy(clickTimes, 1, clickTimes, 0,
                    clickTimes.length - 1);

            //为数组最后一位赋值
            clickTimes[clickTimes.length - 1] = SystemClock.uptimeMillis();

            // SystemClock.uptimeMillis() 从开机到现在的毫秒数  (手机睡眠时间不包括在内)
            if (SystemClock.uptimeMillis() - clickTimes[0] <= 1000) {

                // Example: clicks at 10000, 10200, 10400, 10600 and 10800 ms give 10800 - 10000 =
                // 800, which is at most 1000, so this runs.
                activity.startActivity(new Intent(activity.context,
                        StatisticsActivity.class));
                clickTimes = new long[clickTimes.length];
            }

        }
    }
}
