/*
 * Save handler for RemarkNameEditActivity. It trims the typed remark and rejects it with a toast
 * if CommonUtils finds emoji. Otherwise it hides the keyboard and finishes the screen with
 * RESULT_OK, the remark and the original position.
 */
package com.telvozo.cloud.dongdong.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.telvozo.cloud.R;
import com.telvozo.core.util.CommonUtils;
import com.telvozo.core.util.ToastUtils;
import com.telvozo.core.util.ViewRefresher;

class RemarkSaveClickListener implements View.OnClickListener {

    final RemarkNameEditActivity activity;

    RemarkSaveClickListener(RemarkNameEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Because of the trim, an entry of only spaces comes back as an empty remark, which
        // DongMonitorActivity still accepts and stores.
        String remarkNm = activity.mRemarkName.getText().toString().trim();
        if (CommonUtils.containsEmoji(remarkNm)) {
            ToastUtils.showToast(activity.context, R.string.special_str_no_submit);
        } else {
            ViewRefresher.hideSoftKeyboard(activity.context);
            Intent intent = new Intent();
            intent.putExtra("KEY_REMARK_NAME", remarkNm);
            intent.putExtra("KEY_POSITION", activity.position);
            //返回监控列表界面
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }
}
