/*
 * Unchecks the list activity's filter checkbox whenever the filter popup closes, so the checkbox
 * follows the popup's visibility.
 */
package com.telvozo.cloud.community.visitorappointment.activity;

import android.widget.PopupWindow;

/**
 * 过滤弹窗关闭时取消选中
 */
class VisitorFilterDismissListener implements PopupWindow.OnDismissListener {
    final VisitorListActivity activity;

    VisitorFilterDismissListener(VisitorListActivity a) {
        activity = a;
    }

    @Override
    public void onDismiss() {
        activity.quantityCheckBox.setChecked(false);
    }
}
