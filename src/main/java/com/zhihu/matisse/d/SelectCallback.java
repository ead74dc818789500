package com.zhihu.matisse.d;

class SelectCallback implements com.zhihu.matisse.c.a_2 {
    final PermissionCallback permissionCallback;

    SelectCallback(PermissionCallback permissionCallback) {
        this.permissionCallback = permissionCallback;
    }

    /**
     * Selection changes in the picker are ignored.
     */
    @Override
    public void a(boolean checked) {

    }
}
