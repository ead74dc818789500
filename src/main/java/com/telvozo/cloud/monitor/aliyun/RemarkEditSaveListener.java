/*
 * Click handler that returns the remark editor's text to the caller as the KEY_REMARK_NAME extra
 * with RESULT_OK, then closes the editor.
 */
package com.telvozo.cloud.monitor.aliyun;

import com.telvozo.cloud.dongdong.activity.RemarkNameEditActivity;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.telvozo.cloud.R;
import com.telvozo.core.util.ViewRefresher;

class RemarkEditSaveListener implements View.OnClickListener {
  final RemarkNameEditActivity activity;

  RemarkEditSaveListener(RemarkNameEditActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    // Trims surrounding whitespace; an empty name is still returned.
    String remarkName = activity.mRemarkName.getText().toString().trim();
    // Text containing emoji is rejected with a toast, and the editor stays open.
    if(com.telvozo.core.util.CommonUtils.containsEmoji(remarkName)) {
      com.telvozo.core.util.ToastUtils.showToast(activity.context, R.string.special_str_no_submit);
      return;
    }
    ViewRefresher.hideSoftKeyboard(activity.context);
    Intent intent = new Intent();
    intent.putExtra("KEY_REMARK_NAME", remarkName);
    activity.setResult(Activity.RESULT_OK, intent);
    activity.finish();
  }
}
