/*
 * Clickable text span that retries the live connection: it shows a connecting notice, calls
 * startPlay(1), restarts the monitor timer at 30 seconds and sets the retry count to zero.
 */
package com.telvozo.cloud.monitor.aliyun;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.telvozo.cloud.R;

class RetryConnectSpan extends ClickableSpan {
  final LiveModeActivity activity;
  private final int textColor;

  public RetryConnectSpan(LiveModeActivity activity, int textColor) {
    super();
    this.activity = activity;
    this.textColor = textColor;
  }

  @Override
  public void onClick(View widget) {
    activity.mLoadingIndicateText.setText(R.string.connecting);
    activity.startPlay(1);

    activity.mMonitorTimer.setRemainingSeconds(30L);
    activity.mMonitorTimer.start();
    activity.retryCount = 0;
  }

  @Override
  public void updateDrawState(TextPaint ds) {
    //	设置字体颜色
    ds.setColor(textColor);
  }
}
