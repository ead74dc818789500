/*
 * Runs when a LoginTouchListener press lasts five seconds, and calls chooseServer() only if the
 * username field holds exactly the fixed string below.
 */
package com.telvozo.cloud.account.activity;

class LongPressRunnable implements Runnable {
    final LoginTouchListener parent;

    LongPressRunnable(LoginTouchListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        String secretNum = "868686";
        String phone = parent.activity.usernameEdit.getText().toString();
        if (secretNum.equals(phone)) {
            parent.activity.chooseServer();
        }
    }
}
