/*
 * Implements the selection listener while keeping the PermissionCallback it was built with;
 * onSelected takes no action on the chosen uris or paths.
 */
package com.zhihu.matisse.upload;

import android.net.Uri;

import java.util.List;

class ConfirmCallback implements com.zhihu.matisse.listener.OnSelectedListener {
    final PermissionCallback permissionCallback;

    ConfirmCallback(PermissionCallback permissionCallback) {
        this.permissionCallback = permissionCallback;
    }

    @Override
    public void onSelected(List<Uri> uriList, List<String> pathList) {

    }
}
