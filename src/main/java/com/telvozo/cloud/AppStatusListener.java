/*
 * Mirrors the app's front and back switches, as reported by AppFrontBackHelper, into the static
 * CloudApplication.foreground flag that isForeground returns.
 */
package com.telvozo.cloud;

import com.telvozo.core.common.AppFrontBackHelper;

class AppStatusListener implements AppFrontBackHelper.OnAppStatusListener {
    private final CloudApplication application;

    AppStatusListener(CloudApplication cloudApplication) {
        this.application = cloudApplication;
    }

    @Override
    public void onFront() {
        CloudApplication.foreground = true;
    }

    @Override
    public void onBack() {
        CloudApplication.foreground = false;
    }
}
