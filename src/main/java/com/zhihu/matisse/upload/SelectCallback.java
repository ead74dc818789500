/*
 * Check listener given to the Matisse picker. It keeps the PermissionCallback that created it but
 * does nothing when items are checked.
 */
package com.zhihu.matisse.upload;

class SelectCallback implements com.zhihu.matisse.listener.OnCheckedListener {
    final PermissionCallback permissionCallback;

    SelectCallback(PermissionCallback permissionCallback) {
        this.permissionCallback = permissionCallback;
    }

    /**
     * Selection changes in the picker are ignored.
     */
    @Override
    public void onCheck(boolean checked) {

    }
}
