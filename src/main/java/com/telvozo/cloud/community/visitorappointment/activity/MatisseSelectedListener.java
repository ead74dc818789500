/*
 * Matisse selection listener whose callback does nothing, so the selected Uris and file paths are
 * neither stored nor passed on from here.
 */
package com.telvozo.cloud.community.visitorappointment.activity;

import android.net.Uri;

import java.util.List;

class MatisseSelectedListener implements com.zhihu.matisse.listener.OnSelectedListener {
    private final VisitorAppointmentActivity activity;

    MatisseSelectedListener(VisitorAppointmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(List<Uri> uriList, List<String> pathList) {
    }
}
