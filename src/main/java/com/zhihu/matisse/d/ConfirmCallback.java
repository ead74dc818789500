package com.zhihu.matisse.d;

import android.net.Uri;

import java.util.List;

class ConfirmCallback implements com.zhihu.matisse.c.b_2 {
    final PermissionCallback permissionCallback;

    ConfirmCallback(PermissionCallback permissionCallback) {
        this.permissionCallback = permissionCallback;
    }

    /**
     * Receives the confirmed uris and paths but acts on neither.
     */
    @Override
    public void a(List<Uri> uriList, List<String> pathList) {

    }
}
